package Upgrade;

import java.nio.file.Files;
import java.nio.file.Paths;

public class CL_UpgradeSoftwares {
	/**
	 * The version that the last downloaded version file holds.
	 */
	public static String VERSIONUPGRADE = "";

	/**
	 * Reads the version on the file's first line and tells whether it is above the current one,
	 * comparing the numbers part by part: 2017.14.1 and 2018.1.0 are above 2017.14.0.
	 */
	public static boolean versionIsHigher(String _sPath, String _sCurrent) {
		try {
			VERSIONUPGRADE = Files.readAllLines(Paths.get(_sPath)).get(0).trim();
			String[] sNew = VERSIONUPGRADE.split("\\.");
			String[] sCurrent = _sCurrent.split("\\.");
			for (int i = 0; i < Math.max(sNew.length, sCurrent.length); i++) {
				int iNew = i < sNew.length ? Integer.parseInt(sNew[i]) : 0;
				int iCurrent = i < sCurrent.length ? Integer.parseInt(sCurrent[i]) : 0;
				if (iNew != iCurrent) return iNew > iCurrent;
			}
		} catch (Exception e) {
		}
		return false;
	}
}
