/*
 * Runnable that shows a modal message alert on the script activity after dismissing its progress
 * and regular dialogs. Ok only closes it.
 */
package unnamed;

import android.app.AlertDialog;

import com.smartphoneremote.ioioscript.IOIOScript;

public final class MessageDialog implements Runnable 
{
	private IOIOScript script;
	private String title, message;
	
	public MessageDialog(IOIOScript script, String title, String message) {
		this.script = script;
		this.title = title;
		this.message = message;
	}
	
	@Override
	public final void run() {
		if(script.progressDialog != null) script.progressDialog.dismiss();
		if(script.dialog != null) script.dialog.dismiss();
    	
		AlertDialog.Builder builder = new AlertDialog.Builder(script);
    	builder.setTitle(this.title);
    	builder.setMessage(this.message);
    	// Not cancelable, so only the Ok button closes the alert.
    	builder.setCancelable(false);
    	builder.setPositiveButton("Ok", new NoOpClickListener(this));
    	builder.create().show();
	}
}
