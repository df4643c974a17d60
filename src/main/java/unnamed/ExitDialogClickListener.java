/*
 * Exit button handler that finishes the activity, closes the IOIO controller, runs pending
 * finalizers and then kills the app's own process.
 */
package unnamed;

import android.content.DialogInterface;

import com.smartphoneremote.ioioscript.IOIOScript;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener
{
	private IOIOScript script;
	
	public ExitDialogClickListener(IOIOScript script) {
		this.script = script;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		script.finish();
		// The controller is closed before the process is killed, so the board connection is
		// released first.
		script.ioioController.close();
		script.finish();
		System.runFinalization();
		android.os.Process.killProcess(android.os.Process.myPid());    
	}    	
}
