/*
 * Runs off the script thread. It posts a marker task to the script handler and blocks until that
 * marker runs, by which point the work queued before it has run. Then it posts hideWaitDialog to
 * the UI handler.
 */
package unnamed;

import android.util.Log;

import com.smartphoneremote.ioioscript.IOIOScript;

import java.util.concurrent.CountDownLatch;

// Waits for the script's current work to return, then hides the wait dialog.
final class WaitThreadTask implements Runnable
{
	private ScriptBridge bridge;
	private boolean enableAnim;

	WaitThreadTask(ScriptBridge bridge, boolean enableAnim) {
		this.bridge = bridge;
		this.enableAnim = enableAnim;
	}

	@Override
	public final void run() 
	{
		final CountDownLatch done = new CountDownLatch(1);
		bridge.host.scriptHandler.post(new Runnable() {
			public void run() { done.countDown(); }
		});
		try {
			done.await();
		} catch (InterruptedException e) {
			// An interrupt is only logged; the dialog is still hidden.
			Log.e(IOIOScript.TAG, "Wait thread interrupted", e);
		}
		bridge.host.uiHandler.post(new Runnable() {
			public void run() { bridge.hideWaitDialog(); }
		});
	}
}
