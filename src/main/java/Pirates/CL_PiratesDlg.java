package Pirates;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Tells that the licence in use is pirated. Its callers show it, then wait before they end the
 * program.
 */
public class CL_PiratesDlg extends JDialog {
	private static final long serialVersionUID = 1L;

	public CL_PiratesDlg() {
		setTitle("DownloadChecker");
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		JLabel lbl = CL_AWT.createLabelB(CL_Translations.translateByID(7, CL_Application.m_sLang));
		lbl.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));
		getContentPane().add(lbl);
		pack();
		setLocationRelativeTo(null);
	}
}
