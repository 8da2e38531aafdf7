/*
 * Three labelled fields bound to the record in m_bs. Either initialize() or setID(int) must run
 * before the dialog is shown, because display() and Save both read m_bs. Save copies the fields
 * into the record, adds it to the list file or updates it there, refreshes the surveillances table
 * through the controller and hides the dialog; Cancel only hides it.
 */
package Evrotor;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Surveillances;
import Application.Model.CL_Translations;

import Bean.CL_BeanSurveillance;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits one record of the URL list: its URL, designation and folder. It adds a record after
 * initialize() and changes the one that setID(int) loads.
 */
public class CL_ModifySurveillanceDialog extends JDialog implements CL_Constants, ActionListener {
	private static final long serialVersionUID = 1L;

	private CL_Controller m_controller = null;
	/**
	 * The record being edited; ID 0 until the list has saved it.
	 */
	private CL_BeanSurveillance m_bs = null;
	private JTextField m_txtURL = new JTextField(40);
	private JTextField m_txtDesignation = new JTextField(40);
	private JTextField m_txtPath = new JTextField(40);
	private JButton m_btnSave = null;
	private JButton m_btnCancel = null;

	public CL_ModifySurveillanceDialog(CL_Controller _controller) {
		m_controller = _controller;
		setFont(FONT_ARIAL_PLAIN_12);
		setTitle(CL_Translations.translateByID(6, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		// Both panels use three-row grids with the same gaps, so each label lines up with its
		// field.
		JPanel pnlLabels = new JPanel(new GridLayout(3, 1, 3, 3));
		pnlLabels.add(CL_AWT.createLabel150B(CL_Translations.translateByID(3, CL_Application.m_sLang)));
		pnlLabels.add(CL_AWT.createLabel150B(CL_Translations.translateByID(48, CL_Application.m_sLang)));
		pnlLabels.add(CL_AWT.createLabel150B(CL_Translations.translateByID(5, CL_Application.m_sLang)));
		getContentPane().add(pnlLabels, BorderLayout.WEST);
		JPanel pnlDatas = new JPanel(new GridLayout(3, 1, 3, 3));
		pnlDatas.add(m_txtURL);
		pnlDatas.add(m_txtDesignation);
		pnlDatas.add(m_txtPath);
		getContentPane().add(pnlDatas, BorderLayout.CENTER);
		JPanel pnlButtons = new JPanel();
		pnlButtons.add(m_btnSave = CL_AWT.createButton120(this, CL_Translations.translateByID(12, CL_Application.m_sLang)));
		pnlButtons.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(11, CL_Application.m_sLang)));
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
	}

	/**
	 * Empties the dialog for a new record, whose folder starts at OUT_DIRECTORY.
	 */
	public void initialize() {
		m_bs = new CL_BeanSurveillance();
		m_bs.setPath(CL_Parameters.get("OUT_DIRECTORY"));
		display();
	}

	/**
	 * The record is a fresh copy read from the file, so edits reach the list only on Save. If no
	 * ID matches, m_bs keeps its previous record.
	 */
	public void setID(int _iID) {
		for (CL_BeanSurveillance bs : CL_Surveillances.selectAll()) {
			if (bs.getID() == _iID) m_bs = bs;
		}
		display();
	}

	private void display() {
		m_txtURL.setText(m_bs.getURL());
		m_txtDesignation.setText(m_bs.getDesignation());
		m_txtPath.setText(m_bs.getPath());
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_btnSave) {
			// The URL and folder are trimmed; the designation is kept as typed.
			m_bs.setURL(m_txtURL.getText().trim());
			m_bs.setDesignation(m_txtDesignation.getText());
			m_bs.setPath(m_txtPath.getText().trim());
			// addRecord numbers the record after the highest ID, so with IDs 3 and 7 it becomes 8.
			// m_bs then holds that ID, so a second Save without initialize updates it instead of
			// adding again.
			if (m_bs.getID() == 0) {
				CL_Surveillances.addRecord(m_bs);
			} else {
				CL_Surveillances.updateRecord(m_bs);
			}
			m_controller.getSurveillancesDlg().displayAll();
		}
		// Any other source, including Cancel, only hides the dialog.
		setVisible(false);
	}
}
