package Upgrade;

import Util.CL_Path;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

public class CL_HTTPGetFileWithProgress {
	/**
	 * Saves the body that the URL answers into the file, while a small window shows the progress;
	 * true on success.
	 */
	public static boolean getFile(String _sURL, String _sPath) {
		JProgressBar bar = new JProgressBar();
		bar.setStringPainted(true);
		bar.setPreferredSize(new Dimension(300, 30));
		JDialog dlg = new JDialog();
		dlg.setTitle("DownloadChecker");
		dlg.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		dlg.getContentPane().add(bar);
		dlg.pack();
		dlg.setResizable(false);
		dlg.setLocationRelativeTo(null);
		dlg.setVisible(true);
		boolean isOK = CL_HTTPGetFile.getFile(_sURL, _sPath, bar);
		dlg.dispose();
		return isOK;
	}
}
