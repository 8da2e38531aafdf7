/*
 * Registers, clears and checks a licence made of a user name and a key, keeping one copy in the
 * user-root Preferences and an encoded copy, with a machine fingerprint, in the licence store
 * CL_Licences. insertKEYS writes both copies and resetKEYS blanks them. verifyKEYS first moves a
 * licence that exists only in the store into Preferences, after a chain of checks. It then
 * re-validates whatever Preferences hold. Both paths end up in the shared static isLicenceOK, so
 * other code can read the last result without running the checks again.
 */
package Licence;

import Application.CL_Application;
import Application.Model.CL_Licences;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import IP.CL_IP;
import IP.CL_IPPirates;

import Pirates.CL_PiratesDlg;

import Util.CL_AWT;
import Util.CL_Crypto;
import Util.CL_Mac;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

public class CL_RegistryUser implements CL_Constants
{
	/**
	 * Shared result of the last insertKEYS, resetKEYS or verifyKEYS call; it starts false until
	 * one of them runs.
	 */
	public static boolean isLicenceOK = false;
	
    /**
     * Writes the plain name and key to Preferences and the encoded copies to the store. Each of
     * the three values goes through CL_Crypto.cr with its own numeric argument, and verifyKEYS
     * decodes each one with the same number. The third value is the machine fingerprint, which
     * ties the stored copy to this host.
     */
    public static void insertKEYS(String _strName, String _strLicence)
    {
        Preferences p = Preferences.userRoot();
        p.put("DCNAMEKEY", _strName);
        p.put("DCLICENCEKEY", _strLicence);
        CL_Licences.set("CRYPTO_A",CL_Crypto.cr(_strName,24));
        CL_Licences.set("CRYPTO_B",CL_Crypto.cr(_strLicence,25));		
        CL_Licences.set("CRYPTO_C",CL_Crypto.cr(getLocalHostName(),28));
        isLicenceOK = true;
    }

    /**
     * Blanks both copies and clears the flag. Empty strings make verifyKEYS skip the import block
     * and return false.
     */
    public static void resetKEYS()
    {
        Preferences p = Preferences.userRoot();
        p.put("DCNAMEKEY", "");
        p.put("DCLICENCEKEY", "");
        CL_Licences.set("CRYPTO_A","");
        CL_Licences.set("CRYPTO_B","");		
        CL_Licences.set("CRYPTO_C","");
        isLicenceOK = false;
    }

    /**
     * Returns whether the Preferences copy is a valid licence. It may first import the store copy,
     * show status images, or end the process.
     */
    public static boolean verifyKEYS()
    {
        Preferences p = Preferences.userRoot();
        // All three store values are decoded before any checks run, so the decoding also happens
        // when the store is empty.
        String sCryptoA = CL_Crypto.decr(CL_Licences.get("CRYPTO_A"),24);
        String sCryptoB = CL_Crypto.decr(CL_Licences.get("CRYPTO_B"),25);		
        String sCryptoC = CL_Crypto.decr(CL_Licences.get("CRYPTO_C"),28);
        // Keys stored in the licence file but not yet in the preferences
        if (!CL_Licences.get("CRYPTO_A").equals("") && p.get("DCNAMEKEY", "").equals("")==true)
        {
            // The import chain stops at the first failure and shows the notok image. The steps run
            // in this order: CL_Licence.controlLicence on the decoded pair, then a fingerprint
            // match, then CL_IPPirates.forceTest on the name.
            if (CL_Licence.controlLicence(null,sCryptoA,sCryptoB)==true)
            {
                if (getLocalHostName().equals(sCryptoC)==true)
                {
                    int result;
                    // Each forceTest result leads to its own action. A 0 continues the import, 1
                    // shows a message and exits, and 2 shows the pirates dialog and exits. Any
                    // other value falls through without importing.
                    result = CL_IPPirates.forceTest(sCryptoA);
                    if (result==0)
                    {
                        // A name whose first two characters are SI or EN is installed at once,
                        // with no CL_IP.insertIP call.
                        if (sCryptoA.substring(0,2).equals("SI")==true || sCryptoA.substring(0,2).equals("EN")==true)
                        {
                            insertKEYS(sCryptoA,sCryptoB);
                            JDialog f = new JDialog();
                            f.setTitle("LICENCE.XML");
                            f.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                            JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/ok.gif")));
                            lblImg.setPreferredSize(new Dimension(100, 100));
                            f.add(lblImg, BorderLayout.CENTER);
                            f.pack();
                            f.setLocationRelativeTo(null);
                            f.setResizable(false);
                            f.setVisible(true);
                            try	{
                                // The image stays on screen for three seconds and is then hidden.
                                // Because the thread sleeps, verifyKEYS returns only after that
                                // delay.
                                Thread.sleep(3000);
                            }
                            catch (InterruptedException ex) {}
                            f.setVisible(false);
                        }
                        else
                        {
                            // Any other name is recorded through CL_IP.insertIP before it is
                            // accepted. A result of 9999 shows translated message 79 and ends the
                            // process.
                            int iResult = CL_IP.insertIP(sCryptoA,sCryptoB);
                            if (iResult==9999)
                            {
                                CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(79,CL_Application.m_sLang)),"DownloadChecker",JOptionPane.ERROR_MESSAGE);
                                System.exit(0);
                            }
                            // The limit is the number between the second character and the first
                            // "-" in the name. For the name "AB3-x", substring(2,3) gives "3", so
                            // results 0, 1 and 2 are accepted, and 3 or any negative result leads
                            // to the notok image.
                            if (iResult>=0 && iResult<Integer.parseInt(sCryptoA.substring(2,sCryptoA.indexOf("-"))))
                            {
                                insertKEYS(sCryptoA,sCryptoB);
                                JDialog f = new JDialog();
                                f.setTitle("LICENCE.XML");
                                f.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                                JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/ok.gif")));
                                lblImg.setPreferredSize(new Dimension(100, 100));
                                f.add(lblImg, BorderLayout.CENTER);
                                f.pack();
                                f.setLocationRelativeTo(null);
                                f.setResizable(false);
                                f.setVisible(true);
                                try	{
                                    Thread.sleep(3000);
                                }
                                catch (InterruptedException ex) {}
                                f.setVisible(false);
                            }
                            else
                            {
                                JDialog f = new JDialog();
                                f.setTitle("LICENCE.XML");
                                f.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                                JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/notok.gif")));
                                lblImg.setPreferredSize(new Dimension(100, 100));
                                f.add(lblImg, BorderLayout.CENTER);
                                f.pack();
                                f.setLocationRelativeTo(null);
                                f.setResizable(false);
                                f.setVisible(true);
                                try	{
                                    Thread.sleep(3000);
                                }
                                catch (InterruptedException ex) {}
                                f.setVisible(false);
                                }
                        }
                    }
                    else if (result==1)
                    {
                        CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(65,CL_Application.m_sLang)),"DownloadChecker",JOptionPane.INFORMATION_MESSAGE);
                        System.exit(0);
                    }
                    else if (result==2)
                    {
                        // Sets the TRYS parameter before the dialog is shown, then holds the
                        // dialog for thirty seconds and exits.
                        CL_Parameters.set("TRYS","true");
                        CL_PiratesDlg piratesDlg = new CL_PiratesDlg();
                        piratesDlg.setVisible(true);
                        piratesDlg.update(piratesDlg.getGraphics());
                        try	{
                            Thread.sleep(30000);
                        }
                        catch (InterruptedException ex) {}
                        piratesDlg.setVisible(false);
                        System.exit(0);
                    }
                }
                else
                {
                    JDialog f = new JDialog();
                    f.setTitle("LICENCE.XML");
                    f.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                    JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/notok.gif")));
                    lblImg.setPreferredSize(new Dimension(100, 100));
                    f.add(lblImg, BorderLayout.CENTER);
                    f.pack();
                    f.setLocationRelativeTo(null);
                    f.setResizable(false);
                    f.setVisible(true);
                    try	{
                        Thread.sleep(3000);
                    }
                    catch (InterruptedException ex) {}
                    f.setVisible(false);
                }
            }
            else
            {
                JDialog f = new JDialog();
                f.setTitle("LICENCE.XML");
                f.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/notok.gif")));
                lblImg.setPreferredSize(new Dimension(100, 100));
                f.add(lblImg, BorderLayout.CENTER);
                f.pack();
                f.setLocationRelativeTo(null);
                f.setResizable(false);
                f.setVisible(true);
                try	{
                    Thread.sleep(3000);
                }
                catch (InterruptedException ex) {}
                f.setVisible(false);
            }
        }

        // Runs on every call, whether or not the import block ran. Both Preferences values must be
        // non-empty; otherwise the flag becomes false without calling controlLicence.
        if (p.get("DCNAMEKEY", "").equals("")==false && p.get("DCLICENCEKEY", "").equals("")==false)
        {
			isLicenceOK = CL_Licence.controlLicence(null,p.get("DCNAMEKEY", ""),p.get("DCLICENCEKEY", ""));
        }
		else isLicenceOK = false;
			
        return isLicenceOK;
    }

    public static String getName()
    {
        Preferences p = Preferences.userRoot();
        return (p.get("DCNAMEKEY", ""));
    }

    public static String getLicence()
    {
        Preferences p = Preferences.userRoot();
        return (p.get("DCLICENCEKEY", ""));
    }

    /**
     * Builds the machine fingerprint by joining the MAC address from CL_Mac with the OS name,
     * version and architecture, with no separators. Changing any of these makes a stored CRYPTO_C
     * value stop matching.
     */
    public static String getLocalHostName()
    {
        return (CL_Mac.getMacAddress() + System.getProperty("os.name") + System.getProperty("os.version") + System.getProperty("os.arch"));
    }
}
