package com.smartphoneremote.ioioscript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Runs an alarm's callback in the running script, through the app receiver's "Exec".
public class AlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Intent exec = new Intent(context.getPackageName() + ".App");
		exec.putExtra("Type", "Exec");
		exec.putExtra("Msg", intent.getStringExtra(NewActivity.keyCallback) + "()");
		context.sendBroadcast(exec);
	}
}
