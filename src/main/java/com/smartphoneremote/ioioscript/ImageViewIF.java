/*
 * Image view showing the bitmap decoded from its file. Width and height are fractions of the host
 * layout: 0.5 on a 720-pixel width gives 360 pixels.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import unnamed.FileUtils;

// A script's image view, showing its image file at its size and position.
public class ImageViewIF extends ImageView
{
	public ImageViewIF(Context context, IOIOScript host, String src, float width, float height, String style, int left, int top) throws Exception
	{
		super(context);
		setImageBitmap(BitmapFactory.decodeFile(FileUtils.path(src, IOIOScript.appPath)));
		// A width or height of -1 or less skips the absolute layout parameters.
		if( width>-1 && height>-1 )
			setLayoutParams(new AbsoluteLayout.LayoutParams((int)(width * host.layoutWidth), (int)(height * host.layoutHeight), left, top));
	}
}
