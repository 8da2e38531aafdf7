package Application.Model;

import Bean.CL_BeanSurveillance;

import Util.CL_Path;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JTable;

/**
 * The URL list, read from its file at every call and saved after every change, so that the worker
 * threads and the event thread always see the same records.
 */
public class CL_Surveillances {
	private static final String FILE = CL_Path.getDefault() + "XML/SURVEILLANCES.XML";

	public static synchronized ArrayList<CL_BeanSurveillance> selectAll() {
		return read(FILE);
	}

	/**
	 * Gives the record the ID after the highest one in the list, then saves it.
	 */
	public static synchronized void addRecord(CL_BeanSurveillance _bs) {
		ArrayList<CL_BeanSurveillance> al = selectAll();
		int iID = 0;
		for (CL_BeanSurveillance bs : al) iID = Math.max(iID, bs.getID());
		_bs.setID(iID + 1);
		al.add(_bs);
		write(al);
	}

	public static synchronized void updateRecord(CL_BeanSurveillance _bs) {
		ArrayList<CL_BeanSurveillance> al = selectAll();
		for (int i = 0; i < al.size(); i++) {
			if (al.get(i).getID() == _bs.getID()) al.set(i, _bs);
		}
		write(al);
	}

	/**
	 * Deletes the records of the table's selected rows; _iIDs[row] is the ID of the row.
	 */
	public static synchronized void deleteRecord(JTable _tab, int[] _iIDs) {
		ArrayList<CL_BeanSurveillance> al = selectAll();
		for (int iRow : _tab.getSelectedRows()) {
			al.removeIf(bs -> bs.getID() == _iIDs[iRow]);
		}
		write(al);
	}

	/**
	 * The list that an XML file holds, empty when there is none.
	 */
	@SuppressWarnings("unchecked")
	static <T> ArrayList<T> read(String _sFile) {
		try (XMLDecoder d = new XMLDecoder(new FileInputStream(_sFile))) {
			return (ArrayList<T>) d.readObject();
		} catch (IOException e) {
			return new ArrayList<T>();
		}
	}

	private static void write(ArrayList<CL_BeanSurveillance> _al) {
		try (XMLEncoder e = new XMLEncoder(new FileOutputStream(FILE))) {
			e.writeObject(_al);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
