/*
 * Answers frequency lookups by handing each request, arguments unchanged, to a newly built
 * FrequencyDaoImpl and returning that DAO's result as is. No field holds state between calls, so
 * the methods are independent and may be called in any order.
 */
package my.com.dalvofen.bcp.service.impl;

import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.dao.FrequencyDao;
import my.com.dalvofen.bcp.dao.impl.FrequencyDaoImpl;
import my.com.dalvofen.bcp.service.FrequencyService;

public class FrequencyServiceImpl implements FrequencyService{

	@Override
	public Frequency getFrequency(int frequencySeqNo) {
		// Each call builds its own DAO instance, so this service caches and shares nothing between
		// calls.
		FrequencyDao frequencyDao = new FrequencyDaoImpl();
		return frequencyDao.getFrequency(frequencySeqNo);
	}

	@Override
	public Integer getNoOfAdminTime(String freq_desc) {
		FrequencyDao frequencyDao = new FrequencyDaoImpl();
		return frequencyDao.getNoOfAdminTime(freq_desc);
	}

	@Override
	public Integer getNoOfAdmin(int frequencySeqNo) {
		FrequencyDao frequencyDao = new FrequencyDaoImpl();
		return frequencyDao.getNoOfAdmin(frequencySeqNo);
	}

	@Override
	public Integer getIntervalValue(String freqDesc) {
		FrequencyDao frequencyDao = new FrequencyDaoImpl();
		return frequencyDao.getIntervalValue(freqDesc);
	}

	@Override
	public boolean checkWardStockOrNot(Integer drugSeqno, String visitLocation) {
		FrequencyDao frequencyDao = new FrequencyDaoImpl();
		return frequencyDao.checkWardStockOrNot(drugSeqno, visitLocation);
	}

	@Override
	public Boolean checkPRNType(String checkPRN) {
		FrequencyDao frequencyDao = new FrequencyDaoImpl();
		return frequencyDao.checkPRNType(checkPRN);
	}

	@Override
	public String getIntervalDurationType(String freq_desc) {
		FrequencyDao frequencyDao = new FrequencyDaoImpl();
		return frequencyDao.getIntervalDurationType(freq_desc);
	}

}
