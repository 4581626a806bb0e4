/*
 * Wraps one administration route as JavaFX observable properties: its sequence number, code,
 * descriptions, status and two integer factors, plus a plain Character default flag that is not
 * observable. Each plain getter and setter goes through its property object, so a listener
 * attached to a property sees changes made via those methods. Which constructor is used decides
 * which properties are replaced and which keep their initializer defaults.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class AdminRoute {
    private SimpleIntegerProperty route_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty route_code = new SimpleStringProperty();
    private SimpleStringProperty route_desc = new SimpleStringProperty();
    private SimpleStringProperty route_local_desc = new SimpleStringProperty();
    private SimpleStringProperty route_status = new SimpleStringProperty();
    private SimpleIntegerProperty administration_factor = new SimpleIntegerProperty();
    private SimpleIntegerProperty route_factor = new SimpleIntegerProperty();
    /**
     * This is a plain Character rather than a property. It stays null unless the three-argument
     * constructor or its setter supplies it, and unboxing a null here to char throws
     * NullPointerException.
     */
    private Character drug_Route_default_yn;

    /**
     * Stores the caller's property objects themselves, so the caller and this bean share them and
     * a set on either side is seen by both. The default flag is not touched and stays null.
     * Passing null for any argument leaves that field null, and its getter and setter then throw
     * NullPointerException.
     */
    public AdminRoute(SimpleIntegerProperty route_seqno, SimpleStringProperty route_code, SimpleStringProperty route_desc, SimpleStringProperty route_local_desc, SimpleStringProperty route_status, SimpleIntegerProperty administration_factor, SimpleIntegerProperty route_factor) {
        this.route_seqno = route_seqno;
        this.route_code = route_code;
        this.route_desc = route_desc;
        this.route_local_desc = route_local_desc;
        this.route_status = route_status;
        this.administration_factor = administration_factor;
        this.route_factor = route_factor;
    }

    /**
     * Replaces the property object itself, unlike the int overload further down, which changes the
     * value inside the current property. Anything bound to the old property no longer follows this
     * bean's route factor.
     */
    public void setRoute_factor(SimpleIntegerProperty route_factor) {
        this.route_factor = route_factor;
    }

    /**
     * Keeps the initializer defaults: integer properties hold 0 and string properties hold null.
     */
    public AdminRoute() {
    }
    
    /**
     * Replaces only the sequence number and description properties. Code, local description and
     * status stay null, and both factors stay 0.
     */
    public AdminRoute (int route_seqno, String route_desc, Character drug_Route_default_yn){
    	this.route_seqno = new SimpleIntegerProperty(route_seqno);
    	this.route_desc = new SimpleStringProperty(route_desc);
    	this.drug_Route_default_yn = drug_Route_default_yn;
    }

    public SimpleIntegerProperty route_seqnoProperty() {
        return route_seqno;
    }

    public int getRoute_seqno() {
        return route_seqnoProperty().get();
    }

    public void setRoute_seqno(int route_seqno) {
        route_seqnoProperty().set(route_seqno);
    }

    public SimpleStringProperty route_codeProperty() {
        return route_code;
    }

    public String getRoute_code() {
        return route_codeProperty().get();
    }

    public void setRoute_code(String route_code) {
        route_codeProperty().set(route_code);
    }

    public SimpleStringProperty route_descProperty() {
        return route_desc;
    }

    public String getRoute_desc() {
        return route_descProperty().get();
    }

    public void setRoute_desc(String route_desc) {
        route_descProperty().set(route_desc);
    }

    public SimpleStringProperty route_local_descProperty() {
        return route_local_desc;
    }

    public String getRoute_local_desc() {
        return route_local_descProperty().get();
    }

    public void setRoute_local_desc(String route_local_desc) {
        route_local_descProperty().set(route_local_desc);
    }

    public SimpleStringProperty route_statusProperty() {
        return route_status;
    }

    public String getRoute_status() {
        return route_statusProperty().get();
    }

    public void setRoute_status(String route_status) {
        route_statusProperty().set(route_status);
    }

    public SimpleIntegerProperty administration_factorProperty() {
        return administration_factor;
    }

    public int getAdministration_factor() {
        return administration_factorProperty().get();
    }

    public void setAdministration_factor(int administration_factor) {
        administration_factorProperty().set(administration_factor);
    }

    public SimpleIntegerProperty route_factorProperty() {
        return route_factor;
    }

    public int getRoute_factor() {
        return route_factorProperty().get();
    }

    public void setRoute_factor(int route_factor) {
        route_factorProperty().set(route_factor);
    }
    
    /**
     * Returns the description value, so controls that render items through toString show the
     * description. It is null for a bean built by the no-argument constructor.
     */
    @Override
    public String toString() {
    	return route_desc.getValue();
    }

	public Character getDrug_Route_default_yn() {
		return drug_Route_default_yn;
	}

	public void setDrug_Route_default_yn(Character drug_Route_default_yn) {
		this.drug_Route_default_yn = drug_Route_default_yn;
	}
    
}
