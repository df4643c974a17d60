package unnamed;

import android.content.DialogInterface;

// OK on the error dialog: a fatal error finishes the activity.
final class ErrorDialogOkListener implements DialogInterface.OnClickListener
{
	private ErrorDialog errorDialog;

	ErrorDialogOkListener(ErrorDialog errorDialog) {
		this.errorDialog = errorDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(errorDialog.fatal) errorDialog.script.finish();
	}
}
