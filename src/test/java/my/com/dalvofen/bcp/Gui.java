package my.com.dalvofen.bcp;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.robot.Robot;
import javafx.stage.Stage;
import javafx.stage.Window;

import my.com.dalvofen.bcp.util.DbConnection;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Drives the real GUI in a test (one per JVM; surefire runs one JVM per test class), under Xvfb:
 * database(name) and sql(...) to prepare the data, launch() to start the program as Main.main does,
 * then find nodes by fx:id, fire controls, answer dialogs and wait for the screen to change.
 * Controls are fired without waiting, because a modal Alert (showAndWait) or a Swing JOptionPane
 * keeps the handler running; wait for its result with waitFor, alertText or closeAlert.
 */
public final class Gui {

	/** How long waitFor and the dialog helpers wait before failing. */
	public static final long TIMEOUT_SECONDS = 20;

	private static String database;

	private Gui() {
	}

	/** A piece of work for the FX thread that may throw. */
	public interface Action {
		void run() throws Exception;
	}

	/** Creates and loads the test database (TestDatabase.create, Kind.BCP) and points bcp.properties at it. */
	public static void database(String name) throws IOException, SQLException {
		TestDatabase.create(name, TestDatabase.Kind.BCP, null);
		database = name;
	}

	/** Runs one SQL statement with bind values on the test database; returns the update count. */
	public static int sql(String statement, Object... values) throws SQLException {
		try (Connection con = connect(); PreparedStatement ps = con.prepareStatement(statement)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			return ps.executeUpdate();
		}
	}

	/** Runs a query with bind values on the test database; returns the first column of the first row, or null. */
	public static Object value(String query, Object... values) throws SQLException {
		try (Connection con = connect(); PreparedStatement ps = con.prepareStatement(query)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}

	private static Connection connect() throws SQLException {
		return TestDatabase.connect(database, TestDatabase.Kind.BCP);
	}

	/** Starts the program as Main.main does (DbConnection.configure, Main.start on a new stage); returns when the login screen shows. */
	public static void launch() throws Exception {
		DbConnection.configure();
		CompletableFuture<Void> started = new CompletableFuture<>();
		Platform.startup(() -> started.complete(null));
		started.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
		Platform.setImplicitExit(false);
		run(() -> new Main().start(new Stage()));
		waitFor("the login screen", () -> node("userName") != null);
	}

	/** database(name), then launch(). */
	public static void start(String name) throws Exception {
		database(name);
		launch();
	}

	/** Runs the action on the FX thread and waits for it (also while a modal dialog's nested loop runs). */
	public static void run(Action action) throws Exception {
		call(() -> {
			action.run();
			return null;
		});
	}

	/** Runs the callable on the FX thread, waits and returns its result; its exception is rethrown. */
	public static <T> T call(Callable<T> callable) throws Exception {
		if (Platform.isFxApplicationThread()) {
			return callable.call();
		}
		CompletableFuture<T> result = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				result.complete(callable.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		try {
			return result.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
		} catch (java.util.concurrent.ExecutionException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	/** Queues the action on the FX thread without waiting (its exception is printed). */
	public static void later(Action action) {
		Platform.runLater(() -> {
			try {
				action.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	/** Waits until the condition, evaluated on the FX thread, holds; fails after TIMEOUT_SECONDS naming what. */
	public static void waitFor(String what, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT_SECONDS * 1000;
		while (!call(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(100);
		}
	}

	/** The scene now showing on Main.primaryStage (login and menu actions replace it). */
	public static Scene scene() {
		return Main.primaryStage.getScene();
	}

	/** The node with this fx:id (or id) in the current scene, or null; call on the FX thread or inside call(). */
	@SuppressWarnings("unchecked")
	public static <T extends Node> T node(String fxId) {
		return (T) scene().lookup("#" + fxId);
	}

	/** The node with this fx:id in the current scene, looked up on the FX thread; fails if there is none. */
	public static <T extends Node> T find(String fxId) throws Exception {
		T node = call(() -> node(fxId));
		if (node == null) {
			throw new AssertionError("no node #" + fxId + " in the current scene");
		}
		return node;
	}

	/** The current scene's menu bar, or null when the screen has none; call on the FX thread or inside call(). */
	public static MenuBar menuBar() {
		return (MenuBar) scene().getRoot().lookup(".menu-bar");
	}

	/** Fires the button (or other ButtonBase) with this fx:id without waiting. */
	public static void fire(String fxId) throws Exception {
		ButtonBase button = find(fxId);
		later(button::fire);
	}

	/** Sends a left mouse click (MOUSE_CLICKED) to the node without waiting, for onMouseClicked handlers. */
	public static void click(Node node) {
		later(() -> Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
				false, false, false, false, true, false, false, true, false, false, null)));
	}

	/**
	 * Clicks the middle of the node on the screen with the JavaFX robot, as a user's mouse does (a node
	 * that another covers is not reached), and waits until the node is its scene's focus owner.
	 */
	public static void clickOnScreen(Node node) throws Exception {
		run(() -> {
			Bounds bounds = node.localToScreen(node.getBoundsInLocal());
			Robot robot = new Robot();
			robot.mouseMove(bounds.getCenterX(), bounds.getCenterY());
			robot.mouseClick(MouseButton.PRIMARY);
		});
		waitFor("a click on the screen to focus " + node, () -> node.getScene().getFocusOwner() == node);
	}

	/** Types the text (digits and letters) into the focused control key by key with the JavaFX robot, as a user's keyboard does. */
	public static void typeOnScreen(String text) throws Exception {
		run(() -> {
			Robot robot = new Robot();
			for (char c : text.toCharArray()) {
				robot.keyType(KeyCode.getKeyCode(String.valueOf(Character.toUpperCase(c))));
			}
		});
	}

	/** Focuses the text field (TextField, PasswordField, TextArea, DatePicker editor ...) with this fx:id and sets its text; waits. */
	public static void type(String fxId, String text) throws Exception {
		TextInputControl field = find(fxId);
		run(() -> {
			field.requestFocus();
			field.setText(text);
		});
	}

	/** Sends a key press and release (e.g. ENTER, TAB) to the node with this fx:id without waiting. */
	public static void key(String fxId, KeyCode code) throws Exception {
		key((Node) find(fxId), code);
	}

	/** Sends a key press and release (e.g. ENTER, TAB) to the node without waiting. */
	public static void key(Node node, KeyCode code) {
		later(() -> {
			Event.fireEvent(node, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, false, false, false));
			Event.fireEvent(node, new KeyEvent(KeyEvent.KEY_RELEASED, "", "", code, false, false, false, false));
		});
	}

	/** The topmost showing JavaFX Alert/Dialog's pane, or null; call on the FX thread or inside call(). */
	public static DialogPane dialog() {
		DialogPane pane = null;
		for (Window window : Window.getWindows()) {
			if (window.isShowing() && window.getScene() != null && window.getScene().getRoot() instanceof DialogPane) {
				pane = (DialogPane) window.getScene().getRoot();
			}
		}
		return pane;
	}

	/** Waits for a JavaFX Alert/Dialog, presses its default (OK/Yes) button, waits until it is closed; returns its content text. */
	public static String closeAlert() throws Exception {
		return closeAlert(null);
	}

	/** Waits for a JavaFX Alert/Dialog, presses the button with this text (e.g. "Yes", "No"), waits until it is closed; returns its content text. */
	public static String closeAlert(String buttonText) throws Exception {
		waitFor("an alert", () -> dialog() != null);
		DialogPane pane = call(Gui::dialog);
		String text = call(pane::getContentText);
		Button button = call(() -> {
			Button found = null;
			for (ButtonType type : pane.getButtonTypes()) {
				Button b = (Button) pane.lookupButton(type);
				if (buttonText == null ? b.isDefaultButton() || found == null : buttonText.equals(b.getText())) {
					found = b;
				}
			}
			return found;
		});
		if (button == null) {
			throw new AssertionError("no button " + buttonText + " on the alert \"" + text + "\"");
		}
		later(button::fire);
		waitFor("the alert to close", () -> pane.getScene() == null || !pane.getScene().getWindow().isShowing());
		return text;
	}

	/** The showing Swing JOptionPane dialog's option pane, or null. */
	public static JOptionPane swingDialog() {
		for (java.awt.Window window : java.awt.Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing()) {
				JOptionPane pane = findOptionPane(((JDialog) window).getContentPane());
				if (pane != null) {
					return pane;
				}
			}
		}
		return null;
	}

	private static JOptionPane findOptionPane(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JOptionPane) {
				return (JOptionPane) c;
			}
			if (c instanceof Container) {
				JOptionPane pane = findOptionPane((Container) c);
				if (pane != null) {
					return pane;
				}
			}
		}
		return null;
	}

	/** Waits for a Swing JOptionPane dialog, presses its first (OK/Yes) button, waits until it is closed; returns its message. */
	public static String closeSwingDialog() throws Exception {
		return closeSwingDialog(null);
	}

	/** Waits for a Swing JOptionPane dialog, presses its first (OK/Yes) button or the one with this text, waits until it is closed; returns its message. */
	public static String closeSwingDialog(String buttonText) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT_SECONDS * 1000;
		JOptionPane pane;
		while ((pane = swingDialog()) == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for a Swing dialog");
			}
			Thread.sleep(100);
		}
		List<AbstractButton> buttons = new ArrayList<>();
		collectButtons(pane, buttons);
		AbstractButton button = null;
		for (AbstractButton b : buttons) {
			if (buttonText == null ? button == null : buttonText.equals(b.getText())) {
				button = b;
			}
		}
		if (button == null) {
			throw new AssertionError("no button " + buttonText + " on the Swing dialog \"" + pane.getMessage() + "\"");
		}
		String message = String.valueOf(pane.getMessage());
		SwingUtilities.invokeLater(button::doClick);
		while (SwingUtilities.getWindowAncestor(pane) != null && SwingUtilities.getWindowAncestor(pane).isShowing()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the Swing dialog to close");
			}
			Thread.sleep(100);
		}
		return message;
	}

	private static void collectButtons(Container container, List<AbstractButton> buttons) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton) {
				buttons.add((AbstractButton) c);
			} else if (c instanceof Container) {
				collectButtons((Container) c, buttons);
			}
		}
	}

	/** Logs in on the login screen: user name, TAB (loads the locations), password, Login button; does not wait. */
	public static void login(String user, String password) throws Exception {
		type("userName", user);
		key("userName", KeyCode.TAB);
		run(() -> {
		});
		type("passwordField", password);
		fire("buttonLogin");
	}

	/** Logs in as the example user (admin/admin) and waits for the BCP Entry screen with its menu. */
	public static void login() throws Exception {
		login("admin", "admin");
		waitFor("the BCP Entry screen", () -> menuBar() != null && node("gridPanePatient") != null);
	}

	/** Fires the menu item with this text (e.g. "Entry", "Logout") from the current menu bar without waiting. */
	public static void menu(String text) throws Exception {
		MenuItem item = call(() -> {
			MenuBar bar = menuBar();
			if (bar != null) {
				for (Menu menu : bar.getMenus()) {
					for (MenuItem i : menu.getItems()) {
						if (text.equals(i.getText())) {
							return i;
						}
					}
				}
			}
			return null;
		});
		if (item == null) {
			throw new AssertionError("no menu item " + text);
		}
		later(item::fire);
	}

	/** The showing JasperReports viewer window (a report the program shows), or null. */
	public static JasperViewer reportViewer() {
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			if (w instanceof JasperViewer && w.isShowing()) {
				return (JasperViewer) w;
			}
		}
		return null;
	}

	/** Waits for a report viewer window, closes it and returns the texts of each page of the report it showed. */
	public static List<List<String>> closeReportViewer() throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT_SECONDS * 1000;
		while (reportViewer() == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the report viewer");
			}
			Thread.sleep(100);
		}
		JasperViewer viewer = reportViewer();
		Field inner = JasperViewer.class.getDeclaredField("viewer");
		inner.setAccessible(true);
		Field context = JRViewer.class.getDeclaredField("viewerContext");
		context.setAccessible(true);
		JasperPrint print = ((JRViewerController) context.get(inner.get(viewer))).getJasperPrint();
		SwingUtilities.invokeAndWait(() -> viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING)));
		while (viewer.isShowing()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the report viewer to close");
			}
			Thread.sleep(100);
		}
		List<List<String>> pages = new ArrayList<>();
		for (JRPrintPage page : print.getPages()) {
			List<String> texts = new ArrayList<>();
			collectTexts(page.getElements(), texts);
			pages.add(texts);
		}
		return pages;
	}

	private static void collectTexts(List<JRPrintElement> elements, List<String> texts) {
		for (JRPrintElement e : elements) {
			if (e instanceof JRPrintText) {
				texts.add(((JRPrintText) e).getFullText());
			} else if (e instanceof JRPrintFrame) {
				collectTexts(((JRPrintFrame) e).getElements(), texts);
			}
		}
	}
}
