/*
 * Draws its text blue, in the shared plain font, with a hand cursor; a click sends a mailto:
 * address to the desktop's mail program and any other to its browser.
 */
package Util;

import Constants.CL_Constants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

/**
 * A label that opens its web or mail address when clicked.
 */
public class CL_LinkLabel extends JLabel implements CL_Constants {
	private static final long serialVersionUID = 1L;

	public CL_LinkLabel(String _sText, final String _sAddress) {
		super(_sText);
		setFont(FONT_ARIAL_PLAIN_12);
		setForeground(Color.BLUE);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					// A malformed address or a desktop that cannot open it throws, and the click
					// is then ignored.
					if (_sAddress.startsWith("mailto:")) {
						Desktop.getDesktop().mail(new URI(_sAddress));
					} else {
						Desktop.getDesktop().browse(new URI(_sAddress));
					}
				} catch (Exception ex) {
				}
			}
		});
	}
}
