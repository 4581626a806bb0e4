/*
 * Looks up pharmacy locations in ph_location_setup, mostly those linked to a login name through
 * ph_user_locations and ph_sec_user, and supplies them to JavaFX controls as ObservableLists. The
 * list methods put a placeholder location (0, "-SELECT-") first, so that a selection control has a
 * neutral first entry. The single-value methods find a location by its description. Login names
 * and descriptions have their single quotes doubled before they are placed in the SQL text.
 */
package my.com.dalvofen.bcp.dao.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.LocationSetupDAO;
import my.com.dalvofen.bcp.util.DbConnection;

public class LocationSetupDAOImpl extends BasicDao implements LocationSetupDAO{

	@Override
	public ObservableList<LocationSetup> getLocationsAll(String usrLoginName) {

		List list = new ArrayList<LocationSetup>();
		ObservableList<LocationSetup> obserbList = null;
		if (usrLoginName != null && usrLoginName.contains("'")) {
			usrLoginName = usrLoginName.replace("'", "''");
		}
		try {
			// The nested selects go from login name to usr_id and then to the location ids
			// assigned to that user. Only dispensing locations ('Y') that have a requester are
			// kept, sorted by description.
			String query = "select loc_setup_seqno,description from ph_location_setup where loc_setup_seqno in (select loc_setup_seqno from ph_user_locations where   usr_id in(select usr_id from ph_user_locations where usr_id in(select usr_id from ph_sec_user where usr_loginname='"
					+ usrLoginName + "'))) and disp_location='Y' and rqstr_seqno is not null order by description";
			System.out.println(query);
			// The placeholder is added before the query runs, so it stays first even when the user
			// has no locations.
			LocationSetup refs = new LocationSetup(0, "-SELECT-");
			list.add(refs);
			ResultSet rs = DbConnection.getResultSet(query);
			while (rs.next()) {
				LocationSetup ref = new LocationSetup(rs.getInt("loc_setup_seqno"),
						rs.getString("description"));
				list.add(ref);
			}

			obserbList = FXCollections.observableArrayList(list);
			return obserbList;
		} catch (SQLException e) {
			// On a SQLException the method returns null, not a list holding only the placeholder.
			e.printStackTrace();
		}
		return obserbList;
	
	}

	@Override
	public LocationSetup getDefaultLocations(String usrLoginName) {

		// ref stays null when the user has no default dispensing location.
		LocationSetup ref = null;
		if (usrLoginName != null && usrLoginName.contains("'")) {
			usrLoginName = usrLoginName.replace("'", "''");
		}
		try {
			// Only assignments flagged default_yn='Y' count. If several match, the loop keeps the
			// last one in description order; with defaults "A Ward" and "B Ward" the method
			// returns "B Ward".
			String queryTogetDefaultloc = "select loc_setup_seqno,description from ph_location_setup where loc_setup_seqno in (select loc_setup_seqno from ph_user_locations where   usr_id in(select usr_id from ph_user_locations where usr_id in(select usr_id from ph_sec_user where usr_loginname='"
					+ usrLoginName + "')) and default_yn='Y') and disp_location='Y' order by description";
			System.out.println(queryTogetDefaultloc);
			ResultSet rs = DbConnection
					.getResultSet(queryTogetDefaultloc);
			while (rs.next()) {
				ref = new LocationSetup(rs.getInt("loc_setup_seqno"),
						rs.getString("description"));

			}
			return ref;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ref;
	}

	@Override
	public List getAllLocationByloginName(String usrLoginName) {
		if (usrLoginName != null && usrLoginName.contains("'")) {
			usrLoginName = usrLoginName.replace("'", "''");
		}
		// Unlike getLocationsAll, this query applies no disp_location filter, no ordering and no
		// placeholder, and returns the inherited helper's list as it comes.
		String query = "select loc_setup_seqno,description from ph_location_setup where loc_setup_seqno in (select loc_setup_seqno from ph_user_locations where   usr_id in(select usr_id from ph_user_locations where usr_id in(select usr_id from ph_sec_user where usr_loginname='"
				+ usrLoginName + "')))";

		return getResultSet(query);
	}

	@Override
	public ObservableList<LocationSetup> getLocationsByLocationType(String locationType) {

		List list = new ArrayList<LocationSetup>();
		ObservableList<LocationSetup> obserbList = null;
		try {
			// The query lists inpatient locations (inpatient_yn='Y') by description, after the
			// same "-SELECT-" placeholder.
			String query = "select description,loc_setup_seqno from ph_location_setup  where inpatient_yn='Y' order by description";
			System.out.println(query);
			LocationSetup refs = new LocationSetup(0, "-SELECT-");
			list.add(refs);
			ResultSet rs = DbConnection.getResultSet(query);
			while (rs.next()) {
				LocationSetup ref = new LocationSetup(rs.getInt("loc_setup_seqno"),
						rs.getString("description"));
				list.add(ref);
			}

			obserbList = FXCollections.observableArrayList(list);
			return obserbList;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return obserbList;
	
	}

	@Override
	public String getDispenseLocValue(String dispLocation) {
		if (dispLocation != null && dispLocation.contains("'")) {
			dispLocation = dispLocation.replace("'", "''");
		}
		String query = "select dispense_loc_value from ph_location_setup where  description='"
				+ dispLocation + "'";
		List list = getResultSet(query);
		System.out.println(query);
		// A description with no row gives null.
		return list.size() > 0 ? list.get(0).toString() : null;
	}

	@Override
	public Integer getDefaultDispenseDuration(String dispLocation) {

		if (dispLocation != null && dispLocation.contains("'")) {
			dispLocation = dispLocation.replace("'", "''");
		}
		String query = "select default_dispense_duration from ph_location_setup where  description='"
				+ dispLocation + "' and default_dispense_duration is not null";
		List list = getResultSet(query);
		System.out.println(query);
		// The is not null filter keeps null durations away from parseInt, and a location with no
		// value gives 0.
		return list != null && list.size() > 0 ? Integer.parseInt(list.get(0).toString()) : 0;
	}
}
