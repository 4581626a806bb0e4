/*
 * Reads drug master data and its linked lookup tables (units of measure, frequencies, dispense
 * units, routes, indications, labels, locations) by building SQL text and running it through two
 * query helpers inherited from BasicDao. getResultSet returns a List whose elements are single
 * values for one-column queries and Object[] rows otherwise, while getResultSetAsList returns a
 * JDBC ResultSet that is walked with next(). Before concatenation, name and description arguments
 * have each single quote doubled so the value stays inside its SQL string literal. Single-object
 * lookups start from a default bean and overwrite it row by row, so the last row wins and a query
 * with no rows leaves the defaults. List lookups return JavaFX ObservableLists for binding to
 * controls.
 */
package my.com.dalvofen.bcp.dao.impl;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseUom;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.Indication;
import my.com.dalvofen.bcp.bean.LabelText;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.DrugDao;

/**
 * Declares no fields; each method builds its own query string and result object, so the methods do
 * not depend on one another's results.
 */
public class DrugDaoImpl extends BasicDao implements DrugDao {

	/**
	 * Returns the first row's value as text, or null when no row matches or the value is null; the
	 * size check runs first so an empty list never reaches get(0).
	 */
	@Override
	public String getDrugNameBySeqNo(Integer drugSeqNo){
		String drugName = "select drug_name from ph_drugs where  drug_seqno='"+drugSeqNo+"'";
		List list = getResultSet(drugName);
		return list.size()>0 && list.get(0)!=null ? list.get(0).toString() : null;
	}
	
	/**
	 * Combines two joins with union all: one reaches the unit through strength_uom_seqno, the
	 * other through quantity_uom_seqno. A drug with strength in mg and quantity in tablets yields
	 * both units, and a drug whose two columns point at the same unit lists it twice.
	 */
	@Override
	public ObservableList<Uom> getUomListForParticularDrug(Integer drugSeqNo){
		List list = new ArrayList();
		String uomDesc="select uom_seqno,uom_abbreviation from ph_drugs drug inner join ph_uoms uom on uom.uom_seqno=drug.strength_uom_seqno where drug_seqno='"+drugSeqNo+"'"+
				"union all "+
				"select uom_seqno,uom_abbreviation from ph_drugs drug inner join ph_uoms uom on uom.uom_seqno=drug.quantity_uom_seqno where drug_seqno='"+drugSeqNo+"'";
		System.out.println(uomDesc);
		ResultSet rs = getResultSetAsList(uomDesc);
		try{
			while (rs.next()) {
				// uom_seqno is read as a string and parsed, so a null or non-numeric value throws
				// inside the try; the catch prints it and the list keeps the units added before
				// that row.
				Uom uom = new Uom(Integer.parseInt(rs.getString("uom_seqno")),rs.getString("uom_abbreviation"));
				list.add(uom);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// The list is wrapped even when empty or partly filled, so callers get an ObservableList
		// rather than null.
		ObservableList<Uom> obserbList = FXCollections.observableArrayList(list);
		return obserbList;
	}
	
	
	/**
	 * Same row handling as the two-unit lookup above, but only units reached through
	 * quantity_uom_seqno are returned.
	 */
	@Override
	public ObservableList<Uom> getUomListForParticularDrugFractionDoseN(Integer drugSeqNo){
		List list = new ArrayList();
		String uomDesc="select uom_seqno,uom_abbreviation from ph_drugs drug inner join ph_uoms uom on uom.uom_seqno=drug.quantity_uom_seqno where drug_seqno='"+drugSeqNo+"'";
		System.out.println(uomDesc);
		ResultSet rs = getResultSetAsList(uomDesc);
		try{
			while (rs.next()) {
				Uom uom = new Uom(Integer.parseInt(rs.getString("uom_seqno")),rs.getString("uom_abbreviation"));
				list.add(uom);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		ObservableList<Uom> obserbList = FXCollections.observableArrayList(list);
		return obserbList;
	}
	
	
	
	//for fraction dose Y
	@Override
	public ObservableList<Uom> getUomListForParticularDrug(Integer drugSeqNo,String fractionDose) {
		// fractionDose must be non-null because equals is called on it. With 'Y', both strength
		// and quantity units are loaded. The quantity-unit block below runs for 'N', for a 'Y'
		// call that added nothing, and for any other value such as 'X', where the first block is
		// skipped and the list is empty.
		List list = new ArrayList();
		if(fractionDose.equals("Y")){
		String uomDesc="select uom_seqno,uom_abbreviation from ph_drugs drug inner join ph_uoms uom on uom.uom_seqno=drug.strength_uom_seqno where drug_seqno='"+drugSeqNo+"'"+
				"union all "+
				"select uom_seqno,uom_abbreviation from ph_drugs drug inner join ph_uoms uom on uom.uom_seqno=drug.quantity_uom_seqno where drug_seqno='"+drugSeqNo+"'";
		System.out.println(uomDesc);
		ResultSet rs = getResultSetAsList(uomDesc);
		try{
			while (rs.next()) {
				Uom uom = new Uom(Integer.parseInt(rs.getString("uom_seqno")),rs.getString("uom_abbreviation"));
				list.add(uom);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		}
		//for fraction dose N 
		if(list==null || list.size()==0 || fractionDose.equals("N")){
			// The list is empty whenever this block starts, because it runs only for 'N' or when
			// the 'Y' block added nothing, so the result is exactly the quantity units.
			String uomDesc="select uom_seqno,uom_abbreviation from ph_drugs drug inner join ph_uoms uom on uom.uom_seqno=drug.quantity_uom_seqno where drug_seqno='"+drugSeqNo+"' ";
			System.out.println(uomDesc);
			ResultSet rs = getResultSetAsList(uomDesc);
			try{
				while (rs.next()) {
					Uom uom = new Uom(Integer.parseInt(rs.getString("uom_seqno")),rs.getString("uom_abbreviation"));
					list.add(uom);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		ObservableList<Uom> obserbList = FXCollections.observableArrayList(list);
		return obserbList;
	}
	
	
	
	
	/**
	 * Only frequencies active in both the master table and the drug link (active_flag 'A') are
	 * returned, each tagged with the first character of its defaultfrequency_yn flag. A null flag
	 * makes charAt throw; the catch then ends the loop with the frequencies read so far.
	 */
	@Override
	public ObservableList<Frequency> getFreqListForParticularDrug(Integer drugSeqNo) {
		List list = new ArrayList();
		String query="select freq_desc,freq.freq_seqno,drugFreq.defaultfrequency_yn  from ph_frequencies freq inner join ph_drug_frequencies drugFreq on drugFreq.freq_seqno=freq.freq_seqno where freq.active_flag ='A' and drugFreq.active_flag ='A' and  drugFreq.drug_seqno='"+drugSeqNo+"'";
		ResultSet rs = getResultSetAsList(query);
		try{
			while (rs.next()) {
				Frequency freq = new Frequency(Integer.parseInt(rs.getString("freq_seqno")),rs.getString("freq_desc"),rs.getString("defaultfrequency_yn").charAt(0));
				list.add(freq);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		ObservableList<Frequency> obserbList = FXCollections.observableArrayList(list);
		return obserbList;
	}
	
	
	/**
	 * Returns every dispense unit row for the drug, with no active filter. The default flag is
	 * passed through as the whole string, whereas frequencies keep only its first character.
	 */
	@Override
	public ObservableList<DispenseUom> getDispenseUomListForParticularDrug(Integer drugSeqNo) {
		List list = new ArrayList();
		String query="select disp_uom_desc,disp_uom_seqno,def_disp_uom_yn from ph_dispense_uoms where drug_seqno='"+drugSeqNo+"'";
		ResultSet rs = getResultSetAsList(query);
		try{
			while (rs.next()) {
				DispenseUom dispenseUom = new DispenseUom(Integer.parseInt(rs.getString("disp_uom_seqno")),rs.getString("disp_uom_desc"),rs.getString("def_disp_uom_yn"));
				list.add(dispenseUom);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		ObservableList<DispenseUom> obserbList = FXCollections.observableArrayList(list);
		return obserbList;
	}
	
	/**
	 * Selects only the drug_name column for the five rows with the highest drug_seqno, so each
	 * element comes from that single column.
	 */
	@Override
	public List<Drug> getAllDrugInfo() {
		List list;
		String query = "select drug_name from ph_drugs order by drug_seqno desc limit 5";
		 list = getResultSet(query);
		return list;
	}
	/**
	 * drugName must be non-null. The match is case-insensitive because upper is applied to both
	 * sides, so 'paracetamol' and 'PARACETAMOL' find the same rows. The result lists the matching
	 * drug_seqno values and is empty when none match.
	 */
	@Override
	public List getDrugByName(String drugName) {
		List list;
		// Doubling turns Child's Syrup into Child''s Syrup, which SQL reads back as Child's Syrup
		// inside the quoted literal.
		if(drugName.contains("'")){
			drugName = drugName.replace("'", "''");
		}
		String query = "select drug_seqno from ph_drugs where upper(drug_name)=upper('"
				+ drugName + "')";
		list =getResultSet(query);
		return list;
	}
	
	
	/**
	 * Finds the other active drugs that share the generic_name_seqno of the named active drug,
	 * excluding the named drug itself. The subquery must yield at most one row. If the name
	 * matches no active drug, the outer comparison is against null and nothing is returned.
	 */
	@Override
	public ObservableList<Drug> getAltDrugByName(String drugName) {
		List list = new ArrayList();
		if (drugName.contains("'")) {
			drugName = drugName.replace("'", "''");
		}
		String query = "select drug_seqno,drug_name from ph_drugs where generic_name_seqno=(select generic_name_seqno from ph_drugs where drug_name='"+ drugName + "' and active_flag='A')"
				+" and drug_name!='"+drugName+"' and active_flag='A'";
		ResultSet rs = getResultSetAsList(query);
		try {
			while (rs.next()) {
				Drug drug = new Drug(rs.getInt("drug_seqno"),rs.getString("drug_name"));
				list.add(drug);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ObservableList<Drug> obserbList = FXCollections.observableArrayList(list);
		return obserbList;
	}
	
	
	
	/**
	 * Same lookup as getAltDrugByName, with a blank entry placed in front of the results.
	 */
	@Override
	public ObservableList<Drug> getAltDrugByNameWithBlank(String drugName) {
		List list = new ArrayList();
		if (drugName.contains("'")) {
			drugName = drugName.replace("'", "''");
		}
		String query = "select drug_seqno,drug_name from ph_drugs where generic_name_seqno=(select generic_name_seqno from ph_drugs where drug_name='"+ drugName + "' and active_flag='A')"
				+" and drug_name!='"+drugName+"' and active_flag='A' ";
		ResultSet rs = getResultSetAsList(query);
		try {
			// The empty string is added before the loop, so it is element 0 even when the query
			// returns no rows or fails. The list therefore holds a String ahead of the Drug
			// objects.
			list.add("");
			while (rs.next()) {
				Drug drug = new Drug(rs.getInt("drug_seqno"),rs.getString("drug_name"));
				list.add(drug);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ObservableList<Drug> obserbList = FXCollections.observableArrayList(list);
		return obserbList;
	}
	

	/**
	 * Returns routes active in both the drug link and the route master. A null default_route
	 * becomes a space character instead of failing, so routes without a default marker are still
	 * listed.
	 */
	@Override
	public ObservableList<AdminRoute> getRoutedesc(Integer drugSeqNo) {
		List list = new ArrayList();
		String query="select drugRoute.route_code_seqno,route_desc,drugRoute.default_route from ph_drug_routes drugRoute inner join ph_admin_routes admin on drugRoute.route_code_seqno=admin.route_seqno  where drug_seqno='"+drugSeqNo+"' and drugRoute.active_flag ='A' and admin.active_flag ='A'";
		ResultSet rs = getResultSetAsList(query);
		try{
			while (rs.next()) {
				AdminRoute adminRoute = new AdminRoute(Integer.parseInt(rs.getString("route_code_seqno")),rs.getString("route_desc"),rs.getString("default_route")!=null ? rs.getString("default_route").charAt(0):' ');
				list.add(adminRoute);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		ObservableList<AdminRoute> obserbList = FXCollections.observableArrayList(list);
		return obserbList;
	}
	
	
	/**
	 * Reads every indication linked to the drug, including indication_local, but keeps only those
	 * whose default flag is 'Y'. For example, rows flagged Y, N, Y give a two-element list.
	 */
	@Override
	public ObservableList<Indication> getindicationDesc(Integer drugSeqNo) {
		List list = new ArrayList();
		String query="select drugindi.indication_seqno,indication_desc ,drugindi.default_yn,indi.indication_local from ph_drug_indications drugindi  inner join ph_indications indi on drugindi.indication_seqno=indi.indication_seqno where drug_seqno='"+drugSeqNo+"'";
		ResultSet rs = getResultSetAsList(query);
		try{
			while (rs.next()) {
				Indication indication = new Indication(Integer.parseInt(rs.getString("indication_seqno")),rs.getString("indication_desc"),rs.getString("indication_local"),rs.getString("default_yn").charAt(0));
				if(indication.getDrug_indication_default_yn().equals('Y')){
					list.add(indication);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		ObservableList<Indication> obserbList = FXCollections.observableArrayList(list);
		return obserbList;
	}
	
	/**
	 * Wraps the raw single-column result, so the list holds combination_drug_yn values rather than
	 * a boolean and is empty when the drug is absent. The ArrayList assigned first is replaced by
	 * the query result.
	 */
	@Override
	public ObservableList CheckDrugHavingCombinationDrug(Integer drugSeqNo){
		List list = new ArrayList();
		String query="select combination_drug_yn from ph_drugs where drug_seqno='"+drugSeqNo+"'";
		list = getResultSet(query);
		ObservableList obserbList = FXCollections.observableArrayList(list);
		return obserbList;
	}
	
	/**
	 * Joins the route master with the drug's route links, so a description yields a seqno only
	 * when that route is linked to the given drug. Both arguments get their quotes doubled; a null
	 * argument is concatenated as the text null.
	 */
	@Override
	public List getRouteSeqno(String route_desc,String drugSeqno){
		List list;
		if(route_desc!=null){
			route_desc = route_desc.replace("'", "''");
		}
		if(drugSeqno!=null){
			drugSeqno = drugSeqno.replace("'", "''");
		}
		String query="select a.route_seqno from ph_admin_routes a,ph_drug_routes b where a.route_desc ='"+route_desc+"' and a.route_seqno=b.route_code_seqno and b.drug_seqno='"+drugSeqno+"'";
		list = getResultSet(query);
		return list;
	}
	
	/**
	 * Looks up by exact description across all indications, with no drug or active filter, and
	 * returns every matching indication_seqno.
	 */
	@Override
	public List getIndicationSeqno(String indication_desc){
		List list;
		if(indication_desc!=null){
			indication_desc = indication_desc.replace("'", "''");
		}
		String query="select indication_seqno from ph_indications  where indication_desc='"+indication_desc+"'";
		list = getResultSet(query);
		return list;
	}
	
	/**
	 * Returns 0 when no unit has this abbreviation. With several matches, only the first row's
	 * seqno is used.
	 */
	@Override
	public Integer getUomSeqno(String uomDesc){
		Uom uom = new Uom();
		if(uomDesc!=null){
			uomDesc = uomDesc.replace("'", "''");
		}
		String query ="select uom_seqno from ph_uoms where uom_abbreviation='"+uomDesc+"'";
		List list = getResultSet(query);
		return list.size()!=0?Integer.parseInt(list.get(0).toString()):0;
	}
	
	
	/**
	 * Matches the argument against freq_desc exactly and returns the first row's freq_seqno, or 0
	 * when none match, so callers must treat 0 as not found.
	 */
	@Override
	public Integer getFreqSeqno(String freqCode){
		Uom uom = new Uom();
		if(freqCode!=null){
			freqCode = freqCode.replace("'", "''");
		}
		String query ="select freq_seqno from ph_frequencies where freq_desc='"+freqCode+"'";
		List list = getResultSet(query);
		int value = list.size()>0 ? Integer.parseInt(list.get(0).toString()):0;
		return value ;
	}
	
	
	/**
	 * Uses the same first-row-or-0 pattern as getUomSeqno, keyed on disp_uom_desc with no drug
	 * filter. Two drugs with the same description therefore resolve to whichever row comes first.
	 */
	@Override
	public Integer getDispenseUomSeqno(String DispUomDesc){
	DispenseUom dispenseUom = new DispenseUom();
	if(DispUomDesc!=null){
		DispUomDesc = DispUomDesc.replace("'", "''");
	}
	String query="select disp_uom_seqno from ph_dispense_uoms where disp_uom_desc='"+DispUomDesc+"'";
	List list = getResultSet(query);
	return list.size()>0 ? Integer.parseInt(list.get(0).toString()):0;
	}
	
	
	/**
	 * Resolves a location description to loc_setup_seqno, or 0 if it is absent; only the first
	 * match counts.
	 */
	@Override
	public Integer getDispenseLocationSeqNo(String locationDesc){
		LocationSetup locationSetup = new LocationSetup();
		if(locationDesc!=null){
			locationDesc = locationDesc.replace("'", "''");
		}
		String query="select loc_setup_seqno from ph_location_setup where  description='"+locationDesc+"'";
		List list = getResultSet(query);
		return list.size()>0 ? Integer.parseInt(list.get(0).toString()):0;
	}
	
	/**
	 * Only order_normal_seqno is read from the argument. A fresh OrderNormalDrug carrying the
	 * dispense location and order seqnos is built for each row, and the first one is returned. The
	 * result is null when no bean was built, whether because there were no rows or because parsing
	 * failed first (the catch prints the error and falls through).
	 */
	@Override
	public OrderNormalDrug getDispenseLocationSeqNoByOrderNormal(OrderNormalDrug orderNormal){
		List<OrderNormalDrug> list = new ArrayList<OrderNormalDrug>(0);
		try{
			String query="select dispense_location_seqno,order_seqno from ph_order_normal_drugs where   order_normal_seqno='"+orderNormal.getOrder_normal_seqno()+"'";
			List rs = getResultSet(query);
			for (int i = 0; i < rs.size(); i++) {
				Object[] obj = (Object[]) rs.get(i);
				OrderNormalDrug order = new OrderNormalDrug();
				// A null dispense_location_seqno makes toString throw, which ends the loop in the
				// catch.
				order.setDispense_location_seqno(Integer.parseInt(obj[0].toString()));
				order.setOrder_seqno(Integer.parseInt(obj[1].toString()));
				list.add(order);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return list.size() > 0 ? list.get(0) : null;
	}
	
	
	/**
	 * The Uom and SKU Uom beans are attached first so the row loop can set fields on them
	 * directly. The strength unit comes through a left join, so a drug without one still returns,
	 * with an empty abbreviation. The SKU unit comes through an inner join, so a drug lacking it
	 * returns this default Drug with no database values.
	 */
	@Override
	public Drug getDrugBySeqNo(Integer drugSeqNo){
		Drug drug = new Drug();
		drug.setUom(new Uom());
		drug.setSkuuom(new Uom());
		String query="select drug_name,drug_code,strength,manufactured_item,strength_uom_seqno,quantity_uom_seqno,uom.uom_abbreviation,sku_uom_seqno,skuuom.uom_abbreviation,dosage_form_seqno from ph_drugs drug left join ph_uoms uom on uom.uom_seqno=drug.strength_uom_seqno inner join ph_uoms skuuom on drug.sku_uom_seqno=skuuom.uom_seqno where  drug_seqno='"+drugSeqNo+"'";
		List rs = getResultSet(query);
		for (int i = 0; i < rs.size(); i++) {
			Object[] obj = (Object[]) rs.get(i);
			drug.setDrug_name(obj[0].toString());
			drug.setDrug_code(obj[1].toString());
			// Nullable numeric columns fall back to 0.0 or 0. For example, a drug with no strength
			// gets strength 0.0 and strength_uom_seqno 0.
			drug.setStrength(obj[2] != null ? Double.parseDouble(obj[2].toString()) : 0.0);
			drug.setManufactured_item(obj[3].toString());
			drug.setStrength_uom_seqno(obj[4] != null ? Integer.parseInt(obj[4].toString()) : 0);
			drug.setQuantity_uom_seqno(obj[5] != null ? Integer.parseInt(obj[5].toString()) : 0);
			drug.getUom().setUom_abbreviation(obj[6]!=null ? obj[6].toString() : "");
			drug.getSkuuom().setUom_seqno(obj[7]!=null ? Integer.parseInt(obj[7].toString()) : 0);
			drug.getSkuuom().setUom_abbreviation(obj[8]!=null ? obj[8].toString() : "");
			drug.setDosage_form_seqno(obj[9] != null ? Integer.parseInt(obj[9].toString()) : 0);
		}
		return drug;
	}
	
	
	/**
	 * Unlike the per-drug unit lookups, this puts uom_desc rather than the abbreviation into each
	 * Uom and lists every unit with no active filter.
	 */
	@Override
	public ObservableList<Uom> getAllUom(){
		List list = new ArrayList();
		String query="select uom_seqno,uom_desc from ph_uoms";
		ResultSet rs = getResultSetAsList(query);
		try{
			while (rs.next()) {
				Uom uom = new Uom(Integer.parseInt(rs.getString("uom_seqno")),rs.getString("uom_desc"));
				list.add(uom);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		ObservableList<Uom> obserbList = FXCollections.observableArrayList(list);
		return obserbList;
	}
	
	
	/**
	 * Returns true only when the first manufactured_item value equals the string "Y"; no row, or
	 * any other value, gives false.
	 */
	@Override
	public boolean checkCompoundedItemOrNot(Integer drugSeqno){
		String query="select manufactured_item from ph_drugs where drug_seqno='"+drugSeqno+"'";
		List list=getResultSet(query);
		if(list.size()==0)
			return false;
		else if(list.get(0).equals("Y"))
			return true;
			return false;
	}
	
	//for drug taper up and taper down validation
	
	@Override
	public boolean checkTaperUpTaperDownYN(Integer drugSeqno){
		// Both flags default to empty strings, so a missing drug gives false. With several rows,
		// the last row's values decide. For example, Y and Y gives true, while Y and N gives
		// false.
		String taperUpYN="";
		String taperDown="";
		String query="SELECT TAPER_UP_YN,TAPER_DOWN_YN FROM PH_DRUGS  WHERE DRUG_SEQNO='"+drugSeqno+"' ";
		List list=getResultSet(query);
		for (int i = 0; i < list.size(); i++) {
			Object[] obj = (Object[]) list.get(i);
			taperUpYN=obj[0].toString();
			taperDown=obj[1].toString();
		}
		if((!taperUpYN.isEmpty() && !taperDown.isEmpty()) && (taperUpYN.equals("Y") && taperDown.equals("Y"))){
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * Returns the strength unit's uom_desc for every drug with this name, compared without the
	 * upper() that getDrugByName uses. drugName must be non-null, and the query is printed to
	 * standard output.
	 */
	@Override
	public List getUOMDescByDrugName(String drugName){
		List list;
		if(drugName.contains("'")){
			drugName = drugName.replace("'", "''");
		}
		String query="select uom_desc from ph_drugs drug inner join ph_uoms uom on uom.uom_seqno=drug.strength_uom_seqno where drug_name='"+drugName+"' ";
		System.out.println("getUOMDescByDrugName--------------->" + query);
		list = getResultSet(query);
		return list;
	}
	
	
/**
 * drugName must be non-null. Rows survive the inner joins only where the drug has a default
 * frequency and all three units (SKU, strength, quantity); otherwise the Drug holds just the empty
 * Frequency and Uom beans. The SKU unit fills getUom, and each unit supplies both description and
 * abbreviation. With more than one default frequency, the last row read wins.
 */
@Override
public Drug getDrugByDrugName(String drugName){
	Drug drug = new Drug();
	drug.setFrequency(new Frequency());
	drug.setUom(new Uom());
	drug.setStrengthUom(new Uom());
	drug.setQuantityUom(new Uom());
		if(drugName.contains("'")){
			drugName = drugName.replace("'", "''");
		}
		String query="select drug.drug_seqno,drug.drug_name,drug.strength,drug.quantity,drug.conversion_factor,drug.fraction_dose_yn,drug.fraction_dose_roundup_yn,freq.noofadmin,freq.interval_value,uom.uom_desc,suom.uom_desc,quom.uom_desc,uom.uom_abbreviation,suom.uom_abbreviation,quom.uom_abbreviation,freq.interval_duration_type,drug.split_dose_yn from  ph_drugs drug inner join ph_drug_frequencies  drugfreq on drug.drug_seqno=drugfreq.drug_seqno inner join ph_uoms uom on drug.sku_uom_seqno=uom.uom_seqno inner join ph_frequencies freq on drugfreq.freq_seqno=freq.freq_seqno inner join  ph_uoms suom on drug.strength_uom_seqno=suom.uom_seqno inner join  ph_uoms quom on drug.quantity_uom_seqno=quom.uom_seqno where  drug.drug_name='"+drugName+"' and drugfreq.defaultfrequency_yn='Y'";
		List rs = getResultSet(query);
		for (int i = 0; i < rs.size(); i++) {
			Object[] obj = (Object[]) rs.get(i);
			drug.setDrug_seqno(Integer.parseInt(obj[0].toString()));
			drug.setDrug_name(obj[1].toString());
			drug.setStrength(obj[2]!=null ? Double.parseDouble(obj[2].toString()): 0);
			// Only strength may be null here; the remaining columns are expected to be filled,
			// because a null one makes toString throw a NullPointerException out of the method.
			drug.setQuantity(Double.parseDouble(obj[3].toString()));
			drug.setConversion_factor(Integer.parseInt(obj[4].toString()));
			drug.setFraction_dose_yn(obj[5].toString());
			drug.setFraction_dose_roundup_yn(obj[6].toString());
			drug.getFrequency().setNoofadmin(Double.parseDouble(obj[7].toString()));
			drug.getFrequency().setInterval_value(Double.parseDouble(obj[8].toString()));
			drug.getUom().setUom_desc(obj[9].toString());
			drug.getStrengthUom().setUom_desc(obj[10].toString());
			drug.getQuantityUom().setUom_desc(obj[11].toString());
			drug.getUom().setUom_abbreviation(obj[12].toString());
			drug.getStrengthUom().setUom_abbreviation(obj[13].toString());
			drug.getQuantityUom().setUom_abbreviation(obj[14].toString());
			drug.getFrequency().setInterval_duration_type(obj[15].toString());
			drug.setSplit_dose_yn(obj[16].toString());
		}
	return drug;
}

/**
 * Matches case-insensitively like getDrugByName, but a null name is accepted and becomes the text
 * null in the query. Returns the allow_duplicate_order values of the matching drugs.
 */
@Override
public List getAllowDuplicateByDrugName(String drugName){
	List list;
	if(drugName!=null){
		drugName = drugName.replace("'", "''");
	}
    String query="select allow_duplicate_order from ph_drugs where upper(drug_name)=upper('"
			+ drugName + "')";
	list = getResultSet(query);
	return list;
}

/**
 * The left join keeps the drug row even without a cautionary label, so an existing drug with no
 * label yields a list holding null, while an unknown seqno yields an empty list.
 */
@Override
public List getCautionaryByDrugSeqno(Integer drug_seqno){
	List list;
	String query="select cautionary.desc_english as cautionary from ph_drugs drug Left join ph_labels cautionary on cautionary.label_seqno=drug.cautionary_seqno where drug_seqno='"+drug_seqno+"'";
	list = getResultSet(query);
	return list;
}
/**
 * Follows the cautionary lookup, going through instruction_seqno instead.
 */
@Override
public List getInstructionByDrugSeqno(Integer drug_seqno){
	List list;
	String query="select instruction.desc_english as instruction from ph_drugs drug Left join ph_labels instruction on instruction.label_seqno=drug.instruction_seqno where drug_seqno='"+drug_seqno+"'";
	list = getResultSet(query);
	return list;
}
/**
 * Follows the cautionary lookup, going through special_instruction_seqno instead.
 */
@Override
public List getSpecInstructionByDrugSeqno(Integer drug_seqno){
	List list;
	String query="select specialinstruction.desc_english as specialinstruction from ph_drugs drug Left join ph_labels specialinstruction on specialinstruction.label_seqno=drug.special_instruction_seqno where drug_seqno='"+drug_seqno+"'";
	list = getResultSet(query);
	return list;
}

/**
 * Requires a default frequency row because of the inner joins, while the three label texts come
 * through left joins and become empty strings when absent. The label beans are attached first so
 * the loop can fill them, and the last row wins.
 */
@Override
public Drug getDrugByDrugSeqnoForDispLabel(int drugSeqno){
	Drug drug = new Drug();
	drug.setFrequency(new Frequency());
	drug.setCautionaryLabel(new LabelText());
	drug.setInstructionLabel(new LabelText());
	drug.setSpecialInstructionLabel(new LabelText());
		String query="select drug.label,drug.drug_price,drug.prn_qty_yn,cautionary.desc_english as cautionary,instruction.desc_english as instruction,specialinstruction.desc_english as specialinstruction,drug.quantity,freq.freq_english_desc from  ph_drugs drug inner join ph_drug_frequencies  drugfreq on drug.drug_seqno=drugfreq.drug_seqno inner join ph_frequencies freq on drugfreq.freq_seqno=freq.freq_seqno Left join ph_labels specialinstruction on specialinstruction.label_seqno=drug.special_instruction_seqno Left join ph_labels instruction on instruction.label_seqno=drug.instruction_seqno  Left join ph_labels cautionary on cautionary.label_seqno=drug.cautionary_seqno where  drug.drug_seqno='"+drugSeqno+"' and drugfreq.defaultfrequency_yn='Y'";
		List rs = getResultSet(query);
		for (int i = 0; i < rs.size(); i++) {
			Object[] obj = (Object[]) rs.get(i);
			drug.setLabel(obj[0].toString());
			drug.setDrugPrice(obj[1].toString());
			drug.setPrn_qty_yn_label(obj[2].toString());
			drug.getCautionaryLabel().setDesc_english(obj[3]!=null ? obj[3].toString():"");
			drug.getInstructionLabel().setDesc_english(obj[4]!=null ? obj[4].toString():"");
			drug.getSpecialInstructionLabel().setDesc_english(obj[5]!=null ? obj[5].toString():"");
			drug.setQuantity(Double.parseDouble(obj[6].toString()));
			drug.getFrequency().setFreq_english_desc(obj[7].toString());
		}
	return drug;
}

/**
 * Prefers the drug's frequency whose interval_duration_type equals duration. The strength unit is
 * a left join, so drugs without one still match, while the SKU and quantity units are inner joins
 * that must exist.
 */
@Override
public Drug getDrugByDrugNameForOrderQuantity(String drugName,String duration){
	Drug drug = new Drug();
	drug.setFrequency(new Frequency());
	drug.setUom(new Uom());
	drug.setStrengthUom(new Uom());
	drug.setQuantityUom(new Uom());
	if(drugName!=null){
		drugName = drugName.replace("'", "''");
	}
	if(duration!=null){
		duration = duration.replace("'", "''");
	}
	StringBuilder query=new StringBuilder();
	query.append("select drug.drug_seqno,drug.drug_name,drug.strength,drug.quantity,drug.conversion_factor,drug.fraction_dose_yn,drug.fraction_dose_roundup_yn,freq.noofadmin,freq.interval_value,uom.uom_desc,quom.uom_desc,quom.uom_abbreviation,freq.interval_duration_type,suom.uom_desc,suom.uom_abbreviation from  ph_drugs drug inner join ph_drug_frequencies  drugfreq on drug.drug_seqno=drugfreq.drug_seqno inner join ph_uoms uom on drug.sku_uom_seqno=uom.uom_seqno "
			+" left join  ph_uoms suom on drug.strength_uom_seqno=suom.uom_seqno "
	        +" inner join ph_frequencies freq on drugfreq.freq_seqno=freq.freq_seqno inner join  ph_uoms quom on drug.quantity_uom_seqno=quom.uom_seqno where  drug.drug_name='"+drugName+"' ");
	// Because of limit 1, the loop below runs at most once per query, so the first matching row is
	// the one used.
	query.append(" and freq.interval_duration_type='"+duration+"' limit 1");
	List rs = getResultSet(query.toString());
	// no frequency with the requested duration type: take any frequency of the drug
	if(rs.isEmpty()){
		StringBuilder query1=new StringBuilder();
		query1.append("select drug.drug_seqno,drug.drug_name,drug.strength,drug.quantity,drug.conversion_factor,drug.fraction_dose_yn,drug.fraction_dose_roundup_yn,freq.noofadmin,freq.interval_value,uom.uom_desc,quom.uom_desc,quom.uom_abbreviation,freq.interval_duration_type,suom.uom_desc,suom.uom_abbreviation from  ph_drugs drug inner join ph_drug_frequencies  drugfreq on drug.drug_seqno=drugfreq.drug_seqno inner join ph_uoms uom on drug.sku_uom_seqno=uom.uom_seqno "
				+" left join  ph_uoms suom on drug.strength_uom_seqno=suom.uom_seqno "
		        +" inner join ph_frequencies freq on drugfreq.freq_seqno=freq.freq_seqno inner join  ph_uoms quom on drug.quantity_uom_seqno=quom.uom_seqno where  drug.drug_name='"+drugName+"' limit 1");
        // The fallback drops the duration filter and takes the first frequency row of any type, so
        // the returned interval_duration_type may differ from the requested one. If this query is
        // also empty, the default Drug is returned.
        rs = getResultSet(query1.toString());
	}
	for (int i = 0; i < rs.size(); i++) {
		Object[] obj = (Object[]) rs.get(i);
		drug.setDrug_seqno(Integer.parseInt(obj[0].toString()));
		drug.setDrug_name(obj[1].toString());
		drug.setStrength(obj[2]!=null ? Double.parseDouble(obj[2].toString()): 0);
		drug.setQuantity(Double.parseDouble(obj[3].toString()));
		drug.setConversion_factor(Integer.parseInt(obj[4].toString()));
		drug.setFraction_dose_yn(obj[5].toString());
		drug.setFraction_dose_roundup_yn(obj[6].toString());
		drug.getFrequency().setNoofadmin(Double.parseDouble(obj[7].toString()));
		drug.getFrequency().setInterval_value(Double.parseDouble(obj[8].toString()));
		drug.getUom().setUom_desc(obj[9].toString());
		drug.getQuantityUom().setUom_desc(obj[10].toString());
		drug.getQuantityUom().setUom_abbreviation(obj[11].toString());
		drug.getFrequency().setInterval_duration_type(obj[12].toString());
		// The strength unit columns can be null through the left join and fall back to empty
		// strings.
		drug.getStrengthUom().setUom_desc(obj[13]!=null && obj[13]!="" ? obj[13].toString():"");
		drug.getStrengthUom().setUom_abbreviation(obj[14]!=null  && obj[14]!="" ? obj[14].toString():"");
	}
return drug;
}

/**
 * Quotes are doubled only for a non-empty description. An unknown description returns an
 * AdminRoute with no database values, and several matches leave the last row's values.
 */
@Override
public AdminRoute getAdminRoute(String route_desc){
	if(route_desc!=null && !route_desc.isEmpty()){
		 route_desc = route_desc.replace("'","''");
	}
	AdminRoute adminRoute = new AdminRoute();
	String query="select route_seqno,administration_factor from ph_admin_routes where route_desc='"+route_desc+"'";
	List rs = getResultSet(query);
	System.out.println("Query:"+query);
	for (int i = 0; i < rs.size(); i++) {
		Object[] obj = (Object[]) rs.get(i);
		adminRoute.setRoute_seqno(Integer.parseInt(obj[0].toString()));
		adminRoute.setAdministration_factor(Integer.parseInt(obj[1].toString()));
	}
	return adminRoute;
}

/**
 * Same as getUOMDescByDrugName, but goes through quantity_uom_seqno and accepts a null name.
 */
@Override
public List getQtyUOMDescByDrugName(String drugName) {
	List list;
	if(drugName!=null){
		drugName = drugName.replace("'", "''");
	}
	String query="select uom_desc from ph_drugs drug inner join ph_uoms uom on uom.uom_seqno=drug.quantity_uom_seqno where drug_name='"+drugName+"' ";
	System.out.println("getUOMDescByDrugName--------------->" + query);
	list = getResultSet(query);
	return list;
}

/**
 * Returns a two-element list of [seqno, abbreviation] as strings, or null when the name matches
 * nothing. A new list is created for each row, so with several matching drugs only the last row
 * survives.
 */
@Override
public List getQtyUOMSeqnoByDrugName(String drugName) {
	List list = null;
	if(drugName!=null){
		drugName = drugName.replace("'", "''");
	}
	String query="select uom_seqno,uom.uom_abbreviation from ph_drugs drug inner join ph_uoms uom on uom.uom_seqno=drug.quantity_uom_seqno where drug_name='"+drugName+"' ";
	System.out.println("getQtyUOMSeqnoByDrugName--------------->" + query);
	List rs = getResultSet(query);
	for (int i = 0; i < rs.size(); i++) {
		Object[] obj = (Object[]) rs.get(i);
		list = new ArrayList();
		list.add(obj[0].toString());
		list.add(obj[1].toString());
	}
	return list;
}

/**
 * Returns the flag text of the first row. The seqno must exist, since get(0) on an empty result
 * throws IndexOutOfBoundsException, and a null flag throws NullPointerException.
 */
@Override
public String getFractionDoseYN(Integer drugSeqNo) {
	String fractionYNQuery="SELECT FRACTION_DOSE_YN FROM PH_DRUGS WHERE DRUG_SEQNO='"+drugSeqNo+"'";
	System.out.println(fractionYNQuery);
	List list = getResultSet(fractionYNQuery);
	return list.get(0).toString();
}


/**
 * Picks the column from isstrength; for example, true with seqno 12 gives SELECT strength FROM
 * PH_DRUGS WHERE DRUG_SEQNO='12'. Returns the parsed value, or 0 when the drug is missing or the
 * column is null.
 */
@Override
public double getDoseQuantityValues(Integer drugSeqNo, boolean isstrength) {
	StringBuilder query = new StringBuilder();
	query.append("SELECT");
	if(isstrength)
	query.append(" strength ");
	else
	query.append(" quantity ");
	query.append(" FROM PH_DRUGS WHERE DRUG_SEQNO='" + drugSeqNo + "' ");
	List list = getResultSet(query.toString());
	if(list.size()>0 && list.get(0)!=null)
		return Double.parseDouble(list.get(0).toString());
	else
		return 0;
}




}
