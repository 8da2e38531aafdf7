package Application;

import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;

import Licence.CL_RegistryUser;

import Upgrade.CL_AutomaticUpgradeThread;

import java.util.Map;

import javax.swing.UIManager;

/**
 * The start: the language and the look and feel of the settings, the licence check, the main
 * window, then the automatic check for a new version.
 */
public class CL_Application {
	public static String m_sLang = null;
	public static CL_Controller m_controller = null;

	/**
	 * The look and feel of each name that the style dialog offers.
	 */
	private static final Map<String, String> STYLES = Map.of(
			"Java", "javax.swing.plaf.metal.MetalLookAndFeel",
			"Windows", "com.sun.java.swing.plaf.windows.WindowsLookAndFeel",
			"Motif", "com.sun.java.swing.plaf.motif.MotifLookAndFeel",
			"GTK", "com.sun.java.swing.plaf.gtk.GTKLookAndFeel",
			"Kunststoff", "com.incors.plaf.kunststoff.KunststoffLookAndFeel",
			"MacOS", "com.apple.laf.AquaLookAndFeel");

	public static void main(String[] args) {
		m_sLang = CL_Parameters.get("LANG");
		try {
			UIManager.setLookAndFeel(STYLES.get(CL_Parameters.get("STYLE")));
		} catch (Exception e) {
			// A look and feel that this system lacks keeps the default one.
		}
		CL_RegistryUser.verifyKEYS();
		m_controller = new CL_Controller();
		new CL_AutomaticUpgradeThread(true);
	}
}
