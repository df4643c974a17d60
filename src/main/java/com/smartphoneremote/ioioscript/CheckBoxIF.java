/*
 * Check box for a script; its style string does not affect it.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.widget.CheckBox;

// A script's check box.
public class CheckBoxIF extends CheckBox
{
	public CheckBoxIF(Context context, String style)
	{
		super(context);
	}
}
