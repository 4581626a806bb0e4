/*
 * Serves location lookups, keyed by login name, location type or dispense location, by passing
 * each call to a new LocationSetupDAOImpl and returning its result untouched. Nothing is kept
 * between calls, so the methods stand alone and can run in any order.
 */
package my.com.dalvofen.bcp.service.impl;

import java.util.List;

import javafx.collections.ObservableList;

import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.dao.LocationSetupDAO;
import my.com.dalvofen.bcp.dao.impl.LocationSetupDAOImpl;
import my.com.dalvofen.bcp.service.LocationSetupService;

public class LocationSetupServiceImpl implements LocationSetupService{

	@Override
	public ObservableList<LocationSetup> getLocationsAll(String usrLoginName) {
		LocationSetupDAO locationSetupDAO=new LocationSetupDAOImpl();
		return locationSetupDAO.getLocationsAll(usrLoginName);
	}

	@Override
	public LocationSetup getDefaultLocations(String usrLoginName) {
		LocationSetupDAO locationSetupDAO=new LocationSetupDAOImpl();
		return locationSetupDAO.getDefaultLocations(usrLoginName);
	}

	@Override
	public List getAllLocationByloginName(String usrLoginName) {
		LocationSetupDAO locationSetupDAO=new LocationSetupDAOImpl();
		return locationSetupDAO.getAllLocationByloginName(usrLoginName);
	}

	public ObservableList<LocationSetup> getLocationsByLocationType(String locationType) {
		LocationSetupDAO locationSetupDAO=new LocationSetupDAOImpl();
		return locationSetupDAO.getLocationsByLocationType(locationType);
	}

	@Override
	public String getDispenseLocValue(String dispLocation) {
		LocationSetupDAO locationSetupDAO=new LocationSetupDAOImpl();
		return locationSetupDAO.getDispenseLocValue(dispLocation);
	}

	@Override
	public Integer getDefaultDispenseDuration(String dispLocation) {
		LocationSetupDAO locationSetupDAO=new LocationSetupDAOImpl();
		return locationSetupDAO.getDefaultDispenseDuration(dispLocation);
	}

}
