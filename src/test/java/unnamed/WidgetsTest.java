/*
 * Sends a fake accelerometer event through Robolectric's SensorManager shadow and reads it back
 * through the bridge. It then calls every create factory and checks each result's class name,
 * along with the preferences, database files and dialog the factories leave behind. The dialog's
 * buttons are expected to post script calls named after the labels passed in.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

// Sensors and widget factories, as a script calls them.
public class WidgetsTest extends AppTestBase
{
	@Test
	public void sensorEventReachesTheScript() {
		SensorManager sm = (SensorManager)script.getSystemService("sensor");
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is registered with the shadow before createSensorWidget runs, so it
		// already exists when the widget is created.
		shadowOf(sm).addSensor(acc);
		bridge.createSensorWidget();
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {1, 2, 3}).build());
		// The event's values {1, 2, 3} put y at 2 for sensor 0. A delta of 0 demands an exact
		// match, and the string form joins the three floats with commas.
		assertEquals(2, bridge.getSensorValue(0, "y"), 0);
		assertEquals("1.0,2.0,3.0", bridge.getSensorString(0));
	}

	@Test
	public void factoriesMakeTheirWidgets() throws Exception {
		Object[] made = { bridge.createContextWidget("t"), bridge.createPreview(), bridge.createPlugin("p"),
			bridge.createCallback("f"), bridge.createDevice("Sony"), bridge.createDevice("x"),
			bridge.createServiceCallback("f"), bridge.createScriptFile("t"), bridge.createAudioWidget("t", "f"),
			bridge.createValueWidget(1, "v"), bridge.createStoreWidget("t", "o", "f"), bridge.createListWidget("t", "o"),
			bridge.createImageSetWidget("d", "o"), bridge.createFileWidget("t", "o"), bridge.createBasicWidget("c"),
			bridge.createBridgeWidget(), bridge.createLocationWidget(), bridge.createTimerWidget("t"),
			bridge.createSystemWidget(), bridge.createWindowWidget("f"), bridge.createPowerWidget(),
			bridge.createMediaWidget("t"), bridge.createServiceWidget(), bridge.createAppWidget("t"),
			bridge.createKeyValueStore("k", "v", "tbl"), bridge.createDatabaseWidget("a.db"),
			bridge.createDatabaseWidget(script.getCacheDir() + "/b.db") };
		String names = "";
		// Each simple class name has "Widget" stripped and a space appended, so ContextWidget
		// gives "Context " and the expected string ends with a space.
		for (Object o : made) names += o.getClass().getSimpleName().replace("Widget", "") + " ";
		// Names follow the order of made. Both createDevice calls give different classes, while
		// both createDatabaseWidget calls give Database.
		assertEquals("Context Preview Plugin IoioController SonyDevice GenericDevice "
			+ "ServiceCallback ScriptFile Audio Value Store List ImageSet "
			+ "File Basic Bridge Location Timer System Window "
			+ "Power Media Service App KeyValueStore Database Database ", names);
		// createKeyValueStore("k", "v", "tbl") is expected to write "v" under key "k" in the
		// preferences file "tbl".
		assertEquals("v", script.getSharedPreferences("tbl", 0).getString("k", null));
		// A bare name such as "a.db" goes to the app's database path, while a full path under the
		// cache directory is used as given.
		assertTrue(script.getDatabasePath("a.db").exists());
		assertTrue(new File(script.getCacheDir(), "b.db").exists());
		bridge.createScriptDialog("T", "M", "ok", "no");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("M", shadowOf(d).getMessage());
		// Each button posts _Run with its label argument plus "()", so "ok" gives _Run("ok()").
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("_Run(\"ok()\")", lastEvent());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("_Run(\"no()\")", lastEvent());
	}
}
