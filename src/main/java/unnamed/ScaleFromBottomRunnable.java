package unnamed;

import com.smartphoneremote.ioioscript.IOIOScript;

// Fires the "ScaleFromBottom" event on the script's event handler, if one is set.
public final class ScaleFromBottomRunnable implements Runnable
{
	private IOIOScript script;
	public ScaleFromBottomRunnable(IOIOScript script) {
		this.script = script;
	}
	
	@Override
	public final void run() {
		if (script.scriptEvents != null)
			script.scriptEvents.OnEvent("ScaleFromBottom");
	}
}
