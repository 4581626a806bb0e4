/*
 * Holds one order record as a JavaFX-observable bean: most columns live in Simple*Property objects
 * whose xxxProperty() accessors hand out the live property, while each get/set pair reads and
 * writes through that same object so any listener sees the change. A few values (ord_txn_number,
 * clinicDate, createdDate, orderNormalDrug) are plain fields with no change notification. The
 * Patients, Dispensing and OrderNormalDrug set attached to the order are returned by reference, so
 * callers edit them in place. Values are stored as given, with no validation or copying.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class MedicationOrder {
		
	/**
	 * Each property starts at its type's default until a setter or the full constructor replaces
	 * it: 0 for the integer properties, null for the string and Date properties.
	 */
	private SimpleIntegerProperty order_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty discharge_medication = new SimpleStringProperty();
	private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
	private SimpleIntegerProperty updated_by= new SimpleIntegerProperty();
	private SimpleStringProperty order_status= new SimpleStringProperty();
	private SimpleIntegerProperty visit_seqno= new SimpleIntegerProperty();
	private SimpleStringProperty patient_seqno= new SimpleStringProperty();
	private SimpleObjectProperty<Date> clinic_tca = new SimpleObjectProperty<Date>();
	private SimpleStringProperty original_prescriber_name= new SimpleStringProperty();
	private SimpleStringProperty original_order_txn_no= new SimpleStringProperty();
	private SimpleObjectProperty<Date> confirm_datetime= new SimpleObjectProperty<Date>();
	private SimpleStringProperty bcp_flag= new SimpleStringProperty();
	private SimpleObjectProperty<Date> sync_date_time=new SimpleObjectProperty<Date>();
	private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<Date>();
	private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<Date>();
	/**
	 * Plain fields, not properties, so changes fire no listeners. They are also separate from
	 * original_order_txn_no and clinic_tca, so setting one leaves the other unchanged.
	 */
	private String ord_txn_number;
	private String clinicDate;
	
	/**
	 * Created eagerly, so getPatients() and getDispensing() return an object on a new order. They
	 * become null only through an explicit set with null.
	 */
	private Patients patients = new Patients();	
	private Dispensing dispensing = new Dispensing();
	
	private OrderNormalDrug orderNormalDrug;
	
	/**
	 * Separate from the created_date property: setCreatedDate and setCreated_date each update only
	 * their own field.
	 */
	private Date createdDate;
	
	private SimpleIntegerProperty confirm_by = new SimpleIntegerProperty();
	
	/**
	 * Because this is a HashSet, adding an entry equal to one already present (by
	 * OrderNormalDrug's equals and hashCode) has no effect. The initial capacity of 0 only means
	 * the table is sized on the first insert.
	 */
	private Set<OrderNormalDrug> orderNormalDrugs = new HashSet<OrderNormalDrug>(0);
	

	/**
	 * Stores the given property objects themselves rather than copying their values, so the caller
	 * and this order share them and a change made through either is seen by both. A null argument
	 * makes the matching getter and setter throw NullPointerException. created_date, updated_date
	 * and confirm_by are not parameters, so they keep their fresh defaults.
	 */
	public MedicationOrder(SimpleIntegerProperty order_seqno, SimpleStringProperty discharge_medication,
			SimpleIntegerProperty created_by, SimpleIntegerProperty updated_by, SimpleStringProperty order_status,
			SimpleIntegerProperty visit_seqno, SimpleStringProperty patient_seqno, SimpleObjectProperty<Date> clinic_tca,
			SimpleStringProperty original_prescriber_name, SimpleStringProperty original_order_txn_no,
			SimpleObjectProperty<Date> confirm_datetime, SimpleStringProperty bcp_flag,
			SimpleObjectProperty<Date> sync_date_time) {
		super();
		this.order_seqno = order_seqno;
		this.discharge_medication = discharge_medication;
		this.created_by = created_by;
		this.updated_by = updated_by;
		this.order_status = order_status;
		this.visit_seqno = visit_seqno;
		this.patient_seqno = patient_seqno;
		this.clinic_tca = clinic_tca;
		this.original_prescriber_name = original_prescriber_name;
		this.original_order_txn_no = original_order_txn_no;
		this.confirm_datetime = confirm_datetime;
		this.bcp_flag = bcp_flag;
		this.sync_date_time = sync_date_time;
	}

	/**
	 * Leaves every field at its initializer value; for example getOrder_seqno() returns 0 and
	 * getOrder_status() returns null.
	 */
	public MedicationOrder() {
		super();
	}
	
	public SimpleIntegerProperty order_seqnoProperty() {
	    return order_seqno;
	}
	
	/**
	 * Reads through order_seqnoProperty() rather than the field, so the getter, the setter and
	 * anything bound to the property all use one object. The other accessor pairs follow the same
	 * pattern.
	 */
	public int getOrder_seqno() {
	    return order_seqnoProperty().get();
	}

	public void setOrder_seqno(int order_seqno) {
		order_seqnoProperty().set(order_seqno);
	}
	
	public SimpleStringProperty discharge_medicationProperty() {
	    return discharge_medication;
	}
	
	public String getDischarge_medication() {
	    return discharge_medicationProperty().get();
	}

	public void setDischarge_medication(String discharge_medication) {
		discharge_medicationProperty().set(discharge_medication);
	}

	public SimpleIntegerProperty created_byProperty() {
	    return created_by;
	}
	
	public int getCreated_by() {
	    return created_byProperty().get();
	}

	public void setCreated_by(int created_by) {
		created_byProperty().set(created_by);
	}

	public SimpleIntegerProperty updated_byProperty() {
	    return updated_by;
	}
	
	public int getUpdated_by() {
	    return updated_byProperty().get();
	}

	public void setUpdated_by(int updated_by) {
		updated_byProperty().set(updated_by);
	}

	public SimpleStringProperty order_statusProperty() {
	    return order_status;
	}
	
	public String getOrder_status() {
	    return order_statusProperty().get();
	}

	public void setOrder_status(String order_status) {
		order_statusProperty().set(order_status);
	}

	public SimpleIntegerProperty visit_seqnoProperty() {
	    return visit_seqno;
	}
	
	public int getVisit_seqno() {
	    return visit_seqnoProperty().get();
	}

	public void setVisit_seqno(int visit_seqno) {
		visit_seqnoProperty().set(visit_seqno);
	}

	public SimpleStringProperty patient_seqnoProperty() {
	    return patient_seqno;
	}
	
	public String getPatient_seqno() {
	    return patient_seqnoProperty().get();
	}

	public void setPatient_seqno(String patient_seqno) {
		patient_seqnoProperty().set(patient_seqno);
	}

	public SimpleObjectProperty<Date> clinic_tcaProperty() {
	    return clinic_tca;
	}
	
	/**
	 * Returns the Date instance held by the property, not a copy, so mutating it changes the
	 * stored value without notifying listeners.
	 */
	public Date getClinic_tca() {
	    return clinic_tcaProperty().get();
	}

	public void setClinic_tca(Date clinic_tca) {
		clinic_tcaProperty().set(clinic_tca);
	}

	public SimpleStringProperty original_prescriber_nameProperty() {
	    return original_prescriber_name;
	}
	
	public String getOriginal_prescriber_name() {
	    return original_prescriber_nameProperty().get();
	}

	public void setOriginal_prescriber_name(String original_prescriber_name) {
		original_prescriber_nameProperty().set(original_prescriber_name);
	}

	public SimpleStringProperty original_order_txn_noProperty() {
	    return original_order_txn_no;
	}
	
	public String getOriginal_order_txn_no() {
	    return original_order_txn_noProperty().get();
	}

	public void setOriginal_order_txn_no(String original_order_txn_no) {
		original_order_txn_noProperty().set(original_order_txn_no);
	}

	public SimpleObjectProperty<Date> confirm_datetimeProperty() {
	    return confirm_datetime;
	}
	
	public Date getConfirm_datetime() {
	    return confirm_datetimeProperty().get();
	}

	public void setConfirm_datetime(Date confirm_datetime) {
		confirm_datetimeProperty().set(confirm_datetime);
	}

	public String getClinicDate() {
		return clinicDate;
	}

	public void setClinicDate(String clinicDate) {
		this.clinicDate = clinicDate;
	}
	
	public Patients getPatients() {
		return patients;
	}

	public void setPatients(Patients patients) {
		this.patients = patients;
	}

	public SimpleStringProperty bcp_flagProperty() {
	    return bcp_flag;
	}
	
	public String getBcp_flag() {
	    return bcp_flagProperty().get();
	}

	public void setBcp_flag(String bcp_flag) {
		bcp_flagProperty().set(bcp_flag);
	}

	public SimpleObjectProperty<Date> sync_date_timeProperty() {
	    return sync_date_time;
	}
	
	public Date getSync_date_time() {
	    return sync_date_timeProperty().get();
	}

	public void setSync_date_time(Date sync_date_time) {
		sync_date_timeProperty().set(sync_date_time);
	}

	public String getOrd_txn_number() {
		return ord_txn_number;
	}

	public void setOrd_txn_number(String ord_txn_number) {
		this.ord_txn_number = ord_txn_number;
	}

	public OrderNormalDrug getOrderNormalDrug() {
		return orderNormalDrug;
	}

	public void setOrderNormalDrug(OrderNormalDrug orderNormalDrug) {
		this.orderNormalDrug = orderNormalDrug;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	
	public Dispensing getDispensing() {
		return dispensing;
	}

	public void setDispensing(Dispensing dispensing) {
		this.dispensing = dispensing;
	}

	/**
	 * Declared final, like the updated_date accessors, so a subclass cannot override how these two
	 * dates are read or written.
	 */
	public final SimpleObjectProperty<Date> created_dateProperty() {
		return created_date;
	}
	public final Date getCreated_date() {
		return created_dateProperty().get();
	}

	public final void setCreated_date(Date created_date) {
		created_dateProperty().set(created_date);
	}

	public final SimpleObjectProperty<Date> updated_dateProperty() {
		return updated_date;
	}

	public final Date getUpdated_date() {
		return updated_dateProperty().get();
	}

	public final void setUpdated_date(Date updated_date) {
		updated_dateProperty().set(updated_date);
	}

	public SimpleIntegerProperty confirm_byProperty() {
		return confirm_by;
	}

	public int getConfirm_by() {
		return confirm_byProperty().get();
	}

	public void setConfirm_by(int confirm_by) {
		confirm_byProperty().set(confirm_by);
	}

	/**
	 * Returns the live set, so adding or removing entries through the result changes this order
	 * directly.
	 */
	public Set<OrderNormalDrug> getOrderNormalDrugs() {
		return orderNormalDrugs;
	}

	/**
	 * Replaces the set reference without copying, so later changes to the passed set show up here.
	 * Passing null makes getOrderNormalDrugs() return null.
	 */
	public void setOrderNormalDrugs(Set<OrderNormalDrug> orderNormalDrugs) {
		this.orderNormalDrugs = orderNormalDrugs;
	}
	
}
