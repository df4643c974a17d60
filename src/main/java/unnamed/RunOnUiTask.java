package unnamed;

// Runs a statement in the page (posted to the UI thread).
final class RunOnUiTask implements Runnable
{
	private ScriptBridge bridge;
	private String command;

	RunOnUiTask(ScriptBridge bridge, String command) {
		this.bridge = bridge;
		this.command = command;
	}

	@Override
	public final void run() {
		bridge.host.webView.loadUrl(bridge.runPrefix + command + bridge.runSuffix);
	}
}
