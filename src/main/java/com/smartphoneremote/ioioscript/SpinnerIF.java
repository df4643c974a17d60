package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

// A script's spinner, offering the comma-separated items of its list.
public class SpinnerIF extends Spinner
{
	public SpinnerIF(Context context, String list, String style)
	{
		super(context);
		setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list.split(",")));
	}
}
