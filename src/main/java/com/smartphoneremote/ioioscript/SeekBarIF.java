/*
 * Seek bar for a script; the options string does not affect it.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.widget.SeekBar;

// A script's seek bar.
public class SeekBarIF extends SeekBar
{
	public SeekBarIF(Context context, String options)
	{
		super(context);
	}
}
