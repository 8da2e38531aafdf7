package Download;

import static Application.Support.*;
import static org.junit.jupiter.api.Assertions.*;

import Application.Controller.CL_Controller;
import Application.Model.CL_Surveillances;

import Bean.CL_BeanSurveillance;

import Evrotor.CL_SurveillancesDialog;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CL_DownloadTest {
	static final byte[] DATA = "0123456789abcdefghijklmnopqrstuvwxyz\n".repeat(200).getBytes();
	static final long LAST_MODIFIED = 1489000000000L;

	static HttpServer server;
	static String base;

	@TempDir
	Path dir;

	/** Serves DATA, from the start of its Range at /range, whole elsewhere. */
	@BeforeAll
	static void serve() throws Exception {
		server = server(ex -> {
			String sRange = ex.getRequestHeaders().getFirst("Range");
			int iFrom = sRange != null && ex.getRequestURI().getPath().equals("/range") ? Integer.parseInt(sRange.replaceAll("(?i)bytes=(\\d+)-", "$1")) : 0;
			ex.getResponseHeaders().add("Last-Modified", "Wed, 08 Mar 2017 19:06:40 GMT");
			if (iFrom > 0) ex.getResponseHeaders().add("Content-Range", "bytes " + iFrom + "-" + (DATA.length - 1) + "/" + DATA.length);
			ex.sendResponseHeaders(iFrom > 0 ? 206 : 200, DATA.length - iFrom);
			ex.getResponseBody().write(DATA, iFrom, DATA.length - iFrom);
			ex.close();
		});
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	/**
	 * A retry over the first part of the file ends with the server's file, whether the server
	 * honours Range (/range) or sends it whole (/whole); a file of another version is deleted.
	 */
	@Test
	void aRetryFinishesAPartlyWrittenFile() throws Exception {
		CL_Controller c = start();
		CL_Surveillances.addRecord(new CL_BeanSurveillance());
		edt(() -> c.getSurveillancesDlg().displayAll());
		for (String s : new String[] {"range", "whole"}) {
			Path file = dir.resolve(s);
			Files.write(file, Arrays.copyOf(DATA, 5000));
			assertTrue(new CL_Download().getFile(c, 0, base + s, file.toString(), LAST_MODIFIED, DATA.length), s);
			assertArrayEquals(DATA, Files.readAllBytes(file), s);
			assertFalse(new CL_Download().getFile(c, 0, base + s, file.toString(), LAST_MODIFIED + 1000, DATA.length), s);
			assertFalse(Files.exists(file), s);
		}
	}

	/**
	 * Download over a part of an older version, from a row that holds the older date: the first
	 * try deletes the part and the next one saves the server's file.
	 */
	@Test
	void downloadReplacesAPartOfAnOlderVersion() throws Exception {
		CL_Controller c = start();
		CL_BeanSurveillance bs = new CL_BeanSurveillance();
		bs.setURL(base + "range");
		bs.setPath(dir.toString());
		bs.setLastModified(LAST_MODIFIED - 86400000);
		CL_Surveillances.addRecord(bs);
		Files.write(dir.resolve("range"), new byte[5000]);
		CL_SurveillancesDialog d = c.getSurveillancesDlg();
		edt(() -> {
			d.displayAll();
			find(d, JTable.class, t -> true).selectAll();
		});
		click(d, "Download");
		idle();
		assertArrayEquals(DATA, Files.readAllBytes(dir.resolve("range")));
		assertEquals(1, CL_Surveillances.selectAll().get(0).getStatus());
		assertEquals(LAST_MODIFIED, CL_Surveillances.selectAll().get(0).getLastModified());
	}
}
