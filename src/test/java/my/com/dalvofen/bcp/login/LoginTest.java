/*
 * Drives the JavaFX login screen of the running program through the Gui helper calls, on a test
 * database prepared once before any test. The first two tests leave the program on the login
 * screen and clear it with reset(), so the next test starts from empty fields. The last test logs
 * in, opens the Entry screen from the menu, then logs out.
 */
package my.com.dalvofen.bcp.login;

import static my.com.dalvofen.bcp.Gui.call;
import static my.com.dalvofen.bcp.Gui.closeAlert;
import static my.com.dalvofen.bcp.Gui.find;
import static my.com.dalvofen.bcp.Gui.fire;
import static my.com.dalvofen.bcp.Gui.key;
import static my.com.dalvofen.bcp.Gui.menu;
import static my.com.dalvofen.bcp.Gui.menuBar;
import static my.com.dalvofen.bcp.Gui.node;
import static my.com.dalvofen.bcp.Gui.scene;
import static my.com.dalvofen.bcp.Gui.type;
import static my.com.dalvofen.bcp.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import my.com.dalvofen.bcp.Gui;
import my.com.dalvofen.bcp.bean.LocationSetup;

/**
 * Login, main menu and logout through Main, LoginCtrl and MenuHandler on the example data. The
 * tests share one program; in name order the one that logs in (and out) comes last.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class LoginTest {

	/**
	 * Runs once for the whole class, since all tests share the one launched program.
	 */
	@BeforeAll
	static void startOnTheExampleData() throws Exception {
		Gui.database("bcp_test_login");
		// This row's end time is what the login screen's last-sync label shows, on a 12-hour
		// clock: 13:05 appears as 01:05.
		Gui.sql("INSERT INTO ph_phis_bcp_sync_log (batch_end_date_time) VALUES (?)",
				Timestamp.valueOf("2025-03-04 13:05:00"));
		Gui.launch();
	}

	/** Each test starts and ends on the login screen; this clears it. */
	private static void reset() throws Exception {
		fire("buttonReset");
		// Waits until the user name is empty, so the next test does not see the previous test's
		// input.
		waitFor("the login screen to be cleared", () -> ((TextField) node("userName")).getText().isEmpty());
	}

	@Test
	void loginScreenShowsTheLastSyncAndTabFillsTheUsersLocations() throws Exception {
		Label syncdate = find("syncdate");
		assertTrue(call(syncdate::getText).startsWith("Record last synched from PhIS : 04/03/2025 01:05"),
				call(syncdate::getText));

		type("userName", "admin");
		// Leaving the user name field with TAB is what fills the location list for that user.
		key("userName", KeyCode.TAB);
		ComboBox<LocationSetup> locations = find("locationSetup");
		// The items may still be null or empty just after the TAB, so the test waits for both.
		waitFor("the locations", () -> locations.getItems() != null && !locations.getItems().isEmpty());
		// "-SELECT-" is a placeholder first item before the user's two locations.
		assertEquals(List.of("-SELECT-", "Inpatient Pharmacy", "Outpatient Pharmacy"),
				call(() -> locations.getItems().stream().map(LocationSetup::toString).collect(Collectors.toList())));
		assertEquals("Outpatient Pharmacy", call(() -> locations.getValue().toString()));
		reset();
	}

	@Test
	void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
		fire("buttonLogin");
		assertEquals("Please Enter UserName", closeAlert());

		type("userName", "admin");
		// ENTER in the user name field attempts login with the password still empty.
		key("userName", KeyCode.ENTER);
		assertEquals("Please Enter Password", closeAlert());

		type("passwordField", "wrong");
		key("passwordField", KeyCode.ENTER);
		waitFor("the login failure", () -> !((Label) node("labelMessage")).getText().isEmpty());
		assertEquals("Login Failed. Incorrect ID / Password. Please try again",
				call(() -> ((Label) node("labelMessage")).getText()));
		// A null menu bar shows that the program is still on the login screen.
		assertNull(call(Gui::menuBar));
		reset();
	}

	@Test
	void rightPasswordOpensEntryWithTheMenuAndLogoutReturnsToLogin() throws Exception {
		Gui.login();
		assertEquals("Outpatient Pharmacy", LoginCtrl.location.toString());
		assertEquals("admin", call(() -> ((Label) node("labelSessionUserName")).getText()));
		assertEquals(List.of("Entry", "Verification & Posting", "Stock Summary Report", "Medication Chart", "Logout"),
				call(() -> menuBar().getMenus().get(0).getItems().stream().map(MenuItem::getText)
						.collect(Collectors.toList())));

		// The current scene is kept so the wait below can tell when a different scene has replaced
		// it.
		Scene first = call(Gui::scene);
		menu("Entry");
		waitFor("a new BCP Entry screen", () -> scene() != first && node("gridPanePatient") != null);
		assertTrue(call(() -> menuBar() != null));

		menu("Logout");
		waitFor("the login screen", () -> node("userName") != null);
		// The menu bar is gone again after logout, as before login.
		assertNull(call(Gui::menuBar));
	}
}
