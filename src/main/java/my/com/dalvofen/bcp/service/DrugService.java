/*
 * Declares drug reference lookups keyed by an Integer drug sequence number or by a drug name
 * String. Many of them return JavaFX ObservableList values, which JavaFX list and combo box
 * controls can take directly as their items. Others return raw List values that callers must cast.
 * A group of methods maps a description String to an Integer sequence number.
 */
package my.com.dalvofen.bcp.service;

import java.util.List;

import javafx.collections.ObservableList;

import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseUom;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.Indication;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Uom;

public interface DrugService {

    String getDrugNameBySeqNo(Integer drugSeqno);

    /**
     * Overloaded at the later getUomListForParticularDrug, which takes an extra String; this form
     * narrows by drug sequence number only.
     */
    ObservableList<Uom> getUomListForParticularDrug(Integer drugSeqno);

    ObservableList<Uom> getUomListForParticularDrugFractionDoseN(Integer drugSeqno);

    ObservableList<Frequency> getFreqListForParticularDrug(Integer drugSeqno);

    ObservableList<DispenseUom> getDispenseUomListForParticularDrug(Integer drugSeqno);

    /**
     * Takes no argument and returns a raw List, so the element type is left to the implementation.
     */
    List getAllDrugInfo();

    List getDrugByName(String drugName);

    ObservableList<AdminRoute> getRoutedesc(Integer drugSeqno);

    ObservableList<Indication> getindicationDesc(Integer drugSeqno);

    /**
     * Is keyed by an indication sequence number rather than a drug, and returns an untyped
     * ObservableList.
     */
    ObservableList CheckDrugHavingCombinationDrug(Integer indicationSeqno);

    List getRouteSeqno(String drugName,String dispenseUom);

    List getIndicationSeqno(String indicationSeqno);

    /**
     * This and the next three methods take a String and return a boxed Integer, so the contract
     * allows a null result.
     */
    Integer getUomSeqno(String uomSeqno);

    Integer getFreqSeqno(String freqDesc);

    Integer getDispenseUomSeqno(String dispenseUomSeqno);

    Integer getDispenseLocationSeqNo(String dispenseLocationSeqno);

    Drug getDrugBySeqNo(Integer drugSeqno);

    ObservableList<Uom> getAllUom();

    /**
     * Returns a primitive boolean, so every call yields an explicit true or false and never null.
     */
    boolean checkCompoundedItemOrNot(Integer drugSeqno);

    boolean checkTaperUpTaperDownYN(Integer drugSeqno);

    ObservableList<Drug> getAltDrugByName(String name);

    List getUOMDescByDrugName(String drugName);

    Drug getDrugByDrugName(String drugName);

    List getAllowDuplicateByDrugName(String drugName);

    List getCautionaryByDrugSeqno(Integer drugSeqno);

    List getInstructionByDrugSeqno(Integer drugSeqno);

    List getSpecInstructionByDrugSeqno(Integer drugSeqno);

    /**
     * Takes a primitive int where the other drug lookups take Integer, so a null sequence number
     * cannot be passed here.
     */
    Drug getDrugByDrugSeqnoForDispLabel(int drugSeqno);

    ObservableList<Drug> getAltDrugByNameWithBlank(String drugTypedForAlt_);

    /**
     * Takes an OrderNormalDrug and returns an OrderNormalDrug rather than a bare sequence number.
     */
    OrderNormalDrug getDispenseLocationSeqNoByOrderNormal(OrderNormalDrug orderNor);

    Drug getDrugByDrugNameForOrderQuantity(String drugName , String dispUom);

    /**
     * Keyed by a String; ExtempService declares a getAdminRoute with the same name that takes an
     * Integer instead.
     */
    AdminRoute getAdminRoute(String string);

    List getQtyUOMDescByDrugName(String drugNameString);

    List getQtyUOMSeqnoByDrugName(String drugNameString);

    ObservableList<Uom> getUomListForParticularDrug(Integer drugSeqno , String foundUom);

    String getFractionDoseYN(Integer drugSeqno);

    /**
     * Returns a primitive double, and the boolean isSplit is a second input next to the drug
     * sequence number.
     */
    double getDoseQuantityValues(Integer drugSeqno , boolean isSplit);
}
