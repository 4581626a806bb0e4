/*
 * Links a drug to a frequency by their sequence numbers, held as JavaFX integer properties, and
 * can also carry a resolved Frequency object alongside them.
 */
package my.com.dalvofen.bcp.bean;

import javafx.beans.property.SimpleIntegerProperty;

public class DrugFrequency {
private SimpleIntegerProperty drug_freq_seqno = new SimpleIntegerProperty();
private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
private SimpleIntegerProperty freq_seqno = new SimpleIntegerProperty();
/**
 * A plain reference, not a property, so changing it notifies no listeners. No constructor sets it,
 * so it is null until setFrequency is called, and nothing keeps it in step with freq_seqno.
 */
private Frequency frequency;



	/**
	 * Stores the passed property objects directly, sharing them with the caller; frequency stays
	 * null.
	 */
	public DrugFrequency(SimpleIntegerProperty drug_freq_seqno, SimpleIntegerProperty drug_seqno,
			SimpleIntegerProperty freq_seqno) {
		super();
		this.drug_freq_seqno = drug_freq_seqno;
		this.drug_seqno = drug_seqno;
		this.freq_seqno = freq_seqno;
	}
	
	/**
	 * All three sequence numbers read as 0 until set.
	 */
	public DrugFrequency() {
		
	}
public SimpleIntegerProperty drug_freq_seqnoProperty() {
		return drug_freq_seqno;
	}
	public int getDrug_freq_seqno() {
		return drug_freq_seqnoProperty().get();
	}
	public void setDrug_freq_seqno(int drug_freq_seqno) {
		this.drug_freq_seqnoProperty().set(drug_freq_seqno);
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
	public SimpleIntegerProperty freq_seqnoProperty() {
		return freq_seqno;
	}
	public int getFreq_seqno() {
		return freq_seqnoProperty().get();
	}
	public void setFreq_seqno(int freq_seqno) {
		this.freq_seqnoProperty().set(freq_seqno);
	}

	public Frequency getFrequency() {
		return frequency;
	}

	public void setFrequency(Frequency frequency) {
		this.frequency = frequency;
	}
	
	
	

}
