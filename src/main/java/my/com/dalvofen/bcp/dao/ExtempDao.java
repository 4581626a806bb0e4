/*
 * Declares operations on DrugExtemp and OrderToExtemp beans. There are lookups by drug,
 * preparation or dispense normal seqno, int-returning checks on a drug seqno and a dose UOM, and
 * save and update calls that take a whole OrderToExtemp.
 */
package my.com.dalvofen.bcp.dao;

import javafx.collections.ObservableList;

import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DrugExtemp;
import my.com.dalvofen.bcp.bean.OrderToExtemp;

public interface ExtempDao {

	public  ObservableList<DrugExtemp> getPreparationNameByDrug(
			Integer drugSeqno);

	public  DrugExtemp getExtempDetail(Integer preparationSeqno);

	public  int checkStrengthUomOrQuantityUom(Integer drugSeqno,
			Integer convertedDoseUom);
	
	public  int TogetStrengthUom(Integer drugSeqno,
			Integer convertedDoseUom);

	public  void saveOrderToExtemp(OrderToExtemp orderToExtemp);

	public  int gettingDispenseNormalSeqNo(Integer orderSeqNo,
			Integer drugSeqno, Integer visitSeqno);

	/**
	 * Has the same parameter and return types as getOrderToExtemp_ByDispNormalSeqNo declared
	 * below; the two differ only in name.
	 */
	public  OrderToExtemp getOrderToExtempByDispNormalSeqNo(
			Integer dispenseNormalSeqno);

	public  void updateOrderToExtemp(OrderToExtemp orderToExtemp);

	public  OrderToExtemp getOrderToExtemp_ByDispNormalSeqNo(
			Integer dispenseNormalSeqno);

	public  AdminRoute getAdminRoute(Integer adminRouteSeqno);
	
}
