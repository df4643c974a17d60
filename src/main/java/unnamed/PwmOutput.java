package unnamed;

import android.util.Log;

import ioio.lib.api.exception.ConnectionLostException;

final class PwmOutput
{
	private IoioController controller;
	private PwmHandle pwm;

	PwmOutput(IoioController controller) 
	{
		this.controller = controller;
	}

	final public void openPwmOutput(int pin, int freq, String mode)
	{
    	Log.d(IoioController.TAG, "IOIO: **** Opening PWM Output ***********");
  		try {
  			OutputMode m = OutputMode.NORMAL;
  			mode = mode.toLowerCase();
  			if(mode.indexOf("opendrain") >= 0) m = OutputMode.OPEN_DRAIN;
  			pwm = controller.ioio.openPwmOutput(new PwmPinSpec(pin, m), freq);
  		} catch (Exception e) {
    		Log.e(IoioController.TAG, "Unexpected IOIO error opening PWM output", e);
    		controller.ioio.reset();
  		}
	}

	public final void setDutyCycle(float dutyCycle)
	{
	   	try {
	       	Log.d(IoioController.TAG, "****** IOIO: SetDutyCycle **********" + dutyCycle);
	       	pwm.setDutyCycle(dutyCycle);
	   	}catch (ConnectionLostException e) {
	   		Log.e(IoioController.TAG, "IOIO Connection lost", e);
	   	}
	}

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
