/*
 * OpenGL surface view for a script; the host and options do not affect it.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.opengl.GLSurfaceView;

// A script's OpenGL surface view.
public class GLViewIF extends GLSurfaceView
{
	public GLViewIF(Context context, IOIOScript host, String options)
	{
		super(context);
	}
}
