/*
 * Keeps the context and script bridge passed to its constructor in private fields.
 */
package unnamed;

import android.content.Context;

// A service widget.
final class ServiceWidget
{
	private Context context;
	private ScriptBridge bridge;

	ServiceWidget(Context context, ScriptBridge bridge) {
		this.context = context;
		this.bridge = bridge;
	}
}
