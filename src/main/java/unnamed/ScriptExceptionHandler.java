/*
 * Uncaught-exception handler that only logs the throwable under the app tag. The constructor
 * argument is ignored.
 */
package unnamed;

import android.util.Log;

import com.smartphoneremote.ioioscript.IOIOScript;

public final class ScriptExceptionHandler implements Thread.UncaughtExceptionHandler 
{
	public ScriptExceptionHandler(IOIOScript scripts) {}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) 
	{
		Log.e(IOIOScript.TAG, "DS-Uncaught Exception: ", ex);
	}
}
