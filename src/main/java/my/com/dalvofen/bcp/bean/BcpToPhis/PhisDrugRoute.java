/*
 * Holds a route_seqno, a drug_seqno, a route_code_seqn and a default_route string as JavaFX
 * properties with getters, setters and property accessors. A PhisAdminRoute object is kept in a
 * plain field. That field is filled only by setAdminRoute and is never derived from or checked
 * against route_code_seqn, so nothing here keeps the two in step.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisDrugRoute {

	private SimpleIntegerProperty route_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty default_route = new SimpleStringProperty();
	private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty route_code_seqn = new SimpleIntegerProperty();
	/**
	 * Not an observable property, so changing it notifies no listener. It is null until
	 * setAdminRoute runs, including after either constructor.
	 */
	private PhisAdminRoute adminRoute;

	/**
	 * Shares the given property objects instead of copying their values, and leaves adminRoute
	 * null. A null argument makes the matching getter and setter throw NullPointerException.
	 */
	public PhisDrugRoute(SimpleIntegerProperty route_seqno, SimpleStringProperty default_route,
			SimpleIntegerProperty drug_seqno, SimpleIntegerProperty route_code_seqn) {
		this.route_seqno = route_seqno;
		this.default_route = default_route;
		this.drug_seqno = drug_seqno;
		this.route_code_seqn = route_code_seqn;
	}

	/**
	 * All ids read as 0 and default_route as null until set.
	 */
	public PhisDrugRoute() {

	}

	public SimpleIntegerProperty route_seqnoProperty() {
		return this.route_seqno;
	}

	public int getRoute_seqno() {
		return this.route_seqnoProperty().get();
	}

	public void setRoute_seqno(final int route_seqno) {
		this.route_seqnoProperty().set(route_seqno);
	}

	public SimpleStringProperty default_routeProperty() {
		return this.default_route;
	}

	/**
	 * Returns the stored text as is; nothing here limits default_route to particular values.
	 */
	public String getDefault_route() {
		return this.default_routeProperty().get();
	}

	public void setDefault_route(final String default_route) {
		this.default_routeProperty().set(default_route);
	}

	public SimpleIntegerProperty drug_seqnoProperty() {
		return this.drug_seqno;
	}

	public int getDrug_seqno() {
		return this.drug_seqnoProperty().get();
	}

	public void setDrug_seqno(final int drug_seqno) {
		this.drug_seqnoProperty().set(drug_seqno);
	}

	public SimpleIntegerProperty route_code_seqnProperty() {
		return this.route_code_seqn;
	}

	/**
	 * Reads the stored route_code_seqn, 0 when unset, independently of whatever getAdminRoute
	 * returns.
	 */
	public int getRoute_code_seqn() {
		return this.route_code_seqnProperty().get();
	}

	public void setRoute_code_seqn(final int route_code_seqn) {
		this.route_code_seqnProperty().set(route_code_seqn);
	}

	public PhisAdminRoute getAdminRoute() {
		return adminRoute;
	}

	public void setAdminRoute(PhisAdminRoute adminRoute) {
		this.adminRoute = adminRoute;
	}

}
