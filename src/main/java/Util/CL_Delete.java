/*
 * Deletes a file, or an empty folder, and tells whether it worked.
 */
package Util;

import java.io.File;

public class CL_Delete {
	public static boolean delete(File _f) {
		return _f.delete();
	}
}
