package Application.Model;

import Util.CL_Path;

/**
 * The licence file: the encoded name, licence and machine fingerprint (CRYPTO_A, B and C).
 */
public class CL_Licences {
	private static final String FILE = CL_Path.getDefault() + "XML/LICENCE.XML";

	public static String get(String _sKey) {
		return CL_Parameters.load(FILE, null).getProperty(_sKey, "");
	}

	public static void set(String _sKey, String _sValue) {
		CL_Parameters.set(FILE, _sKey, _sValue);
	}
}
