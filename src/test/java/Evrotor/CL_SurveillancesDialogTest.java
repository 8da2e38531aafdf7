/*
 * Tests of the URL list dialog against a local HTTP server started once for the class, each test
 * beginning from first-start data with the dialog shown. Rows are stored straight through
 * CL_Surveillances and redrawn with displayAll; actions are clicked through Support so that
 * message boxes can be answered; and idle() waits for the dialog's background jobs before the
 * table cells, stored records and files in a per-test temporary folder are checked. The server
 * sends the same body on every path except /missing, which counts its hits and answers 404.
 */
package Evrotor;

import static Application.Support.*;
import static org.junit.jupiter.api.Assertions.*;

import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Surveillances;

import Bean.CL_BeanSurveillance;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CL_SurveillancesDialogTest {
	static final byte[] DATA = "the content of the file on the server\n".repeat(100).getBytes();
	static final long LAST_MODIFIED = 1489000000000L;
	/**
	 * Counts requests to /missing; the download test sets it to zero and expects three hits for
	 * its one failing row.
	 */
	static final AtomicInteger MISSING = new AtomicInteger();
	static HttpServer server;
	static String base;

	@TempDir
	Path dir;
	CL_Controller c;
	CL_SurveillancesDialog d;
	JTable table;

	/**
	 * Serves DATA at every path but /missing, under the name of its Content-Disposition for /named.
	 */
	@BeforeAll
	static void serve() throws Exception {
		server = server(ex -> {
			if (ex.getRequestURI().getPath().equals("/missing")) {
				MISSING.incrementAndGet();
				// A length of -1 sends the 404 with no body.
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.getResponseHeaders().add("Last-Modified", "Wed, 08 Mar 2017 19:06:40 GMT");
				// Only /named gets a file name in its headers, so the dialog's choice of a saved
				// name can be checked both ways.
				if (ex.getRequestURI().getPath().equals("/named")) ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"named.txt\"");
				ex.sendResponseHeaders(200, DATA.length);
				ex.getResponseBody().write(DATA);
			}
			// Closed in both branches so that every request ends.
			ex.close();
		});
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	@BeforeEach
	void open() throws Exception {
		c = start();
		d = c.getSurveillancesDlg();
		// The first JTable in the dialog is taken as the URL list.
		table = find(d, JTable.class, t -> true);
		edt(() -> d.setVisible(true));
	}

	/**
	 * Stores the record in the model only; the table shows it after show() runs displayAll.
	 */
	CL_BeanSurveillance add(String _sURL, String _sPath, int _iStatus) {
		CL_BeanSurveillance bs = new CL_BeanSurveillance();
		bs.setURL(_sURL);
		bs.setPath(_sPath);
		bs.setStatus(_iStatus);
		CL_Surveillances.addRecord(bs);
		return bs;
	}

	void show() throws Exception {
		edt(() -> d.displayAll());
	}

	/**
	 * Clears first, then adds each row as its own one-row interval, so that rows 0 and 2 leave row
	 * 1 unselected.
	 */
	void select(int... _iRows) throws Exception {
		edt(() -> {
			table.clearSelection();
			for (int i : _iRows) table.addRowSelectionInterval(i, i);
		});
	}

	Object cell(int _iRow, int _iColumn) {
		return table.getValueAt(_iRow, _iColumn);
	}

	/**
	 * Reads the stored record at that index rather than the cell, which relies on rows and records
	 * sharing their order.
	 */
	int status(int _iRow) {
		return CL_Surveillances.selectAll().get(_iRow).getStatus();
	}

	/**
	 * Counts the changes of the list's cells, title and buttons and of the status line that are
	 * made outside the event thread.
	 */
	AtomicInteger changesOffTheEventThread() throws Exception {
		AtomicInteger off = new AtomicInteger();
		// A listener runs on whichever thread makes the change, so any count above zero means a
		// worker updated Swing state directly.
		Runnable r = () -> { if (!SwingUtilities.isEventDispatchThread()) off.incrementAndGet(); };
		edt(() -> {
			table.getModel().addTableModelListener(e -> r.run());
			d.addPropertyChangeListener("title", e -> r.run());
			button(d, "Download").addPropertyChangeListener("enabled", e -> r.run());
			// The first JLabel in the main window's content pane is taken as the status line.
			find(c.getContentPane(), JLabel.class, l -> true).addPropertyChangeListener("text", e -> r.run());
		});
		return off;
	}

	@Test
	void newAddsARecordThatIsKeptUpToTheLimit() throws Exception {
		click(d, "New");
		JDialog dlg = c.getAddSurveillanceDlg();
		waitFor(() -> dlg.isShowing());
		JTextField url = find(dlg, JTextField.class, t -> true);
		assertEquals("", url.getText());
		assertEquals(".", find(dlg, JTextField.class, t -> t.getText().equals(".")).getText());
		edt(() -> {
			url.setText(base + "a.txt");
			button(dlg, "Save").doClick();
		});
		assertEquals(base + "a.txt", cell(0, 1));
		assertEquals(base + "a.txt", CL_Surveillances.selectAll().get(0).getURL());
		// With five more rows the list holds six, so the next New is refused with a limit message
		// and the add dialog stays closed.
		for (int i = 0; i < 5; i++) add(base + i, ".", 0);
		show();
		click(d, "New");
		assertTrue(answer(JOptionPane.OK_OPTION).contains("limited to 6 URLs"));
		assertFalse(dlg.isShowing());
	}

	@Test
	void doubleClickModifiesTheRecord() throws Exception {
		add(base + "a", ".", 0);
		add(base + "b", ".", 0);
		show();
		// The double click at y = row height + 5 lands in row 1; it opens an editing dialog
		// separate from the add dialog.
		edt(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, table.getRowHeight() + 5, 2, false)));
		JDialog dlg = showing("URL to check");
		assertNotSame(c.getAddSurveillanceDlg(), dlg);
		edt(() -> {
			find(dlg, JTextField.class, t -> t.getText().equals("")).setText("second");
			button(dlg, "Save").doClick();
		});
		assertEquals("second", cell(1, 2));
		assertEquals("second", CL_Surveillances.selectAll().get(1).getDesignation());
		// Still two rows, so editing replaced the record rather than adding one.
		assertEquals(2, table.getRowCount());
	}

	@Test
	void deleteRemovesTheSelectedRecordsOnly() throws Exception {
		for (String s : new String[] {"a", "b", "c"}) add(base + s, ".", 0);
		show();
		select(0, 2);
		click(d, "Delete");
		idle();
		assertEquals(1, table.getRowCount());
		assertEquals(base + "b", CL_Surveillances.selectAll().get(0).getURL());
	}

	@Test
	void importAddsTheWebLinesUpToTheLimit() throws Exception {
		StringBuilder sb = new StringBuilder("ftp://skipped\nnot a URL\nHTTPS://secure/0\n");
		for (int i = 1; i <= 40; i++) sb.append("http://host/" + i + "\n");
		File txt = Files.writeString(dir.resolve("urls.txt"), sb).toFile();
		CL_Parameters.set("OUT_DIRECTORY", dir.toString());
		click(d, "Import a list of URLs");
		// The chooser is the first component of the Import dialog's content pane; approving it on
		// the event thread acts as the user's approve.
		JFileChooser fc = (JFileChooser) showing("Import").getContentPane().getComponent(0);
		edt(() -> {
			fc.setSelectedFile(txt);
			fc.approveSelection();
		});
		// The limit warning comes before the count of imported rows, and the two boxes are
		// answered in that order.
		assertTrue(answer(JOptionPane.OK_OPTION).contains("limited to 30 URLs"));
		assertTrue(answer(JOptionPane.OK_OPTION).contains("30 URLs imported."));
		idle();
		assertEquals(30, table.getRowCount());
		ArrayList<CL_BeanSurveillance> al = CL_Surveillances.selectAll();
		assertEquals("HTTPS://secure/0", al.get(0).getURL());
		assertEquals("http://host/29", al.get(29).getURL());
		assertEquals(dir.toString(), al.get(29).getPath());
		assertEquals(dir.toString(), CL_Parameters.get("IN_DIRECTORY"));
	}

	@Test
	void reinitialiseResetsReachableRowsAndMarksTheOthers() throws Exception {
		// A one-byte local copy for the first row, which reinitialising deletes.
		Files.write(dir.resolve("old.bin"), new byte[] {1});
		add(base + "old.bin", dir.toString(), 1);
		add(base + "missing", dir.toString(), 1);
		// Its folder doesn't exist, so, like the 404 row, it ends with status 3.
		add(base + "x", dir.resolve("nowhere").toString(), 0);
		show();
		select(0, 1, 2);
		AtomicInteger off = changesOffTheEventThread();
		click(d, "Reinitialise");
		idle();
		assertEquals(0, off.get());
		CL_BeanSurveillance bs = CL_Surveillances.selectAll().get(0);
		// The reachable row goes back to 0 and takes the server's date and length.
		assertEquals(0, bs.getStatus());
		assertEquals(LAST_MODIFIED, bs.getLastModified());
		assertEquals(DATA.length, bs.getLength());
		assertFalse(Files.exists(dir.resolve("old.bin")));
		// Hours and minutes are replaced so the check doesn't depend on the local time zone; the
		// default date is month-first.
		assertEquals("03/08/2017 19:06", cell(0, 3).toString().replaceAll("\\d\\d:\\d\\d", "19:06"));
		// DATA is 38 bytes times 100 = 3800 bytes, and 3800 / 1000 gives 3.8 Ko.
		assertEquals("3.8 Ko", cell(0, 4));
		assertEquals(3, status(1));
		assertEquals(3, status(2));
	}

	@Test
	void downloadSavesTheFilesAndTellsTheStatusLine() throws Exception {
		add(base + "named", dir.toString(), 0);
		add(base + "dir/plain.bin", dir.toString(), 0);
		add(base + "missing", dir.toString(), 0);
		show();
		click(d, "Download");
		// Download with no row selected only shows this hint.
		assertTrue(answer(JOptionPane.OK_OPTION).contains("Select one or more rows first."));
		select(0, 1, 2);
		MISSING.set(0);
		AtomicInteger off = changesOffTheEventThread();
		click(d, "Download");
		idle();
		assertEquals(0, off.get());
		// /named is saved under its Content-Disposition name, and dir/plain.bin under the last
		// part of its path.
		assertArrayEquals(DATA, Files.readAllBytes(dir.resolve("named.txt")));
		assertArrayEquals(DATA, Files.readAllBytes(dir.resolve("plain.bin")));
		assertEquals("100%", cell(0, 5));
		assertEquals(1, status(0));
		assertEquals(1, status(1));
		assertEquals(3, status(2));
		// The /missing row was requested three times before it ended with status 3.
		assertEquals(3, MISSING.get());
		JLabel line = find(c, JLabel.class, l -> l.getText().contains("download failed"));
		assertEquals(Color.RED, line.getForeground());
	}

	@Test
	void aFailedRowKeepsItsOwnProgressText() throws Exception {
		add(base + "a", dir.toString(), 1);
		add(base + "b", dir.toString(), 0);
		add(base + "missing", dir.toString(), 0);
		show();
		select(2);
		click(d, "Download");
		idle();
		assertEquals(3, status(2));
		// The failed row shows ">0%" even though the other rows hold statuses 1 and 0;
		// Reinitialise turns it back to "0%".
		assertEquals(">0%", cell(2, 5));
		select(2);
		click(d, "Reinitialise");
		idle();
		assertEquals("0%", cell(2, 5));
	}

	@Test
	void rightClickMenuSelectsByStatus() throws Exception {
		// Rows 0 to 4 get statuses 0, 1, 3, 2 and 1, each with its index as its URL.
		for (int i : new int[] {0, 1, 3, 2, 1}) add(base + i, ".", i);
		show();
		// A popup-trigger press at (5, 5) over row 0; the menu it opens is the first element of
		// the selected menu path.
		edt(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
		JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
		String[] items = {"Select the finished", "Select the errors", "Select the non finished", "Select all"};
		// Finished is status 1 (rows 1 and 4), errors status 3 (row 2), non finished only status 0
		// (row 0), so the status 2 row is picked only by Select all.
		int[][] rows = {{1, 4}, {2}, {0}, {0, 1, 2, 3, 4}};
		for (int i = 0; i < items.length; i++) {
			String s = items[i];
			edt(() -> button(menu, s).doClick());
			assertArrayEquals(rows[i], table.getSelectedRows(), s);
		}
	}

	@Test
	void datesFollowTheStyleAndSizesTheirUnits() throws Exception {
		long[] lengths = {512, 1500, 2500000, 3000000000L, -1};
		for (long l : lengths) {
			CL_BeanSurveillance bs = add(base, ".", 0);
			bs.setLastModified(LAST_MODIFIED);
			bs.setLength(l);
			CL_Surveillances.updateRecord(bs);
		}
		CL_Parameters.set("DATEFORMAT_IS_FR", "true");
		show();
		assertTrue(cell(0, 3).toString().startsWith("08/03/2017 "));
		// Sizes divide by 1000 per unit: 1500 gives 1.5 Ko, 2500000 gives 2.5 Mo and 3000000000
		// gives 3.0 Go, while 512 stays in bytes and -1 shows as 0 o.
		String[] sizes = {"512.0 o", "1.5 Ko", "2.5 Mo", "3.0 Go", "0 o"};
		for (int i = 0; i < sizes.length; i++) assertEquals(sizes[i], cell(i, 4));
		CL_Parameters.set("DATEFORMAT_IS_FR", "false");
		// show() redraws with the new setting, switching the dates from day-first to month-first.
		show();
		assertTrue(cell(0, 3).toString().startsWith("03/08/2017 "));
	}
}
