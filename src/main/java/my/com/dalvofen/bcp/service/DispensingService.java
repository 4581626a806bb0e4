/*
 * Declares lookups over Dispensing, DispenseNormal, DispenseNormalAltDrug and OrderNormalDrug
 * beans, mostly keyed by Integer sequence numbers for orders, visits and dispense records. It also
 * declares one delete that takes a login name. Several lookups come as a single-object form and a
 * List form over the same keys, so the caller picks one by whether it expects one match or many.
 */
package my.com.dalvofen.bcp.service;

import java.util.List;

import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;

public interface DispensingService {

    /**
     * Takes the same three keys as selectDispenseNormalDetailList but yields one DispenseNormal
     * rather than a list; dispSeqeno is a primitive int and cannot be null.
     */
    DispenseNormal selectDispenseNormalDetail(Integer orderSeqno, String dispUOM, int dispSeqeno);

    List<DispenseNormal> selectDispenseNormalDetailList(Integer orderSeqno, String dispUOM, int dispSeqeno);

    Dispensing getDispensing(Integer orderSeqno, Integer visitSeqno, Integer deliverStatus);

    List<DispenseNormalAltDrug> selectDispenseAltNormalDetailListByDispNormalSeqno(Integer dispNormalSeqno);

    Integer getDispensedQtyFromOrderNormalDrugI(Integer orderSeqno);

    List<DispenseNormal> selectDispenseNormalDetailListByDispSeqno(Integer dispseqno, Integer visitseqno);

    Dispensing selectDispensingDetail(Integer visitSeqno, Integer orderSeqno);

    /**
     * Both the argument and the result are primitive int, so a null key cannot be passed and no
     * null can come back.
     */
    int getOldDispensedQtyFromDispNormal(int dispenseSeqno);

    List<String> selectCheckValues(Integer orderSeqno);

    List<OrderNormalDrug> getOrderNormalValues(Integer orderSeqno);

    Dispensing selectDispensingDetailByOrderSeqno(Integer orderSeqno, Integer visitSeqno);

    List<DispenseNormal> selectDispenseNormalListBySeq(Integer visitSeqno,Integer dispenseSeqno);

    List<DispenseNormal> selectAllDispenseNormalBySeq(Integer seqno);

    Dispensing selectAllDispenseBySeq(Integer seqno);

    /**
     * Receives the item sequence numbers as one String rather than a typed list, alongside the
     * single Integer dispNormalSeqno.
     */
    void deleteOrderNormalDispenseNormalNotInSeq(Integer visitSeqno, String loginName, Integer dispNormalSeqno, String orderItemSeqNos);
}
