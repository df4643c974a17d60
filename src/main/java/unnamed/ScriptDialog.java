/*
 * Shows an OK/Cancel alert as soon as it is constructed, and fires the matching script callback
 * through the bridge when either button is pressed.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

// An OK/Cancel dialog that fires the script's named callbacks.
final class ScriptDialog implements DialogInterface.OnClickListener
{
	private ScriptBridge bridge;
	private String onOk, onCancel;

	ScriptDialog(Context context, ScriptBridge bridge, String title, String message, String onOk, String onCancel) {
		this.bridge = bridge;
		this.onOk = onOk;
		this.onCancel = onCancel;
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
			.setPositiveButton("OK", this).setNegativeButton("Cancel", this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any non-positive button picks onCancel. The name becomes a call by appending "()", so an
		// onOk of "saved" fires "saved()".
		bridge.fireSimpleEvent((which == DialogInterface.BUTTON_POSITIVE ? onOk : onCancel) + "()");
	}
}
