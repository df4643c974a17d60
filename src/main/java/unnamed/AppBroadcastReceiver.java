/*
 * Handles app broadcasts by their "Type" and "Msg" extras. An "Exec" type runs the message as
 * script code unless the app is paused, and an "Action" type with message "Back" stops the app
 * state and finishes the activity. Any other type is only logged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.smartphoneremote.ioioscript.IOIOScript;

public final class AppBroadcastReceiver extends BroadcastReceiver 
{
	private IOIOScript script;

	public AppBroadcastReceiver(IOIOScript script) {
		super();
		this.script = script;
	}

	@Override
	public final void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
		// The extras bundle and the "Type" extra must be present, since both are dereferenced
		// without a null check.
		String type = intent.getExtras().getString("Type");
		String msg = intent.getExtras().getString("Msg");
		
		Log.d(IOIOScript.TAG, "AppBroadcastReceiver:  Action=" + action + " Type=" + type + " Msg=" + msg);
	  
		if(type.compareTo("Exec") == 0)
		{
			if (AppState.paused == false) script.execute(msg);
		}
		else if(type.compareTo("Action") == 0)
		{
			if(msg.compareTo("Back") == 0) 
			{
				script.appState.stop();
				script.finish(); 
			}
	    }
	}
}
