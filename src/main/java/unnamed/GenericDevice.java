package unnamed;

import android.content.Context;

import com.smartphoneremote.ioioscript.IOIOScript;

// A device widget on the host's device link.
final class GenericDevice
{
	private Context context;
	private IOIOScript host;
	private Object link;

	GenericDevice(Context context, IOIOScript host, Object link) {
		this.context = context;
		this.host = host;
		this.link = link;
	}
}
