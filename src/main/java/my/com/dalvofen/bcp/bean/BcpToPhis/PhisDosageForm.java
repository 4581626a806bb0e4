/*
 * Holds a dosage form's sequence number, code and description as JavaFX properties that UI code
 * can bind to. Each getter and setter reads or writes through the property object, so a setter
 * fires any listener registered on that property.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class PhisDosageForm {

	private SimpleIntegerProperty dosage_seqno = new SimpleIntegerProperty();
	private SimpleStringProperty dosage_code = new SimpleStringProperty();
	private SimpleStringProperty dosage_desc = new SimpleStringProperty();
	
	/**
	 * This is the only constructor, so every instance needs three property objects. They are
	 * stored as given and shared with the caller, replacing the instances made by the field
	 * initializers, and a null argument makes that field's getter and setter throw
	 * NullPointerException.
	 */
	public PhisDosageForm(SimpleIntegerProperty dosage_seqno,
			SimpleStringProperty dosage_code, SimpleStringProperty dosage_desc) {
		super();
		this.dosage_seqno = dosage_seqno;
		this.dosage_code = dosage_code;
		this.dosage_desc = dosage_desc;
	}
	
	
	public SimpleIntegerProperty dosage_seqnoProperty() {
		return this.dosage_seqno;
	}
	

	public int getDosage_seqno() {
		return this.dosage_seqnoProperty().get();
	}
	

	public void setDosage_seqno(int dosage_seqno) {
		this.dosage_seqnoProperty().set(dosage_seqno);
	}
	

	public SimpleStringProperty dosage_codeProperty() {
		return this.dosage_code;
	}
	

	public String getDosage_code() {
		return this.dosage_codeProperty().get();
	}
	

	public void setDosage_code(String dosage_code) {
		this.dosage_codeProperty().set(dosage_code);
	}
	

	public SimpleStringProperty dosage_descProperty() {
		return this.dosage_desc;
	}
	

	public String getDosage_desc() {
		return this.dosage_descProperty().get();
	}
	

	public void setDosage_desc(String dosage_desc) {
		this.dosage_descProperty().set(dosage_desc);
	}
	
	
	
	
}
