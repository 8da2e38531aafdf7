/*
 * End-to-end tests that drive the running program through its menus and dialogs with the Support
 * helpers, each test beginning from first-start data through start(). They check that the main
 * window opens without a licence, that each menu entry opens its dialog, that the parameters
 * dialog keeps saved values and restores them on Cancel, that a saved style takes effect only when
 * main runs again, and that About shows the stored user masked. Tests that change shared global
 * state put it back before they end.
 */
package Application;

import static Application.Support.*;
import static org.junit.jupiter.api.Assertions.*;

import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;

import Constants.CL_Constants;

import Licence.CL_RegistryUser;

import Options.CL_ParameterDialog;

import Util.CL_Dateformat;

import java.util.prefs.Preferences;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.Test;

class CL_ApplicationTest {
	@Test
	void startOpensTheMainWindowWithoutLicence() throws Exception {
		CL_Controller c = start();
		assertTrue(c.isShowing());
		assertEquals("en", CL_Application.m_sLang);
		assertFalse(CL_RegistryUser.isLicenceOK);
	}

	@Test
	void menuOpensEveryDialogWithItsTexts() throws Exception {
		CL_Controller c = start();
		click(c, "URL list");
		// The URL list is a dialog that stays open, so its showing state is polled rather than
		// found by title like the other three.
		waitFor(() -> c.getSurveillancesDlg().isShowing());
		assertEquals("URL list", c.getSurveillancesDlg().getTitle());
		click(c.getSurveillancesDlg(), ">>");
		waitFor(() -> !c.getSurveillancesDlg().isShowing());
		for (String s : new String[] {"Parameters", "Style", "About"}) {
			click(c, s);
			JDialog dlg = showing(s);
			edt(() -> dlg.setVisible(false));
		}
	}

	@Test
	void parametersSaveKeepsTheValuesAndCancelPutsThemBack() throws Exception {
		CL_ParameterDialog dlg = start().getParametersDlg();
		JSpinner retry = find(dlg, JSpinner.class, s -> true);
		edt(() -> {
			retry.setValue(5);
			button(dlg, "Ask me").doClick();
			button(dlg, "Open the folder after the work").doClick();
			button(dlg, "Save").doClick();
		});
		// A new dialog, built on the event thread, reads the stored settings, which proves that
		// Save persisted them; the one-element array carries it out of the lambda.
		CL_ParameterDialog[] next = new CL_ParameterDialog[1];
		edt(() -> next[0] = new CL_ParameterDialog());
		assertEquals(5, next[0].getRetrys());
		assertTrue(next[0].getDoAsk() && next[0].getOpenAfterWork() && !next[0].getDoNothing());
		edt(() -> {
			retry.setValue(9);
			button(dlg, "Do nothing").doClick();
			button(dlg, "Cancel").doClick();
		});
		// After Cancel, the open dialog shows the saved 5 and Ask me again, not the 9 and Do
		// nothing set just before.
		assertEquals(5, dlg.getRetrys());
		assertTrue(dlg.getDoAsk());
	}

	@Test
	void styleSaveIsUsedByTheNextStart() throws Exception {
		CL_Controller c = start();
		click(c, "Style");
		JDialog dlg = showing("Style");
		edt(() -> {
			// The combo boxes have no names, so each is found by its items: two languages
			// beginning with English, six looks, and the date format list whose first entry is the
			// day-first one.
			find(dlg, JComboBox.class, b -> b.getItemCount() == 2 && "English".equals(b.getItemAt(0))).setSelectedItem("Français");
			find(dlg, JComboBox.class, b -> b.getItemCount() == 6).setSelectedItem("Kunststoff");
			find(dlg, JComboBox.class, b -> "dd/MM/yyyy".equals(b.getItemAt(0))).setSelectedIndex(0);
		});
		click(dlg, "Save");
		assertTrue(answer(JOptionPane.OK_OPTION).contains("Saved. The changes take effect at the next start."));
		assertEquals("fr", CL_Parameters.get("LANG"));
		// Saving only stores the language; the running program keeps English until main runs
		// again.
		assertEquals("en", CL_Application.m_sLang);
		try {
			// A second start reads the saved settings: French texts, the Kunststoff look and the
			// day-first date format constant.
			CL_Application.main(new String[0]);
			assertEquals("fr", CL_Application.m_sLang);
			assertEquals("com.incors.plaf.kunststoff.KunststoffLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
			assertSame(CL_Constants.DATEFORMATddMMyyyyHHmm, CL_Dateformat.getddMMyyyyHHmm());
			assertNotNull(button(CL_Application.m_controller.getSurveillancesDlg(), "Télécharger"));
		} finally {
			// The second start replaced the static controller, so it is disposed and the first
			// controller, language and Metal look are restored for later tests.
			CL_Application.m_controller.dispose();
			CL_Application.m_controller = c;
			CL_Application.m_sLang = "en";
			UIManager.setLookAndFeel(new MetalLookAndFeel());
			reset();
		}
	}

	@Test
	void aboutShowsTheVersionAndTheMaskedUser() throws Exception {
		CL_Controller c = start();
		click(c, "About");
		JDialog dlg = showing("About");
		assertNotNull(find(dlg, JLabel.class, l -> l.getText().equals("Version 2017.14.0")));
		assertFalse(button(dlg, "Uninstall the licence from this computer").isEnabled());
		edt(() -> dlg.setVisible(false));
		// Writing the name key straight into the user preferences is enough for About to show a
		// masked name and enable uninstalling; reset() clears it.
		Preferences.userRoot().put("DCNAMEKEY", "AB-1234-CD");
		click(c, "About");
		waitFor(() -> dlg.isShowing());
		assertNotNull(find(dlg, JLabel.class, l -> l.getText().equals("Registered user: AB*CD")));
		assertTrue(button(dlg, "Uninstall the licence from this computer").isEnabled());
		edt(() -> dlg.setVisible(false));
		reset();
	}
}
