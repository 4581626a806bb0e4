/*
 * Declares lookups that return Dispensing, DispenseNormal, DispenseNormalAltDrug, OrderNormalDrug
 * and String values, plus one delete that also takes a login id String. Most methods take boxed
 * Integer keys; the status argument, and the key of getOldDispensedQtyFromDispNormal, are
 * primitive ints.
 */
package my.com.dalvofen.bcp.dao;

import java.util.List;

import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;

public interface DispensingDao {
	public  Dispensing selectDispensingDetail(Integer ordNSeqno,Integer fromDispenseSeqno);

	/**
	 * Takes the same three arguments as selectDispenseNormalDetailList, but its return type gives
	 * back one DispenseNormal instead of a List.
	 */
	public  DispenseNormal selectDispenseNormalDetail(Integer fromDispenseSeqno, String drugSeqno, int status);

	public  List<DispenseNormal> selectDispenseNormalDetailList(Integer fromDispenseSeqno, String drugSeqno, int status);

	public  Dispensing getDispensing(Integer visitSeqno, Integer orderSeqno, Integer dispenseSeqno);

	public  List<DispenseNormal> selectDispenseNormalDetailListByDispSeqno(Integer dispenseSeqno, Integer orderNormalSeqno);

	public  List<DispenseNormalAltDrug> selectDispenseAltNormalDetailListByDispNormalSeqno(Integer dispenseNormalSeqno);

	/**
	 * Returns a boxed Integer, while getOldDispensedQtyFromDispNormal returns a primitive int, so
	 * only this one's type allows a null result.
	 */
	public  Integer getDispensedQtyFromOrderNormalDrugI(Integer orderNormalSeqno);

	public  int getOldDispensedQtyFromDispNormal(int dispNormalSeqno);

	public List<String> selectCheckValues(Integer dispenseSeqno);

	public List<OrderNormalDrug> getOrderNormalValues(Integer dispenseSeqno);

	public Dispensing selectDispensingDetailByOrderSeqno(Integer ordNSeqno,Integer fromDispenseSeqno);
	
	public List<DispenseNormal> selectDispenseNormalListBySeq(Integer fromOrderSeqno,Integer dispenseSeqno);
	
	public List<DispenseNormal> selectAllDispenseNormalBySeq(Integer dispenseSeqno);

	public Dispensing selectAllDispenseBySeq(Integer dispenseSeqno);
	
	public void deleteOrderNormalDispenseNormalNotInSeq(Integer orderSeqno,String drugSeqno,Integer dispenseSeqno,String loginId);

}
