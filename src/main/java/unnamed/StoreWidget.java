package unnamed;

import android.content.Context;

// A store widget of a given type, kept in a file.
final class StoreWidget
{
	private Context context;
	private String type;
	private String options;
	private String file;

	StoreWidget(Context context, String type, String options, String file) {
		this.context = context;
		this.type = type;
		this.options = options;
		this.file = file;
	}
}
