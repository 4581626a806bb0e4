/*
 * Passes extemp lookups and writes through to a new ExtempDaoImpl created in each method, keeping
 * no state between calls. Saving and updating an OrderToExtemp are separate methods, so the caller
 * decides which applies, and nothing here checks whether a record already exists.
 */
package my.com.dalvofen.bcp.service.impl;

import javafx.collections.ObservableList;

import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DrugExtemp;
import my.com.dalvofen.bcp.bean.OrderToExtemp;
import my.com.dalvofen.bcp.dao.ExtempDao;
import my.com.dalvofen.bcp.dao.impl.ExtempDaoImpl;
import my.com.dalvofen.bcp.service.ExtempService;

public class ExtempServiceImpl implements ExtempService{

	@Override
	public ObservableList<DrugExtemp> getPreparationNameByDrug(
			Integer drugSeqNo) {
		ExtempDao extempDao = new ExtempDaoImpl();
		return extempDao.getPreparationNameByDrug(drugSeqNo);
	}

	@Override
	public DrugExtemp getExtempDetail(Integer drugExtemSeqno) {
		ExtempDao extempDao = new ExtempDaoImpl();
		return extempDao.getExtempDetail(drugExtemSeqno);
	}

	/**
	 * checkStrengthUomOrQuantityUom and TogetStrengthUom take the same two keys and both return an
	 * int from the DAO. The meaning of that number is set by the DAO, not here.
	 */
	@Override
	public int checkStrengthUomOrQuantityUom(Integer drug_seqno, Integer uom_seqno) {
		ExtempDao extempDao = new ExtempDaoImpl();
		return extempDao.checkStrengthUomOrQuantityUom(drug_seqno,uom_seqno);
	}

	@Override
	public int TogetStrengthUom(Integer drug_seqno, Integer uom_seqno) {
		ExtempDao extempDao = new ExtempDaoImpl();
		return extempDao.TogetStrengthUom(drug_seqno,uom_seqno);
	}
	
	@Override
	public void saveOrderToExtemp(OrderToExtemp orderToExtemp){
		ExtempDao extempDao = new ExtempDaoImpl();
		extempDao.saveOrderToExtemp(orderToExtemp);
	}

	@Override
	public void updateOrderToExtemp(OrderToExtemp orderToExtemp) {
		ExtempDao extempDao = new ExtempDaoImpl();
		extempDao.updateOrderToExtemp(orderToExtemp);
	}

	@Override
	public int gettingDispenseNormalSeqNo(Integer orderSeqNo,
			Integer drugSeqNo, Integer orderNormalSeqno) {
		ExtempDao extempDao = new ExtempDaoImpl();
		return extempDao.gettingDispenseNormalSeqNo(orderSeqNo,drugSeqNo,orderNormalSeqno);
	}
	
	/**
	 * This method and the next differ only by an underscore in their names, yet they call
	 * different DAO methods, so a caller must pick the exact one it needs.
	 */
	@Override
	public OrderToExtemp getOrderToExtempByDispNormalSeqNo(Integer dispNormalSeqNo) {
		ExtempDao extempDao = new ExtempDaoImpl();
		return extempDao.getOrderToExtempByDispNormalSeqNo(dispNormalSeqNo);
	}

	@Override
	public OrderToExtemp getOrderToExtemp_ByDispNormalSeqNo(Integer dispNormalSeqNo) {
		ExtempDao extempDao = new ExtempDaoImpl();
		return extempDao.getOrderToExtemp_ByDispNormalSeqNo(dispNormalSeqNo);
	}

	@Override
	public AdminRoute getAdminRoute(Integer routeSeqno) {
		ExtempDao extempDao = new ExtempDaoImpl();
		return extempDao.getAdminRoute(routeSeqno);
	}
	
}
