/*
 * Declares operations for DrugExtemp and OrderToExtemp beans: preparation lookups by drug, two
 * int-valued checks keyed by drug and dose unit sequence numbers, a save and an update of
 * OrderToExtemp, and lookups by dispense-normal sequence number. The explicit public modifiers
 * change nothing, since interface methods are public anyway.
 */
package my.com.dalvofen.bcp.service;

import javafx.collections.ObservableList;

import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DrugExtemp;
import my.com.dalvofen.bcp.bean.OrderToExtemp;

public interface ExtempService {

    public ObservableList<DrugExtemp> getPreparationNameByDrug(Integer drugseqno);
    public DrugExtemp getExtempDetail(Integer extempDrugSeqno);
    /**
     * Returns a primitive int for a drug and dose-unit pair, so the result is always a number,
     * never null; TogetStrengthUom takes the same pair of keys.
     */
    public int checkStrengthUomOrQuantityUom(Integer drugSeqno, Integer doseUomSeqNo);
    public int TogetStrengthUom(Integer drugSeqno, Integer doseUomSeqNo);
    void saveOrderToExtemp(OrderToExtemp orderToExtemp);

    /**
     * Combines three Integer keys, an order normal, a visit and an order normal drug sequence
     * number, into one int result.
     */
    int gettingDispenseNormalSeqNo(Integer orderNormalSeqno,Integer visitSeq, Integer orderNormalDrugSeqNo);

    /**
     * getOrderToExtemp_ByDispNormalSeqNo below has almost the same name and the same
     * Integer-to-OrderToExtemp signature.
     */
    OrderToExtemp getOrderToExtempByDispNormalSeqNo(Integer dispNormalSeqno);

    void updateOrderToExtemp(OrderToExtemp orderToExtemp1);

    OrderToExtemp getOrderToExtemp_ByDispNormalSeqNo(Integer dispeseSeqno);

    AdminRoute getAdminRoute(Integer adminRouteSeqno);
}
