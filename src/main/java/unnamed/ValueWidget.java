package unnamed;

// Holds an input register or holding register value.
final class ValueWidget
{
	private ScriptBridge bridge;
	private int value;
	private String name;

	ValueWidget(ScriptBridge bridge, int value, String name) {
		this.bridge = bridge;
		this.value = value;
		this.name = name;
	}
}
