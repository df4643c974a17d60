package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.widget.Button;

// A script's button, showing its text.
public class ButtonIF extends Button
{
	public ButtonIF(Context context, String txt, String style)
	{
		super(context);
		setText(txt);
	}
}
