/*
 * Opens or creates an SQLite database; a name without "/" goes in the app's database folder, and
 * any other path is used as given.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

// Opens (or creates) a script's database file.
final class DatabaseWidget
{
	private ScriptBridge bridge;
	private SQLiteDatabase db;

	DatabaseWidget(Context context, ScriptBridge bridge, String file) {
		this.bridge = bridge;
		db = SQLiteDatabase.openOrCreateDatabase(file.indexOf("/") < 0 ? context.getDatabasePath(file).getPath() : file, null);
	}
}
