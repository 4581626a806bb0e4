package my.com.dalvofen.bcp.util;

import java.util.function.BiPredicate;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.StringConverter;

/**
 * Type-ahead for a ComboBox: the box becomes editable and, as the user types, lists only the
 * items the given test accepts for the typed text.
 */
public class AutoCompleteComboBox {

	private static final String ALL_ITEMS = "autoCompleteComboBox.allItems";

	private static final String MATCHER = "autoCompleteComboBox.matcher";

	private static final String FILTERED = "autoCompleteComboBox.filtered";

	/**
	 * The box's current items are the full list to filter, so call this again after setItems.
	 * Typed text that names no item (as shown, any case) leaves no value when the box loses focus.
	 */
	public static <T> void autoCompleteComboBoxPlus(ComboBox<T> comboBox, BiPredicate<String, T> matcher) {
		boolean firstCall = !comboBox.getProperties().containsKey(ALL_ITEMS);
		comboBox.getProperties().put(ALL_ITEMS, comboBox.getItems());
		comboBox.getProperties().put(MATCHER, matcher);
		if (!firstCall) {
			return;
		}
		comboBox.setEditable(true);
		comboBox.setConverter(new StringConverter<T>() {
			@Override
			public String toString(T item) {
				return item != null ? String.valueOf(item) : "";
			}

			@Override
			public T fromString(String text) {
				for (T item : comboBox.getItems()) {
					if (item != null && String.valueOf(item).equalsIgnoreCase(text)) {
						return item;
					}
				}
				return null;
			}
		});
		comboBox.addEventHandler(KeyEvent.KEY_RELEASED, event -> {
			KeyCode code = event.getCode();
			if (code.isNavigationKey() || code.isModifierKey() || code.isFunctionKey() || code == KeyCode.ENTER
					|| code == KeyCode.TAB || code == KeyCode.ESCAPE) {
				return;
			}
			filter(comboBox);
		});
		// leaving the box with no item chosen: the text is cleared and a filtered list gives way to
		// all items (with an item chosen the list stays, as swapping it would fire onAction again)
		comboBox.focusedProperty().addListener((observable, wasFocused, focused) -> {
			if (!focused && getComboBoxValue(comboBox) == null) {
				comboBox.getEditor().setText("");
				if (comboBox.getItems() == comboBox.getProperties().get(FILTERED)) {
					comboBox.setItems(allItems(comboBox));
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static <T> ObservableList<T> allItems(ComboBox<T> comboBox) {
		return (ObservableList<T>) comboBox.getProperties().get(ALL_ITEMS);
	}

	@SuppressWarnings("unchecked")
	private static <T> void filter(ComboBox<T> comboBox) {
		BiPredicate<String, T> matcher = (BiPredicate<String, T>) comboBox.getProperties().get(MATCHER);
		TextField editor = comboBox.getEditor();
		String text = editor.getText() != null ? editor.getText() : "";
		int caret = editor.getCaretPosition();

		ObservableList<T> matches = FXCollections.observableArrayList();
		for (T item : allItems(comboBox)) {
			if (item != null && (text.isEmpty() || matcher.test(text, item))) {
				matches.add(item);
			}
		}
		// replacing the items may clear the value and with it the editor, so the typed text is put back
		comboBox.getProperties().put(FILTERED, matches);
		comboBox.setItems(matches);
		editor.setText(text);
		editor.positionCaret(caret);
		if (matches.isEmpty()) {
			comboBox.hide();
		} else {
			comboBox.show();
		}
	}

	/**
	 * The selected item, or null when none of the listed items is selected (typed text alone is
	 * no value).
	 */
	public static <T> T getComboBoxValue(ComboBox<T> comboBox) {
		int index = comboBox.getSelectionModel().getSelectedIndex();
		return index >= 0 && index < comboBox.getItems().size() ? comboBox.getItems().get(index) : null;
	}
}
