/*
 * Gives a script one IOIO board handle. If the bridge's app already has a controller, its board is
 * reused. Otherwise a new board is created and a daemon thread waits for it to connect. Create and
 * connect failures are logged, not thrown, so ioio stays null if create fails. Each open method
 * builds a pin object bound to this controller and opens it with the script's arguments. close
 * disconnects the board, even one shared with the app's controller.
 */
package unnamed;

import android.util.Log;

import com.smartphoneremote.ioioscript.IEvent;

import ioio.lib.api.IOIO;
import ioio.lib.api.IOIOFactory;

//The IOIO board as a script sees it (the app's controller connects it, others share it).
public final class IoioController
{
	public static String TAG = "IOIO";
	public IOIO ioio;
	public String callback;
	public IEvent events;

	public IoioController(ScriptBridge bridge, String callback)
	{
		this.callback = callback;
		// The bridge doubles as the event sink the pin objects report through.
		events = bridge;
		if(bridge.app.ioio != null) {
			ioio = bridge.app.ioio.ioio;
			return;
		}
		try {
			ioio = IOIOFactory.create();
			Thread t = new Thread(new Runnable() {
				public void run() {
					try {
						ioio.waitForConnect();
					} catch (Exception e) {
						Log.e(TAG, "IOIO connect failed", e);
					}
				}
			});
			// A daemon thread, so a connect that never completes does not keep the JVM alive.
			t.setDaemon(true);
			t.start();
		} catch (Throwable e) {
			Log.e(TAG, "IOIO not available", e);
		}
	}

	public final void close() {
		if(ioio != null) ioio.disconnect();
	}

	public final PwmOutput openPwmOutput(int pin, int freq, String mode)
	{
		PwmOutput pwm = new PwmOutput(this);
		pwm.openPwmOutput(pin, freq, mode);
		return pwm;
	}

	public final PulseInput openPulseInput(int pin, String mode, String options)
	{
		PulseInput pulse = new PulseInput(this, this);
		pulse.openPulseInput(pin, mode, options);
		return pulse;
	}

	public final UartConnection openUart(int rx, int tx, int baud, String parity, int stopbits, String mode)
	{
		UartConnection uart = new UartConnection(this, this);
		uart.openUart(rx, tx, baud, parity, stopbits, mode);
		return uart;
	}
}
