/*
 * Tests that Start.main with no arguments loads files found in the sync folder into the
 * workstation database, then archives them. All tests share one temporary sync folder and one
 * database, and they run in the order given. Later deltas depend on state left by earlier ones:
 * drug 21, frequency 2 and unit 3 come from the CSV load. Each test writes its files in two byte
 * halves with send, runs Start.main, and checks the result through the application's services and
 * raw SQL. It then checks that the sync folder holds only SyncArchive.
 */
package my.com.dalvofen.bcp.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.fasterxml.jackson.databind.ObjectMapper;

import my.com.dalvofen.bcp.TestDatabase;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.User;
import my.com.dalvofen.bcp.integration.main.Start;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.phis.bean.PhisTableData;
import my.com.dalvofen.bcp.phis.bean.PhisTableDataList;
import my.com.dalvofen.bcp.security.Crypto;
import my.com.dalvofen.bcp.service.impl.DrugServiceImpl;
import my.com.dalvofen.bcp.service.impl.StockSummaryServiceImpl;
import my.com.dalvofen.bcp.util.DbConnection;

/**
 * Start in BCP mode (no argument) loads what PhIS sent into the workstation: the initial CSV load,
 * then JSON deltas, in the order a workstation gets them. Each file arrives cut into two parts.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BcpLoadTest {

	/**
	 * Used both as the CSV header, with its spaces removed, and as the column list of the JSON
	 * tables, so both formats name the same 13 columns.
	 */
	private static final String DRUG_COLUMNS = "drug_seqno, drug_name, drug_type, active_flag, strength, "
			+ "strength_uom_seqno, quantity, quantity_uom_seqno, sku_uom_seqno, conversion_factor, "
			+ "fraction_dose_yn, fraction_dose_roundup_yn, split_dose_yn";

	/**
	 * Created once before all tests and deleted after them; every send writes here, and every
	 * assertArchived reads from here.
	 */
	private static Path sync;

	@BeforeAll
	static void workstation() throws Exception {
		sync = Files.createTempDirectory("bcp-sync");
		// the PostgreSQL server reads the joined CSV files (COPY FROM) as its own OS user
		Files.setPosixFilePermissions(sync, PosixFilePermissions.fromString("rwxrwxrwx"));
		// The database is given the sync folder's path, and DbConnection.configure runs only after
		// the database exists.
		TestDatabase.create("bcp_test_load", TestDatabase.Kind.BCP, sync.toString());
		DbConnection.configure();
	}

	@AfterAll
	static void removeSyncFolder() throws IOException {
		FileUtils.deleteDirectory(sync.toFile());
	}

	@Test
	@Order(1)
	void initialLoadReplacesTheMasterDataWithTheCsvFilesPhisSent() throws Exception {
		// named and written as PhIS's export writes them: <n>_<table>.csv from COPY ... TO ... CSV HEADER
		send("1_ph_admin_routes.csv", "");
		// The password is stored as the MD5 digest, which the later assertion compares with
		// user.getUsr_password().
		send("10_ph_sec_user.csv", "usr_id,usr_loginname,usr_password,usr_bcp_access\n7,siti,"
				+ Crypto.digestMD5("siti") + ",Y\n");
		send("11_ph_uoms.csv", "uom_seqno,uom_abbreviation,uom_desc\n1,mg,Milligram\n3,TAB,Tablet\n");
		send("4_ph_frequencies.csv", "freq_seqno,freq_code,noofadmin,interval_value,interval_duration_type\n"
				+ "2,BD,2,1,Days\n");
		// The drug name contains a comma, so it is quoted in the CSV row.
		send("12_ph_drugs.csv", DRUG_COLUMNS.replace(" ", "") + "\n21,\"LORATADINE 10MG, TABLET\",GL,A,10,1,1,3,3,1,N,N,N\n");
		send("18_ph_drug_frequencies.csv", "drug_freq_seqno,drug_seqno,freq_seqno,defaultfrequency_yn\n30,21,2,Y\n");
		// Truncated to whole seconds, for example 1700000000123 ms becomes 1700000000000, so a
		// sync date stored without milliseconds is not judged to be before the start.
		Timestamp started = new Timestamp(System.currentTimeMillis() / 1000 * 1000);

		Start.main(new String[0]);

		// the login screen's last sync
		Timestamp synced = (Timestamp) new StockSummaryServiceImpl().getSyncDate().get(0);
		assertFalse(synced.before(started), synced + " before " + started);
		// BCP Entry's drug lookup joins the synced drug, frequency and units
		Drug drug = new DrugServiceImpl().getDrugByDrugName("LORATADINE 10MG, TABLET");
		assertEquals(21, drug.getDrug_seqno());
		assertEquals("Tablet", drug.getUom().getUom_desc());
		assertEquals(2.0, drug.getFrequency().getNoofadmin());
		// The example drug is gone, so the initial load replaced the master data instead of adding
		// to it.
		assertTrue(new DrugServiceImpl().getDrugByName("METFORMIN 500MG TABLET").isEmpty(), "example drug left");
		User user = new LoginCtrl().getUserByLoginname("siti");
		assertEquals(Crypto.digestMD5("siti"), user.getUsr_password());
		// The admin user no longer exists: the lookup gives back a User whose login name is null,
		// not a null User.
		assertNull(new LoginCtrl().getUserByLoginname("admin").getUsr_loginname());
		// no COPY, key fix-up or foreign key change failed
		assertEquals(List.of(), column("SELECT error_module || ': ' || error_message FROM ph_bcp_errorlog"));
		assertArchived("1_ph_admin_routes.csv", "10_ph_sec_user.csv", "11_ph_uoms.csv", "4_ph_frequencies.csv",
				"12_ph_drugs.csv", "18_ph_drug_frequencies.csv");
	}

	@Test
	@Order(2)
	void deltaLoadUpdatesTheChangedDrugAndInsertsTheNewOne() throws Exception {
		// Drugs have execution sequence 2 and frequencies 3. Frequency row 31 points at drug 22,
		// which only this same file creates.
		send("31_PhISMasterFile.JSON", masterFile(
				table("ph_drugs", 2, "drug_seqno", DRUG_COLUMNS,
						"21, 'CHILDREN~~~S LORATADINE## 5MG', 'GL', 'A', 5, 1, 1, 3, 3, 1, 'N', 'N', 'N'",
						"22, 'DESLORATADINE 5MG TABLET', 'GL', 'A', 5, 1, 1, 3, 3, 1, 'N', 'N', 'N'"),
				table("ph_drug_frequencies", 3, "drug_freq_seqno",
						"drug_freq_seqno, drug_seqno, freq_seqno, defaultfrequency_yn", "31, 22, 2, 'Y'")));

		Start.main(new String[0]);

		// The name was sent with ~~~ and ## markers; the lookup expects those markers turned back
		// into an apostrophe and a comma.
		assertEquals(21, new DrugServiceImpl().getDrugByDrugName("CHILDREN'S LORATADINE, 5MG").getDrug_seqno());
		assertEquals(22, new DrugServiceImpl().getDrugByDrugName("DESLORATADINE 5MG TABLET").getDrug_seqno());
		// Each entry reads table, updates, inserts, errors. Drug 21 already existed (1 update),
		// drug 22 is new (1 insert), and frequency 31 is new (0 updates, 1 insert).
		assertEquals(List.of("ph_drugs 1 1 0", "ph_drug_frequencies 0 1 0"), column("SELECT sync_table_name || ' ' || "
				+ "sync_total_update_count || ' ' || sync_total_insert_count || ' ' || sync_total_error_count "
				+ "FROM ph_phis_bcp_table_sync_log ORDER BY table_log_seqno"));
		assertArchived("31_PhISMasterFile.JSON");
	}

	@Test
	@Order(3)
	void deltaRowThatFailsIsLoggedWhileTheOtherRowsLoad() throws Exception {
		// active_flag is varchar(1): 'AX' fails both the update and the insert
		send("32_PhISMasterFile.JSON", masterFile(table("ph_drugs", 2, "drug_seqno", DRUG_COLUMNS,
				"23, 'BAD DRUG', 'GL', 'AX', 5, 1, 1, 3, 3, 1, 'N', 'N', 'N'",
				"24, 'CETIRIZINE 10MG TABLET', 'GL', 'A', 10, 1, 1, 3, 3, 1, 'N', 'N', 'N'")));

		Start.main(new String[0]);

		// getDrugByName returns the matching drug sequence numbers as Longs.
		assertEquals(List.of(24L), new DrugServiceImpl().getDrugByName("CETIRIZINE 10MG TABLET"));
		assertTrue(new DrugServiceImpl().getDrugByName("BAD DRUG").isEmpty());
		assertEquals(List.of("ph_drugs I", "ph_drugs U"), column("SELECT table_name || ' ' || operation_type "
				+ "FROM ph_phis_bcp_sync_error_log WHERE executed_query LIKE '%BAD DRUG%' ORDER BY operation_type"));
		assertArchived("32_PhISMasterFile.JSON");
	}

	@Test
	@Order(4)
	void deltaRowWithTooFewValuesIsCountedAsAnErrorAndLogged() throws Exception {
		// A row with only two values against 13 columns.
		send("33_PhISMasterFile.JSON", masterFile(table("ph_drugs", 2, "drug_seqno", DRUG_COLUMNS, "25, 'SHORT ROW'")));

		Start.main(new String[0]);

		// DESC LIMIT 1 takes this run's log row, since earlier tests left rows of their own; the
		// expected counts are 0 updates, 0 inserts, 1 error.
		assertEquals(List.of("ph_drugs 0 0 1"), column("SELECT sync_table_name || ' ' || sync_total_update_count || ' ' "
				+ "|| sync_total_insert_count || ' ' || sync_total_error_count FROM ph_phis_bcp_table_sync_log "
				+ "ORDER BY table_log_seqno DESC LIMIT 1"));
		// The short row is logged only as an update attempt, not as an insert.
		assertEquals(List.of("ph_drugs U"), column("SELECT table_name || ' ' || operation_type "
				+ "FROM ph_phis_bcp_sync_error_log WHERE executed_query LIKE '%SHORT ROW%'"));
		assertArchived("33_PhISMasterFile.JSON");
	}

	/** Puts a file into the sync folder as PhIS's FTP upload leaves it: cut into two .split parts. */
	private static void send(String name, String content) throws IOException {
		byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
		// Integer division puts the odd byte in the second part: 11 bytes give parts of 5 and 6.
		int half = bytes.length / 2;
		Files.write(sync.resolve(name + "1.split"), Arrays.copyOfRange(bytes, 0, half));
		Files.write(sync.resolve(name + "2.split"), Arrays.copyOfRange(bytes, half, bytes.length));
	}

	/** One table of a PhIS master file; each row is the "v1, 'v2', ..." text PhIS encodes. */
	private static PhisTableData table(String name, int executionSeq, String key, String columns, String... rows) {
		PhisTableData table = new PhisTableData();
		table.setTableName(name);
		table.setExecutionSeq(executionSeq);
		table.setpKeyColName(key);
		table.setColNames(columns);
		// Each row is given as a value list matching colNames.
		table.setIsSyncByColumns("Y");
		for (String row : rows) {
			table.getSyncData().add(row.getBytes(StandardCharsets.UTF_8));
		}
		// The row count is kept equal to the number of rows added.
		table.setSyncRowCount(rows.length);
		return table;
	}

	/** The master file's JSON, written as PhIS writes it. */
	private static String masterFile(PhisTableData... tables) throws IOException {
		PhisTableDataList file = new PhisTableDataList();
		file.setSyncStartDate("2025-03-01 10:00:00");
		file.setSyncEndDate("2025-03-02 10:00:00");
		file.getPhIS().addAll(Arrays.asList(tables));
		// Jackson writes the byte[] rows as Base64 strings.
		return new ObjectMapper().writeValueAsString(file);
	}

	/** The files and their parts are in SyncArchive, under a time stamp, and the sync folder is empty. */
	private static void assertArchived(String... names) {
		// Nothing but the archive folder may remain in the sync folder after a run.
		assertEquals(List.of("SyncArchive"), Arrays.asList(sync.toFile().list()));
		List<String> archived = new ArrayList<>();
		for (String name : sync.resolve("SyncArchive").toFile().list()) {
			// Drops everything up to the first underscore, so this only works if the time stamp
			// prefix itself contains no underscore; for example "S_12_ph_drugs.csv" gives
			// "12_ph_drugs.csv".
			archived.add(name.substring(name.indexOf('_') + 1));
		}
		for (String name : names) {
			// The whole file and both of its .split parts must have been archived.
			assertTrue(archived.containsAll(List.of(name, name + "1.split", name + "2.split")), name + " in " + archived);
		}
	}

	/**
	 * Returns the first column of every result row as text, in query order, over a new connection
	 * that is closed afterwards.
	 */
	private static List<String> column(String sql) throws SQLException {
		List<String> values = new ArrayList<>();
		try (Connection con = DbConnection.getConnection(); Statement st = con.createStatement();
				ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				values.add(rs.getString(1));
			}
		}
		return values;
	}
}
