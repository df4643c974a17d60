/*
 * Ok listener for message dialogs that does nothing, so pressing the button only closes the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener
{
	NoOpClickListener(MessageDialog messageDialog) {}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
