/*
 * Checks for a newer release on its own thread and, if one exists and the user agrees, downloads
 * the installer and hands it to the desktop. The run path fetches a remote text file into
 * PATH_UPGRADE, then CL_UpgradeSoftwares.versionIsHigher compares it with VERSION. Windows gets
 * the setup executable and other systems get the installer jar. The application exits only once
 * the downloaded file has been opened.
 */
package Upgrade;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

public class CL_AutomaticUpgradeThread extends Thread implements CL_Constants {
	/**
	 * When true, the "no newer version" dialog is suppressed, so background checks stay silent
	 * when nothing is found.
	 */
	boolean isAutomatic = false;
	
	String URL_AUTO_UPGRADE_WIN = "http://www.software-site5.example/downloads/" + SOFTWARE.toLowerCase() + "_win32_setup.exe";
	/**
	 * The local target sits in the Upgrade folder under the default path and reuses the file name
	 * from the matching URL.
	 */
	String PATH_AUTO_UPGRADE_WIN = CL_Path.getDefault() + "Upgrade/" + SOFTWARE.toLowerCase() + "_win32_setup.exe";	

	String URL_AUTO_UPGRADE_OTHER = "http://www.software-site6.example/downloads/java_" + SOFTWARE.toLowerCase() + "_install.jar";
	String PATH_AUTO_UPGRADE_OTHER = CL_Path.getDefault() + "Upgrade/java_" + SOFTWARE.toLowerCase() + "_install.jar";		
	
	public CL_AutomaticUpgradeThread(boolean _isAutomatic) {
		isAutomatic = _isAutomatic;
		
		//Delete the saved configuration file.
		if ((new File(CL_Path.getDefault() + "XML/CONFIGURATIONS.XML")).exists())
			(new File(CL_Path.getDefault() + "XML/CONFIGURATIONS.XML")).delete();
		
		// The thread starts inside the constructor, so callers only construct the object. The
		// field and the file deletion above are done before run begins.
		this.start();
	}
	
	@Override
	public void run() {
		// If the version file cannot be fetched, nothing is shown, not even for a manual check.
		if (CL_HTTPGetFile.getFile("http://www.software-site.example/UPGRADE/" + SOFTWARE.toLowerCase() + ".txt", PATH_UPGRADE)) {
			if (CL_UpgradeSoftwares.versionIsHigher(PATH_UPGRADE, VERSION)) {
								
				int n = CL_OptionPane.showConfirmDialog(CL_Application.m_controller,
			    		CL_Translations.translateByID(57, CL_Application.m_sLang),
			    		"DownloadChecker" + " " + CL_UpgradeSoftwares.VERSIONUPGRADE, JOptionPane.YES_NO_OPTION);
				if (n == JOptionPane.YES_OPTION) {
					// The operating system is chosen by a substring test on os.name, for example
					// "windows 10" after lowercasing.
					if ((System.getProperty("os.name").toLowerCase()).contains("win")) {
						if (CL_HTTPGetFileWithProgress.getFile(URL_AUTO_UPGRADE_WIN, PATH_AUTO_UPGRADE_WIN)) {
							try {
								 if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN )) {
									 try {
										 Desktop.getDesktop().open(new File(PATH_AUTO_UPGRADE_WIN));
										 // The application exits only after the installer opened,
										 // so it can replace the running program. If the OPEN
										 // action is unsupported or open throws, the program keeps
										 // running.
										 System.exit(0);
									 } catch (IOException e1) {
										 e1.printStackTrace();
									 }
								 }									
							} catch(Exception ex) {
							}
						}					
					} else {
						if (CL_HTTPGetFileWithProgress.getFile(URL_AUTO_UPGRADE_OTHER, PATH_AUTO_UPGRADE_OTHER)) {
							try {
								 if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN )) {
									 try {
										 Desktop.getDesktop().open(new File(PATH_AUTO_UPGRADE_OTHER));
										 System.exit(0);
									 } catch (IOException e1) {
										 e1.printStackTrace();
									 }
								 }									
							} catch(Exception ex) {
							}
						}
					}
				}
			}
			else {			
				if (!isAutomatic) {
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, 
						CL_AWT.createLabel(CL_Translations.translateByID(59, CL_Application.m_sLang)) , "DownloadChecker", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}	
}
