/*
 * Reports whether a URL can be opened for reading. It returns true once the connection yields an
 * input stream and false on any exception, such as a malformed URL or a network or HTTP error.
 */
package Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class CL_URL {
	public static boolean exists(String URLName) {
		boolean isOK = false;
		BufferedReader in = null;

		try {
			URL url = new URL(URLName);
			URLConnection myConnection = url.openConnection();
			in = new BufferedReader(new InputStreamReader(myConnection.getInputStream()));
			isOK = true;
		} catch (Exception e) {
			isOK = false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
		return isOK;
	} 
}
