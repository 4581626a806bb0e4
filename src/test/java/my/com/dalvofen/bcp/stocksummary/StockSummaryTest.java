package my.com.dalvofen.bcp.stocksummary;

import static my.com.dalvofen.bcp.Gui.call;
import static my.com.dalvofen.bcp.Gui.closeAlert;
import static my.com.dalvofen.bcp.Gui.find;
import static my.com.dalvofen.bcp.Gui.fire;
import static my.com.dalvofen.bcp.Gui.menu;
import static my.com.dalvofen.bcp.Gui.node;
import static my.com.dalvofen.bcp.Gui.run;
import static my.com.dalvofen.bcp.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.stage.Window;

import my.com.dalvofen.bcp.Entry;
import my.com.dalvofen.bcp.Gui;

/**
 * Stock Summary Report through Main, the menu and StockSummaryListCtrl, after two patients were each
 * dispensed one line at the Outpatient Pharmacy through the BCP Entry screen (1 three times a day for
 * 7 days: 21 tablets of paracetamol, 21 capsules of amoxicillin); the first patient then has a second
 * visit with nothing dispensed, which must not count his line twice. The tests share one program and run
 * in the order given: the screen is opened, searched before and after a verification, filtered, then
 * printed.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StockSummaryTest {

	private static final String PARACETAMOL = "PARACETAMOL 500MG TABLET";
	private static final String AMOXICILLIN = "AMOXICILLIN 250MG CAPSULE";

	@BeforeAll
	static void dispenseInEntryThenOpenTheScreen() throws Exception {
		Gui.database("bcp_test_i10_stock");
		Gui.launch();
		Gui.login();
		Entry.dispense("JOHN TAN", "P1234567", "Outpatient", PARACETAMOL, "1", "TDS", "7");
		Entry.dispense("MARY LIM", "P7654321", "Outpatient", AMOXICILLIN, "1", "TDS", "7");
		Gui.sql("INSERT INTO ph_patient_visits (visit_seqno, patient_seqno, visit_type, visit_no, visit_date,"
				+ " visit_location_seqno, department_seqno, active_flag, post_flag, bcp_flag, sync_flag, visit_status)"
				+ " SELECT nextval('ph_patient_visits_seq'), patient_seqno, 'I', visit_no, visit_date, visit_location_seqno,"
				+ " department_seqno, active_flag, post_flag, bcp_flag, sync_flag, visit_status FROM ph_patient_visits"
				+ " WHERE patient_seqno = (SELECT patient_seqno FROM ph_patients WHERE other_idno = ?)", "P1234567");
		menu("Stock Summary Report");
		waitFor("the Stock Summary screen", () -> node("cb_location") != null);
	}

	/**
	 * What a verification leaves behind (PREPARE_SYNC's DoInsertStkDetails with the stand-in's answer):
	 * one stock detail per stock header of the drug, with PhIS's item (code = drug seqno) and quantity.
	 */
	private static void verified(int drug, long availableQty) throws Exception {
		Gui.sql("INSERT INTO ph_stk_summary_dtls (stk_dtl_seqno, stk_hdr_seqno, item_seqno, item_code, item_desc,"
				+ " uom_abbreviation, avilable_qty, created_date, created_by) SELECT nextval('ph_stk_summary_dtls_seq'),"
				+ " stk_hdr_seqno, drug_seqno, drug_seqno::text, drug_name, uom_desc, ?, now(), 1"
				+ " FROM ph_stk_summary_hdrs WHERE drug_seqno = ?", availableQty, drug);
	}

	/** The list the controller adds to mainAnchorPane (a ScrollPane around a GridPane); on the FX thread. */
	private static ScrollPane list() {
		AnchorPane pane = node("mainAnchorPane");
		return (ScrollPane) pane.getChildren().stream().filter(n -> n instanceof ScrollPane).findFirst().get();
	}

	/** The list's rows as shown, each its eight columns joined by " | ". */
	private static List<String> rows() throws Exception {
		return call(() -> {
			Map<Integer, String[]> rows = new TreeMap<>();
			for (Node n : ((GridPane) list().getContent()).getChildren()) {
				String text = ((Label) n).getText();
				rows.computeIfAbsent(GridPane.getRowIndex(n), r -> new String[8])[GridPane.getColumnIndex(n)] =
						text == null ? "" : text;
			}
			return rows.values().stream().map(r -> String.join(" | ", r)).collect(Collectors.toList());
		});
	}

	/** Fires the control and waits until the list is redrawn and no progress window is left. */
	private static void refresh(String fxId) throws Exception {
		Node before = call(() -> list().getContent());
		fire(fxId);
		waitFor("the list to be redrawn", () -> list().getContent() != before
				&& Window.getWindows().stream().filter(Window::isShowing).count() == 1);
	}

	private static void choose(String location) throws Exception {
		ComboBox<?> box = find("cb_location");
		run(() -> box.getItems().stream().filter(i -> location.equals(i.toString())).findFirst()
				.ifPresent(i -> box.getSelectionModel().select(box.getItems().indexOf(i))));
	}

	private static String row(String drug, String sku, String stock, String itemCode, String itemDesc) {
		return String.join(" | ", "Outpatient Pharmacy", drug, sku, "21", stock, itemCode, itemDesc, stock);
	}

	@Test
	@Order(1)
	void openShowsTheUsersLocationsWithAllAndAnEmptyList() throws Exception {
		ComboBox<?> box = find("cb_location");
		assertEquals(List.of("All", "Inpatient Pharmacy", "Outpatient Pharmacy"),
				call(() -> box.getItems().stream().map(Object::toString).collect(Collectors.toList())));
		assertEquals("Outpatient Pharmacy", call(() -> box.getValue().toString()));
		assertEquals("admin", call(() -> ((Label) node("labelSessionUserName")).getText()));
		assertTrue(call(() -> ((CheckBox) node("isYes")).isSelected() && ((CheckBox) node("isNo")).isSelected()));
		assertEquals(List.of(), rows());
	}

	@Test
	@Order(2)
	void searchListsTheDispensedDrugsOfTheLocationAndTheirStockOnceVerified() throws Exception {
		choose("Inpatient Pharmacy");
		refresh("btn_search");
		assertEquals(List.of(), rows());

		choose("Outpatient Pharmacy");
		refresh("btn_search");
		assertEquals(List.of(row(AMOXICILLIN, "CAP", "0", "", ""), row(PARACETAMOL, "TAB", "0", "", "")), rows());

		verified(1, 1000);
		verified(2, 0);
		choose("All");
		refresh("btn_search");
		assertEquals(List.of(row(AMOXICILLIN, "CAP", "0", "2", AMOXICILLIN),
				row(PARACETAMOL, "TAB", "1000", "1", PARACETAMOL)), rows());
	}

	@Test
	@Order(3)
	void yesAndNoBoxesKeepTheDrugsWithAndWithoutStock() throws Exception {
		refresh("isNo");
		assertEquals(List.of(row(PARACETAMOL, "TAB", "1000", "1", PARACETAMOL)), rows());

		refresh("isNo");
		refresh("isYes");
		assertEquals(List.of(row(AMOXICILLIN, "CAP", "0", "2", AMOXICILLIN)), rows());

		refresh("isYes");
		assertEquals(2, rows().size());
	}

	@Test
	@Order(4)
	void printShowsTheReportWithTheRowsInItsViewer() throws Exception {
		fire("btn_print");
		List<String> texts = Gui.closeReportViewer().stream().flatMap(List::stream).collect(Collectors.toList());

		assertTrue(texts.containsAll(List.of("TEST HOSPITAL", "Dispense Location: All", "Stock Available: Yes , No")),
				texts.toString());
		assertEquals(List.of("Outpatient Pharmacy", AMOXICILLIN, "21", "CAP", "2", AMOXICILLIN, "0", "0",
				"Outpatient Pharmacy", PARACETAMOL, "21", "TAB", "1", PARACETAMOL, "1000", "1000"),
				texts.subList(texts.indexOf("Total Qty") + 1, texts.indexOf("Total Qty") + 17));
	}

	@Test
	@Order(5)
	void printWithNoRowsIsRefused() throws Exception {
		choose("Inpatient Pharmacy");
		refresh("btn_search");
		assertEquals(List.of(), rows());

		fire("btn_print");
		assertEquals("No records to print", closeAlert());
		assertNull(Gui.reportViewer());
	}
}
