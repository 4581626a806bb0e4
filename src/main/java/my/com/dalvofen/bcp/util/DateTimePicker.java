package my.com.dalvofen.bcp.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.DatePicker;
import javafx.util.StringConverter;

/**
 * A DatePicker that also holds a time. The date part is always the picker's value, so getValue()
 * still gives the date; the editor shows and takes date and time as dd/MM/yyyy hh:mm a, for
 * example 17/03/2024 09:30 AM. A date picked from the calendar keeps the time already held, or
 * takes the current time (to the minute) when none is held.
 */
public class DateTimePicker extends DatePicker {

	private static final String DEFAULT_FORMAT = "dd/MM/yyyy hh:mm a";

	private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(DEFAULT_FORMAT);

	private final ObjectProperty<LocalDateTime> dateTimeValue = new SimpleObjectProperty<LocalDateTime>(this,
			"dateTimeValue");

	public DateTimePicker() {
		super();
		setConverter(new StringConverter<LocalDate>() {
			@Override
			public String toString(LocalDate date) {
				LocalDateTime value = getDateTimeValue();
				return value != null ? value.format(formatter) : "";
			}

			/**
			 * Text other than what is shown sets the held date and time; unparsable text puts the
			 * shown text back and keeps the value.
			 */
			@Override
			public LocalDate fromString(String text) {
				if (text == null || text.trim().isEmpty()) {
					return null;
				}
				try {
					if (!text.equals(toString(getValue()))) {
						setDateTimeValue(LocalDateTime.parse(text.trim(), formatter));
					}
				} catch (DateTimeParseException e) {
					getEditor().setText(toString(getValue()));
				}
				return getValue();
			}
		});

		// date picked or set: keep the held time
		valueProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue == null) {
				dateTimeValue.set(null);
			} else {
				LocalDateTime current = dateTimeValue.get();
				LocalTime time = current != null ? current.toLocalTime() : LocalTime.now().truncatedTo(ChronoUnit.MINUTES);
				dateTimeValue.set(LocalDateTime.of(newValue, time));
			}
		});

		// date and time set: the date goes to the value; a change of time alone redraws the editor
		dateTimeValue.addListener((observable, oldValue, newValue) -> {
			LocalDate date = newValue != null ? newValue.toLocalDate() : null;
			if (Objects.equals(date, getValue())) {
				getEditor().setText(getConverter().toString(date));
			} else {
				setValue(date);
			}
		});
	}

	public LocalDateTime getDateTimeValue() {
		return dateTimeValue.get();
	}

	public void setDateTimeValue(LocalDateTime dateTimeValue) {
		this.dateTimeValue.set(dateTimeValue);
	}
}
