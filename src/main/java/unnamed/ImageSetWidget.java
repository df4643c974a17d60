package unnamed;

import android.content.Context;

// A set of the images in a folder.
final class ImageSetWidget
{
	private Context context;
	private ScriptBridge bridge;
	private String dir;
	private String options;

	ImageSetWidget(Context context, ScriptBridge bridge, String dir, String options) {
		this.context = context;
		this.bridge = bridge;
		this.dir = dir;
		this.options = options;
	}
}
