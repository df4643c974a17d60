package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.smartphoneremote.ioioscript.IOIOScript;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

// File helpers for the bridge. A path not starting with "/" is under the app folder;
// a read that finds no file there looks in the assets.
public final class FileUtils
{
	//A path not starting with "/" is under the app folder.
	public static String path(String path, String appPath) {
		return path.startsWith("/") ? path : appPath + path;
	}

	private static InputStream open(AssetManager amgr, String path, String appPath) throws IOException
	{
		File file = new File(path(path, appPath));
		if(file.isFile()) return new FileInputStream(file);
		return amgr.open(path);
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buf = new byte[4096];
		for(int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		in.close();
		out.close();
	}

	private static void write(File file, byte[] data, boolean append) throws IOException
	{
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file, append);
		out.write(data);
		out.close();
	}

	//Save base64 data to a file in a folder.
	static void saveData(String path, String dir, String base64, String options, String appPath)
	{
		try {
			if(dir != null && dir.length() > 0) path = dir + "/" + path;
			write(new File(path(path, appPath)), Base64.decode(base64, Base64.DEFAULT), false);
		} catch (Exception e) {
			Log.e(IOIOScript.TAG, "Save data failed: " + path, e);
		}
	}

	static void writeText(String file, String text, String appPath) {
		writeFile(path(file, appPath), text, false, null, "");
	}

	//Write or append text to a file (the last two arguments are not used).
	static void writeFile(String filename, String text, boolean append, String unused, String unused2)
	{
		try {
			write(new File(path(filename, IOIOScript.appPath)), text.getBytes("UTF-8"), append);
		} catch (IOException e) {
			Log.e(IOIOScript.TAG, "Write failed: " + filename, e);
		}
	}

	//Assets are read-only: write the file under the app folder instead.
	static void writeAsset(AssetManager amgr, String filename, String text, boolean append, boolean unused, String unused2) {
		writeFile(filename, text, append, null, "");
	}

	//Read a text file, or the asset of that name.
	static String readText(AssetManager amgr, String path, String type, String appPath)
	{
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(open(amgr, path, appPath), out);
			return out.toString("UTF-8");
		} catch (IOException e) {
			Log.e(IOIOScript.TAG, "Read failed: " + path, e);
			return null;
		}
	}

	static void deleteFile(String path, String appPath) {
		new File(path(path, appPath)).delete();
	}

	private static void delete(File file)
	{
		File[] files = file.listFiles();
		if(files != null) for(File f : files) delete(f);
		file.delete();
	}

	//Delete a file, or a folder with its contents.
	static void deletePath(String path, String appPath) {
		delete(new File(path(path, appPath)));
	}

	static boolean exists(AssetManager amgr, String path, String appPath)
	{
		try {
			open(amgr, path, appPath).close();
			return true;
		} catch (IOException e) {
			return new File(path(path, appPath)).exists();
		}
	}

	static boolean isFolder(String path, String appPath) {
		return new File(path(path, appPath)).isDirectory();
	}

	private static void addNames(AssetManager amgr, String folder, String sub, String type, int depth, ArrayList<String> names) throws IOException
	{
		String dir = sub.length() > 0 ? folder + "/" + sub : folder;
		String[] files = amgr == null ? new File(dir).list() : amgr.list(dir);
		if(files == null) return;
		for(String f : files) 
		{
			String name = sub.length() > 0 ? sub + "/" + f : f;
			if(type == null || f.endsWith(type)) names.add(name);
			if(depth > 1) addNames(amgr, folder, name, type, depth - 1, names);
		}
	}

	//List a folder (or asset folder) to a depth as a JS array body of names of the given type.
	static String listFolder(AssetManager amgr, String folder, String type, String separator, boolean quote, 
			int depth, String appPath, boolean alphaSort, boolean fullPath)
	{
		String dir = path(folder, appPath);
		if(new File(dir).isDirectory()) amgr = null;
		else dir = folder;
		if(dir.endsWith("/")) dir = dir.substring(0, dir.length() - 1);
		ArrayList<String> names = new ArrayList<String>();
		try {
			addNames(amgr, dir, "", type, depth, names);
		} catch (IOException e) {
			Log.e(IOIOScript.TAG, "List failed: " + folder, e);
		}
		if(alphaSort) Collections.sort(names);
		String list = "";
		for(String name : names)
		{
			if(fullPath) name = dir + "/" + name;
			if(quote) name = "\"" + name + "\"";
			list += (list.length() > 0 ? separator : "") + name;
		}
		return list;
	}

	//Copy a file from its source folder to the same place under the destination folder.
	static void copyFile(Context context, File file, String srcFolder, String dstFolder)
	{
		String src = file.getPath();
		File dst = new File(path(dstFolder, IOIOScript.appPath), src.substring(path(srcFolder, IOIOScript.appPath).length()));
		try {
			dst.getParentFile().mkdirs();
			copy(new FileInputStream(file), new FileOutputStream(dst));
		} catch (IOException e) {
			Log.e(IOIOScript.TAG, "Copy failed: " + src, e);
		}
	}

	static String getSetting(Context context, String name, String defValue, String prefsName) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(name, defValue);
	}

	static void saveToGallery(Context context, String name, Bitmap bitmap, String title) {
		MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, name);
	}

	static int parseInt(String value) {
		return Integer.parseInt(value);
	}

	static float parseFloat(String value) {
		return Float.parseFloat(value);
	}
}
