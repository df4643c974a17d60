/*
 * Keeps the context and script bridge passed to its constructor in private fields.
 */
package unnamed;

import android.content.Context;

// A location widget.
final class LocationWidget
{
	private Context context;
	private ScriptBridge bridge;

	LocationWidget(Context context, ScriptBridge bridge) {
		this.context = context;
		this.bridge = bridge;
	}
}
