/*
 * Runnable that shows a modal error alert with the given title and message on the script activity.
 * It first dismisses any progress or regular dialog the script has open. The fatal flag and error
 * code are kept in fields, and this object is passed to the Ok listener.
 */
package unnamed;

import android.app.AlertDialog;

import com.smartphoneremote.ioioscript.IOIOScript;

public final class ErrorDialog  implements Runnable
{
	final IOIOScript script;
	final String message;
	final boolean fatal;
	final int errorCode;
	final String title;

	public ErrorDialog(IOIOScript script, String message, boolean fatal, int errorCode, String title) 
	{
		this.script = script;
		this.message = message;
		this.fatal = fatal;
		this.errorCode = errorCode;
		this.title = title;
	}

	@Override
	public final void run() 
	{
		if(script.progressDialog != null) script.progressDialog.dismiss();
		if(script.dialog != null) script.dialog.dismiss();
    	
		AlertDialog.Builder builder = new AlertDialog.Builder(script);
    	builder.setTitle(title);
    	builder.setMessage(message);
    	// Not cancelable, so Back or an outside tap cannot close it and the Ok listener always
    	// runs.
    	builder.setCancelable(false);
    	builder.setPositiveButton("Ok", new ErrorDialogOkListener(this));
    	builder.create().show();
	}
}
