/*
 * Declares reads and writes of NormalDoseFrequency records and FrequencySchedule lists. Saves,
 * updates and deletes take a login or user id String alongside the data.
 */
package my.com.dalvofen.bcp.dao;

import java.util.List;

import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.FrequencySchedule;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;

public interface FrequencyScheduleDao {
	
	public List<FrequencySchedule> getAllListValueByFrequency(Frequency frequency);
	
	public void saveNormalDoseFrequency(NormalDoseFrequency normalDoseFrequency,String loginId);

	public void updateNormalDoseFrequency(NormalDoseFrequency normalDoseFrequency,String loginId);

	/**
	 * Takes the order key as a String, while getSplitQtyPerDoseList and
	 * selectNoOfRecordFromNormalDoseFreq take an int, so callers convert between the two forms.
	 */
	public List<NormalDoseFrequency> getAllListValueByOrderSeqNo(String orderNormalSeqno);

	public List<NormalDoseFrequency> getAllListValueByOrderSeqNoForAltDrug(String altSeqno);

	public List getSplitQtyPerDoseList(int orderNormalSeqno);

	public List getSplitQtyPerDoseListForAltDrug(int altSeqno);

	public void deleteDoseFreqByOrdNormalDrug(String orderNSeqno,String userId);
	
		public Long selectNoOfRecordFromNormalDoseFreq(int orderSeqno);
	
}
