/*
 * Reads the language list once, on first use of the class, from LANGUAGES.XML through the generic
 * XML list reader of CL_Surveillances; lookups fall back to the first entry.
 */
package Application.Model;

import Bean.CL_BeanLanguage;

import Util.CL_Path;

import java.util.ArrayList;

/**
 * The languages of the program, ordered by ID from 0.
 */
public class CL_Languages {
	private static final ArrayList<CL_BeanLanguage> LANGUAGES = CL_Surveillances.read(CL_Path.getDefault() + "XML/LANGUAGES.XML");

	public static ArrayList<CL_BeanLanguage> selectAll() {
		return LANGUAGES;
	}

	public static CL_BeanLanguage selectByCode(String _sCode) {
		for (CL_BeanLanguage bl : LANGUAGES) {
			if (bl.getCode().equals(_sCode)) return bl;
		}
		// An unknown or null code gives the first language; an empty list makes get(0) throw.
		return LANGUAGES.get(0);
	}

	public static CL_BeanLanguage selectByID(int _iID) {
		return LANGUAGES.get(_iID);
	}
}
