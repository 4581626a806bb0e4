/*
 * Declares the read and write contract for MedicationOrder, OrderNormalDrug, Dispensing,
 * DispenseNormal, DispenseNormalAltDrug, DispenseLabel and Indication beans. Each bean type has
 * save and update methods taking a login name. Alongside them are status-based, header-only and
 * PHIS-named save and update variants, status lists returned as List of String, and counts
 * returned as boxed Long. Deletes and flag updates are keyed by sequence numbers; some take these
 * as Integer, some as int and some as String.
 */
package my.com.dalvofen.bcp.service;

import java.util.List;

import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.Indication;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;

public interface MedicationOrderService {

    /**
     * Overloaded at the later selectOrderNormalInfo, which takes (Character, boolean) instead of
     * (Integer, Character), so the argument types pick the form.
     */
    List<OrderNormalDrug> selectOrderNormalInfo(Integer visitSeq, Character orderType);

    List<OrderNormalDrug> selectOrderNormalInfoForVPS(Integer visitSequence, Character dispensingStatus);

    List<OrderNormalDrug> selectAllOrderNormalInfoForVerification();

    List<MedicationOrder> selectMedicationOrderInfo(Integer visitSeq, Integer patientSeq);

    /**
     * Returns a raw List keyed by visit, unlike the typed selectMedicationOrderInfo above.
     */
    List getAllMedicationOrder(Integer visitSeq);

    List<OrderNormalDrug> selectOrderNormalInfoByOrderNormalSeqnNo(Integer orderSeqno);

    /**
     * This and the next four saves pair with the five updates that follow, one save and one update
     * per bean type, each taking loginName.
     */
    void saveMedicationOrder(MedicationOrder medicationOrder,String loginName);

    void saveOrderNormalDrug(OrderNormalDrug orderNormalDrug,String loginName);

    void saveDispensing(Dispensing dispensing,String loginName);

    void saveDispenseNormal(DispenseNormal dispenseNormal,String loginName);

    void saveDispenseNormalAltDrug(DispenseNormalAltDrug dispenseNormalAltDrug,String loginName);

    void updateMedicationOrder(MedicationOrder medicationOrder,String loginName);

    void updateOrderNormalDrug(OrderNormalDrug orderNormalDrug,String loginName);

    void updateDispensing(Dispensing dispensing,String loginName);

    void updateDispenseNormal(DispenseNormal dispenseNormal,String loginName);

    void updateDispenseNormalAltDrug(DispenseNormalAltDrug dispenseNormalAltDrug,String loginName);

    String getDispenseLocationByOrderSeqNo(Integer orderNormalSeqno);

    void deleteOrderNormalDrugInfo(Integer recordId,String loginName);

    /**
     * Takes a String named userId where the delete above takes loginName.
     */
    void discontinueOrderNormalDrugInfo(Integer recordId, String userId);

    String getCreatedByUsingPrescriberName(String prescriberUserName);

    String getBcpFlagByOrderSeqNo(int orderSeqno);

    void saveOrderDispenseLabel(DispenseLabel dispenseLabel,String loginName);

    /**
     * Receives the DispenseNormal together with the DispenseLabel, so both must be at hand to
     * update a label.
     */
    void updateOrderDispenseLabel(DispenseLabel dispenseLabel,DispenseNormal dispenseNormal,String loginName);

    void deleteDispenseNormalAltDrugForBlank(Integer dispNormalSeqno, String userId);

    List<String> selectStatusForOrderSeqNo(Integer orderSeqno);

    void updateMedicationOrderForStatus(MedicationOrder medicationOrder, String loginName);

    List<String> selectStatusForDispensing(Integer dispensingSeqno);

    void updateDispensingForStatus(Dispensing dispensing,String loginName);

    void saveDispensingBasedOnStatus(Dispensing dispensing, String loginName);

    void saveDispenseNormalBasedOnStatus(DispenseNormal dispenseNormal,String loginName);

    void saveDispenseNormalAltDrugForBlank(DispenseNormalAltDrug dispenseNormalAltDrug, String loginName);

    /**
     * Takes an int dispNormalSeqno in addition to the bean, unlike
     * saveDispenseNormalAltDrugForBlank.
     */
    void updateDispenseNormalAltDrugForBlank(DispenseNormalAltDrug dispenseNormalAltDrug,int dispNormalSeqno, String loginName);

    List<MedicationOrder> selectMedicationOrderInfoByPatientSeqno(Integer patientSeqno);

    /**
     * Takes only a boolean showAll, with no visit or patient key.
     */
    List<MedicationOrder> selectMedicationOrderInfoByDefault(boolean showAll);

    List<OrderNormalDrug> selectOrderNormalInfoIndividual(Character orderType, int visitIndSequence);

    List getAllMedicationOrderByDefault(boolean showAll);

    List<OrderNormalDrug> selectOrderNormalInfo(Character orderType, boolean showAll1);

    /**
     * orderSeqno is a String here, while most other methods take order sequence numbers as Integer
     * or int.
     */
    DispenseNormal selectDispenseNormalDetailForDeletion(String orderSeqno, Integer orderNormalSeqno);

    /**
     * Extends deleteOrderNormalDrugInfo with an Integer noOfTabs argument;
     * deleteDispenseNormalUpdatePara has the same signature.
     */
    void deleteOrderNormalDispenseNormal(Integer recordId,String loginName, Integer noOfTabs);

    void deleteDispenseNormalUpdatePara(Integer recordId,String loginName, Integer noOfTabs);

    /**
     * The second argument is a bare int named i, so its meaning is not shown in the signature.
     */
    void updateDispenseStatusAFtDelete(Integer dispenseNormalSeqno, int i);

    /**
     * Keyed by a String visit sequence and an int flag; updateMedicationOrderDischargeFlog takes
     * the same pair.
     */
    void updateDispenseNormalPostFlog(String visitSequence, int flag);

    void updateMedicationOrderDischargeFlog(String visitSequence, int flag);

    void updateMedicationOrderOnlyForHeader(MedicationOrder medicationOrder,String loginName);

    /**
     * Takes a MedicationOrder plus a separate int seqno; updateDispensingOnlyForHeader follows the
     * same pattern.
     */
    void updateOrderNormalDrugOrderOnlyForHeader(MedicationOrder medicationOrder, int seqno,String loginName);

    void updateDispensingOnlyForHeader(MedicationOrder medicationOrder, int seqno,String loginName);

    /**
     * Returns one Long count, while selectNoOfRecords with the same key returns a List of Long.
     */
    Long selectNoOfRecord(Integer visitIndSequence);

    List<Long> selectNoOfRecords(Integer visitIndSequence);

    Long selectNoOfRecordOrderNotmalActive(Integer visitIndSequence);

    void updateStatusAfterDelete(int orderSeqno);

    void updateMedicationOrderInactive(int orderSeqno);

    List<OrderNormalDrug> selectOrderNormalInfoDefaultVerification(Character presctiption, boolean showAll);

    /**
     * PHIS-named counterpart of saveDispensing with the same parameter types.
     */
    void saveDispensingPHIS(Dispensing dispensing, String loginName);

    void saveDispenseNormalPHIS(DispenseNormal dispenseNormal, String loginName);

    void updateDispenseNormalBasedOnStatus(DispenseNormal dispenseNormal, String loginName);

    DispenseNormal selectDispenseNormalDeletion(String orderSeqno, Integer dispenseNormalSeqno);

    void updateDispenseAFtDelete(Integer dispenseSeqno, int i);

    DispenseNormal getPreviousDispeneNormal(Integer dispensingSeqno, Integer dispenseNormalSeqno);

    void updateDispQtyInOrderNormalDrug(DispenseNormal dispenseNormalPrevious, String loginName);

    /**
     * Takes no arguments and returns nothing, so it does not depend on any visit or order key.
     */
    void deleteStockSummayHdrs();

    List selectOrderNormalInfoForDuplicateDrug(Integer visitIndSequence, Character orderType);

    DispenseNormal selectActiveFlagDispenseNormal(String dispuseSeqno, Integer dispenseNormalSeqno);

    /**
     * Like updateDispenseNormalPostFlog but keyed by a dispense normal sequence number passed as a
     * String.
     */
    void updateDispenseNormalPostFlogUseDispNormalSeqno(String dispenseNormalSeqno, int flag);

    void deleteMAROrderNormalSeqno(Integer recordId);

    Integer getDispNormalSeqNoForUpdate(Integer dispensingSeqno, Integer dipenseNormalSeqno);

    /**
     * This, selectOriginalPrescriberNameFromOrderNormal and
     * selectOriginalPrescriberNameByPrescriberSeqno all take a MedicationOrder and return a String
     * name.
     */
    String selectOriginalPrescriberNameByUserID(MedicationOrder medicationOrder);

    String getDosageFromOrderNormal(Integer orderNormalSeqno);

    void updateDispenseStatusAfterDelete(int dispenseNormalSeqno);

    /**
     * Takes no arguments and returns a primitive boolean.
     */
    boolean isAllStkVerified();

    Long selectTotalNoOfRecordByCount(Integer visitSeqno);

    void updateParaForMainDrug(int dispNormalSeqno);

    /**
     * Takes no arguments and returns a String.
     */
    String getPhisIpport();

    Long getSupplyDurationFromDispensing(int visitIndSequence2);

    /**
     * Both the visit sequence and the duration are primitive ints here, while
     * getSupplyDurationFromDispensing returns a boxed Long.
     */
    void updateDispenseSupplyDuration(int visitSequenceno, int number);

    boolean getIsSplitDose(int orderNormalSeqno);

    Indication getIndicationBasedOnOrderNormalSeq(int orderNormalSeq);

    String selectOriginalPrescriberNameFromOrderNormal(MedicationOrder medicationOrder);

    String selectOriginalPrescriberNameByPrescriberSeqno(MedicationOrder medicationOrder);


}
