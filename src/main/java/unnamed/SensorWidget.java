package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

// Starts a reader on the accelerometer and keeps it in the host's sensor list.
final class SensorWidget
{
	private SensorReader reader = new SensorReader();

	SensorWidget(Context context, ScriptBridge bridge) {
		SensorManager sm = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		sm.registerListener(reader, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		bridge.host.sensors.put(bridge.host.sensors.size(), reader);
	}
}
