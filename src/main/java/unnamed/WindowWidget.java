package unnamed;

import android.content.Context;

// A window manager widget using a font.
final class WindowWidget
{
	private Context context;
	private String fontName;

	WindowWidget(Context context, String fontName) {
		this.context = context;
		this.fontName = fontName;
	}
}
