package unnamed;

import android.content.Context;

// A media/multimedia widget of a given type.
final class MediaWidget
{
	private Context context;
	private ScriptBridge bridge;
	private String type;

	MediaWidget(Context context, ScriptBridge bridge, String type) {
		this.context = context;
		this.bridge = bridge;
		this.type = type;
	}
}
