/*
 * Keeps the context, script bridge, list type and option string passed to its constructor in
 * private fields.
 */
package unnamed;

import android.content.Context;

// A list widget of a given type.
final class ListWidget
{
	private Context context;
	private ScriptBridge bridge;
	private String type;
	private String options;

	ListWidget(Context context, ScriptBridge bridge, String type, String options) {
		this.context = context;
		this.bridge = bridge;
		this.type = type;
		this.options = options;
	}
}
