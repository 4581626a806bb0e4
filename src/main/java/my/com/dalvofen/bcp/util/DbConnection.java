/*
 * Loads JDBC settings from a properties file into static fields, registers the driver class, and
 * then opens a fresh connection for each request. configure must run before any connection is
 * opened, because url, user and password stay null until it does. Each query helper opens its own
 * connection and closes it in a finally block. The same file supplies facility and contextpath,
 * with defaults, and the setters can replace both values afterwards.
 */
package my.com.dalvofen.bcp.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

public class DbConnection {

    private static DbConnection dbConnection;
    private static String url;
    private static String user;
    private static String password;
    private static String facility;
    private static String contextpath;
    /**
     * The properties path comes from the bcp.properties system property and falls back to a fixed
     * Windows path.
     */
    private static final String jdbcPropName = System.getProperty("bcp.properties", "C:\\Properties\\phisBcp.properties");

    /**
     * The file needs jdbc.url, jdbc.driverClassName, jdbc.username and jdbc.password; a missing
     * key makes toString throw NullPointerException. An unreadable file prints a message and
     * leaves every key missing.
     */
    public static void configure() {
        if (dbConnection == null) {
            dbConnection = new DbConnection();
        }
        InputStream is = null;
        // getting the file properties
        final Properties prop = new Properties();
        try (final FileInputStream stream = new FileInputStream(new File(jdbcPropName))) {
            prop.load(stream);
        } catch (final IOException e1) {
            System.out.println("Please verify jdbc.properties file is present in resource folder.");
        }

        prop.get("jdbc.driverClassName");
        url = prop.get("jdbc.url").toString();

        final String driver = prop.get("jdbc.driverClassName").toString();
        user = prop.get("jdbc.username").toString();
        password = prop.get("jdbc.password").toString();
        // facility defaults to an empty string and contextpath to iphis when the key is absent.
        facility = prop.get("facility") != null ? prop.get("facility").toString() : "";
        contextpath = prop.get("app.contextpath") != null ? prop.get("app.contextpath").toString() : "iphis";
        try {
            // Loads the driver class so that DriverManager can find it; a missing class is only
            // printed.
            Class.forName(driver);
        } catch (final ClassNotFoundException e) {
            System.err.println("Please check Postgres Driver jar in classpath.");
        }
    }

    /**
     * Opens a new connection on every call using the values from configure; on SQLException it
     * prints a message and returns null.
     */
    public static Connection getConnection() {
        Connection connection = null;
        try {
            connection = DriverManager.getConnection(
                    DbConnection.url,
                    DbConnection.user,
                    DbConnection.password);
        } catch (final SQLException e) {
            System.out.println("Please verify connection details like IP, port, database and user details.");
        }

        return connection;
    }

    /**
     * Prepares and runs the query on a new connection, closing that connection in the finally
     * block; a SQLException from preparing or running is printed and null is returned.
     */
    public static ResultSet getResultSet(final String Query) throws SQLException {
        System.out.println("Executing getResultSet Method");
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement stmt;
        try {
            con = getConnection();
            stmt = con.prepareStatement(Query);
            rs = stmt.executeQuery();
        } catch (final SQLException e) {
            e.printStackTrace();
        } finally {
            con.close();
        }
        return rs;
    }

    /**
     * Runs an update statement on its own connection and closes it afterwards; a SQLException is
     * printed and not rethrown.
     */
    public static void getExecution(final String Query) throws SQLException {
        System.out.println("Executing GetExecution Method");
        Connection con = null;

        PreparedStatement stmt;
        try {
            con = getConnection();
            stmt = con.prepareStatement(Query);
            stmt.executeUpdate();
        } catch (final SQLException e) {
            e.printStackTrace();
        } finally {
            con.close();
        }
    }

    /**
     * An instance method, unlike the others: it returns the row count from executeUpdate, closes
     * the connection in finally, and prints then rethrows any SQLException.
     */
    public int getlistSize(final String Query) throws SQLException {
        System.out.println("Executing GetExecution Method");
        Connection con = null;

        PreparedStatement stmt;
        Integer size = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(Query);
            size = stmt.executeUpdate();
        } catch (final SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            con.close();
        }
        return size;
    }

    public static String getFacility() {
        return facility;
    }

    /**
     * Overrides the value read by configure until configure runs again.
     */
    public static void setFacility(final String facility) {
        DbConnection.facility = facility;
    }

    public static String getContextpath() {
        return contextpath;
    }

    public static void setContextpath(final String contextpath) {
        DbConnection.contextpath = contextpath;
    }

}
