/*
 * Drives the started activity and its bridge as page scripts, the IDE and the system would, then
 * checks the URL or JavaScript that reaches the WebView. Most checks idle the main looper first,
 * because the bridge posts its work there. The tests cover the start-up paths, the background
 * service, event and statement routing, IDE and app broadcasts, dialogs and the wait thread,
 * alarms, stored app values and the options menu.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.smartphoneremote.droidscript.ScriptService;
import com.smartphoneremote.ioioscript.IOIOScript;
import com.smartphoneremote.ioioscript.NewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

// The app as it starts and joins its parts: start, service, events, statements, IDE link, app control, dialogs, alarms, app data.
public class AppTest extends AppTestBase
{
	/**
	 * Broadcasts an intent whose action is the package name plus the given suffix, carrying Type,
	 * Msg and a fixed Tag of "T:". It then idles the looper so the receiver has run before the
	 * caller checks.
	 */
	private void send(String action, String type, String msg) {
		Intent i = new Intent(RuntimeEnvironment.getApplication().getPackageName() + action);
		i.putExtra("Type", type).putExtra("Msg", msg).putExtra("Tag", "T:");
		script.sendBroadcast(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the last URL given to loadUrl, whereas lastEvent reads the last evaluated JavaScript.
	 */
	private String lastUrl() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(script.webView).getLastLoadedUrl();
	}

	@Test
	public void startsWithPageBridgeAndBoard() {
		// A plain start loads the bundled index page from assets.
		assertEquals("file:///android_asset/index.html", lastUrl());
		assertNotNull(bridge);
		// The activity's own controller is the one the app state shares.
		assertSame(script.appState.ioio, script.ioioController);
		assertSame(bridge, script.scriptEvents);
		assertEquals(View.GONE, script.progressView.getVisibility());
		assertNotNull(script.scriptHandler);
		// A start intent that names a file makes a user app. The file is loaded directly, and the
		// app name is its folder, so /sdcard/A/Main.html gives "A".
		Intent i = new Intent().putExtra(NewActivity.keyFile, "/sdcard/A/Main.html");
		IOIOScript user = Robolectric.buildActivity(IOIOScript.class, i).setup().get();
		assertEquals("file:///sdcard/A/Main.html", shadowOf(user.webView).getLastLoadedUrl());
		assertTrue(user.isUserApp);
		assertEquals("A", user.appName);
	}

	@Test
	public void serviceRunsScriptWithoutScreen() {
		// startService only records the request, so the service is then built separately with a
		// file extra to check its own WebView and bridge.
		bridge.startService(script.getPackageName(), ScriptService.class.getName());
		assertEquals(ScriptService.class.getName(), shadowOf(script.getApplication()).getNextStartedService().getComponent().getClassName());
		ServiceController<ScriptService> sc = Robolectric.buildService(ScriptService.class,
			new Intent().putExtra(NewActivity.keyFile, "/s/a.html")).create().startCommand(0, 1);
		WebView web = sc.get().webView;
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("file:///s/a.html", shadowOf(web).getLastLoadedUrl());
		ScriptBridge svc = (ScriptBridge)shadowOf(web).getJavascriptInterface("app");
		svc.runScriptService("/s/b.html");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("file:///s/b.html", shadowOf(web).getLastLoadedUrl());
		// In the service, events go out through loadUrl with the javascript: prefix, not through
		// evaluation.
		svc.OnEvent("e()", true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:_Run(\"e()\")", shadowOf(web).getLastLoadedUrl());
		// exitApp(false) in the service stops that service.
		svc.exitApp(false);
		assertTrue(shadowOf(sc.get()).isStoppedBySelf());
		bridge.stopService();
		assertEquals(ScriptService.class.getName(), shadowOf(script.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void eventsReachThePage() {
		// A single argument is wrapped as _Run("...") and evaluated.
		bridge.OnEvent("f()");
		assertEquals("_Run(\"f()\")", lastEvent());
		// Three arguments become a _Call: the name quoted, the second raw and the third as an
		// array, so cb, 1, 2,3 gives _Call('cb',1,[2,3]).
		bridge.OnEvent("cb", "1", "2,3");
		assertEquals("_Run(\"_Call('cb',1,[2,3])\")", lastEvent());
		bridge.OnEvent("g()", true);
		assertEquals("_Run(\"g()\")", lastEvent());
		// With jsMethod cleared, the event falls back to loadUrl with the javascript: prefix.
		script.jsMethod = null;
		bridge.fireSimpleEvent("h()");
		assertEquals("javascript:_Run(\"h()\")", lastUrl());
		// With events disabled nothing is loaded, so the last URL is still the h() one.
		script.appState.eventsEnabled = false;
		bridge.fireSimpleEvent("i()");
		assertEquals("javascript:_Run(\"h()\")", lastUrl());
	}

	@Test
	public void statementsRunInThePage() throws Exception {
		bridge.runOnUiThread("a=1");
		assertEquals("javascript:_Run(\"a=1\")", lastUrl());
		bridge.invokeFunction("execute", "b=2");
		assertEquals("javascript:_Run(\"b=2\")", lastUrl());
		// executeStatement reaches the page later, so the test polls up to 50 times, 20 ms apart.
		bridge.executeStatement("c=3");
		for (int i = 0; i < 50 && !"javascript:_Run(\"c=3\")".equals(lastUrl()); i++) Thread.sleep(20);
		assertEquals("javascript:_Run(\"c=3\")", lastUrl());
	}

	@Test
	public void ideLinkSetsDataFiresEventsAndCallsBack() {
		// The result "v" shows that a Msg with no comma leaves k as set before, and that e reads
		// back as an empty value.
		send(".Ide", "SetData", "k,v");
		send(".Ide", "SetData", "k");
		send(".Ide", "SetData", "e,");
		assertEquals("v", bridge.getData("k") + bridge.getData("e"));
		// Debug messages are evaluated with the broadcast's Tag in front.
		send(".Ide", "Debug", "hello");
		assertEquals("_Run(\"T:hello\")", lastEvent());
		// With an IDE callback set, other types call it with the type and message as quoted
		// strings. The quotes in say "hi" are therefore escaped twice: once inside the call and
		// again inside _Run.
		script.ideCallback = "ide";
		send(".Ide", "Run", "say \"hi\"");
		assertEquals("_Run(\"ide(\\\"Run\\\", \\\"say \\\\\\\"hi\\\\\\\"\\\")\")", lastEvent());
		// With debug on, logScript joins the first item to the rest as "f( 1, 2 )" and broadcasts
		// it as Debug. Index 5 skips the five send() broadcasts made earlier in this test.
		bridge.debugEnabled = true;
		script.progressView.setVisibility(View.VISIBLE);
		bridge.logScript(new String[] { "f(", "1", "2" }, false);
		shadowOf(Looper.getMainLooper()).idle();
		Intent msg = shadowOf(script.getApplication()).getBroadcastIntents().get(5);
		assertEquals("Debug", msg.getStringExtra("Type"));
		assertEquals("f( 1, 2 )", msg.getStringExtra("Msg"));
	}

	@Test
	public void appReceiverExecutesUnlessPausedAndGoesBack() {
		// Exec runs the message through loadUrl. While AppState.paused is set the message is
		// dropped, so the URL stays x().
		send(".App", "Exec", "x()");
		assertEquals("javascript:_Run(\"x()\")", lastUrl());
		AppState.paused = true;
		send(".App", "Exec", "y()");
		AppState.paused = false;
		assertEquals("javascript:_Run(\"x()\")", lastUrl());
		// The Back action disables events and finishes the activity.
		send(".App", "Action", "Back");
		assertFalse(script.appState.eventsEnabled);
		assertTrue(script.isFinishing());
	}

	@Test
	public void dialogsShowAndClose() throws Exception {
		// Each dialog the bridge opens is checked through the activity field that holds it.
		bridge.showToast("Hi", "short");
		assertEquals("Hi", ShadowToast.getTextOfLatestToast());
		bridge.showProgressDialog("Loading", 5);
		bridge.setProgress(40);
		assertEquals(40, script.progressDialog.getProgress());
		bridge.hideProgressDialog();
		assertFalse(script.progressDialog.isShowing());
		bridge.showWaitDialog("Wait");
		assertTrue(script.busyDialog.isShowing());
		bridge.hideWaitDialog();
		assertFalse(script.busyDialog.isShowing());
		// The wait dialog shows at once and is hidden later from another thread, so the loop idles
		// the looper each pass to let the posted hide run.
		bridge.startWorkerThread(false);
		assertTrue(script.waitDialog.isShowing());
		for (int i = 0; i < 50 && script.waitDialog.isShowing(); i++) { Thread.sleep(20); lastUrl(); }
		assertFalse(script.waitDialog.isShowing());
		// The chrome client shows a page alert as an alert dialog with the same message.
		shadowOf(script.webView).getWebChromeClient().onJsAlert(script.webView, "", "Alert!", new JsResult(r -> { }));
		assertEquals("Alert!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// A load error shows a dialog whose positive button finishes the activity.
		shadowOf(script.webView).getWebViewClient().onReceivedError(script.webView, -2, "Failed", "file:///x");
		AlertDialog error = (AlertDialog)ShadowDialog.getLatestDialog();
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(script.isFinishing());
		// Back opens a confirm dialog whose positive button kills the app's own process.
		script.onBackPressed();
		script.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void alarmRunsItsCallback() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager)script.getSystemService(android.content.Context.ALARM_SERVICE));
		// A Repeat alarm with id 7 is scheduled with the given 60000 ms interval. Firing it runs
		// onAlarm() in the page, and Cancel with the same id removes it.
		bridge.setAlarm("Repeat", 7, "onAlarm", 1000, 60000);
		assertEquals(60000, alarms.peekNextScheduledAlarm().interval);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		assertEquals("javascript:_Run(\"onAlarm()\")", lastUrl());
		bridge.setAlarm("Cancel", 7, "onAlarm", 1000, 0);
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void appDataAndMenu() {
		// setAppValue and its alias both store values that getData reads back.
		bridge.setAppValue("a", "1");
		bridge.setAppValueAlias("b", "2");
		assertEquals("1", bridge.getData("a"));
		assertEquals("2", bridge.getData("b"));
		// Items are comma separated, each optionally name:icon, so "Open:open.png, Save" gives
		// titles Open and Save with the space trimmed.
		bridge.setMenuItems("Open:open.png, Save", "onMenu");
		RoboMenu menu = new RoboMenu(script);
		assertTrue(script.onPrepareOptionsMenu(menu));
		assertEquals("Save", menu.getItem(1).getTitle());
		// Selecting an item calls the callback with the item's title as a quoted string.
		script.onOptionsItemSelected(menu.getItem(1));
		assertEquals("_Run(\"onMenu(\\\"Save\\\")\")", lastEvent());
	}
}
