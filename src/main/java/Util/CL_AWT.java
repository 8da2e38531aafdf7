package Util;

import Constants.CL_Constants;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * Factories of the components that the dialogs share. The number in a name is the width in pixels,
 * and B makes the font bold. Worker threads change the components through invokeAndWait.
 */
public class CL_AWT implements CL_Constants {
	public static JLabel createLabel(String _s) {
		return style(new JLabel(_s), FONT_ARIAL_PLAIN_12, 0);
	}

	public static JLabel createLabelB(String _s) {
		return style(new JLabel(_s), FONT_ARIAL_BOLD_12, 0);
	}

	public static JLabel createLabel150B(String _s) {
		return style(new JLabel(_s), FONT_ARIAL_BOLD_12, 150);
	}

	public static JLabel createLabel400B(String _s) {
		return style(new JLabel(_s), FONT_ARIAL_BOLD_12, 400);
	}

	public static JRadioButton createRadio400(String _s, boolean _b) {
		return style(new JRadioButton(_s, _b), FONT_ARIAL_PLAIN_12, 400);
	}

	public static JCheckBox createCheckBox400(String _s) {
		return style(new JCheckBox(_s), FONT_ARIAL_PLAIN_12, 400);
	}

	public static JButton createButton50B(ActionListener _al, String _s) {
		return button(_al, new JButton(_s), FONT_ARIAL_BOLD_12, 50);
	}

	public static JButton createButton120(ActionListener _al, String _s) {
		return button(_al, new JButton(_s), FONT_ARIAL_PLAIN_12, 120);
	}

	public static JButton createButton140(ActionListener _al, String _s) {
		return button(_al, new JButton(_s), FONT_ARIAL_PLAIN_12, 140);
	}

	public static JButton createButton200(ActionListener _al, String _s) {
		return button(_al, new JButton(_s), FONT_ARIAL_PLAIN_12, 200);
	}

	public static JButton createButton300(ActionListener _al, String _s) {
		return button(_al, new JButton(_s), FONT_ARIAL_PLAIN_12, 300);
	}

	public static JComboBox createCombo120() {
		return style(new JComboBox(), FONT_ARIAL_PLAIN_12, 120);
	}

	public static JComboBox createCombo120(String[] _s) {
		return style(new JComboBox(_s), FONT_ARIAL_PLAIN_12, 120);
	}

	public static JMenuItem createMenuItem(ActionListener _al, String _s) {
		return button(_al, new JMenuItem(_s), FONT_ARIAL_PLAIN_12, 0);
	}

	private static <T extends AbstractButton> T button(ActionListener _al, T _b, Font _font, int _iWidth) {
		_b.addActionListener(_al);
		_b.setMargin(new Insets(2, 2, 2, 2));
		return style(_b, _font, _iWidth);
	}

	/**
	 * Sets the font and, when _iWidth is above 0, that width at the component's usual height.
	 */
	private static <T extends JComponent> T style(T _c, Font _font, int _iWidth) {
		_c.setFont(_font);
		if (_iWidth > 0) {
			_c.setPreferredSize(new Dimension(_iWidth, _c.getPreferredSize().height));
		}
		return _c;
	}

	/**
	 * Runs _r on the event thread, where Swing's components may be changed, and waits for it.
	 */
	public static void invokeAndWait(Runnable _r) {
		if (SwingUtilities.isEventDispatchThread()) {
			_r.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(_r);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
