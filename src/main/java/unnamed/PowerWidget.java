/*
 * Keeps the context and script bridge passed to its constructor in private fields.
 */
package unnamed;

import android.content.Context;

// A system power widget.
final class PowerWidget
{
	private Context context;
	private ScriptBridge bridge;

	PowerWidget(Context context, ScriptBridge bridge) {
		this.context = context;
		this.bridge = bridge;
	}
}
