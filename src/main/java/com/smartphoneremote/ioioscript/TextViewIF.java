package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.widget.TextView;

// A script's text view, showing its text.
public class TextViewIF extends TextView
{
	public TextViewIF(Context context, String txt, String style)
	{
		super(context);
		setText(txt);
	}
}
