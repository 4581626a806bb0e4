/*
 * Runs the sync program's Start end to end in PHIS mode against a PostgreSQL test database and
 * checks what reaches a local FTP server's home folder, what is archived and what is recorded in
 * the tables. Each test gets fresh folders, a fresh FTP server on a free port and a rebuilt
 * database with a settings file shrunk to small parts. The tests then call start() once or more,
 * changing rows between runs. They check the results through the inbox files, whose parts are
 * found with parts(), firstPartOf() and join(), and through SQL read with strings() or
 * workstation().
 */
package my.com.dalvofen.bcp.integration.main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.lang.ProcessBuilder.Redirect;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import my.com.dalvofen.bcp.TestDatabase;

/**
 * Start in PHIS mode against a fresh PhIS test database, sending to the workstation's FTP server
 * (Apache FtpServer on 127.0.0.1, whose user's home is the workstation's sync folder). Start runs
 * in a child JVM, as a program of its own, because a run with nothing to send ends the JVM; so
 * does Start in BCP mode where a test loads what the workstation got into its own test database.
 */
class StartPhisTest {

	/**
	 * Name of the PhIS test database, used by connect() for every sql() and strings() call.
	 */
	private static final String DB = "phis_test_start";
	/** the workstation's database, for the tests that load what it got */
	private static final String BCP_DB = "bcp_test_start";
	/** <n>_PhISMasterFile.JSON */
	private static final String MASTER_FILE = "\\d+_PhISMasterFile\\.JSON";

	/**
	 * JUnit gives each test a new empty folder, so files left by one test never reach the next.
	 */
	@TempDir
	Path dir;
	/** PhIS's sync folder, written by the PostgreSQL server (COPY TO) as its own OS user */
	private Path phisSync;
	/** the workstation's sync folder, home of its FTP user */
	private Path inbox;
	/**
	 * Path of the settings file that TestDatabase.create returns; it is rewritten below and handed
	 * to the child JVM as bcp.properties.
	 */
	private Path settings;
	/**
	 * Started in the set-up and stopped after each test, so every test has its own server and
	 * port.
	 */
	private FtpServer ftp;

	@BeforeEach
	void startTheWorkstationsFtpServerAndBuildTheDatabase() throws Exception {
		// Both folders sit under dir, so the PostgreSQL server's OS user must be able to pass
		// through dir as well, which is why the loop also opens dir.
		phisSync = Files.createDirectory(dir.resolve("phis"));
		inbox = Files.createDirectory(dir.resolve("ws01"));
		for (Path p : List.of(dir, phisSync)) {
			Files.setPosixFilePermissions(p, PosixFilePermissions.fromString("rwxrwxrwx"));
		}

		BaseUser user = new BaseUser();
		user.setName("ws01");
		user.setPassword("ws01-secret");
		user.setHomeDirectory(inbox.toString());
		user.setAuthorities(List.of(new WritePermission()));
		FtpServerFactory factory = new FtpServerFactory();
		factory.getUserManager().save(user);
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the OS pick a free port; the real port is only known after start() and is
		// read back from the listener when the database is updated below.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		ftp = factory.createServer();
		ftp.start();

		// The database is built only after the FTP server is running, because the UPDATE at the
		// end of this method needs its bound port.
		settings = TestDatabase.create(DB, TestDatabase.Kind.PHIS, phisSync.toString());
		// parts of 1 KiB, so that the larger files are sent in more than one part
		Properties prop = new Properties();
		try (Reader in = Files.newBufferedReader(settings)) {
			prop.load(in);
		}
		// 0.0009765625 is 1/1024; Properties.store rewrites the whole file, so its original
		// comments and key order are lost.
		prop.setProperty("app.fileSize", "0.0009765625");
		try (Writer out = Files.newBufferedWriter(settings)) {
			prop.store(out, null);
		}
		// There is no WHERE clause, so every workstation row is pointed at this server and this
		// user.
		sql("UPDATE phisbcp.ph_bcp_workstation_dtls SET ws_ftp_port = ?, ws_ftp_username = ?, ws_ftp_pwd = ?",
				factory.getListener("default").getPort(), "ws01", "ws01-secret");
	}

	@AfterEach
	void stopTheFtpServer() {
		ftp.stop();
	}

	@Test
	void initialLoadSendsEveryTableInPartsToTheNewWorkstationAndArchivesTheOriginals() throws Exception {
		// The database is fresh, so this first run is an initial load of every table in
		// ph_bcp_sync_tables.
		start();

		Path archive = phisSync.resolve("SyncArchive");
		for (String table : strings("SELECT bst_table_name FROM ph_bcp_sync_tables")) {
			// <n>_<table>.csv, archived as <yyyyMMddHHmmss>_<n>_<table>.csv
			String original = only(archive, "\\d{14}_\\d+_" + table + "\\.csv");
			// substring(15) drops the 14-digit timestamp and its underscore, so
			// <timestamp>_3_ph_drugs.csv becomes 3_ph_drugs.csv. The parts 3_ph_drugs.csv1.split,
			// 2.split, and so on, joined in order, must equal the archived original byte for byte.
			assertArrayEquals(Files.readAllBytes(archive.resolve(original)), join(parts(original.substring(15))), table);
		}
		// ph_drugs is large enough that 1 KiB parts split it; this proves splitting happened and
		// is not just one whole-file part.
		assertTrue(parts(firstPartOf("\\d+_ph_drugs\\.csv")).size() > 1);
		// Only the archive folder is left, so every original CSV was moved out of the sync folder.
		assertEquals(List.of("SyncArchive"), names(phisSync, ".*"));
		// The query yields one line such as "12 Y": the row count, then the distinct transmitted
		// flags. It matches only if every file in the inbox has a row and no row is 'N'; a mix
		// would read "12 N,Y".
		assertEquals(List.of(names(inbox, ".*").size() + " Y"),
				strings("SELECT count(*) || ' ' || string_agg(DISTINCT is_transmitted_yn, ',')"
						+ " FROM phisbcp.ph_bcp_ftp_file_dtls WHERE ws_id = 'WS01'"));
		// The cross join must give exactly one row, and that row must show the workstation's sync
		// date equal to the facility's.
		assertEquals(List.of("true"), strings("SELECT (w.ws_last_sync_date = f.bcp_last_sync_date)::text"
				+ " FROM phisbcp.ph_bcp_workstation_dtls w, ph_facility_details f"));
		assertEquals(List.of("N"), strings("SELECT is_bcp_process_running FROM ph_ftp_site_param"));
	}

	@Test
	void deltaLoadSendsTheChangedAndAddedRowsAsOneJsonMasterFile() throws Exception {
		// The first run is the initial load; the changes made after it are picked up by the second
		// run as a delta.
		start();
		sql("UPDATE ph_drugs SET drug_name = 'PARACETAMOL 500MG CAPLET', updated_date = now() WHERE drug_seqno = 1");
		sql("INSERT INTO ph_drugs (drug_seqno, drug_code, drug_name, created_date) VALUES (5, 'IBU200T', 'IBUPROFEN 200MG TABLET', now())");
		start();

		// The master file, like the CSVs, must arrive in more than one part.
		assertTrue(parts(firstPartOf(MASTER_FILE)).size() > 1);
		List<String> rows = masterRows();
		assertEquals(2, rows.size(), rows::toString);
		// masterRows() sorts its rows, so drug_seqno 1 comes before 5 whatever order the file held
		// them in.
		assertTrue(rows.get(0).startsWith("ph_drugs: 1, ") && rows.get(0).contains("'PARACETAMOL 500MG CAPLET'"), rows.get(0));
		assertTrue(rows.get(1).startsWith("ph_drugs: 5, ") && rows.get(1).contains("'IBUPROFEN 200MG TABLET'"), rows.get(1));
		assertEquals(List.of("Y"), strings("SELECT DISTINCT is_transmitted_yn FROM phisbcp.ph_bcp_ftp_file_dtls"
				+ " WHERE ftp_filename LIKE '%JSON%'"));
		assertEquals(List.of("SyncArchive"), names(phisSync, ".*"));
	}

	@Test
	void aRunWithNothingChangedFreesTheRunningFlagSoTheNextRunSendsTheChange() throws Exception {
		start();
		// The second run has nothing to send; it must still exit 0 and free the running flag.
		start();
		assertEquals(List.of("N"), strings("SELECT is_bcp_process_running FROM ph_ftp_site_param"));
		// No JSON master file was written for the empty run.
		assertEquals(List.of(), names(inbox, ".*JSON.*"));

		sql("UPDATE ph_drugs SET drug_name = 'AMOXICILLIN 250MG CAP', updated_date = now() WHERE drug_seqno = 2");
		start();
		List<String> rows = masterRows();
		assertEquals(1, rows.size(), rows::toString);
		assertTrue(rows.get(0).startsWith("ph_drugs: 2, ") && rows.get(0).contains("'AMOXICILLIN 250MG CAP'"), rows.get(0));
	}

	@Test
	void aTableWhoseDataQueryFailsStopsTheDeltaSoNothingIsSentAndTheSyncDateStays() throws Exception {
		start();
		List<String> lastSync = strings("SELECT bcp_last_sync_date::text FROM ph_facility_details");
		sql("UPDATE ph_drugs SET drug_name = 'PARACETAMOL 500MG CAPLET', updated_date = now() WHERE drug_seqno = 1");
		// The appended condition names a column that does not exist, so the data query for
		// ph_frequencies fails while the ph_drugs change waits to be sent.
		sql("UPDATE ph_bcp_sync_tables SET bst_append_condition = 'AND no_such_column = 1' WHERE bst_table_name = 'ph_frequencies'");
		start();

		assertEquals(List.of(), names(inbox, ".*JSON.*"));
		// Text is compared before and after, so any change to the sync date, even a partial one,
		// fails the test.
		assertEquals(lastSync, strings("SELECT bcp_last_sync_date::text FROM ph_facility_details"));
		// The flag must be cleared even when the run fails part way.
		assertEquals(List.of("N"), strings("SELECT is_bcp_process_running FROM ph_ftp_site_param"));
	}

	@Test
	void aRunWhileAnotherRunHoldsTheRunningFlagDoesNothing() throws Exception {
		// Makes it look as if another run is in progress before this one starts.
		sql("UPDATE ph_ftp_site_param SET is_bcp_process_running = 'Y'");
		start();

		assertEquals(List.of(), names(phisSync, ".*"));
		assertEquals(List.of(), names(inbox, ".*"));
		assertEquals(List.of("0"), strings("SELECT count(*) FROM phisbcp.ph_bcp_ftp_file_dtls"));
		// In PostgreSQL, || with NULL gives NULL, so coalesce turns the missing sync date into
		// 'null'. "Y null" shows that the flag was left as the other run set it and that no sync
		// date was written.
		assertEquals(List.of("Y null"), strings("SELECT f.is_bcp_process_running || ' ' || coalesce(w.ws_last_sync_date::text, 'null')"
				+ " FROM ph_ftp_site_param f, phisbcp.ph_bcp_workstation_dtls w"));
	}

	@Test
	void phisPatientAndOrderReachTheWorkstationUnderItsOwnKeysAndADoseChangeUpdatesTheSameRow() throws Exception {
		// the PostgreSQL server reads the joined CSV files (COPY FROM) as its own OS user
		Files.setPosixFilePermissions(inbox, PosixFilePermissions.fromString("rwxrwxrwx"));
		// The workstation's database uses the FTP inbox as its sync folder, so the second start
		// below loads exactly what PhIS sent.
		Path workstation = TestDatabase.create(BCP_DB, TestDatabase.Kind.BCP, inbox.toString());
		start();
		start(workstation);

		// the workstation's keys, PhIS's in the phis_* columns, each row linked to its parents
		String tree = "SELECT p.patient_seqno || ' ' || p.phis_patient_seqno || ' ' || v.visit_seqno || ' ' || v.phis_visit_seqno"
				+ " || ' ' || o.order_seqno || ' ' || o.phis_order_seqno || ' ' || l.order_normal_seqno || ' ' || l.phis_order_normal_seqno"
				+ " || ' ' || d.dose_seqno || ' ' || d.phis_dose_seqno || ' ' || d.dose"
				+ " FROM ph_patients p JOIN ph_patient_visits v ON v.patient_seqno = p.patient_seqno"
				+ " JOIN ph_medication_orders o ON o.visit_seqno = v.visit_seqno AND o.patient_seqno = p.patient_seqno"
				+ " JOIN ph_order_normal_drugs l ON l.order_seqno = o.order_seqno AND l.visit_seqno = v.visit_seqno"
				+ " AND l.patient_seqno = p.patient_seqno JOIN ph_normal_dose_frequency d ON d.order_normal_seqno = l.order_normal_seqno"
				+ " ORDER BY d.dose_seqno";
		// Each line reads as pairs of workstation key and PhIS key for patient, visit, order,
		// order line and dose, followed by the dose. The workstation numbers from 1 while the 9xxx
		// PhIS keys are kept alongside.
		assertEquals(List.of("1 9001 1 9101 1 9201 1 9301 1 9401 1", "1 9001 1 9101 1 9201 1 9301 2 9402 1"), workstation(tree));
		// The output "14 1 14" means 14 MAR rows numbered 1 to 14, each joined to its order under
		// both the workstation and the PhIS order key.
		assertEquals(List.of("14 1 14"), workstation("SELECT count(*) || ' ' || min(m.mar_seqno) || ' ' || max(m.mar_seqno)"
				+ " FROM ph_mar m JOIN ph_medication_orders o ON o.order_seqno = m.order_seqno AND o.phis_order_seqno = m.phis_order_seqno"
				+ " AND o.visit_seqno = m.visit_seqno AND o.patient_seqno = m.patient_seqno"));

		sql("UPDATE ph_normal_dose_frequency SET dose = 2, updated_date = now() WHERE dose_seqno = 9401");
		start();
		start(workstation);

		// Dose row 1 (PhIS 9401) now has dose 2 under the same keys, and row 2 is unchanged, so
		// the delta updated the row rather than adding one.
		assertEquals(List.of("1 9001 1 9101 1 9201 1 9301 1 9401 2", "1 9001 1 9101 1 9201 1 9301 2 9402 1"), workstation(tree));
		// Both error logs must be empty after the two loads.
		assertEquals(List.of(), workstation("SELECT error_message FROM ph_phis_bcp_sync_error_log"
				+ " UNION ALL SELECT error_message FROM ph_bcp_errorlog"));
	}

	/** Runs Start with PhIS's settings. */
	private void start() throws Exception {
		start(settings);
	}

	/** Runs Start.main in a child JVM with the given settings; its output goes to target/. */
	private static void start(Path settings) throws Exception {
		// The child JVM uses the same java binary and class path as the test, so it runs the
		// compiled Start with the test's dependencies.
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "-Dbcp.properties=" + settings, Start.class.getName())
				.redirectErrorStream(true).redirectOutput(Redirect.appendTo(new File("target/StartPhisTest.log")))
				.start();
		// A run that hangs is killed and fails the test, so a stuck child never blocks the build.
		if (!p.waitFor(2, TimeUnit.MINUTES)) {
			p.destroyForcibly();
			fail("Start did not end within 2 minutes (see target/StartPhisTest.log)");
		}
		// A run that ends the JVM early must do so with code 0 to pass.
		assertEquals(0, p.exitValue(), "exit code of Start (see target/StartPhisTest.log)");
	}

	/** The name of the file whose first part, name1.split, is the one the workstation got that matches regex. */
	private String firstPartOf(String regex) throws Exception {
		// For example, MASTER_FILE matches 7_PhISMasterFile.JSON1.split, and the method returns
		// 7_PhISMasterFile.JSON. Through only(), it fails unless exactly one first part matches.
		String part = only(inbox, regex + "1\\.split");
		return part.substring(0, part.length() - "1.split".length());
	}

	/** The rows of the JSON master file the workstation got, as "table: values", sorted. */
	private List<String> masterRows() throws Exception {
		List<String> rows = new ArrayList<>();
		// The file is read as an object whose "phIS" array holds tables. Each table has a
		// "tableName" and a "syncData" array of Base64 strings, and each string decodes to one
		// row's values as UTF-8 text.
		for (JsonNode table : new ObjectMapper().readTree(join(parts(firstPartOf(MASTER_FILE)))).get("phIS")) {
			for (JsonNode row : table.get("syncData")) {
				rows.add(table.get("tableName").asText() + ": "
						+ new String(Base64.getDecoder().decode(row.asText()), StandardCharsets.UTF_8));
			}
		}
		// Sorting by natural order makes the assertions independent of the order of tables and
		// rows in the file.
		rows.sort(null);
		return rows;
	}

	/** The parts name1.split, name2.split, ... the workstation received, in order. */
	private List<Path> parts(String name) {
		List<Path> parts = new ArrayList<>();
		// Counting stops at the first missing number, so a gap ends the list early, and a name
		// with no 1.split gives an empty list.
		for (int k = 1; Files.exists(inbox.resolve(name + k + ".split")); k++) {
			parts.add(inbox.resolve(name + k + ".split"));
		}
		return parts;
	}

	/**
	 * Concatenates the parts in list order; an empty list gives an empty array.
	 */
	private static byte[] join(List<Path> parts) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Path part : parts) {
			out.write(Files.readAllBytes(part));
		}
		return out.toByteArray();
	}

	/** The sorted names in folder that match regex. */
	private static List<String> names(Path folder, String regex) throws Exception {
		// The stream from Files.list holds an open directory handle, so it is closed here.
		// String.matches must match the whole name.
		try (Stream<Path> files = Files.list(folder)) {
			return files.map(f -> f.getFileName().toString()).filter(n -> n.matches(regex)).sorted()
					.collect(Collectors.toList());
		}
	}

	/** The one name in folder that matches regex. */
	private static String only(Path folder, String regex) throws Exception {
		List<String> names = names(folder, regex);
		assertEquals(1, names.size(), regex + " in " + folder + ": " + names);
		return names.get(0);
	}

	/**
	 * Opens a new connection on each call; the callers close it.
	 */
	private static Connection connect() throws Exception {
		return TestDatabase.connect(DB, TestDatabase.Kind.PHIS);
	}

	private static void sql(String sql, Object... values) throws Exception {
		try (Connection con = connect(); PreparedStatement ps = con.prepareStatement(sql)) {
			// JDBC parameters are numbered from 1.
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		}
	}

	/** The first column of every row, as text. */
	private static List<String> strings(String sql) throws Exception {
		// Reads from the PhIS database; the connection is closed by the overload.
		return strings(connect(), sql);
	}

	/** The first column of every row in the workstation's database, as text. */
	private static List<String> workstation(String sql) throws Exception {
		return strings(TestDatabase.connect(BCP_DB, TestDatabase.Kind.BCP), sql);
	}

	/**
	 * Takes ownership of the connection and closes it with the statement and result set. A SQL
	 * NULL in column 1 becomes a null element.
	 */
	private static List<String> strings(Connection connection, String sql) throws Exception {
		List<String> values = new ArrayList<>();
		try (Connection con = connection; PreparedStatement ps = con.prepareStatement(sql);
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				values.add(rs.getString(1));
			}
		}
		return values;
	}
}
