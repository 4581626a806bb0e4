package my.com.dalvofen.bcp.verification;

import static my.com.dalvofen.bcp.Gui.call;
import static my.com.dalvofen.bcp.Gui.click;
import static my.com.dalvofen.bcp.Gui.closeAlert;
import static my.com.dalvofen.bcp.Gui.closeSwingDialog;
import static my.com.dalvofen.bcp.Gui.dialog;
import static my.com.dalvofen.bcp.Gui.fire;
import static my.com.dalvofen.bcp.Gui.later;
import static my.com.dalvofen.bcp.Gui.menu;
import static my.com.dalvofen.bcp.Gui.node;
import static my.com.dalvofen.bcp.Gui.run;
import static my.com.dalvofen.bcp.Gui.value;
import static my.com.dalvofen.bcp.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.Window;

import my.com.dalvofen.bcp.Entry;
import my.com.dalvofen.bcp.Gui;
import my.com.dalvofen.bcp.phis.service.caller.ApiCaller;
import my.com.dalvofen.bcp.util.TextFieldLimited;
import stub.phis.BCPServiceStub;

/**
 * Verification & Posting through Main, the menu, VerificationAndPostingListCtrl and
 * DurationConfirmationDialogCtrl, with Verify and Post running the batch program's PREPARE_SYNC and
 * PREPARE_POST against the PhIS BCPService stand-in (started here on a free port that
 * ph_bcp_details.phis_ipport names). Two patients were each dispensed one line at the Outpatient
 * Pharmacy through the BCP Entry screen: 21 tablets of paracetamol (drug 1) and 21 capsules of
 * amoxicillin (drug 2). The tests share one program and run in the order given: open, edit a line,
 * Verify refused while the stand-in is stopped, Verify, Refresh, Post.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VerificationAndPostingTest {

	private static final String PARACETAMOL = "PARACETAMOL 500MG TABLET";
	private static final String AMOXICILLIN = "AMOXICILLIN 250MG CAPSULE";
	private static final String VERIFIED = "Successfully Verified";
	private static final String NOT_AVAILABLE = "Stock Not Available in PhIS";

	/** The stand-in's stock file: PhIS's quantity per drug_seqno. */
	private static Path stock;
	private static BCPServiceStub phis;

	@BeforeAll
	static void dispenseInEntryThenOpenTheScreen() throws Exception {
		stock = Files.createTempFile("phis-stock", ".properties");
		stock(1000, 0);
		phis = BCPServiceStub.start(0, stock);
		Gui.database("bcp_test_i9_verify");
		Gui.sql("UPDATE ph_bcp_details SET phis_ipport = ?", "127.0.0.1:" + phis.getPort());
		Gui.launch();
		Gui.login();
		Entry.dispense("JOHN TAN", "P1234567", "Outpatient", PARACETAMOL, "1", "TDS", "7");
		Entry.dispense("MARY LIM", "P7654321", "Outpatient", AMOXICILLIN, "1", "TDS", "7");
		menu("Verification & Posting");
		waitFor("the Verification & Posting screen with its lines",
				() -> node("postButton") != null && !((VBox) node("vBox")).getChildren().isEmpty() && onlyMainWindow());
	}

	@AfterAll
	static void stopThePhisStandIn() throws Exception {
		phis.stop();
		Files.deleteIfExists(stock);
	}

	private static void stock(long paracetamol, long amoxicillin) throws Exception {
		Files.writeString(stock, "1 = " + paracetamol + "\n2 = " + amoxicillin + "\n", StandardCharsets.UTF_8);
	}

	/** No progress window or dialog is left; on the FX thread. */
	private static boolean onlyMainWindow() {
		return Window.getWindows().stream().filter(Window::isShowing).count() == 1;
	}

	/** The texts of the labels of a grid, by row and column; on the FX thread. */
	private static Map<Integer, Map<Integer, String>> cells(GridPane grid) {
		Map<Integer, Map<Integer, String>> rows = new TreeMap<>();
		for (Node n : grid.getChildren()) {
			if (n instanceof Label && GridPane.getRowIndex(n) != null && GridPane.getColumnIndex(n) != null) {
				rows.computeIfAbsent(GridPane.getRowIndex(n), r -> new TreeMap<>()).put(GridPane.getColumnIndex(n),
						((Label) n).getText());
			}
		}
		return rows;
	}

	/** The grid of dispensed lines (a VerificationDynamicAnchorPan in vBox); on the FX thread. */
	private static GridPane linesGrid() {
		return (GridPane) ((AnchorPane) ((VBox) node("vBox")).getChildren().get(0)).getChildren().get(0);
	}

	/** Line rows (from row 3) of the lines grid: drug name (column 3) to the row's cells. */
	private static Map<String, Map<Integer, String>> lines() throws Exception {
		return call(() -> {
			Map<String, Map<Integer, String>> lines = new TreeMap<>();
			cells(linesGrid()).forEach((row, cells) -> {
				if (row >= 3) {
					lines.put(cells.get(3), cells);
				}
			});
			return lines;
		});
	}

	/** Patient rows (from row 1) of the patient list: name (column 3) to the row's cells. */
	private static Map<String, Map<Integer, String>> patients() throws Exception {
		return call(() -> {
			Map<String, Map<Integer, String>> patients = new TreeMap<>();
			cells(node("gridPanePatient")).forEach((row, cells) -> {
				if (row >= 1) {
					patients.put(cells.get(3), cells);
				}
			});
			return patients;
		});
	}

	private static boolean postDisabled() throws Exception {
		return call(() -> ((Button) node("postButton")).isDisabled());
	}

	/**
	 * The node of this type at (row, column) of the grid, or in the split pane there; the last one
	 * added (the one on top: Edit lays the editable line over the shown one); on the FX thread.
	 */
	private static <T extends Node> T cell(GridPane grid, int row, int column, Class<T> type) {
		T found = null;
		for (Node n : grid.getChildren()) {
			if (Integer.valueOf(row).equals(GridPane.getRowIndex(n)) && Integer.valueOf(column).equals(GridPane.getColumnIndex(n))) {
				if (type.isInstance(n)) {
					found = type.cast(n);
				} else if (n instanceof SplitPane) {
					for (Node item : ((SplitPane) n).getItems()) {
						if (type.isInstance(item)) {
							found = type.cast(item);
						}
					}
				}
			}
		}
		return found;
	}

	/** The duration dialog's scene, or null; on the FX thread. */
	private static Scene durationDialog() {
		return Window.getWindows().stream().filter(w -> w.isShowing() && w.getScene() != null
				&& w.getScene().lookup("#Duration_DateFrom") != null).map(Window::getScene).findFirst().orElse(null);
	}

	/**
	 * Verify: the duration dialog (saved as proposed), then Yes to the question; returns the Swing
	 * message that follows. Yes is fired without waiting, because the FX thread then waits on that
	 * message.
	 */
	private static String verify() throws Exception {
		fire("verifyButton");
		waitFor("the duration dialog", () -> durationDialog() != null);
		later(((Button) call(() -> durationDialog().lookup("#dose_save")))::fire);
		waitFor("the question", () -> dialog() != null);
		assertEquals("Are you sure you want to Proceed for Verification?", call(() -> dialog().getContentText()));
		Button yes = call(() -> dialog().getButtonTypes().stream().filter(b -> b.getText().equals("Yes"))
				.map(b -> (Button) dialog().lookupButton(b)).findFirst().get());
		later(yes::fire);
		String message = closeSwingDialog();
		waitFor("the dialogs and the progress window to close", VerificationAndPostingTest::onlyMainWindow);
		return message;
	}

	@Test
	@Order(1)
	void opensWithThePatientsAndLinesOfPostedDispensing() throws Exception {
		assertEquals("admin", call(() -> ((Label) node("labelSessionUserName")).getText()));
		Map<String, Map<Integer, String>> patients = patients();
		assertEquals(List.of("JOHN TAN", "MARY LIM"), List.copyOf(patients.keySet()));
		assertEquals(List.of("Passport", "P1234567", "JOHN TAN", "Male"),
				List.copyOf(patients.get("JOHN TAN").values()).subList(0, 4));
		assertEquals("Outpatient Pharmacy", patients.get("JOHN TAN").get(8));

		Map<String, Map<Integer, String>> lines = lines();
		assertEquals(List.of("AMOXICILLIN 250MG CAPSULE", "PARACETAMOL 500MG TABLET"), List.copyOf(lines.keySet()));
		Map<Integer, String> line = lines.get(PARACETAMOL);
		assertEquals("JOHN TAN", line.get(1));
		assertTrue(line.get(4).startsWith("1 TAB"), line.get(4));
		assertEquals("21", line.get(11));
		assertEquals("", line.get(19));
		assertEquals("CAP", lines.get(AMOXICILLIN).get(14));
		assertTrue(postDisabled());
	}

	@Test
	@Order(2)
	void aLineIsEditedAndSavedThere() throws Exception {
		// in a patient's own pane Edit reads the default supply duration as last typed: refused while cleared
		click(call(() -> node("gridPanePatient").lookupAll(".label").stream()
				.filter(n -> "P1234567".equals(((Label) n).getText())).findFirst().get()));
		waitFor("the patient's pane", () -> ((VBox) node("vBox")).getChildren().get(0).lookup(".image-edit") != null
				&& ((VBox) node("vBox")).getChildren().get(0).lookupAll(".text-field").size() > 0);
		Parent pane = call(() -> (Parent) ((VBox) node("vBox")).getChildren().get(0));
		TextField supplyDuration = call(() -> pane.lookupAll("*").stream()
				.filter(n -> n instanceof SplitPane && Integer.valueOf(6).equals(GridPane.getColumnIndex(n)))
				.flatMap(n -> ((SplitPane) n).getItems().stream()).filter(n -> n instanceof TextFieldLimited)
				.map(n -> (TextField) n).findFirst().get());
		later(() -> supplyDuration.setText(""));
		assertEquals("Please enter valid supply duration!", closeAlert());
		later(((Button) call(() -> pane.lookup(".image-edit")))::fire);
		assertEquals("Please enter valid supply duration!", closeAlert());
		fire("refreshList");
		waitFor("the lines of every patient", () -> onlyMainWindow() && cells(linesGrid()).size() == 3);

		int row = call(() -> cells(linesGrid()).entrySet().stream()
				.filter(e -> PARACETAMOL.equals(e.getValue().get(3))).findFirst().get().getKey());
		GridPane grid = call(VerificationAndPostingTest::linesGrid);
		later(call(() -> cell(grid, row, 0, Button.class))::fire);
		waitFor("the editable line", () -> cell(grid, row, 18, TextField.class) != null);
		run(() -> cell(grid, row, 18, TextField.class).setText("Counselled"));
		Button save = call(() -> cell(grid, row, 0, Button.class));
		assertTrue(call(() -> save.getStyleClass().contains("image-save")));
		later(save::fire);
		waitFor("the lines to be shown again", () -> linesGrid() != grid);

		assertEquals("Counselled", lines().get(PARACETAMOL).get(18));
		assertEquals("U", value("SELECT dn.sync_flag FROM ph_dispense_normal dn WHERE dn.drug_seqno = 1"
				+ " AND dn.dispensing_remarks = 'Counselled'"));
		assertEquals(1L, value("SELECT count(*) FROM ph_dispense_normal WHERE drug_seqno = 1"));
	}

	@Test
	@Order(3)
	void verifyIsRefusedWhilePhisIsUnreachable() throws Exception {
		phis.stop();
		try {
			assertEquals("Please Check the Server IP and Port ", verify());
			assertEquals(0L, value("SELECT count(*) FROM ph_stk_summary_hdrs"));
			assertEquals(0L, value("SELECT count(*) FROM ph_dispense_normal WHERE verification_status IS NOT NULL"));
			assertNull(ApiCaller.getJobID());
			assertTrue(postDisabled());
		} finally {
			phis = BCPServiceStub.start(0, stock);
			Gui.sql("UPDATE ph_bcp_details SET phis_ipport = ?", "127.0.0.1:" + phis.getPort());
		}
	}

	@Test
	@Order(4)
	void verifyChecksTheStockInPhisAndEnablesPostOnlyWhenAllOfItIsThere() throws Exception {
		// the dialog proposes the default post interval (7 days) up to today
		fire("verifyButton");
		waitFor("the duration dialog", () -> durationDialog() != null);
		Parent dialog = call(() -> durationDialog().getRoot());
		assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
				call(() -> ((TextField) dialog.lookup("#Duration_DateTo")).getText()));
		assertEquals("7", call(() -> ((TextField) dialog.lookup("#tb_defaultduration")).getText()));
		assertEquals(LocalDate.now().minusDays(6), call(() -> ((DatePicker) dialog.lookup("#Duration_DateFrom")).getValue()));
		later(((Button) call(() -> dialog.lookup("#dose_close")))::fire);
		waitFor("the duration dialog to close", VerificationAndPostingTest::onlyMainWindow);

		// PhIS has paracetamol, no amoxicillin; a visit not posted stays unverified
		Gui.sql("INSERT INTO ph_patient_visits (visit_seqno, patient_seqno, visit_type, visit_date, active_flag, post_flag)"
				+ " SELECT nextval('ph_patient_visits_seq'), patient_seqno, 'O', now(), 'A', 'N' FROM ph_patients");
		assertEquals("Record successfully verified", verify());
		String visits = "SELECT string_agg(DISTINCT post_flag || ' ' || coalesce(verification_status, 'null'), ', '"
				+ " ORDER BY post_flag || ' ' || coalesce(verification_status, 'null')) FROM ph_patient_visits";
		assertEquals("N null, Y " + VERIFIED, value(visits));
		assertNotNull(ApiCaller.getJobID());
		assertEquals(VERIFIED, value("SELECT verification_status FROM ph_dispense_normal WHERE drug_seqno = 1"));
		assertEquals(NOT_AVAILABLE, value("SELECT verification_status FROM ph_dispense_normal WHERE drug_seqno = 2"));
		assertEquals("0", value("SELECT avilable_qty::text FROM ph_stk_summary_dtls d JOIN ph_stk_summary_hdrs h"
				+ " ON h.stk_hdr_seqno = d.stk_hdr_seqno WHERE h.drug_seqno = 2 AND d.uom_abbreviation = h.uom_desc"));
		assertEquals(VERIFIED, lines().get(PARACETAMOL).get(19));
		assertEquals(NOT_AVAILABLE, lines().get(AMOXICILLIN).get(19));
		assertEquals(VERIFIED, patients().get("JOHN TAN").get(11));
		// link [n] points at the n-th line, grid row n + 2
		int amoxicillinLine = call(() -> cells(linesGrid()).entrySet().stream()
				.filter(e -> AMOXICILLIN.equals(e.getValue().get(3))).findFirst().get().getKey()) - 2;
		assertEquals(List.of("Prescription:Row[" + amoxicillinLine + "]"), call(() -> ((AnchorPane) node("anch_listingData")).getChildren()
				.stream().filter(n -> n instanceof Hyperlink).map(n -> ((Hyperlink) n).getText()).toList()));
		assertTrue(postDisabled());

		// PhIS has both now
		stock(1000, 100);
		assertEquals("Record successfully verified", verify());
		assertEquals(VERIFIED, lines().get(AMOXICILLIN).get(19));
		assertEquals(0L, value("SELECT count(*) FROM ph_dispense_normal WHERE verification_status IS DISTINCT FROM ?",
				VERIFIED));
		assertTrue(!postDisabled());
	}

	@Test
	@Order(5)
	void refreshAfterVerifyBuildsTheLinesAgain() throws Exception {
		GridPane shown = call(VerificationAndPostingTest::linesGrid);
		fire("refreshList");
		waitFor("the lines to be built again", () -> onlyMainWindow()
				&& !((VBox) node("vBox")).getChildren().isEmpty() && linesGrid() != shown);
		assertEquals(VERIFIED, lines().get(PARACETAMOL).get(19));
	}

	@Test
	@Order(6)
	void postArchivesTheAcknowledgedRowsAndWritesBackThePhisKeys() throws Exception {
		Long jobID = ApiCaller.getJobID();
		fire("postButton");
		assertEquals("Record posting successfully completed", closeSwingDialog());
		waitFor("the progress window to close", VerificationAndPostingTest::onlyMainWindow);

		// patients and visits stay, with PhIS's keys and their flags reset; archived copies
		for (String t : new String[] { "ph_patients", "ph_patient_visits" }) {
			String key = t.equals("ph_patients") ? "patient_seqno" : "visit_seqno";
			assertEquals(2L, value("SELECT count(*) FROM " + t + " WHERE phis_" + key + " IS NOT NULL"
					+ " AND bcp_flag = 'N' AND post_flag = 'N' AND sync_flag IS NULL AND verification_status IS NULL"), t);
			assertEquals(2L, value("SELECT count(*) FROM " + t + "_arch a JOIN " + t + " m USING (" + key + ")"
					+ " WHERE a.phis_" + key + " = m.phis_" + key + " AND a.sync_job_id = ?", jobID), t);
		}
		// the order tree moves to the archive, each row with its PhIS key
		for (String[] t : new String[][] { { "ph_medication_orders", "phis_order_seqno" },
				{ "ph_order_normal_drugs", "phis_order_normal_seqno" }, { "ph_dispensing", "phis_disp_seqno" },
				{ "ph_dispense_normal", "phis_disp_normal_seqno" } }) {
			assertEquals(0L, value("SELECT count(*) FROM " + t[0]), t[0]);
			assertEquals(2L, value("SELECT count(*) FROM " + t[0] + "_arch WHERE " + t[1] + " IS NOT NULL"
					+ " AND sync_job_id = ?", jobID), t[0]);
		}
		assertEquals(0L, value("SELECT count(*) FROM ph_stk_summary_hdrs"));
		Timestamp lastPost = (Timestamp) value("SELECT last_post_date FROM ph_bcp_details");
		assertEquals(LocalDate.now(), lastPost.toLocalDateTime().toLocalDate());

		assertNull(ApiCaller.getJobID());
		assertTrue(postDisabled());
		assertTrue(patients().isEmpty());
		assertEquals("No search result found", call(() -> cells(node("gridPanePatient")).get(0).get(0)));
	}
}
