package unnamed;

// A callback a service calls back into the script.
final class ServiceCallback
{
	private ScriptBridge bridge;
	private String func;

	ServiceCallback(ScriptBridge bridge, String func) {
		this.bridge = bridge;
		this.func = func;
	}
}
