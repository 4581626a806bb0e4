/*
 * Associates a drug with an indication through two sequence-number properties and a default flag
 * string, alongside the row's own sequence number. Values are read and written through the
 * property accessors, so UI code can bind to the same objects the getters use.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class DrugIndication {
private SimpleIntegerProperty drug_ind_seqno = new SimpleIntegerProperty();
private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
private SimpleIntegerProperty indication_seqno = new SimpleIntegerProperty();
/**
 * A free-form string: this class places no limit on its values, and it reads as null when unset.
 */
private SimpleStringProperty default_yn = new SimpleStringProperty();

	
	
	/**
	 * Keeps the given property objects, shared with the caller rather than copied. A null argument
	 * makes the matching getter and setter throw NullPointerException.
	 */
	public DrugIndication(SimpleIntegerProperty drug_ind_seqno, SimpleIntegerProperty drug_seqno,
			SimpleIntegerProperty indication_seqno, SimpleStringProperty default_yn) {
		super();
		this.drug_ind_seqno = drug_ind_seqno;
		this.drug_seqno = drug_seqno;
		this.indication_seqno = indication_seqno;
		this.default_yn = default_yn;
	}

	/**
	 * The integer fields read as 0 and default_yn as null until they are set.
	 */
	public DrugIndication() {
		
	}
	public SimpleIntegerProperty drug_ind_seqnoProperty() {
		return drug_ind_seqno;
	}
	public int getDrug_ind_seqno() {
		return drug_ind_seqnoProperty().get();
	}
	public void setDrug_ind_seqno(int drug_ind_seqno) {
		this.drug_ind_seqnoProperty().set(drug_ind_seqno);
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
	public SimpleIntegerProperty indication_seqnoProperty() {
		return indication_seqno;
	}
	public int getIndication_seqno() {
		return indication_seqnoProperty().get();
	}
	public void setIndication_seqno(int indication_seqno) {
		this.indication_seqnoProperty().set(indication_seqno);
	}
	public SimpleStringProperty default_ynProperty() {
		return default_yn;
	}
	public String getDefault_yn() {
		return default_ynProperty().get();
	}
	public void setDefault_yn(String default_yn) {
		this.default_ynProperty().set(default_yn);
	}
	
	
}
