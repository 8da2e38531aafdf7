/*
 * Builds a hidden dialog for choosing the language, look-and-feel name and date format, which are
 * stored as LANG, STYLE and DATEFORMAT_IS_FR in CL_Parameters. It loads them once, in the
 * constructor. Save writes them back, shows translated message 63 and hides the dialog. No other
 * control writes the parameters.
 */
package Options;

import Application.CL_Application;
import Application.Model.CL_Languages;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Bean.CL_BeanLanguage;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CL_StyleDialog extends JDialog implements CL_Constants,ActionListener,Serializable 
{
	private static final long serialVersionUID = 4790804931016682934L;
	private JButton m_btnSave = null;
	private JComboBox m_cboLang = null;
	private JComboBox m_cboStyle = null;
	private JComboBox m_cboDate = null;

	public CL_StyleDialog()
	{
	    setFont(FONT_ARIAL_PLAIN_12);
		setTitle(CL_Translations.translateByID(15, CL_Application.m_sLang));
            	setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		JPanel pnlDatas = new JPanel();
		pnlDatas.setLayout(new GridLayout(3, 2, 3, 3));
		pnlDatas.add(CL_AWT.createLabel150B(CL_Translations.translateByID(14, CL_Application.m_sLang)));
		m_cboLang = CL_AWT.createCombo120();
		// Languages are added in the order selectAll returns them. restoreParameters and
		// updateParameters treat a language ID as a position in this combo, so each ID must equal
		// that language's index in the list.
		ArrayList<CL_BeanLanguage> al = CL_Languages.selectAll();
		for (int i = 0; i < al.size(); i++)
		{
			m_cboLang.addItem(al.get(i).getCountry());
		}
		pnlDatas.add(m_cboLang);
		pnlDatas.add(CL_AWT.createLabel150B(CL_Translations.translateByID(10, CL_Application.m_sLang)));
		// STYLE is stored as one of these names.
		String[] styleList =
		{
			"Java", "Windows", "Motif", "GTK", "Kunststoff", "MacOS"
		};
		m_cboStyle = CL_AWT.createCombo120(styleList);
		pnlDatas.add(m_cboStyle);
		pnlDatas.add(CL_AWT.createLabel150B(CL_Translations.translateByID(49, CL_Application.m_sLang)));
		// Index 0 is the day-first format and index 1 is the month-first format.
		String[] dateList =
		{
			"dd/MM/yyyy", "MM/dd/yyyy"
		};
		m_cboDate = CL_AWT.createCombo120(dateList);
		pnlDatas.add(m_cboDate);
                getContentPane().add(pnlDatas, BorderLayout.CENTER);
		JPanel pnlButtons = new JPanel();
		pnlButtons.add(m_btnSave = CL_AWT.createButton120(this, CL_Translations.translateByID(12, CL_Application.m_sLang)));
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		restoreParameters();

		pack();
		setResizable(false);
		setLocationRelativeTo(null);
		setVisible(false);
	}
	private void restoreParameters()
	{
		// LANG is a code. It is mapped to a language whose ID is used as the combo index, which
		// turns the stored code back into a position.
		m_cboLang.setSelectedIndex(CL_Languages.selectByCode(CL_Parameters.get("LANG")).getID());
		// A non-editable JComboBox ignores a value that is not in its list, so an unknown STYLE
		// leaves the first entry selected.
		m_cboStyle.setSelectedItem(CL_Parameters.get("STYLE"));
		// A true DATEFORMAT_IS_FR selects dd/MM/yyyy, and any other value, including a missing
		// one, selects MM/dd/yyyy.
		if (Boolean.parseBoolean(CL_Parameters.get("DATEFORMAT_IS_FR"))){m_cboDate.setSelectedIndex(0);}
		else
		{
			m_cboDate.setSelectedIndex(1);
		}
	}
	private void updateParameters()
	{
		// Turns the combo position back into a language code through selectByID. For example,
		// position 2 stores the code of the language whose ID is 2.
		CL_Parameters.set("LANG", CL_Languages.selectByID(m_cboLang.getSelectedIndex()).getCode());
		CL_Parameters.set("STYLE", m_cboStyle.getSelectedItem().toString());
		// Stores "true" only when dd/MM/yyyy, at index 0, is chosen.
		CL_Parameters.set("DATEFORMAT_IS_FR",(m_cboDate.getSelectedIndex()==0)+"");
	}
	public void actionPerformed(ActionEvent e)
	{
	    if (e.getSource() == m_btnSave)
	    {
	        updateParameters();
                // The parameters are written before the message is shown, so they are already
                // stored while the message is open.
                CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(63,CL_Application.m_sLang)
                        ),"DownloadChecker",JOptionPane.INFORMATION_MESSAGE);
	        setVisible(false);
	      }
	}
}
