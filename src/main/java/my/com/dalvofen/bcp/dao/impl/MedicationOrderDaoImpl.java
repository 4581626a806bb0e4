package my.com.dalvofen.bcp.dao.impl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.MedicationOrderDao;

/**
 * DAO implementation for medication orders.
 */
public class MedicationOrderDaoImpl extends BasicDao implements MedicationOrderDao{
public static final DateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd");

	@Override
	public List<OrderNormalDrug> selectOrderNormalInfo(Integer orderSeqNo,Character activeFlag) {
		List<OrderNormalDrug> list = new ArrayList<OrderNormalDrug>(0);
		
		// Any failure is printed and the rows built so far are returned, so the list may be
		// partial or empty.
		try{
			
			
			StringBuilder query = new StringBuilder();
			// Each obj[n] below depends on this column order. Adding or reordering a selected
			// column shifts every later index.
			query.append("SELECT DISTINCT(NMDRUG.ORDER_NORMAL_SEQNO),DRUG.DRUG_NAME,NMDRUG.DOSAGE,NMDRUG.DOSAGE_UNIT,");
			query.append(" FREQ_DESC,NMDRUG.DURATION, TO_CHAR(START_DATE_TIME,'DD/MM/YYYY HH:MI AM')AS START_DATE_TIME,");
			query.append("TO_CHAR(END_DATE_TIME,'DD/MM/YYYY HH:MI AM') AS END_DATE_TIME, ADMINROUTE.ROUTE_DESC,DRUG_REMARKS," );
			query.append("WARD_STOCK,OWN_MEDICATION,ROUND(NMDRUG.ORDER_QTY) AS ORDER_QTY,DISPNORMAL.DISPENSED_QTY, ");
			query.append("UOM.UOM_ABBREVIATION,NMDRUG.ORDER_SEQNO,NMDRUG.ORDER_NORMAL_SEQNO,DRUG.DRUG_SEQNO,DUR.RC_DESC AS DURATIONCODE, ");
			query.append("TO_CHAR(DISPNORMAL.DURATION_START,'DD/MM/YYYY HH:MI AM') AS DURATION_START,DISPNORMAL.DURATION AS SUPPLYDURATION, ");
			query.append("DISPNORMAL.DISPENSING_REMARKS,NMDRUG.ORDER_STATUS,DISPNORMALALTDRUG.NORMAL_ALTDRUG_SEQNO, ");
			query.append("ALDRG.DRUG_NAME AS ALTERDRUG,DISPNORMALALTDRUG.DRUG_SEQNO,DISP.DISP_SEQNO AS DISP_SEQNO, ");
			query.append("DISP.DISPENSE_STATUS AS DISPENSE_STATUS,DISPNORMAL.DISPENSE_STATUS,DISPNORMAL.BAL_QTY,NMDRUG.SYNC_FLAG, ");
			query.append("NMDRUG.DISPENSED_QTY AS ORDERNORMAL_DISPENSED_QTY ");
			query.append(" ,DISPNORMAL.DISP_NORMAL_SEQNO ,DISPNORMAL.VERIFICATION_STATUS,NMDRUG.DISPENSED_QTY,NMDRUG.BCP_FLAG "); //4
			query.append(" FROM  PH_ORDER_NORMAL_DRUGS NMDRUG  INNER JOIN PH_DRUGS DRUG ON DRUG.DRUG_SEQNO=NMDRUG.DRUG_SEQNO ");
			query.append(" INNER JOIN PH_DRUG_FREQUENCIES FREQ ON FREQ.DRUG_FREQ_SEQNO=NMDRUG.FREQ_SEQNO AND FREQ.DRUG_SEQNO=DRUG.DRUG_SEQNO ");
			query.append(" INNER JOIN PH_FREQUENCIES FREQ1 ON FREQ1.FREQ_SEQNO=FREQ.FREQ_SEQNO INNER JOIN PH_UOMS UOM ON UOM.UOM_SEQNO=NMDRUG.UOM_SEQNO ");
			query.append(" LEFT JOIN PH_DRUG_ROUTES ROUTE ON ROUTE.ROUTE_SEQNO=NMDRUG.DRUG_ROUTE_SEQNO AND DRUG.DRUG_SEQNO=ROUTE.DRUG_SEQNO ");
			query.append(" LEFT JOIN PH_ADMIN_ROUTES ADMINROUTE ON ADMINROUTE.ROUTE_SEQNO=ROUTE.ROUTE_CODE_SEQNO ");
			query.append(" LEFT JOIN PH_DISPENSING DISP ON NMDRUG.ORDER_SEQNO=DISP.ORDER_SEQNO ");
			query.append(" LEFT JOIN PH_DISPENSE_NORMAL DISPNORMAL ON DISPNORMAL.ORDER_NORMAL_SEQNO=NMDRUG.ORDER_NORMAL_SEQNO AND NMDRUG.DRUG_SEQNO=DISPNORMAL.DRUG_SEQNO");
			query.append(" AND DISPNORMAL.DISP_SEQ=DISP.DISP_SEQNO ");
			query.append(" LEFT JOIN PH_DISP_NORMAL_ALT_DRUG DISPNORMALALTDRUG ON DISPNORMALALTDRUG.DISP_NORMAL_SEQNO=DISPNORMAL.DISP_NORMAL_SEQNO ");
			query.append(" LEFT JOIN PH_REF_CODES DUR ON DUR.RC_VALUE = NMDRUG.DURATION_CODE AND DUR.RC_DOMAIN='DURATION'");
			query.append(" LEFT JOIN PH_DRUGS ALDRG ON ALDRG.DRUG_SEQNO = DISPNORMALALTDRUG.DRUG_SEQNO WHERE ");
			// With 'A', a row needs an active dispense line unless the order carries a PHIS order
			// line. Any other flag returns only dispense lines marked 'DLT' with that flag.
			if(activeFlag.equals('A')){
				query.append("NMDRUG.ACTIVE_FLAG='"+activeFlag+"' AND ( DISPNORMAL.ACTIVE_FLAG='"+activeFlag+"' OR "
						+ " NMDRUG.PHIS_ORDER_NORMAL_SEQNO IS NOT NULL) ");
			}else{
				query.append(" DISPNORMAL.ACTIVE_FLAG='"+activeFlag+"' AND DISPNORMAL.PARAMETER2='DLT' ");
			}
			// Both dates are compared as YYYYMMDD text, so text order matches date order and
			// orders ending today are still returned. Rows with any sync flag set are kept
			// whatever their end date.
			query.append(" AND NMDRUG.ORDER_SEQNO='"+orderSeqNo+"' AND (TO_CHAR(END_DATE_TIME,'YYYYMMDD') >= TO_CHAR(NOW(),'YYYYMMDD')" 
					+ " OR NMDRUG.SYNC_FLAG IS NOT NULL OR DISPNORMAL.SYNC_FLAG IS NOT NULL OR DISP.SYNC_FLAG IS NOT NULL) ");
			// A row passes if dispensing is open, or complete with some quantity dispensed and a
			// partial status, or it is a non-BCP order with no dispensing yet. Only the non-'A'
			// case also accepts 'DS'.
			query.append(" AND (DISP.DISPENSE_STATUS IN ('O') OR ");
			if (activeFlag.equals('A'))
				query.append("(DISP.DISPENSE_STATUS='C'  AND  DISPNORMAL.DISPENSED_QTY>0 AND DISPNORMAL.DISPENSE_STATUS='PD')");
			else
				query.append("(DISP.DISPENSE_STATUS='C'  AND  DISPNORMAL.DISPENSED_QTY>0 AND( DISPNORMAL.DISPENSE_STATUS='PD' OR DISPNORMAL.DISPENSE_STATUS='DS'))");
			
			query.append(" OR (NMDRUG.BCP_FLAG = 'N' AND DISP.DISP_SEQNO IS NULL)) ");
			// The alternative-drug join can give several rows for one order line, and this
			// ordering keeps them next to each other.
			query.append(" ORDER BY NMDRUG.ORDER_NORMAL_SEQNO,DISPNORMAL.DISP_NORMAL_SEQNO,DISP.DISP_SEQNO");
			System.out.println(query);
			List rs = getResultSet(query.toString());

			for(int i=0; i<rs.size();i++){
			Object[] obj = (Object[]) rs.get(i);
			OrderNormalDrug order = new OrderNormalDrug();
			order.setDrug(new Drug());
			order.setDispensing(new Dispensing());
			order.setFrequency(new Frequency());
			order.setUom(new Uom());
			order.setDispenseNormal(new DispenseNormal());
			// These columns are read without a null check. A null here throws, which ends the
			// loop.
			order.getDrug().setDrug_name(obj[1].toString());
			order.setDosage(Double.parseDouble(obj[2].toString()));
			order.setDosage_unit(obj[3].toString());
			order.getFrequency().setFreq_desc(obj[4].toString());
			order.setDuration(Integer.parseInt(obj[5].toString()));
			order.setFromDate(obj[6].toString());
			order.setTodate(obj[7].toString());
			order.setAdminRoute(new AdminRoute());
			order.getAdminRoute().setRoute_desc(obj[8]!=null?obj[8].toString():"");
			order.setDrug_remarks(obj[9]!=null?obj[9].toString():"");
			order.setWard_stock(obj[10].toString());
			order.setOwn_medication(obj[11].toString());
			order.setOrderQtyTemp(obj[12].toString());
			// The dispensed quantity is cut to a whole number, and it stays null when there is no
			// dispense row.
			order.setDispensed_qty(obj[13]!=null?(int)Double.parseDouble(obj[13].toString()):null);
			order.getUom().setUom_abbreviation(obj[14].toString());
			order.setOrder_seqno(Integer.parseInt(obj[15].toString()));
			order.setOrder_normal_seqno(Integer.parseInt(obj[16].toString()));
			order.getDrug().setDrug_seqno(Integer.parseInt(obj[17].toString()));
			order.setDrug_seqno(Integer.parseInt(obj[17].toString()));
			order.setDuration_code(obj[18]!=null?obj[18].toString():"");
			order.getDispenseNormal().setDispenseStartDate(obj[19]!=null?obj[19].toString():"");
			order.getDispenseNormal().setSupply_duration(obj[20]!=null?Integer.parseInt(obj[20].toString()):0);
			order.getDispenseNormal().setDispensing_remarks(obj[21]!=null?obj[21].toString():"");
			order.setOrder_status(obj[22]!=null?obj[22].toString():"");
			//obj[23],obj[24] & obj[25] going to be for alternative drugs
			if(obj[23]!=null && obj[24]!=null && obj[25]!=null)
			{
				order.setDispenseNormalAltDrug(new DispenseNormalAltDrug());
				order.getDispenseNormalAltDrug().setNormal_altdrug_seqno(obj[23]!=null?Integer.parseInt(obj[23].toString()):0);
				order.getDispenseNormalAltDrug().setAltDrugName(obj[24]!=null?obj[24].toString():"");
				order.getDispenseNormalAltDrug().setDrug_seqno(Integer.parseInt(obj[25].toString()));
			}
			order.getDispensing().setDisp_seqno(obj[26]!=null?Integer.parseInt(obj[26].toString()):0);
			order.getDispensing().setDispense_status(obj[27]!=null?obj[27].toString():"");
			order.getDispenseNormal().setDispense_status(obj[28]!=null?obj[28].toString():"");
			order.setBal_qty(obj[29]!=null?Double.parseDouble(obj[29].toString()):0.00);
			// A null SYNC_FLAG becomes a single space so that charAt(0) always has a character to
			// read.
			String syncFlag = obj[30]!=null?obj[30].toString():" ";
			order.setSync_flag(syncFlag.charAt(0));
			order.setSumOfDispenseQty(obj[31]!=null?Double.parseDouble(obj[31].toString()):0.00);
			order.getDispenseNormal().setDisp_normal_seqno(obj[32]!=null?Integer.parseInt(obj[32].toString()):0);
			order.getDispenseNormal().setVerification_status(obj[33]!=null?obj[33].toString():"");
			// BCP_FLAG sits in column 35, and a null flag stays null rather than defaulting to a
			// character.
			order.setBcp_flag(obj[35]!=null? obj[35].toString().charAt(0) : null);
			// This replaces the value set from column 31 a few lines up, because it runs later.
			// The int cast drops the fraction, so 2.7 is stored as 2.0.
			order.setSumOfDispenseQty(obj[34]!=null?(int)Double.parseDouble(obj[34].toString()):0.00);
			list.add(order);
		}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return list;
	}

}
