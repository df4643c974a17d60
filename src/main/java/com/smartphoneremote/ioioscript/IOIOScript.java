/*
 * Hosts a script page in a full-screen WebView and gives it a Java side. onCreate sets up the app
 * folder and the screen size, and builds the layout. It creates the AppState that registers the
 * bridge as "app", starts a background handler thread and registers the App and Ide broadcast
 * receivers. Last, it loads either the script file named in the intent or the bundled index page.
 * execute, evaluate and fireScriptEvent post page work to the main thread. The view helpers size
 * and place script views by the layout size. onDestroy undoes the receivers, the orientation
 * listener and the thread.
 */
package com.smartphoneremote.ioioscript;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppBroadcastReceiver;
import unnamed.AppState;
import unnamed.ErrorDialog;
import unnamed.EventFirer;
import unnamed.ExitDialogClickListener;
import unnamed.FileUtils;
import unnamed.IdeBroadcastReceiver;
import unnamed.IoioController;
import unnamed.MessageDialog;
import unnamed.ScaleFromBottomRunnable;
import unnamed.ScriptExceptionHandler;
import unnamed.ScriptOrientationListener;
import unnamed.SensorReader;
import unnamed.UrlLoader;

// Main activity: runs a script page in a WebView with the Java bridge.
public class IOIOScript extends Activity
{
	public static String TAG = "IOIOScript";
	public static String rootFolder = "IOIOScript";
	/**
	 * Set in onCreate with a trailing "/", so the FileUtils.path calls below can simply prepend it
	 * to relative names.
	 */
	public static String appPath;
	public static boolean useChrome = false;
	public static final HashMap<String, Object> appData = new HashMap<String, Object>(); //Shared by all script files.

	public AppState appState;
	public IoioController ioioController;
	public IEvent scriptEvents;
	public Method jsMethod;
	public Handler uiHandler, scriptHandler;
	public WebView webView;
	public ProgressDialog progressDialog, waitDialog, busyDialog;
	public AlertDialog dialog;
	public String waitMessage;
	public String urlPrefix = "javascript:_Run(\"", eventUrlPrefix = "javascript:_Run(\"";
	public String eventScriptPrefix = "_Run(\"", urlSuffix = "\")";
	public int screenOrientation;
	public SparseArray<SensorReader> sensors = new SparseArray<SensorReader>();
	public int layoutWidth, layoutHeight, displayWidth, displayHeight;
	public FrameLayout mainLayout;
	public TextView progressView;
	public String menuTitles, menuCallback;
	public ArrayList<String> menuItems = new ArrayList<String>(), menuIcons = new ArrayList<String>();
	public Intent serviceIntent;
	public boolean autoRun;
	public ViewGroup watchLayout;
	public PowerManager.WakeLock wakeLock;
	public WifiManager.WifiLock wifiLock;
	public Context dataContext;
	public Object deviceLink;
	public boolean isUserApp;
	public String scriptFile, scriptName, appName, ideCallback;

	private HandlerThread scriptThread;
	private AppBroadcastReceiver appReceiver;
	private IdeBroadcastReceiver ideReceiver;
	private ScriptOrientationListener orientationListener;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// For a storage root of /sdcard this gives /sdcard/IOIOScript/.
		appPath = Environment.getExternalStorageDirectory().getPath() + "/" + rootFolder + "/";
		// Creates the folder on first run; the result is ignored, so an existing folder is not an
		// error.
		new File(appPath).mkdirs();
		dataContext = this;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Layout size starts equal to the display size; placeView and the image views scale
		// fractional positions and sizes by the layout values.
		displayWidth = layoutWidth = dm.widthPixels;
		displayHeight = layoutHeight = dm.heightPixels;

		mainLayout = new FrameLayout(this);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		mainLayout.addView(webView);
		progressView = new TextView(this);
		progressView.setVisibility(View.GONE);
		mainLayout.addView(progressView);
		setContentView(mainLayout);

		// Passes this activity as host and no service, the opposite of ScriptService.
		appState = new AppState(this, this, null, webView);
		ioioController = appState.ioio;
		scriptEvents = ioioController.events;
		try {
			// Looked up by reflection because evaluateJavascript exists only on newer WebView
			// versions; null means it is not available.
			jsMethod = WebView.class.getMethod("evaluateJavascript", String.class, ValueCallback.class);
		} catch (Exception e) {
			jsMethod = null;
		}

		uiHandler = new Handler(Looper.getMainLooper());
		scriptThread = new HandlerThread("Script");
		// Set before start so that an exception thrown on the script thread reaches the handler.
		scriptThread.setUncaughtExceptionHandler(new ScriptExceptionHandler(this));
		scriptThread.start();
		// Created only after start, because getLooper waits for a started thread to prepare its
		// looper.
		scriptHandler = new Handler(scriptThread.getLooper());

		appReceiver = new AppBroadcastReceiver(this);
		// Action names are prefixed with the package name, matching the intent AlarmReceiver
		// broadcasts.
		registerReceiver(appReceiver, new IntentFilter(getPackageName() + ".App"));
		ideReceiver = new IdeBroadcastReceiver(this);
		registerReceiver(ideReceiver, new IntentFilter(getPackageName() + ".Ide"));
		orientationListener = new ScriptOrientationListener(this, this, SensorManager.SENSOR_DELAY_NORMAL);
		orientationListener.enable();

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Pages loaded through this client report readiness through AppState.webReady.
				appState.webReady = true;
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				new ErrorDialog(IOIOScript.this, description + "\n" + failingUrl, true, errorCode, "Error").run();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				new MessageDialog(IOIOScript.this, getTitle().toString(), message).run();
				// Confirming releases the page's alert() call; without it the script would stay
				// blocked waiting for a result.
				result.confirm();
				return true;
			}
		});

		Intent intent = getIntent();
		scriptFile = intent.getStringExtra(NewActivity.keyFile);
		scriptName = intent.getStringExtra(NewActivity.keyName);
		ideCallback = intent.getStringExtra(NewActivity.keyCallback);
		// A script file in the intent marks a user app, whose name is its folder: for
		// /sdcard/IOIOScript/Demo/Demo.html the name is Demo.
		isUserApp = scriptFile != null;
		if (isUserApp) {
			appName = new File(scriptFile).getParentFile().getName();
			webView.loadUrl("file://" + scriptFile);
		}
		else webView.loadUrl("file:///android_asset/index.html");
	}

	@Override
	protected void onPause() {
		// Static flag, so it is shared by every activity and service using AppState.
		AppState.paused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppState.paused = false;
	}

	@Override
	protected void onDestroy() 
	{
		unregisterReceiver(appReceiver);
		unregisterReceiver(ideReceiver);
		orientationListener.disable();
		// Stops the script thread's looper; tasks still queued on it are not run.
		scriptThread.quit();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() 
	{
		dialog = new AlertDialog.Builder(this)
			.setMessage("Exit " + getTitle() + "?")
			.setPositiveButton("Yes", new ExitDialogClickListener(this))
			.setNegativeButton("No", null)
			.create();
		dialog.show();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		// The menu is rebuilt from menuItems each time it is shown, so script changes to the lists
		// appear on the next open.
		menu.clear();
		for (int i = 0; i < menuItems.size(); i++) {
			MenuItem item = menu.add(0, i, i, menuItems.get(i));
			// menuIcons is read at the same index, so it must hold at least as many entries as
			// menuItems; an empty entry means no icon.
			String icon = menuIcons.get(i);
			// Relative icon names are resolved under the app folder.
			if (icon.length() > 0) item.setIcon(Drawable.createFromPath(FileUtils.path(icon, appPath)));
		}
		// Returning false when there are no items stops the menu from showing.
		return menuItems.size() > 0;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// For menuCallback OnMenu and item Save, the event text is OnMenu(\"Save\"), with the
		// quotes backslash-escaped.
		fireScriptEvent(menuCallback + "(\\\"" + item.getTitle() + "\\\")", false);
		return true;
	}

	//Run a statement in the page.
	public void execute(String statement) {
		// Posting to the main looper lets execute be called from the script thread or a bridge
		// thread.
		uiHandler.post(new UrlLoader(this, statement));
	}

	//Evaluate a script call in the page.
	public void evaluate(String statement) {
		uiHandler.post(new EventFirer(this, 0, statement));
	}

	//Fire an event in the page from any thread.
	public void fireScriptEvent(String event, boolean immediate) {
		uiHandler.post(new EventFirer(this, 0, event));
	}

	//Place a view in the main layout at a position relative to the layout size.
	public void placeView(View view, float left, float top) 
	{
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins are fractions of the layout: left 0.5 on a width of 1080 gives 540 pixels.
		params.leftMargin = (int)(left * layoutWidth);
		params.topMargin = (int)(top * layoutHeight);
		mainLayout.addView(view, params);
	}

	public void insertLayout(ViewGroup parent, ViewGroup layout, int index) {
		parent.addView(layout, index);
	}

	public void setTopLayout(ViewGroup parent, ViewGroup layout, boolean scale) 
	{
		parent.addView(layout);
		layout.bringToFront();
		// The scale is posted, so it runs after the view is added.
		if (scale) uiHandler.post(new ScaleFromBottomRunnable(this));
	}

	public void setViewMode(View view, String mode) {
		// Any mode other than "show" uses GONE, which hides the view and drops it from the layout.
		view.setVisibility(mode.equals("show") ? View.VISIBLE : View.GONE);
	}

	//Get an image file as a bitmap source.
	public BitmapDrawable findBitmapSource(String file) {
		return new BitmapDrawable(getResources(), FileUtils.path(file, appPath));
	}

	//Call a public method of this activity with a string argument.
	public void invokeMethod(String name, String arg) 
	{
		try {
			// getMethod finds only public methods taking one String, searched on the runtime class
			// (such as NewActivity); a missing method or a thrown exception is logged, not raised.
			getClass().getMethod(name, String.class).invoke(this, arg);
		} catch (Exception e) {
			Log.e(TAG, "Invoke failed: " + name, e);
		}
	}
}
