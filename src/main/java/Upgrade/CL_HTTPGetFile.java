package Upgrade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JProgressBar;

public class CL_HTTPGetFile {
	/**
	 * Saves the body that the URL answers into the file, making its folders; true on success.
	 */
	public static boolean getFile(String _sURL, String _sPath) {
		return getFile(_sURL, _sPath, null);
	}

	/**
	 * The same, while the bar, when there is one, follows the transfer.
	 */
	static boolean getFile(String _sURL, String _sPath, JProgressBar _bar) {
		new File(_sPath).getAbsoluteFile().getParentFile().mkdirs();
		try {
			URLConnection conn = new URL(_sURL).openConnection();
			// The file is opened only once the server has answered, so a failed request leaves
			// an earlier file as it was.
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(_sPath)) {
				if (_bar != null) {
					_bar.setMaximum(conn.getContentLength());
					_bar.setIndeterminate(conn.getContentLength() <= 0);
				}
				byte[] buffer = new byte[4096];
				int numRead = 0;
				while ((numRead = in.read(buffer)) != -1) {
					out.write(buffer, 0, numRead);
					if (_bar != null) _bar.setValue(_bar.getValue() + numRead);
				}
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
