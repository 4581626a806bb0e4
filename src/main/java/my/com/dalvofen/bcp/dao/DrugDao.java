/*
 * Declares drug lookups whose results are JavaFX ObservableLists, raw Lists, Integers, Strings,
 * booleans, a double and Drug, AdminRoute and OrderNormalDrug beans. Many take an Integer drug
 * seqno and return the matching Uom, Frequency, DispenseUom, AdminRoute or Indication list. Others
 * take a description or code String and return an Integer or a raw List.
 */
package my.com.dalvofen.bcp.dao;

import java.util.List;

import javafx.collections.ObservableList;

import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseUom;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.Indication;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Uom;

public interface DrugDao {

	public  String getDrugNameBySeqNo(Integer drugSeqNo);

	/**
	 * Overloaded by getUomListForParticularDrug(Integer, String), which adds a String argument;
	 * both overloads return ObservableList<Uom>.
	 */
	public  ObservableList<Uom> getUomListForParticularDrug(Integer drugSeqNo);

	public  ObservableList<Uom> getUomListForParticularDrugFractionDoseN(Integer selectedDrugSeqno);

	public  ObservableList<Frequency> getFreqListForParticularDrug(Integer selectedDrugSeqno);

	public  ObservableList<DispenseUom> getDispenseUomListForParticularDrug(Integer selectedDrugSeqno);

	/**
	 * getAllDrugInfo and the other methods typed as raw List or ObservableList carry no element
	 * type, so callers must cast each element and the compiler cannot check those casts.
	 */
	public  List getAllDrugInfo();

	public  List getDrugByName(String drugName);

	public   ObservableList<AdminRoute> getRoutedesc(Integer drugSeqno);

	public  ObservableList<Indication> getindicationDesc(Integer drugSeqno);

	public  ObservableList CheckDrugHavingCombinationDrug(Integer drugSeqno);

	public  List getRouteSeqno(String selectedRouteDesc,String drugName );

	public  List getIndicationSeqno(String selectedIndicationDesc);

	public  Integer getUomSeqno(String selectedUomDesc);

	public  Integer getFreqSeqno(String selectedFreqDesc);

	public  Integer getDispenseUomSeqno(String dispenseUomCode);

	public  Integer getDispenseLocationSeqNo(String dispenseLocationCode);

	public  Drug getDrugBySeqNo(Integer drugSeqNo);

	public  ObservableList<Uom> getAllUom(); 

	/**
	 * These two return primitive booleans, so an implementation must answer true or false and
	 * cannot signal "unknown" with null.
	 */
	public  boolean checkCompoundedItemOrNot(Integer drugSeqNo);

	public  boolean checkTaperUpTaperDownYN(Integer drugSeqNo);

	public  ObservableList<Drug> getAltDrugByName(String drugName);

	public  List getUOMDescByDrugName(String altDrugName);

	public  Drug getDrugByDrugName(String altDrugName);

	public  List getAllowDuplicateByDrugName(String drugName);
	
	public  List getCautionaryByDrugSeqno(Integer drugSeqno) ;
	
	public  List getInstructionByDrugSeqno(Integer drugSeqno);
	
	public  List getSpecInstructionByDrugSeqno(Integer drugSeqno);

	/**
	 * Takes a primitive int where getDrugBySeqNo takes an Integer, so a null seqno cannot be
	 * passed here.
	 */
	public  Drug getDrugByDrugSeqnoForDispLabel(int drugSeqno);

	public  ObservableList<Drug> getAltDrugByNameWithBlank(String evt);

	public  OrderNormalDrug getDispenseLocationSeqNoByOrderNormal(OrderNormalDrug selectedOrderNormal);
	
	public  Drug getDrugByDrugNameForOrderQuantity(String drugName,String uomDesc);
	
	public  AdminRoute getAdminRoute(String routeSeqNo);
	
	public  List getQtyUOMDescByDrugName(String drugName);

	public  List getQtyUOMSeqnoByDrugName(String drugName);
        
        public  ObservableList<Uom> getUomListForParticularDrug(Integer drugSeqNo,String uomCode);

	public  String getFractionDoseYN(Integer drugSeqno);
	
	public  double getDoseQuantityValues(Integer drugSeqno,boolean checkIsIntgerOrNot);
	
	
}
