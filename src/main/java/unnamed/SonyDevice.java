/*
 * Keeps the context and script bridge passed to its constructor in private fields.
 */
package unnamed;

import android.content.Context;

// A Sony device widget.
final class SonyDevice
{
	private Context context;
	private ScriptBridge bridge;

	SonyDevice(Context context, ScriptBridge bridge) {
		this.context = context;
		this.bridge = bridge;
	}
}
