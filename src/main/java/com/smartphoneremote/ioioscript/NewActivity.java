package com.smartphoneremote.ioioscript;

// Activity that runs a script file started from another script.
public class NewActivity extends IOIOScript
{
	public static final String keyFile = "ScriptFile";
	public static final String keyName = "ScriptName";
	public static final String keyExtras = "ScriptExtras";
	public static final String keyCallback = "ScriptCallback";
	public static final String keyAlarmId = "AlarmId";
}
