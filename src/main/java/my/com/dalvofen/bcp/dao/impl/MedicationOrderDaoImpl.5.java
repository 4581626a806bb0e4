package my.com.dalvofen.bcp.dao.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import my.com.dalvofen.bcp.bean.AdminRoute;
import my.com.dalvofen.bcp.bean.DispenseNormal;
import my.com.dalvofen.bcp.bean.DispenseNormalAltDrug;
import my.com.dalvofen.bcp.bean.Dispensing;
import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.Frequency;
import my.com.dalvofen.bcp.bean.MedicationOrder;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.MedicationOrderDao;

public class MedicationOrderDaoImpl extends BasicDao implements MedicationOrderDao {

    @Override
    public List<OrderNormalDrug> selectOrderNormalInfoByOrderNormalSeqnNo(Integer orderNormalSeqNo) {
        List<OrderNormalDrug> list = new ArrayList<OrderNormalDrug>(0);
        OrderNormalDrug order = null;
        try {

            String query = "select distinct drug.drug_name,nmdrug.dosage,nmdrug.dosage_unit,freq_desc,duration,"
                    + "to_char(start_date_time,'dd/MM/yyyy hh24:mi')as start_date_time,"
                    + "to_char(end_date_time,'dd/MM/yyyy hh24:mi')as end_date_time,"
                    + "adminroute.route_desc,drug_remarks,ward_stock," + "own_medication,"
                    + "round(order_qty) as order_qty," + "("
                    + "select dispNormal.dispensed_qty from ph_order_normal_drugs nmdrug "
                    + "left join ph_medication_orders medi on  medi.order_seqno=nmdrug.order_seqno "
                    + "left join ph_dispensing disp on medi.order_seqno=disp.order_seqno left join "
                    + "ph_dispense_normal dispNormal on dispNormal.disp_seq=disp.disp_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and nmdrug.drug_seqno=dispNormal.drug_seqno  where nmdrug.order_normal_seqno='"
                    + orderNormalSeqNo + "' and  dispNormal.drug_seqno=(select distinct(drug_seqno) "
                    + "from  ph_order_normal_drugs  where order_normal_seqno='" + orderNormalSeqNo + "' and "
                    + "( disp.dispense_status='" + "O" + "' " + "or (disp.dispense_status='"
                    + "C" + "' and dispNormal.parameter3>0 )) and dispNormal.active_flag='"
                    + "A" + "')) as dispensed_qty" + "," + "uom.uom_abbreviation,nmdrug.order_seqno,"
                    + "nmdrug.order_normal_seqno,drug.drug_seqno,freq1.freq_seqno,"
                    + "(select rc_desc from ph_ref_codes where rc_domain='DURATION'" + " and rc_value = "
                    + "nmdrug.duration_code) as durationcode,nmdrug.uom_seqno," + "("
                    + "select distinct((to_char(dispNormal.duration_start,'dd/MM/yyyy hh24:mi'))) "
                    + "from ph_order_normal_drugs nmdrug " + "left join ph_medication_orders medi on  "
                    + "medi.order_seqno=nmdrug.order_seqno left join "
                    + "ph_dispensing disp on medi.order_seqno=disp.order_seqno "
                    + "left join ph_dispense_normal dispNormal " + "on dispNormal.disp_seq=disp.disp_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "nmdrug.drug_seqno=dispNormal.drug_seqno " + "where nmdrug.order_normal_seqno='" + orderNormalSeqNo
                    + "' and  dispNormal.drug_seqno=(select distinct(drug_seqno) "
                    + "from  ph_order_normal_drugs  where order_normal_seqno='" + orderNormalSeqNo + "' and ("
                    + "disp.dispense_status='" + "O" + "' "
                    + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 ))"
                    + " and dispNormal.active_flag='" + "A" + "')) as supplyDate," + "("
                    + "select distinct(to_date(to_char(dispNormal.duration_end,'dd/MM/yyyy'),'dd/MM/yyyy')) "
                    + " from ph_order_normal_drugs nmdrug " + "left join ph_medication_orders medi on  "
                    + "medi.order_seqno=nmdrug.order_seqno left join "
                    + "ph_dispensing disp on medi.order_seqno=disp.order_seqno "
                    + "left join ph_dispense_normal dispNormal "
                    + "on dispNormal.disp_seq=disp.disp_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "nmdrug.drug_seqno=dispNormal.drug_seqno "
                    + "where nmdrug.order_normal_seqno='" + orderNormalSeqNo
                    + "' and dispNormal.drug_seqno=(select distinct(drug_seqno) "
                    + "from  ph_order_normal_drugs  where order_normal_seqno='"
                    + orderNormalSeqNo + "' and (disp.dispense_status='" + "O" + "' "
                    + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 ))" + " and dispNormal.active_flag='" + "A"
                    + "')) as supplyEndDate," + "("
                    + "select distinct(dispNormal.dispensing_remarks) from ph_order_normal_drugs nmdrug "
                    + "left join ph_medication_orders medi on  " + "medi.order_seqno=nmdrug.order_seqno left join "
                    + "ph_dispensing disp on medi.order_seqno=disp.order_seqno "
                    + "left join ph_dispense_normal dispNormal " + "on dispNormal.disp_seq=disp.disp_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "nmdrug.drug_seqno=dispNormal.drug_seqno "
                    + "where nmdrug.order_normal_seqno='" + orderNormalSeqNo + "' and "
                    + "dispNormal.drug_seqno=(select distinct(drug_seqno) "
                    + "from  ph_order_normal_drugs  where order_normal_seqno='"
                    + orderNormalSeqNo + "' and " + "(disp.dispense_status='" + "O" + "' "
                    + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 )) and dispNormal.active_flag='" + "A"
                    + "')) as pharremark," + " (select drug_name from ph_drugs where "
                    + "drug_seqno=(select distinct(dispNormalAltDrug.drug_seqno) "
                    + "from ph_order_normal_drugs nmdrug inner join  ph_dispensing disp "
                    + "on nmdrug.order_seqno=disp.order_seqno inner join ph_dispense_normal dispNormal "
                    + "on dispNormal.disp_seq=disp.disp_seqno and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno "
                    + "and nmdrug.drug_seqno=dispNormal.drug_seqno " + "left join ph_disp_normal_alt_drug "
                    + "dispNormalAltDrug on dispNormalAltDrug.disp_normal_seqno=dispNormal.disp_normal_seqno"
                    + " where dispNormal.order_normal_seqno  ='" + orderNormalSeqNo
                    + "' and dispNormal.active_flag='" + "A" + "'"
                    + " and (disp.dispense_status='" + "O" + "' "
                    + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 )) and dispNormal.active_flag='" + "A"
                    + "' ))as altDrugName," + "patient.full_name,"
                    + "CASE WHEN PATIENT.PATIENT_IDNO IS NOT NULL THEN PATIENT.PATIENT_IDNO ELSE PATIENT.OTHER_IDNO END AS PATIENT_IDNO,"
                    + " (select dispNormal.duration from ph_order_normal_drugs nmdrug "
                    + "left join ph_medication_orders medi on  medi.order_seqno=nmdrug.order_seqno left join ph_dispensing disp "
                    + "on medi.order_seqno=disp.order_seqno left join ph_dispense_normal dispNormal "
                    + "on dispNormal.disp_seq=disp.disp_seqno " + "and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno "
                    + "and nmdrug.drug_seqno=dispNormal.drug_seqno where nmdrug.order_normal_seqno='" + orderNormalSeqNo
                    + "' and dispNormal.drug_seqno=(select distinct(drug_seqno) from  ph_order_normal_drugs"
                    + "  where order_normal_seqno='" + orderNormalSeqNo
                    + "' and dispNormal.active_flag='" + "A" + "' and (disp.dispense_status='"
                    + "O" + "'" + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 )))) "
                    + " as supplyduration ," + "nmdrug.bcp_flag," + "("
                    + "select dispNormal.dispense_status from ph_order_normal_drugs nmdrug "
                    + "left join ph_medication_orders medi on  medi.order_seqno=nmdrug.order_seqno "
                    + "left join ph_dispensing disp on medi.order_seqno=disp.order_seqno"
                    + " left join ph_dispense_normal dispNormal on dispNormal.disp_seq=disp.disp_seqno and"
                    + " dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and"
                    + " nmdrug.drug_seqno=dispNormal.drug_seqno " + " where nmdrug.order_normal_seqno='" + orderNormalSeqNo
                    + "' and  dispNormal.drug_seqno=(select distinct(drug_seqno) from  ph_order_normal_drugs  where order_normal_seqno='"
                    + orderNormalSeqNo + "' and " + "(disp.dispense_status='" + "O" + "' "
                    + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 ))" + " and dispNormal.active_flag='" + "A" + "')) as dispense_status,"
                    + "dispensed_qty," + "nmdrug.order_status   "
                    + ",(select dispNormal.bal_qty from ph_order_normal_drugs nmdrug "
                    + "left join ph_medication_orders medi on  medi.order_seqno=nmdrug.order_seqno left join "
                    + "ph_dispensing disp on medi.order_seqno=disp.order_seqno "
                    + "left join ph_dispense_normal dispNormal on "
                    + "dispNormal.disp_seq=disp.disp_seqno and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "nmdrug.drug_seqno=dispNormal.drug_seqno  where nmdrug.order_normal_seqno='" + orderNormalSeqNo
                    + "' and  dispNormal.drug_seqno=(select distinct(drug_seqno)"
                    + " from  ph_order_normal_drugs  where order_normal_seqno='" + orderNormalSeqNo + "' and "
                    + "(disp.dispense_status='" + "O" + "' or (disp.dispense_status='"
                    + "C" + "' and dispNormal.parameter3>0 )) and dispNormal.active_flag='" + "A" + "')) as balance_qty "
                    + ",(select dispNormal.verification_status from ph_order_normal_drugs nmdrug "
                    + "left join ph_medication_orders medi on  medi.order_seqno=nmdrug.order_seqno left join "
                    + "ph_dispensing disp on medi.order_seqno=disp.order_seqno "
                    + "left join ph_dispense_normal dispNormal on "
                    + "dispNormal.disp_seq=disp.disp_seqno and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "nmdrug.drug_seqno=dispNormal.drug_seqno  where nmdrug.order_normal_seqno='" + orderNormalSeqNo
                    + "' and  dispNormal.drug_seqno=(select distinct(drug_seqno)"
                    + " from  ph_order_normal_drugs  where order_normal_seqno='" + orderNormalSeqNo
                    + "' and " + "(disp.dispense_status='" + "O" + "' "
                    + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 )) and dispNormal.active_flag='" + "A" + "')) as verification_status,"
                    + "nmdrug.visit_seqno "
                    + ",(select dispNormal.disp_normal_seqno from ph_order_normal_drugs nmdrug "
                    + "left join ph_medication_orders medi on  "
                    + "medi.order_seqno=nmdrug.order_seqno left join ph_dispensing disp on medi.order_seqno=disp.order_seqno "
                    + "left join ph_dispense_normal dispNormal on dispNormal."
                    + "disp_seq=disp.disp_seqno and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and "
                    + "nmdrug.drug_seqno=dispNormal.drug_seqno where nmdrug.order_normal_seqno='" + orderNormalSeqNo
                    + "' " + "and dispNormal.drug_seqno=(select distinct(drug_seqno) from  ph_order_normal_drugs"
                    + "  where order_normal_seqno='" + orderNormalSeqNo + "' and (disp.dispense_status='"
                    + "O" + "' " + "or (disp.dispense_status='" + "C"
                    + "' and dispNormal.parameter3>0 )) and dispNormal.active_flag='" + "A" + "')) as disp_normal_seqno,"
                    + "patient.dob," + "(case when patient.patient_id_type is not null then "
                    + "(select rc_desc from ph_ref_codes where rc_value=patient.patient_id_type and rc_domain='ID_TYPE_MAIN') "
                    + "else (select rc_desc from ph_ref_codes where rc_value=patient.other_id_type and rc_domain='ID_TYPE') end) as patient_id_type,patient.patient_seqno  "
                    + "from  ph_order_normal_drugs nmdrug " + "inner join ph_drugs drug on drug.drug_seqno=nmdrug.drug_seqno "
                    + " inner join ph_drug_frequencies freq on freq.drug_freq_seqno=nmdrug.freq_seqno "
                    + "inner join ph_frequencies freq1 on freq1.freq_seqno=freq.freq_seqno "
                    + " inner join ph_uoms uom on uom.uom_seqno=nmdrug.uom_seqno Left join "
                    + "ph_drug_routes route on  route.route_seqno=nmdrug.drug_route_seqno "
                    + "left join ph_admin_routes adminroute on adminroute.route_seqno=route.route_code_seqno"
                    + " inner join ph_patients patient on nmdrug.patient_seqno=patient.patient_seqno" + " where nmdrug.order_normal_seqno='"
                    + orderNormalSeqNo + "' " + " order by order_seqno";
            System.out.println(query);
            List rs = (getResultSet(query));

            for (int i = 0; i < rs.size(); i++) {
                Object obj[] = (Object[]) rs.get(i);
                order = new OrderNormalDrug();
                order.setDispensing(new Dispensing());
                order.setDrug(new Drug());
                order.setFrequency(new Frequency());
                order.setUom(new Uom());
                order.setDispenseNormal(new DispenseNormal());
                order.setPatient(new Patients());
                order.getDrug().setDrug_name(obj[0].toString());
                order.setDosage(Double.parseDouble(obj[1].toString()));
                order.setDosage_unit(obj[2].toString());
                order.getFrequency().setFreq_desc(obj[3].toString());
                order.setDuration(Integer.parseInt(obj[4].toString()));
                order.setFromDate(obj[5].toString());
                order.setTodate(obj[6].toString());
                order.setAdminRoute(new AdminRoute());
                order.getAdminRoute().setRoute_desc(obj[7] != null ? obj[7].toString() : "");
                order.setDrug_remarks(obj[8] != null ? obj[8].toString() : "");
                order.setWard_stock(obj[9].toString());
                order.setOwn_medication(obj[10].toString());
                order.setOrderQtyTemp((obj[11].toString()));
                order.setDispensed_qty(obj[12] != null ? (int) Double.parseDouble(obj[12].toString()) : null);
                order.getUom().setUom_abbreviation(obj[13].toString());
                order.setOrder_seqno(Integer.parseInt(obj[14].toString()));
                order.setOrder_normal_seqno(Integer.parseInt(obj[15].toString()));
                order.getDrug().setDrug_seqno(Integer.parseInt(obj[16].toString()));
                order.setDrug_seqno(Integer.parseInt(obj[16].toString()));
                order.setFreq_seqno(Integer.parseInt(obj[17].toString()));
                order.getFrequency().setFreq_seqno(Integer.parseInt(obj[17].toString()));
                order.setDuration_code(obj[18] != null ? obj[18].toString() : "");
                order.setUom_seqno(Integer.parseInt(obj[19].toString()));
                order.getDispenseNormal().setDispenseStartDate(obj[20] != null ? obj[20].toString() : "");
                order.getDispenseNormal().setDispenseEndDate(obj[21] != null ? obj[21].toString() : "");
                order.getDispenseNormal().setDispensing_remarks(obj[22] != null ? obj[22].toString() : "");
                if (obj[23] != null) {
                    order.setDispenseNormalAltDrug(new DispenseNormalAltDrug());
                    order.getDispenseNormalAltDrug().setAltDrugName(obj[23] != null ? obj[23].toString() : "");
                }
                order.getPatient().setFull_name(obj[24] != null ? obj[24].toString() : "");
                order.getPatient().setPatient_idno(obj[25] != null ? obj[25].toString() : "");
                order.getDispenseNormal().setSupply_duration(obj[26] != null ? Integer.parseInt(obj[26].toString()) : 0);
                order.setBcp_flag(obj[27] != null ? obj[27].toString().charAt(0) : null);
                order.getDispenseNormal().setDispense_status(obj[28] != null ? obj[28].toString() : "");
                order.setSumOfDispenseQty(obj[29] != null ? (int) Double.parseDouble(obj[29].toString()) : 0);
                order.setOrder_status(obj[30] != null ? obj[30].toString() : "");
                order.getDispenseNormal().setBalQty(obj[31] != null ? Integer.parseInt(obj[31].toString()) : 0);
                order.getDispenseNormal().setVerification_status(obj[32] != null ? obj[32].toString() : "");
                order.setVisit_seqno(obj[33] != null ? Integer.parseInt(obj[33].toString()) : 0);
                order.getDispenseNormal().setDisp_normal_seqno(obj[34] != null ? Integer.parseInt(obj[34].toString()) : 0);
                order.getPatient().setDob((Date)obj[35]);
                order.getPatient().setPatient_id_type(obj[36] != null ? obj[36].toString() : "");
                order.getPatient().setPatient_seqno(obj[37] != null ? Integer.parseInt(obj[37].toString()) : 0);
                list.add(order);
            }
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    @Override
    public void saveMedicationOrder(MedicationOrder medicationOrder, String updatedBy) {
        String prescriber_name = (medicationOrder.getOriginal_prescriber_name());
        String Original_prescriber_name = prescriber_name.replaceAll("'", "''");
        StringBuilder query = new StringBuilder();
        query.append("insert into ph_medication_orders "
                + "(order_seqno,discharge_medication,created_by,updated_by,order_status,visit_seqno,patient_seqno,"
                + "clinic_tca,original_prescriber_name,original_order_txn_no,confirm_datetime,order_type,confirm_by,ord_txn_number,"
                + "created_date, updated_date,sync_flag,active_flag,bcp_flag)"
                + " values (");
        query.append("'").append(medicationOrder.getOrder_seqno()).append("'");
        query.append(",'").append(String.valueOf(medicationOrder.getDischarge_medication()).replace("'", "''")).append("'");
        query.append(",'").append(String.valueOf(medicationOrder.getCreated_by()).replace("'", "''")).append("'");
        query.append(",'").append(String.valueOf(updatedBy).replace("'", "''")).append("'");
        query.append(",'OR'");
        query.append(",'").append(medicationOrder.getVisit_seqno()).append("'");
        query.append(",'").append(medicationOrder.getPatient_seqno()).append("'");
        // a missing clinic_tca is written as an unquoted SQL null
        if (medicationOrder.getClinic_tca() == null) {
            query.append(",").append(medicationOrder.getClinic_tca());
        } else {
            query.append(",'").append(String.valueOf(medicationOrder.getClinic_tca()).replace("'", "''")).append("'");
        }
        query.append(",'").append(Original_prescriber_name).append("'");
        query.append(",'").append(String.valueOf(medicationOrder.getOriginal_order_txn_no()).replace("'", "''")).append("'");
        query.append(",now()");
        query.append(",'NM'");
        query.append(",'").append(String.valueOf(medicationOrder.getCreated_by()).replace("'", "''")).append("'");
        query.append(",'").append(medicationOrder.getOrder_seqno()).append("',now(), now(),'").append("N").append("','").append("A").append("',"
                + "'").append("Y").append("')");
        System.out.println("insert Query ---> " + query.toString());
        saveOrUpdate(query.toString());

    }

}
