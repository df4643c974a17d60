package unnamed;

import android.util.Log;

import com.smartphoneremote.ioioscript.IOIOScript;

// Fires a JavaScript event in the script's WebView, through the reflected method
// when available, otherwise by loading a URL.
public final class EventFirer implements Runnable
{
	final IOIOScript script;
    final String fnName;
    private int mode;
    
    public EventFirer(IOIOScript s, int mode, String fnName) {
    	script = s;
    	this.mode = mode;
    	this.fnName = fnName;
    }

    @Override
    public final void run() 
    {
		if(script.appState.eventsEnabled) 
		{
			try 
			{
				if(script.jsMethod != null) 
				{
					if(mode < 0) script.jsMethod.invoke(script.webView, fnName, null);
					else script.jsMethod.invoke(script.webView, script.eventScriptPrefix + fnName + script.urlSuffix, null);
				}else{
					script.webView.post(new UrlLoadTask(this));
				}
			} catch (Exception e) {
				Log.e(IOIOScript.TAG, "Posted FireEvent failed!", e);
			}
		}
	}
}
