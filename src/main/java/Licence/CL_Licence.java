package Licence;

import Constants.CL_Constants;

import IP.CL_IP;

import java.awt.Component;

public class CL_Licence implements CL_Constants {
	/**
	 * Asks the licence server whether the name and licence make a valid, unexpired licence: true
	 * only when it answers "yes".
	 */
	public static boolean controlLicence(Component _parent, String _sName, String _sLicence) {
		return "yes".equals(CL_IP.answer(URL_EXPIRES + CL_IP.query(_sName, _sLicence)));
	}
}
