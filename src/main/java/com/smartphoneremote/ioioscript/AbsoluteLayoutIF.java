/*
 * Absolute layout for a script; the options string does not affect it.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.widget.AbsoluteLayout;

// A script's absolute layout.
public class AbsoluteLayoutIF extends AbsoluteLayout
{
	public AbsoluteLayoutIF(Context context, String options)
	{
		super(context);
	}
}
