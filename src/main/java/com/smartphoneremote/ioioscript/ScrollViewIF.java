/*
 * Scroll view for a script; its style string does not affect it.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.widget.ScrollView;

// A script's scroll view.
public class ScrollViewIF extends ScrollView
{
	public ScrollViewIF(Context context, String style)
	{
		super(context);
	}
}
