package Application;

import Application.Controller.CL_Controller;

import Util.CL_Path;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * What the tests share: the program started as its start does, on data of its first start, and
 * ways to reach its windows.
 */
public class Support {
	public static CL_Controller start() throws Exception {
		if (CL_Application.m_controller == null) CL_Application.main(new String[0]);
		idle();
		reset();
		return CL_Application.m_controller;
	}

	/**
	 * Back to a first start: no saved settings, list or licence, the list shown anew.
	 */
	public static void reset() throws Exception {
		for (String s : new String[] {"PARAMETERS", "SURVEILLANCES", "LICENCE"}) new File(CL_Path.getDefault() + "XML/" + s + ".XML").delete();
		Preferences.userRoot().put("DCNAMEKEY", "");
		Preferences.userRoot().put("DCLICENCEKEY", "");
		CL_Controller c = CL_Application.m_controller;
		edt(() -> { c.getSurveillancesDlg().displayAll(); button(c.getParametersDlg(), "Cancel").doClick(); });
	}

	public static void edt(Runnable _r) throws Exception {
		SwingUtilities.invokeAndWait(_r);
	}

	/**
	 * Clicks the button or menu item later on the event thread, so that a message box it opens
	 * doesn't hold the test.
	 */
	public static void click(Container _c, String _sText) {
		AbstractButton b = button(_c, _sText);
		SwingUtilities.invokeLater(() -> b.doClick(0));
	}

	public static AbstractButton button(Container _c, String _sText) {
		return find(_c, AbstractButton.class, b -> _sText.equals(b.getText()));
	}

	/**
	 * The first component of that type that matches, in the container, its children and its menus.
	 */
	public static <T> T find(Container _c, Class<T> _type, Predicate<T> _p) {
		if (_type.isInstance(_c) && _p.test(_type.cast(_c))) return _type.cast(_c);
		Component[] children = _c instanceof JMenu ? ((JMenu) _c).getMenuComponents() : _c.getComponents();
		for (Component child : children) {
			T t = child instanceof Container ? find((Container) child, _type, _p) : null;
			if (t != null) return t;
		}
		return null;
	}

	public static JDialog showing(String _sTitle) throws Exception {
		JDialog[] dlg = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog && _sTitle.equals(((JDialog) w).getTitle())) dlg[0] = (JDialog) w;
			}
			return dlg[0] != null;
		});
		return dlg[0];
	}

	/**
	 * Waits for a message box, answers it with the option and gives its title and text.
	 */
	public static String answer(int _iOption) throws Exception {
		JOptionPane[] pane = new JOptionPane[1];
		waitFor(() -> (pane[0] = messageBox()) != null);
		Object m = pane[0].getMessage();
		String s = ((JDialog) SwingUtilities.getWindowAncestor(pane[0])).getTitle() + ": " + (m instanceof JLabel ? ((JLabel) m).getText() : m);
		edt(() -> pane[0].setValue(_iOption));
		waitFor(() -> !pane[0].isShowing());
		return s;
	}

	public static JOptionPane messageBox() {
		for (Window w : Window.getWindows()) {
			JOptionPane p = w.isShowing() ? find(w, JOptionPane.class, x -> true) : null;
			if (p != null) return p;
		}
		return null;
	}

	public static void waitFor(BooleanSupplier _b) throws Exception {
		for (int i = 0; !_b.getAsBoolean(); i++) {
			if (i > 300) throw new AssertionError("timed out");
			Thread.sleep(100);
		}
	}

	/**
	 * Waits until the URL list's jobs and the check for a new version have ended, and the list has
	 * been shown anew.
	 */
	public static void idle() throws Exception {
		edt(() -> { });
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().matches("Evrotor.CL_SurveillancesDialog\\$.*|Upgrade.CL_AutomaticUpgradeThread")));
		edt(() -> { });
	}

	/**
	 * A web server on 127.0.0.1 on a free port, started, that answers every path with the handler.
	 */
	public static HttpServer server(HttpHandler _handler) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", _handler);
		server.start();
		return server;
	}
}
