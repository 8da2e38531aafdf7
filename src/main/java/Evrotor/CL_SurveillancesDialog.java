/*
 * A dialog that lists each stored surveillance record (a URL with a target folder, a status, a
 * size and a last-modified time) in a read-only table, and runs jobs on the rows the user selects.
 * displayAll reloads the records from CL_Surveillances into m_alSurveillances, m_iDatas and the
 * table model, which share the same row order, and each job ends by calling it again on the event
 * thread. Import, reinitialize and download each run on their own low-priority thread. Each job
 * disables the buttons through setBtnEnabled, changes records in m_alSurveillances, saves them
 * with CL_Surveillances.updateRecord, and reports progress through the title and column 5. A
 * status code from 0 to 3 on each record chooses its progress text, its row colour and the popup's
 * selection filters.
 */
package Evrotor;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Surveillances;
import Application.Model.CL_Translations;

import Bean.CL_BeanSurveillance;

import Constants.CL_Constants;

import Download.CL_Download;

import Licence.CL_RegistryUser;

import Util.CL_AWT;
import Util.CL_Array;
import Util.CL_Dateformat;
import Util.CL_Delete;
import Util.CL_Filter;
import Util.CL_OptionOpenPane;
import Util.CL_OptionPane;
import Util.CL_Path;
import Util.CL_URL;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The dialog is the ActionListener for all of its own buttons and popup items. FONT_ARIAL_PLAIN_12
 * and DEFAULT_FILENAME come from CL_Constants, since the class declares neither.
 */
public class CL_SurveillancesDialog extends JDialog implements CL_Constants, ActionListener {
	
	private static final long serialVersionUID = -7766979574375537608L;
	
	/**
	 * The controller gives access to the add, parameters and surveillances dialogs, the work and
	 * free icons, and the status messages.
	 */
	private CL_Controller m_controller = null;
	private JPopupMenu m_PopupMenu = null;
	private JMenuItem m_mnuSelectAll = null;
	private JMenuItem m_mnuSelectAllFinished = null;
	private JMenuItem m_mnuSelectAllErrors = null;
	private JMenuItem m_mnuSelectAllNonFinished = null;
	private JButton m_btnNew = null;
	private JButton m_btnDelete = null;
	private JButton m_btnCancel = null;
	private JButton m_btnReinit = null;
	private JButton m_btnDownload = null;
	private JButton m_btnImport = null;
	private JScrollPane m_scrSurveillance = null;
	/**
	 * The table has no row sorter, so a view row index is also the index into m_alSurveillances
	 * and m_iDatas; the renderer and every job rely on this.
	 */
	private JTable m_tabSurveillance = null;
	private DefaultTableModel m_tabSurveillanceModel = null;
	/**
	 * Row data rebuilt by displayAll, six strings per row, in the same order as m_sColumns.
	 */
	private String[][] m_sDatas = null;
	/**
	 * The first, unnamed column shows the record ID and the last one, "-%-", holds the progress
	 * text at index 5, which setProgress and getProgress read and write.
	 */
	private String[] m_sColumns = new String[] {
			"", 
			CL_Translations.translateByID(3, CL_Application.m_sLang), 
			CL_Translations.translateByID(48, CL_Application.m_sLang), 
			CL_Translations.translateByID(29, CL_Application.m_sLang), 
			CL_Translations.translateByID(31, CL_Application.m_sLang), 
			"-%-" };
	/**
	 * Count of rows filled so far while displayAll builds m_sDatas and m_iDatas.
	 */
	private int m_intLine = 0;
	/**
	 * Maps each table row to its record ID, for the modify dialog and for deleteRecord.
	 */
	private int[] m_iDatas = null;
	/**
	 * True while a job runs; setBtnEnabled sets it and the mouse listener reads it, so clicks
	 * neither enable Download nor open the modify dialog during a job.
	 */
	private boolean m_bWorking = false;
	/**
	 * Records in table order, as last loaded by displayAll; the jobs change these objects in place
	 * before saving them.
	 */
	private ArrayList<CL_BeanSurveillance> m_alSurveillances = null;
	/**
	 * Created once and reused; each double click gives it a new ID through setID before showing
	 * it.
	 */
	private CL_ModifySurveillanceDialog m_dlgModifySurveillance = null;
	/**
	 * Lets inner classes and anonymous listeners reach the dialog itself, since inside them "this"
	 * refers to the inner object.
	 */
	private CL_SurveillancesDialog m_this = null;
	
	/**
	 * Builds the popup, the button row and the table, then places the still-hidden dialog at the
	 * bottom-right of the screen, 50 pixels above the bottom edge. displayAll fills the table
	 * before the dialog is first shown.
	 */
	public CL_SurveillancesDialog(CL_Controller _controller) {
		
		super();
		this.setFont(FONT_ARIAL_PLAIN_12);
		this.setTitle(CL_Translations.translateByID(1, CL_Application.m_sLang));
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		m_this = this;
		m_controller = _controller;
		m_dlgModifySurveillance = new CL_ModifySurveillanceDialog(m_controller);
		m_PopupMenu = new JPopupMenu();
		m_PopupMenu.add(m_mnuSelectAll = CL_AWT.createMenuItem(this, CL_Translations.translateByID(44, CL_Application.m_sLang)));
		m_PopupMenu.addSeparator();
		m_PopupMenu.add(m_mnuSelectAllNonFinished = CL_AWT.createMenuItem(this, CL_Translations.translateByID(47, CL_Application.m_sLang)));
		m_PopupMenu.add(m_mnuSelectAllFinished = CL_AWT.createMenuItem(this, CL_Translations.translateByID(45, CL_Application.m_sLang)));
		m_PopupMenu.addSeparator();
		m_PopupMenu.add(m_mnuSelectAllErrors = CL_AWT.createMenuItem(this, CL_Translations.translateByID(46, CL_Application.m_sLang)));
		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnNew = CL_AWT.createButton140(this, CL_Translations.translateByID(27, CL_Application.m_sLang)));
		pnlButton.add(m_btnDelete = CL_AWT.createButton140(this, CL_Translations.translateByID(30, CL_Application.m_sLang)));
		pnlButton.add(m_btnImport = CL_AWT.createButton200(this, CL_Translations.translateByID(74, CL_Application.m_sLang)));
		pnlButton.add(m_btnReinit = CL_AWT.createButton140(this, CL_Translations.translateByID(21, CL_Application.m_sLang)));
		pnlButton.add(m_btnDownload = CL_AWT.createButton140(this, CL_Translations.translateByID(39, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton50B(this, ">>"));
		this.getContentPane().add(pnlButton, BorderLayout.SOUTH);
		m_tabSurveillanceModel = new DefaultTableModel();
		m_tabSurveillance = new JTable(m_tabSurveillanceModel);
		// Auto-resize is turned off so the preferred widths set in displayAll stay as set and the
		// scroll pane scrolls sideways when they are too wide.
		m_tabSurveillance.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Installing an editor that never edits keeps every cell read-only, which a
		// DefaultTableModel would not do by itself.
		m_tabSurveillance.setDefaultEditor(Object.class, new AttributiveCellEditor());
		m_tabSurveillance.setDefaultRenderer(Object.class, new AttributiveCellRenderer());
		m_tabSurveillance.addMouseListener(new MouseListener() {
			private Point m_pntStart = null;
			public void mouseClicked(MouseEvent e) {
				// A single click on a row enables Download unless a job is running; a click below
				// the last row gives row -1 and changes nothing.
				if (e.getClickCount() == 1) {
					JTable aTable = (JTable) e.getSource();
					int iRow = aTable.rowAtPoint(e.getPoint());
					if (iRow >= 0) {
						if (! m_bWorking) {
							m_btnDownload.setEnabled(true);
						} else {
							m_btnDownload.setEnabled(false);
						}
					}
				} else if (e.getClickCount() == 2) {
					JTable aTable = (JTable) e.getSource();
					int iRow = aTable.rowAtPoint(e.getPoint());
					if (iRow >= 0) {
						if (! m_bWorking) {
							m_dlgModifySurveillance.setID(m_iDatas[iRow]);
							m_dlgModifySurveillance.setVisible(true);
						}
					}
				}
			}
			public void mouseEntered(MouseEvent arg0) { }
			public void mouseExited(MouseEvent arg0) { }
			// The press point is stored so that the popup opens where the button went down. The
			// trigger comes on press on some systems (Linux, macOS) and on release on others.
			public void mousePressed(MouseEvent e) { m_pntStart = e.getPoint(); mouseReleased(e); }
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					m_PopupMenu.show((Component) e.getSource(), m_pntStart.x, m_pntStart.y);
				}
			}
		});
		m_scrSurveillance = new JScrollPane(m_tabSurveillance);
		m_scrSurveillance.setPreferredSize(new Dimension(800, 200));
		this.getContentPane().add(m_scrSurveillance, BorderLayout.CENTER);
		// Closing the window goes through setVisibleDlg(false), so it slides out instead of
		// closing at once.
		this.addWindowListener(new WindowHandler());
		this.pack();
		this.setResizable(false);
		// The dialog is not resizable, so this position, computed once from the size given by
		// pack, stays valid.
		this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width - this.getWidth(), Toolkit.getDefaultToolkit().getScreenSize().height - this.getHeight() - 50);
		this.setVisible(false);
		displayAll();
		
	}
	
	/**
	 * Routes the window's close box to the same sliding hide used by the ">>" button.
	 */
	class WindowHandler extends WindowAdapter {
		public void windowClosing(WindowEvent e) {
			m_this.setVisibleDlg(false);
		}
	}
	
	/**
	 * Popup items each clear the selection, select the matching rows and return at once; buttons
	 * go through the else-if chain below. The filters compare the status of each record in
	 * m_alSurveillances with row order: 0 for not finished, 1 for finished, 3 for errors.
	 */
	public void actionPerformed(ActionEvent e) {
		
		if (e.getSource() == m_mnuSelectAllNonFinished) {
			m_tabSurveillance.clearSelection();
			for (int iRow = 0; iRow < m_tabSurveillance.getRowCount(); iRow ++) {
				if (m_alSurveillances.get(iRow).getStatus() == 0) {
					m_tabSurveillance.addRowSelectionInterval(iRow, iRow);
				}
			}
			return;
		}
		
		if (e.getSource() == m_mnuSelectAllFinished) {
			m_tabSurveillance.clearSelection();
			for (int iRow = 0; iRow < m_tabSurveillance.getRowCount(); iRow ++) {
				if (m_alSurveillances.get(iRow).getStatus() == 1) {
					m_tabSurveillance.addRowSelectionInterval(iRow, iRow);
				}
			}
			return;
		}
		
		if (e.getSource() == m_mnuSelectAllErrors) {
			m_tabSurveillance.clearSelection();
			for (int iRow = 0; iRow < m_tabSurveillance.getRowCount(); iRow ++) {
				if (m_alSurveillances.get(iRow).getStatus() == 3) {
					m_tabSurveillance.addRowSelectionInterval(iRow, iRow);
				}
			}
			return;
		}
		
		if (e.getSource() == m_mnuSelectAll) {
			m_tabSurveillance.clearSelection();
			for (int iRow = 0; iRow < m_tabSurveillance.getRowCount(); iRow ++) {
				m_tabSurveillance.addRowSelectionInterval(iRow, iRow);
			}
			return;
		}
		
		// Ajouter une surveillance
		if (e.getSource() == m_btnNew) {
			// Without a licence, an add is refused once more than five records exist: with five an
			// add is allowed, and with six it is refused.
			if ((CL_Surveillances.selectAll().size() > 5) && (! CL_RegistryUser.isLicenceOK)) {
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(53, CL_Application.m_sLang)), "DownloadChecker", JOptionPane.INFORMATION_MESSAGE);
			} else {
				m_tabSurveillance.clearSelection();
				m_controller.getAddSurveillanceDlg().initialize();
				m_controller.getAddSurveillanceDlg().setVisible(true);
			}
		}
		
		// Supprimer une surveillance
		else if (e.getSource() == m_btnDelete) {
			// Delete runs on the event thread, not in a job thread, so the table is reloaded and
			// the buttons come back before the handler returns.
			setBtnEnabled(false);
			m_controller.setIconWork();
			// The table, with its selection, and the row-to-ID array are passed together, so
			// deleteRecord sees IDs in the same order as the rows.
			CL_Surveillances.deleteRecord(m_tabSurveillance, m_iDatas);
			displayAll();
			setBtnEnabled(true);
			m_controller.setIconFree();
		}
		
		// Importer les surveillances depuis un fichier
		else if (e.getSource() == m_btnImport) {
			// The chooser starts in the folder saved under IN_DIRECTORY, with DEFAULT_FILENAME
			// preselected, and offers .txt files.
			File file = CL_OptionOpenPane.showOpenDialogFileWithFilter(null, new JFileChooser(), new CL_Filter("txt", "TXT - " + CL_Translations.translateByID(77, CL_Application.m_sLang)), CL_Translations.translateByID(76, CL_Application.m_sLang), CL_Translations.translateByID(41, CL_Application.m_sLang), new File(CL_Parameters.get("IN_DIRECTORY") +  File.separator + DEFAULT_FILENAME));
			if (file != null) {
				// The chosen folder is saved so that the next import starts there.
				CL_Parameters.set("IN_DIRECTORY", file.getParent());
				new CL_ThreadImport(file);
			}
		}
		
		// Télécharger une ou plusieurs surveillances
		else if (e.getSource() == m_btnDownload) {
			// Download and reinitialize both need at least one selected row; otherwise the same
			// message is shown and no thread starts.
			if (m_tabSurveillance.getSelectedRowCount() > 0) {
				new CL_ThreadDownload();
			} else {
				CL_OptionPane.showMessageDialog(m_this, CL_AWT.createLabel(CL_Translations.translateByID(40, CL_Application.m_sLang)), "DownloadChecker", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		
		// Réinitialiser une ou plusieurs surveillances
		else if (e.getSource() == m_btnReinit) {
			if (m_tabSurveillance.getSelectedRowCount() > 0) {
				new CL_ThreadReinitialize();
			} else {
				CL_OptionPane.showMessageDialog(m_this, CL_AWT.createLabel(CL_Translations.translateByID(40, CL_Application.m_sLang)), "DownloadChecker", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		
		// Quitter
		else if (e.getSource() == m_btnCancel) {
			m_this.setVisibleDlg(false);
		}
		
	}
	
	/**
	 * Reloads every record and rebuilds the table from scratch, so any changes not saved through
	 * CL_Surveillances are lost from the view. Both arrays start empty and are expanded before
	 * each row is written at m_intLine, so with no records the table has only its headers.
	 */
	public void displayAll() {
		
		m_intLine = 0;
		m_sDatas = new String[0][6];
		m_iDatas = new int[0];
		m_alSurveillances = CL_Surveillances.selectAll();
		for (int i = 0; i < m_alSurveillances.size(); i++) {
			m_sDatas = CL_Array.arrayExpand(m_sDatas);
			m_iDatas = CL_Array.arrayExpand(m_iDatas);
			m_iDatas[m_intLine] = m_alSurveillances.get(i).getID();
			m_sDatas[m_intLine][0] = "" + m_alSurveillances.get(i).getID();
			m_sDatas[m_intLine][1] = m_alSurveillances.get(i).getURL();
			m_sDatas[m_intLine][2] = m_alSurveillances.get(i).getDesignation();
			// A last-modified time of 0 or less, as set on import, leaves the date cell blank.
			if (m_alSurveillances.get(i).getLastModified() > 0) {
				m_sDatas[m_intLine][3] = CL_Dateformat.getddMMyyyyHHmm().format(new Date(m_alSurveillances.get(i).getLastModified()));
			} else {
				m_sDatas[m_intLine][3] = "";
			}
			// The length goes through a string into cvtToOctet; for example, 2500000 bytes shows
			// as "2.5 Mo".
			m_sDatas[m_intLine][4] = cvtToOctet("" + m_alSurveillances.get(i).getLength());
			// A newly expanded row has no progress text yet. Statuses 0 and 2 show "0%" and 1
			// shows "100%". Status 3 shows the progress saved with setDownloaded when the job
			// failed, so a failed row keeps the text it had reached.
			if (m_sDatas[m_intLine][5] == null) {
				if (m_alSurveillances.get(i).getStatus() == 0) m_sDatas[m_intLine][5] = "0%";
				if (m_alSurveillances.get(i).getStatus() == 1) m_sDatas[m_intLine][5] = "100%";
				if (m_alSurveillances.get(i).getStatus() == 2) m_sDatas[m_intLine][5] = "0%";
				if (m_alSurveillances.get(i).getStatus() == 3) m_sDatas[m_intLine][5] = m_alSurveillances.get(i).getDownloaded();
			}
			m_intLine++;
		}
		// setDataVector rebuilds the columns from the model, which drops any earlier widths, so
		// the widths are set again after each reload.
		m_tabSurveillanceModel.setDataVector(m_sDatas, m_sColumns);
		m_tabSurveillance.getColumnModel().getColumn(0).setPreferredWidth(40);
		m_tabSurveillance.getColumnModel().getColumn(1).setPreferredWidth(340);
		m_tabSurveillance.getColumnModel().getColumn(2).setPreferredWidth(200);
		m_tabSurveillance.getColumnModel().getColumn(3).setPreferredWidth(120);
		m_tabSurveillance.getColumnModel().getColumn(4).setPreferredWidth(70);
		m_tabSurveillance.getColumnModel().getColumn(5).setPreferredWidth(40);
		
	}
	
	/**
	 * Claims every cell is not editable and returns no component, so a double click never starts
	 * editing and only reaches the mouse listener.
	 */
	class AttributiveCellEditor extends JLabel implements TableCellEditor {
	    
		private static final long serialVersionUID = 966306323481420694L;

		public AttributiveCellEditor() { setOpaque(true); }
	    
	    public Component getTableCellEditorComponent(JTable arg0, Object arg1, boolean arg2, int arg3, int arg4) { return null; }
	    
	    public void addCellEditorListener(CellEditorListener arg0) { }
	    
	    public void cancelCellEditing() { }
	    
	    public Object getCellEditorValue() { return null; }
	    
	    public boolean isCellEditable(EventObject arg0) { return false; }
	    
	    public void removeCellEditorListener(CellEditorListener arg0) { }
	    
	    public boolean shouldSelectCell(EventObject arg0) { return false; }
	    
	    public boolean stopCellEditing() { return false; }
	    
	}
	
	/**
	 * Renders every cell as a plain label whose background comes from the status of its row.
	 */
	class AttributiveCellRenderer extends JLabel implements TableCellRenderer {
	    
		private static final long serialVersionUID = -6021478807915090L;

		public AttributiveCellRenderer() { setOpaque(true); }
	    
	    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	        if (value != null) {
	            setText(value.toString());
	            setFont(FONT_ARIAL_PLAIN_12);
	            // Rows start in grey and white stripes, but for a row that is not selected any
	            // status from 0 to 3 replaces the stripe, so the stripe only shows for other
	            // status values.
	            if ((row % 2) == 0) {
	                setBackground(Color.LIGHT_GRAY);
	            } else {
	                setBackground(Color.WHITE);
	            }
	            // Selection shows as cyan whatever the status; otherwise 0 is white, 1 green, 2
	            // orange and 3 red.
	            if (isSelected) {
	                setBackground(Color.CYAN);
	            } else {
	                if (m_alSurveillances.get(row).getStatus() == 0) setBackground(Color.WHITE);
	                if (m_alSurveillances.get(row).getStatus() == 1) setBackground(Color.GREEN);
	                if (m_alSurveillances.get(row).getStatus() == 2) setBackground(Color.ORANGE);
	                if (m_alSurveillances.get(row).getStatus() == 3) setBackground(Color.RED);
	            }
	        }
	        return this;
	    }
	    
	}
	
	/**
	 * Divides by powers of 1000, not 1024. The thresholds sit just above each unit, so 1000001
	 * bytes shows as "1000.0 Ko", not "1.0 Mo". Small values keep the float form, so 500 gives
	 * "500.0 o". Zero or a negative length, such as the -1 a URLConnection gives when the size is
	 * unknown, shows "0 o".
	 */
	private String cvtToOctet(String _sValue) {
		
		float f = Long.parseLong(_sValue);
		if (f > 1000000000) return dec(f / 1000000000) + " Go";
		if (f > 1000001) return dec(f / 1000000) + " Mo";
		if (f > 1001) return dec(f / 1000) + " Ko";
		if (f > 0) return f + " o";
		return "0 o";
		
	}
	
	/**
	 * Cuts the float text to at most one decimal digit without rounding, for example "2.567"
	 * becomes "2.5"; a text with one decimal digit is returned as it is.
	 */
	private String dec(float _s) {
		
		String s = "" + _s;
		if (s.indexOf(".") > 0) {
			if (s.substring(s.indexOf(".")).length() > 2) {
				return s.substring(0, s.indexOf(".") + 2);
			} else {
				return s;
			}
		} else {
			return s;
		}
		
	}
	
	class CL_ThreadImport extends Thread implements Runnable {
		
	    private File m_fFile = null;
	    
	    public CL_ThreadImport(File _f) {
	    	m_fFile = _f;
	        setPriority(Thread.MIN_PRIORITY);
	    	start();
	    }
	    
	    public void run() {
	    	
	    	setBtnEnabled(false);
	    	m_controller.setIconWork();
	    	BufferedReader in = null;
			try {
				in = new BufferedReader(new FileReader(m_fFile));
				String sLine = null;
				int iCurrent = 0;
				// Each imported record downloads into the folder currently saved as OUT_DIRECTORY.
				String sPath = CL_Parameters.get("OUT_DIRECTORY");
				// The existing row count counts against both caps: without a licence, the total is
				// capped at 30; with one, at 1500.
				int rc = m_tabSurveillance.getRowCount();
				boolean isLicencied = CL_RegistryUser.isLicenceOK;
				boolean isAlive = true;
				while (((sLine = in.readLine()) != null) && (isAlive)) {
					// With 25 existing rows and no licence, five URLs are imported, and the next
					// line read shows the message and stops the loop. With a licence, lines past
					// the 1500 cap are read but skipped, and the loop runs to the end of the file.
					if ((! isLicencied) && (iCurrent >= (30 - rc))) {
						CL_OptionPane.showMessageDialog(m_this, CL_AWT.createLabel(CL_Translations.translateByID(50, CL_Application.m_sLang)), "DownloadChecker", JOptionPane.INFORMATION_MESSAGE);
						isAlive = false;
					} else if (iCurrent < (1500 - rc)) {
						if (sLine.toLowerCase().startsWith("http://") || sLine.toLowerCase().startsWith("https://")) {
							iCurrent ++;
							CL_BeanSurveillance bs = new CL_BeanSurveillance();
							bs.setURL(sLine);
							bs.setPath(sPath);
							// The designation numbers each URL within this import and stamps it
							// with the current date and time, for example "3 - " followed by that
							// time.
							bs.setDesignation(iCurrent + " - " + CL_Dateformat.getddMMyyyyHHmm().format(new Date()));
							bs.setLastModified(0);
							bs.setLength(0);
							CL_Surveillances.addRecord(bs);
							m_this.setTitle(iCurrent + "/1500");
						}
					}
					Thread.yield();
				}
				// The count reported is the number of records added, not the number of lines read.
				CL_OptionPane.showMessageDialog(m_this, CL_AWT.createLabel(iCurrent + " " + CL_Translations.translateByID(75, CL_Application.m_sLang)), "DownloadChecker", JOptionPane.INFORMATION_MESSAGE);
			} catch (FileNotFoundException e1) {
				CL_OptionPane.showMessageDialog(m_this, CL_AWT.createLabel(e1.getMessage()), "DownloadChecker", JOptionPane.ERROR_MESSAGE);
			} catch (IOException e2) {
				CL_OptionPane.showMessageDialog(m_this, CL_AWT.createLabel(e2.getMessage()), "DownloadChecker", JOptionPane.ERROR_MESSAGE);
			} finally {
				try {
					if (in != null) in.close();
			    	if (m_fFile != null) m_fFile = null;
				} catch (IOException e3) {
					CL_OptionPane.showMessageDialog(m_this, CL_AWT.createLabel(e3.getMessage()), "DownloadChecker", JOptionPane.ERROR_MESSAGE);
				}
			}
			m_this.setTitle(CL_Translations.translateByID(1, CL_Application.m_sLang));
	    	// The reload and the button reset go to the event thread, after the title has been put
	    	// back.
	    	SwingUtilities.invokeLater(new Runnable() {
				public void run() {
			    	displayAll();
			    	setBtnEnabled(true);
			    	m_controller.setIconFree();
				}
			});
	    	
	    }
	    
	}
	
	/**
	 * Checks each selected row's URL again and, when it can be reached, resets the record to
	 * status 0 with fresh size and date, deleting the file downloaded before.
	 */
	class CL_ThreadReinitialize extends Thread implements Runnable {
		
	    public CL_ThreadReinitialize() {
	    	super();
	        setPriority(Thread.MIN_PRIORITY);
	    	start();
	    }
	    
	    public void run() {
	    	
	    	setBtnEnabled(false);
	    	m_controller.setIconWork();
			// Selected rows are read again on each use; the table stays disabled during the job,
			// and the row order stays the same until the final displayAll.
			for (int i = 0; i < m_tabSurveillance.getSelectedRows().length; i++) {
				m_this.setTitle(">>> " + m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getID() + " - " + (i + 1) + "/" + m_tabSurveillance.getSelectedRows().length);
				setProgress(m_tabSurveillance.getSelectedRows()[i], "0");
				File fFile = new File(m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getPath());
				// The target folder must exist. Otherwise the row gets progress "0" and status 3
				// without any network attempt.
				if (fFile.exists()) {
					int iRetrys = 0;
					boolean isSuccess = false;
					// Up to getRetrys attempts per row; with a value of 0 nothing is tried and the
					// record is saved unchanged. Each attempt, including one that succeeds, is
					// followed by a 500 ms pause.
					while ((! isSuccess) && (iRetrys < m_controller.getParametersDlg().getRetrys())) {
						m_this.setTitle(">>> " + CL_Translations.translateByID(21, CL_Application.m_sLang) + " >>> " + m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getID() + " (" + (iRetrys + 1) + ")" + " - " + (i + 1) + "/" + m_tabSurveillance.getSelectedRows().length);
						URL url = null;
						URLConnection conn = null;
						try {
							url = new URL(m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getURL());
							conn = url.openConnection();
							if (CL_URL.exists(m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getURL())) {
								m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setStatus(0);
								m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setLastModified(conn.getLastModified());
								m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setLength(conn.getContentLength());
								// The local file is named after the last path part of the URL, as
								// taken by File.getName, in the record's folder.
								File file = new File(m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getPath() + File.separator + (new File(m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getURL()).getName()));
								if (file.exists()) CL_Delete.delete(file);
								isSuccess = true;
							} else {
								m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setStatus(3);
								// The progress set to "0" above is read back, so a failed reset
								// saves "0%" as the downloaded text.
								m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setDownloaded(m_controller.getSurveillancesDlg().getProgress(m_tabSurveillance.getSelectedRows()[i]));
							}
						} catch (MalformedURLException e) {
							m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setStatus(3);
							m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setDownloaded(m_controller.getSurveillancesDlg().getProgress(m_tabSurveillance.getSelectedRows()[i]));
						} catch (IOException e) {
							m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setStatus(3);
							m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setDownloaded(m_controller.getSurveillancesDlg().getProgress(m_tabSurveillance.getSelectedRows()[i]));
						} finally {
							if (conn instanceof HttpURLConnection) ((HttpURLConnection) conn).disconnect();
							if (conn != null) conn = null;
							if (url != null) url = null;
						}
						iRetrys++;
						try { Thread.sleep(500); } catch (Exception e) { }
					}
				} else {
					setProgress(m_tabSurveillance.getSelectedRows()[i], "0");
					m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setDownloaded(m_controller.getSurveillancesDlg().getProgress(m_tabSurveillance.getSelectedRows()[i]));
					m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setStatus(3);
				}
				// Saved once per row, after all of its attempts.
				CL_Surveillances.updateRecord(m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]));
			}
	    	setBtnEnabled(true);
	    	m_controller.setIconFree();
	    	SwingUtilities.invokeLater(new Runnable() {
				public void run() {
			    	displayAll();
			    	m_this.setTitle(CL_Translations.translateByID(1, CL_Application.m_sLang));
				}
			});
	    	
	    }
	    
	}
	
	/**
	 * Downloads each selected row that is not yet finished, with retries, and saves the record
	 * after each attempt.
	 */
	class CL_ThreadDownload extends Thread implements Runnable {
		
	    public CL_ThreadDownload() {
	    	
	    	super();
	        setPriority(Thread.MIN_PRIORITY);
	    	start();
	    	
	    }
	    
	    public void run() {
	    	
	    	setBtnEnabled(false);
	    	m_controller.setIconWork();
	    	for (int i = 0; i < m_tabSurveillance.getSelectedRows().length; i++) {
	    		int iRetrys = 0;
	    		boolean isSuccess = false;
	    		while ((! isSuccess) && (iRetrys < m_controller.getParametersDlg().getRetrys())) {
	    			m_this.setTitle(">>> " + CL_Translations.translateByID(39, CL_Application.m_sLang) + " >>> " + m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getID() + " (" + (iRetrys + 1) + ")" + " - " + (i + 1) + "/" + m_tabSurveillance.getSelectedRows().length);
	    			String sFileName = null;
	    			URL url = null;
	    			URLConnection conn = null;
	    			try {
		    			// Status 1 counts as success at once, so finished rows are skipped.
		    			if (m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getStatus() != 1) {
		    				// On a retry after a failure the status is already 3, so the progress
		    				// already reached stays shown instead of going back to ">0%".
		    				if (m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getStatus() != 3) setProgress(m_tabSurveillance.getSelectedRows()[i], ">0");
			    			if (CL_URL.exists(m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getURL())) {
			    				// Status 2, shown in orange, marks the record as in progress while
			    				// getFile runs.
			    				m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setStatus(2);
				    			url = new URL(m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getURL());
				    			conn = url.openConnection();
				    			// The previous last-modified time is kept for getFile before the
				    			// record takes the server's new value.
				    			long lLastModified = m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getLastModified();
				    			m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setLastModified(conn.getLastModified());
				    			m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setLength(conn.getContentLength());
				    			sFileName = conn.getHeaderField("Content-Disposition");
				    			// Use the quoted file name of the header, else the last part of the URL
				    			if (sFileName != null && sFileName.indexOf("\"") < sFileName.lastIndexOf("\"")) {
					    			// For the header 'attachment; filename="dir/report.pdf"' the
					    			// text between the first and last quote is "dir/report.pdf",
					    			// and the part after the last slash or backslash gives
					    			// "report.pdf".
					    			sFileName = sFileName.substring(sFileName.indexOf("\"") + 1, sFileName.lastIndexOf("\""));
					    			sFileName = sFileName.substring(Math.max(sFileName.lastIndexOf('/'), sFileName.lastIndexOf('\\')) + 1);
				    			} else {
					    			sFileName = null;
				    			}
				    			// An empty name, "." or ".." would not name a file in the target
				    			// folder, so these fall back to the last part of the URL, as the
				    			// missing header does.
				    			if (sFileName == null || sFileName.length() == 0 || sFileName.equals(".") || sFileName.equals("..")) {
					    			sFileName = new File(m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getURL()).getName();
				    			}
				    			CL_Download dl = new CL_Download();
				    			// getFile gets the row index along with the URL, the full target
				    			// path, the previous last-modified time and the new length, and
				    			// its boolean result decides between status 1 and status 3.
				    			if (dl.getFile(m_controller, m_tabSurveillance.getSelectedRows()[i], m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getURL(), m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getPath() + File.separator + sFileName, lLastModified, m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getLength())) {
					    			m_controller.setMessage(sFileName + " : " + CL_Translations.translateByID(36, CL_Application.m_sLang) + " (" + m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getID() + ")");
					    			m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setStatus(1);
					    			isSuccess = true;
				    			} else {
					    			m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setStatus(3);
					    			// The progress reached so far is saved, so displayAll can show
					    			// it again for this failed row.
					    			m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setDownloaded(m_controller.getSurveillancesDlg().getProgress(m_tabSurveillance.getSelectedRows()[i]));
					    			m_controller.setMessageError(sFileName + " : " + CL_Translations.translateByID(37, CL_Application.m_sLang) + " (" + m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getID() + ")");
				    			}
			    			} else {
				    			m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setStatus(3);
				    			m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setDownloaded(m_controller.getSurveillancesDlg().getProgress(m_tabSurveillance.getSelectedRows()[i]));
				    			m_controller.setMessageError(m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getURL() + " : " + CL_Translations.translateByID(37, CL_Application.m_sLang) + " (" + m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getID() + ")");
			    			}
		    			} else {
		    				isSuccess = true;
		    			}
	    			} catch (MalformedURLException e) {
		    			m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setStatus(3);
		    			m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setDownloaded(m_controller.getSurveillancesDlg().getProgress(m_tabSurveillance.getSelectedRows()[i]));
		    			m_controller.setMessageError(sFileName + " : " + CL_Translations.translateByID(37, CL_Application.m_sLang) + " (" + m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getID() + ")");
	    			} catch (IOException e) {
		    			m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setStatus(3);
		    			m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).setDownloaded(m_controller.getSurveillancesDlg().getProgress(m_tabSurveillance.getSelectedRows()[i]));
		    			m_controller.setMessageError(sFileName + " : " + CL_Translations.translateByID(37, CL_Application.m_sLang) + " (" + m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]).getID() + ")");
	    			} finally {
						if (conn instanceof HttpURLConnection) ((HttpURLConnection) conn).disconnect();
						if (conn != null) conn = null;
						if (url != null) url = null;
	    			}
    				// The record is saved after every attempt, so an interrupted job leaves the
    				// last status in the store.
    				CL_Surveillances.updateRecord(m_alSurveillances.get(m_tabSurveillance.getSelectedRows()[i]));
	    			iRetrys++;
	    			try { Thread.sleep(500); } catch (Exception e) { }
	    		}
	    	}
	    	setBtnEnabled(true);
	    	m_controller.setIconFree();
	    	SwingUtilities.invokeLater(new Runnable() {
				public void run() {
			    	displayAll();
			    	m_this.setTitle(CL_Translations.translateByID(1, CL_Application.m_sLang));
				}
			});
	    	
	    }
	    
	}
	
	/**
	 * Column 5 is the progress column, so every caller's text ends up there with a "%" sign added.
	 */
	public void setProgress(int _i, String _s) {
		
		// The caller passes a bare number, for example "42", which is stored as "42%" on the event
		// thread, without holding the caller.
		SwingUtilities.invokeLater(() -> m_tabSurveillance.setValueAt(_s + "%", _i, 5));
		
	}
	
	public String getProgress(int _i) {
		
		// The value returned includes the "%" sign, or is another status text such as ">0%". It is
		// read on the event thread once the progress set before is stored.
		String[] s = new String[1];
		CL_AWT.invokeAndWait(() -> s[0] = (String) m_tabSurveillance.getValueAt(_i, 5));
		return s[0];
		
	}
	
	/**
	 * Enabling also clears m_bWorking, and disabling sets it. The table is disabled along with
	 * every button except ">>", so the dialog can still be hidden during a job.
	 */
	public void setBtnEnabled(boolean _b) {
		
		// The jobs' threads call it too; the buttons change on the event thread.
		if (! SwingUtilities.isEventDispatchThread()) { CL_AWT.invokeAndWait(() -> setBtnEnabled(_b)); return; }
		m_bWorking = ! _b;
		m_tabSurveillance.setEnabled(_b);
		m_btnDelete.setEnabled(_b);
		m_btnDownload.setEnabled(_b);
		m_btnReinit.setEnabled(_b);
		m_btnImport.setEnabled(_b);
		m_btnNew.setEnabled(_b);
		
	}
	
	/**
	 * The jobs' threads set the title too; it changes on the event thread.
	 */
	@Override
	public void setTitle(String _s) {
		CL_AWT.invokeAndWait(() -> super.setTitle(_s));
	}
	
	/**
	 * Slides the dialog along the bottom of the screen, 40 pixels above the lower edge, moving 11
	 * pixels every 10 ms. It sleeps on the calling thread, so the call returns only after the
	 * slide ends.
	 */
	public void setVisibleDlg(boolean _b) {
		
		if (_b) {
			// Showing starts just past the right edge of the screen, and the immediate repaint
			// draws the content before the slide begins.
			m_this.setLocation(new Point((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth(), (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight() - m_this.getHeight() - 40)));
			m_this.setVisible(true);
			m_this.update(m_this.getGraphics());
			// For a 1920-pixel screen and an 800-pixel dialog, x steps down from 1920 while it
			// stays above 1110, stopping at 1117.
			for (int i = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth(); i > ((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - m_this.getWidth() - 10); i -= 10, i--) {
				m_this.setLocation(new Point(i, (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight() - m_this.getHeight() - 40)));
				try { Thread.sleep(10); } catch (Exception e) { }
			}
		} else {
			// Hiding starts from the right-aligned position and moves right until the dialog is
			// past the screen edge, then hides it.
			m_this.setLocation(new Point((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - m_this.getWidth(), (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight() - m_this.getHeight() - 40)));
			for (int i = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - m_this.getWidth(); i < ((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() + 10); i += 10, i++) {
				m_this.setLocation(new Point(i, (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight() - m_this.getHeight() - 40)));
				try { Thread.sleep(10); } catch (Exception e) { }
			}
			m_this.setVisible(false);
		}
		
	}
	
}
