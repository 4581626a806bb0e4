package my.com.dalvofen.bcp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Builds a fresh database on the local PostgreSQL (127.0.0.1:5432, user and password postgres) from
 * the SQL files the README loads with psql, writes a settings file for it and points the system
 * property bcp.properties at that file. Set it up before DbConnection or BcpUtils is first used:
 * both read the property once.
 */
public final class TestDatabase {

	public enum Kind {
		/** a workstation database: schema, bcp, reference and example data */
		BCP,
		/** the PhIS database: schema, phis, reference and example data */
		PHIS
	}

	private static final String SERVER = "jdbc:postgresql://127.0.0.1:5432/";
	private static final String USER = "postgres";
	private static final String PASSWORD = "postgres";

	private TestDatabase() {
	}

	/**
	 * Drops the database if it exists, creates and loads it, stores syncPath (when not null) as its
	 * sync folder, and returns the settings file now named by bcp.properties. The PostgreSQL server
	 * reads and writes the sync folder (COPY), so it must be open to the server's OS user.
	 */
	public static Path create(String name, Kind kind, String syncPath) throws IOException, SQLException {
		try (Connection con = DriverManager.getConnection(SERVER + "postgres", USER, PASSWORD);
				Statement st = con.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS \"" + name + "\" WITH (FORCE)");
			st.execute("CREATE DATABASE \"" + name + "\"");
		}
		String[] files = kind == Kind.BCP ? new String[] { "schema", "bcp", "reference", "example" }
				: new String[] { "schema", "phis", "reference", "example" };
		try (Connection con = connect(name, kind)) {
			for (String file : files) {
				load(con, "/db/" + file + ".sql");
			}
			if (syncPath != null) {
				String update = kind == Kind.BCP
						? "UPDATE ph_bcp_details SET bcp_sync_file_path = ?, bcp_archive_file_path = ? || '/SyncArchive'"
						: "UPDATE ph_facility_details SET bcp_sync_file_path = ?";
				try (PreparedStatement ps = con.prepareStatement(update)) {
					ps.setString(1, syncPath);
					if (kind == Kind.BCP) {
						ps.setString(2, syncPath);
					}
					ps.executeUpdate();
				}
			}
		}
		Properties prop = new Properties();
		prop.setProperty("jdbc.driverClassName", "org.postgresql.Driver");
		prop.setProperty("jdbc.url", url(name, kind));
		prop.setProperty("jdbc.username", USER);
		prop.setProperty("jdbc.password", PASSWORD);
		prop.setProperty("facility", "Test Hospital");
		prop.setProperty("app.mode", kind.name());
		prop.setProperty("app.fileSize", "1");
		prop.setProperty("app.pathSeparator", "/");
		Path file = Files.createTempFile(name, ".properties");
		file.toFile().deleteOnExit();
		try (Writer w = Files.newBufferedWriter(file)) {
			prop.store(w, null);
		}
		System.setProperty("bcp.properties", file.toString());
		return file;
	}

	/** The JDBC URL of a database built by create, with the search_path the programs need. */
	public static String url(String name, Kind kind) {
		return SERVER + name + "?currentSchema=" + (kind == Kind.BCP ? "phisprod" : "phisprod,phisbcp")
				+ "&stringtype=unspecified";
	}

	/** A connection to a database built by create, as the test user. */
	public static Connection connect(String name, Kind kind) throws SQLException {
		return DriverManager.getConnection(url(name, kind), USER, PASSWORD);
	}

	/**
	 * Runs a class-path SQL file statement by statement: a statement ends with a line ending in a
	 * semicolon, except inside a $$-quoted function body. Comment lines are skipped.
	 */
	private static void load(Connection con, String resource) throws IOException, SQLException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				TestDatabase.class.getResourceAsStream(resource), StandardCharsets.UTF_8));
				Statement st = con.createStatement()) {
			StringBuilder sql = new StringBuilder();
			boolean inBody = false;
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().startsWith("--")) {
					continue;
				}
				sql.append(line).append('\n');
				if (line.split("\\$\\$", -1).length % 2 == 0) {
					inBody = !inBody;
				}
				if (!inBody && line.trim().endsWith(";")) {
					st.execute(sql.toString());
					sql.setLength(0);
				}
			}
		}
	}
}
