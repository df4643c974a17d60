/*
 * Keeps the context and script bridge passed to its constructor in private fields.
 */
package unnamed;

import android.content.Context;

// A camera preview widget.
final class PreviewWidget
{
	private Context context;
	private ScriptBridge bridge;

	PreviewWidget(Context context, ScriptBridge bridge) {
		this.context = context;
		this.bridge = bridge;
	}
}
