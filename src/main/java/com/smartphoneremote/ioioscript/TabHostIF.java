/*
 * Tab host whose tab bar sits above a content frame in a vertical layout; each tab gets an empty
 * linear layout as content.
 */
package com.smartphoneremote.ioioscript;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

// A script's tab host: a tab bar above the tabs' content.
public class TabHostIF extends TabHost implements TabHost.TabContentFactory
{
	public TabHostIF(Context context, String options)
	{
		super(context);
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);
		TabWidget tabs = new TabWidget(context);
		// setup finds the tab bar and content frame by these framework ids, so both ids must be
		// set and the views added before it runs.
		tabs.setId(android.R.id.tabs);
		FrameLayout content = new FrameLayout(context);
		content.setId(android.R.id.tabcontent);
		l.addView(tabs);
		l.addView(content);
		addView(l);
		setup();
	}

	//Add a tab with the given caption.
	public void addTab(String caption)
	{
		// The caption serves as both the tag and the label; the content comes from
		// createTabContent.
		addTab(newTabSpec(caption).setIndicator(caption).setContent(this));
	}

	public View createTabContent(String tag)
	{
		return new LinearLayout(getContext());
	}
}
