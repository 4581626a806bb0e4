package my.com.dalvofen.bcp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import my.com.dalvofen.bcp.bean.User;
import my.com.dalvofen.bcp.dao.impl.LocationSetupDAOImpl;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.security.Crypto;
import my.com.dalvofen.bcp.util.DbConnection;

/** A workstation database built from the shipped SQL files serves the login screen's lookups. */
class ExampleDatabaseTest {

	@Test
	void loginFindsTheExampleUserAndItsDefaultLocationThroughTheSettingsFile() throws Exception {
		TestDatabase.create("bcp_example_test", TestDatabase.Kind.BCP, null);
		DbConnection.configure();

		User user = new LoginCtrl().getUserByLoginname("admin");
		assertEquals(Crypto.digestMD5("admin"), user.getUsr_password());
		assertEquals("Y", user.getUsr_bcp_access());
		assertEquals("Outpatient Pharmacy", new LocationSetupDAOImpl().getDefaultLocations("admin").getDescription());
	}
}
