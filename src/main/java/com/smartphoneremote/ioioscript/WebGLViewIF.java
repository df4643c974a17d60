package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.webkit.WebView;

// A web view for a script's WebGL content.
public class WebGLViewIF extends WebView
{
	public WebGLViewIF(Context context, IOIOScript host, String options)
	{
		super(context);
	}
}
