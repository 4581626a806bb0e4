/*
 * Declares location lookups: LocationSetup lists by source or location type, a raw List by
 * location type, and per-location String, Integer and LocationSetup values.
 */
package my.com.dalvofen.bcp.dao;

import java.util.List;

import javafx.collections.ObservableList;

import my.com.dalvofen.bcp.bean.LocationSetup;

public interface LocationSetupDAO {

	public ObservableList<LocationSetup> getLocationsAll(String source);
	
	public List getAllLocationByloginName(String locationType);

	public ObservableList<LocationSetup> getLocationsByLocationType(String locationType);

    public  String getDispenseLocValue(String locationCode);

	public  Integer getDefaultDispenseDuration(String locationCode);
	
	public  LocationSetup getDefaultLocations(String loginName);
}
