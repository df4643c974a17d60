/*
 * Image button showing the bitmap decoded from its media file; a name not starting with "/" is
 * read from under the app folder.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageButton;

import unnamed.FileUtils;

// A script's image button, showing its image file.
public class ImageBtnIF extends ImageButton
{
	public ImageBtnIF(Context context, String media, String style)
	{
		super(context);
		setImageBitmap(BitmapFactory.decodeFile(FileUtils.path(media, IOIOScript.appPath)));
	}
}
