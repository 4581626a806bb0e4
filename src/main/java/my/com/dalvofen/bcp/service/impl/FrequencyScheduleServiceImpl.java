/*
 * Reads and writes dose-frequency schedule records by creating a FrequencyScheduleDaoImpl in each
 * method and forwarding the arguments unchanged. No fields are kept, so the save, update and
 * delete calls share no state. The updating user name is passed along with every write. Lookups
 * keyed by order come in pairs, with an AltDrug variant beside the plain one.
 */
package my.com.dalvofen.bcp.service.impl;

import java.util.List;

import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.FrequencySchedule;
import my.com.dalvofen.bcp.bean.NormalDoseFrequency;
import my.com.dalvofen.bcp.dao.FrequencyScheduleDao;
import my.com.dalvofen.bcp.dao.impl.FrequencyScheduleDaoImpl;
import my.com.dalvofen.bcp.service.FrequencyScheduleService;

public class FrequencyScheduleServiceImpl implements FrequencyScheduleService{

	@Override
	public List<FrequencySchedule> getAllListValueByFrequency(Frequency frequency) {		
		FrequencyScheduleDao FrequencyScheduledao = new FrequencyScheduleDaoImpl();                  
		return   FrequencyScheduledao.getAllListValueByFrequency(frequency);
	}

	@Override
	public void saveNormalDoseFrequency(NormalDoseFrequency normalDoseFrequency, String updatedBy) {
		FrequencyScheduleDao FrequencyScheduledao = new FrequencyScheduleDaoImpl();                  
		FrequencyScheduledao.saveNormalDoseFrequency(normalDoseFrequency, updatedBy);
		
	}

	@Override
	public void updateNormalDoseFrequency(NormalDoseFrequency normalDoseFrequency, String updatedby) {
		FrequencyScheduleDao FrequencyScheduledao = new FrequencyScheduleDaoImpl();                  
		FrequencyScheduledao.updateNormalDoseFrequency(normalDoseFrequency, updatedby);
		
	}

	/**
	 * The order key is a String here, while the split-quantity lookups below take a primitive int
	 * order_normal_seqno.
	 */
	@Override
	public List<NormalDoseFrequency> getAllListValueByOrderSeqNo(String OrderSeqNo) {
		FrequencyScheduleDao FrequencyScheduledao = new FrequencyScheduleDaoImpl();                  
		return   FrequencyScheduledao.getAllListValueByOrderSeqNo(OrderSeqNo);
	}
	
	@Override
	public List<NormalDoseFrequency> getAllListValueByOrderSeqNoForAltDrug(String OrderSeqNo) {
		FrequencyScheduleDao FrequencyScheduledao = new FrequencyScheduleDaoImpl();                  
		return   FrequencyScheduledao.getAllListValueByOrderSeqNoForAltDrug(OrderSeqNo);
	}
	
	@Override
	public List getSplitQtyPerDoseList(int order_normal_seqno) {
		FrequencyScheduleDao FrequencyScheduledao = new FrequencyScheduleDaoImpl();                  
		return   FrequencyScheduledao.getSplitQtyPerDoseList(order_normal_seqno);
	}
	
	/**
	 * Deletes by a String order normal key, unlike the int keys of the split-quantity and count
	 * reads. updatedBy goes along, and there is no return value, so failures surface only as
	 * exceptions from the DAO.
	 */
	@Override
	public void deleteDoseFreqByOrdNormalDrug(String order_nrmal_seqno,String updatedBy) {
		FrequencyScheduleDao FrequencyScheduledao = new FrequencyScheduleDaoImpl();                  
		FrequencyScheduledao.deleteDoseFreqByOrdNormalDrug(order_nrmal_seqno,updatedBy);
		
	} 
	
	@Override
	public List getSplitQtyPerDoseListForAltDrug(int order_normal_seqno) {
		FrequencyScheduleDao FrequencyScheduledao = new FrequencyScheduleDaoImpl();                  
		return FrequencyScheduledao.getSplitQtyPerDoseListForAltDrug(order_normal_seqno);
	}

	// Number of dose frequency records for the order normal drug
	@Override
	public Long selectNoOfRecordFromNormalDoseFreq(int order_normal_seqno) {
		// Returns a boxed Long, so comparing two counts with == compares references rather than
		// values; use equals or longValue() instead. Unboxing a null result throws
		// NullPointerException.
		FrequencyScheduleDao FrequencyScheduledao = new FrequencyScheduleDaoImpl();                  
		return FrequencyScheduledao.selectNoOfRecordFromNormalDoseFreq(order_normal_seqno);
	}
	
}
