/*
 * Exposes drug reference lookups, such as units of measure, frequencies, routes, indications,
 * instructions and sequence numbers resolved from descriptions. Each method builds its own
 * DrugDaoImpl and returns the DAO result unchanged, so the class has no fields and no call depends
 * on an earlier one. Many results come back as JavaFX ObservableList, which UI controls can
 * observe for changes. Others are raw List, whose element type callers must know themselves.
 */
package my.com.dalvofen.bcp.service.impl;

import java.util.List;

import javafx.collections.ObservableList;

import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseUom;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.Indication;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.dao.DrugDao;
import my.com.dalvofen.bcp.dao.impl.DrugDaoImpl;
import my.com.dalvofen.bcp.service.DrugService;

public class DrugServiceImpl implements DrugService {

	@Override
	public String getDrugNameBySeqNo(Integer drugSeqno) {

		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getDrugNameBySeqNo(drugSeqno);
	}

	/**
	 * There is an overload further down that also takes a fractionDose String. This one-argument
	 * form calls the matching one-argument DAO method.
	 */
	@Override
	public ObservableList<Uom> getUomListForParticularDrug(Integer drugSeqNo) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getUomListForParticularDrug(drugSeqNo);
	}
	
	@Override
	public ObservableList<Uom> getUomListForParticularDrugFractionDoseN(
			Integer drugSeqNo) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getUomListForParticularDrugFractionDoseN(drugSeqNo);
	}

	@Override
	public ObservableList<Frequency> getFreqListForParticularDrug(
			Integer drugSeqNo) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getFreqListForParticularDrug(drugSeqNo);
	}

	@Override
	public ObservableList<DispenseUom> getDispenseUomListForParticularDrug(
			Integer drugSeqNo) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getDispenseUomListForParticularDrug(drugSeqNo);
	}

	@Override
	public List getAllDrugInfo() {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getAllDrugInfo();
	}

	/**
	 * The return type is a raw List of results, whereas getDrugByDrugName further down returns a
	 * single Drug. Pick between them by whether one or many records are wanted.
	 */
	@Override
	public List getDrugByName(String drugName) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getDrugByName(drugName);
	}
	
	

	@Override
	public ObservableList<Drug> getAltDrugByName(String drugName) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getAltDrugByName(drugName);
	}

	@Override
	public ObservableList<AdminRoute> getRoutedesc(Integer drugSeqNo) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getRoutedesc(drugSeqNo);
	}

	@Override
	public ObservableList<Indication> getindicationDesc(Integer drugSeqNo) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getindicationDesc(drugSeqNo);
	}

	/**
	 * Returns a raw ObservableList, so this signature does not fix the element type of the
	 * combination check.
	 */
	@Override
	public ObservableList CheckDrugHavingCombinationDrug(Integer drugSeqNo) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.CheckDrugHavingCombinationDrug(drugSeqNo);
	}

	/**
	 * drugSeqno arrives here as a String, unlike the Integer form most lookups take, and goes to
	 * the DAO unconverted together with route_desc.
	 */
	@Override
	public List getRouteSeqno(String route_desc, String drugSeqno) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getRouteSeqno(route_desc,drugSeqno);
	}

	@Override
	public List getIndicationSeqno(String indication_desc) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getIndicationSeqno(indication_desc);
	}

	/**
	 * The methods from here through getDispenseLocationSeqNo resolve a text description or code to
	 * a boxed Integer sequence number. The wrapper type can carry null, which callers unboxing to
	 * int must handle.
	 */
	@Override
	public Integer getUomSeqno(String uomdesc) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getUomSeqno(uomdesc);
	}

	@Override
	public Integer getFreqSeqno(String freqCode) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getFreqSeqno(freqCode);
	}

	@Override
	public Integer getDispenseUomSeqno(String DispUomDesc) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getDispenseUomSeqno(DispUomDesc);
	}

	@Override
	public Integer getDispenseLocationSeqNo(String locationDesc) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getDispenseLocationSeqNo(locationDesc);
	}

	@Override
	public Drug getDrugBySeqNo(Integer drugSeqNo) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getDrugBySeqNo(drugSeqNo);
	}
	@Override
	public ObservableList<Uom> getAllUom(){
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getAllUom();
	}

	/**
	 * This method and the next two call a new DrugDaoImpl inline instead of through a local
	 * variable. The behavior matches the other delegating methods.
	 */
	@Override
	public boolean checkCompoundedItemOrNot(Integer drugSeqno) {
		return new DrugDaoImpl().checkCompoundedItemOrNot(drugSeqno);
	}

	@Override
	public boolean checkTaperUpTaperDownYN(Integer drugSeqno) {
		return new DrugDaoImpl().checkTaperUpTaperDownYN(drugSeqno);
	}
	
	@Override
	public List getUOMDescByDrugName(String drugname){
		return new DrugDaoImpl().getUOMDescByDrugName(drugname);
	}

	@Override
	public Drug getDrugByDrugName(String drugName) {
		DrugDao drugDao=new DrugDaoImpl();
		return drugDao.getDrugByDrugName(drugName);
	}

	@Override
	public List getAllowDuplicateByDrugName(String drugName) {
		DrugDao drugDao=new DrugDaoImpl();
		return drugDao.getAllowDuplicateByDrugName(drugName);
	}

	@Override
	public List getCautionaryByDrugSeqno(Integer drug_seqno) {
		DrugDao drugDao=new DrugDaoImpl();
		return drugDao.getCautionaryByDrugSeqno(drug_seqno);
	}

	@Override
	public List getInstructionByDrugSeqno(Integer drug_seqno) {
		DrugDao drugDao=new DrugDaoImpl();
		return drugDao.getInstructionByDrugSeqno(drug_seqno);
	}

	@Override
	public List getSpecInstructionByDrugSeqno(Integer drug_seqno) {
		DrugDao drugDao=new DrugDaoImpl();
		return drugDao.getSpecInstructionByDrugSeqno(drug_seqno);
	}

	/**
	 * Takes a primitive int, so a caller holding a null Integer fails with NullPointerException
	 * while unboxing, before this method runs.
	 */
	@Override
	public Drug getDrugByDrugSeqnoForDispLabel(int drugSeqno) {
		DrugDao drugdao = new DrugDaoImpl();
		return drugdao.getDrugByDrugSeqnoForDispLabel(drugSeqno);
	}
	
	@Override
	public ObservableList<Drug> getAltDrugByNameWithBlank(String alt_Drug) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getAltDrugByNameWithBlank(alt_Drug);
	}

	/**
	 * Passes the caller's OrderNormalDrug to the DAO and returns whatever OrderNormalDrug the DAO
	 * gives back. Whether that is the same object is decided by the DAO.
	 */
	@Override
	public OrderNormalDrug getDispenseLocationSeqNoByOrderNormal(
			OrderNormalDrug order) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getDispenseLocationSeqNoByOrderNormal(order);
	}

	@Override
	public Drug getDrugByDrugNameForOrderQuantity(String drugName, String duration) {
		DrugDao drugdao = new DrugDaoImpl();
		return drugdao.getDrugByDrugNameForOrderQuantity(drugName, duration);
	}
	
	@Override
	public AdminRoute getAdminRoute(String route_desc) {
		DrugDao drugdao = new DrugDaoImpl();
		return drugdao.getAdminRoute(route_desc);
	}

	// quantity UOM for the particular drug
	@Override
	public List getQtyUOMDescByDrugName(String drugname){
		return new DrugDaoImpl().getQtyUOMDescByDrugName(drugname);
	}
	
	@Override
	public List getQtyUOMSeqnoByDrugName(String drugname){
		return new DrugDaoImpl().getQtyUOMSeqnoByDrugName(drugname);
	}

	/**
	 * This overload of the one-argument form forwards fractionDose as a String to the two-argument
	 * DAO method.
	 */
	@Override
	public ObservableList<Uom> getUomListForParticularDrug(Integer drugSeqNo,
			String fractionDose) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getUomListForParticularDrug(drugSeqNo,fractionDose);
	}	
	
	@Override
	public String getFractionDoseYN(Integer drugSeqno) {
		DrugDao drugDao=new DrugDaoImpl();
		return drugDao.getFractionDoseYN(drugSeqno);
	}
	
	/**
	 * Returns a primitive double, so the result can never be null here. isstrength is forwarded
	 * unchanged.
	 */
	@Override
	public double getDoseQuantityValues(Integer drugSeqNo,
			boolean isstrength) {
		DrugDao drugDao = new DrugDaoImpl();
		return drugDao.getDoseQuantityValues(drugSeqNo,isstrength);
	}
}
