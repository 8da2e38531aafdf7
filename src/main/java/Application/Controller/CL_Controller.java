/*
 * Builds the main window once at startup. It creates the five dialogs, one menu whose item texts
 * come from translation IDs in the current language, and a status label along the bottom, then
 * packs, centres and shows itself. Menu clicks return to actionPerformed, which tells the items
 * apart by comparing the event source with the stored items. The surveillances dialog's worker
 * threads reach this window to report progress through setMessage, setMessageError and the two
 * icon methods.
 */
package Application.Controller;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Evrotor.CL_ModifySurveillanceDialog;
import Evrotor.CL_SurveillancesDialog;

import Help.CL_AboutDialog;

import Options.CL_ParameterDialog;
import Options.CL_StyleDialog;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The main window: it holds the dialogs, opens them from its menu and shows a status line. Closing
 * it ends the program.
 */
public class CL_Controller extends JFrame implements CL_Constants, ActionListener {
	private static final long serialVersionUID = 1L;

	private CL_SurveillancesDialog m_dlgSurveillances = null;
	private CL_ModifySurveillanceDialog m_dlgAddSurveillance = null;
	private CL_ParameterDialog m_dlgParameters = null;
	private CL_StyleDialog m_dlgStyle = null;
	private CL_AboutDialog m_dlgAbout = null;
	private JMenuItem m_mnuSurveillances = null;
	private JMenuItem m_mnuParameters = null;
	private JMenuItem m_mnuStyle = null;
	private JMenuItem m_mnuAbout = null;
	private JMenuItem m_mnuUpgrade = null;
	private JLabel m_lblMessage = null;

	/**
	 * The surveillances dialog receives this before m_dlgSurveillances is assigned, so
	 * getSurveillancesDlg would return null to any code run during that construction.
	 */
	public CL_Controller() {
		setFont(FONT_ARIAL_PLAIN_12);
		setTitle(SOFTWARE + " " + VERSION);
		setIconFree();
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		m_dlgSurveillances = new CL_SurveillancesDialog(this);
		m_dlgAddSurveillance = new CL_ModifySurveillanceDialog(this);
		m_dlgParameters = new CL_ParameterDialog();
		m_dlgStyle = new CL_StyleDialog();
		m_dlgAbout = new CL_AboutDialog();
		// translateByID returns "" for a missing key, so a missing text gives an empty menu label
		// rather than an error.
		JMenu mnu = new JMenu(CL_Translations.translateByID(2, CL_Application.m_sLang));
		mnu.setFont(FONT_ARIAL_PLAIN_12);
		// actionPerformed matches items by reference, so each item is kept in its field as it is
		// added.
		mnu.add(m_mnuSurveillances = CL_AWT.createMenuItem(this, CL_Translations.translateByID(1, CL_Application.m_sLang)));
		mnu.addSeparator();
		mnu.add(m_mnuParameters = CL_AWT.createMenuItem(this, CL_Translations.translateByID(16, CL_Application.m_sLang)));
		mnu.add(m_mnuStyle = CL_AWT.createMenuItem(this, CL_Translations.translateByID(15, CL_Application.m_sLang)));
		mnu.addSeparator();
		mnu.add(m_mnuUpgrade = CL_AWT.createMenuItem(this, CL_Translations.translateByID(4, CL_Application.m_sLang)));
		mnu.add(m_mnuAbout = CL_AWT.createMenuItem(this, CL_Translations.translateByID(13, CL_Application.m_sLang)));
		JMenuBar bar = new JMenuBar();
		bar.add(mnu);
		setJMenuBar(bar);
		m_lblMessage = CL_AWT.createLabel(" ");
		m_lblMessage.setPreferredSize(new Dimension(600, 40));
		getContentPane().add(m_lblMessage, BorderLayout.SOUTH);
		// pack() sizes the window around the menu bar and the 600 × 40 status label.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_mnuSurveillances) {
			// setVisibleDlg slides the dialog in from the right edge instead of simply showing it.
			m_dlgSurveillances.setVisibleDlg(true);
		} else if (e.getSource() == m_mnuParameters) {
			m_dlgParameters.setVisible(true);
		} else if (e.getSource() == m_mnuStyle) {
			m_dlgStyle.setVisible(true);
		} else if (e.getSource() == m_mnuAbout) {
			// initialize runs before every showing.
			m_dlgAbout.initialize();
			m_dlgAbout.setVisible(true);
		} else if (e.getSource() == m_mnuUpgrade) {
			// Each click starts a new thread object; the flag is false here and true at startup in
			// main.
			new CL_AutomaticUpgradeThread(false);
		}
	}

	public CL_SurveillancesDialog getSurveillancesDlg() {
		return m_dlgSurveillances;
	}

	/**
	 * New records are added through this dialog, while the surveillances dialog builds its own
	 * instance for editing existing rows.
	 */
	public CL_ModifySurveillanceDialog getAddSurveillanceDlg() {
		return m_dlgAddSurveillance;
	}

	/**
	 * The worker threads read the retry count from this dialog before each attempt.
	 */
	public CL_ParameterDialog getParametersDlg() {
		return m_dlgParameters;
	}

	/**
	 * The window icon shows that a job runs.
	 */
	public void setIconWork() {
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/busy.gif"));
	}

	public void setIconFree() {
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
	}

	/**
	 * Normal messages are black; setMessageError shows the same line in red.
	 */
	public void setMessage(String _s) {
		setMessage(_s, Color.BLACK);
	}

	public void setMessageError(String _s) {
		setMessage(_s, Color.RED);
	}

	/**
	 * The jobs' threads call it too; the status line changes on the event thread.
	 */
	private void setMessage(String _s, Color _color) {
		CL_AWT.invokeAndWait(() -> {
			m_lblMessage.setForeground(_color);
			m_lblMessage.setText(_s);
		});
	}
}
