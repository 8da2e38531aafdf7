/*
 * Builds a hidden options dialog for the retry and keep counts, a choice among three actions, and
 * an open-after-work flag. It loads these values from CL_Parameters when it is built. Save copies
 * the widget state back into CL_Parameters, and Cancel reloads the stored values; either button
 * then hides the dialog. The getters read the live widgets, so after either button they match what
 * CL_Parameters holds.
 */
package Options;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

public class CL_ParameterDialog extends JDialog implements CL_Constants,ActionListener
{
	private static final long serialVersionUID = -7679594664347986420L;
	/**
	 * The button fields are compared by reference against the event source in actionPerformed.
	 */
	private JButton m_btnSave = null;
	private JButton m_btnCancel = null;
	private JRadioButton m_radDoNothing = null;
	private JRadioButton m_radDoAsk = null;
	private JRadioButton m_radDoDownload = null;
	private JCheckBox m_chkOpenAfterWork = null;
	private JSpinner m_spinRetry =  null;
	private JSpinner m_spinKeep =  null;

	public CL_ParameterDialog()
	{
		setTitle(CL_Translations.translateByID(16, CL_Application.m_sLang));
            	setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		JPanel pnl = new JPanel();
		// Ten rows in one column, one row for each of the ten components added below, including
		// the blank labels used as spacers.
		pnl.setLayout(new GridLayout(10, 1, 3, 3));
		JPanel pnlRetry = new JPanel();
		pnlRetry.add(CL_AWT.createLabel400B(CL_Translations.translateByID(55, CL_Application.m_sLang)));
		// The count runs from 1 to 10 in steps of 1. Its text field is read-only, so only the
		// arrows change the value, and it cannot leave that range.
		m_spinRetry = new JSpinner(new SpinnerNumberModel(1, 1, 10, 1));
		m_spinRetry.setFont(FONT_ARIAL_PLAIN_14);
		m_spinRetry.setPreferredSize(new Dimension(50,23));
		((JSpinner.NumberEditor)m_spinRetry.getEditor()).getTextField().setEditable(false);
		((JSpinner.NumberEditor)m_spinRetry.getEditor()).getTextField().setHorizontalAlignment(JTextField.RIGHT);
		pnlRetry.add(m_spinRetry);
		pnl.add(pnlRetry);
		JPanel pnlKeep = new JPanel();
		pnlKeep.add(CL_AWT.createLabel400B(CL_Translations.translateByID(56, CL_Application.m_sLang)));
		m_spinKeep = new JSpinner(new SpinnerNumberModel(1, 1, 10, 1));
		m_spinKeep.setFont(FONT_ARIAL_PLAIN_14);
		m_spinKeep.setPreferredSize(new Dimension(50,23));
		((JSpinner.NumberEditor)m_spinKeep.getEditor()).getTextField().setEditable(false);
		((JSpinner.NumberEditor)m_spinKeep.getEditor()).getTextField().setHorizontalAlignment(JTextField.RIGHT);
		pnlKeep.add(m_spinKeep);
		pnl.add(pnlKeep);
		pnl.add(new JLabel(""));
		pnl.add(CL_AWT.createLabel400B(CL_Translations.translateByID(54, CL_Application.m_sLang)));
		pnl.add(m_radDoNothing = CL_AWT.createRadio400(CL_Translations.translateByID(32, CL_Application.m_sLang), true));
		pnl.add(m_radDoAsk = CL_AWT.createRadio400(CL_Translations.translateByID(33, CL_Application.m_sLang), false));
		pnl.add(m_radDoDownload = CL_AWT.createRadio400(CL_Translations.translateByID(34, CL_Application.m_sLang), false));
		// The group allows only one of the three radios to be on at a time.
		ButtonGroup gb = new ButtonGroup();
		gb.add(m_radDoNothing);
		gb.add(m_radDoAsk);
		gb.add(m_radDoDownload);
		pnl.add(new JLabel(""));
		pnl.add(m_chkOpenAfterWork = CL_AWT.createCheckBox400(CL_Translations.translateByID(78, CL_Application.m_sLang)));
		pnl.add(new JLabel(""));
		getContentPane().add(pnl, BorderLayout.CENTER);
		JPanel pnlButtons = new JPanel();
		pnlButtons.add(m_btnSave = CL_AWT.createButton120(this, CL_Translations.translateByID(12, CL_Application.m_sLang)));
		pnlButtons.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(11, CL_Application.m_sLang)));
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		// Loads the stored values into the widgets before pack(), so the dialog opens showing
		// them. The dialog stays hidden until a caller shows it.
		restoreParameters();

		pack();
		setResizable(false);
		setLocationRelativeTo(null);
		setVisible(false);
	}
	/**
	 * Copies CL_Parameters into the widgets. RETRYS and KEEPS must hold integer text, or new
	 * Integer throws NumberFormatException.
	 */
	private void restoreParameters()
	{
		m_radDoNothing.setSelected(Boolean.parseBoolean(CL_Parameters.get("DONOTHING")));
		m_radDoAsk.setSelected(Boolean.parseBoolean(CL_Parameters.get("DOASK")));
		m_radDoDownload.setSelected(Boolean.parseBoolean(CL_Parameters.get("DODOWNLOAD")));
                m_chkOpenAfterWork.setSelected(Boolean.parseBoolean(CL_Parameters.get("OPENAFTERWORK")));
		m_spinRetry.setValue(new Integer(CL_Parameters.get("RETRYS")));
		m_spinKeep.setValue(new Integer(CL_Parameters.get("KEEPS")));
	}
	/**
	 * Writes the widget state back as strings: the booleans as "true" or "false" and the counts as
	 * their decimal text, which is the form restoreParameters parses.
	 */
	private void saveParameters()
	{
		CL_Parameters.set("DONOTHING",m_radDoNothing.isSelected()+"");
		CL_Parameters.set("DOASK",m_radDoAsk.isSelected()+"");
		CL_Parameters.set("DODOWNLOAD",m_radDoDownload.isSelected()+"");
                CL_Parameters.set("OPENAFTERWORK",m_chkOpenAfterWork.isSelected()+"");
		CL_Parameters.set("RETRYS",m_spinRetry.getValue().toString());
		CL_Parameters.set("KEEPS",m_spinKeep.getValue().toString());
	}
	public void actionPerformed(ActionEvent e)
	{
		     if (e.getSource()==m_btnSave){saveParameters();
                                                    setVisible(false);}
                else if (e.getSource()==m_btnCancel){restoreParameters();
                                                    setVisible(false);}
	}
	public boolean getDoNothing(){return m_radDoNothing.isSelected();}
	public boolean getDoAsk(){return m_radDoAsk.isSelected();}
	public boolean getDoDownload(){return m_radDoDownload.isSelected();}
        public boolean getOpenAfterWork(){return m_chkOpenAfterWork.isSelected();}
	/**
	 * The spinner holds an Integer, so its text always parses.
	 */
	public int getRetrys(){return Integer.parseInt(m_spinRetry.getValue().toString());}
	public int getKeeps(){return Integer.parseInt(m_spinKeep.getValue().toString());}
}
