/*
 * Offers two file helpers. One copies a file byte for byte in 1 KB chunks, and the other renames a
 * file to a numbered backup, rotating older backups so at most _iVersions remain.
 */
package Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CL_CopyFiles {

	/**
	 * The target is overwritten. An IOException is printed rather than thrown, so a partial copy
	 * is invisible to the caller. Both streams are always closed in finally.
	 */
	public static void copy(File in, File out) {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(in);
			fos = new FileOutputStream(out);
			byte[] buf = new byte[1024];
			int i = 0;
			while ((i = fis.read(buf)) != -1) {
				fos.write(buf, 0, i);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (fis != null) {
				try {
					fis.close();
				}
				catch (IOException e) { }
				fis = null;
			}
			if (fos != null) {
				try {
					fos.close();
				}
				catch (IOException e) { }
				fos = null;
			}
		}
	}
	
	public static void archive(File _f, int _iVersions) {
		if (_f.exists()) {
			String sNewFilename;
			int iIndex = 1;
			String sExtension = CL_Extension.getExtension(_f);
			
			// The ".ext" is cut off and "(n)" inserted before it, so "log.txt" with extension
			// "txt" becomes "log(1).txt".
			sNewFilename = _f.getPath().substring(0, _f.getPath().length() - sExtension.length() - 1) + "(" + iIndex + ")." + sExtension;
			
			// Probes upward for the first index with no existing file.
			while ((new File(sNewFilename)).exists()) {
				iIndex++;
				sNewFilename = _f.getPath().substring(0, _f.getPath().length() - sExtension.length() - 1) + "(" + iIndex + ")." + sExtension;
			}
			
			// For example, with _iVersions 3 and (1) to (3) present, the index reaches 4. Then (1)
			// is deleted, (2) and (3) shift down, and the file becomes (3).
			if (iIndex > _iVersions) {
				iIndex = 1;
				sNewFilename = _f.getPath().substring(0, _f.getPath().length() - sExtension.length() - 1) + "(" + iIndex + ")." + sExtension;
				
				//Delete first file...
				CL_Delete.delete(new File(sNewFilename));
				
				for (int i = 2; i <= _iVersions; i++) {
					String sOldRenameFile = _f.getPath().substring(0, _f.getPath().length() - sExtension.length() - 1) + "(" + i + ")." + sExtension;
					String sNewRenameFile = _f.getPath().substring(0, _f.getPath().length() - sExtension.length() - 1) + "(" + (i - 1) + ")." + sExtension;
					(new File(sOldRenameFile)).renameTo(new File(sNewRenameFile));
				}
				
				iIndex = _iVersions;
				sNewFilename = _f.getPath().substring(0, _f.getPath().length() - sExtension.length() - 1) + "(" + iIndex + ")." + sExtension;
			}
			
			// A missing _f is skipped entirely. The rename result is not checked.
			_f.renameTo(new File(sNewFilename));
		}
	}
	
	
}
