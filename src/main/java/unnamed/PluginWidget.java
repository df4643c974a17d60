/*
 * Keeps the context, script bridge, host activity and plugin name passed to its constructor in
 * private fields.
 */
package unnamed;

import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;

// A device plugin widget, named by the plugin.
final class PluginWidget
{
	private Context context;
	private ScriptBridge bridge;
	private IOIOScript host;
	private String name;

	PluginWidget(Context context, ScriptBridge bridge, IOIOScript host, String name) {
		this.context = context;
		this.bridge = bridge;
		this.host = host;
		this.name = name;
	}
}
