package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.widget.ToggleButton;

// A script's toggle button, showing its text when on or off.
public class ToggleButtonIF extends ToggleButton
{
	public ToggleButtonIF(Context context, String txt, String style)
	{
		super(context);
		setTextOn(txt);
		setTextOff(txt);
		setText(txt);
	}
}
