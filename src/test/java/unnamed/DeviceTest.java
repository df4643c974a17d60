/*
 * Calls the bridge's screen, power, vibration, clipboard, speech, intent and process methods as a
 * script would. Each effect is checked through Robolectric's shadow of the matching system service
 * or activity. Every test starts from the fresh activity that AppTestBase builds.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import com.smartphoneremote.ioioscript.IOIOScript;
import com.smartphoneremote.ioioscript.NewActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.*;

// Screen and device, speech, intents and processes, as a script calls them.
public class DeviceTest extends AppTestBase
{
	/**
	 * Sets the display rotation, feeds the listener a sensor angle, and returns the activity's
	 * orientation code joined to the bridge's orientation name. For example, rotation 0 with 90
	 * degrees gives "4Portrait".
	 */
	private String turn(int rotation, int angle) {
		shadowOf(script.getWindowManager().getDefaultDisplay()).setRotation(rotation);
		new ScriptOrientationListener(script, script, 0).onOrientationChanged(angle);
		return script.screenOrientation + bridge.getOrientationName();
	}

	@Test
	public void screenAndDevice() {
		bridge.setScreenBrightness(0.5f);
		assertEquals(0.5f, script.getWindow().getAttributes().screenBrightness, 0);
		// Landscape requests orientation 0, and the callback name "t" is run as t().
		bridge.setOrientation2("Landscape", "t");
		assertEquals(0, script.getRequestedOrientation());
		assertEquals("_Run(\"t()\")", lastEvent());
		// The configuration still reads Portrait after the landscape request.
		assertEquals("Portrait", bridge.getConfigOrientation());
		assertEquals("4Portrait", turn(0, 90));
		assertEquals("3Landscape", turn(1, 270));
		assertEquals("3Portrait", turn(2, 0));
		// The display width and layout width both equal the metrics width. getContentTop is a
		// fraction of the layout height, so times h it gives the content view's top in pixels,
		// within half a pixel.
		int w = script.getResources().getDisplayMetrics().widthPixels, h = bridge.getLayoutHeight();
		assertEquals(w + "," + h + w, bridge.getDisplayWidth() + "," + bridge.getDisplayHeight() + bridge.getLayoutWidth());
		assertEquals(script.findViewById(android.R.id.content).getTop(), bridge.getContentTop() * h, 0.5);
		// "Full" acquires a wake lock; an empty type releases it.
		bridge.acquireWakeLock("Full");
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		bridge.acquireWakeLock("");
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		bridge.acquireWifiLock();
		assertTrue(script.wifiLock.isHeld());
		assertTrue(bridge.isScreenOn2());
		bridge.sleepScreen();
		// The pattern string is split on commas into millisecond values.
		bridge.vibrate2("0,100,50");
		assertArrayEquals(new long[] { 0, 100, 50 }, shadowOf(script.getSystemService(Vibrator.class)).getPattern());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		assertTrue(ScriptBridge.isBluetoothOn());
		// The clipboard starts empty and reads back what was set.
		assertEquals("", bridge.getClipboardText());
		bridge.setClipboardText("c");
		assertEquals("c", bridge.getClipboardText());
		// sleepSeconds takes seconds, so 0.05 must block for at least 5e7 nanoseconds.
		long t = System.nanoTime();
		ScriptBridge.sleepSeconds(0.05f);
		assertTrue(System.nanoTime() - t >= 5e7);
	}

	@Test
	public void speaksAndCallsBack() {
		// The test completes the engine's init by hand before checking the spoken text.
		bridge.speakText("Hi", 1, 1, "said");
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("Hi", shadowOf(tts).getLastSpokenText());
		// The second call speaks on the same engine. On completion the latest call's callback, cb,
		// runs, not said.
		bridge.speakText("Yo", 1, 1, "cb");
		assertEquals("Yo", shadowOf(tts).getLastSpokenText());
		bridge.onUtteranceCompleted("done");
		assertEquals("_Run(\"cb()\")", lastEvent());
	}

	/**
	 * Pops the next started activity. For chooser launches it unwraps the target intent from
	 * EXTRA_INTENT.
	 */
	private Intent next(boolean chooser) {
		Intent i = shadowOf(script).getNextStartedActivity();
		return chooser ? (Intent)i.getParcelableExtra(Intent.EXTRA_INTENT) : i;
	}

	@Test
	public void intentsStartActivities() throws Exception {
		// Email and share go through a chooser; openUrl and dialNumber start their activity
		// directly.
		bridge.sendEmail("a@b.c", "S", "B", "/x.txt");
		assertEquals("a@b.c", next(true).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		bridge.shareFile("/f.png", "S", "B");
		assertEquals("file:///f.png", next(true).getParcelableExtra(Intent.EXTRA_STREAM).toString());
		bridge.openUrl("http://x");
		assertEquals(Intent.ACTION_VIEW, next(false).getAction());
		bridge.dialNumber("123");
		Intent i = next(false);
		assertEquals(Intent.ACTION_CALL + "tel:123", i.getAction() + i.getDataString());
		bridge.launchIntent("p", "p.C", "A", null, null, null, "[{name:s,type:string,value:v},{name:f,type:float,value:1.5},"
			+ "{name:i,type:int,value:7},{name:l,type:list,value:'a,b'},{name:u,type:file,value:'/y'}]", "");
		i = next(false);
		assertEquals("p.C v1.57b file:///y", i.getComponent().getClassName() + " " + i.getStringExtra("s") + i.getFloatExtra("f", 0)
			+ i.getIntExtra("i", 0) + i.getStringArrayExtra("l")[1] + " " + i.getParcelableExtra("u"));
		// With a last argument of "Result", it starts for a result with request code 66, passing
		// the data and the MIME type.
		bridge.launchIntent("p", "p.C", null, null, "d:x", "text/plain", null, "Result");
		ShadowActivity.IntentForResult r = shadowOf(script).getNextStartedActivityForResult();
		assertEquals("66d:x text/plain", r.requestCode + r.intent.getDataString() + " " + r.intent.getType());
		// Starts NewActivity with the file under appPath, the name "B" arriving as "b", and the
		// extras string unchanged.
		bridge.startActivityWithExtras("B.html", "B", "{a:1}");
		i = next(false);
		assertEquals(NewActivity.class.getName() + IOIOScript.appPath + "B.html b{a:1}", i.getComponent().getClassName()
			+ i.getStringExtra(NewActivity.keyFile) + " " + i.getStringExtra(NewActivity.keyName) + i.getStringExtra(NewActivity.keyExtras));
		bridge.finishScriptActivity();
		// Writes a real 2x2 PNG under appPath so saveImageToGallery has a file to insert; its
		// title T becomes the inserted display name.
		FileOutputStream out = new FileOutputStream(IOIOScript.appPath + "p.png");
		Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		bridge.saveImageToGallery("P", "p.png", "T");
		assertEquals("T", shadowOf(script.getContentResolver()).getInsertStatements().get(0).getContentValues().get("_display_name"));
	}

	@Test
	public void killsProcessesAndExits() {
		// killChildProcesses kills the PID stored under "PID" in the static appData. The key is
		// removed afterwards so later tests do not see it.
		bridge.killProcess(4242);
		IOIOScript.appData.put("PID", "4343");
		bridge.killChildProcesses();
		IOIOScript.appData.remove("PID");
		assertTrue(ShadowProcess.wasKilled(4242) && ShadowProcess.wasKilled(4343));
		// exitApp(true) both finishes the activity and kills its own process.
		bridge.exitApp(true);
		assertTrue(script.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
	}
}
