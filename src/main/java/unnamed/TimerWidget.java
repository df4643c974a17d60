/*
 * Keeps the context, script bridge and timer type passed to its constructor in private fields.
 */
package unnamed;

import android.content.Context;

// A general purpose timer widget.
final class TimerWidget
{
	private Context context;
	private ScriptBridge bridge;
	private String type;

	TimerWidget(Context context, ScriptBridge bridge, String type) {
		this.context = context;
		this.bridge = bridge;
		this.type = type;
	}
}
