/*
 * Grid of image cells, one per comma-separated name in media; "a.png,b.png" gives two cells in x
 * columns. Each cell's image is loaded from its path when the grid asks for it.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import unnamed.FileUtils;

// A script's grid of the comma-separated image files of its media list, in x columns.
public class ImageGridIF extends GridView
{
	public ImageGridIF(Context context, String media, float width, float height, int x, int y, int padx, String style)
	{
		super(context);
		setNumColumns(x);
		setHorizontalSpacing(padx);
		setAdapter(new ArrayAdapter<String>(context, 0, media.split(",")) {
			@Override
			public View getView(int pos, View old, ViewGroup parent) {
				ImageView iv = new ImageView(getContext());
				iv.setImageDrawable(Drawable.createFromPath(FileUtils.path(getItem(pos), IOIOScript.appPath)));
				return iv;
			}
		});
	}
}
