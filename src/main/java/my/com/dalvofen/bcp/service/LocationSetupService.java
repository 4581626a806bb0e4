/*
 * Declares location lookups driven by a login name or a location value. One list comes back as a
 * raw List and another as a typed JavaFX ObservableList of LocationSetup.
 */
package my.com.dalvofen.bcp.service;

import java.util.List;

import javafx.collections.ObservableList;

import my.com.dalvofen.bcp.bean.LocationSetup;

public interface LocationSetupService {

    List getAllLocationByloginName(String loginName);

    ObservableList<LocationSetup> getLocationsAll(String loginName);

    /**
     * Takes the location sequence number as a String and returns a String value.
     */
    String getDispenseLocValue(String locationSeqno);

    /**
     * Returns a boxed Integer, so the contract allows null when no default duration is set.
     */
    Integer getDefaultDispenseDuration(String dispensingLocation);

    LocationSetup getDefaultLocations(String loginName);
}
