/*
 * Keeps the context, script bridge, widget type and option string passed to its constructor in
 * private fields.
 */
package unnamed;

import android.content.Context;

// A file widget of a given type.
final class FileWidget
{
	private Context context;
	private ScriptBridge bridge;
	private String type;
	private String options;

	FileWidget(Context context, ScriptBridge bridge, String type, String options) {
		this.context = context;
		this.bridge = bridge;
		this.type = type;
		this.options = options;
	}
}
