/*
 * Video view for a script; the host and options do not affect it.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.widget.VideoView;

// A script's video view.
public class VideoViewIF extends VideoView
{
	public VideoViewIF(Context context, IOIOScript host, String options)
	{
		super(context);
	}
}
