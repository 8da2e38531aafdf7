package IP;

import Constants.CL_Constants;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The installations that the licence server counts for a licence.
 */
public class CL_IP implements CL_Constants {
	/**
	 * Records this installation and gives the number of installations that the server counts, or
	 * 9999 when it gives no answer.
	 */
	public static int insertIP(String _sName, String _sLicence) {
		return count(URL_INSTALLED + query(_sName, _sLicence) + "&action=insert");
	}

	/**
	 * Removes this installation and gives the number left, or 9999 when the server gives no answer.
	 */
	public static int insertIP3(String _sName, String _sLicence) {
		return count(URL_INSTALLED + query(_sName, _sLicence) + "&action=remove");
	}

	public static String query(String _sName, String _sLicence) {
		return "name=" + URLEncoder.encode(_sName, StandardCharsets.UTF_8) + "&licence=" + URLEncoder.encode(_sLicence, StandardCharsets.UTF_8);
	}

	/**
	 * The number that the server answers, or 9999 when it gives none.
	 */
	static int count(String _sURL) {
		try {
			return Integer.parseInt(answer(_sURL));
		} catch (Exception e) {
			return 9999;
		}
	}

	/**
	 * The text that the server answers, trimmed, or null when it gives no answer.
	 */
	public static String answer(String _sURL) {
		try (InputStream in = new URL(_sURL).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		} catch (Exception e) {
			return null;
		}
	}
}
