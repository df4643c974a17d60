package unnamed;

// Script parser (the bridge keeps one as a field).
public final class ScriptDriver
{
}
