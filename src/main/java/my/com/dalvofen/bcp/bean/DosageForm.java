/*
 * Holds one dosage form row as JavaFX properties for its sequence number, code and description,
 * plus parameter1 and parameter2, which are plain strings with no property wrapper and so raise no
 * change events.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class DosageForm {

	private SimpleIntegerProperty dosage_seqno=new SimpleIntegerProperty();
	private SimpleStringProperty dosage_code=new SimpleStringProperty();
	private SimpleStringProperty dosage_desc=new SimpleStringProperty();
	private String parameter1;
	private String parameter2;
	
	/**
	 * Shares the passed property objects instead of copying them, and parameter1 and parameter2
	 * stay null. A null argument makes that field's getter and setter throw NullPointerException.
	 */
	public DosageForm(SimpleIntegerProperty dosage_seqno,
			SimpleStringProperty dosage_code, SimpleStringProperty dosage_desc) {
		super();
		this.dosage_seqno = dosage_seqno;
		this.dosage_code = dosage_code;
		this.dosage_desc = dosage_desc;
	}
	
	public DosageForm() {
		
	}
	
	public SimpleIntegerProperty dosage_seqnoProperty()
	{
		return this.dosage_seqno;
	}
	public int getDosage_seqno()
	{
		return this.dosage_seqnoProperty().get();
	}
	public void setDosage_seqno(int dosage_seqno)
	{
		this.dosage_seqnoProperty().set(dosage_seqno);
	}
	public SimpleStringProperty dosage_codeProperty()
	{
		return this.dosage_code;
	}
	public String getDosage_code()
	{
		return this.dosage_codeProperty().get();
	}
	public void setDosage_code(String dosage_code)
	{
		this.dosage_codeProperty().set(dosage_code);
	}
	public SimpleStringProperty dosage_descProperty()
	{
		return this.dosage_desc;
	}
	public String getDosage_desc()
	{
		return this.dosage_descProperty().get();
	}
	public void setDosage_desc(String dosage_desc)
	{
		this.dosage_descProperty().set(dosage_desc);
	}
	
	/**
	 * Returns null until setParameter1 is called, since neither constructor assigns it.
	 */
	public String getParameter1() {
		return parameter1;
	}
	public void setParameter1(String parameter1) {
		this.parameter1 = parameter1;
	}
	public String getParameter2() {
		return parameter2;
	}
	public void setParameter2(String parameter2) {
		this.parameter2 = parameter2;
	}
	
	
}
