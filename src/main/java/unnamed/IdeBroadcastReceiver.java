/*
 * Dispatches broadcasts by their "Type" extra. SetData stores a key/value pair in the script's app
 * data. Debug and ScriptError pass tag plus message to the IOIO event handler when one is set. Any
 * other type is logged and, if an IDE callback is set, handed to the script as a call with type
 * and message.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.smartphoneremote.ioioscript.IOIOScript;

// This class is used to receive communication from the development environment.
public final class IdeBroadcastReceiver extends BroadcastReceiver
{
	private IOIOScript script;

	public IdeBroadcastReceiver(IOIOScript script) {
		super();
		this.script = script;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
		String tag = intent.getExtras().getString("Tag");
		String type = intent.getExtras().getString("Type");
		String msg = intent.getExtras().getString("Msg");
	    
		if(type.compareTo("SetData") == 0) 
		{
			// Limit -1 keeps trailing empty fields, so "k," stores k with an empty value. "a,b,c"
			// stores a->b and ignores c, and a message without a comma is dropped.
			String[] fields = msg.split(",", -1);
			if(fields.length < 2) return;
			Log.d(IOIOScript.TAG, "IPC SetData: " + fields[0] + "->" + fields[1]);
			script.appData.put(fields[0], fields[1]);					
		}
		else if(type.compareTo("Debug") == 0) 
		{
			// A missing tag becomes empty, so the event text is just the message.
			if(tag == null) tag = "";
				
			if(script.appState.ioio.events != null) script.appState.ioio.events.OnEvent(tag + msg);
		}
		else if(type.compareTo("ScriptError") == 0)
		{
			if(tag == null) tag = "";
				
			if(script.appState.ioio.events != null) script.appState.ioio.events.OnEvent(tag + msg);
		}
		else
		{
			Log.d( IOIOScript.TAG, "IdeBroadcastReceiver:  Action=" + action + " Type=" + type + " Msg=" + msg );
			
			if (script.ideCallback != null)
			{
				// Produces cb(\"type\", \"msg\") with backslashed quotes, each value escaped twice
				// for the extra level of quoting the call text goes through.
				String cb = script.ideCallback + "(\\\"" + StringEscaper.escape(StringEscaper.escape(type)) + "\\\", \\\"" + StringEscaper.escape(StringEscaper.escape(msg)) + "\\\")";
				script.evaluate(cb);
			}
	    }
	}
}
