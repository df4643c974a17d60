/*
 * Frame layout for a script; the options string does not affect it.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.widget.FrameLayout;

// A script's frame layout.
public class FrameLayoutIF extends FrameLayout
{
	public FrameLayoutIF(Context context, String options)
	{
		super(context);
	}
}
