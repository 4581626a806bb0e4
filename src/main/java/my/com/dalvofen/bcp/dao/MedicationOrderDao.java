/*
 * Declares operations on medication orders and their dispensing records. Reads return
 * MedicationOrder, OrderNormalDrug, DispenseNormal and related beans, Strings, counts or raw
 * Lists. Every save method and every update that takes a bean also takes a loginId String. Several
 * pairs share a signature and differ only in name, such as saveDispensing and saveDispensingPHIS,
 * so the compiler cannot catch a call to the wrong one.
 */
package my.com.dalvofen.bcp.dao;

import java.util.List;

import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.Indication;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;

public interface MedicationOrderDao {
	
	/**
	 * Overloaded by selectOrderNormalInfo(Character, boolean) further down. That overload takes no
	 * visit seqno, and its boolean comes in place of the Integer argument.
	 */
	public  List<OrderNormalDrug> selectOrderNormalInfo(Integer visitSeqno,Character statusMed);

	public  List<OrderNormalDrug> selectOrderNormalInfoForVPS(Integer visitSeqno,Character statusMed);

	public  List<MedicationOrder> selectMedicationOrderInfo(Integer visitSeqno,Integer orderSeqno);

	public  List<OrderNormalDrug> selectAllOrderNormalInfoForVerification();

	/**
	 * getAllMedicationOrder and the other raw List results leave the element type to the
	 * implementation, so callers must cast.
	 */
	public  List getAllMedicationOrder(Integer visitSeqno);

	public  List getAllMedicationOrderByDefault(boolean bypassDrugInteractionWarning);

	public List<OrderNormalDrug> selectOrderNormalInfoByOrderNormalSeqnNo(Integer orderNormalSeqno);

	/**
	 * Same signature as saveDispensingPHIS; likewise saveDispenseNormal matches
	 * saveDispenseNormalPHIS.
	 */
	public void saveDispensing(Dispensing dispensingObj,String loginId);
	
	public void saveDispenseNormal(DispenseNormal dispenseObj,String loginId);
	
	public void saveDispenseNormalAltDrug(DispenseNormalAltDrug dispenseNormalAltDrug, String loginId);
	
	public void saveOrderNormalDrug(OrderNormalDrug orderNormalDrug,String loginId);
	
	public void saveMedicationOrder(MedicationOrder medicationOrderBean,String loginId);
	
	public void updateMedicationOrder(MedicationOrder medicationOrderBean,String loginId);
	
	public void updateOrderNormalDrug(OrderNormalDrug selectedOrderNormalDrugBean,String loginId);
	
	public void updateDispensing(Dispensing dispensingObj,String loginId);
	
	public void updateDispenseNormal(DispenseNormal dispenseObj,String loginId);
	
	public void updateDispenseNormalAltDrug(DispenseNormalAltDrug dispenseNormalAltDrug, String loginId);
	
			
	public String getDispenseLocationByOrderSeqNo(Integer orderSeqno);

	/**
	 * deleteOrderNormalDrugInfo and discontinueOrderNormalDrugInfo share the parameter types
	 * (Integer, String), so the name alone picks the operation.
	 */
	public void deleteOrderNormalDrugInfo(Integer orderSeqno,String loginId);

	public void discontinueOrderNormalDrugInfo(Integer orderNSeqno,String loginId);
	
	public void deleteDispenseNormalAltDrugForBlank(Integer fromDispenseNormalSeqno, String loginId);

	/**
	 * Takes a primitive int and no loginId, unlike the bean-taking updates.
	 */
	public void updateMedicationOrderInactive(int orderSeqno);

	public void deleteMAROrderNormalSeqno(Integer orderNSeqno);

	public String getCreatedByUsingPrescriberName(String prescriberID);

	public String getBcpFlagByOrderSeqNo(int orderSeqno);
	
	// BCP Dispense Label
	public  void saveOrderDispenseLabel(DispenseLabel dispenseLabel,String loginId);
		
	/**
	 * The only update here that takes two beans, a DispenseLabel and a DispenseNormal, besides the
	 * loginId.
	 */
	public  void updateOrderDispenseLabel(DispenseLabel dispenseLabel, DispenseNormal dispense,String loginId);
		
	public List<String> selectStatusForOrderSeqNo(Integer orderSeqNo);	

	public void updateMedicationOrderForStatus(MedicationOrder medicationOrderBean,String loginId);
	
	public List<String> selectStatusForDispensing(Integer fromOrderSeqno);

	public  void updateDispensingForStatus(Dispensing dispensingObj,String loginId);

	public  void saveDispensingBasedOnStatus(Dispensing dispensingObj,String loginId);
	
	public  void saveDispenseNormalBasedOnStatus(DispenseNormal dispenseObj,String loginId);
	
	public  void saveDispenseNormalAltDrugForBlank(DispenseNormalAltDrug dispenseNormalAltDrug,String loginId);
	
	/**
	 * Adds an int visitSeqno that saveDispenseNormalAltDrugForBlank does not take.
	 */
	public  void updateDispenseNormalAltDrugForBlank(DispenseNormalAltDrug dispenseNormalAltDrug,int visitSeqno,String loginId);
	public List<MedicationOrder> selectMedicationOrderInfoByPatientSeqno(Integer patientSeqno);
	
	public List<MedicationOrder> selectMedicationOrderInfoByDefault(boolean bypassDrugInteractionWarning);

	
	public List<OrderNormalDrug> selectOrderNormalInfoIndividual(Character statusDraft,int hospitalSeqno);
	
	public List<OrderNormalDrug> selectOrderNormalInfo(Character statusDraft,boolean bypassDrugInteractionWarning);
	
	/**
	 * Same parameter and return types as selectDispenseNormalDeletion; the two differ only in
	 * name.
	 */
	public  DispenseNormal selectDispenseNormalDetailForDeletion(String drugCode,Integer dispenseSeqno);
	
	public void deleteOrderNormalDispenseNormal(Integer orderSeqno,String drugCode,Integer dispenseSeqno);
	
	public void deleteDispenseNormalUpdatePara(Integer dispenseSeqno,String drugCode,Integer orderSeqno);
	/**
	 * Same parameters as updateDispenseAFtDelete (Integer, int), while
	 * updateDispenseStatusAfterDelete takes a single int.
	 */
	public  void updateDispenseStatusAFtDelete(Integer dispenseSeqno,int sta);
	
	/**
	 * Takes a String named phisIpport; getPhisIpport, which takes no arguments, returns a String
	 * of the same name.
	 */
	public void updateDispenseNormalPostFlog(String phisIpport,int orderNormalSeqno);

	public void updateMedicationOrderDischargeFlog(String patientIC,int hospitalSeqno);

	public void updateMedicationOrderOnlyForHeader(MedicationOrder medicationOrderBean,String loginId);
	
	public void updateOrderNormalDrugOrderOnlyForHeader(MedicationOrder medicationOrderBean,int visitSeqno,String loginId);
	
	public void updateDispensingOnlyForHeader(MedicationOrder medicationOrderBean,int visitSeqno,String loginId);
	
	/**
	 * Returns a single boxed Long, while selectNoOfRecords returns a List<Long> for the same
	 * Integer argument.
	 */
	public Long selectNoOfRecord(Integer orderSeqno);
	
	public List<Long> selectNoOfRecords(Integer orderSeqno);
	
	public void updateStatusAfterDelete(int orderSeqno);
	
	public Long selectNoOfRecordOrderNotmalActive(Integer orderSeqno);
	
	/**
	 * Despite its constant-style name, the Character parameter is an ordinary argument supplied by
	 * the caller.
	 */
	public  List<OrderNormalDrug> selectOrderNormalInfoDefaultVerification(Character MEDICATION_STATUS_COMPLETED_CHECKED_DISPENSING, boolean bypassDrugInteractionWarning);
	
	public void saveDispensingPHIS(Dispensing dispensingObj,String loginId);
	
	public void saveDispenseNormalPHIS(DispenseNormal dispenseObj,String loginId);
	
	public void updateDispenseNormalBasedOnStatus(DispenseNormal dispenseObj,String loginId);
	
	public DispenseNormal selectDispenseNormalDeletion(String drugCode,Integer dispenseSeqno);	
		
	public void updateDispenseAFtDelete(Integer dispenseSeqno,int sta);		
	
	public DispenseNormal getPreviousDispeneNormal(Integer orderSeqno,Integer orderNseqno);
	
	public void updateDispQtyInOrderNormalDrug(DispenseNormal dispenseNormal, String loginId) ;
	/**
	 * Takes no arguments, so nothing limits its scope beyond what the implementation chooses.
	 */
	public void deleteStockSummayHdrs();
	
	public  List selectOrderNormalInfoForDuplicateDrug(Integer visitSeqno,Character statusMed);
	
	public DispenseNormal selectActiveFlagDispenseNormal(String drugCode, Integer dispenseSeqNo);
	/**
	 * Like updateDispenseNormalPostFlog, but the int argument is named as a dispense normal seqno
	 * instead of an order normal seqno.
	 */
	public void updateDispenseNormalPostFlogUseDispNormalSeqno(String phisIpport,int dispNormalSeqno);
	
	public Integer  getDispNormalSeqNoForUpdate(Integer orderNormalSeqno,Integer dispNormalSeqno);
	/**
	 * This method, selectOriginalPrescriberNameFromOrderNormal and
	 * selectOriginalPrescriberNameByPrescriberSeqno all take a MedicationOrder and return a
	 * String, so they are told apart only by name.
	 */
	public String selectOriginalPrescriberNameByUserID(MedicationOrder medicationOrderBean);
	public String getDosageFromOrderNormal(Integer orderNormalSeqno);
	
	public void updateDispenseStatusAfterDelete(int orderSeqno);
	
	/**
	 * Takes no arguments and returns a primitive boolean.
	 */
	public boolean isAllStkVerified();
	public Long selectTotalNoOfRecordByCount(Integer orderSeqno);
	public void updateParaForMainDrug(int orderSeqno);
	
	public String getPhisIpport();
	
	
	/**
	 * Returns a boxed Long, while updateDispenseSupplyDuration takes the duration as an int, so
	 * callers narrow the value when writing it back.
	 */
	public Long getSupplyDurationFromDispensing(int dispenseSeqno);
	
	public void updateDispenseSupplyDuration(int dispenseSeqno,int supplyDuration);
	
	public boolean getIsSplitDose(int orderNormalSeqno);
	/**
	 * Returns an Indication bean for an int order normal seqno, where getIsSplitDose returns a
	 * primitive boolean for the same kind of key.
	 */
	public Indication getIndicationBasedOnOrderNormalSeq(int orderNormalSeqno);
	
	public String selectOriginalPrescriberNameFromOrderNormal(MedicationOrder medicationOrderBean);
	
	public  String selectOriginalPrescriberNameByPrescriberSeqno(MedicationOrder medicationOrderBean);
}
