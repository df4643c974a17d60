package unnamed;

import android.content.Context;

// An audio widget of a given type playing a file.
final class AudioWidget
{
	private Context context;
	private ScriptBridge bridge;
	private String type;
	private String file;

	AudioWidget(Context context, ScriptBridge bridge, String type, String file) {
		this.context = context;
		this.bridge = bridge;
		this.type = type;
		this.file = file;
	}
}
