/*
 * Linear layout for a script; the options string does not affect it.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.widget.LinearLayout;

// A script's linear layout.
public class LinearLayoutIF extends LinearLayout
{
	public LinearLayoutIF(Context context, String options)
	{
		super(context);
	}
}
