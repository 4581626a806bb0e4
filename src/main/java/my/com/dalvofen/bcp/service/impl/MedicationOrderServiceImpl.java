/*
 * Passes each medication order, order-drug, dispensing, dispense-label and related query or write
 * on to a MedicationOrderDao, and returns the DAO's result unchanged. Every method creates a new
 * MedicationOrderDaoImpl as a local, uses it for one call and then discards it, so the service has
 * no fields and no state carries from one call to the next. Arguments reach the DAO exactly as
 * given, with no validation, null check, defaulting or exception handling here, so any exception
 * the DAO throws reaches the caller. Multi-step flows, such as saving a dispensing and then its
 * dispense-normal rows, are ordered by the callers, because nothing here links separate calls or
 * enforces their order.
 */
package my.com.dalvofen.bcp.service.impl;

import java.util.List;

import my.com.dalvofen.bcp.bean.DispenseLabel;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.Indication;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.dao.MedicationOrderDao;
import my.com.dalvofen.bcp.dao.impl.MedicationOrderDaoImpl;
import my.com.dalvofen.bcp.service.MedicationOrderService;

/**
 * Implements MedicationOrderService by delegation only. Because it keeps no instance state,
 * sharing one instance gives the same behaviour as making a new one for each use. Swapping the DAO
 * implementation means editing the constructor call in every method, since there is no shared
 * factory or field.
 */
public class MedicationOrderServiceImpl implements MedicationOrderService 
{
	/**
	 * Overloaded with the (Character, boolean) variant further down, and the Java compiler picks
	 * between them by argument types. Here the first argument is the order number and the second
	 * is a status character.
	 */
	public List<OrderNormalDrug> selectOrderNormalInfo(Integer order_seqNo, Character status)
	{
		// The DAO is a local, as in every method below, so this service never shares one DAO
		// instance between calls or between threads.
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectOrderNormalInfo(order_seqNo, status);
	}
	/**
	 * Takes the same arguments as selectOrderNormalInfo but calls the DAO's ForVPS query instead.
	 * Which rows the two return is decided inside the DAO.
	 */
	public List<OrderNormalDrug> selectOrderNormalInfoForVPS(Integer order_seqNo, Character status)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectOrderNormalInfoForVPS(order_seqNo, status);
	}
	/**
	 * Both keys are boxed Integers, so a null patient or visit number is not rejected here and
	 * goes to the DAO as it is.
	 */
	public List<MedicationOrder> selectMedicationOrderInfo(Integer patient_seqNo, Integer visit_seqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectMedicationOrderInfo(patient_seqNo, visit_seqNo);
	}
	/**
	 * Takes no arguments; any filtering for verification happens inside the DAO.
	 */
	public List<OrderNormalDrug> selectAllOrderNormalInfoForVerification()
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectAllOrderNormalInfoForVerification();
	}
	/**
	 * Returns a raw List, so the compiler gives callers no element type and they must cast each
	 * element to what the DAO puts in it.
	 */
	public List getAllMedicationOrder(Integer patientSeqNo) 
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.getAllMedicationOrder(patientSeqNo);
	}
	/**
	 * The screen flag goes to the DAO unchanged and the result is the same kind of raw List as the
	 * method above.
	 */
	public List getAllMedicationOrderByDefault(boolean isverificationScreen)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.getAllMedicationOrderByDefault(isverificationScreen);
	}
	/**
	 * The order-drug sequence number is passed on as its only key, unlike the order-level lookup
	 * at the top.
	 */
	public List<OrderNormalDrug> selectOrderNormalInfoByOrderNormalSeqnNo(Integer order_no)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectOrderNormalInfoByOrderNormalSeqnNo(order_no);
	}
	
	/**
	 * The updatedBy name is passed on with every save and update in this class. It is never
	 * checked or defaulted here, so a null or empty user name reaches the DAO as given.
	 */
	public void saveMedicationOrder(MedicationOrder medicationOrder, String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.saveMedicationOrder(medicationOrder, updatedBy);
	}
	
	public void saveOrderNormalDrug(OrderNormalDrug orderNormalDrug, String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.saveOrderNormalDrug(orderNormalDrug, updatedBy);
	}
	
	/**
	 * The saves for a dispensing, its dispense-normal rows and their alternative-drug rows are
	 * three separate calls. Whatever order between them the stored keys need must be kept by the
	 * caller.
	 */
	public void saveDispensing(Dispensing dispense, String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.saveDispensing(dispense, updatedBy);
	}
	
	public void saveDispenseNormal(DispenseNormal dispenseNormal, String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.saveDispenseNormal(dispenseNormal, updatedBy);
	}
	
	public void saveDispenseNormalAltDrug(DispenseNormalAltDrug dispenseNormalAltDrug, String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.saveDispenseNormalAltDrug(dispenseNormalAltDrug, updatedBy);
	}
	
	/**
	 * The updates mirror the saves above one to one, each with a fresh DAO, so an update never
	 * sees state left by an earlier save in this class.
	 */
	public void updateMedicationOrder(MedicationOrder medicationOrder, String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateMedicationOrder(medicationOrder, updatedBy);
	}
	

	public void updateOrderNormalDrug(OrderNormalDrug orderNormalDrug,
			String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateOrderNormalDrug(orderNormalDrug, updatedBy);
		
	}
	
	public void updateDispensing(Dispensing dispense, String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateDispensing(dispense, updatedBy);
		
	}
	
	public void updateDispenseNormal(DispenseNormal dispenseNormal, String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateDispenseNormal(dispenseNormal, updatedBy);
	}
	
	public void updateDispenseNormalAltDrug(DispenseNormalAltDrug dispenseNormalAltDrug, String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateDispenseNormalAltDrug(dispenseNormalAltDrug, updatedBy);
	}
	
	/**
	 * Returns the DAO's String as it is, so a caller that dereferences it gets whatever null or
	 * empty value the DAO produced.
	 */
	public String getDispenseLocationByOrderSeqNo(Integer order_seqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.getDispenseLocationByOrderSeqNo(order_seqNo);

	}
	

	/**
	 * The three delete methods differ only in the keys they forward: the order-drug number alone,
	 * or that number plus a dispensing or dispense-normal sequence number.
	 */
	public void deleteOrderNormalDrugInfo(Integer orderNormalDrugSeqNo,
			String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		 medOrderDao.deleteOrderNormalDrugInfo(orderNormalDrugSeqNo, updatedBy);
		
	}
	
	public void deleteOrderNormalDispenseNormal(Integer orderNormalDrugSeqNo,
			String updatedBy, Integer dispeneSeqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		 medOrderDao.deleteOrderNormalDispenseNormal(orderNormalDrugSeqNo, updatedBy, dispeneSeqNo);
		
	}
	
	public void deleteDispenseNormalUpdatePara(Integer orderNormalDrugSeqNo, String updatedBy, Integer dispNormalSeqno){
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		 medOrderDao.deleteDispenseNormalUpdatePara(orderNormalDrugSeqNo, updatedBy, dispNormalSeqno);
		
	}

	/**
	 * Passes the order-drug number and user on to the DAO's discontinue operation; no status is
	 * read or checked here first.
	 */
	public void discontinueOrderNormalDrugInfo(
			Integer orderNormalDrugSeqNo, String updatedBy) {
		
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		 medOrderDao.discontinueOrderNormalDrugInfo(orderNormalDrugSeqNo, updatedBy);
	}
	
	/**
	 * Maps a prescriber name string to the DAO's created-by value. The name is passed on untrimmed
	 * and unchanged.
	 */
	public String  getCreatedByUsingPrescriberName(String prescriberName)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.getCreatedByUsingPrescriberName(prescriberName);
	}
	/**
	 * Takes a primitive int, so a caller holding a null Integer gets a NullPointerException from
	 * unboxing before this method runs.
	 */
	public String getBcpFlagByOrderSeqNo(int orderSeqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.getBcpFlagByOrderSeqNo(orderSeqNo);
	}
	
	public void saveOrderDispenseLabel(DispenseLabel dispenseLabel,String updatedby)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.saveOrderDispenseLabel(dispenseLabel,updatedby);
	}
	/**
	 * Unlike saveOrderDispenseLabel, this update also forwards a DispenseNormal, so the DAO
	 * receives both objects in the same call.
	 */
	public void updateOrderDispenseLabel(DispenseLabel dispenseLabel, DispenseNormal dispenseNormal, String updatedby){
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateOrderDispenseLabel(dispenseLabel, dispenseNormal, updatedby);
	}
	public void deleteDispenseNormalAltDrugForBlank(Integer orderNormalDrugSeqNo,
			String updatedBy) 
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.deleteDispenseNormalAltDrugForBlank(orderNormalDrugSeqNo, updatedBy);
	}
	
	/**
	 * Returns the DAO's list of status strings for one order, and a null order number goes through
	 * unchanged.
	 */
	public List<String> selectStatusForOrderSeqNo(Integer order_seqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectStatusForOrderSeqNo(order_seqNo);
	}

	/**
	 * The parameter named medOrderDao1 is a MedicationOrder entity, not a DAO. It is passed on
	 * with the user name, and the same holds for the header-only methods below.
	 */
	public void updateMedicationOrderForStatus(MedicationOrder medOrderDao1,
			String updatedBy) 
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateMedicationOrderForStatus(medOrderDao1, updatedBy);
	}
	
	/**
	 * Does the same at dispensing level, keyed by the dispensing sequence number instead of the
	 * order number.
	 */
	public List<String> selectStatusForDispensing(Integer dispseqno)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectStatusForDispensing(dispseqno);
	}
	
	public void updateDispensingForStatus(Dispensing dispensing, String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateDispensingForStatus(dispensing, updatedBy);
	}

	/**
	 * The BasedOnStatus save variants call separate DAO methods from the plain saves above. Any
	 * branching on status happens in the DAO, not here.
	 */
	public void saveDispensingBasedOnStatus(Dispensing dispense,
			String updatedBy) 
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.saveDispensingBasedOnStatus(dispense, updatedBy);
	}
	
	public void saveDispenseNormalBasedOnStatus(DispenseNormal dispenseNormal, String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.saveDispenseNormalBasedOnStatus(dispenseNormal, updatedBy);
	
	}
	public void saveDispenseNormalAltDrugForBlank(DispenseNormalAltDrug dispenseNormalAltDrug, String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.saveDispenseNormalAltDrugForBlank(dispenseNormalAltDrug, updatedBy);
	}
	
	/**
	 * The previous dispense-normal sequence number is a primitive int, so a null Integer at the
	 * caller fails on unboxing before reaching here.
	 */
	public void updateDispenseNormalAltDrugForBlank(DispenseNormalAltDrug dispenseNormalAltDrug,int olddispNormalSeqNo ,String updatedBy){
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateDispenseNormalAltDrugForBlank(dispenseNormalAltDrug,olddispNormalSeqNo,updatedBy);
	}
	
	public List<MedicationOrder> selectMedicationOrderInfoByPatientSeqno(Integer patient_seqNo){
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectMedicationOrderInfoByPatientSeqno(patient_seqNo);
		
	}
	
	/**
	 * This overload takes (Character, boolean): an active flag and a screen flag, with no order
	 * number at all.
	 */
	public List<OrderNormalDrug> selectOrderNormalInfo(
			Character activeFlag, boolean isverificationScreen)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectOrderNormalInfo(activeFlag,isverificationScreen);
	}
	public List<OrderNormalDrug> selectOrderNormalInfoDefaultVerification(
			Character character, boolean isverificationScreen) 
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectOrderNormalInfoDefaultVerification(character, isverificationScreen);
	}
	/**
	 * Narrows the active-flag lookup to one order-drug row by its int sequence number.
	 */
	public List<OrderNormalDrug> selectOrderNormalInfoIndividual(
			Character activeFlag, int orderNormalDrugSeqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectOrderNormalInfoIndividual(activeFlag,orderNormalDrugSeqNo);
	}
	
	public List<MedicationOrder> selectMedicationOrderInfoByDefault(
			boolean isverificationScreen) 
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectMedicationOrderInfoByDefault(isverificationScreen);
	}
	
	/**
	 * The active flag here is a String, unlike the Character flags of the order-drug queries, so
	 * callers must pass the matching type for each method.
	 */
	public DispenseNormal selectDispenseNormalDetailForDeletion(String activeFlag, Integer orderNormalDrugSeqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectDispenseNormalDetailForDeletion(activeFlag,orderNormalDrugSeqNo);
	}
	public DispenseNormal selectDispenseNormalDeletion(String activeFlag, Integer orderNormalDrugSeqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectDispenseNormalDeletion(activeFlag,orderNormalDrugSeqNo);
	}
	
	/**
	 * Mixes a boxed Integer for the dispense-normal key with a primitive int for the order-drug
	 * key. Only the int argument can fail on unboxing at the call site.
	 */
	public void updateDispenseStatusAFtDelete(Integer dispenseNSeq ,int orderNormal_seqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateDispenseStatusAFtDelete(dispenseNSeq,orderNormal_seqNo);
	}
	public void updateDispenseAFtDelete(Integer dispenseSeq ,int orderNormal_seqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateDispenseAFtDelete(dispenseSeq,orderNormal_seqNo);
	}

	/**
	 * The post flag update here is keyed by patient sequence number. The variant further down
	 * takes a dispense-normal sequence number instead, so the two act on different keys.
	 */
	public void updateDispenseNormalPostFlog(String postFlog ,int patient_seqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateDispenseNormalPostFlog(postFlog,patient_seqNo);
	}
	
	/**
	 * Keyed by order sequence number, it forwards the discharge flag string as given.
	 */
	public void updateMedicationOrderDischargeFlog(String dischargeFlog ,int order_seqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateMedicationOrderDischargeFlog(dischargeFlog,order_seqNo);
	}
	
	public void updateMedicationOrderOnlyForHeader(MedicationOrder medOrderDao1,
			String updatedBy) 
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateMedicationOrderOnlyForHeader(medOrderDao1, updatedBy);
	}
	/**
	 * The header-only updates for order-drug and dispensing rows take the order plus an int
	 * dispense location sequence number. They are separate calls, so a caller changing a header
	 * runs each one it needs.
	 */
	public void updateOrderNormalDrugOrderOnlyForHeader(MedicationOrder medOrderDao1,int dispenseLocationSeqno,String updatedBy) 
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateOrderNormalDrugOrderOnlyForHeader(medOrderDao1, dispenseLocationSeqno, updatedBy);
	}
	public void updateDispensingOnlyForHeader(MedicationOrder medOrderDao1,int dispenseLocationSeqno,String updatedBy){
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateDispensingOnlyForHeader(medOrderDao1, dispenseLocationSeqno, updatedBy);
	}
	
	/**
	 * Returns a boxed Long, so a caller that assigns it to a primitive long gets a
	 * NullPointerException if the DAO returns null.
	 */
	public Long selectNoOfRecord(Integer orderNormalSeqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectNoOfRecord(orderNormalSeqNo);
	}
	
	/**
	 * Returns a list of counts instead of a single one; its size and order come from the DAO.
	 */
	public List<Long> selectNoOfRecords(Integer orderNormalSeqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectNoOfRecords(orderNormalSeqNo);
	}
	
	public Long selectNoOfRecordOrderNotmalActive(Integer orderNormalSeqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectNoOfRecordOrderNotmalActive(orderNormalSeqNo);
	}
	/**
	 * The int argument means no null order-drug number can reach this status update.
	 */
	public void updateStatusAfterDelete(int orderNormalSeqno)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateStatusAfterDelete(orderNormalSeqno);
	}
	
	public void updateMedicationOrderInactive(int orderno)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateMedicationOrderInactive(orderno);
	}

	/**
	 * These PHIS save variants call their own DAO methods alongside saveDispensing and
	 * saveDispenseNormal. The caller chooses which path to use.
	 */
	public void saveDispensingPHIS(Dispensing dispense,String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.saveDispensingPHIS(dispense, updatedBy);
	}
	
	public void saveDispenseNormalPHIS(DispenseNormal dispenseNormal, String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.saveDispenseNormalPHIS(dispenseNormal,updatedBy);
	}
	public void updateDispenseNormalBasedOnStatus(DispenseNormal dispenseNormal, String updatedBy)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateDispenseNormalBasedOnStatus(dispenseNormal, updatedBy);
	}
	
	/**
	 * Looks up a DispenseNormal by order and drug numbers and returns the DAO's object, or null,
	 * unchanged.
	 */
	public DispenseNormal getPreviousDispeneNormal(Integer orderSeqNo, Integer drugSeqno)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.getPreviousDispeneNormal(orderSeqNo, drugSeqno);
	}
	
	/**
	 * Takes a DispenseNormal rather than an OrderNormalDrug and passes it to the DAO, which writes
	 * the dispensed quantity back to the order-drug side.
	 */
	public void updateDispQtyInOrderNormalDrug(DispenseNormal dispenseNormal,
			String updatedBy) {
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateDispQtyInOrderNormalDrug(dispenseNormal, updatedBy);
		
	}

	/**
	 * Takes no arguments or user name, so every key used by this delete comes from inside the DAO.
	 */
	public void deleteStockSummayHdrs()
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.deleteStockSummayHdrs();
	}

	@Override
	public List selectOrderNormalInfoForDuplicateDrug(
			Integer patientVisitSeqno, Character status) 
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectOrderNormalInfoForDuplicateDrug(patientVisitSeqno, status);
	
	}
	public DispenseNormal selectActiveFlagDispenseNormal(String dispenseStatus, Integer orderNormalSeqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectActiveFlagDispenseNormal(dispenseStatus,orderNormalSeqNo);
	}
	/**
	 * Does the same as the patient-keyed post flag update above, but keyed by one dispense-normal
	 * sequence number.
	 */
	public void updateDispenseNormalPostFlogUseDispNormalSeqno( String postFlog,
			int dispNormal_seqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateDispenseNormalPostFlogUseDispNormalSeqno(postFlog, dispNormal_seqNo);
	}
	
	@Override
	public void deleteMAROrderNormalSeqno(Integer orderNormalSeqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.deleteMAROrderNormalSeqno(orderNormalSeqNo);
	}
	
	/**
	 * Returns a boxed Integer that the caller should null-check before unboxing.
	 */
	@Override
	public Integer getDispNormalSeqNoForUpdate(Integer orderNormalSeqNo, Integer dispSeqno)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.getDispNormalSeqNoForUpdate(orderNormalSeqNo, dispSeqno);
	}
	/**
	 * Sends the whole MedicationOrder to the DAO, which chooses which of its fields to match on.
	 * The two related lookups near the end do the same.
	 */
	@Override
	public String selectOriginalPrescriberNameByUserID(MedicationOrder medicationOrder)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectOriginalPrescriberNameByUserID(medicationOrder);
	}
	@Override
	public String getDosageFromOrderNormal(Integer dispNormalSeqno){
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.getDosageFromOrderNormal(dispNormalSeqno);
	}
	/**
	 * Differs from updateDispenseStatusAFtDelete by taking only the order-drug number, with no
	 * dispense-normal key.
	 */
	@Override
	public void updateDispenseStatusAfterDelete(int orderNormal_seqNo){
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateDispenseStatusAfterDelete(orderNormal_seqNo);
	}
	/**
	 * Returns a primitive boolean, so the DAO's answer arrives here already as true or false.
	 */
	public boolean isAllStkVerified()
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.isAllStkVerified();
	}    
	/**
	 * This method will be use to select no of records in DB
	 * @param orderNormalSeqNo
	 * @return no of records available in db
	 */
	public Long selectTotalNoOfRecordByCount(Integer orderNormalSeqNo)
	{
		// Like selectNoOfRecord, this returns the DAO's boxed Long unchanged, and which rows count
		// is decided in the DAO.
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectTotalNoOfRecordByCount(orderNormalSeqNo);
	}
	
	/**
	 * This method will be use to update the para for the main drug
	 * @param orderNormalSeqno
	 */
	public void updateParaForMainDrug(int orderNormalSeqno){
		// Only the int order-drug number is forwarded, with no user name, unlike most of the
		// update methods above.
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateParaForMainDrug(orderNormalSeqno);		
	}
	
	/**
	 * Takes no arguments and returns the DAO's string as it is, with no parsing or defaulting
	 * here.
	 */
	public String getPhisIpport()
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.getPhisIpport();
		
	}
	
	/**
	 * Returns a boxed Long supply duration for an int order number, so unboxing it at the caller
	 * fails if it is null.
	 */
	public Long getSupplyDurationFromDispensing(int order_seqno)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.getSupplyDurationFromDispensing(order_seqno);
	}

	/**
	 * Both the order number and the header supply duration are primitive ints, so zero or negative
	 * values are not rejected here.
	 */
	public void updateDispenseSupplyDuration(
			int orderSeqNoForUpdateDispenseSupplyDuration,
			int headerSupplyDuration) 
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		medOrderDao.updateDispenseSupplyDuration(orderSeqNoForUpdateDispenseSupplyDuration, headerSupplyDuration);
	}

	/**
	 * Returns a primitive boolean for one order-drug row, so callers cannot tell a missing row
	 * from false at this layer.
	 */
	public boolean getIsSplitDose(int orderNormalSeqno)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.getIsSplitDose(orderNormalSeqno);
	}

	/**
	 * Returns the DAO's Indication object for an order-drug number without copying it.
	 */
	public Indication getIndicationBasedOnOrderNormalSeq(int orderNormalSeqNo)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.getIndicationBasedOnOrderNormalSeq(orderNormalSeqNo);
	}
	
	/**
	 * Looks up the prescriber name from the order-drug side. The sibling below does it by
	 * prescriber sequence number, and both take the whole MedicationOrder.
	 */
	public String selectOriginalPrescriberNameFromOrderNormal(MedicationOrder medicationOrder)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectOriginalPrescriberNameFromOrderNormal(medicationOrder);
	}
	public String selectOriginalPrescriberNameByPrescriberSeqno(MedicationOrder medicationOrder)
	{
		MedicationOrderDao medOrderDao = new MedicationOrderDaoImpl();
		return medOrderDao.selectOriginalPrescriberNameByPrescriberSeqno(medicationOrder);
	}




}
