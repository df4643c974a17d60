/*
 * Wraps one IOIO PWM output. openPwmOutput opens the pin at a frequency, after which the duty
 * cycle or pulse width can be set and the output closed. Open failures trigger a soft reset.
 */
package unnamed;

import android.util.Log;

import ioio.lib.api.DigitalOutput;
import ioio.lib.api.exception.ConnectionLostException;

final class PwmOutput
{
	private IoioController controller;
	private ioio.lib.api.PwmOutput pwm;

	PwmOutput(IoioController controller) 
	{
		this.controller = controller;
	}

	/**
	 * freq is in Hz. A mode containing "opendrain" selects an open-drain output, and any other
	 * mode gives a normal push-pull output.
	 */
	final public void openPwmOutput(int pin, int freq, String mode)
	{
    	Log.d(IoioController.TAG, "IOIO: **** Opening PWM Output ***********");
  		try {
  			DigitalOutput.Spec.Mode m = DigitalOutput.Spec.Mode.NORMAL;
  			mode = mode.toLowerCase();
  			if(mode.indexOf("opendrain") >= 0) m = DigitalOutput.Spec.Mode.OPEN_DRAIN;
  			pwm = controller.ioio.openPwmOutput(new DigitalOutput.Spec(pin, m), freq);
  		} catch (Exception e) {
    		Log.e(IoioController.TAG, "Unexpected IOIO error opening PWM output", e);
    		try { controller.ioio.softReset(); } catch (ConnectionLostException x) {}
  		}
	}

	/**
	 * Expects a fraction from 0 to 1, for example 0.25 for a quarter high. Must follow a
	 * successful open, since pwm is otherwise null and only a lost connection is caught.
	 */
	public final void setDutyCycle(float dutyCycle)
	{
	   	try {
	       	Log.d(IoioController.TAG, "****** IOIO: SetDutyCycle **********" + dutyCycle);
	       	pwm.setDutyCycle(dutyCycle);
	   	}catch (ConnectionLostException e) {
	   		Log.e(IoioController.TAG, "IOIO Connection lost", e);
	   	}
	}

	/**
	 * Pulse width is in microseconds and has the same open precondition as setDutyCycle.
	 */
	final public void setPulseWidth(int pulseWidth)
	{
	   	try {
	       	Log.d(IoioController.TAG, "****** IOIO: SetPulseWidth **********" + pulseWidth);
	       	pwm.setPulseWidth(pulseWidth);
	   	}catch (ConnectionLostException e) {
	   		Log.e(IoioController.TAG, "IOIO Connection lost", e);
	   	}
	}
	
	final public void close()
	{
		pwm.close();
	}
}
