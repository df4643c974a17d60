package unnamed;

// Runs a statement in the page (posted to the script thread).
final class ExecuteStatementTask implements Runnable
{
	private ScriptBridge bridge;
	private String statement;

	ExecuteStatementTask(ScriptBridge bridge, String statement) {
		this.bridge = bridge;
		this.statement = statement;
	}

	@Override
	public final void run() {
		bridge.host.execute(statement);
	}
}
