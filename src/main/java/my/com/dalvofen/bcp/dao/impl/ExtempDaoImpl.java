/*
 * Reads and writes the records behind a compounded (extemporaneous) preparation. It covers
 * preparation definitions in ph_drug_extemps, unit checks against ph_drugs, the dispense line id
 * for an order, the ph_order_to_extemp row itself, and admin routes. Every statement is built by
 * concatenating values inside single quotes; only the patient procedure and remark texts pass
 * through escapeSql. Reads go through the inherited getResultSet, whose rows arrive as Object[]
 * for multi-column selects, except the preparation-name lookup, which uses a JDBC ResultSet from
 * DbConnection. Writes go through saveOrUpdate. No state is kept between calls.
 */
package my.com.dalvofen.bcp.dao.impl;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.DrugExtemp;
import my.com.dalvofen.bcp.bean.DrugFrequency;
import my.com.dalvofen.bcp.bean.DrugRoute;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.OrderToExtemp;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.bean.User;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.ExtempDao;
import my.com.dalvofen.bcp.util.DbConnection;

/**
 * Holds no fields; each method builds, logs and runs its own statement through the BasicDao
 * helpers.
 */
public class ExtempDaoImpl extends BasicDao implements ExtempDao{
	
	/**
	 * Lists the id and name of each preparation defined for a drug, wrapped for JavaFX controls.
	 * Any exception is printed and swallowed, so the caller gets the rows read before the failure,
	 * or an empty list, never an exception.
	 */
	@Override
	public ObservableList<DrugExtemp> getPreparationNameByDrug(Integer drugSeqNo) {

		List<DrugExtemp> list = new ArrayList<>();
		String query = "select drug_extemp_seqno,prep_name from ph_drug_extemps where drug_seqno='" + drugSeqNo
				+ "'";

		System.out.println(query);
		try {

			ResultSet rs = DbConnection.getResultSet(query);
			// drug_extemp_seqno is read as text and parsed, so a null id in a row raises inside
			// the loop and ends the read at that row.
			while (rs.next()) {
				DrugExtemp extemp = new DrugExtemp(Integer.parseInt(rs.getString("drug_extemp_seqno")),
						rs.getString("prep_name"));

				list.add(extemp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Rows are gathered in a plain list first and copied into the observable list once, after
		// the ResultSet is exhausted.
		ObservableList<DrugExtemp> obserbList = FXCollections.observableArrayList(list);
		return obserbList;
	}

	/**
	 * Fills one DrugExtemp from the preparation row with the given id. If no row matches, the
	 * caller gets a new, unfilled DrugExtemp rather than null. With several rows, each one
	 * overwrites the fields and the last one wins.
	 */
	@Override
	public DrugExtemp getExtempDetail(Integer drugExtempSeqno) {
		List<DrugExtemp> list = new ArrayList<>();
		String query = "select concentration,code_suffix,vehicle,storage_condition,storage_local,procedures_phar,procedures_local,references_formula,add_item1,add_item2,add_item3,add_item4,expiry,prep_name,drug_extemp_seqno "
				+ "from ph_drug_extemps where drug_extemp_seqno ='" + drugExtempSeqno + "'";

		System.out.println(query);
		DrugExtemp drugExtemp = new DrugExtemp();
		// Each element is one row as Object[], indexed in the order of the select list above: 0 is
		// concentration, 13 is prep_name and 14 is drug_extemp_seqno.
		List rs = getResultSet(query);

		for (int i = 0; i < rs.size(); i++) {
			Object obj[] = (Object[]) rs.get(i);
			// Columns 0 to 5 and 12 to 14 are read without a null check and must be filled.
			// concentration may hold a fraction, e.g. "2.5" gives 2.5, while expiry and the id
			// must parse as whole numbers.
			drugExtemp.setConcentration(Double.parseDouble(obj[0].toString()));
			drugExtemp.setCode_suffix(obj[1].toString());
			drugExtemp.setVehicle(obj[2].toString());
			drugExtemp.setStorage_condition(obj[3].toString());
			drugExtemp.setStorage_local(obj[4].toString());
			drugExtemp.setProcedures_phar(obj[5].toString());
			// Columns 6 to 11 (local procedures, formula references and the four additional items)
			// may be null in the table and become empty strings.
			drugExtemp.setProcedures_local(obj[6] != null ? obj[6].toString() : "");
			drugExtemp.setReferences_formula(obj[7] != null ? obj[7].toString() : "");
			drugExtemp.setAdd_item1(obj[8] != null ? obj[8].toString() : "");
			drugExtemp.setAdd_item2(obj[9] != null ? obj[9].toString() : "");
			drugExtemp.setAdd_item3(obj[10] != null ? obj[10].toString() : "");
			drugExtemp.setAdd_item4(obj[11] != null ? obj[11].toString() : "");
			drugExtemp.setExpiry(Integer.parseInt(obj[12].toString()));
			drugExtemp.setPrep_name(obj[13].toString());
			drugExtemp.setDrug_extemp_seqno(Integer.parseInt(obj[14].toString()));

		}

		return drugExtemp;
	}

	/**
	 * Returns the given unit id when it is the drug's quantity unit, and 0 otherwise. The where
	 * clause only matches when the two are equal, so the result is either the input or 0. For
	 * example, a drug whose quantity unit is 5 gives 5 when asked about 5 and 0 when asked about
	 * 7.
	 */
	@Override
	public int checkStrengthUomOrQuantityUom(Integer drug_seqno, Integer uom_seqno) {

		String query = "select quantity_uom_seqno from ph_drugs where drug_seqno='"+drug_seqno+"' and quantity_uom_seqno='"+uom_seqno+"'";
		List rs = getResultSet(query);

		// A single-column select yields bare values, so the first element is parsed directly
		// rather than cast to Object[].
		if(rs.size()>0)
		{
			int uom = Integer.parseInt(rs.get(0).toString());
			return uom;
		}
		else
			return 0;
		
	}

	/**
	 * Same check as checkStrengthUomOrQuantityUom, made against the drug's strength unit: it
	 * returns the input id when that id is the strength unit, else 0.
	 */
	@Override
	public int TogetStrengthUom(Integer drug_seqno, Integer uom_seqno) {

		String query = "select strength_uom_seqno from ph_drugs where drug_seqno='"+drug_seqno+"' and strength_uom_seqno='"+uom_seqno+"'";
		List rs = getResultSet(query);

		if(rs.size()>0)
		{
			int uom = Integer.parseInt(rs.get(0).toString());
			return uom;
		}
		else
			return 0;
	}

	/**
	 * Inserts one ph_order_to_extemp row. The id comes from the caller and is not generated here.
	 * The 25 values are appended in exactly the order of the column list, so adding a column means
	 * adding it at the same position in both. Each value is quoted text built by string
	 * concatenation, so a null getter is written as the text 'null'.
	 */
	@Override
	public void saveOrderToExtemp(OrderToExtemp orderToExtemp) {

		StringBuilder query = new StringBuilder();
		query.append("insert into ph_order_to_extemp(order_extemp_seqno,prep_by_pharmacist_yn,dosage_ml,drug_extemp_seqno,"
				+ "vehicle_qty,add_item1_qty,add_item2_qty,add_item3_qty,add_item4_qty,"
				+ "vehicle_uom_seqno,add_item1_uom_seqno,add_item2_uom_seqno,add_item3_uom_seqno,add_item4_uom_seqno,"
				+ "storage_proc_local_yn,expiry,procedures_patient,prep_remarks,disp_normal_seqno,wsheet_id,created_by,created_date,"
				+ "updated_by,updated_date,authorise_user) "
				+ "values");

			// The first nine values are the ids, the flag, the dosage and the five quantities,
			// matching the first nine columns.
			query.append("('" + orderToExtemp.getOrder_extemp_seqno() + "'");	
			query.append(",'" + orderToExtemp.getPrep_by_pharmacist_yn() + "'");			
			query.append(",'" + orderToExtemp.getDosage_ml() + "'");			
			query.append(",'" + orderToExtemp.getDrug_extemp_seqno() + "'");			
			query.append(",'" + orderToExtemp.getVehicle_qty() + "'");			
			query.append(",'" + orderToExtemp.getAdd_item1_qty() + "'");			
			query.append(",'" + orderToExtemp.getAdd_item2_qty() + "'");			
			query.append(",'" + orderToExtemp.getAdd_item3_qty() + "'");			
			query.append(",'" + orderToExtemp.getAdd_item4_qty() + "'");			
			
			query.append(",'" + orderToExtemp.getVehicle_uom_seqno() + "'");	
			query.append(",'" + orderToExtemp.getAdd_item1_uom_seqno() + "'");			
			query.append(",'" + orderToExtemp.getAdd_item2_uom_seqno() + "'");			
			query.append(",'" + orderToExtemp.getAdd_item3_uom_seqno() + "'");			
			query.append(",'" + orderToExtemp.getAdd_item4_uom_seqno() + "'");			
			
			query.append(",'" + orderToExtemp.getStorage_proc_local_yn() + "'");			
			query.append(",'" + orderToExtemp.getExpiry() + "'");			
			// Only these two free-text fields pass through escapeSql; every other value is
			// concatenated as is.
			query.append(",'" + escapeSql(orderToExtemp.getProcedures_patient()) + "'");			
			query.append(",'" + escapeSql(orderToExtemp.getPrep_remarks()) + "'");			
			query.append(",'" + orderToExtemp.getDisp_normal_seqno() + "'");			
			query.append(",'" + orderToExtemp.getWsheet_id() + "'");			
			// The authorising user's id fills created_by, updated_by and authorise_user, so
			// getAuthoriseUser() must return a user. Both timestamps come from the database's
			// now().
			query.append(",'" + orderToExtemp.getAuthoriseUser().getUsr_id() + "'");			
			query.append(",now()");			
			query.append(",'" + orderToExtemp.getAuthoriseUser().getUsr_id() + "'");			
			query.append(",now()");			
			query.append(",'" + orderToExtemp.getAuthoriseUser().getUsr_id() + "')");			

		System.out.println("insert Query ---> "+query.toString());
		saveOrUpdate(query.toString());
	
	}

	/**
	 * Overwrites the editable columns of the row whose order_extemp_seqno matches. It leaves
	 * drug_extemp_seqno, disp_normal_seqno, wsheet_id and the created_* columns as inserted. When
	 * no row matches, the statement changes nothing and no error is raised here.
	 */
	@Override
	public void updateOrderToExtemp(OrderToExtemp orderToExtemp) {

		StringBuilder query = new StringBuilder();
		query.append("update ph_order_to_extemp set prep_by_pharmacist_yn='" + orderToExtemp.getPrep_by_pharmacist_yn() + "',"
				+ "dosage_ml='" + orderToExtemp.getDosage_ml() + "',"
				+ "vehicle_qty='" + orderToExtemp.getVehicle_qty() + "',"
				+ "vehicle_uom_seqno='" + orderToExtemp.getVehicle_uom_seqno() + "',"
				+ "add_item1_uom_seqno='" + orderToExtemp.getAdd_item1_uom_seqno() + "',"
				+ "add_item2_uom_seqno='" + orderToExtemp.getAdd_item2_uom_seqno() + "',"
				+ "add_item3_uom_seqno='" + orderToExtemp.getAdd_item3_uom_seqno() + "',"
				+ "add_item4_uom_seqno='" + orderToExtemp.getAdd_item4_uom_seqno() + "',"
				+ "storage_proc_local_yn='" + orderToExtemp.getStorage_proc_local_yn() + "',"
				+ "expiry='" + orderToExtemp.getExpiry() + "',"
				+ "procedures_patient='" + escapeSql(orderToExtemp.getProcedures_patient()) + "',"
				+ "prep_remarks='" + escapeSql(orderToExtemp.getPrep_remarks()) + "',"
				+ "updated_by='" + orderToExtemp.getAuthoriseUser().getUsr_id() + "',"
				+ "add_item1_qty='" + orderToExtemp.getAdd_item1_qty() + "',"
				+ "add_item2_qty='" + orderToExtemp.getAdd_item2_qty() + "',"
				+ "add_item3_qty='" + orderToExtemp.getAdd_item3_qty() + "',"
				+ "add_item4_qty='" + orderToExtemp.getAdd_item4_qty() + "'"
				+ " , updated_date=now()"
				+ " , authorise_user='" + orderToExtemp.getAuthoriseUser().getUsr_id() + "'"
				+ " where order_extemp_seqno='" + orderToExtemp.getOrder_extemp_seqno() + "'"
				);
		

		System.out.println("insert Query ---> "+query.toString());
		saveOrUpdate(query.toString());
	}

	/**
	 * Finds the dispense line (ph_dispense_normal) for an order and drug by joining it to its
	 * ph_dispensing header. It returns the first disp_normal_seqno found, or 0 when there is none.
	 */
	@Override
	public int gettingDispenseNormalSeqNo(Integer orderSeqNo, Integer drugSeqNo, Integer orderNormalSeqno) {

		StringBuilder query = new StringBuilder();
		query.append("select disp_normal_seqno from ph_dispensing disp inner join ph_dispense_normal dispNrml "
				+ "on dispNrml.disp_seq=disp.disp_seqno where order_seqno='"+orderSeqNo+"' and drug_seqno='"+drugSeqNo+"'");
		// Without an order line id, every dispense line of that order and drug matches. With no
		// ORDER BY, which of them comes first is left to the database.
		if(orderNormalSeqno!=null)
		{
			query.append(" and dispNrml.order_normal_seqno='"+orderNormalSeqno+"'");
		}
		System.out.println(query);
		List rs = getResultSet(query.toString());

		if(rs.size()>0)
		{
			int uom = Integer.parseInt(rs.get(0).toString());
			return uom;
		}
		else
			return 0;
		
		
	}

	/**
	 * Loads the ph_order_to_extemp row for a dispense line. The select * columns are mapped by
	 * position, so indexes 0 to 19 assume the table's column order runs from order_extemp_seqno to
	 * wsheet_id as in the insert's column list. If no row matches, an empty object comes back; the
	 * authorising user and the joined objects are not set here.
	 */
	@Override
	public OrderToExtemp getOrderToExtempByDispNormalSeqNo(Integer dispNormalSeqNo) {

		String query = "select * from ph_order_to_extemp where disp_normal_seqno='"+dispNormalSeqNo+"'";
		List rs = getResultSet(query);
		System.out.println("Select Query for ph_order_to_extemp -->"+query);
		OrderToExtemp orderToExtemp = new OrderToExtemp();
		
		for (int i = 0; i < rs.size(); i++) {
			Object[] obj = (Object[]) rs.get(i);
			orderToExtemp.setOrder_extemp_seqno(Integer.parseInt(obj[0].toString()));
			orderToExtemp.setPrep_by_pharmacist_yn(obj[1].toString());
			orderToExtemp.setDosage_ml(Double.parseDouble(obj[2].toString()));
			orderToExtemp.setDrug_extemp_seqno(Integer.parseInt(obj[3].toString()));
			orderToExtemp.setVehicle_qty(Double.parseDouble(obj[4].toString()));
			orderToExtemp.setAdd_item1_qty(Double.parseDouble(obj[5].toString()));
			orderToExtemp.setAdd_item2_qty(Double.parseDouble(obj[6].toString()));
			orderToExtemp.setAdd_item3_qty(Double.parseDouble(obj[7].toString()));
			orderToExtemp.setAdd_item4_qty(Double.parseDouble(obj[8].toString()));
			orderToExtemp.setVehicle_uom_seqno(Integer.parseInt(obj[9].toString()));
			orderToExtemp.setAdd_item1_uom_seqno(Integer.parseInt(obj[10].toString()));
			orderToExtemp.setAdd_item2_uom_seqno(Integer.parseInt(obj[11].toString()));
			orderToExtemp.setAdd_item3_uom_seqno(Integer.parseInt(obj[12].toString()));
			orderToExtemp.setAdd_item4_uom_seqno(Integer.parseInt(obj[13].toString()));
			orderToExtemp.setStorage_proc_local_yn(obj[14].toString());
			orderToExtemp.setExpiry(Integer.parseInt(obj[15].toString()));
			// Procedures, remarks and wsheet_id are read without a null check, so they must be
			// non-null in the row.
			orderToExtemp.setProcedures_patient(obj[16].toString());
			orderToExtemp.setPrep_remarks(obj[17].toString());
			orderToExtemp.setDisp_normal_seqno(Integer.parseInt(obj[18].toString()));
			orderToExtemp.setWsheet_id(obj[19].toString());
		}
		return orderToExtemp;
		
	}

	/**
	 * Loads the order row together with its dispense line, frequency, order line, drug route,
	 * vehicle unit, preparation, drug and quantity unit, in one left-joined query. The row is
	 * mapped by fixed offsets: 0 to 24 order, 25 to 39 dispense line, 40 to 41 route, 42 to 68
	 * order line, 69 to 88 frequency, 89 to 92 vehicle unit, 93 to 103 preparation, 104 to 106
	 * drug. The offsets assume those column counts for each select *, so a column added to any of
	 * these tables shifts every later block.
	 */
	@Override
	public OrderToExtemp getOrderToExtemp_ByDispNormalSeqNo(Integer dispNormalSeqNo) {

		StringBuffer query = new StringBuffer();
		query.append("select ordExtemp.*,dispNrml.*, drugRoute.route_seqno,drugRoute.route_code_seqno,ordNrmlDrug.* ,freq.*,vehicleUom.*,drugExtemp.prep_name,drugExtemp.code_suffix"
+",drugExtemp.procedures_phar,drugExtemp.storage_local,drugExtemp.storage_condition,drugExtemp.references_formula,drugExtemp.vehicle"
+",drugExtemp.add_item1 ,drugExtemp.add_item2 ,drugExtemp.add_item3 ,drugExtemp.add_item4,drug.drug_name,drug.quantity_uom_seqno,qtyUom.uom_desc ");
		query.append(" ");
		query.append("from ph_order_to_extemp ordExtemp left join ph_dispense_normal dispNrml on " 
		+"ordExtemp.disp_normal_seqno=dispNrml.disp_normal_seqno ");
		query.append("left join ph_frequencies freq on freq.freq_seqno=dispNrml.freq_seqno "
		+"left join ph_order_normal_drugs ordNrmlDrug on ordNrmlDrug.order_normal_seqno = dispNrml.order_normal_seqno "
		+"left join ph_drug_routes drugRoute on drugRoute.drug_seqno=dispNrml.drug_seqno ");
		query.append("left join ph_uoms vehicleUom on vehicleUom.uom_seqno=ordExtemp.vehicle_uom_seqno ");
		query.append("left join ph_drug_extemps drugExtemp on drugExtemp.drug_extemp_seqno=ordExtemp.drug_extemp_seqno ");
		query.append("left join ph_drugs  drug on drug.drug_seqno=dispNrml.drug_seqno  ");
		query.append("left join ph_uoms qtyUom on drug.quantity_uom_seqno=qtyUom.uom_seqno  ");
		query.append(" ");
		query.append("where ordExtemp.disp_normal_seqno= '"+dispNormalSeqNo+"' ");

		System.out.println("Select Query for ph_order_to_extemp -->"+query.toString());
		List rs = getResultSet(query.toString());
		OrderToExtemp orderToExtemp = new OrderToExtemp();

		// Drug routes are joined on the drug alone, so a drug with several routes yields several
		// rows. Each row overwrites the object, and the last one wins.
		for (int i = 0; i < rs.size(); i++) {

			// index is a running column cursor. Each block below resets it to that block's fixed
			// start offset instead of relying on the previous block's end.
			int index=0;
			Object[] obj = (Object[]) rs.get(i);
			orderToExtemp.setOrder_extemp_seqno(Integer.parseInt(obj[0].toString()));
			orderToExtemp.setPrep_by_pharmacist_yn(obj[1].toString());
			orderToExtemp.setDosage_ml(Double.parseDouble(obj[2].toString()));
			orderToExtemp.setDrug_extemp_seqno(Integer.parseInt(obj[3].toString()));
			orderToExtemp.setVehicle_qty(Double.parseDouble(obj[4].toString()));
			orderToExtemp.setAdd_item1_qty(Double.parseDouble(obj[5].toString()));
			orderToExtemp.setAdd_item2_qty(Double.parseDouble(obj[6].toString()));
			orderToExtemp.setAdd_item3_qty(Double.parseDouble(obj[7].toString()));
			orderToExtemp.setAdd_item4_qty(Double.parseDouble(obj[8].toString()));
			orderToExtemp.setVehicle_uom_seqno(Integer.parseInt(obj[9].toString()));
			orderToExtemp.setAdd_item1_uom_seqno(Integer.parseInt(obj[10].toString()));
			orderToExtemp.setAdd_item2_uom_seqno(Integer.parseInt(obj[11].toString()));
			orderToExtemp.setAdd_item3_uom_seqno(Integer.parseInt(obj[12].toString()));
			orderToExtemp.setAdd_item4_uom_seqno(Integer.parseInt(obj[13].toString()));
			orderToExtemp.setStorage_proc_local_yn(obj[14].toString());
			orderToExtemp.setExpiry(Integer.parseInt(obj[15].toString()));
			orderToExtemp.setProcedures_patient(obj[16].toString());
			orderToExtemp.setPrep_remarks(obj[17].toString());
			orderToExtemp.setDisp_normal_seqno(Integer.parseInt(obj[18].toString()));
			// The insert writes a null wsheet id as the text 'null', so that text is read back as
			// an empty string. The column itself must still be non-null for toString.
			orderToExtemp.setWsheet_id(!obj[19].toString().equals("null") ? obj[19].toString() : "");
			orderToExtemp.setAuthoriseUser(new User());
			// Columns 20 to 23 are skipped. Column 24 is the authorising user's id, the last
			// column of ph_order_to_extemp.
			orderToExtemp.getAuthoriseUser().setUsr_id(obj[24].toString());
			
			
			// The dispense line's columns start right after the 25 order columns.
			index=25;
			orderToExtemp.setDispenseNormal(new DispenseNormal());
			orderToExtemp.getDispenseNormal().setDisp_normal_seqno(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().setDisp_seq(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().setDrug_seqno(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().setOrd_txn_number(obj[index++].toString());
			orderToExtemp.getDispenseNormal().setDispensed_qty(Double.parseDouble(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().setDispense_status(obj[index++].toString());
			orderToExtemp.getDispenseNormal().setFreshly_prepare_yn(obj[index++].toString());
			// Date columns are cast, not parsed, so the driver must return a java.util.Date
			// subtype such as a timestamp, or null.
			orderToExtemp.getDispenseNormal().setDuration_start((Date) obj[index++]);
			orderToExtemp.getDispenseNormal().setDuration_end((Date) obj[index++]);
			orderToExtemp.getDispenseNormal().setDispensing_remarks(obj[index++].toString());
			orderToExtemp.getDispenseNormal().setActive_flag(obj[index++].toString());
			orderToExtemp.getDispenseNormal().setOrder_normal_seqno(Integer.parseInt(obj[index++].toString()));
			// obj[index++] tests the column and moves the cursor; obj[index-1] then reads the same
			// column. For example, at index 37 it tests obj[37], sets index to 38 and parses
			// obj[37]. A null gives 0.
			orderToExtemp.getDispenseNormal().setFreqSeqno(obj[index++]!=null ? Integer.parseInt(obj[index-1].toString()): 0);
			orderToExtemp.getDispenseNormal().setBalQty(obj[index++]!=null ? Integer.parseInt(obj[index-1].toString()): 0);
			orderToExtemp.getDispenseNormal().setAllocationQty(obj[index++]!=null ? Integer.parseInt(obj[index-1].toString()): 0);

			// 25 + 15 = 40, so this reset equals where the cursor already stands. It pins the
			// route block even if the dispense block above changes.
			index=40;
			orderToExtemp.getDispenseNormal().setDrugRoute(new DrugRoute());
			orderToExtemp.getDispenseNormal().getDrugRoute().setRoute_seqno(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getDrugRoute().setRoute_code_seqn(Integer.parseInt(obj[index++].toString()));

			index=42;
			// Order line columns from 42 are read without null checks, so a missing
			// ph_order_normal_drugs row, which the left join would return as nulls, cannot be
			// mapped.
			orderToExtemp.getDispenseNormal().setOrderNormalDrug(new OrderNormalDrug());
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setOrder_normal_seqno(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setOrder_seqno(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setDosage(Double.parseDouble(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setDuration(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setOrder_qty(Double.parseDouble(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setStart_date_time((Date) obj[index++]);
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setEnd_date_time((Date) obj[index++]);
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setOwn_medication(obj[index++].toString());
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setDrug_remarks(obj[index++].toString());
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setDrug_route_seqno(Integer.parseInt(obj[index++].toString()));

			//DrugSeqNo
			index=52;
			// This part of the order line continues at 52 and ends at 66; columns 67 and 68 are
			// not read.
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setDrug(new Drug());
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().getDrug().setDrug_seqno(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setDuration_code(obj[index++].toString());
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setOrder_status(obj[index++].toString());
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setFreq_seqno(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setPatient_seqno(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setVisit_seqno(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setUom_seqno(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setDosage_seqno(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setDispense_location_seqno(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setDispensed_qty(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setDispensed_uom_seqno(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setDrug_ind_seq_no(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setDosage_unit(obj[index++].toString());
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setWard_stock(obj[index++].toString());
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setActiveFlag(obj[index++].toString());
			orderToExtemp.getDispenseNormal().getOrderNormalDrug().setTotal_order_uom_seqno(obj[index++].toString());

			// Every frequency field is null-guarded because the frequency join may find no row. A
			// missing frequency becomes id 0 and empty strings.
			index=69;
			orderToExtemp.getDispenseNormal().setDrugFrequency(new DrugFrequency());
			orderToExtemp.getDispenseNormal().getDrugFrequency().setFrequency(new Frequency());
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setFreq_seqno(obj[index++]!=null ?Integer.parseInt(obj[index-1].toString()): 0);
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setFreq_code(obj[index++]!=null ? obj[index-1].toString():"");
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setFreq_desc(obj[index++]!=null ? obj[index-1].toString():"");
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setFreq_local_desc(obj[index++]!=null ? obj[index-1].toString():"");
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setType(obj[index++]!=null ? obj[index-1].toString():"");
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setNoofadmin(obj[index++]!=null ? Integer.parseInt(obj[index-1].toString()):0);
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setNoofadmin_duration_type(obj[index++]!=null ? obj[index-1].toString():"");
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setInterval_value(obj[index++]!=null ? Integer.parseInt(obj[index-1].toString()):0);
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setInterval_duration_type(obj[index++]!=null ? obj[index-1].toString():"");
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setScheduled_yn(obj[index++]!=null ? obj[index-1].toString():"");
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setFreq_status(obj[index++]!=null ? obj[index-1].toString():"");
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setFreq_english_desc(obj[index++]!=null ? obj[index-1].toString():"");
			
			// Seven weekday flags and mar_type take columns 81 to 88, ending just before the
			// vehicle unit.
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setSunday_yn(obj[index++]!=null ? obj[index-1].toString():"");
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setMonday_yn(obj[index++]!=null ? obj[index-1].toString():"");
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setTuesday_yn(obj[index++]!=null ? obj[index-1].toString():"");
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setWednesday_yn(obj[index++]!=null ? obj[index-1].toString():"");
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setThursday_yn(obj[index++]!=null ? obj[index-1].toString():"");
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setFriday_yn(obj[index++]!=null ? obj[index-1].toString():"");
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setSaturday_yn(obj[index++]!=null ? obj[index-1].toString():"");
			orderToExtemp.getDispenseNormal().getDrugFrequency().getFrequency().setMar_type(obj[index++]!=null ? obj[index-1].toString():"");

			//vehicleUoms
			index=89;
			// The vehicle unit's four columns are read without null checks, so the order row must
			// point at an existing ph_uoms row.
			orderToExtemp.setVehicleUom(new Uom());
			orderToExtemp.getVehicleUom().setUom_seqno(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getVehicleUom().setUom_abbreviation(obj[index++].toString());
			orderToExtemp.getVehicleUom().setUom_desc(obj[index++].toString());
			orderToExtemp.getVehicleUom().setUom_local_desc(obj[index++].toString());

			index=93;
			orderToExtemp.setDrugExtemp(new DrugExtemp());
			
			// The preparation and drug ids are copied from fields already parsed, not read again
			// from the row.
			orderToExtemp.getDrugExtemp().setDrug_extemp_seqno(orderToExtemp.getDrug_extemp_seqno());
			orderToExtemp.getDrugExtemp().setDrug_seqno(orderToExtemp.getDispenseNormal().getDrug_seqno());
			orderToExtemp.getDrugExtemp().setPrep_name(obj[index++].toString());
			orderToExtemp.getDrugExtemp().setCode_suffix(obj[index++].toString());
			orderToExtemp.getDrugExtemp().setProcedures_phar(obj[index++].toString());
			orderToExtemp.getDrugExtemp().setStorage_local(obj[index++].toString());
			orderToExtemp.getDrugExtemp().setStorage_condition(obj[index++].toString());
			orderToExtemp.getDrugExtemp().setReferences_formula(obj[index++].toString());
			orderToExtemp.getDrugExtemp().setVehicle(obj[index++].toString());
			// These four switch to pre-increment and read obj[index] before advancing. add_item1
			// reads 100, then ++index gives 101, 102 and 103, and the cursor stops at 103. That is
			// why the next block resets to 104. Null items become empty strings.
			orderToExtemp.getDrugExtemp().setAdd_item1(obj[index]!=null ? obj[index].toString():"");
			orderToExtemp.getDrugExtemp().setAdd_item2(obj[++index]!=null ? obj[index].toString():"");
			orderToExtemp.getDrugExtemp().setAdd_item3(obj[++index]!=null ? obj[index].toString():"");
			orderToExtemp.getDrugExtemp().setAdd_item4(obj[++index]!=null ? obj[index].toString():"");

			//drug name and quantity uom
			index=104;
			// The drug id comes from the dispense line via the preparation object. The name,
			// quantity unit id and unit description come from columns 104 to 106.
			orderToExtemp.getDispenseNormal().setDrug(new Drug());
			orderToExtemp.getDispenseNormal().getDrug().setDrug_seqno(orderToExtemp.getDrugExtemp().getDrug_seqno());
			orderToExtemp.getDispenseNormal().getDrug().setDrug_name(obj[index++].toString());
			orderToExtemp.getDispenseNormal().getDrug().setQuantityUom(new Uom());
			orderToExtemp.getDispenseNormal().getDrug().getQuantityUom().setUom_seqno(Integer.parseInt(obj[index++].toString()));
			orderToExtemp.getDispenseNormal().getDrug().getQuantityUom().setUom_desc(obj[index++].toString());

		}

		// When nothing matches, an empty OrderToExtemp is returned and none of its nested objects
		// are created.
		return orderToExtemp;
	}

	/**
	 * Loads one admin route by id, mapping select * columns 0 to 6 by position. Unlike the other
	 * readers it returns null when no row matches. With several rows, the last one wins.
	 */
	@Override
	public AdminRoute getAdminRoute(Integer routeSeqno) {


		String query = "select * from ph_admin_routes where route_seqno ='"+routeSeqno+"' ";			
		List rs = getResultSet(query);
		System.out.println("Select Query for ph_admin_routes -->"+query);

		AdminRoute adminRoute = null;

		for (int i = 0; i < rs.size(); i++) {

			Object[] obj = (Object[]) rs.get(i);

			adminRoute = new AdminRoute();
			adminRoute.setRoute_seqno(Integer.parseInt(obj[0].toString()));
			adminRoute.setRoute_code(obj[1].toString());
			adminRoute.setRoute_desc(obj[2].toString());
			adminRoute.setRoute_local_desc(obj[3].toString());
			// Only the status column is null-guarded. The two factor columns must hold whole
			// numbers, since they are parsed with Integer.parseInt.
			adminRoute.setRoute_status(obj[4]!=null ? obj[4].toString():"");
			adminRoute.setAdministration_factor(Integer.parseInt(obj[5].toString()));
			adminRoute.setRoute_factor(Integer.parseInt(obj[6].toString()));

		}
		return adminRoute;
	
	}

}
