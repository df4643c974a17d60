/*
 * Wraps one IOIO pulse input. openPulseInput parses mode and option strings into pull, clock rate
 * and pulse mode, then opens the pin. The getters read the open input, returning 0 when it is
 * missing or the read fails. close releases it. Errors when opening or closing trigger a soft
 * reset of the board.
 */
package unnamed;

import android.util.Log;

import ioio.lib.api.DigitalInput;
import ioio.lib.api.PulseInput.ClockRate;
import ioio.lib.api.PulseInput.PulseMode;
import ioio.lib.api.exception.ConnectionLostException;

final class PulseInput
{
	private IoioController controller;
	private ioio.lib.api.PulseInput pulseInput;

	public PulseInput(IoioController controller, IoioController eventHolder) 
	{
		this.controller = controller;
	}

	/**
	 * Call before the getters. A failed open leaves pulseInput as it was, so later reads return 0
	 * if nothing was opened.
	 */
	public final void openPulseInput(int pin, String mode, String options)
	{
    	Log.d(IoioController.TAG, "IOIO: **** Opening Pulse Input ***********");
		try {
			options = options.toLowerCase();
			mode = mode.toLowerCase();
			// Defaults: floating pin, 16 MHz clock, positive pulse measurement.
			DigitalInput.Spec.Mode pull = DigitalInput.Spec.Mode.FLOATING;
			ClockRate rate = ClockRate.RATE_16MHz;
			PulseMode pulseMode = PulseMode.POSITIVE;
			
			// Pull is taken from options and clock rate from mode, matching by substring
			// case-insensitively.
			if(options.indexOf("pullup") >= 0) pull = DigitalInput.Spec.Mode.PULL_UP;
			else if(options.indexOf("pulldown") >= 0) pull = DigitalInput.Spec.Mode.PULL_DOWN;
			
			if(mode.indexOf("16mhz") >= 0) rate = ClockRate.RATE_16MHz;
			else if(mode.indexOf("2mhz") >= 0) rate = ClockRate.RATE_2MHz;
			else if(mode.indexOf("250khz") >= 0) rate = ClockRate.RATE_250KHz;
			else if(mode.indexOf("62khz") >= 0) rate = ClockRate.RATE_62KHz;
			
			// "freq" is checked last because it is a substring of "freqscale4" and "freqscale16".
			// For example "freqscale16" gives FREQ_SCALE_16, while plain "freq" gives FREQ.
			if(options.indexOf("negative") >= 0) pulseMode = PulseMode.NEGATIVE;
			else if(options.indexOf("freqscale4") >= 0) pulseMode = PulseMode.FREQ_SCALE_4;
			else if(options.indexOf("freqscale16") >= 0) pulseMode = PulseMode.FREQ_SCALE_16;
			else if(options.indexOf("freq") >= 0) pulseMode = PulseMode.FREQ;
			
			// The final true requests double-precision measurement from the IOIO library.
			pulseInput = controller.ioio.openPulseInput(new DigitalInput.Spec(pin, pull), rate, pulseMode, true);
			
		} catch (Exception e) {
    		Log.e(IoioController.TAG, "Unexpected IOIO error opening pulse input", e);
    		// A soft reset returns the board's pins to their initial state. A lost connection
    		// during the reset is ignored.
    		try { controller.ioio.softReset(); } catch (ConnectionLostException x) {}
		}			
	}

	/**
	 * Returns 0 when no input is open, or when the read is interrupted or the connection is lost.
	 */
	public final float getFrequency(boolean inSeconds)
	{
		float result = 0.0f;
		try {
	    	Log.d(IoioController.TAG, "****** IOIO: GetFrequency **********");
	    	if(pulseInput != null) result = pulseInput.getFrequency();
		}catch (InterruptedException e) {
			Log.e(IoioController.TAG, "IOIO Interrupted", e);
		}catch (ConnectionLostException e) {
			Log.e(IoioController.TAG, "IOIO Connection lost", e);
		}
		return result;
	}

	/**
	 * Same fallback as getFrequency: 0 when unopened or when the read fails.
	 */
	public final float getDuration(boolean inSeconds)
	{
		float result = 0.0f;
		try {
	     	Log.d(IoioController.TAG, "****** IOIO: GetDuration **********");
	    	if(pulseInput != null) result = pulseInput.getDuration();
		}catch (InterruptedException e) {
			Log.e(IoioController.TAG, "IOIO Interrupted", e);
		}catch (ConnectionLostException e) {
			Log.e(IoioController.TAG, "IOIO Connection lost", e);
		}
		return result;
	}
	
	public final void close()
	{
		try {
			// If no input was opened, the null dereference lands in the catch and also causes a
			// soft reset.
			pulseInput.close();
		} catch (Exception e) {
			Log.e(IoioController.TAG, "Unexpected IOIO error closing pulse input", e);
			try { controller.ioio.softReset(); } catch (ConnectionLostException x) {}
		}		
	}
}
