package Application.Model;

import Util.CL_Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The settings, read from the file at every get and saved at every set. The values shipped in
 * DEFAULTS.XML serve until a value is saved.
 */
public class CL_Parameters {
	private static final String FILE = CL_Path.getDefault() + "XML/PARAMETERS.XML";
	private static final Properties DEFAULTS = load(CL_Path.getDefault() + "XML/DEFAULTS.XML", null);

	public static String get(String _sKey) {
		return load(FILE, DEFAULTS).getProperty(_sKey);
	}

	public static void set(String _sKey, String _sValue) {
		set(FILE, _sKey, _sValue);
	}

	/**
	 * The properties of an XML file, empty but for the defaults when it can't be read.
	 */
	static synchronized Properties load(String _sFile, Properties _defaults) {
		Properties p = new Properties(_defaults);
		try (InputStream in = new FileInputStream(_sFile)) {
			p.loadFromXML(in);
		} catch (IOException e) {
		}
		return p;
	}

	static synchronized void set(String _sFile, String _sKey, String _sValue) {
		Properties p = load(_sFile, null);
		p.setProperty(_sKey, _sValue);
		new File(_sFile).getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(_sFile)) {
			p.storeToXML(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
