/*
 * Tests of the version check and of the licence check against a local HTTP server run as a
 * separate Java process from stubs/StubServer.java and set as the JVM's HTTP proxy, so the
 * program's own URLs reach it unchanged. That server serves the files of a temporary folder that
 * serve() fills with the version text, refuses the licence paths, and prints each request; a
 * reader thread gathers the output into REQUESTS for the tests to wait on and search.
 */
package Upgrade;

import static Application.Support.*;
import static org.junit.jupiter.api.Assertions.*;

import Application.Model.CL_Licences;

import Constants.CL_Constants;

import Licence.CL_RegistryUser;

import Util.CL_Crypto;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The upgrade and the licence import, against the stand-in of the vendor's servers in stubs/,
 * reached as the program's proxy.
 */
class CL_AutomaticUpgradeThreadTest {
	static Process standIn;
	static final StringBuffer REQUESTS = new StringBuffer();
	@TempDir
	static Path site;

	@BeforeAll
	static void startTheStandIn() throws Exception {
		start();
		int iPort;
		// A free port is found by opening a socket on port 0 and closing it, so that the child
		// process can bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			iPort = s.getLocalPort();
		}
		standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", System.getProperty("basedir") + "/stubs/StubServer.java", "" + iPort, site.toString()).redirectErrorStream(true).start();
		// Reading the output keeps the process from blocking and fills REQUESTS, where Listening
		// marks it as ready.
		new Thread(() -> new BufferedReader(new InputStreamReader(standIn.getInputStream())).lines().forEach(REQUESTS::append)).start();
		waitFor(() -> REQUESTS.indexOf("Listening") >= 0);
		// The proxy is set only once the server listens, and it is cleared after all tests.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + iPort);
	}

	@AfterAll
	static void stopTheStandIn() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		standIn.destroy();
	}

	static void serve(String _sVersion) throws Exception {
		Files.createDirectories(site.resolve("UPGRADE"));
		Files.writeString(site.resolve("UPGRADE/downloadchecker.txt"), _sVersion + "\n");
	}

	@Test
	void aNewVersionIsOfferedAndItsFileSaved() throws Exception {
		start();
		serve("2017.15.0");
		// The constructor starts the thread, since the test only joins it; answering No must still
		// leave the version text saved to PATH_UPGRADE.
		Thread t = new CL_AutomaticUpgradeThread(true);
		assertEquals("DownloadChecker 2017.15.0: A new version is available. Download it now?", answer(JOptionPane.NO_OPTION));
		t.join();
		assertEquals("2017.15.0\n", Files.readString(Path.of(CL_Constants.PATH_UPGRADE)));
	}

	@Test
	void theSameVersionLeavesNothingToDo() throws Exception {
		start();
		serve("2017.14.0");
		// With true, the same version shows no box; with false, it reports the latest version.
		new CL_AutomaticUpgradeThread(true).join();
		assertNull(messageBox());
		Thread t = new CL_AutomaticUpgradeThread(false);
		assertTrue(answer(JOptionPane.OK_OPTION).endsWith("You have the latest version."));
		t.join();
	}

	@Test
	void theLicenceServerRefusesALicenceFile() throws Exception {
		start();
		// The three licence entries are stored encoded as the program reads them, so verifyKEYS
		// reaches the licence request, which the server refuses with 403.
		CL_Licences.set("CRYPTO_A", CL_Crypto.cr("AB5-1234-CD", 24));
		CL_Licences.set("CRYPTO_B", CL_Crypto.cr("LICENCE", 25));
		CL_Licences.set("CRYPTO_C", CL_Crypto.cr(CL_RegistryUser.getLocalHostName(), 28));
		Thread t = new Thread(CL_RegistryUser::verifyKEYS);
		t.start();
		// Waits for the dialog titled after the licence file, shown while the check runs.
		showing("LICENCE.XML");
		t.join();
		assertFalse(CL_RegistryUser.isLicenceOK);
		assertEquals("", CL_RegistryUser.getName());
		// The request log shows the name and the licence sent in the query of the expiry request.
		assertTrue(REQUESTS.indexOf("GET http://www.dc-vendor1.example/IP/expires.aspx?name=AB5-1234-CD&licence=LICENCE") >= 0);
		reset();
	}
}
