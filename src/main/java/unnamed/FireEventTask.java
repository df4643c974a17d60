package unnamed;

// Fires an event in the service's WebView (service mode).
final class FireEventTask implements Runnable
{
	private ScriptBridge bridge;
	private String event;

	FireEventTask(ScriptBridge bridge, String event) {
		this.bridge = bridge;
		this.event = event;
	}

	@Override
	public final void run() {
		bridge.app.webView.loadUrl(bridge.runPrefix + event + bridge.runSuffix);
	}
}
