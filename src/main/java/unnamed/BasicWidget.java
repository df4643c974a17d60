package unnamed;

import android.content.Context;

// A widget that keeps the configuration string it is given.
final class BasicWidget
{
	private Context context;
	private String config;

	BasicWidget(Context context) {
		this.context = context;
	}

	final void configure(String config) {
		this.config = config;
	}
}
