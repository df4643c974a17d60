package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.smartphoneremote.ioioscript.IOIOScript;
import com.smartphoneremote.ioioscript.NewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start command's host part: Robolectric, the app's host here, launches IOIOScript on the
// script page named by -Dscript (else the app's own page), with the stand-in board, and prints what it loaded and attached.
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() 
	{
		Intent intent = new Intent();
		String page = System.getProperty("script");
		if (page != null) intent.putExtra(NewActivity.keyFile, new java.io.File(page).getAbsolutePath());
		IOIOScript script = Robolectric.buildActivity(IOIOScript.class, intent).setup().get();
		script.ioioController.ioio = new StubIOIO();
		System.out.println("Loaded: " + shadowOf(script.webView).getLastLoadedUrl());
		System.out.println("Bridge \"app\": " + shadowOf(script.webView).getJavascriptInterface("app"));
		System.out.println("Board: " + script.ioioController.ioio);
		System.out.println("Scripts folder: " + IOIOScript.appPath);
	}
}
