package IP;

/**
 * Asks the licence server whether a name belongs to a pirated licence.
 */
public class CL_IPPirates {
	public static final String URL_PIRATES = "http://www.dc-vendor1.example/IP/pirates.aspx?";

	/**
	 * 0 when the licence is not pirated, 1 or 2 when the server says it is, 9999 when it gives no
	 * answer.
	 */
	public static int forceTest(String _sName) {
		return CL_IP.count(URL_PIRATES + CL_IP.query(_sName, ""));
	}
}
