package Util;

import java.io.File;

public class CL_Extension {
	/**
	 * The text after the last dot of the name, or "" when it has none.
	 */
	public static String getExtension(File _f) {
		String s = _f.getName();
		int i = s.lastIndexOf('.');
		return i < 0 ? "" : s.substring(i + 1);
	}
}
