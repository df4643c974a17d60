package unnamed;

import android.content.Context;

// An app widget of a given type.
final class AppWidget
{
	private Context context;
	private ScriptBridge bridge;
	private String type;

	AppWidget(Context context, ScriptBridge bridge, String type) {
		this.context = context;
		this.bridge = bridge;
		this.type = type;
	}
}
