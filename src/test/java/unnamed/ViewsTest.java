/*
 * Builds views through the bridge and checks the Robolectric views it returns: their text, size
 * limits, list items and tabs, and that they end up under script.mainLayout. A second test covers
 * the top-layout attach, the progress view and the keyboard calls.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;

// Views a script adds, as they show in the app's main layout.
public class ViewsTest extends AppTestBase
{
	@Test
	public void addedViewsShowInMainLayout() {
		ViewGroup l = (ViewGroup)bridge.addLayout("Linear", "Horizontal");
		TextView b = (TextView)bridge.addButton("Go", 0.5f, -1, "");
		TextView t = (TextView)bridge.addTextView("Hi", 40, 20, "px");
		AdapterView<?> list = (AdapterView<?>)bridge.addListView("a,b,c", 1, 0.5f, "");
		TabHost tabs = (TabHost)bridge.addTabHost("One,Two", "");
		// The four views are added to l by hand, so attachToLayout only has to place l itself on
		// the main layout.
		l.addView(b);
		l.addView(t);
		l.addView(list);
		l.addView(tabs);
		bridge.attachToLayout(l);
		assertSame(script.mainLayout, l.getParent());
		assertEquals("Go", b.getText().toString());
		// A width of 0.5 is taken as a fraction of script.layoutWidth, so a layoutWidth of 480
		// would give a max width of 240.
		assertEquals(script.layoutWidth / 2, b.getMaxWidth());
		assertEquals("Hi", t.getText().toString());
		// With "px", 40 and 20 come back unchanged as the max width and height.
		assertEquals(40, t.getMaxWidth());
		assertEquals(20, t.getMaxHeight());
		assertEquals(3, list.getCount());
		// "a,b,c" is split on commas into three items, so position 2 holds "c".
		assertEquals("c", list.getItemAtPosition(2));
		assertEquals("One", tabs.getCurrentTabTag());
		assertNotNull(shadowOf(tabs).getSpecByTag("Two"));

		// The spinner is never added to l, yet the next line expects the main layout as its
		// parent, so addSpinner attaches it on its own.
		AdapterView<?> spin = (AdapterView<?>)bridge.addSpinner("x,y", 0.1f, 0.2f, "");
		assertSame(script.mainLayout, spin.getParent());
		assertEquals("y", spin.getItemAtPosition(1));
	}

	@Test
	public void topLayoutProgressAndKeyboard() {
		ViewGroup l = (ViewGroup)bridge.addLayout("Frame", "");
		bridge.attachTopLayoutFlagged(l);
		assertSame(script.mainLayout, l.getParent());
		// The flagged attach is expected to leave a last event that names the ScaleFromBottom
		// animation.
		assertTrue(lastEvent().contains("ScaleFromBottom"));

		bridge.setProgressVisible(true);
		assertEquals(View.VISIBLE, script.progressView.getVisibility());
		bridge.setProgressVisible(false);
		assertEquals(View.GONE, script.progressView.getVisibility());

		assertTrue(bridge.showKeyboard(l));
		bridge.hideKeyboard();
	}
}
