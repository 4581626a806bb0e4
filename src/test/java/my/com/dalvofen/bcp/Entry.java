package my.com.dalvofen.bcp;

import static my.com.dalvofen.bcp.Gui.call;
import static my.com.dalvofen.bcp.Gui.dialog;
import static my.com.dalvofen.bcp.Gui.fire;
import static my.com.dalvofen.bcp.Gui.find;
import static my.com.dalvofen.bcp.Gui.later;
import static my.com.dalvofen.bcp.Gui.node;
import static my.com.dalvofen.bcp.Gui.run;
import static my.com.dalvofen.bcp.Gui.type;

import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.Window;

import my.com.dalvofen.bcp.util.AutoCompleteTextField;

/**
 * Test set-up through the real BCP Entry screen, for the screens that show what Entry wrote: it
 * fills and fires the controls as a user would (Register, New, drug name, dose, frequency, the dose
 * schedule dialog, durations, prescriber, Save).
 */
public final class Entry {

	private Entry() {
	}

	/** After Gui.login(): registers the patient (ID type Passport; once per patient and visit type a day) with a visit of this type today and dispenses and saves one prescription line (frequency by freq_code, duration in days, also the supply duration). */
	public static void dispense(String patientName, String idNo, String visitType, String drugName, String dose,
			String frequencyCode, String duration) throws Exception {
		Gui.waitFor("the BCP Entry screen", () -> node("gridPanePatient") != null);
		VBox vBox = find("vBox");

		// the patient and the visit
		pick("cb_idCardtype", "Passport"::equals);
		type("patientIdNo", idNo);
		type("patientName", patientName);
		DatePicker dob = find("dob");
		DatePicker visitDate = find("visitDate");
		run(() -> {
			dob.setValue(LocalDate.of(1985, 3, 12));
			visitDate.setValue(LocalDate.now());
		});
		pick("gender", "Male"::equals);
		pick("visitType", visitType::equals);
		pick("visitLocation", text -> !text.equals("-SELECT-"));
		ComboBox<?> department = find("department");
		if (call(() -> department.getValue() == null)) {
			pick("department", text -> !text.equals("-SELECT-"));
		}
		fire("buttonNewPatientRegister");
		await("the new visit's order pane",
				() -> !vBox.getChildren().isEmpty() && last(vBox).lookup(".image-new") != null);
		Pane pane = call(() -> last(vBox));

		// a new line: drug, dose, frequency, dose schedule, durations
		later(((Button) call(() -> pane.lookup(".image-new")))::fire);
		AutoCompleteTextField drug = awaitNode(pane, "the drug field",
				n -> n instanceof AutoCompleteTextField && column(n) == 1);
		int row = call(() -> GridPane.getRowIndex(drug));
		later(() -> {
			drug.requestFocus();
			drug.setText(drugName);
		});
		ComboBox<Object> frequency = splitItem(pane, row, 3, ComboBox.class);
		await("the drug's frequencies", () -> !frequency.getItems().isEmpty());
		TextField doseField = splitItem(pane, row, 2, TextField.class);
		run(() -> doseField.setText(dose));
		String frequencyDesc = String.valueOf(Gui.value("SELECT freq_desc FROM ph_frequencies WHERE freq_code = ?",
				frequencyCode));
		run(() -> frequency.getSelectionModel().select(frequency.getItems().stream()
				.filter(f -> String.valueOf(f).equals(frequencyDesc)).findFirst()
				.orElseThrow(() -> new AssertionError("no frequency " + frequencyDesc + " for " + drugName))));
		later(((Button) splitItem(pane, row, 3, Button.class))::fire);
		await("the dose schedule dialog", () -> doseDialog() != null);
		later(((Button) call(() -> doseDialog().getScene().lookup("#dose_save")))::fire);
		await("the dose schedule dialog to close", () -> doseDialog() == null);
		TextField orderDuration = splitItem(pane, row, 4, TextField.class);
		run(() -> orderDuration.setText(duration));
		TextField supplyDuration = awaitNode(pane, "the supply duration",
				n -> n instanceof TextField && column(n) == 7 && GridPane.getRowIndex(n) == row);
		run(() -> supplyDuration.setText(duration));

		// the order header's second row, clicked on the screen as a user does (not hidden under the lines), then Save
		TextField prescriber = awaitNode(pane, "the prescriber",
				n -> n instanceof AutoCompleteTextField && column(n) == 2);
		TextField prescriptionNo = awaitNode(pane, "the prescription number",
				n -> n instanceof TextField && column(n) == 4 && GridPane.getRowIndex(n) == 1);
		for (Node field : List.of(prescriber, prescriptionNo, splitItem(pane, 1, 5, TextField.class))) {
			Gui.clickOnScreen(field);
		}
		run(() -> {
			prescriber.setText("Admin Pharmacist");
			prescriptionNo.setText("RX" + idNo);
		});
		later(((Button) call(() -> pane.lookup(".btnSaveHeaderOnlyOrder")))::fire);
		await("the saved order", () -> !vBox.getChildren().contains(pane));
	}

	/** Selects the first item of the combo box with this fx:id whose text the test accepts. */
	private static void pick(String fxId, Predicate<String> text) throws Exception {
		ComboBox<Object> box = find(fxId);
		run(() -> box.getSelectionModel().select(box.getItems().stream().filter(i -> text.test(String.valueOf(i)))
				.findFirst().orElseThrow(() -> new AssertionError("no such item in " + fxId + ": " + box.getItems()))));
	}

	private static Pane last(VBox vBox) {
		return (Pane) vBox.getChildren().get(vBox.getChildren().size() - 1);
	}

	/** The grid column of a node, or -1. */
	public static int column(Node node) {
		Integer column = GridPane.getColumnIndex(node);
		return column == null ? -1 : column;
	}

	/** Waits for a node in the pane that passes the test and returns it; fails at once with its text when an alert shows. */
	@SuppressWarnings("unchecked")
	public static <T extends Node> T awaitNode(Pane pane, String what, Predicate<Node> test) throws Exception {
		await(what, () -> pane.lookupAll("*").stream().anyMatch(test));
		return (T) call(() -> pane.lookupAll("*").stream().filter(test).findFirst().get());
	}

	/** The control of this type inside the split pane at (row, column) of the order's line grid. */
	@SuppressWarnings("unchecked")
	public static <T> T splitItem(Pane pane, int row, int column, Class<?> type) throws Exception {
		SplitPane split = awaitNode(pane, "the line's column " + column, n -> n instanceof SplitPane
				&& column(n) == column && GridPane.getRowIndex(n) == row);
		return (T) call(() -> split.getItems().stream().filter(type::isInstance).findFirst()
				.orElseThrow(() -> new AssertionError("no " + type.getSimpleName() + " in column " + column)));
	}

	/** The showing dose schedule dialog window, or null. */
	public static Window doseDialog() {
		return Window.getWindows().stream().filter(w -> w.isShowing() && w.getScene() != null
				&& w.getScene().lookup("#doseVBox") != null).findFirst().orElse(null);
	}

	/** Gui.waitFor that fails at once, with its text, when an alert shows instead. */
	private static void await(String what, BooleanSupplier condition) throws Exception {
		Gui.waitFor(what, () -> dialog() != null || condition.getAsBoolean());
		String alert = call(() -> dialog() == null ? null : dialog().getContentText());
		if (alert != null) {
			throw new AssertionError("an alert \"" + alert + "\" instead of " + what);
		}
	}
}
