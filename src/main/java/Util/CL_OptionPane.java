/*
 * Thin static wrappers that pass every argument unchanged to JOptionPane's message and confirm
 * dialogs, so the program's message boxes go through one class.
 */
package Util;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The message boxes of the program.
 */
public class CL_OptionPane {
	public static void showMessageDialog(Component _parent, Object _message, String _sTitle, int _iType) {
		JOptionPane.showMessageDialog(_parent, _message, _sTitle, _iType);
	}

	public static int showConfirmDialog(Component _parent, Object _message, String _sTitle, int _iOption) {
		return JOptionPane.showConfirmDialog(_parent, _message, _sTitle, _iOption);
	}
}
