/*
 * Writes, reads, copies, lists and deletes files through the bridge, and checks how it resolves
 * paths. Relative names land under IOIOScript.appPath, paths with a leading slash are taken as
 * they stand, and reads fall back to the bundled assets. It also checks database deletion,
 * standard folders, environment lookups and string escaping.
 */
package unnamed;

import static org.junit.Assert.*;

import com.smartphoneremote.ioioscript.IOIOScript;

import java.io.File;

import org.junit.Test;

// Files a script reads and writes through the bridge, and the path rules under them.
public class FileUtilsTest extends AppTestBase
{
	@Test
	public void scriptWritesReadsCopiesAndDeletesFiles() throws Exception {
		String p = IOIOScript.appPath;
		// Missing parent folders are created, so a/b.txt also makes folder a.
		ScriptBridge.writeTextFile("a/b.txt", "hi");
		assertEquals("hi", bridge.readFile(p + "a/b.txt"));
		assertTrue(bridge.fileExists("a/b.txt"));
		assertFalse(bridge.folderExists("a/b.txt"));
		assertTrue(bridge.folderExists("a"));
		// The data argument is base64 and reads back as Hi.
		ScriptBridge.saveFileData("c.bin", "a", "SGk=", "");
		assertEquals("Hi", bridge.readFile("a/c.bin"));
		// The last flag appends, so x then y gives xy.
		bridge.saveScriptFile("s.js", "x", false);
		bridge.saveScriptFile("s.js", "y", true);
		assertEquals("xy", bridge.readFile("s.js"));
		// Copying into appPath plus d puts the file at d/b.txt.
		bridge.copyFileTo("a/b.txt", "a", p + "d");
		assertEquals("hi", bridge.readFile("d/b.txt"));
		ScriptBridge.removeFile("s.js");
		assertFalse(bridge.fileExists("s.js"));
		// Deleting a folder also removes its contents, and readFile returns null for the missing
		// file.
		ScriptBridge.deleteFile("a");
		assertFalse(bridge.folderExists("a"));
		assertNull(bridge.readFile("a/b.txt"));
	}

	@Test
	public void listFilesByTypeToDepthSortedWithFullPath() {
		for (String f : new String[] {"b.js", "a.txt", "s/c.js", "s/t/d.js"})
			ScriptBridge.writeTextFile("l/" + f, "");
		// The arguments are folder, extension filter, depth and options. Depth 1 lists only direct
		// entries, so the nested .js files are left out.
		assertEquals("[\"b.js\"]", bridge.listFiles("l", ".js", 1, ""));
		// An empty filter lists folders too, and the sort option matches in either case.
		assertEquals("[\"a.txt\",\"b.js\",\"s\"]", bridge.listFiles("l", "", 1, "AlphaSort"));
		assertEquals("[\"b.js\",\"s/c.js\",\"s/t/d.js\"]", bridge.listFiles("l", ".js", 3, "alphasort"));
		// FullPath prefixes each entry with appPath.
		assertEquals("[\"" + IOIOScript.appPath + "l/a.txt\"]", bridge.listFiles("l", ".txt", 2, "FullPath"));
	}

	@Test
	public void relativePathsAreUnderAppPathAndReadsFallBackToAssets() {
		// With no such file under appPath, app.js is read from assets, and index.html counts as
		// existing.
		assertTrue(bridge.readAssetText("app.js", null).contains("function _Run"));
		assertTrue(bridge.fileExists("index.html"));
		// A leading slash names a path outside appPath that does not exist, and the read gives
		// null rather than the asset.
		assertNull(bridge.readFile("/app.js"));
		// A file under appPath takes precedence over the asset of the same name.
		ScriptBridge.writeTextFile("app.js", "mine");
		assertEquals("mine", bridge.readAssetText(IOIOScript.appPath + "app.js", null));
		assertEquals("mine", bridge.readFile("app.js"));
		// Deleting the empty path removes appPath itself, after which listing falls back to the
		// assets.
		ScriptBridge.deleteFile("");
		assertFalse(new File(IOIOScript.appPath).exists());
		assertEquals("[\"index.html\"]", bridge.listFiles("", ".html", 1, ""));
		assertFalse(bridge.fileExists("none"));
	}

	@Test
	public void foldersAndDeleteDatabase() throws Exception {
		// deleteDatabase accepts a name in the app's database folder or a full path, and removes
		// the matching -journal file as well.
		File db = script.getDatabasePath("d.db"), j = new File(db + "-journal");
		db.getParentFile().mkdirs();
		db.createNewFile();
		j.createNewFile();
		assertEquals(db.getParent(), bridge.getDatabaseFolder());
		bridge.deleteDatabase("d.db");
		assertFalse(db.exists() || j.exists());
		ScriptBridge.writeTextFile("x.db", "");
		ScriptBridge.writeTextFile("x.db-journal", "");
		bridge.deleteDatabase(IOIOScript.appPath + "x.db");
		assertFalse(bridge.fileExists("x.db") || bridge.fileExists("x.db-journal"));
		assertTrue(new File(bridge.getPrivateDir("p")).isDirectory());
		assertTrue(ScriptBridge.getStandardDirectory("Music").endsWith("/Music"));
		// An unknown folder name gives an empty string.
		assertEquals("", ScriptBridge.getStandardDirectory("x"));
		assertEquals(System.getenv("EXTERNAL_STORAGE"), ScriptBridge.getPrimaryStoragePath());
		assertEquals(System.getenv("PATH"), ScriptBridge.getEnvVar("PATH"));
	}

	@Test
	public void escapesQuotesBackslashesAndNewLines() {
		assertEquals("a\\\"b\\'c\\\\d\\ne\\r", StringEscaper.escape("a\"b'c\\d\ne\r"));
	}
}
