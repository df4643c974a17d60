package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.webkit.WebView;

// A web view a script adds to its layout.
public class WebViewIF extends WebView
{
	public WebViewIF(Context context, String style, int sdkVer)
	{
		super(context);
	}
}
