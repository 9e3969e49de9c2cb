/*
 * Stand-in for the QR-code scanner (the camera and its decoder), which cannot be had here: no camera is opened. A scan
 * hands back the text of the code held before the camera, as the scanner would; only a test's own call to setText
 * holds a code there. With none, the scan reads nothing (null), as when the user leaves the scanner.
 */
package scanner;

public class ScannerStandIn {

	private static String text;

	/** For tests only: the text of the code that later scans read. */
	public static void setText(String code) {
		text = code;
	}

	public static String scan() {
		return text;
	}
}
