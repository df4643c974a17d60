package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

// A script's list view, showing the comma-separated items of its list.
public class ListIF extends ListView
{
	public ListIF(Context context, String list, String style)
	{
		super(context);
		setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list.split(",")));
	}
}
