/*
 * Connects a drug to a route code through sequence-number properties and a default-route string,
 * and can also hold a resolved AdminRoute object. Getters and setters delegate to the property
 * accessors, so bindings on those objects see every set.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class DrugRoute {
private SimpleIntegerProperty route_seqno = new SimpleIntegerProperty();
private SimpleStringProperty default_route = new SimpleStringProperty();
private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
private SimpleIntegerProperty route_code_seqn = new SimpleIntegerProperty();
/**
 * A plain field outside the property set. No constructor fills it, so it stays null until
 * setAdminRoute is called, and it is never checked against route_code_seqn.
 */
private AdminRoute adminRoute;



/**
 * Shares the passed property objects with the caller rather than copying their values; adminRoute
 * is left null.
 */
public DrugRoute(SimpleIntegerProperty route_seqno, SimpleStringProperty default_route, SimpleIntegerProperty drug_seqno,
			SimpleIntegerProperty route_code_seqn) {
		super();
		this.route_seqno = route_seqno;
		this.default_route = default_route;
		this.drug_seqno = drug_seqno;
		this.route_code_seqn = route_code_seqn;
	}


	/**
	 * The integer properties start at 0 and default_route at null.
	 */
	public DrugRoute() {
	}
	/**
	 * Returns the live property, so listeners can observe it, and setRoute_seqno writes into this
	 * same object.
	 */
	public SimpleIntegerProperty route_seqnoProperty() {
		return route_seqno;
	}
	public int getRoute_seqno() {
		return route_seqnoProperty().get();
	}
	public void setRoute_seqno(int route_seqno) {
		this.route_seqnoProperty().set(route_seqno);
	}
	public SimpleStringProperty default_routeProperty() {
		return default_route;
	}
	public String getDefault_route() {
		return default_routeProperty().get();
	}
	public void setDefault_route(String default_route) {
		this.default_routeProperty().set(default_route);
	}
	public SimpleIntegerProperty drug_seqnoProperty() {
		return drug_seqno;
	}
	public int getDrug_seqno() {
		return drug_seqnoProperty().get();
	}
	public void setDrug_seqno(int drug_seqno) {
		this.drug_seqnoProperty().set(drug_seqno);
	}
	public SimpleIntegerProperty route_code_seqnProperty() {
		return route_code_seqn;
	}
	public int getRoute_code_seqn() {
		return route_code_seqnProperty().get();
	}
	public void setRoute_code_seqn(int route_code_seqn) {
		this.route_code_seqnProperty().set(route_code_seqn);
	}


	public AdminRoute getAdminRoute() {
		return adminRoute;
	}


	public void setAdminRoute(AdminRoute adminRoute) {
		this.adminRoute = adminRoute;
	}
	

}
