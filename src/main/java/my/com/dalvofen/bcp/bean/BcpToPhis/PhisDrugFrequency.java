/*
 * Connects a drug_seqno with a freq_seqno under its own drug_freq_seqno, each held as a JavaFX
 * integer property with getter, setter and property accessor. It also carries a PhisFrequency
 * object in a plain field that is set separately and not kept in step with freq_seqno.
 */
package my.com.dalvofen.bcp.bean.BcpToPhis;

import javafx.beans.property.SimpleIntegerProperty;

public class PhisDrugFrequency {

	private SimpleIntegerProperty drug_freq_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty drug_seqno = new SimpleIntegerProperty();
	private SimpleIntegerProperty freq_seqno = new SimpleIntegerProperty();

	/**
	 * A plain field, not a property, so changing it notifies no listener. It stays null until
	 * setFrequency runs, and nothing checks that it matches freq_seqno.
	 */
	private PhisFrequency frequency;

	/**
	 * Shares the passed property objects rather than copying their values, and leaves frequency
	 * null. A null argument makes the matching getter and setter throw NullPointerException.
	 */
	public PhisDrugFrequency(SimpleIntegerProperty drug_freq_seqno, SimpleIntegerProperty drug_seqno,
			SimpleIntegerProperty freq_seqno) {
		super();
		this.drug_freq_seqno = drug_freq_seqno;
		this.drug_seqno = drug_seqno;
		this.freq_seqno = freq_seqno;
	}

	/**
	 * All three ids read as 0 until set.
	 */
	public PhisDrugFrequency() {
		
	}

	public SimpleIntegerProperty drug_freq_seqnoProperty() {
		return this.drug_freq_seqno;
	}
	
	
	public int getDrug_freq_seqno() {
		return this.drug_freq_seqnoProperty().get();
	}
	

	public void setDrug_freq_seqno(final int drug_freq_seqno) {
		this.drug_freq_seqnoProperty().set(drug_freq_seqno);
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
	

	public SimpleIntegerProperty freq_seqnoProperty() {
		return this.freq_seqno;
	}
	

	public int getFreq_seqno() {
		return this.freq_seqnoProperty().get();
	}
	

	public void setFreq_seqno(final int freq_seqno) {
		this.freq_seqnoProperty().set(freq_seqno);
	}

	
	
	public PhisFrequency getFrequency() {
		return frequency;
	}

	public void setFrequency(PhisFrequency frequency) {
		this.frequency = frequency;
	}

	
	
}
