/*
 * Keeps a copy of the latest sensor event's values and reads back the first three, either by axis
 * letter or joined with commas.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

// Keeps the latest values a sensor reported.
public final class SensorReader implements SensorEventListener
{
	private float[] values = new float[3];

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// Cloned, so the stored array is not the event's own.
		values = event.values.clone();
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

	/**
	 * Any other name, including an uppercase "X", returns 0; a null type throws.
	 */
	public final float getValue(String type) {
		if (type.equals("x")) return values[0];
		if (type.equals("y")) return values[1];
		if (type.equals("z")) return values[2];
		return 0;
	}

	public final String getValueText() {
		return values[0] + "," + values[1] + "," + values[2];
	}
}
