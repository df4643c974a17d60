package unnamed;

import android.content.Context;

// A script file widget of a given type.
final class ScriptFileWidget
{
	private Context context;
	private ScriptBridge bridge;
	private String type;

	ScriptFileWidget(Context context, ScriptBridge bridge, String type) {
		this.context = context;
		this.bridge = bridge;
		this.type = type;
	}
}
