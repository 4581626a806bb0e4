/*
 * Loads reference data from the database through DbConnection.getResultSet and returns it as
 * JavaFX ObservableLists for selection controls. Most list methods put a "-SELECT-" placeholder
 * with value 0 first and then add one entry per row. Every caller-supplied string passes through
 * escapeSql before it is concatenated into the SQL text. The full location list is kept in a
 * static field shared by all instances and filled on first use. The class also builds a
 * preconfigured information Alert and offers two single-row lookups.
 */
package my.com.dalvofen.bcp.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.Alert;

import my.com.dalvofen.bcp.bean.Department;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.Refcodes;

public class RefCodeServiceImpl {

	// Doubles single quotes so a value can be placed inside an SQL string literal
	private static String escapeSql(String value) {
		// For example O'Brien becomes O''Brien; a null value stays null, which string
		// concatenation then turns into the text null inside the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	public ObservableList<Refcodes> getRefCodeByRcdomain(String domain)throws SQLException{
		
		List<Refcodes> list = new ArrayList<>();
		String query= "select rc_desc,rc_value from ph_ref_codes  where rc_domain='"+escapeSql(domain)+"' order by rc_domain desc,rc_desc asc ";
		System.out.println(query);
		ResultSet rs = DbConnection.getResultSet(query);
		// Only the ID_TYPE domain gets no placeholder; the check is case-sensitive.
		if(!domain.equals("ID_TYPE")){
			Refcodes refs = new Refcodes(String.valueOf(0), "-SELECT-");
			list.add(refs);
		}
		
		while(rs.next()){
		Refcodes ref = new Refcodes(rs.getString("rc_value"),rs.getString("rc_desc"));
		// Rows whose description is exactly SPUB or Outsource are left out of the result.
		if(!ref.getRc_desc().equals("SPUB") && !ref.getRc_desc().equals("Outsource"))
		   list.add(ref);
		
		}
		ObservableList<Refcodes> obserbList = FXCollections.observableArrayList(list);
		return obserbList;
	}
	
	public ObservableList<Refcodes> getRefCodeByRcdomainForDuration(String domain)throws SQLException{
		
		List<Refcodes> lstTemp = new ArrayList<>();
		List<Refcodes> list = new ArrayList<>();
		String query= "select rc_desc,rc_value from ph_ref_codes  where rc_domain='"+escapeSql(domain)+"' order by rc_seq ,rc_desc asc";
		System.out.println(query);
		ResultSet rs = DbConnection.getResultSet(query);
		while(rs.next()){
			Refcodes ref = new Refcodes(rs.getString("rc_value"),rs.getString("rc_desc"));
			lstTemp.add(ref);
		}
		// These three loops take the first row with value D, then W, then M, so the output order
		// is always D, W, M whatever rc_seq says; missing values are skipped and other values
		// never appear. Rows M, D, Y give [D, M].
		for (Refcodes ref : lstTemp) {
			if(ref.getRc_value().equals("D")){
				list.add(ref);
				break;
			}
		}

		for (Refcodes ref : lstTemp) {
			if(ref.getRc_value().equals("W")){
				list.add(ref);
				break;
			}
		}
		
		for (Refcodes ref : lstTemp) {
			if(ref.getRc_value().equals("M")){
				list.add(ref);
				break;
			}
		}
		ObservableList<Refcodes> obserbList = FXCollections.observableArrayList(list);
		return obserbList;
	}
	
	// Locations are loaded once and kept for later calls
	private static List<LocationSetup> list = new ArrayList<>();
	
	/**
	 * The query runs only while the cache is empty, so an empty table is queried again on every
	 * call. Each call wraps the cached rows in a new ObservableList, so adding or removing items
	 * there does not change the cache.
	 */
	public ObservableList<LocationSetup> getLocationsAll()throws SQLException{
				if(list.size() ==0) {
					String query ="select description,loc_setup_seqno from ph_location_setup order by description ";
					System.out.println(query);
					ResultSet rs = DbConnection.getResultSet(query);
					while(rs.next()){
					LocationSetup locSetup = new LocationSetup(Integer.parseInt(rs.getString("loc_setup_seqno")),rs.getString("description"));
					list.add(locSetup);
					}
				}
				ObservableList<LocationSetup>  obserbList= FXCollections.observableArrayList(list);
				return obserbList;
	}
	
	public ObservableList<Department> getDepartmentByLocation(String location)throws SQLException{
		
		List<Department> list = new ArrayList<>();
		ObservableList<Department> obserbList=null;
		// Departments are found through the link table for the active location whose description
		// matches the argument.
		String query = "select dept_desc,dept_seqno from ph_departments where dept_seqno in(select dept_seqno from ph_location_department where loc_setup_seqno="
					+ "(select loc_setup_seqno from ph_location_setup where  description='"+escapeSql(location)+"' and active_flag='A')) order by dept_desc";
		System.out.println(query);
		ResultSet rs = DbConnection.getResultSet(query);
 		// The query has already run, but for "0" the method returns null instead of a list, so
 		// callers must handle null.
 		if(!location.equals("0")){
			Department deps = new Department(0, "-SELECT-");
			list.add(deps);
			while(rs.next()){
				Department dep = new Department(Integer.parseInt(rs.getString("dept_seqno")),rs.getString("dept_desc")); 
				list.add(dep);
			}
			obserbList = FXCollections.observableArrayList(list);
		}
		return obserbList;
	}
	
	public Alert alertBoxInfo() {
		Alert alert = new Alert(Alert.AlertType.INFORMATION);
		alert.setTitle("Information");
		// With no header, the dialog shows only the title and whatever content text the caller
		// sets.
		alert.setHeaderText(null);
		return alert;
	}
	
	
	public  ObservableList<LocationSetup> getLocationByVisitType(String visitTypeString) throws SQLException {

		List<LocationSetup> list = new ArrayList<>();
		ObservableList<LocationSetup> obserbList = null ;
		String query =null;
		if(visitTypeString.equals("O"))
			query = "select description,loc_setup_seqno from ph_location_setup  where outpatient_yn='Y' order by description";

		if(visitTypeString.equals("I"))
			query = "select description,loc_setup_seqno from ph_location_setup  where inpatient_yn='Y' order by description";

		if(visitTypeString.equals("X"))
			query = "select description,loc_setup_seqno from ph_location_setup  where walkin_yn='Y' order by description";
		if(visitTypeString.equals("E"))
			query = "select description,loc_setup_seqno from ph_location_setup  where emergency_yn='Y' order by description";

		if(visitTypeString.equals("D"))
			query = "select description,loc_setup_seqno from ph_location_setup  where daycare_yn='Y' order by description ";
		
			// For "0" or an empty string no query runs and an empty list is returned, not null.
			if(!visitTypeString.equals("0") && !visitTypeString.isEmpty()){
				ResultSet rs = DbConnection.getResultSet(query);
					LocationSetup locSetups = new LocationSetup(0, "-SELECT-");
					list.add(locSetups);
					while(rs.next()){
					LocationSetup locSetup = new LocationSetup(Integer.parseInt(rs.getString("loc_setup_seqno")),rs.getString("description"));
					list.add(locSetup);
					}
				}
		
			obserbList= FXCollections.observableArrayList(list);
		
		return obserbList;
	
	}
	

	public ObservableList<Refcodes> getRefCodeForIdtype(String domain, String domain1)throws SQLException{
		
		List<Refcodes> list = new ArrayList<>();
		String query= "select rc_desc,rc_value from ph_ref_codes  where rc_domain in ('"+escapeSql(domain)+"','"+escapeSql(domain1)
				+"') order by rc_domain desc,rc_desc asc ";
		System.out.println(query);
		ResultSet rs = DbConnection.getResultSet(query);
		// Only the first domain decides whether the placeholder is added.
		if(!domain.equals("ID_TYPE")){
			Refcodes refs = new Refcodes(String.valueOf(0), "-SELECT-");
			list.add(refs);
		}

		while(rs.next()){
		Refcodes ref = new Refcodes(rs.getString("rc_value"),rs.getString("rc_desc"));
		list.add(ref);
		}
		
		// The value comes from the list size after all rows are added: three rows plus the
		// placeholder give size 4, so the value is "5".
		Refcodes refsMRN = new Refcodes(String.valueOf(list.size()+1),"Patient MRN"); 
		list.add(refsMRN);
		
		ObservableList<Refcodes> obserbList = FXCollections.observableArrayList(list);
		return obserbList;
	}
	public boolean checkRqstrSeqno(String VisitLocation)throws SQLException{
		boolean returnType = false;
		String query="select rqstr_seqno from ph_location_setup where   description='"+escapeSql(VisitLocation)+"'";
		ResultSet rs = DbConnection.getResultSet(query);
		// Only whether a row exists is checked; the rqstr_seqno value itself, even if null, does
		// not affect the result.
		if(rs.next()){
			returnType=true;
		}else{
			returnType=false;
		}
		
		return returnType;
	}
	
public Integer getRefAgeReference(String ageReference)throws SQLException{
		
		Integer ageReferenceFromRefCode=null;
		String query ="SELECT RC_VALUE FROM PH_REF_CODES  WHERE RC_DOMAIN='"+escapeSql(ageReference)+"' AND ACTIVE_FLAG='A' ";
		ResultSet rs = DbConnection.getResultSet(query);
		// Only the first matching row is read, and its value must be integer text. When no row
		// matches, the method returns 0.
		if(rs.next()) {
			ageReferenceFromRefCode = Integer.parseInt(rs.getString("RC_VALUE"));
		}
		return ageReferenceFromRefCode!=null?ageReferenceFromRefCode:0;
	}
}
