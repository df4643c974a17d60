package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.smartphoneremote.ioioscript.IOIOScript;

// State of a running script: its WebView, bridge and IOIO controller.
public final class AppState
{
	public static boolean paused = false;
	public boolean eventsEnabled = true;
	public IoioController ioio;
	public boolean webReady = false;
	public WebView webView;
	public boolean standalone = false;
	private Context context;

	public AppState(Context context, IOIOScript host, Service service, WebView webView) 
	{
		this.context = context;
		this.webView = webView;
		ScriptBridge bridge = new ScriptBridge(context, host, service, this);
		webView.addJavascriptInterface(bridge, "app");
		ioio = new IoioController(bridge, null);
	}

	//Stop firing events into the script.
	public final void stop() {
		eventsEnabled = false;
	}

	//Stop the script and release the board and the WebView.
	public final void shutdown() 
	{
		stop();
		ioio.close();
		webView.destroy();
	}

	//Send a message to the IDE.
	public final void postMessage(String type, String msg, boolean quiet) 
	{
		Intent intent = new Intent(context.getPackageName() + ".ToIde");
		intent.putExtra("Type", type);
		intent.putExtra("Msg", msg);
		context.sendBroadcast(intent);
	}

	public final void setValue(String name, String value) {
		IOIOScript.appData.put(name, value);
	}
}
