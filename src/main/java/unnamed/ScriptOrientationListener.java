/*
 * Turns raw orientation-sensor angles into a quadrant code 1–4 stored in the script's
 * screenOrientation. Normal display rotation maps 0°→1, 90°→4, 180°→2 and 270°→3. A display
 * rotated 180° swaps the table to 0°→3, 90°→1, 180°→4 and 270°→2.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.smartphoneremote.ioioscript.IOIOScript;

public final class ScriptOrientationListener extends OrientationEventListener
{
	private IOIOScript script;

	public ScriptOrientationListener(IOIOScript script, Context context, int rate) 
	{
		super(context, rate);
	    this.script = script; 
	}

	@Override
	public final void onOrientationChanged(int orientation) 
	{
	    // Unknown readings, such as a device lying flat, leave the stored value alone.
	    if(orientation == ORIENTATION_UNKNOWN) return;
	    // The current display rotation picks which of the two angle tables applies.
	    int rotation = script.getWindowManager().getDefaultDisplay().getOrientation();

	    if(rotation == Surface.ROTATION_180) {
	    	if((orientation >= 315) || (orientation < 45)) {
	    		if(script.screenOrientation != 3){
	    			script.screenOrientation = 3;
	    		}
	    	}else if((orientation >= 315) || (orientation >= 225)) {
	    		if(script.screenOrientation != 2) {
	    			script.screenOrientation = 2;
	    		}
	    	}else if((orientation < 225) && (orientation >= 135)) {
	    		if(script.screenOrientation != 4) {
	    			script.screenOrientation = 4;
	    		}
	    	}else if((orientation > 45) && (orientation < 135)) {
	    	    script.screenOrientation = 1;
	    	}
	    }else{
	    	if((orientation >= 315) || (orientation < 45)) {
	    		if(script.screenOrientation != 1) {
	    			script.screenOrientation = 1;
	    		}
	    	}else if((orientation >= 315) || (orientation >= 225)) {
	    		if(script.screenOrientation != 3) {
	    			script.screenOrientation = 3;
	    		}
	    	}else if((orientation < 225) && (orientation >= 135)) {
	    		if(script.screenOrientation != 2) {
	    			script.screenOrientation = 2;
	    		}
	    	}else if((orientation > 45) && (orientation < 135)) {
	    	    script.screenOrientation = 4;
	    	}
	    }
	}
}
