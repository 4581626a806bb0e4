/*
 * Holds one medication order record as JavaFX observable properties. Each plain getter and setter
 * reads or writes the value inside the matching property object, so any listener or binding
 * attached through an xxxProperty() accessor sees changes made through the setters. Alongside the
 * properties sit plain fields (a transaction number, a clinic date string and a created date) and
 * references to related patient, dispensing and normal-drug objects, none of which are observable.
 * No method checks or converts values; the class only stores what it is given.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import java.util.Date;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisMedicationOrder {
	
	
/**
 * Every property field starts as a fresh, empty property, so an object built with the no-arg
 * constructor returns 0 from the int getters and null from the string and date getters until a
 * setter runs.
 */
private SimpleIntegerProperty order_seqno = new SimpleIntegerProperty();
    
    private SimpleStringProperty discharge_medication = new SimpleStringProperty();
    
    private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
    
    private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
    
    private SimpleStringProperty order_status = new SimpleStringProperty();
    
    private SimpleIntegerProperty visit_seqno = new SimpleIntegerProperty();
    
    private SimpleStringProperty patient_seqno = new SimpleStringProperty();
    
    private SimpleObjectProperty<Date> clinic_tca = new SimpleObjectProperty<>();
    
    private SimpleStringProperty original_prescriber_name = new SimpleStringProperty();
    
    private SimpleStringProperty original_order_txn_no = new SimpleStringProperty();
    
    private SimpleObjectProperty<Date> confirm_datetime = new SimpleObjectProperty<>();
    
    private SimpleStringProperty bcp_flag = new SimpleStringProperty();
    
    private SimpleObjectProperty<Date> sync_date_time = new SimpleObjectProperty<>();
    
    private SimpleObjectProperty<Date> created_date = new SimpleObjectProperty<>();
    
    private SimpleObjectProperty<Date> updated_date = new SimpleObjectProperty<>();
    /**
     * These are plain, non-observable fields, so changing them fires no property listeners.
     */
    private String ord_txn_number;
    private String clinicDate;
    /**
     * patients and dispensing start as new empty objects, so their getters return null only if a
     * setter was given null; orderNormalDrug has no initializer and stays null until it is set.
     */
    private PhisPatients patients = new PhisPatients();
    private PhisDispensing dispensing = new PhisDispensing();
    
    private PhisOrderNormalDrug orderNormalDrug;
    
    /**
     * This is separate from the created_date property: setCreatedDate and setCreated_date write to
     * different storage, and neither updates the other.
     */
    private Date createdDate;
    
    /**
     * Stores the caller's property objects themselves rather than copying their values, so the
     * order and the caller share them. A later set on either side is seen by both, and any
     * listener the caller already attached keeps firing. created_date and updated_date are not
     * parameters and keep their own fresh properties. A null argument leaves that field null, and
     * its getter or setter then throws NullPointerException.
     */
    public PhisMedicationOrder(SimpleIntegerProperty order_seqno, SimpleStringProperty discharge_medication,
                               SimpleIntegerProperty created_by, SimpleIntegerProperty updated_by,
                               SimpleStringProperty order_status, SimpleIntegerProperty visit_seqno,
                               SimpleStringProperty patient_seqno, SimpleObjectProperty<Date> clinic_tca,
                               SimpleStringProperty original_prescriber_name, SimpleStringProperty original_order_txn_no,
                               SimpleObjectProperty<Date> confirm_datetime, SimpleStringProperty bcp_flag,
                               SimpleObjectProperty<Date> sync_date_time) {
        // Field initializers run before this body, so each assignment here replaces the empty
        // property created at declaration.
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
     * Leaves every field as it was initialized at declaration.
     */
    public PhisMedicationOrder() {
    }

    public SimpleIntegerProperty order_seqnoProperty() {
        return order_seqno;
    }

    /**
     * Unboxes the property's int: after setOrder_seqno(42) this returns 42, and on a new object it
     * returns 0.
     */
    public int getOrder_seqno() {
        return order_seqnoProperty().get();
    }

    /**
     * Writes into the existing property rather than replacing it, so listeners attached earlier
     * stay attached and are notified.
     */
    public void setOrder_seqno(int order_seqno) {
        this.order_seqnoProperty().set(order_seqno);
    }

    public SimpleStringProperty discharge_medicationProperty() {
        return discharge_medication;
    }

    public String getDischarge_medication() {
        return discharge_medicationProperty().get();
    }

    public void setDischarge_medication(String discharge_medication) {
        this.discharge_medicationProperty().set(discharge_medication);
    }

    public SimpleIntegerProperty created_byProperty() {
        return created_by;
    }

    public int getCreated_by() {
        return created_byProperty().get();
    }

    public void setCreated_by(int created_by) {
        this.created_byProperty().set(created_by);
    }

    public SimpleIntegerProperty updated_byProperty() {
        return updated_by;
    }

    public int getUpdated_by() {
        return updated_byProperty().get();
    }

    public void setUpdated_by(int updated_by) {
         this.updated_byProperty().set(updated_by);
    }

    public SimpleStringProperty order_statusProperty() {
        return order_status;
    }

    public String getOrder_status() {
        return order_statusProperty().get();
    }

    public void setOrder_status(String order_status) {
        this.order_statusProperty().set(order_status);
    }

    public SimpleIntegerProperty visit_seqnoProperty() {
        return visit_seqno;
    }

    public int getVisit_seqno() {
        return visit_seqnoProperty().get();
    }

    public void setVisit_seqno(int visit_seqno) {
        this.visit_seqnoProperty().set(visit_seqno);
    }

    public SimpleStringProperty patient_seqnoProperty() {
        return patient_seqno;
    }

    public String getPatient_seqno() {
        return patient_seqnoProperty().get();
    }

    public void setPatient_seqno(String patient_seqno) {
        this.patient_seqnoProperty().set(patient_seqno);
    }

    public SimpleObjectProperty<Date> clinic_tcaProperty() {
        return clinic_tca;
    }

    public Date getClinic_tca() {
        return clinic_tcaProperty().get();
    }

    public void setClinic_tca(Date clinic_tca) {
         this.clinic_tcaProperty().set(clinic_tca);
    }

    public SimpleStringProperty original_prescriber_nameProperty() {
        return original_prescriber_name;
    }

    public String getOriginal_prescriber_name() {
        return original_prescriber_nameProperty().get();
    }

    public void setOriginal_prescriber_name(String original_prescriber_name) {
        this.original_prescriber_nameProperty().set(original_prescriber_name);
    }

    public SimpleStringProperty original_order_txn_noProperty() {
        return original_order_txn_no;
    }

    public String getOriginal_order_txn_no() {
        return original_order_txn_noProperty().get();
    }

    public void setOriginal_order_txn_no(String original_order_txn_no) {
        this.original_order_txn_noProperty().set(original_order_txn_no);
    }

    public SimpleObjectProperty<Date> confirm_datetimeProperty() {
        return confirm_datetime;
    }

    public Date getConfirm_datetime() {
        return confirm_datetimeProperty().get();
    }

    public void setConfirm_datetime(Date confirm_datetime) {
       this.confirm_datetimeProperty().set(confirm_datetime);
    }

    /**
     * clinicDate is a String kept apart from the Date in clinic_tca; setting one leaves the other
     * unchanged.
     */
    public String getClinicDate() {
        return clinicDate;
    }

    public void setClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }


	public PhisPatients getPatients() {
		return patients;
	}

	public void setPatients(PhisPatients patients) {
		this.patients = patients;
	}

	/**
	 * bcp_flag and sync_date_time follow the same property-backed pattern as the fields above,
	 * with a setter changing the value inside the property that bcp_flagProperty() and
	 * sync_date_timeProperty() hand out.
	 */
	public SimpleStringProperty bcp_flagProperty() {
		return bcp_flag;
	}
	
	public String getBcp_flag() {
		return bcp_flagProperty().get();
	}
	
	public void setBcp_flag(String bcp_flag) {
		this.bcp_flagProperty().set(bcp_flag);
	}
	
	public SimpleObjectProperty<Date> sync_date_timeProperty() {
		return sync_date_time;
	}
	
	public Date getSync_date_time() {
		return sync_date_timeProperty().get();
	}
	
	public void setSync_date_time(Date sync_date_time) {
		this.sync_date_timeProperty().set(sync_date_time);
	}

	/**
	 * ord_txn_number is independent of the original_order_txn_no property; each has its own
	 * storage.
	 */
	public String getOrd_txn_number() {
		return ord_txn_number;
	}

	public void setOrd_txn_number(String ord_txn_number) {
		this.ord_txn_number = ord_txn_number;
	}

	public PhisOrderNormalDrug getOrderNormalDrug() {
		return orderNormalDrug;
	}

	public void setOrderNormalDrug(PhisOrderNormalDrug orderNormalDrug) {
		this.orderNormalDrug = orderNormalDrug;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public PhisDispensing getDispensing() {
		return dispensing;
	}

	public void setDispensing(PhisDispensing dispensing) {
		this.dispensing = dispensing;
	}

	/**
	 * The accessors for created_date and updated_date are final, so a subclass cannot redirect
	 * them to another property, and getCreated_date always reads the object returned here.
	 */
	public final SimpleObjectProperty<Date> created_dateProperty() {
		return this.created_date;
	}
	

	public final Date getCreated_date() {
		return this.created_dateProperty().get();
	}
	

	public final void setCreated_date(final Date created_date) {
		this.created_dateProperty().set(created_date);
	}
	

	public final SimpleObjectProperty<Date> updated_dateProperty() {
		return this.updated_date;
	}
	

	public final Date getUpdated_date() {
		return this.updated_dateProperty().get();
	}
	

	public final void setUpdated_date(final Date updated_date) {
		this.updated_dateProperty().set(updated_date);
	}
	
	
	

}
