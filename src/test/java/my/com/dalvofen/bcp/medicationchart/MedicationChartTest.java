package my.com.dalvofen.bcp.medicationchart;

import static my.com.dalvofen.bcp.Gui.call;
import static my.com.dalvofen.bcp.Gui.click;
import static my.com.dalvofen.bcp.Gui.closeAlert;
import static my.com.dalvofen.bcp.Gui.find;
import static my.com.dalvofen.bcp.Gui.fire;
import static my.com.dalvofen.bcp.Gui.key;
import static my.com.dalvofen.bcp.Gui.later;
import static my.com.dalvofen.bcp.Gui.menu;
import static my.com.dalvofen.bcp.Gui.node;
import static my.com.dalvofen.bcp.Gui.run;
import static my.com.dalvofen.bcp.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.GridPane;
import javafx.stage.Window;

import my.com.dalvofen.bcp.Entry;
import my.com.dalvofen.bcp.Gui;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;

/**
 * Medication Chart through Main, the menu and MedicationChartListCtrl, after two inpatients were each
 * dispensed one line through the BCP Entry screen, whose save writes their MAR rows (MARUtil.createMAR):
 * paracetamol three times a day and amoxicillin twice a day, both 1 for 7 days from now. A ward with no
 * patients is added to the example data. The tests share one program and run in the order given.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MedicationChartTest {

	private static final String ALI = "ALI BIN ABU";
	private static final String SITI = "SITI BINTI AHMAD";
	private static final String PARACETAMOL = "PARACETAMOL 500MG TABLET";
	private static final String AMOXICILLIN = "AMOXICILLIN 250MG CAPSULE";

	/** txt_patientName (picking a suggestion clears its id, so it is kept from the start). */
	private static AutoCompleteTextField name;

	@BeforeAll
	static void dispenseToInpatientsThenOpenTheScreen() throws Exception {
		Gui.database("bcp_test_i11_chart");
		Gui.sql("INSERT INTO ph_location_setup (loc_setup_seqno, code, description, disp_location, inpatient_yn,"
				+ " active_flag, created_by, created_date, updated_by, updated_date)"
				+ " VALUES (3, 'W5', 'Ward 5', 'N', 'Y', 'A', 1, now(), 1, now())");
		Gui.launch();
		Gui.login();
		Entry.dispense(ALI, "A1234567", "Inpatient", PARACETAMOL, "1", "TDS", "7");
		Entry.dispense(SITI, "A7654321", "Inpatient", AMOXICILLIN, "1", "BD", "7");
		menu("Medication Chart");
		waitFor("the Medication Chart screen", () -> node("ch_marSelect") != null);
		name = find("txt_patientName");
	}

	/** The listed patients' names (column 1 of gridPanePatient), or the no-result message; on the FX thread. */
	private static List<String> listed() {
		Map<Integer, String> names = new TreeMap<>();
		for (Node n : ((GridPane) node("gridPanePatient")).getChildren()) {
			if (n instanceof Label && (GridPane.getColumnIndex(n) == 1 || GridPane.getRowIndex(n) == 0
					&& "No search result found".equals(((Label) n).getText()))) {
				names.put(GridPane.getRowIndex(n), ((Label) n).getText());
			}
		}
		return new ArrayList<>(names.values());
	}

	private static List<String> names() throws Exception {
		return call(MedicationChartTest::listed);
	}

	/** The row tick boxes (column 7), in row order; on the FX thread. */
	private static List<CheckBox> ticks() {
		return ((GridPane) node("gridPanePatient")).getChildren().stream()
				.filter(n -> n instanceof CheckBox && GridPane.getColumnIndex(n) == 7)
				.sorted((a, b) -> GridPane.getRowIndex(a) - GridPane.getRowIndex(b)).map(n -> (CheckBox) n)
				.collect(Collectors.toList());
	}

	/** Search button: waits until the list is redrawn and its progress window has closed. */
	private static void search() throws Exception {
		GridPane grid = find("gridPanePatient");
		Node before = call(() -> grid.getChildren().isEmpty() ? null : grid.getChildren().get(0));
		fire("buttonSearch");
		waitFor("the search", () -> !grid.getChildren().isEmpty() && grid.getChildren().get(0) != before
				&& Window.getWindows().stream().filter(Window::isShowing).count() == 1);
	}

	/** Opens the date picker's calendar, picks the date and closes it, as a user does. */
	private static void pickDate(String fxId, LocalDate date) throws Exception {
		DatePicker picker = find(fxId);
		run(() -> {
			picker.show();
			picker.setValue(date);
			picker.hide();
		});
	}

	private static void pickLocation(String location) throws Exception {
		ComboBox<Object> box = find("cb_location");
		run(() -> {
			box.show();
			box.getSelectionModel().select(box.getItems().stream().filter(i -> location.equals(i.toString()))
					.findFirst().get());
			box.hide();
		});
	}

	@Test
	@Order(1)
	void openShowsTheInpatientLocationsWithAllAndAnEmptyList() throws Exception {
		ComboBox<?> box = find("cb_location");
		assertEquals(List.of("All", "Inpatient Pharmacy", "Ward 5"),
				call(() -> box.getItems().stream().map(Object::toString).collect(Collectors.toList())));
		assertEquals("All", call(() -> box.getValue().toString()));
		assertEquals("admin", call(() -> ((Label) node("labelSessionUserName")).getText()));
		assertEquals(List.of(), names());
	}

	@Test
	@Order(2)
	void searchListsThePatientsWithMarRowsByNameLocationAndOrderDates() throws Exception {
		search();
		assertEquals(List.of(ALI, SITI), names());

		// the name: typed, picked from the suggestions, ENTER
		click(name);
		run(() -> {
			name.requestFocus();
			name.setText("sit");
		});
		waitFor("the name suggestions", () -> suggestions() != null);
		assertEquals(1, (int) call(() -> suggestions().getItems().size()));
		later(() -> suggestions().getItems().get(0).fire());
		waitFor("the picked name", () -> SITI.equals(name.getText()));
		key(name, KeyCode.ENTER);
		waitFor("the patient of that name", () -> listed().equals(List.of(SITI)));
		run(() -> name.setText(""));

		pickLocation("Ward 5");
		assertEquals(List.of("No search result found"), names());
		pickLocation("Inpatient Pharmacy");
		assertEquals(List.of(ALI, SITI), names());

		LocalDate today = LocalDate.now();
		pickDate("orderDateFrom", today);
		pickDate("orderDateTo", today.plusDays(8));
		assertEquals(List.of(ALI, SITI), names());
		pickDate("orderDateFrom", today.plusDays(1));
		assertEquals(List.of("No search result found"), names());
	}

	private static ContextMenu suggestions() {
		return (ContextMenu) Window.getWindows().stream().filter(w -> w instanceof ContextMenu && w.isShowing())
				.findFirst().orElse(null);
	}

	@Test
	@Order(3)
	void printShowsTheTickedPatientsDrugsAndAdministrationTimes() throws Exception {
		run(() -> name.setText(""));
		pickDate("orderDateFrom", null);
		pickDate("orderDateTo", null);
		pickLocation("All");
		search();
		assertEquals(List.of(ALI, SITI), names());
		fire("buttonPrintChart");
		assertEquals("Please Select Atleast One Patient", closeAlert());

		// one patient ticked
		later(call(() -> ticks().get(0))::fire);
		waitFor("the tick", () -> ticks().get(0).isSelected());
		List<List<String>> pages = print();
		assertEquals(1, pages.size());
		List<String> ali = pages.get(0);
		assertTrue(ali.containsAll(List.of("TEST HOSPITAL", "Name: " + ALI, PARACETAMOL, "1 TAB", "Oral",
				"TDS (three times daily)", "8:00 AM", "2:00 PM", "10:00 PM", day(2))), ali.toString());
		assertFalse(ali.contains(AMOXICILLIN), ali.toString());

		// all ticked
		later(((CheckBox) find("ch_marSelect"))::fire);
		waitFor("all ticked", () -> ticks().stream().allMatch(CheckBox::isSelected));
		pages = print();
		assertEquals(2, pages.size());
		assertEquals(ali, pages.get(0));
		List<String> siti = pages.get(1);
		assertTrue(siti.containsAll(List.of("Name: " + SITI, AMOXICILLIN, "1 CAP", "BD (twice daily)", "8:00 AM",
				"8:00 PM", day(2))), siti.toString());
		assertFalse(siti.contains(PARACETAMOL), siti.toString());
	}

	/** The chart's day column text of today plus these days (every line of a 7-day order charts it). */
	private static String day(int days) {
		return DateTimeFormatter.ofPattern("dd/MM/yy").format(LocalDate.now().plusDays(days));
	}

	/** Print Chart: the texts of each page of the report in its viewer window, which is then closed. */
	private static List<List<String>> print() throws Exception {
		fire("buttonPrintChart");
		return Gui.closeReportViewer();
	}
}
