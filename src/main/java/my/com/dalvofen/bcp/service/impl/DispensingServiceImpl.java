/*
 * Serves dispensing lookups and one delete by passing every argument unchanged to a new
 * DispensingDaoImpl built inside each method. No instance state is shared, so the calls can come
 * in any order. The class adds no checks, caching or conversions, and its results, nulls and
 * exceptions are whatever the DAO gives back.
 */
package my.com.dalvofen.bcp.service.impl;

import java.util.List;

import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.dao.DispensingDao;
import my.com.dalvofen.bcp.dao.impl.DispensingDaoImpl;
import my.com.dalvofen.bcp.service.DispensingService;

public class DispensingServiceImpl implements DispensingService {

	@Override
	public Dispensing selectDispensingDetail(Integer orderSeqNo,
			Integer drugSeqNo) {

		DispensingDao dispensingDao = new DispensingDaoImpl();
		return dispensingDao.selectDispensingDetail(orderSeqNo, drugSeqNo);
	}

	/**
	 * Takes drugSeqno as a String, while the Integer-keyed lookups take a number, so callers must
	 * supply the text form. The value goes through unconverted.
	 */
	@Override
	public DispenseNormal selectDispenseNormalDetail(Integer dispSeqNo,
			String drugSeqno, int orderNormalSeqno) {
		DispensingDao dispensingDao = new DispensingDaoImpl();
		return dispensingDao.selectDispenseNormalDetail(dispSeqNo, drugSeqno,
				orderNormalSeqno);
	}

	/**
	 * Uses the same three keys as selectDispenseNormalDetail, but the result type is a list of
	 * records rather than a single one.
	 */
	@Override
	public List<DispenseNormal> selectDispenseNormalDetailList(
			Integer dispSeqNo, String drugSeqno, int orderNormalSeqno) {
		DispensingDao dispensingDao = new DispensingDaoImpl();
		return dispensingDao.selectDispenseNormalDetailList(dispSeqNo,
				drugSeqno, orderNormalSeqno);
	}

	// select Dispensing
	@Override
	public Dispensing getDispensing(Integer orderSeqNo, Integer drugSeqno,
			Integer orderNormalSeqno) {
		// Unlike selectDispensingDetail, this also passes the order normal sequence number to the
		// DAO.
		DispensingDao dispensingDao = new DispensingDaoImpl();
		return dispensingDao.getDispensing(orderSeqNo, drugSeqno, orderNormalSeqno);
	}

	@Override
	public List<DispenseNormal> selectDispenseNormalDetailListByDispSeqno(
			Integer dispSeqNo, Integer orderNormalSeqno) {
		DispensingDao dispensingDao = new DispensingDaoImpl();
		return dispensingDao.selectDispenseNormalDetailListByDispSeqno(
				dispSeqNo, orderNormalSeqno);
	}

	@Override
	public List<DispenseNormalAltDrug> selectDispenseAltNormalDetailListByDispNormalSeqno(Integer dispNormalSeqNo) {
		DispensingDao dispensingDao = new DispensingDaoImpl();
		return dispensingDao.selectDispenseAltNormalDetailListByDispNormalSeqno(dispNormalSeqNo);
	}

	/**
	 * Returns a boxed Integer, so a null from the DAO reaches the caller as null, and unboxing it
	 * into an int there would throw NullPointerException.
	 */
	@Override
	public Integer getDispensedQtyFromOrderNormalDrugI(Integer orderNormalSeqNo) {
		DispensingDao dispensingDao = new DispensingDaoImpl();
		return dispensingDao.getDispensedQtyFromOrderNormalDrugI(orderNormalSeqNo);
	}

	/**
	 * Both the argument and the result are primitive int, so a null cannot be passed in, and the
	 * result arrives as a plain number.
	 */
	@Override
	public int getOldDispensedQtyFromDispNormal(int disp_normal_seqno) {
		DispensingDao dispensingDao = new DispensingDaoImpl();
		return dispensingDao.getOldDispensedQtyFromDispNormal(disp_normal_seqno);
	}

	@Override
	public List<String> selectCheckValues(Integer orderNormalSeqNo) {
		DispensingDao dispensingDao = new DispensingDaoImpl();
		return dispensingDao.selectCheckValues(orderNormalSeqNo);
	}

	@Override
	public List<OrderNormalDrug> getOrderNormalValues(
			Integer orderSeqNo){
		DispensingDao dispensingDao = new DispensingDaoImpl();
		return dispensingDao.getOrderNormalValues(orderSeqNo);
	}

	/**
	 * Has the same parameter types as selectDispensingDetail but calls a different DAO method, so
	 * the two are not interchangeable.
	 */
	@Override
	public Dispensing selectDispensingDetailByOrderSeqno(Integer orderSeqNo,
			Integer drugSeqNo) {
		DispensingDao dispensingDao = new DispensingDaoImpl();
		return dispensingDao.selectDispensingDetailByOrderSeqno(orderSeqNo, drugSeqNo);
	}

	@Override
	public List<DispenseNormal> selectDispenseNormalListBySeq(
			Integer disp_seqno, Integer orderNormalSeqno) {
		DispensingDao dispensingDao = new DispensingDaoImpl();
		return dispensingDao.selectDispenseNormalListBySeq(disp_seqno, orderNormalSeqno);
	}

	@Override
	public List<DispenseNormal> selectAllDispenseNormalBySeq(
			Integer disp_seqno) {
		DispensingDao dispensingDao = new DispensingDaoImpl();
		return dispensingDao.selectAllDispenseNormalBySeq(disp_seqno);
	}

	@Override
	public Dispensing selectAllDispenseBySeq(Integer seqno) {
		DispensingDao dispensingDao = new DispensingDaoImpl();
		return dispensingDao.selectAllDispenseBySeq(seqno);
	}

	/**
	 * This is the only write in this class. It returns nothing, so callers learn of failure only
	 * through exceptions from the DAO. Islast is a String passed as-is, with no check here on its
	 * content.
	 */
	@Override
	public void deleteOrderNormalDispenseNormalNotInSeq(
			Integer order_normal_seqno, String updated_by,Integer disp_normal_seqno,String Islast) {
		DispensingDao dispensingDao = new DispensingDaoImpl();
		dispensingDao.deleteOrderNormalDispenseNormalNotInSeq(order_normal_seqno, updated_by, disp_normal_seqno,Islast);
		
	}
}
