package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// Stores string values in the shared preferences named by a table.
final class KeyValueStore
{
	private SharedPreferences prefs;

	KeyValueStore(Context context, String table) {
		prefs = context.getSharedPreferences(table, Context.MODE_PRIVATE);
	}

	final void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
