/*
 * Declares Frequency lookups by int seqno or by description String. checkPRNType returns a boxed
 * Boolean, so its type, unlike the primitive booleans elsewhere, allows null.
 */
package my.com.dalvofen.bcp.dao;

import my.com.dalvofen.bcp.bean.Frequency;

public interface FrequencyDao {
	
	public  Frequency getFrequency(int freqSeqno);
	
	public  Integer getNoOfAdminTime(String freqDesc);

	public  Integer getNoOfAdmin(int freqSeqno);
	
	public  boolean checkWardStockOrNot(Integer drugSeqno, String selectedWardOrClinic);

	public  Boolean checkPRNType(String freqDesc);

	public  Integer getIntervalValue(String freqDesc);

	public  String getIntervalDurationType(String freqDesc);
	
}
