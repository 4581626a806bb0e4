/*
 * Stores and reads the per-administration dose rows of an order in ph_normal_dose_frequency, and
 * lists a frequency's schedule times from ph_frequency_schedules. Writes build INSERT, UPDATE or
 * DELETE text and hand it to the inherited saveOrUpdate or saveDisOrUpdate. Reads use either the
 * inherited getResultSet list, whose rows are Object arrays in select order, or a raw ResultSet
 * from DbConnection that is mapped by column name into NormalDoseFrequency beans. Rows with
 * normal_altdrug_seqno of 0 belong to the main drug and nonzero ones to an alternative drug, and
 * the paired getters split on that value.
 */
package my.com.dalvofen.bcp.dao.impl;

import java.sql.ResultSet;
import java.sql.Time;
import java.util.ArrayList;
import java.util.List;

import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.FrequencySchedule;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.FrequencyScheduleDao;
import my.com.dalvofen.bcp.util.DbConnection;

public class FrequencyScheduleDaoImpl extends BasicDao implements
		FrequencyScheduleDao {

	@Override
	public List<FrequencySchedule> getAllListValueByFrequency(
			Frequency frequency) {

		List<FrequencySchedule> listFrequencySchedule = new ArrayList<FrequencySchedule>();
		StringBuilder query = new StringBuilder();
		// Ordering by schedule_time makes the returned list run from the earliest time to the
		// latest.
		query
				.append("select schedule_seqno,schedule_time,active_flag,freq_seqno,regimen_day_seqno from ph_frequency_schedules where  freq_seqno='"
						+ frequency.getFreq_seqno() + "' order by schedule_time");
		System.out.println("FrequencySchedule-------->" + query);
		List list = getResultSet(query.toString());
		for (int i = 0; i < list.size(); i++) {
			// Each row is an Object array in select-list order, so index 0 to 4 are
			// schedule_seqno, schedule_time, active_flag, freq_seqno and regimen_day_seqno.
			Object[] objArray = (Object[]) list.get(i);
			FrequencySchedule frequencySchedule = new FrequencySchedule();
			frequencySchedule.setSchedule_seqno(Integer.parseInt(objArray[0]
					.toString()));
			// Time.valueOf expects hh:mm:ss text such as 08:00:00, and a null schedule time stays
			// null.
			frequencySchedule.setSchedule_time((objArray[1] != null) ? Time
					.valueOf(objArray[1].toString()) : null);
			frequencySchedule.setActive_flag(objArray[2].toString());
			frequencySchedule.setFreq_seqno(Integer.parseInt(objArray[3]
					.toString()));
			// A null regimen_day_seqno is stored as 0.
			frequencySchedule
					.setRegimen_day_seqno((objArray[4] != null) ? Integer
							.parseInt(objArray[4].toString()) : 0);
			listFrequencySchedule.add(frequencySchedule);
		}

		return listFrequencySchedule;
	}

	@Override
	public void saveNormalDoseFrequency(
			NormalDoseFrequency normalDoseFrequency, String updatedBy) {
		if (updatedBy != null && updatedBy.contains("'")) {
			updatedBy = updatedBy.replace("'", "''");
		}
		// admin_time and alt_yn pass through the inherited escapeSql before being quoted into the
		// statement.
		String adminTime = escapeSql(normalDoseFrequency.getAdmin_time());
		String altYn = escapeSql(normalDoseFrequency.getAlt_yn());
		StringBuilder query = new StringBuilder();
		query
				.append("insert into ph_normal_dose_frequency(dose_seqno,order_normal_seqno,admin_time,dose ");
		// The three optional columns are added only when alt_yn is exactly "Y". The same test is
		// repeated before the values so that both lists stay aligned: 14 columns and values with
		// "Y", and 11 otherwise.
		if (normalDoseFrequency.getAlt_yn() != null
				&& normalDoseFrequency.getAlt_yn().equals("Y")) {
			query.append(",qty_per_dose,qty_per_dose_uom,alt_yn");
		}
		query
				.append(",created_date,updated_date,created_by,updated_by,sync_flag,normal_altdrug_seqno,bcp_flag)values(nextval('ph_normal_dose_frequency_seq')");
		query.append(",'" + normalDoseFrequency.getOrder_normal_seqno() + "'");
		query.append(",'" + adminTime + "'");
		query.append(",'" + normalDoseFrequency.getDose() + "'");
		if (normalDoseFrequency.getAlt_yn() != null
				&& normalDoseFrequency.getAlt_yn().equals("Y")) {
			query.append(",'" + normalDoseFrequency.getQty_per_dose() + "'");
			query
					.append(",'" + normalDoseFrequency.getQty_per_dose_uom()
							+ "'");
			query.append(",'" + altYn + "' ");
		}
		query.append(",now(),now()");
		// The same user is written as both creator and updater, sync_flag starts as 'N', and
		// bcp_flag is 'Y'.
		query.append(",'" + updatedBy +"','" + updatedBy + "',"
				+"'" + "N" +"','" + normalDoseFrequency.getNormal_altdrug_seqno() +"','" + "Y" +"'" +")");
		System.out.println("insert Query NormalDoseFrequency---> "
				+ query.toString());
		saveOrUpdate(query.toString());
	}

	@Override
	public void updateNormalDoseFrequency(
			NormalDoseFrequency normalDoseFrequency, String updatedBy) {

		if (updatedBy != null && updatedBy.contains("'")) {
			updatedBy = updatedBy.replace("'", "''");
		}
		String adminTime = escapeSql(normalDoseFrequency.getAdmin_time());
		String altYn = escapeSql(normalDoseFrequency.getAlt_yn());
		StringBuilder query = new StringBuilder();
		// Unlike the insert, the update always writes qty_per_dose, its uom and alt_yn, whatever
		// the value of alt_yn.
		query.append("update ph_normal_dose_frequency set admin_time='"
				+ adminTime + "',");
		query.append("dose='" + normalDoseFrequency.getDose() + "',");
		query.append("qty_per_dose='"
				+ normalDoseFrequency.getQty_per_dose() + "',");
		query.append("qty_per_dose_uom='"
				+ normalDoseFrequency.getQty_per_dose_uom() + "',");
		query.append("alt_yn='" + altYn
				+ "',");
		query.append("updated_date=now()");
		// sync_flag becomes 'U' on update, where the insert sets 'N'.
		query.append(",updated_by='" + updatedBy + "',sync_flag='" + "U" +"',bcp_flag='Y' ");
		// The row is chosen by dose_seqno alone.
		query.append(" where dose_seqno='"
				+ normalDoseFrequency.getDose_seqno() + "'");
		System.out.println("update Query ---> " + query.toString());
		saveOrUpdate(query.toString());
	}

	@Override
	public List<NormalDoseFrequency> getAllListValueByOrderSeqNo(
			String orderSeqNo) {
		List list = new ArrayList<NormalDoseFrequency>();
		ResultSet rs;
		if (orderSeqNo != null && orderSeqNo.contains("'")) {
			orderSeqNo = orderSeqNo.replace("'", "''");
		}
		String query = "select * from ph_normal_dose_frequency where order_normal_seqno='"
				+ orderSeqNo + "' and normal_altdrug_seqno=0 order by admin_time";
		System.out.println(query);
		try {
			// The rows come from a raw ResultSet, so every column is read by name into the
			// eight-argument constructor.
			rs = DbConnection.getResultSet(query);

			while (rs.next()) {
				NormalDoseFrequency normalDoseFrequency = new NormalDoseFrequency(
						rs.getInt("dose_seqno"), rs
								.getInt("order_normal_seqno"), rs
								.getString("admin_time"), rs.getDouble("dose"),
						rs.getDouble("qty_per_dose"), rs
								.getInt("qty_per_dose_uom"), rs
								.getString("alt_yn"), rs
								.getInt("normal_altdrug_seqno"));
				list.add(normalDoseFrequency);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a missing column, is rethrown unchecked, so callers get an
			// exception instead of a partial list.
			throw new RuntimeException(e);
		}

		return list;
	}

	@Override
	public List<NormalDoseFrequency> getAllListValueByOrderSeqNoForAltDrug(
			String orderSeqNo) {
		List list = new ArrayList<NormalDoseFrequency>();
		ResultSet rs;
		if (orderSeqNo != null && orderSeqNo.contains("'")) {
			orderSeqNo = orderSeqNo.replace("'", "''");
		}
		String query = "select * from ph_normal_dose_frequency where order_normal_seqno='"
				+ orderSeqNo + "' and normal_altdrug_seqno<>0 order by admin_time";
		System.out.println(query);
		try {
			rs = DbConnection.getResultSet(query);

			while (rs.next()) {
				NormalDoseFrequency normalDoseFrequency = new NormalDoseFrequency(
						rs.getInt("dose_seqno"), rs
								.getInt("order_normal_seqno"), rs
								.getString("admin_time"), rs.getDouble("dose"),
						rs.getDouble("qty_per_dose"), rs
								.getInt("qty_per_dose_uom"), rs
								.getString("alt_yn"), rs
								.getInt("normal_altdrug_seqno"));
				list.add(normalDoseFrequency);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		return list;
	}

	@Override
	public List getSplitQtyPerDoseList(int order_normal_seqno) {
		// The left join keeps dose rows that have no matching uom, and for those rows both uom
		// fields come back null. No filter on normal_altdrug_seqno is applied, so main-drug and
		// alternative rows appear together and are told apart by that field.
		String query = "select qty_per_dose,admin_time,normal_altdrug_seqno,uom.uom_abbreviation as uomAbbreviation,uom.uom_local_desc as uomLocalDesc,dose from ph_normal_dose_frequency nordosefreq "
				+ "left join  ph_uoms uom on uom.uom_seqno= nordosefreq.qty_per_dose_uom where order_normal_seqno ='"
				+ order_normal_seqno + "' order by admin_time";

		List list = new ArrayList<NormalDoseFrequency>();
		System.out.println("FrequencySchedule---> " + " " + query);

		try {
			ResultSet rs = DbConnection.getResultSet(query);

			while (rs.next()) {
				NormalDoseFrequency normalDoseFrequency = new NormalDoseFrequency();
				normalDoseFrequency.setQty_per_dose(rs
						.getDouble("qty_per_dose"));
				normalDoseFrequency.setAdmin_time(rs.getString("admin_time"));
				normalDoseFrequency.setNormal_altdrug_seqno(rs
						.getInt("normal_altdrug_seqno"));
				// Each row gets a new Uom that carries only the abbreviation and the local
				// description.
				normalDoseFrequency.setQtyPerDoseUom(new Uom());
				normalDoseFrequency.getQtyPerDoseUom().setUom_abbreviation(
						rs.getString("uomAbbreviation"));
				normalDoseFrequency.getQtyPerDoseUom().setUom_local_desc(
						rs.getString("uomLocalDesc"));
				normalDoseFrequency.setDose(rs.getDouble("dose"));
				list.add(normalDoseFrequency);
			}
			return list;
		} catch (Exception e) {
			// On an error, the rows read so far are returned.
			e.printStackTrace();
		}

		return list;
	}

	@Override
	public List getSplitQtyPerDoseListForAltDrug(int order_normal_seqno) {
		// The correlated subqueries give null uom text for a missing uom, like the join. dose is
		// not selected, so it keeps the bean's default.
		String query = "select qty_per_dose,admin_time,normal_altdrug_seqno "
				+ ",(select uom_abbreviation from ph_uoms where uom_seqno= qty_per_dose_uom) as uomAbbreviation"
				+ ",(select uom_local_desc from ph_uoms where uom_seqno= qty_per_dose_uom) as uomLocalDesc "
				+ " from ph_normal_dose_frequency where   order_normal_seqno ='"
				+ order_normal_seqno + "' and normal_altdrug_seqno <> 0 order by admin_time";

		List list = new ArrayList<NormalDoseFrequency>();
		System.out.println("FrequencySchedule---> " + " " + query);

		try {
			ResultSet rs = DbConnection.getResultSet(query);

			while (rs.next()) {
				NormalDoseFrequency normalDoseFrequency = new NormalDoseFrequency();
				normalDoseFrequency.setQty_per_dose(rs
						.getDouble("qty_per_dose"));
				normalDoseFrequency.setAdmin_time(rs.getString("admin_time"));
				normalDoseFrequency.setNormal_altdrug_seqno(rs
						.getInt("normal_altdrug_seqno"));
				normalDoseFrequency.setQtyPerDoseUom(new Uom());
				normalDoseFrequency.getQtyPerDoseUom().setUom_abbreviation(
						rs.getString("uomAbbreviation"));
				normalDoseFrequency.getQtyPerDoseUom().setUom_local_desc(
						rs.getString("uomLocalDesc"));
				list.add(normalDoseFrequency);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	@Override
	public void deleteDoseFreqByOrdNormalDrug(String order_normal_seqno,
			String updatedBy) {

		if (order_normal_seqno != null && order_normal_seqno.contains("'")) {
			order_normal_seqno = order_normal_seqno.replace("'", "''");
		}
		// Every dose row of the order is deleted, for the main drug and the alternatives alike.
		String query = "delete  from ph_normal_dose_frequency where   order_normal_seqno ='"
				+ order_normal_seqno + "' ";

		System.out.println("FrequencySchedule---> " + " " + query);
		saveDisOrUpdate(query);
	}

	@Override
	public Long selectNoOfRecordFromNormalDoseFreq(int orderNormalSeqNo) {
		// count(*) always yields exactly one row, so get(0) exists, and the cast expects that
		// value to arrive as a Long.
		String query = "select count(*) from ph_normal_dose_frequency  where order_normal_seqno='" + orderNormalSeqNo + "' ";
		System.out.println(query);
		List count = getResultSet(query);
		return (Long) count.get(0);
	}
}
