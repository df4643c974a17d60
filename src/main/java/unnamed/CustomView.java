/*
 * Image view that decodes a media file through a stream, then sets its pixel size and its x and y
 * offsets; relative names resolve under the app folder.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smartphoneremote.ioioscript.IOIOScript;

import java.io.FileInputStream;
import java.io.IOException;

// A view showing an image file at a given size and position.
final class CustomView extends ImageView
{
	private ScriptBridge bridge;

	CustomView(Context context, ScriptBridge bridge, int width, int height, int left, int top, String media) throws IOException {
		super(context);
		this.bridge = bridge;
		FileInputStream in = new FileInputStream(FileUtils.path(media, IOIOScript.appPath));
		// The finally block closes the stream even when decoding throws.
		try { setImageBitmap(BitmapFactory.decodeStream(in)); } finally { in.close(); }
		setLayoutParams(new ViewGroup.LayoutParams(width, height));
		setX(left);
		setY(top);
	}
}
