/*
 * Reads frequency settings from the ph_frequencies table, either as a whole row chosen by sequence
 * number or one column at a time chosen by description, and answers yes/no questions about PRN
 * type and ward stock. Every method builds its SQL as text, with text inputs quoted and their
 * single quotes doubled, and passes it to the inherited BasicDao helpers. getFrequency walks a raw
 * ResultSet column by column, while the other lookups read only the first element of the list that
 * getResultSet returns.
 */
package my.com.dalvofen.bcp.dao.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.FrequencyDao;

public class FrequencyDaoImpl extends BasicDao implements FrequencyDao {

	@Override
	public Frequency getFrequency(int frequencySeqNo) {

		// freq_seqno is compared as a quoted literal even though the parameter is an int.
		String query = "select * from ph_frequencies where freq_seqno ='"
				+ frequencySeqNo + "'";
		System.out.println(query);
		// The bean is created before the query runs, so callers get an empty Frequency rather than
		// null when no row matches.
		Frequency frequency = new Frequency();
		ResultSet rs = getResultSetAsList(query);
		try {
			// If several rows match, each one overwrites the same bean, so the values of the last
			// row are returned.
			while (rs.next()) {
				frequency.setFreq_code(rs.getString("freq_code"));
				frequency.setFreq_desc(rs.getString("freq_desc"));
				frequency.setFreq_english_desc(rs
						.getString("freq_english_desc"));
				frequency.setFreq_local_desc(rs.getString("freq_local_desc"));
				frequency.setFreq_seqno(rs.getInt("freq_seqno"));
				frequency.setFreq_status(rs.getString("freq_status"));
				frequency.setFriday_yn(rs.getString("friday_yn"));
				frequency.setInterval_duration_type(rs
						.getString("interval_duration_type"));

				frequency.setInterval_value(rs.getDouble("interval_value"));
				frequency.setMar_type(rs.getString("mar_type"));
				frequency.setMonday_yn(rs.getString("monday_yn"));
				frequency.setNoofadmin(rs.getDouble("noofadmin"));

				frequency.setNoofadmin_duration_type(rs
						.getString("noofadmin_duration_type"));
				frequency.setSaturday_yn(rs.getString("saturday_yn"));
				frequency.setScheduled_yn(rs.getString("scheduled_yn"));
				frequency.setSunday_yn(rs.getString("sunday_yn"));

				frequency.setThursday_yn(rs.getString("thursday_yn"));
				frequency.setTuesday_yn(rs.getString("tuesday_yn"));

				frequency.setType(rs.getString("type"));
				frequency.setWednesday_yn(rs.getString("wednesday_yn"));
			}
			return frequency;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return frequency;
	}

	@Override
	public Integer getNoOfAdminTime(String freq_desc) {

		// Doubling each quote keeps a description inside the SQL literal: O'Clock becomes
		// 'O''Clock'.
		if (freq_desc != null && freq_desc.contains("'")) {
			freq_desc = freq_desc.replace("'", "''");
		}
		String query = "select noofadmin from ph_frequencies where freq_desc='"
				+ freq_desc + "'";
		System.out.println("No of admin by freq_desc---> " + query);
		List list = getResultSet(query);
		// Only the first element is used, and a description with no row yields 0 rather than null.
		return list.size() > 0 ? Integer.parseInt(list.get(0).toString()) : 0;
	}

	@Override
	public Integer getIntervalValue(String freq_desc) {

		if (freq_desc != null && freq_desc.contains("'")) {
			freq_desc = freq_desc.replace("'", "''");
		}
		String query = "select interval_value from ph_frequencies where freq_desc='"
				+ freq_desc + "'";
		System.out.println("No of interval_value ---> " + query);
		List list = getResultSet(query);
		// The value is parsed as an int, with 0 returned when the description has no row.
		return list.size() > 0 ? Integer.parseInt(list.get(0).toString()) : 0;
	}

	@Override
	public Integer getNoOfAdmin(int frequencySeqNo) {

		String query = "select noofadmin from ph_frequencies where freq_seqno='"
				+ frequencySeqNo + "'";
		System.out.println("No of admin by freq_seqno---> " + query);
		List list = getResultSet(query);
		// As in the description-based lookup, a sequence number with no row yields 0.
		return list.size() > 0 ? Integer.parseInt(list.get(0).toString()) : 0;
	}

	@Override
	public boolean checkWardStockOrNot(Integer drugSeqno, String visitLocation) {
		// escape single quotes for the SQL literal
		if (visitLocation.contains("'")) {
			visitLocation = visitLocation.replace("'", "''");
		}
		// The inner select turns the location description into its rqstr_seqno, using only active
		// ('A') locations. floor_stock is then read for that drug and requester.
		String query = "select floor_stock from ph_unit_product_lists where  drug_seqno='"
				+ drugSeqno
				+ "' and rqstr_seqno=(select rqstr_seqno from ph_location_setup where   description='"
				+ visitLocation + "' and active_flag = 'A') ";
		List list = getResultSet(query);
		if (!(list.size() == 0)) {
			// Only an exact "Y" as the first element counts as ward stock; an empty result or any
			// other value gives false.
			if (list.get(0).equals("Y")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Boolean checkPRNType(String fre_desc) {
		if (fre_desc != null && fre_desc.contains("'")) {
			fre_desc = fre_desc.replace("'", "''");
		}
		// Only rows whose type is exactly 'Prn' match, and any matching row makes the result true.
		String query = "select * from ph_frequencies  where freq_desc ='"+ fre_desc + "' and type ='Prn'";
		List list = getResultSet(query);
		if(!(list.size()==0)){
			return true;
		}
		return false;
	}

	@Override
	public String getIntervalDurationType(String fre_desc) {

		if (fre_desc != null && fre_desc.contains("'")) {
			fre_desc = fre_desc.replace("'", "''");
		}
		String query = "select interval_duration_type from ph_frequencies where freq_desc='"
				+ fre_desc + "'";
		System.out.println("interval_duration_type by fre_desc---> " + query);
		List list = getResultSet(query);
		// A description with no row gives an empty string, not null.
		return list.size() > 0 ? list.get(0).toString() : "";
	}
}
