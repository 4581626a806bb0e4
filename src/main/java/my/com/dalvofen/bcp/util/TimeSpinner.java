package my.com.dalvofen.bcp.util;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.util.StringConverter;

/**
 * An editable spinner for a time of day, shown and typed as HH:mm (24-hour), for example 08:00.
 * The value is kept to the minute, so its toString() is also HH:mm. The arrows step the hours
 * while the caret is in the hours and the minutes otherwise, wrapping past midnight.
 */
public class TimeSpinner extends Spinner<LocalTime> {

	private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");

	public TimeSpinner(LocalTime time) {
		super();
		setEditable(true);

		StringConverter<LocalTime> converter = new StringConverter<LocalTime>() {
			@Override
			public String toString(LocalTime time) {
				return time != null ? formatter.format(time) : "";
			}

			/**
			 * Unparsable text puts the shown time back and keeps the value.
			 */
			@Override
			public LocalTime fromString(String text) {
				try {
					return LocalTime.parse(text.trim(), formatter);
				} catch (DateTimeParseException e) {
					getEditor().setText(toString(getValue()));
					return getValue();
				}
			}
		};

		SpinnerValueFactory<LocalTime> valueFactory = new SpinnerValueFactory<LocalTime>() {
			@Override
			public void decrement(int steps) {
				step(-steps);
			}

			@Override
			public void increment(int steps) {
				step(steps);
			}

			private void step(int steps) {
				int caret = getEditor().getCaretPosition();
				ChronoUnit unit = caret <= getEditor().getText().indexOf(':') ? ChronoUnit.HOURS : ChronoUnit.MINUTES;
				setValue(getValue().plus(steps, unit));
				getEditor().positionCaret(caret);
			}
		};
		valueFactory.setConverter(converter);
		valueFactory.setValue(time.truncatedTo(ChronoUnit.MINUTES));
		setValueFactory(valueFactory);
	}
}
