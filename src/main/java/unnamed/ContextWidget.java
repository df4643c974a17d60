package unnamed;

// A script's context widget.
final class ContextWidget
{
	private ScriptBridge bridge;

	ContextWidget(ScriptBridge bridge) {
		this.bridge = bridge;
	}
}
