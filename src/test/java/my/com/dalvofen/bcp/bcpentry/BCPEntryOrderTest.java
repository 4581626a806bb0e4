/*
 * Drives the order pane of the Entry screen, then checks the result both on screen and in the
 * database through value queries. One database is started and logged into once for the whole
 * class, so the tests share it and its data. Controls inside an order pane carry no ids here, so
 * each test finds them by their GridPane column and row, using awaitNode, splitItem and the local
 * row helper. The two label tests take a snapshot of ~/PDF, fire Print and then poll for a new PDF
 * whose pdftotext output holds the patient's name with its white space removed. The split-dose
 * test changes a drug flag and sets it back in a finally block, so later tests see the drug
 * unchanged.
 */
package my.com.dalvofen.bcp.bcpentry;

import static my.com.dalvofen.bcp.Gui.call;
import static my.com.dalvofen.bcp.Gui.click;
import static my.com.dalvofen.bcp.Gui.closeAlert;
import static my.com.dalvofen.bcp.Gui.find;
import static my.com.dalvofen.bcp.Gui.later;
import static my.com.dalvofen.bcp.Gui.run;
import static my.com.dalvofen.bcp.Gui.value;
import static my.com.dalvofen.bcp.Gui.waitFor;
import static my.com.dalvofen.bcp.Entry.awaitNode;
import static my.com.dalvofen.bcp.Entry.column;
import static my.com.dalvofen.bcp.Entry.doseDialog;
import static my.com.dalvofen.bcp.Entry.splitItem;
import static my.com.dalvofen.bcp.bcpentry.BCPEntryPatientTest.showOnly;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import my.com.dalvofen.bcp.Entry;
import my.com.dalvofen.bcp.Gui;
import my.com.dalvofen.bcp.util.AutoCompleteTextField;
import my.com.dalvofen.bcp.util.DateTimePicker;

/**
 * BCP Entry's prescription jobs through Main, LoginCtrl, BCPEntryListCtrl, DynamicAnchorPan and the
 * dose schedule dialog (Dose.fxml, DoseListCtrl) on the example data: open a patient's orders, add
 * and save a line, the MAR of an inpatient visit, delete and stop a line, print the dispense label
 * (to the default printer, a CUPS PDF printer writing ~/PDF). Each test dispenses to its own patient.
 */
class BCPEntryOrderTest {

	/**
	 * Used by several tests, and the only drug whose split_dose_yn flag is changed during a test;
	 * the split-dose label test sets it back to N when it ends.
	 */
	private static final String PARACETAMOL = "PARACETAMOL 500MG TABLET";

	@BeforeAll
	static void start() throws Exception {
		// The database name is separate from the one used by the patient tests, so the two classes
		// do not share patients.
		Gui.start("bcp_test_i8_orders");
		Gui.login();
	}

	@Test
	void clickingAPatientRowShowsItsOrderLines() throws Exception {
		// METFORMIN BD is expected to expand to two doses, one at 08:00 AM and one at 08:00 PM, in
		// the second label column.
		Entry.dispense("NOR BINTI ZAINAL", "N1000001", "Outpatient", "METFORMIN 500MG TABLET", "1", "BD", "7");
		Pane pane = openOrders("NOR BINTI ZAINAL");
		// Columns 1 to 3 of grid row 3 hold the drug, the dose schedule text and the frequency
		// label of the first order line.
		assertEquals(List.of("METFORMIN 500MG TABLET", "1 TAB (08:00 AM), 1 TAB (08:00 PM)", "BD (twice daily)"),
				call(() -> List.of(lineText(pane, 1), lineText(pane, 2), lineText(pane, 3))));
	}

	@Test
	void aNewLineWithItsDoseScheduleIsSavedAsADispensing() throws Exception {
		Entry.dispense("OMAR BIN HASSAN", "O1000001", "Outpatient", "METFORMIN 500MG TABLET", "1", "OD", "7");
		openOrders("OMAR BIN HASSAN");
		VBox vBox = find("vBox");
		// After Entry.dispense the newest order pane is taken to be the last child of vBox;
		// openOrders, by contrast, returns the first child.
		Pane pane = call(() -> (Pane) vBox.getChildren().get(vBox.getChildren().size() - 1));
		later(((Button) call(() -> pane.lookup(".image-new")))::fire);
		// Column 1 holds the drug's AutoCompleteTextField; its row index then picks out the other
		// controls of the same new line.
		AutoCompleteTextField drug = awaitNode(pane, "a control in the order pane", n -> n instanceof AutoCompleteTextField && column(n) == 1);
		int row = call(() -> GridPane.getRowIndex(drug));
		later(() -> drug.setText(PARACETAMOL));
		ComboBox<?> frequency = splitItem(pane, row, 3, ComboBox.class);
		// Setting the drug text loads its defaults after a delay, so the test waits for the
		// frequency to be filled before reading it and the route.
		waitFor("the drug's defaults", () -> frequency.getValue() != null);
		ComboBox<?> route = awaitNode(pane, "a control in the order pane", n -> n instanceof ComboBox && column(n) == 13 && row(n) == row);
		assertEquals("TDS (three times daily) Oral", call(() -> frequency.getValue() + " " + route.getValue()));

		TextField dose = splitItem(pane, row, 2, TextField.class);
		run(() -> dose.setText("2"));
		later(((Button) splitItem(pane, row, 3, Button.class))::fire);
		waitFor("the dose schedule dialog", () -> doseDialog() != null);
		// For TDS the dialog shows three time fields, then three dose fields, each dose copied
		// from the 2 typed into the line.
		assertEquals(List.of("08:00", "14:00", "22:00", "2", "2", "2"), call(() -> doseDialog().getScene()
				.getRoot().lookupAll(".text-field").stream().map(n -> ((TextField) n).getText())
				.collect(Collectors.toList())));
		later(((Button) call(() -> doseDialog().getScene().lookup("#dose_save")))::fire);
		waitFor("the dialog to close", () -> doseDialog() == null);
		// Once the schedule is saved, the dose field shows each time in 12-hour form with its dose
		// and unit.
		assertEquals("2 TAB (08:00 AM), 2 TAB (02:00 PM), 2 TAB (10:00 PM)", call(dose::getText));

		// Column 4 of this split and the supply field in column 7 both get 5, which matches the
		// duration of 5 that the database check below expects.
		run(() -> ((TextField) splitItem(pane, row, 4, TextField.class)).setText("5"));
		TextField supply = awaitNode(pane, "a control in the order pane", n -> n instanceof TextField && column(n) == 7 && row(n) == row);
		run(() -> supply.setText("5"));
		TextField orderQty = awaitNode(pane, "a control in the order pane", n -> n instanceof TextField && column(n) == 11 && row(n) == row);
		TextField dispQty = awaitNode(pane, "a control in the order pane", n -> n instanceof TextField && column(n) == 9 && row(n) == row);
		// Worked example: 2 tablets three times a day for 5 days is 2 × 3 × 5 = 30, shown as both
		// the order and the dispense quantity.
		assertEquals("30 30", call(() -> orderQty.getText() + " " + dispQty.getText()));
		TextField prescriber = awaitNode(pane, "a control in the order pane", n -> n instanceof AutoCompleteTextField && column(n) == 2);
		// The prescription number is taken from grid row 1, the header row, and not from the new
		// line's row.
		TextField prescriptionNo = awaitNode(pane, "a control in the order pane", n -> n instanceof TextField && column(n) == 4 && row(n) == 1);
		run(() -> {
			prescriber.setText("Admin Pharmacist");
			prescriptionNo.setText("RX2");
		});
		later(((Button) call(() -> pane.lookup(".btnSaveHeaderOnlyOrder")))::fire);
		// A successful save removes this pane from vBox, so its absence marks the end of the save.
		waitFor("the saved order", () -> !vBox.getChildren().contains(pane));

		// A scalar subquery for this patient's order line with drug_seqno 1; PostgreSQL raises an
		// error if it returns more than one row.
		String line = "SELECT o.order_normal_seqno FROM ph_order_normal_drugs o JOIN ph_patients p"
				+ " ON p.patient_seqno = o.patient_seqno WHERE p.other_idno = 'O1000001' AND o.drug_seqno = 1";
		assertEquals("2 30 5", value("SELECT o.dosage::int || ' ' || o.order_qty::int || ' ' || o.duration"
				+ " FROM ph_order_normal_drugs o WHERE o.order_normal_seqno = (" + line + ")"));
		// LEFT JOIN keeps the dispensing row even without labels, so a missing label would show as
		// a count of 0, not as no row.
		assertEquals("30 1", value("SELECT n.dispensed_qty::int || ' ' || count(l.label_seqno)"
				+ " FROM ph_dispense_normal n JOIN ph_dispensing d ON d.disp_seqno = n.disp_seq"
				+ " LEFT JOIN ph_dispense_labels l ON l.disp_normal_seqno = n.disp_normal_seqno"
				+ " WHERE n.order_normal_seqno = (" + line + ") GROUP BY n.dispensed_qty"));
		assertEquals("08:00:00 2, 14:00:00 2, 22:00:00 2", value("SELECT string_agg(admin_time || ' ' || dose::int,"
				+ " ', ' ORDER BY admin_time) FROM ph_normal_dose_frequency WHERE order_normal_seqno = (" + line + ")"));
		// The line was saved for an outpatient visit, so it must add no MAR rows, unlike the
		// inpatient test below.
		assertEquals(0L, value("SELECT count(*) FROM ph_mar m JOIN ph_patients p ON p.patient_seqno = m.patient_seqno"
				+ " WHERE p.other_idno = 'O1000001'"));
	}

	@Test
	void aPrnLineGetsItsDoseScheduleAfterAnotherLinesSchedule() throws Exception {
		// the dose schedule of an earlier line (Entry.dispense) is kept for the session
		Entry.dispense("FARIDAH BINTI AHMAD", "F1000001", "Outpatient", PARACETAMOL, "1", "TDS", "3");
		VBox vBox = find("vBox");
		Pane pane = call(() -> (Pane) vBox.getChildren().get(vBox.getChildren().size() - 1));
		later(((Button) call(() -> pane.lookup(".image-new")))::fire);
		AutoCompleteTextField drug = awaitNode(pane, "a control in the order pane", n -> n instanceof AutoCompleteTextField && column(n) == 1);
		int row = call(() -> GridPane.getRowIndex(drug));
		later(() -> drug.setText("PARACETAMOL 120MG/5ML SYRUP"));
		ComboBox<Object> frequency = splitItem(pane, row, 3, ComboBox.class);
		waitFor("the drug's frequencies", () -> !frequency.getItems().isEmpty());
		// get() fails the test if the syrup offers no item whose text is PRN.
		run(() -> frequency.getSelectionModel().select(frequency.getItems().stream()
				.filter(f -> "PRN".equals(String.valueOf(f))).findFirst().get()));
		later(((Button) splitItem(pane, row, 3, Button.class))::fire);
		waitFor("the dose schedule dialog or an alert", () -> doseDialog() != null || Gui.dialog() != null);
		// The check passes only when no alert is showing, so an alert's text appears in the
		// failure message.
		assertEquals(null, call(() -> Gui.dialog() == null ? null : Gui.dialog().getContentText()));
		assertEquals(2, call(() -> doseDialog().getScene().getRoot().lookupAll(".text-field").size()));
		later(((Button) call(() -> doseDialog().getScene().lookup("#dose_close")))::fire);
		waitFor("the dialog to close", () -> doseDialog() == null);
	}

	@Test
	void dispensingForAnInpatientVisitWritesItsMedicationAdministrationRecord() throws Exception {
		Entry.dispense("SITI BINTI ALI", "S1000001", "Inpatient", "AMOXICILLIN 250MG CAPSULE", "1", "BD", "3");
		// BD for 3 days gives 2 × 3 = 6 scheduled administrations, the earliest at 08:00 and the
		// latest at 20:00.
		assertEquals("6 08:00:00 20:00:00", value("SELECT count(*) || ' ' || min(m.sched_adm_datetime::time) || ' '"
				+ " || max(m.sched_adm_datetime::time) FROM ph_mar m JOIN ph_patients p"
				+ " ON p.patient_seqno = m.patient_seqno WHERE p.other_idno = 'S1000001'"));
	}

	@Test
	void deletingALineCancelsItsOrderAndDispensing() throws Exception {
		Entry.dispense("TAN AH MOI", "T1000001", "Outpatient", PARACETAMOL, "1", "TDS", "3");
		Pane pane = openOrders("TAN AH MOI");
		later(((Button) call(() -> pane.lookup(".image-delete")))::fire);
		// closeAlert("Yes") answers the confirmation and returns its text, trailing space
		// included.
		assertEquals("Do you want to DELETE this drug order ? ", closeAlert("Yes"));
		// Deleting marks both the order and its dispensing with status DS and active flag I,
		// rather than removing the rows.
		assertEquals("DS I DS I", value("SELECT o.order_status || ' ' || o.active_flag || ' ' || n.dispense_status"
				+ " || ' ' || n.active_flag FROM ph_order_normal_drugs o JOIN ph_dispense_normal n"
				+ " ON n.order_normal_seqno = o.order_normal_seqno JOIN ph_patients p"
				+ " ON p.patient_seqno = o.patient_seqno WHERE p.other_idno = 'T1000001'"));
	}

	@Test
	void stoppingALineFromPhisDiscontinuesIt() throws Exception {
		Entry.dispense("WONG MEI LING", "W1000001", "Outpatient", PARACETAMOL, "1", "TDS", "3");
		// an order that came from PhIS (bcp_flag N) is stopped rather than deleted
		Gui.sql("UPDATE ph_medication_orders SET bcp_flag = 'N' WHERE patient_seqno ="
				+ " (SELECT patient_seqno FROM ph_patients WHERE other_idno = 'W1000001')");
		Pane pane = openOrders("WONG MEI LING");
		later(((Button) call(() -> pane.lookup(".image-discontinue")))::fire);
		assertEquals("Do you want to STOP this drug order ? ", closeAlert("Yes"));
		assertEquals("S", value("SELECT o.order_status FROM ph_order_normal_drugs o JOIN ph_patients p"
				+ " ON p.patient_seqno = o.patient_seqno WHERE p.other_idno = 'W1000001'"));
	}

	@Test
	void printLabelPrintsTheDispenseLabelWithPatientDrugAndDose() throws Exception {
		Path pdfs = Path.of(System.getProperty("user.home"), "PDF");
		// Files already in the folder are skipped later, so older labels for other patients cannot
		// match.
		Set<Path> before = pdfs();
		Entry.dispense("RAHMAN BIN YUSOF", "R1000001", "Outpatient", PARACETAMOL, "2", "TDS", "5");
		VBox vBox = find("vBox");
		// This pane is the first child of vBox, the patient's only order.
		Pane pane = call(() -> (Pane) vBox.getChildren().get(0));
		later(((Button) call(() -> pane.lookup(".btnPrintLableOnlyHeader")))::fire);

		// the PDF printer writes the file a few seconds after the job; other programs may print too
		String label = null;
		Path file = null;
		// Polls every 500 ms for at most 60 seconds; the loop stops at the first PDF that names
		// the patient.
		long end = System.currentTimeMillis() + 60_000;
		while (label == null && System.currentTimeMillis() < end) {
			Thread.sleep(500);
			for (Path pdf : pdfs()) {
				// Files seen before the print get "" and never match; an unreadable new file also
				// gives "" and is tried again on the next poll.
				String text = before.contains(pdf) ? "" : pdfText(pdf);
				if (text.contains("RAHMANBINYUSOF")) {
					label = text;
					file = pdf;
				}
			}
		}
		// The failure message names the folder that was searched.
		assertTrue(label != null, "no label PDF in " + pdfs);
		// an outpatient dispensing location (dispense_loc_value OP) prints the outpatient label
		assertTrue(file.getFileName().toString().contains("_drugLabelDirect"), file.toString());
		assertTrue(label.contains("Paracetamol500mgTablet"), label);
		// The dose of 2 tablets of 500 mg appears as 1000 mg; the text is compared without spaces.
		assertTrue(label.contains("Dose:1000miligram/2biji"), label);
	}

	@Test
	void typingTheDurationOfASyrupDosedInItsStrengthUnitGivesItsOrderQuantity() throws Exception {
		// The patient first gets a METFORMIN order, so the syrup goes on a second line of the same
		// pane.
		Pane pane = newLineOfANewPatient("AINA BINTI OMAR", "A7000001");
		AutoCompleteTextField drug = awaitNode(pane, "a control in the order pane", n -> n instanceof AutoCompleteTextField && column(n) == 1);
		int row = call(() -> GridPane.getRowIndex(drug));
		later(() -> drug.setText("PARACETAMOL 120MG/5ML SYRUP"));
		ComboBox<?> frequency = splitItem(pane, row, 3, ComboBox.class);
		waitFor("the drug's defaults", () -> frequency.getValue() != null);
		ComboBox<?> unit = splitItem(pane, row, 2, ComboBox.class);
		run(() -> ((TextField) splitItem(pane, row, 2, TextField.class)).setText("120"));
		run(() -> ((TextField) splitItem(pane, row, 4, TextField.class)).setText("5"));
		TextField orderQty = awaitNode(pane, "a control in the order pane", n -> n instanceof TextField && column(n) == 11 && row(n) == row);
		// 120 mg three times a day for 5 days is 1800 mg; at 120 mg in 5 ml that is 75 ml
		assertEquals("mg TDS (three times daily) 75", call(() -> unit.getValue() + " " + frequency.getValue() + " " + orderQty.getText()));
	}

	@Test
	void retypingAnotherDrugsFullNameFillsTheLineWithThatDrug() throws Exception {
		Pane pane = newLineOfANewPatient("ZAINAB BINTI ALI", "Z1000001");
		AutoCompleteTextField drug = awaitNode(pane, "a control in the order pane", n -> n instanceof AutoCompleteTextField && column(n) == 1);
		int row = call(() -> GridPane.getRowIndex(drug));
		later(() -> drug.setText("PARACETAMOL 120MG/5ML SYRUP"));
		ComboBox<?> unit = splitItem(pane, row, 2, ComboBox.class);
		waitFor("the syrup's dose unit", () -> unit.getValue() != null);
		// the whole name typed over, no suggestion clicked
		later(() -> drug.setText("AMOXICILLIN 250MG CAPSULE"));
		// Typing the full name without picking a suggestion still switches the line's defaults,
		// here to the capsule's unit CAP.
		assertEquals("CAP", call(() -> String.valueOf(unit.getValue())));
	}

	@Test
	void printLabelOfASplitDoseDrugPrintsEachAdministrationTime() throws Exception {
		// Only this test turns on split dosing for the drug; the finally block turns it off even
		// when an assertion fails.
		Gui.sql("UPDATE ph_drugs SET split_dose_yn = 'Y' WHERE drug_name = ?", PARACETAMOL);
		try {
			Set<Path> before = pdfs();
			Entry.dispense("AZMAN BIN SALLEH", "A2000001", "Outpatient", PARACETAMOL, "2", "TDS", "5");
			VBox vBox = find("vBox");
			Pane pane = call(() -> (Pane) vBox.getChildren().get(0));
			later(((Button) call(() -> pane.lookup(".btnPrintLableOnlyHeader")))::fire);
			String label = null;
			long end = System.currentTimeMillis() + 60_000;
			while (label == null && System.currentTimeMillis() < end) {
				// Checked on every poll, so an error alert ends the test at once instead of after
				// the 60-second wait.
				assertEquals(null, call(() -> Gui.dialog() == null ? null : Gui.dialog().getContentText()));
				Thread.sleep(500);
				for (Path pdf : pdfs()) {
					String text = before.contains(pdf) ? "" : pdfText(pdf);
					if (text.contains("AZMANBINSALLEH")) {
						label = text;
					}
				}
			}
			// TDS gives three times, 08:00 AM, 02:00 PM and 10:00 PM, and the split label must
			// print each of them.
			assertTrue(label != null && label.contains("(08:00AM)") && label.contains("(02:00PM)")
					&& label.contains("(10:00PM)"), String.valueOf(label));
		} finally {
			Gui.sql("UPDATE ph_drugs SET split_dose_yn = 'N' WHERE drug_name = ?", PARACETAMOL);
		}
	}

	@Test
	void aSecondLineOfTheSameDrugMayStartOnceTheFirstLineEnds() throws Exception {
		Pane pane = newLineOfANewPatient("HALIM BIN ISA", "H1000001");
		AutoCompleteTextField first = awaitNode(pane, "a control in the order pane", n -> n instanceof AutoCompleteTextField && column(n) == 1);
		int firstRow = call(() -> GridPane.getRowIndex(first));
		later(() -> first.setText(PARACETAMOL));
		ComboBox<?> firstFrequency = splitItem(pane, firstRow, 3, ComboBox.class);
		waitFor("the drug's defaults", () -> firstFrequency.getValue() != null);
		run(() -> ((TextField) splitItem(pane, firstRow, 4, TextField.class)).setText("3"));

		// the New button below the first new line
		later(((Button) call(() -> pane.lookupAll(".image-new").stream().reduce((a, b) -> b).get()))::fire);
		// The row check tells the second new drug field apart from the first one, which is also in
		// column 1.
		AutoCompleteTextField second = awaitNode(pane, "a second new line", n -> n instanceof AutoCompleteTextField
				&& column(n) == 1 && row(n) != firstRow);
		int secondRow = call(() -> GridPane.getRowIndex(second));
		// the first line runs from today for 3 days: a second line of it starting today is refused
		later(() -> second.setText(PARACETAMOL));
		assertEquals("The Selected Drug already in the List. Please select different Drug", closeAlert());
		DateTimePicker start = awaitNode(pane, "the start date", n -> n instanceof DateTimePicker && column(n) == 5 && row(n) == secondRow);
		DateTimePicker end = awaitNode(pane, "the end date", n -> n instanceof DateTimePicker && column(n) == 6 && row(n) == secondRow);
		// A start 5 days ahead falls after the first line's 3 days, so no duplicate alert is
		// expected.
		LocalDate later = LocalDate.now().plusDays(5);
		later(() -> start.setValue(later));
		// Ends on whichever comes first: an alert, or an end date on or after the new start.
		waitFor("the end date or an alert", () -> Gui.dialog() != null || end.getValue() != null && !end.getValue().isBefore(later));
		assertEquals(null, call(() -> Gui.dialog() == null ? null : Gui.dialog().getContentText()));
	}

	/** Dispenses a first order to a new patient, then opens a new line in the pane of that order. */
	private static Pane newLineOfANewPatient(String name, String idNo) throws Exception {
		// Entry.dispense leaves the new order pane as the last child of vBox, and this helper
		// relies on that.
		Entry.dispense(name, idNo, "Outpatient", "METFORMIN 500MG TABLET", "1", "BD", "3");
		VBox vBox = find("vBox");
		Pane pane = call(() -> (Pane) vBox.getChildren().get(vBox.getChildren().size() - 1));
		later(((Button) call(() -> pane.lookup(".image-new")))::fire);
		return pane;
	}

	/** A fresh Entry screen, the patient searched by name and its row clicked; returns its first order pane. */
	private static Pane openOrders(String patientName) throws Exception {
		// showOnly comes from the patient tests and opens a fresh Entry screen listing just this
		// patient.
		showOnly(patientName);
		GridPane grid = find("gridPanePatient");
		// findFirst().get() fails the test if no column 4 label in the patient grid has exactly
		// this name.
		click(call(() -> grid.getChildren().stream().filter(n -> n instanceof Label && column(n) == 4
				&& patientName.equals(((Label) n).getText())).findFirst().get()));
		VBox vBox = find("vBox");
		// The loaded orders are awaited as vBox holding more than one child; the first child is
		// then returned.
		waitFor("the patient's orders", () -> vBox.getChildren().size() > 1);
		return call(() -> (Pane) vBox.getChildren().get(0));
	}

	/** The text of the first line's label in this column of the order pane; on the FX thread. */
	private static String lineText(Pane pane, int column) {
		// Grid row 3 is where the first order line's labels sit; if no label matches, null is
		// returned.
		return pane.lookupAll(".label").stream().filter(n -> column(n) == column && row(n) == 3)
				.map(n -> ((Label) n).getText()).findFirst().orElse(null);
	}

	private static int row(Node node) {
		Integer row = GridPane.getRowIndex(node);
		// GridPane.getRowIndex gives null for a node with no row set; -1 lets callers compare with
		// == without unboxing a null.
		return row == null ? -1 : row;
	}

	private static Set<Path> pdfs() throws IOException {
		Path dir = Path.of(System.getProperty("user.home"), "PDF");
		if (!Files.isDirectory(dir)) {
			// A missing folder counts as no PDFs, so the print tests poll until the deadline
			// instead of failing here.
			return Set.of();
		}
		try (Stream<Path> files = Files.list(dir)) {
			return files.filter(f -> f.getFileName().toString().endsWith(".pdf")).collect(Collectors.toSet());
		}
	}

	/** The PDF's text (pdftotext) without white space, or "" while it cannot be read yet. */
	private static String pdfText(Path pdf) throws IOException, InterruptedException {
		Process p = new ProcessBuilder("pdftotext", pdf.toString(), "-").redirectErrorStream(true).start();
		String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Stripping white space makes matches independent of how pdftotext breaks lines; a
		// non-zero exit, such as on a file still being written, gives "".
		return p.waitFor() == 0 ? text.replaceAll("\\s", "") : "";
	}
}
