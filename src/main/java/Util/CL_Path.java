package Util;

import java.io.File;

public class CL_Path {
	/**
	 * The program's folder, where Images/, XML/ and Upgrade/ lie: the working directory.
	 */
	public static String getDefault() {
		return System.getProperty("user.dir") + File.separator;
	}
}
