package unnamed;

// Escapes text for a JavaScript string literal.
final class StringEscaper
{
	static String escape(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
			.replace("\n", "\\n").replace("\r", "\\r");
	}
}
