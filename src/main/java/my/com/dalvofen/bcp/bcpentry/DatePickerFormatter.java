package my.com.dalvofen.bcp.bcpentry;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javafx.util.StringConverter;

/**
 * Shows and reads a DatePicker's date as dd/MM/yyyy, for example 17/03/2024. Empty text is no
 * date.
 */
public class DatePickerFormatter extends StringConverter<LocalDate> {

	private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	@Override
	public String toString(LocalDate date) {
		return date != null ? formatter.format(date) : "";
	}

	@Override
	public LocalDate fromString(String text) {
		return text != null && !text.trim().isEmpty() ? LocalDate.parse(text.trim(), formatter) : null;
	}
}
