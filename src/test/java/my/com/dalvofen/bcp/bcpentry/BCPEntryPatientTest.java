/*
 * Drives the patient grid of the Entry screen: search, registration, refused input, edit and
 * delete, checking both the grid labels and the database rows. Rows are read from the GridPane by
 * column, name in column 4, through the names, texts and row helpers. Most tests begin with
 * freshEntry or showOnly, so each starts from a new screen while all share one database and the
 * patients added at start-up. BCPEntryOrderTest reuses showOnly, freshEntry, pick and names as
 * package-level helpers.
 */
package my.com.dalvofen.bcp.bcpentry;

import static my.com.dalvofen.bcp.Gui.call;
import static my.com.dalvofen.bcp.Gui.closeAlert;
import static my.com.dalvofen.bcp.Gui.find;
import static my.com.dalvofen.bcp.Gui.fire;
import static my.com.dalvofen.bcp.Gui.key;
import static my.com.dalvofen.bcp.Gui.later;
import static my.com.dalvofen.bcp.Gui.menu;
import static my.com.dalvofen.bcp.Gui.node;
import static my.com.dalvofen.bcp.Gui.run;
import static my.com.dalvofen.bcp.Gui.scene;
import static my.com.dalvofen.bcp.Gui.type;
import static my.com.dalvofen.bcp.Gui.value;
import static my.com.dalvofen.bcp.Gui.waitFor;
import static my.com.dalvofen.bcp.Entry.column;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.Window;

import my.com.dalvofen.bcp.Entry;
import my.com.dalvofen.bcp.Gui;

/**
 * BCP Entry's patient jobs through Main, LoginCtrl and BCPEntryListCtrl on the example data: search,
 * register (and refused registrations), edit and delete a patient row. Four patients were first
 * registered and dispensed through the screen (Entry.dispense). Each test opens a fresh Entry screen
 * from the menu.
 */
class BCPEntryPatientTest {

	@BeforeAll
	static void registerPatientsThroughTheScreen() throws Exception {
		Gui.start("bcp_test_i8_patients");
		Gui.login();
		// Four patients are registered for the class as a whole; the search, edit and delete tests
		// rely on them.
		Entry.dispense("ALI BIN ABU", "A1234567", "Outpatient", "PARACETAMOL 500MG TABLET", "2", "TDS", "5");
		Entry.dispense("SITI BINTI ALI", "B7654321", "Inpatient", "AMOXICILLIN 250MG CAPSULE", "1", "BD", "3");
		Entry.dispense("KAMAL BIN OMAR", "K1000001", "Outpatient", "METFORMIN 500MG TABLET", "1", "BD", "7");
		Entry.dispense("LIM AH KOW", "L1000001", "Outpatient", "METFORMIN 500MG TABLET", "1", "BD", "7");
	}

	@Test
	void searchFindsPatientsByNameIdVisitTypeAndLocation() throws Exception {
		freshEntry();
		// -SELECT- clears the ID type and visit type filters, so the name alone decides the
		// search.
		pick("cb_idCardtype", "-SELECT-");
		pick("visitType", "-SELECT-");
		type("patientName", "ali");
		key("patientName", KeyCode.ENTER);
		// The lowercase ali matches the names containing ALI, and both are expected in grid order,
		// top to bottom.
		waitFor("the patients named ali", () -> names().equals(List.of("ALI BIN ABU", "SITI BINTI ALI")));

		type("patientName", "");
		type("patientIdNo", "B765");
		key("patientIdNo", KeyCode.ENTER);
		waitFor("the patient with ID B765...", () -> names().equals(List.of("SITI BINTI ALI")));

		type("patientIdNo", "");
		pick("visitType", "Outpatient");
		pick("visitLocation", "Outpatient Pharmacy");
		type("patientName", "kamal");
		searchButton();
		assertEquals(List.of("KAMAL BIN OMAR"), call(() -> names()));

		pick("visitType", "Inpatient");
		pick("visitLocation", "Inpatient Pharmacy");
		searchButton();
		// With no match, column 3 of the grid holds the message instead of patient rows.
		assertEquals(List.of("No search result found"), call(() -> texts(3)));
	}

	@Test
	void registerSavesThePatientAndVisitAndOpensItsOrdersAndTheSameVisitAgainIsRefused() throws Exception {
		freshEntry();
		fillAhmadsDaycareVisit();
		fire("buttonNewPatientRegister");

		waitFor("the new patient's row", () -> names().contains("AHMAD BIN ISMAIL"));
		// Same dd/MM/yyyy form as the visit date label in the row.
		String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		assertEquals(List.of("Mykad", "900101145679", "", "AHMAD BIN ISMAIL", "Male", "01/01/1990", today, "Daycare",
				"Inpatient Pharmacy", "Paediatric", ""), call(() -> row("AHMAD BIN ISMAIL")));
		VBox orders = find("vBox");
		waitFor("the visit's order pane", () -> orders.lookupAll(".label").stream()
				.anyMatch(n -> "AHMAD BIN ISMAIL".equals(((Label) n).getText())));
		assertEquals("02-2 M 1990-01-01 D 2 3", value("SELECT p.patient_id_type || ' ' || p.gender || ' ' || p.dob"
				+ " || ' ' || v.visit_type || ' ' || v.visit_location_seqno || ' ' || v.department_seqno"
				+ " FROM ph_patients p JOIN ph_patient_visits v ON v.patient_seqno = p.patient_seqno"
				+ " WHERE p.patient_idno = ? AND p.full_name = ?", "900101145679", "AHMAD BIN ISMAIL"));

		// The same visit is filled again with the same data; the alert and a visit count still at
		// 1 show it was refused.
		fillAhmadsDaycareVisit();
		fire("buttonNewPatientRegister");
		assertEquals("Patient Visit Already Available in the Location", closeAlert());
		assertEquals(1L, value("SELECT count(*) FROM ph_patient_visits v JOIN ph_patients p"
				+ " ON p.patient_seqno = v.patient_seqno WHERE p.patient_idno = ?", "900101145679"));
	}

	/** Fills the search / registration fields as a new user would for one Daycare visit today. */
	private static void fillAhmadsDaycareVisit() throws Exception {
		pick("cb_idCardtype", "Mykad");
		type("patientIdNo", "");
		TextField id = find("patientIdNo");
		// Clicked and typed on screen key by key rather than with setText, so per-key handling
		// runs as it would for a user.
		Gui.clickOnScreen(id);
		Gui.typeOnScreen("900101145679");
		waitFor("the MyKad number typed key by key with no alert", () -> id.getText().equals("900101145679"));
		key(id, KeyCode.TAB);
		DatePicker dob = find("dob");
		// The birth date is expected to be filled from the MyKad number alone, 1990-01-01 for the
		// leading 900101.
		waitFor("the birth date from the MyKad number", () -> LocalDate.of(1990, 1, 1).equals(dob.getValue()));
		type("patientName", "AHMAD BIN ISMAIL");
		pick("gender", "Male");
		DatePicker visitDate = find("visitDate");
		run(() -> visitDate.setValue(LocalDate.now()));
		pick("visitType", "Daycare");
		pick("visitLocation", "Inpatient Pharmacy");
		pick("department", "Paediatric");
	}

	@Test
	void aNameWithAnApostropheIsRegisteredAndFoundBySearch() throws Exception {
		freshEntry();
		pick("cb_idCardtype", "Passport");
		type("patientIdNo", "N7777777");
		type("patientName", "NUR'AIN BINTI HASSAN");
		DatePicker dob = find("dob");
		DatePicker visitDate = find("visitDate");
		run(() -> {
			dob.setValue(LocalDate.of(1990, 5, 1));
			visitDate.setValue(LocalDate.now());
		});
		pick("gender", "Female");
		pick("visitType", "Outpatient");
		pick("visitLocation", "Outpatient Pharmacy");
		pick("department", "Medical");
		fire("buttonNewPatientRegister");
		waitFor("the new patient's row", () -> names().contains("NUR'AIN BINTI HASSAN"));
		// The apostrophe must be stored unchanged, and showOnly then finds the name by search.
		assertEquals("NUR'AIN BINTI HASSAN", value("SELECT full_name FROM ph_patients WHERE other_idno = ?", "N7777777"));

		showOnly("NUR'AIN BINTI HASSAN");
	}

	@Test
	void aMyKadNumberOfElevenDigitsIsRefused() throws Exception {
		freshEntry();
		pick("cb_idCardtype", "Mykad");
		type("patientIdNo", "90010114567");
		key("patientIdNo", KeyCode.TAB);
		// Eleven digits are refused when the field loses focus, and focus is put back in the ID
		// field.
		assertEquals("Invalid MYKAD / MYKID.", closeAlert().trim());
		TextField id = find("patientIdNo");
		assertEquals(id, call(() -> scene().getFocusOwner()));
	}

	@Test
	void unknownPatientsGetTheNextNumberedName() throws Exception {
		freshEntry();
		pick("cb_idCardtype", "Unknown Patient");
		TextField name = find("patientName");
		// The generated name is read straight after picking the ID type, before anything is saved.
		assertEquals("UNKNOWN PATIENT WS01001", call(name::getText));
		DatePicker visitDate = find("visitDate");
		run(() -> visitDate.setValue(LocalDate.now()));
		pick("visitType", "Emergency");
		pick("visitLocation", "Inpatient Pharmacy");
		pick("department", "Medical");
		fire("buttonNewPatientRegister");
		waitFor("the unknown patient's row", () -> names().contains("UNKNOWN PATIENT WS01001"));

		// Choosing the type again after one registration gives the next number, WS01002.
		pick("cb_idCardtype", "Unknown Patient");
		assertEquals("UNKNOWN PATIENT WS01002", call(name::getText));
	}

	@Test
	void editingAPatientRowSavesIt() throws Exception {
		showOnly("KAMAL BIN OMAR");
		rowButton("image-edit");
		GridPane grid = find("gridPanePatient");
		// In edit mode the name in column 4 becomes a TextField, and this test changes it.
		TextField name = call(() -> (TextField) grid.getChildren().stream()
				.filter(n -> n instanceof TextField && column(n) == 4).findFirst().get());
		run(() -> name.setText("KAMAL BIN OMAR SAID"));
		rowButton("image-save");
		waitFor("the saved row", () -> names().equals(List.of("KAMAL BIN OMAR SAID")));
		assertEquals("KAMAL BIN OMAR SAID", value("SELECT full_name FROM ph_patients WHERE other_idno = ?", "K1000001"));
	}

	@Test
	void deletingAPatientRowDeletesItsVisit() throws Exception {
		showOnly("LIM AH KOW");
		rowButton("image-delete");
		assertEquals("Do you want to DELETE this patient ? ", closeAlert("Yes"));
		waitFor("the row to go", () -> !names().contains("LIM AH KOW"));
		assertEquals("I", value("SELECT v.active_flag FROM ph_patient_visits v JOIN ph_patients p"
				+ " ON p.patient_seqno = v.patient_seqno WHERE p.other_idno = ?", "L1000001"));
	}

	/** Opens a new Entry screen from the menu. */
	static void freshEntry() throws Exception {
		// The old scene is kept so the wait can tell a new Entry screen from the current one.
		Scene old = call(Gui::scene);
		menu("Entry");
		waitFor("a new BCP Entry screen", () -> scene() != old && node("gridPanePatient") != null);
	}

	/** Fires Search and waits until its progress window has closed. */
	private static void searchButton() throws Exception {
		fire("buttonPatientSearch");
		// Waits until no showing window holds a progress indicator.
		waitFor("the search", () -> Window.getWindows().stream().noneMatch(w -> w.isShowing()
				&& w.getScene() != null && w.getScene().getRoot().lookup(".progress-indicator") != null));
	}

	/** A fresh Entry screen listing only this patient (searched by name with ENTER). */
	static void showOnly(String patientName) throws Exception {
		freshEntry();
		pick("cb_idCardtype", "-SELECT-");
		pick("visitType", "-SELECT-");
		type("patientName", patientName);
		key("patientName", KeyCode.ENTER);
		// Waits for exactly this one name; any other patient whose name matches the search keeps
		// the wait from ending.
		waitFor(patientName + "'s row", () -> names().equals(List.of(patientName)));
	}

	/** Fires the button with this style class in the first patient row, without waiting. */
	private static void rowButton(String styleClass) throws Exception {
		GridPane grid = find("gridPanePatient");
		// Only buttons in visible SplitPanes, and only visible buttons, are searched; an
		// AssertionError names the style class if none is found.
		Button button = call(() -> grid.getChildren().stream().filter(n -> n instanceof SplitPane && n.isVisible())
				.flatMap(n -> ((SplitPane) n).getItems().stream())
				.filter(n -> n.getStyleClass().contains(styleClass) && n.isVisible()).map(n -> (Button) n)
				.findFirst().orElseThrow(() -> new AssertionError("no " + styleClass + " button")));
		// later does not wait, so a confirmation alert raised by the button can be answered by
		// closeAlert next.
		later(button::fire);
	}

	/** Selects the item with this text in the combo box with this fx:id. */
	static void pick(String fxId, String text) throws Exception {
		ComboBox<Object> box = find(fxId);
		// Items are matched by their String.valueOf text; an AssertionError names the text and the
		// combo box if none matches.
		run(() -> box.getSelectionModel().select(box.getItems().stream().filter(i -> text.equals(String.valueOf(i)))
				.findFirst().orElseThrow(() -> new AssertionError("no " + text + " in " + fxId))));
	}

	/** The label texts of the patient's row, columns 1 to 11; on the FX thread. */
	private static List<String> row(String patientName) {
		GridPane grid = (GridPane) node("gridPanePatient");
		// The row index comes from the column 4 label that holds this name; get() fails if the
		// name is not listed.
		int row = grid.getChildren().stream().filter(n -> n instanceof Label && column(n) == 4
				&& patientName.equals(((Label) n).getText())).map(GridPane::getRowIndex).findFirst().get();
		// The labels of that row are sorted by column, so the list matches the grid's
		// left-to-right order.
		return grid.getChildren().stream().filter(n -> n instanceof Label && GridPane.getRowIndex(n) == row)
				.sorted((a, b) -> column(a) - column(b)).map(n -> ((Label) n).getText()).collect(Collectors.toList());
	}

	/** The patient names listed (column 4 of the patient grid); call on the FX thread. */
	static List<String> names() {
		return texts(4);
	}

	/** The shown, non-empty label texts in this column of the patient grid, top to bottom; on the FX thread. */
	private static List<String> texts(int column) {
		GridPane grid = (GridPane) node("gridPanePatient");
		// Hidden labels and empty labels are left out, and the rest are ordered by grid row, top
		// to bottom.
		return grid.getChildren().stream()
				.filter(n -> n instanceof Label && n.isVisible() && column(n) == column
						&& !((Label) n).getText().isEmpty())
				.sorted((a, b) -> GridPane.getRowIndex(a) - GridPane.getRowIndex(b))
				.map(n -> ((Label) n).getText()).collect(Collectors.toList());
	}
}
