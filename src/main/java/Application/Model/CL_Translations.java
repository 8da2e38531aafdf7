package Application.Model;

import Util.CL_Path;

import java.util.Properties;

/**
 * The texts of the program, keyed by language code and ID, as "fr.12".
 */
public class CL_Translations {
	private static final Properties TEXTS = CL_Parameters.load(CL_Path.getDefault() + "XML/TRANSLATIONS.XML", null);

	public static String translateByID(int _iID, String _sCode) {
		return TEXTS.getProperty(_sCode + "." + _iID, "");
	}
}
