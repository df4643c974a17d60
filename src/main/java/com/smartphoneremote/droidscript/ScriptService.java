/*
 * Runs script pages in the background, in a WebView that is never shown. onCreate builds the
 * WebView and an AppState for it, marks the page ready when a load finishes, and publishes the
 * instance in the static field. onStartCommand and runScript load a script file on the main
 * thread. onDestroy clears that field before shutting the AppState down.
 */
package com.smartphoneremote.droidscript;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smartphoneremote.ioioscript.NewActivity;

import unnamed.AppState;

// Runs a script with no screen, in a WebView of its own.
public class ScriptService extends Service
{
	/**
	 * Set in onCreate and cleared in onDestroy; runScript returns at once while it is null.
	 */
	static ScriptService service;
	public WebView webView;
	AppState appState;

	@Override
	public void onCreate() 
	{
		super.onCreate();
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		appState = new AppState(this, null, this, webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				appState.webReady = true;
			}
		});
		service = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		if (intent != null && intent.getStringExtra(NewActivity.keyFile) != null)
			runScript(intent.getStringExtra(NewActivity.keyFile));
		// A sticky restart can deliver a null intent, which the check above skips.
		return START_STICKY;
	}

	//Load a script file in the running service.
	public static void runScript(final String fileName) 
	{
		if (service == null) return;
		// WebView calls must run on the main thread, so the load is posted there; this lets
		// runScript be called from any thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				service.appState.webReady = false;
				service.webView.loadUrl("file://" + fileName);
			}
		});
	}

	@Override
	public void onDestroy() 
	{
		service = null;
		appState.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
