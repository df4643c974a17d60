package unnamed;

// Shows a logged script statement in the progress view.
final class DebugLogTask implements Runnable
{
	private ScriptBridge bridge;
	private boolean firstOnly;
	private String summary;

	DebugLogTask(ScriptBridge bridge, boolean firstOnly, String summary) {
		this.bridge = bridge;
		this.firstOnly = firstOnly;
		this.summary = summary;
	}

	@Override
	public final void run() {
		bridge.host.progressView.setText(summary);
	}
}
