/*
 * Builds dispense-label records for a medication order by running one native SQL join over order,
 * patient, drug, frequency, route, label, visit, location and dispensing tables. Each positional
 * result row is then mapped into a DispenseLabel graph with Patients, DispenseNormal, Drug, Uom,
 * DosageForm and an optional DispenseNormalAltDrug. Database access goes through getResultSet and
 * escapeSql inherited from BasicDao, and the class keeps no state between calls. Two smaller
 * lookups return the names of the user who confirmed an order transaction, and whether a label's
 * dispense line belongs to a discharge medication order.
 */
package my.com.dalvofen.bcp.dao.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.DosageForm;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.bean.User;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.DispenseLabelDao;
import my.com.dalvofen.bcp.util.CommonUtil;

public class DispenseLabelDaoImpl extends BasicDao implements DispenseLabelDao {

	@Override
	public void saveOrUpdate(DispenseLabel anDispenseLabel) {

	}

	/**
	 * Returns one DispenseLabel per joined row for the given order, limited to the listed
	 * order-normal seqnos. When dispNormalSeqnoList is non-empty, rows are also limited to those
	 * dispense-normal seqnos; an empty list adds no filter. Active alternative drugs are
	 * left-joined, so a dispense line with two active alternatives yields two labels and a line
	 * with none yields one. Rows are ordered by order-normal seqno, then dispense duration start.
	 */
	@Override
	public List getDispenseLabel(String orderSeqno, List<Integer> listOrderNormalSeqno, List<Integer> dispNormalSeqnoList) {
		StringBuffer query = new StringBuffer();
		List<DispenseLabel> listDispenseLabel = new ArrayList<DispenseLabel>(0);
		// The select list is read back by position, so its column order is a contract with the
		// mapping loop. Indexes 0-37 are read at fixed positions, 38-63 are walked with a running
		// index, and 64-72 are read at fixed positions again. Inserting or removing a column
		// anywhere shifts every later index.
		query.append(" select case when pat.patient_idno is not null then pat.patient_idno else pat.other_idno end as patient_idno, pat.full_name," +
				"drug.label,ord.dosage,(select uom_abbreviation from ph_uoms where uom_seqno=drug.sku_uom_seqno),d_form.dosage_desc," +
				"freq.freq_english_desc, ord.duration,(select rc_desc from ph_ref_codes where rc_domain='DURATION' and rc_value = ord.duration_code) as durationcode ," +
				"adminroute.route_desc as admin_instruction, dispNormal.duration_start,  dispNormal.duration_end ,drug.drug_price, disp.dispense_date_time as dispense_date_time");
		query.append(", ord.order_normal_seqno ,ord.order_seqno,mo.patient_seqno,ord.drug_seqno,  dispNormal.disp_normal_seqno,dispNormal.disp_seq,locSetup.description," +
				"locSetup1.dispense_loc_value, cautionary.desc_english as cautionary," +
				"instruction.desc_english as instruction,specialinstruction.desc_english as specialinstruction," +
				"dispNormal.dispensed_qty,dispNormal.ord_txn_number,value_tobe_displayed," +
				"(select uom_abbreviation from ph_uoms where uom_seqno=drug.quantity_uom_seqno),ord.uom_seqno," +
				"drug.strength,drug.strength_uom_seqno,drug.quantity,drug.quantity_uom_seqno , ord.order_normal_seqno,ord.order_qty,ord.start_date_time,ord.end_date_time ");
		query.append(",dispNormal.disp_normal_seqno,dispNormal.duration ,adminroute.route_local_desc,"
				+ "cautionary.desc_local,instruction.desc_local,specialinstruction.desc_local "
				+ ",freq.freq_local_desc,dispNormal.dosage,dispNormal.freshly_prepare_yn "
				+ ",(select uom_local_desc as skuUomLocalDesc from ph_uoms where uom_seqno=drug.sku_uom_seqno)"
				+ ",(select uom_local_desc as qtyUomLocalDesc from ph_uoms where uom_seqno=drug.quantity_uom_seqno)"
				+ ",(select uom_local_desc as strengthUomLocalDesc from ph_uoms where uom_seqno=drug.strength_uom_seqno)"
				+ ",(select uom_abbreviation as strengthUomAbbreviation from ph_uoms where uom_seqno=drug.strength_uom_seqno)"
				+ ",dispNormal.uom_seqno as dispNmlSeqno "
				+ ",drug.split_dose_yn,drug.value_tobe_displayed,drug.dosage_form_seqno,d_form.parameter1,d_form.parameter2");
		// Alternative-drug columns 57-61 are null whenever the left join finds no active
		// alternative row; the mapping loop tests column 57 to decide whether to build a
		// DispenseNormalAltDrug.
		query.append(",disp_AlterDrug.normal_altdrug_seqno,disp_AlterDrug.disp_normal_seqno,disp_AlterDrug.drug_seqno,disp_AlterDrug.dispensed_qty,disp_AlterDrug.qty_per_dose ");
		// qty_per_dose is selected twice, at 61 and 63, with altDrugName at 62 between them; the
		// columns after them are read at fixed indexes 64-72.
		query.append(",(select drug_name from ph_drugs where drug_seqno =disp_AlterDrug.drug_seqno) as altDrugName,disp_AlterDrug.qty_per_dose,REFCODE1.RC_DESC as idType,locSetup1.description,drug.drug_seqno,locSetup1.code,adminroute.method_english as method,adminroute.method_malay as methodLocal,pat.patient_mrn,visit.facility_rn_number,locSetup.disp_loc_code_label ");
		// Inner joins drop an order line that lacks a drug, dosage form, drug frequency,
		// dispensing, visit, visit location, dispense-normal or dispensing-location row. Route,
		// admin route, ID type reference code and the three label lookups are left joins and may
		// leave their columns null.
		query.append(" from "
				+ " ph_order_normal_drugs ord inner join "
				+ "ph_medication_orders mo on ord.order_seqno=mo.order_seqno inner join "
				+ "ph_patients  pat on pat.patient_seqno=mo.patient_seqno LEFT OUTER JOIN PH_REF_CODES  REFCODE1 ON pat.PATIENT_ID_TYPE=REFCODE1.RC_VALUE AND REFCODE1.RC_DOMAIN ='ID_TYPE_MAIN' inner join "
				+ "ph_drugs drug on drug.drug_seqno=ord.drug_seqno inner join "
				+ "ph_dosage_forms d_form on drug.dosage_form_seqno=d_form.dosage_seqno inner join "
				+ "ph_drug_frequencies drugfreq on ord.drug_seqno=drugfreq.drug_seqno and ord.freq_seqno=drugfreq.drug_freq_seqno inner join "
				+ "ph_frequencies freq on freq.freq_seqno=drugfreq.freq_seqno Left join "
				+ "ph_drug_routes route on route.route_seqno=ord.drug_route_seqno and drug.drug_seqno=route.drug_seqno left join "
				+ "ph_admin_routes adminroute on adminroute.route_seqno=route.route_code_seqno inner join  "
				+ "ph_dispensing disp on ord.order_seqno=disp.order_seqno Left join "
				+ "ph_labels cautionary on cautionary.label_seqno=drug.cautionary_seqno  "
				+ "Left join ph_labels instruction on instruction.label_seqno=drug.instruction_seqno  "
				+ "Left join ph_labels specialinstruction on specialinstruction.label_seqno=drug.special_instruction_seqno  "
				+ "inner join ph_patient_visits visit on pat.patient_seqno=visit.patient_seqno and mo.visit_seqno=visit.visit_seqno "
				+ "inner join ph_location_setup locSetup on visit.visit_location_seqno=locSetup.loc_setup_seqno  "
				+ "inner join ph_dispense_normal dispNormal on dispNormal.disp_seq=disp.disp_seqno and dispNormal.order_normal_seqno =ord.order_normal_seqno and ord.drug_seqno=dispNormal.drug_seqno  ");
				query.append("left join ph_disp_normal_alt_drug disp_AlterDrug on disp_AlterDrug.disp_normal_seqno=dispNormal.disp_normal_seqno and disp_AlterDrug.active_flag='A'  ");
				query.append("inner join ph_location_setup locSetup1 on disp.location_seqno=locSetup1.loc_setup_seqno ");
		// The order seqno passes through escapeSql before being spliced into the quoted literal;
		// the seqno lists below hold Integers and are appended directly.
		query.append("where ord.order_seqno ='"
				+ escapeSql(orderSeqno) + "' and ord.active_flag='A' and ord.order_normal_seqno in (");
		// Each seqno is quoted and followed by a comma: for 12 and 15 the text becomes in
		// ('12','15', and after the trailing comma is removed and " )" appended it reads in
		// ('12','15' ).
		for (Integer OrderNormalSeqno : listOrderNormalSeqno) {
			query.append("'");
			query.append(OrderNormalSeqno);
			query.append("',");
		}
		// Removes the comma after the last entry; listOrderNormalSeqno must hold at least one
		// value for the in clause to be well formed.
		query.deleteCharAt(query.lastIndexOf(","));
		query.append(" )");
		// Same quoting and trailing-comma removal as above, applied only when dispense-normal
		// seqnos are given.
		if (dispNormalSeqnoList.size() > 0) {
			query.append(" and dispNormal.disp_normal_seqno in(");
			for (Integer dispNormalSeqno : dispNormalSeqnoList) {
				query.append("'");
				query.append(dispNormalSeqno);
				query.append("',");
			}
			query.deleteCharAt(query.lastIndexOf(","));
			query.append(" )");
		}
		query.append(" order by ord.order_normal_seqno,dispNormal.duration_start");
		// Writes the full SQL text to standard output on every call.
		System.out.println("Print Query -->" + query.toString());
		List list = (List) this.getResultSet(query.toString());
		for (int i = 0; i < list.size(); i++) {
			Object[] obj = (Object[]) list.get(i);
			DispenseLabel ldispenseLabel = new DispenseLabel();
			// A fresh Patients object is attached per row, so labels never share a patient object
			// even when rows belong to the same patient.
			ldispenseLabel.setPatient(new Patients());
			ldispenseLabel.getPatient().setPatient_idno(
					obj[0] != null ? obj[0].toString() : null);
			// Full name (1), frequency (6), duration (7), price (12), visit location (20), visit
			// type (21) and location code (67) are read with toString and no null check, so a null
			// in any of them throws NullPointerException.
			ldispenseLabel.getPatient().setFull_name(obj[1].toString());
			ldispenseLabel.setDrug_name(obj[2] != null ? obj[2].toString() : "");
			// A non-null order dosage is parsed as a double and reformatted by
			// CommonUtil.removeFloatingZero; text that does not parse as a number throws
			// NumberFormatException.
			final String doseRemoveFloating = obj[3] != null ? CommonUtil.removeFloatingZero(Double
					.parseDouble(obj[3].toString())) : "";
			String dosage = obj[3] != null ? doseRemoveFloating : "";
			String dosageUnit = obj[4] != null ? obj[4].toString() : "";
			ldispenseLabel.setSkuUom(dosageUnit);
			ldispenseLabel.setDosage(dosage);
			ldispenseLabel.setFrequency(obj[6].toString());
			String duration = obj[7].toString();
			String durationCode = obj[8] != null ? obj[8].toString() : "";
			// This duration, built from the order duration plus the DURATION reference
			// description, is replaced further down by the dispense-normal duration with the same
			// description.
			ldispenseLabel.setDuration(duration + " " + durationCode);
			ldispenseLabel.setRoute(obj[9] != null ? obj[9].toString() : "");
			ldispenseLabel.setStart_date(obj[10] != null ? (Date) obj[10]
					: null);
			ldispenseLabel.setEnd_date(obj[11] != null ? (Date) obj[11] : null);
			ldispenseLabel.setPrice(obj[12].toString());
			ldispenseLabel.setUpdated_date(obj[13] != null ? (Date) obj[13]
					: null);
			// Visit location comes from the visit's location setup at 20, while location code (67)
			// and visit type (21) come from the dispensing location setup locSetup1.
			ldispenseLabel.getPatient().setVisitlocation(obj[20].toString());
			ldispenseLabel.getPatient().setLocationCode(obj[67].toString());
			ldispenseLabel.getPatient().setVisitType(obj[21].toString());
			ldispenseLabel.setCautionary(obj[22] != null ? obj[22].toString()
					: "");
			ldispenseLabel.setInstruction(obj[23] != null ? obj[23].toString()
					: "");
			ldispenseLabel.setSpec_instruction(obj[24] != null ? obj[24]
					.toString() : "");
			String dispenseQty = obj[25] != null ? obj[25].toString() : "";
			ldispenseLabel.setDispenseQty(dispenseQty);
			// Labels start with local-language printing set to N; this method never sets it to
			// anything else.
			ldispenseLabel.setPrint_local_yn("N");
			ldispenseLabel.setOrd_txn_number(obj[26] != null ? obj[26]
					.toString() : "");
			ldispenseLabel.setValueToBedisplay(obj[27] != null ? obj[27]
					.toString() : "");
			ldispenseLabel.setQuantityUom(obj[28] != null ? obj[28].toString()
					: "");
			// Numeric columns are converted through their string form; a null becomes 0 or 0.0,
			// and non-integer text in an Integer.parseInt column throws NumberFormatException.
			ldispenseLabel.setUom(obj[29] != null ? Integer.parseInt(obj[29]
					.toString()) : 0);
			ldispenseLabel.setStrength(obj[30] != null ? Double
					.parseDouble(obj[30].toString()) : 0.0);
			ldispenseLabel.setStrengthUom(obj[31] != null ? Integer
					.parseInt(obj[31].toString()) : 0);
			ldispenseLabel.setQuantityToDisplay(obj[32] != null ? Double
					.parseDouble(obj[32].toString()) : 0.0);
			ldispenseLabel.setQuantityUomToDisplay(obj[33] != null ? Integer
					.parseInt(obj[33].toString()) : 0);
			ldispenseLabel.setOrderNormalSeq(obj[34] != null ? Integer
					.parseInt(obj[34].toString()) : 0);
			// A missing order quantity is stored as the string "0" rather than as an empty string.
			ldispenseLabel.setOrder_qty(obj[35] != null ? obj[35].toString()
					: "0");
			ldispenseLabel.setOrder_start_date(obj[36] != null ? (Date) obj[36]
					: null);
			ldispenseLabel.setOrder_end_date(obj[37] != null ? (Date) obj[37]
					: null);
			List<Date> dateList = null;
			// Dates are filled only when both the order start and the order end are present;
			// otherwise the label's date list is set to null.
			if (ldispenseLabel.getOrder_start_date() != null
					&& ldispenseLabel.getOrder_end_date() != null) {
				dateList = CommonUtil.getDatesBetween(
						ldispenseLabel.getOrder_start_date(),
						ldispenseLabel.getOrder_end_date());
			}
			ldispenseLabel.setDates(dateList);
			// remaining columns are read in select-list order
			int index = 37;
			ldispenseLabel.setDispenseNormal(new DispenseNormal());
			ldispenseLabel.getDispenseNormal().setDisp_normal_seqno(
					obj[++index] != null ? Integer
							.parseInt(obj[index].toString()) : 0);
			// Overwrites the duration set earlier: a dispense duration of 5 with description D
			// shows "5 D", and a null dispense duration gives an empty string even if the order
			// duration was set.
			ldispenseLabel.setDuration(obj[++index] != null ? obj[index]
					.toString() + " " + durationCode : "");
			ldispenseLabel.setRoute_local(obj[++index] != null ? obj[index]
					.toString() : "");
			ldispenseLabel.setCautionary_local(obj[++index] != null ? obj[index]
					.toString() : "");
			ldispenseLabel.setInstruction_local(obj[++index] != null ? obj[index]
					.toString() : "");
			ldispenseLabel.setSpec_instruction_local(obj[++index] != null ? obj[index]
					.toString() : "");
			ldispenseLabel.setFrequency_local(obj[++index] != null ? obj[index]
					.toString() : "");
			ldispenseLabel.getDispenseNormal().setDosage(
					obj[++index] != null ? Double.parseDouble(obj[index]
							.toString()) : 0.0);
			ldispenseLabel.getDispenseNormal().setFreshly_prepare_yn(
					obj[++index] != null ? obj[index].toString() : "");
			// The Drug and its three Uom objects are created here. They are filled partly from
			// walked columns (local descriptions) and partly by re-reading fixed columns 28, 30,
			// 31 and 32 already used above.
			ldispenseLabel.getDispenseNormal().setDrug(new Drug());
			ldispenseLabel.getDispenseNormal().getDrug()
					.setQuantityUom(new Uom());
			ldispenseLabel.getDispenseNormal().getDrug()
					.setStrengthUom(new Uom());
			ldispenseLabel.getDispenseNormal().getDrug().setSkuuom(new Uom());
			// The SKU unit abbreviation reuses column 4, which was read into dosageUnit before the
			// walk.
			ldispenseLabel.getDispenseNormal().getDrug().getSkuuom()
					.setUom_abbreviation(dosageUnit);
			ldispenseLabel.getDispenseNormal().getDrug().getSkuuom()
					.setUom_local_desc(
							obj[++index] != null ? obj[index].toString() : "");
			ldispenseLabel.getDispenseNormal().getDrug().getQuantityUom()
					.setUom_local_desc(
							obj[++index] != null ? obj[index].toString() : "");
			ldispenseLabel.getDispenseNormal().getDrug().getQuantityUom()
					.setUom_abbreviation(
							obj[28] != null ? obj[28].toString() : "");
			ldispenseLabel.getDispenseNormal().getDrug().setQuantity(
					obj[32] != null ? Double.parseDouble(obj[32].toString())
							: 0.0);
			ldispenseLabel.getDispenseNormal().getDrug().setStrength(
					obj[30] != null ? Double.parseDouble(obj[30].toString())
							: 0.0);
			ldispenseLabel.getDispenseNormal().getDrug().setStrengthUomSeqno(
					obj[31] != null ? Long.parseLong(obj[31].toString()) : 0);
			ldispenseLabel.getDispenseNormal().getDrug().getStrengthUom()
					.setUom_local_desc(
							obj[++index] != null ? obj[index].toString() : "");
			ldispenseLabel.getDispenseNormal().getDrug().getStrengthUom()
					.setUom_abbreviation(
							obj[++index] != null ? obj[index].toString() : "");
			ldispenseLabel.getDispenseNormal().setUom(new Uom());
			ldispenseLabel.getDispenseNormal().getUom().setUomSeqno(
					obj[++index] != null ? Long.parseLong(obj[index].toString())
							: 0);
			// Split dose keeps only the first character of the column; a null column leaves null
			// rather than a default character.
			ldispenseLabel.getDispenseNormal().getDrug().setSplitDoseYn(
					obj[++index] != null ? Character.valueOf(obj[index].toString().charAt(0))
							: null);
			ldispenseLabel.getDispenseNormal().getDrug().setValue_tobe_displayed(
					obj[++index] != null ? obj[index].toString() : "");
			ldispenseLabel.getDispenseNormal().getDrug().setDosageForm(
					new DosageForm());
			ldispenseLabel.getDispenseNormal().getDrug().getDosageForm()
					.setDosage_seqno(
							obj[++index] != null ? Integer.parseInt(obj[index]
									.toString()) : 0);
			ldispenseLabel.getDispenseNormal().getDrug().getDosageForm()
					.setParameter1(
							obj[++index] != null ? obj[index].toString() : "");
			ldispenseLabel.getDispenseNormal().getDrug().getDosageForm()
					.setParameter2(
							obj[++index] != null ? obj[index].toString() : "");

			// Index is 56 here; these fixed reads of 64-72 do not move it, so the alternative-drug
			// block below resumes at 57.
			ldispenseLabel.getPatient().setPatient_id_type(
					obj[64] != null ? obj[64].toString() : "");
			ldispenseLabel.setDispenseLocation(obj[65] != null ? obj[65]
					.toString() : "");
			ldispenseLabel.getDispenseNormal()
					.setDrug_seqno(
							obj[66] != null ? Integer.parseInt(obj[66]
									.toString()) : 0);
			ldispenseLabel.setMethod(obj[68] != null ? obj[68].toString() : "");
			ldispenseLabel.setMethodLocal(obj[69] != null ? obj[69].toString()
					: "");
			ldispenseLabel.setMrn(obj[70] != null ? obj[70].toString() : "");
			ldispenseLabel.setFacilityRnNumer(obj[71] != null ? obj[71]
					.toString() : "");
			ldispenseLabel.setDisLocCodeLable(obj[72] != null ? obj[72]
					.toString() : "");
				// Column 57 is the alternative drug's seqno; a null means the left join found no
				// active alternative, and no DispenseNormalAltDrug is set on this label.
				if (obj[++index] != null) {
				ldispenseLabel.setDispenseNormalAltDrug(new DispenseNormalAltDrug());

				ldispenseLabel.getDispenseNormalAltDrug().setNormal_altdrug_seqno(
						obj[index] != null ? Integer.parseInt(obj[index]
								.toString()) : 0);

				ldispenseLabel.getDispenseNormalAltDrug().setDisp_normal_seqno(
						obj[++index] != null ? Integer.parseInt(obj[index]
								.toString()) : 0);

				ldispenseLabel.getDispenseNormalAltDrug().setDrug_seqno(
						obj[++index] != null ? Integer.parseInt(obj[index]
								.toString()) : 0);
				ldispenseLabel.getDispenseNormalAltDrug().setDispensed_qty(
						obj[++index] != null ? Double.parseDouble(obj[index]
								.toString()) : 0);
				ldispenseLabel.getDispenseNormalAltDrug().setQtyPerDose(
						obj[++index] != null ? Integer.parseInt(obj[index]
								.toString()) : 0);
				ldispenseLabel.getDispenseNormalAltDrug().setAltDrugName(
						obj[++index] != null ? obj[index].toString() : "");
				// Column 63 feeds the same setter as column 61, so the value at 63 is the one
				// kept.
				ldispenseLabel.getDispenseNormalAltDrug().setQtyPerDose(
						obj[++index] != null ? Integer.parseInt(obj[index]
								.toString()) : 0);
				
				ldispenseLabel.getDispenseNormalAltDrug().setDispenseNormal(new DispenseNormal());
				// The alternative drug ends up referring to the label's own DispenseNormal, and
				// below to its own Drug, so a change made through either path is seen by both.
				ldispenseLabel.getDispenseNormalAltDrug().setDispenseNormal(ldispenseLabel.getDispenseNormal());
				
				ldispenseLabel.getDispenseNormalAltDrug().setDrug(new Drug());
				ldispenseLabel.getDispenseNormalAltDrug().setDrug(ldispenseLabel.getDispenseNormal().getDrug());
				
				
			}
			
			listDispenseLabel.add(ldispenseLabel);

		}
		return listDispenseLabel;
	}


	/**
	 * Looks up the confirming user's first and last name for an order transaction number. With
	 * several matching orders the last row's names win, and a missing confirming user gives empty
	 * strings. With no matching order, the new User is returned without its names being set here.
	 */
	@Override
	public User getConfirmByUser(String ord_txn_number){
		User user = new User();
		String query = "select secUser.usr_firstname,secUser.usr_lastname from ph_medication_orders mo left join "
				+"ph_sec_user secUser on secUser.usr_id=mo.confirm_by where  ord_txn_number ='"+escapeSql(ord_txn_number)+"'";
		List list = getResultSet(query);
		System.out.println(query);
		for (int i = 0; i < list.size(); i++) {
			Object[] obj = (Object[]) list.get(i);
			user.setUsr_firstname(obj[0] != null ? obj[0].toString() : "");
			user.setUsr_lastname(obj[1] != null ? obj[1].toString() : "");
		}
		
		return user;
	}
	
	/**
	 * Counts discharge orders linked to the label's dispense line. A label with an alternative
	 * drug is looked up through its alternative-drug seqno; otherwise its dispense-normal seqno is
	 * used when a DispenseNormal is present.
	 */
	@Override
	public boolean isDischargeMedication(DispenseLabel dispenseLabel) {
		String query="";
		if (dispenseLabel.getDispenseNormalAltDrug() == null && dispenseLabel.getDispenseNormal()!=null) {
		
		// The seqno is an int taken from the bean and is concatenated without quotes.
		query="select count(mo.discharge_medication) from ph_dispense_normal dn LEFT JOIN ph_medication_orders mo on mo.ord_txn_number=dn.ord_txn_number where dn.disp_normal_seqno=" 
				+dispenseLabel.getDispenseNormal().getDisp_normal_seqno()
				+" and discharge_medication='Y'";
		} else if (dispenseLabel.getDispenseNormalAltDrug() != null) {
			// Goes from the alternative-drug row to its dispense-normal row, then to the order
			// through the shared transaction number.
			query="select count(mo.discharge_medication) from ph_disp_normal_alt_drug dna LEFT JOIN ph_dispense_normal "
					+ "dn on dna.disp_normal_seqno=dn.disp_normal_seqno LEFT JOIN ph_medication_orders mo on mo.ord_txn_number=dn.ord_txn_number "
					+ "where normal_altdrug_seqno=" +dispenseLabel.getDispenseNormalAltDrug().getNormal_altdrug_seqno()
					+" and discharge_medication='Y'";
		}
		List resultList = (List)getResultSet(query.toString()); 
		// The count query yields a single row whose value is cast to Long; a count above zero
		// returns true and a count of 0 returns false.
		if((Long)resultList.get(0)>0){
			return true;
		}else{
		return false;
		}
	
	}
}
