package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

// The wait dialog shown while a script works.
final class WaitDialog
{
	static ProgressDialog show(Context context, String title, String msg, boolean indeterminate) {
		return ProgressDialog.show(context, title, msg, indeterminate);
	}
}
