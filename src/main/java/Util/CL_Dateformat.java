package Util;

import Application.Model.CL_Parameters;

import Constants.CL_Constants;

import java.text.DateFormat;

public class CL_Dateformat implements CL_Constants {
	/**
	 * The date and time format chosen in the style dialog: day first when DATEFORMAT_IS_FR is true.
	 */
	public static DateFormat getddMMyyyyHHmm() {
		return Boolean.parseBoolean(CL_Parameters.get("DATEFORMAT_IS_FR")) ? DATEFORMATddMMyyyyHHmm : DATEFORMATMMddyyyyHHmm;
	}
}
