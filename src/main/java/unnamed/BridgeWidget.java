package unnamed;

import android.content.Context;

// A widget bound to the script bridge.
final class BridgeWidget
{
	private Context context;
	private ScriptBridge bridge;

	BridgeWidget(Context context, ScriptBridge bridge) {
		this.context = context;
		this.bridge = bridge;
	}
}
