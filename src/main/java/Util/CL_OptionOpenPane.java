package Util;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class CL_OptionOpenPane {
	/**
	 * Shows the chooser on _fStart's folder with the filter, and gives the chosen file, or null when
	 * none is chosen.
	 */
	public static File showOpenDialogFileWithFilter(JFrame _frame, JFileChooser _fc, CL_Filter _filter, String _sTitle, String _sApprove, File _fStart) {
		_fc.setFileFilter(_filter);
		_fc.setDialogTitle(_sTitle);
		_fc.setCurrentDirectory(_fStart.getParentFile());
		if (_fc.showDialog(_frame, _sApprove) == JFileChooser.APPROVE_OPTION) {
			return _fc.getSelectedFile();
		}
		return null;
	}
}
