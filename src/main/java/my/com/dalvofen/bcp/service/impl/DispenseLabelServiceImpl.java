/*
 * Exposes dispense-label operations by handing each call straight to a new DispenseLabelDaoImpl.
 * The class has no fields, so no state carries between calls, and any query or persistence
 * behavior belongs to the DAO.
 */
package my.com.dalvofen.bcp.service.impl;

import java.util.List;

import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.bean.User;
import my.com.dalvofen.bcp.dao.DispenseLabelDao;
import my.com.dalvofen.bcp.dao.impl.DispenseLabelDaoImpl;
import my.com.dalvofen.bcp.service.DispenseLabelService;

public class DispenseLabelServiceImpl implements DispenseLabelService{

	@Override
	public void saveOrUpdate(DispenseLabel anDispenseLabel) {
		DispenseLabelDao dispenseLabelDao = new DispenseLabelDaoImpl();
		dispenseLabelDao.saveOrUpdate(anDispenseLabel);
		
	}

	/**
	 * Returns a raw List, so the element type is not checked here and callers must cast the items
	 * themselves.
	 */
	@Override
	public List getDispenseLabel(String orderSeqno,
			List<Integer> listOrderNormalSeqno,
			List<Integer> dispNormalSeqno) {
		DispenseLabelDao dispenseLabelDao = new DispenseLabelDaoImpl();
		return dispenseLabelDao.getDispenseLabel(orderSeqno,listOrderNormalSeqno,dispNormalSeqno);
	}
	
	@Override
	public User getConfirmByUser(String ord_txn_number){
		DispenseLabelDao dispenseLabelDao=new DispenseLabelDaoImpl();
		return dispenseLabelDao.getConfirmByUser(ord_txn_number);
	}

	/**
	 * Only the first label is passed on, so its answer stands for the whole list. An empty list
	 * makes get(0) throw IndexOutOfBoundsException, and a null list throws NullPointerException,
	 * in both cases before any DAO is created.
	 */
	@Override
	public boolean isDischargeMedication(List<DispenseLabel> drugLabelList) {
		DispenseLabel dispenseLabel = drugLabelList.get(0);
		DispenseLabelDao dispenseLabelDao = new DispenseLabelDaoImpl();
		return dispenseLabelDao.isDischargeMedication(dispenseLabel);
	}
}
