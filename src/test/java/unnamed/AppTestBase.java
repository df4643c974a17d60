/*
 * Before each test, builds and fully starts the IOIOScript activity under Robolectric. It then
 * fetches the object registered as the "app" JavaScript interface, which subclasses drive as a
 * script would.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.smartphoneremote.ioioscript.IOIOScript;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app as Robolectric hosts it and takes the bridge a script calls.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
	protected IOIOScript script;
	protected ScriptBridge bridge;

	@Before
	public void start() {
		script = Robolectric.buildActivity(IOIOScript.class).setup().get();
		bridge = (ScriptBridge)shadowOf(script.webView).getJavascriptInterface("app");
	}

	/**
	 * Drains the main looper first so posted evaluations have run, then returns the text last
	 * passed to evaluateJavascript.
	 */
	protected String lastEvent() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(script.webView).getLastEvaluatedJavascript();
	}
}
