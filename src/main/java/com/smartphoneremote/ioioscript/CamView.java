package com.smartphoneremote.ioioscript;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceView;

// A script's surface for a camera preview.
public class CamView extends SurfaceView
{
	public CamView(Context context, IOIOScript host, Activity activity, String options)
	{
		super(context);
	}
}
