/*
 * Formats dispensing quantities and doses as text: rounding to one decimal, showing up to four
 * decimals for a BigDecimal, and choosing a fraction or decimal form from the drug's dosage form.
 */
package my.com.dalvofen.bcp.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import my.com.dalvofen.bcp.bean.Drug;

import org.apache.commons.lang.StringUtils;

public class DispensingUtil {

	/**
	 * Shows up to two decimals and drops trailing zeros, so 2.50 prints as 2.5 and 3.0 as 3.
	 */
	public static final DecimalFormat NO_DECIMAL_FORMAT = new DecimalFormat("#.##");
	public static final DecimalFormat NO_DECIMAL_FORMAT_FOUR = new DecimalFormat("#.####");

	/**
	 * Parses the string and rounds it to one decimal half up, so 2.46 gives 2.5 and 2.44 gives
	 * 2.4; non-numeric text throws NumberFormatException.
	 */
	public static String truncateToSingleDecimal(String qty) {
		final NumberFormat nf = new DecimalFormat("###0.#");
		return new StringBuilder().append(nf.format(truncateToSingleDecimal(Double.parseDouble(qty)))).toString();
	}

	public static double truncateToSingleDecimal(double dose) {

		return Math.round(dose * 10) / 10.0;
	}

	/**
	 * A null value gives an empty string; otherwise up to four decimals are shown, with trailing
	 * zeros dropped.
	 */
	public static String getNumberFromatTo4Decimals(BigDecimal bigDecimal) {
		final NumberFormat nf = new DecimalFormat("#.####");
		if (null != bigDecimal)
			return nf.format(bigDecimal.doubleValue()).trim();
		else
			return "";
	}

	/**
	 * Returns the dosage as a fraction for dosage forms flagged "T", otherwise as a decimal.
	 * 
	 * @param drug
	 * @param dosage
	 * @return
	 */
	public static String getFractionDosage(final Drug drug, final double dosage) {
		if (StringUtils.equals(drug.getDosageForm().getParameter1(), "T"))
			return CommonUtil.getFractionNumber(dosage);
		else
			return CommonUtil.NO_DECIMAL_FORMAT.format(dosage);
	}

}
