/*
 * Holds one drug line of a medication order, together with its dispensing and stock values, so
 * that JavaFX UI code can show and edit it. Most columns are wrapped in JavaFX Simple*Property
 * objects, and each plain getter or setter reads or writes through the matching xxxProperty()
 * accessor, so a listener or binding on a property sees every change made through a setter. The
 * full constructor installs property objects supplied by the caller in place of the default ones.
 * Related records and derived figures are ordinary fields that are not observable and are never
 * kept in step with the numeric seqno properties.
 */
package my.com.dalvofen.bcp.bean;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * A mutable bean with two constructors: one starts with fresh empty properties and one shares
 * properties the caller passes in. No method checks or derives a value, so any consistency between
 * fields, such as between drug and drug_seqno, is up to the code that fills the bean.
 */
public class OrderNormalDrug{

    /**
     * Each property field is created here so that an object built with the no-argument constructor
     * is usable at once. Until set, numeric properties read 0 or 0.0, and string and Date
     * properties read null.
     */
    private SimpleIntegerProperty order_normal_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty order_seqno = new SimpleIntegerProperty();
    private SimpleDoubleProperty dosage = new SimpleDoubleProperty();
    /**
     * The full constructor never assigns dosage_ori, so it keeps this default instance and reads
     * 0.0 until setDosage_ori is called. The same holds for created_date, updated_date, created_by
     * and updated_by.
     */
    private SimpleDoubleProperty dosage_ori = new SimpleDoubleProperty();
    private SimpleIntegerProperty duration = new SimpleIntegerProperty();
    private SimpleIntegerProperty duration_ori = new SimpleIntegerProperty();
    private SimpleDoubleProperty order_qty = new SimpleDoubleProperty();
    private SimpleObjectProperty<java.util.Date> start_date_time = new SimpleObjectProperty<java.util.Date>();
    private SimpleObjectProperty<java.util.Date> end_date_time = new SimpleObjectProperty<java.util.Date>();
    private SimpleStringProperty own_medication = new SimpleStringProperty();
    private SimpleStringProperty drug_remarks = new SimpleStringProperty();
    private SimpleIntegerProperty drug_route_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
    private SimpleStringProperty duration_code = new SimpleStringProperty();
    private SimpleStringProperty duration_code_ori = new SimpleStringProperty();
    private SimpleStringProperty order_status = new SimpleStringProperty();
    private SimpleIntegerProperty freq_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty freq_seqno_ori = new SimpleIntegerProperty();
    private SimpleIntegerProperty patient_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty visit_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty uom_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty dosage_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty dispense_location_seqno = new SimpleIntegerProperty();
    /**
     * Unlike its neighbours, dispensed_qty is a plain package-private Integer with no property
     * wrapper, so nothing can bind to it. It starts as null, and other classes in this package can
     * assign it without going through setDispensed_qty.
     */
    Integer dispensed_qty=null;
    private SimpleIntegerProperty dispensed_uom_seqno = new SimpleIntegerProperty();
    private SimpleIntegerProperty drug_ind_seq_no = new SimpleIntegerProperty();
    private SimpleStringProperty dosage_unit = new SimpleStringProperty();
    private SimpleStringProperty ward_stock = new SimpleStringProperty();
    private SimpleObjectProperty<java.util.Date> created_date = new SimpleObjectProperty<java.util.Date>();
    private SimpleObjectProperty<java.util.Date> updated_date = new SimpleObjectProperty<java.util.Date>();
    private SimpleIntegerProperty created_by = new SimpleIntegerProperty();
    private SimpleIntegerProperty updated_by = new SimpleIntegerProperty();
    /**
     * Starts as an empty HashSet with initial capacity 0, so getSuborderTaperStat never returns
     * null unless a caller stores null through the setter.
     */
    private Set<SuborderTaperStat> suborderTaperStat = new HashSet<SuborderTaperStat>(0); 
    /**
     * Kept as a String even though the other uom seqno values are int properties, so callers must
     * parse it themselves when they need a number.
     */
    private String total_order_uom_seqno;
    private Drug drug;
    private Frequency frequency;
    private Uom uom;
    private DosageForm dosageForm;
    private Patients patient;
    private Indication indication;
    /**
     * fromDate and todate are text fields that are separate from the start_date_time and
     * end_date_time Date properties. This class never converts or syncs them.
     */
    private String fromDate;
    private String todate;
    /**
     * A text form of the quantity that is stored apart from the order_qty double property, with no
     * link between the two.
     */
    private String orderQtyTemp;
    private AdminRoute adminRoute;
    private DispenseNormal dispenseNormal;
    private DispenseNormalAltDrug dispenseNormalAltDrug;
    private String gridId;
    private NormalDoseFrequency normalDoseFrequencies;
    private DrugRoute drugRoute;
    private String activeFlag;
    private LocationSetup locationSetup;
    /**
     * sumOfDispenseQty, bal_qty and sumofcurrentStockAvailable are plain doubles that read 0.0
     * until set. They are stored values that this class never computes from other fields.
     */
    private double sumOfDispenseQty;
    private double bal_qty;
    private String itemDesc;
    private String itemCode;
    private double sumofcurrentStockAvailable;
    private String batchNo;
    private String expiryDate;
    private Dispensing dispensing;
    private String verification_status;
    /**
     * sync_flag and bcp_flag are Character wrappers, so they are null until set, and a caller that
     * unboxes them to char gets a NullPointerException on an unset bean.
     */
    private Character sync_flag;
    private Character bcp_flag;
    private String goodQty;
    private String badQty;
    
    private MedicationOrder medicationOrder;
    
    private String parameter1;
    
    /**
     * Stores each argument by reference, so the bean and the caller share the same property
     * objects, and a change made through either side is seen by both. If null is passed for any
     * property argument, that field becomes null and its getter and setter then throw
     * NullPointerException. The parameter order does not follow the field order: freq_seqno_ori,
     * duration_ori and duration_code_ori come after freq_seqno, so callers must match positions
     * carefully because several neighbouring parameters share a type. Fields missing from this
     * list keep their initializer defaults.
     */
    public OrderNormalDrug(SimpleIntegerProperty order_normal_seqno,
            SimpleIntegerProperty order_seqno,
            SimpleDoubleProperty dosage,
            SimpleIntegerProperty duration,
            SimpleDoubleProperty order_qty,
            SimpleObjectProperty<java.util.Date> start_date_time,
            SimpleObjectProperty<java.util.Date>end_date_time,
            SimpleStringProperty own_medication,
            SimpleStringProperty drug_remarks,
            SimpleIntegerProperty drug_route_seqno,
            SimpleIntegerProperty drug_seqno,
            SimpleStringProperty duration_code,
            SimpleStringProperty order_status,
            SimpleIntegerProperty freq_seqno,
            SimpleIntegerProperty freq_seqno_ori,
            SimpleIntegerProperty duration_ori,
            SimpleStringProperty duration_code_ori,
            SimpleIntegerProperty patient_seqno,
            SimpleIntegerProperty visit_seqno,
            SimpleIntegerProperty uom_seqno,
            SimpleIntegerProperty dosage_seqno,
            SimpleIntegerProperty dispense_location_seqno,
            Integer dispensed_qty,
            SimpleIntegerProperty dispensed_uom_seqno,
            SimpleIntegerProperty drug_ind_seq_no,
            SimpleStringProperty dosage_unit,
            SimpleStringProperty ward_stock) {

        this.order_normal_seqno = order_normal_seqno;
        this.order_seqno = order_seqno;
        this.dosage = dosage;
        this.duration = duration;
        this.duration_ori = duration_ori;
        this.order_qty = order_qty;
        this.start_date_time = start_date_time;
        this.end_date_time = end_date_time;
        this.own_medication = own_medication;
        this.drug_remarks = drug_remarks;
        this.drug_route_seqno = drug_route_seqno;
        this.drug_seqno = drug_seqno;
        this.duration_code = duration_code;
        this.duration_code_ori = duration_code_ori;
        this.order_status = order_status;
        this.freq_seqno = freq_seqno;
        this.freq_seqno_ori = freq_seqno_ori;
        this.patient_seqno = patient_seqno;
        this.visit_seqno = visit_seqno;
        this.uom_seqno = uom_seqno;
        this.dosage_seqno = dosage_seqno;
        this.dispense_location_seqno = dispense_location_seqno;
        this.dispensed_qty = dispensed_qty;
        this.dispensed_uom_seqno = dispensed_uom_seqno;
        this.drug_ind_seq_no = drug_ind_seq_no;
        this.dosage_unit = dosage_unit;
        this.ward_stock = ward_stock;
    }

    /**
     * Keeps every property instance created by the field initializers, for code that builds the
     * object empty and then fills it through setters.
     */
    public OrderNormalDrug() {

    }

    /**
     * Returns the live property rather than a copy, so UI code can bind a control to it or add
     * listeners that fire on later setter calls.
     */
    public SimpleIntegerProperty order_normal_seqnoProperty() {
        return order_normal_seqno;
    }

    /**
     * Reads through the property accessor, so a subclass that overrides
     * order_normal_seqnoProperty() changes what this getter sees. An unset bean yields 0.
     */
    public int getOrder_normal_seqno() {
        return order_normal_seqnoProperty().get();
    }

    /**
     * Writes through the property, which notifies listeners only when the new value differs from
     * the old one. If the property has been bound, JavaFX rejects the set with a RuntimeException.
     */
    public void setOrder_normal_seqno(int order_normal_seqno) {
        this.order_normal_seqnoProperty().set(order_normal_seqno);
    }

    public SimpleIntegerProperty order_seqnoProperty() {
        return order_seqno;
    }

    public int getOrder_seqno() {
        return order_seqnoProperty().get();
    }

    public void setOrder_seqno(int order_seqno) {
        this.order_seqnoProperty().set(order_seqno);
    }

    public SimpleDoubleProperty dosageProperty() {
        return dosage;
    }

    /**
     * Returns the primitive value, so 0.0 means either a zero dose or a dose that was never set.
     * This bean cannot tell the two apart.
     */
    public double getDosage() {
        return dosageProperty().get();
    }

    public void setDosage(double dosage) {
        this.dosageProperty().set(dosage);
    }
    
    /**
     * dosage_ori is a property separate from dosage, and neither setter touches the other.
     */
    public SimpleDoubleProperty dosage_oriProperty() {
        return dosage_ori;
    }

    public double getDosage_ori() {
        return dosage_oriProperty().get();
    }

    public void setDosage_ori(double dosage_ori) {
        this.dosage_oriProperty().set(dosage_ori);
    }

    public SimpleIntegerProperty durationProperty() {
        return duration;
    }

    /**
     * The duration is an int, and its unit is held separately in duration_code. Both must be read
     * together to interpret the number.
     */
    public int getDuration() {
        return durationProperty().get();
    }

    public void setDuration(int duration) {
        this.durationProperty().set(duration);
    }

    public SimpleDoubleProperty order_qtyProperty() {
        return order_qty;
    }

    /**
     * Boxes the primitive double from get(), so the result is never null, which differs from
     * getDispensed_qty. For example, an unset bean returns 0.0 here.
     */
    public Double getOrder_qty() {
        return order_qtyProperty().get();
    }

    public void setOrder_qty(double order_qty) {
        this.order_qtyProperty().set(order_qty);
    }

    public SimpleObjectProperty<java.util.Date> start_date_timeProperty() {
        return start_date_time;
    }

    /**
     * Returns the stored Date reference, or null if none was set. Because Date is mutable,
     * changing the returned object in place does not notify the property's listeners. Only a
     * setter call with a different reference does that.
     */
    public Date getStart_date_time() {
        return start_date_timeProperty().get();
    }

    /**
     * Stores the caller's Date reference, and setting the same instance again does not fire a
     * change event.
     */
    public void setStart_date_time(Date start_date_time) {
        this.start_date_timeProperty().set(start_date_time);
    }

    public SimpleObjectProperty<java.util.Date> end_date_timeProperty() {
        return end_date_time;
    }

    /**
     * end_date_time is independent of start_date_time and duration. This class does not check or
     * derive one from the others.
     */
    public Date getEnd_date_time() {
        return end_date_timeProperty().get();
    }

    public void setEnd_date_time(Date end_date_time) {
        this.end_date_timeProperty().set(end_date_time);
    }

    public SimpleStringProperty own_medicationProperty() {
        return own_medication;
    }

    /**
     * Returns null until a value is set, so callers comparing this flag text should guard against
     * null.
     */
    public String getOwn_medication() {
        return own_medicationProperty().get();
    }

    public void setOwn_medication(String own_medication) {
        this.own_medicationProperty().set(own_medication);
    }

    public SimpleStringProperty drug_remarksProperty() {
        return drug_remarks;
    }

    public String getDrug_remarks() {
        return drug_remarksProperty().get();
    }

    public void setDrug_remarks(String drug_remarks) {
        this.drug_remarksProperty().set(drug_remarks);
    }

    public SimpleIntegerProperty drug_route_seqnoProperty() {
        return drug_route_seqno;
    }

    /**
     * Only the numeric key is stored here. The drugRoute object field is a separate reference that
     * this setter does not update.
     */
    public int getDrug_route_seqno() {
        return drug_route_seqnoProperty().get();
    }

    public void setDrug_route_seqno(int drug_route_seqno) {
        this.drug_route_seqnoProperty().set(drug_route_seqno);
    }

    public SimpleIntegerProperty drug_seqnoProperty() {
        return drug_seqno;
    }

    /**
     * Setting drug_seqno leaves the drug field unchanged, and setDrug leaves this value unchanged,
     * so the two can disagree.
     */
    public int getDrug_seqno() {
        return drug_seqnoProperty().get();
    }

    public void setDrug_seqno(int drug_seqno) {
        this.drug_seqnoProperty().set(drug_seqno);
    }

    public SimpleStringProperty duration_codeProperty() {
        return duration_code;
    }

    /**
     * The text unit for duration. It is null on a bean built with the no-argument constructor
     * until it is set.
     */
    public String getDuration_code() {
        return duration_codeProperty().get();
    }

    public void setDuration_code(String duration_code) {
        this.duration_codeProperty().set(duration_code);
    }

    public SimpleStringProperty order_statusProperty() {
        return order_status;
    }

    /**
     * Order status is free text. No setter here limits it to particular values.
     */
    public String getOrder_status() {
        return order_statusProperty().get();
    }

    public void setOrder_status(String order_status) {
        this.order_statusProperty().set(order_status);
    }

    public SimpleIntegerProperty freq_seqnoProperty() {
        return freq_seqno;
    }

    /**
     * freq_seqno and freq_seqno_ori are separate properties. The frequency and
     * normalDoseFrequencies object fields are not kept in step with either.
     */
    public int getFreq_seqno() {
        return freq_seqnoProperty().get();
    }

    public void setFreq_seqno(int freq_seqno) {
        this.freq_seqnoProperty().set(freq_seqno);
    }

    public SimpleIntegerProperty patient_seqnoProperty() {
        return patient_seqno;
    }

    public int getPatient_seqno() {
        return patient_seqnoProperty().get();
    }

    public void setPatient_seqno(int patient_seqno) {
        this.patient_seqnoProperty().set(patient_seqno);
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

    public SimpleIntegerProperty uom_seqnoProperty() {
        return uom_seqno;
    }

    /**
     * Numeric unit key. The uom object field, dosage_unit text and dispensed_uom_seqno are all set
     * independently.
     */
    public int getUom_seqno() {
        return uom_seqnoProperty().get();
    }

    public void setUom_seqno(int uom_seqno) {
        this.uom_seqnoProperty().set(uom_seqno);
    }

    public SimpleIntegerProperty dosage_seqnoProperty() {
        return dosage_seqno;
    }

    public int getDosage_seqno() {
        return dosage_seqnoProperty().get();
    }

    public void setDosage_seqno(int dosage_seqno) {
        this.dosage_seqnoProperty().set(dosage_seqno);
    }

    public SimpleIntegerProperty dispense_location_seqnoProperty() {
        return dispense_location_seqno;
    }

    public int getDispense_location_seqno() {
        return dispense_location_seqnoProperty().get();
    }

    public void setDispense_location_seqno(int dispense_location_seqno) {
        this.dispense_location_seqnoProperty().set(dispense_location_seqno);
    }

    /**
     * May return null, because dispensed_qty starts as null and is not a primitive property.
     * Unboxing the result to int on an unset bean throws NullPointerException.
     */
    public Integer getDispensed_qty() {
        return dispensed_qty;
    }

    /**
     * Assigns the field directly and fires no change notification, because no property backs this
     * value.
     */
    public void setDispensed_qty(Integer dispensed_qty) {
        this.dispensed_qty = dispensed_qty;
    }

    public SimpleIntegerProperty dispensed_uom_seqnoProperty() {
        return dispensed_uom_seqno;
    }

    public int getDispensed_uom_seqno() {
        return dispensed_uom_seqnoProperty().get();
    }

    public void setDispensed_uom_seqno(int dispensed_uom_seqno) {
        this.dispensed_uom_seqnoProperty().set(dispensed_uom_seqno);
    }

    public SimpleIntegerProperty drug_ind_seq_noProperty() {
        return drug_ind_seq_no;
    }

    /**
     * Numeric key stored separately from the indication object field.
     */
    public int getDrug_ind_seq_no() {
        return drug_ind_seq_noProperty().get();
    }

    public void setDrug_ind_seq_no(int drug_ind_seq_no) {
        this.drug_ind_seq_noProperty().set(drug_ind_seq_no);
    }

    public SimpleStringProperty dosage_unitProperty() {
        return dosage_unit;
    }

    /**
     * The unit text is stored independently of uom_seqno and dosageForm.
     */
    public String getDosage_unit() {
        return dosage_unitProperty().get();
    }

    public void setDosage_unit(String dosage_unit) {
        this.dosage_unitProperty().set(dosage_unit);
    }

    public SimpleStringProperty ward_stockProperty() {
        return ward_stock;
    }

    /**
     * A text flag with no observable link to dispense_location_seqno or locationSetup.
     */
    public String getWard_stock() {
        return ward_stockProperty().get();
    }

    public void setWard_stock(String ward_stock) {
        this.ward_stockProperty().set(ward_stock);
    }

    /**
     * Related objects such as Drug are held as plain references, with no listeners and no syncing
     * to the seqno properties.
     */
    public Drug getDrug() {
        return drug;
    }

    public void setDrug(Drug drug) {
        this.drug = drug;
    }

    public Frequency getFrequency() {
        return frequency;
    }

    public void setFrequency(Frequency frequency) {
        this.frequency = frequency;
    }

    public Uom getUom() {
        return uom;
    }

    public void setUom(Uom uom) {
        this.uom = uom;
    }

    public DosageForm getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(DosageForm dosageForm) {
        this.dosageForm = dosageForm;
    }

    public String getTodate() {
        return todate;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * A text quantity that setOrder_qty never parses or updates.
     */
    public String getOrderQtyTemp() {
        return orderQtyTemp;
    }

    public void setOrderQtyTemp(String orderQtyTemp) {
        this.orderQtyTemp = orderQtyTemp;
    }

    public Patients getPatient() {
        return patient;
    }

    public void setPatient(Patients patient) {
        this.patient = patient;
    }

    public Indication getIndication() {
        return indication;
    }

    public void setIndication(Indication indication) {
        this.indication = indication;
    }

    public AdminRoute getAdminRoute() {
        return adminRoute;
    }

    public void setAdminRoute(AdminRoute adminRoute) {
        this.adminRoute = adminRoute;
    }

    public DispenseNormal getDispenseNormal() {
        return dispenseNormal;
    }

    public void setDispenseNormal(DispenseNormal dispenseNormal) {
        this.dispenseNormal = dispenseNormal;
    }

    public DispenseNormalAltDrug getDispenseNormalAltDrug() {
        return dispenseNormalAltDrug;
    }

    public void setDispenseNormalAltDrug(DispenseNormalAltDrug dispenseNormalAltDrug) {
        this.dispenseNormalAltDrug = dispenseNormalAltDrug;
    }

    /**
     * A caller-supplied text key. This class does not generate it or check it for uniqueness.
     */
    public String getGridId() {
        return gridId;
    }

    public void setGridId(String gridId) {
        this.gridId = gridId;
    }

    /**
     * Holds a single NormalDoseFrequency despite the plural name. The setter replaces the
     * reference.
     */
    public NormalDoseFrequency getNormalDoseFrequencies() {
        return normalDoseFrequencies;
    }

    public void setNormalDoseFrequencies(NormalDoseFrequency normalDoseFrequencies) {
        this.normalDoseFrequencies = normalDoseFrequencies;
    }

    public DrugRoute getDrugRoute() {
        return drugRoute;
    }

    public void setDrugRoute(DrugRoute drugRoute) {
        this.drugRoute = drugRoute;
    }

    public String getTotal_order_uom_seqno() {
        return total_order_uom_seqno;
    }

    public void setTotal_order_uom_seqno(String total_order_uom_seqno) {
        this.total_order_uom_seqno = total_order_uom_seqno;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    public LocationSetup getLocationSetup() {
        return locationSetup;
    }

    public void setLocationSetup(LocationSetup locationSetup) {
        this.locationSetup = locationSetup;
    }

    /**
     * Stored as given. This class does not total any dispensing records to produce it.
     */
    public double getSumOfDispenseQty() {
        return sumOfDispenseQty;
    }

    public void setSumOfDispenseQty(double sumOfDispenseQty) {
        this.sumOfDispenseQty = sumOfDispenseQty;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    /**
     * A caller-supplied total that is not recomputed when batchNo or expiryDate change.
     */
    public double getSumofcurrentStockAvailable() {
        return sumofcurrentStockAvailable;
    }

    public void setSumofcurrentStockAvailable(double sumofcurrentStockAvailable) {
        this.sumofcurrentStockAvailable = sumofcurrentStockAvailable;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * The expiry is kept as text, separate from the Date-typed fields, and is not parsed here.
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Dispensing getDispensing() {
        return dispensing;
    }

    public void setDispensing(Dispensing dispensing) {
        this.dispensing = dispensing;
    }

    /**
     * Plain text with no property wrapper, so UI bindings do not see changes to it.
     */
    public String getVerification_status() {
        return verification_status;
    }

    public void setVerification_status(String verification_status) {
        this.verification_status = verification_status;
    }

    public Character getSync_flag() {
        return sync_flag;
    }

    public void setSync_flag(Character sync_flag) {
        this.sync_flag = sync_flag;
    }

    /**
     * The created and updated accessors are final, so subclasses cannot override them, unlike the
     * other property accessors in this class.
     */
    public final SimpleObjectProperty<Date> created_dateProperty() {
        return created_date;
    }

    public final Date getCreated_date() {
        return created_dateProperty().get();
    }

    /**
     * These audit values are not filled automatically. Callers must set them, and the full
     * constructor leaves them at null or 0.
     */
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

    public final SimpleIntegerProperty created_byProperty() {
        return created_by;
    }

    public final int getCreated_by() {
        return created_byProperty().get();
    }

    public final void setCreated_by(int created_by) {
        this.created_byProperty().set(created_by);
    }

    public final SimpleIntegerProperty updated_byProperty() {
        return updated_by;
    }

    public final int getUpdated_by() {
        return updated_byProperty().get();
    }

    public final void setUpdated_by(int updated_by) {
        this.updated_byProperty().set(updated_by);
    }

    public Character getBcp_flag() {
        return bcp_flag;
    }

    public void setBcp_flag(Character bcp_flag) {
        this.bcp_flag = bcp_flag;
    }

    /**
     * A caller-supplied balance quantity. This class does not subtract sumOfDispenseQty from
     * order_qty to derive it.
     */
    public double getBal_qty() {
        return bal_qty;
    }

    public void setBal_qty(double bal_qty) {
        this.bal_qty = bal_qty;
    }

    /**
     * goodQty and badQty are strings, so arithmetic on them requires parsing by the caller, and
     * null means not set.
     */
    public String getGoodQty() {
        return goodQty;
    }

    public void setGoodQty(String goodQty) {
        this.goodQty = goodQty;
    }

    public String getBadQty() {
        return badQty;
    }

    public void setBadQty(String badQty) {
        this.badQty = badQty;
    }

    /**
     * The owning order object is independent of the order_seqno property. Setting one does not
     * update the other.
     */
    public MedicationOrder getMedicationOrder() {
        return medicationOrder;
    }

    public void setMedicationOrder(MedicationOrder medicationOrder) {
        this.medicationOrder = medicationOrder;
    }

    /**
     * Free-form text that no method in this class reads.
     */
    public String getParameter1() {
        return parameter1;
    }

    public void setParameter1(String parameter1) {
        this.parameter1 = parameter1;
    }

    /**
     * Returns the live set, so adding or removing entries through the result changes this bean
     * directly.
     */
    public Set<SuborderTaperStat> getSuborderTaperStat() {
        return suborderTaperStat;
    }

    /**
     * Replaces the whole set reference, and a later getter returns exactly what was passed in,
     * including null.
     */
    public void setSuborderTaperStat(Set<SuborderTaperStat> suborderTaperStat) {
        this.suborderTaperStat = suborderTaperStat;
    }

    /**
     * duration_ori, freq_seqno_ori and duration_code_ori are filled by the full constructor but
     * have no field initializer override, so on the default path they read 0, 0 and null until
     * set.
     */
    public SimpleIntegerProperty duration_oriProperty() {
        return duration_ori;
    }

    public int getDuration_ori() {
        return duration_oriProperty().get();
    }

    public void setDuration_ori(int duration_ori) {
        this.duration_oriProperty().set(duration_ori);
    }

    public SimpleIntegerProperty freq_seqno_oriProperty() {
        return freq_seqno_ori;
    }

    public int getFreq_seqno_ori() {
        return freq_seqno_oriProperty().get();
    }

    public void setFreq_seqno_ori(int freq_seqno_ori) {
        this.freq_seqno_oriProperty().set(freq_seqno_ori);
    }

    public SimpleStringProperty duration_code_oriProperty() {
        return duration_code_ori;
    }

    /**
     * Text unit paired with duration_ori, in the same way that duration_code pairs with duration.
     */
    public String getDuration_code_ori() {
        return duration_code_oriProperty().get();
    }

    public void setDuration_code_ori(String duration_code_ori) {
        this.duration_code_oriProperty().set(duration_code_ori);
    }
    
    
    
}
