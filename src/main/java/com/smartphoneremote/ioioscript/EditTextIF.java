/*
 * Text entry box for a script; setInitialText sets its text.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.widget.EditText;

// A script's text entry box.
public class EditTextIF extends EditText
{
	public EditTextIF(Context context, String style)
	{
		super(context);
	}

	public void setInitialText(String txt)
	{
		setText(txt);
	}
}
