package Download;

import static Application.Support.*;
import static org.junit.jupiter.api.Assertions.*;

import Application.Controller.CL_Controller;
import Application.Model.CL_Surveillances;

import Bean.CL_BeanSurveillance;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CL_DownloadTest {
	static final byte[] DATA = "0123456789abcdefghijklmnopqrstuvwxyz\n".repeat(200).getBytes();
	static final long LAST_MODIFIED = 1489000000000L;

	@TempDir
	Path dir;

	/**
	 * A retry over the first part of the file ends with the server's file, whether the server
	 * honours Range (/range) or sends it whole (/whole); a file of another version is deleted.
	 */
	@Test
	void aRetryFinishesAPartlyWrittenFile() throws Exception {
		HttpServer server = server();
		server.createContext("/", ex -> {
			String sRange = ex.getRequestHeaders().getFirst("Range");
			int iFrom = sRange != null && ex.getRequestURI().getPath().equals("/range") ? Integer.parseInt(sRange.replaceAll("(?i)bytes=(\\d+)-", "$1")) : 0;
			ex.getResponseHeaders().add("Last-Modified", "Wed, 08 Mar 2017 19:06:40 GMT");
			if (iFrom > 0) ex.getResponseHeaders().add("Content-Range", "bytes " + iFrom + "-" + (DATA.length - 1) + "/" + DATA.length);
			ex.sendResponseHeaders(iFrom > 0 ? 206 : 200, DATA.length - iFrom);
			ex.getResponseBody().write(DATA, iFrom, DATA.length - iFrom);
			ex.close();
		});
		server.start();
		CL_Controller c = start();
		CL_Surveillances.addRecord(new CL_BeanSurveillance());
		edt(() -> c.getEvrotorDlg().displayAll());
		try {
			for (String s : new String[] {"range", "whole"}) {
				Path file = dir.resolve(s);
				Files.write(file, Arrays.copyOf(DATA, 5000));
				String sURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + s;
				assertTrue(new CL_Download().getFile(c, 0, sURL, file.toString(), LAST_MODIFIED, DATA.length), s);
				assertArrayEquals(DATA, Files.readAllBytes(file), s);
				assertFalse(new CL_Download().getFile(c, 0, sURL, file.toString(), LAST_MODIFIED + 1000, DATA.length), s);
				assertFalse(Files.exists(file), s);
			}
		} finally {
			server.stop(0);
		}
	}
}
