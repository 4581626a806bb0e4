/*
 * Holds three integer ids and a default_yn string as JavaFX properties. Each value is reachable as
 * a plain value through its getter and setter, or as the live property through its ...Property()
 * method for binding and listening. Both routes act on the same property object, so a setter
 * change is seen by any listener on that property.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisDrugIndication {

	private SimpleIntegerProperty drug_ind_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty indication_seqno = new SimpleIntegerProperty();
	/**
	 * default_yn is null until set, and the class accepts any text for it without restriction.
	 */
	private SimpleStringProperty default_yn = new SimpleStringProperty();

	/**
	 * Stores the passed property objects themselves, so caller and bean share them. A null
	 * argument makes the matching getter and setter throw NullPointerException.
	 */
	public PhisDrugIndication(SimpleIntegerProperty drug_ind_seqno, SimpleIntegerProperty drug_seqno,
			SimpleIntegerProperty indication_seqno, SimpleStringProperty default_yn) {
		super();
		this.drug_ind_seqno = drug_ind_seqno;
		this.drug_seqno = drug_seqno;
		this.indication_seqno = indication_seqno;
		this.default_yn = default_yn;
	}

	/**
	 * The ids read as 0 and default_yn as null until the setters fill them.
	 */
	public PhisDrugIndication() {

	}

	/**
	 * Returning the live property lets callers bind to it. Once it is bound, setDrug_ind_seqno
	 * throws instead of storing the value.
	 */
	public SimpleIntegerProperty drug_ind_seqnoProperty() {
		return this.drug_ind_seqno;
	}
	

	public int getDrug_ind_seqno() {
		return this.drug_ind_seqnoProperty().get();
	}
	

	public void setDrug_ind_seqno(final int drug_ind_seqno) {
		this.drug_ind_seqnoProperty().set(drug_ind_seqno);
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
	

	public SimpleIntegerProperty indication_seqnoProperty() {
		return this.indication_seqno;
	}
	

	public int getIndication_seqno() {
		return this.indication_seqnoProperty().get();
	}
	

	public void setIndication_seqno(final int indication_seqno) {
		this.indication_seqnoProperty().set(indication_seqno);
	}
	

	public SimpleStringProperty default_ynProperty() {
		return this.default_yn;
	}
	

	public String getDefault_yn() {
		return this.default_ynProperty().get();
	}
	

	/**
	 * Any string is stored, including null, which brings getDefault_yn back to its unset result.
	 */
	public void setDefault_yn(final String default_yn) {
		this.default_ynProperty().set(default_yn);
	}
	
	
	
}
