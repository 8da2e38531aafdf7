/*
 * Builds and runs the about dialog: a fixed single-column layout with the version, translated
 * text, two links and an uninstall button, plus a close button below. The constructor lays
 * everything out once; initialize must then be called to fill in the stored user name and enable
 * uninstall, and actionPerformed handles both buttons. Uninstall checks the stored licence and a
 * test from CL_IPPirates, then, depending on the results, resets stored keys, shows messages or
 * shows a CL_PiratesDlg for 30 seconds. Most of these paths end the program with System.exit.
 */
package Help;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import IP.CL_IP;
import IP.CL_IPPirates;

import Licence.CL_Licence;
import Licence.CL_RegistryUser;

import Pirates.CL_PiratesDlg;

import Util.CL_AWT;
import Util.CL_LinkLabel;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CL_AboutDialog extends JDialog implements ActionListener,
            CL_Constants
{
    private static final long serialVersionUID = -7821497888177722419L;
    
    /**
     * Built in the constructor with only the label prefix; initialize appends the masked user
     * name.
     */
    private JLabel m_lblUser = null;
    
    /**
     * Enabled only while a user name is stored, as set in initialize.
     */
    private JButton m_btnUninstall = null;
    private JButton m_btnClose = null;

    public CL_AboutDialog()
    {
        setFont(FONT_ARIAL_PLAIN_12);

        this.setTitle(CL_Translations.translateByID(13, CL_Application.m_sLang));
        
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
        
        JPanel pnl = new JPanel();
        pnl.setLayout(new GridBagLayout());
        // One constraints object is reused for every row; GridBagLayout copies it on add, so
        // changing gridy afterwards does not move components already added.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
 
        c.ipadx = 15;
        c.ipady = 10;
        c.gridx = 0;
        c.gridy = 0;
        // Rows run from 0 to 7 in a single column; rows 5 and 7 hold a blank label to space out
        // the uninstall button.
        pnl.add(CL_AWT.createLabelB
            (CL_Translations.translateByID(19, CL_Application.m_sLang) + " " + VERSION), c);
        
        c.ipadx = 15;
        c.ipady = 10;
        c.gridx = 0;
        c.gridy = 1;
        pnl.add(m_lblUser = CL_AWT.createLabelB
            (CL_Translations.translateByID(18, CL_Application.m_sLang) + " "), c);
        
        c.ipadx = 15;
        c.ipady = 10;
        c.gridx = 0;
        c.gridy = 2;
        // Read-only and wrapped, so the translated text fits the fixed 400 by 100 scroll area.
        JTextArea txtArea = new JTextArea(CL_Translations.translateByID(20, CL_Application.m_sLang));
        JScrollPane scroll = new JScrollPane(txtArea);
        scroll.setPreferredSize(new Dimension(400, 100));
        txtArea.setFont(FONT_ARIAL_PLAIN_12);
        txtArea.setLineWrap(true);
        txtArea.setEditable(false);
        pnl.add(scroll, c);
        
        c.ipadx = 15;
        c.ipady = 10;
        c.gridx = 0;
        c.gridy = 3;
        pnl.add(new CL_LinkLabel("http://www.dc-vendor.example/",
            URL_EUROPESOFTWARES + CL_Application.m_sLang), c);
        
        c.ipadx = 15;
        c.ipady = 10;
        c.gridx = 0;
        c.gridy = 4;
        pnl.add(new CL_LinkLabel("support@dc-vendor.example",
            "mailto:support@dc-vendor.example"), c);
        
        c.ipadx = 15;
        c.ipady = 10;
        c.gridx = 0;
        c.gridy = 5;
        pnl.add(new JLabel(" "), c);
        
        c.ipadx = 15;
        c.ipady = 10;
        c.gridx = 0;
        c.gridy = 6;
        pnl.add(m_btnUninstall = CL_AWT.createButton300(this, 
            CL_Translations.translateByID(68, CL_Application.m_sLang)), c);
        
        c.ipadx = 15;
        c.ipady = 10;
        c.gridx = 0;
        c.gridy = 7;
        pnl.add(new JLabel(" "), c);
        
        this.getContentPane().add(pnl, BorderLayout.CENTER);
 
        JPanel buttonPane = new JPanel();
        buttonPane.add(m_btnClose = CL_AWT.createButton120(this, 
            CL_Translations.translateByID(17, CL_Application.m_sLang)));
        this.getContentPane().add(buttonPane, BorderLayout.SOUTH);
        // pack sizes the dialog to its rows before resizing is turned off;
        // setLocationRelativeTo(null) centers it on the screen.
        this.pack();
        this.setResizable(false);
        this.setLocationRelativeTo(null);
    }
    
    public void initialize()
    {
        String sUser = CL_RegistryUser.getName();
        
        // An empty name disables uninstall and leaves the label as the bare prefix.
        m_btnUninstall.setEnabled(!(sUser.equals("")));
        
        if (!(sUser.equals("")))
        {
            // Keeps the text before the first hyphen and after the last one, joined by an
            // asterisk: AB-12-CD shows as AB*CD. Expects at least one hyphen; without one, indexOf
            // returns -1 and substring(0, -1) throws.
            m_lblUser.setText
                (
                    CL_Translations.translateByID(18, CL_Application.m_sLang)
                        + " "
                        + sUser.substring(0, sUser.indexOf("-"))
                        + "*"
                        + sUser.substring(sUser.lastIndexOf("-") + 1, sUser.length())
                );
        }
    }
    
    public void actionPerformed(ActionEvent e) 
    {
        if (e.getSource() == m_btnClose) 
        {
            // Only hidden, not disposed, so the same dialog can be initialized and shown again.
            this.setVisible(false);
        }
        else
        if (e.getSource() == m_btnUninstall) 
        {
            // The name and licence are read afresh here instead of relying on what initialize saw.
            String sName = CL_RegistryUser.getName();
            String sLicence = CL_RegistryUser.getLicence();
            
            // With no stored name, or with a licence that CL_Licence.controlLicence rejects,
            // uninstall simply ends the program.
            if (sName.equals(""))
            {            
                System.exit(0);
            }
            else
            if (CL_Licence.controlLicence(null, sName, sLicence))
            {
                int result = CL_IPPirates.forceTest(sName);
                
                // Results other than 0, 1 and 2 fall through and leave the dialog open.
                if (result == 0)
                {
                    int iResult = CL_IP.insertIP3(sName, sLicence);
                
                    // A return of 9999 skips the reset and the messages and leaves the program
                    // running; any other value is shown in the second message before exit.
                    if (iResult != 9999)
                    {
                        CL_RegistryUser.resetKEYS();
                
                        CL_OptionPane.showMessageDialog
                        (
                            CL_Application.m_controller,
                            CL_AWT.createLabel(CL_Translations.translateByID(72, 
                                CL_Application.m_sLang)),
                            "DownloadChecker",
                            JOptionPane.INFORMATION_MESSAGE
                        );
                        CL_OptionPane.showMessageDialog
                        (
                            CL_Application.m_controller,
                            CL_AWT.createLabel(CL_Translations.translateByID(73, 
                                CL_Application.m_sLang) + " " + iResult),
                            "DownloadChecker",
                            JOptionPane.INFORMATION_MESSAGE
                        );
                        System.exit(0);
                    }
                }
                else
                if (result == 1)
                {
                    CL_OptionPane.showMessageDialog
                    (
                        CL_Application.m_controller,
                        CL_AWT.createLabel(CL_Translations.translateByID(65, 
                            CL_Application.m_sLang)),
                        "DownloadChecker",
                        JOptionPane.INFORMATION_MESSAGE
                    );
                    System.exit(0);
                }
                else
                if (result == 2)
                {
                    this.setVisible(false);
                    CL_Parameters.set("TRYS", "true");
                    CL_PiratesDlg piratesDlg = new CL_PiratesDlg();
                    piratesDlg.setVisible(true);
                    // actionPerformed runs on the event thread, which the sleep below blocks, so
                    // the dialog is painted directly here; otherwise it would stay blank for the
                    // 30 seconds.
                    piratesDlg.update(piratesDlg.getGraphics());
                    // An interrupt only shortens the wait; the dialog is hidden and the program
                    // exits either way.
                    try {Thread.sleep(30000);}
                    catch (InterruptedException _e){}
                    piratesDlg.setVisible(false);
                    System.exit(0);
                }
            }
            else
            {            
                System.exit(0);
            }
        }
    }
}
