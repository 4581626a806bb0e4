/*
 * Reports and snapshots drug quantities derived from dispensing records. getStockDetails sums
 * dispensed quantities per drug, location and unit, split into posted and unposted parts.
 * insertStockSummaryHrds copies a filtered sum per drug, location and requester into
 * ph_stk_summary_hdrs, and getStockDetailsFromStockSummaryHdrs reads those headers joined to
 * ph_stk_summary_dtls. The remaining methods return the last sync time, a detail row count and an
 * available-quantity sum. Queries are built as text, printed, and run through inherited BasicDao
 * methods; an empty location or "All" removes the location filter.
 */
package my.com.dalvofen.bcp.dao.impl;

import java.util.ArrayList;
import java.util.List;

import my.com.dalvofen.bcp.bean.Drug;
import my.com.dalvofen.bcp.bean.LocationSetup;
import my.com.dalvofen.bcp.bean.OrderNormalDrug;
import my.com.dalvofen.bcp.bean.Uom;
import my.com.dalvofen.bcp.dao.BasicDao;
import my.com.dalvofen.bcp.dao.StockSummaryDao;

public class StockSummaryDaoImpl extends BasicDao implements StockSummaryDao {

	/**
	 * Unions three grouped branches over identical joins: all active dispensed lines, lines with
	 * post_flag 'Y', and lines with any other or null post_flag. Each branch fills only its own
	 * quantity column with zeros elsewhere, and the outer query adds them per key, so dispensed
	 * equals good plus bad. For example, 5 posted and 3 unposted give 8, 5 and 3.
	 */
	@SuppressWarnings("unused")
	@Override
	public List<OrderNormalDrug> getStockDetails(boolean yes, boolean no, String search_disp_location) {

		List<OrderNormalDrug> orderNormalList = new ArrayList();
		try {
			StringBuilder query = new StringBuilder();

			query.append(
					"(select drug_seqno,drug_name,loc_desc,uom_desc ,sum(dispensed_qty) as dispensed_qty,sum(goodQuantity) as goodQuantity, sum(badQuantity) as badQuantity from ( ");

			// Escaped once here so all three location filters below splice the same escaped text.
			search_disp_location = escapeSql(search_disp_location);
			// dispensed quantity
			query.append(
					"(select (nmdrug.drug_seqno) as drug_seqno,drug.drug_name as drug_name,loc.description as loc_desc,skuuom.uom_desc  as uom_desc,sum(dispNormal.dispensed_qty) as dispensed_qty,0 as goodQuantity,0 as badQuantity from ph_order_normal_drugs nmdrug ");
			query.append("inner join ph_drugs drug on drug.drug_seqno=nmdrug.drug_seqno  ");
			query.append("inner join ph_uoms skuuom on drug.sku_uom_seqno=skuuom.uom_seqno   ");
			query.append("inner join ph_dispensing disp on disp.order_seqno=nmdrug.order_seqno ");
			query.append("inner join ph_location_setup loc on loc.loc_setup_seqno=disp.location_seqno  ");
			query.append(
					"inner join ph_dispense_normal dispNormal on dispNormal.disp_seq=disp.disp_seqno and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and nmdrug.drug_seqno=dispNormal.drug_seqno ");
			// "where 1=1" lets every optional condition that follows begin with "and".
			query.append("where 1=1 ");
			if (search_disp_location != null && !search_disp_location.isEmpty()
					&& !search_disp_location.equals("All")) {
				query.append(" and loc.description='").append(search_disp_location).append("' ");
			}
			query.append(
					" and  dispNormal.active_flag = 'A'  and dispNormal.dispensed_qty > 0 group by nmdrug.drug_seqno,drug.drug_name,loc.description,skuuom.uom_desc  order by drug.drug_name )");
			query.append(" union all ");

			// good (posted) quantity
			query.append(
					"(select (nmdrug.drug_seqno) as drug_seqno,drug.drug_name as drug_name,loc.description as loc_desc,skuuom.uom_desc  as uom_desc,0 as dispensed_qty,sum(dispNormal.dispensed_qty) as goodQuantity,0 as badQuantity from ph_order_normal_drugs nmdrug ");
			query.append("inner join ph_drugs drug on drug.drug_seqno=nmdrug.drug_seqno  ");
			query.append("inner join ph_uoms skuuom on drug.sku_uom_seqno=skuuom.uom_seqno   ");
			query.append("inner join ph_dispensing disp on disp.order_seqno=nmdrug.order_seqno ");
			query.append("inner join ph_location_setup loc on loc.loc_setup_seqno=disp.location_seqno  ");
			query.append(
					"inner join ph_dispense_normal dispNormal on dispNormal.disp_seq=disp.disp_seqno and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and nmdrug.drug_seqno=dispNormal.drug_seqno ");
			query.append("where 1=1 ");
			if (search_disp_location != null && !search_disp_location.isEmpty()
					&& !search_disp_location.equals("All")) {
				query.append(" and loc.description='").append(search_disp_location).append("' ");
			}
			query.append(
					" and  dispNormal.active_flag = 'A'   and dispNormal.post_flag = 'Y' and dispNormal.dispensed_qty > 0 group by nmdrug.drug_seqno,drug.drug_name,loc.description,skuuom.uom_desc  order by drug.drug_name )");
			query.append(" union all ");

			// bad (unposted) quantity
			query.append(
					"(select (nmdrug.drug_seqno) as drug_seqno,drug.drug_name as drug_name,loc.description as loc_desc,skuuom.uom_desc  as uom_desc,0 as dispensed_qty, 0 as goodQuantity,sum(dispNormal.dispensed_qty) as badQuantity from ph_order_normal_drugs nmdrug ");
			query.append("inner join ph_drugs drug on drug.drug_seqno=nmdrug.drug_seqno  ");
			query.append("inner join ph_uoms skuuom on drug.sku_uom_seqno=skuuom.uom_seqno   ");
			query.append("inner join ph_dispensing disp on disp.order_seqno=nmdrug.order_seqno ");
			query.append("inner join ph_location_setup loc on loc.loc_setup_seqno=disp.location_seqno  ");
			query.append(
					"inner join ph_dispense_normal dispNormal on dispNormal.disp_seq=disp.disp_seqno and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and nmdrug.drug_seqno=dispNormal.drug_seqno ");
			query.append("where 1=1 ");

			if (search_disp_location != null && !search_disp_location.isEmpty()
					&& !search_disp_location.equals("All")) {
				query.append(" and loc.description='").append(search_disp_location).append("' ");
			}
			query.append(
					" and  dispNormal.active_flag = 'A'  and (dispNormal.post_flag != 'Y' or dispNormal.post_flag is null) and dispNormal.dispensed_qty > 0 group by nmdrug.drug_seqno,drug.drug_name,loc.description,skuuom.uom_desc  order by drug.drug_name )");
			// Closes derived table T and sums its rows per drug, name, location and unit, merging
			// each key's three branch rows into one.
			query.append(
					") T group by T.drug_seqno,T.drug_name,T.loc_desc,T.uom_desc )");
			
			System.out.println(query.toString());

			// Each row is an Object array in select order: drug_seqno, drug_name, loc_desc,
			// uom_desc, then the dispensed, good and bad sums.
			List rs = getResultSet(query.toString());
			for (int i = 0; i < rs.size(); i++) {
				Object[] obj = (Object[]) rs.get(i);
				OrderNormalDrug order = new OrderNormalDrug();
				order.setDrug(new Drug());
				order.setUom(new Uom());

				order.getDrug().setDrug_seqno(Integer.parseInt(obj[0].toString()));
				order.getDrug().setDrug_name(obj[1].toString());
				order.setLocationSetup(new LocationSetup());
				order.getLocationSetup().setDescription(obj[2].toString());
				order.getUom().setUom_desc(obj[3].toString());
				order.setSumOfDispenseQty(Double.parseDouble(obj[4].toString()));
				order.setGoodQty(obj[5].toString());
				order.setBadQty(obj[6].toString());
				order.setItemCode(obj[4].toString()); // item code carries the dispensed qty
				order.setItemDesc(obj[5].toString());// set item desc equals good qty
				// The bad (unposted) sum is also stored as the current-stock figure, so this field
				// holds column 6 here, not a balance from ph_stk_summary_dtls.
				order.setSumofcurrentStockAvailable(Double.parseDouble(obj[6].toString()));
				orderNormalList.add(order);
			}
			return orderNormalList;

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return orderNormalList;

	}

	/**
	 * The left join keeps headers that have no detail row. It matches on sshdrs.uom_desc against
	 * ssdtls.uom_abbreviation because insertStockSummaryHrds stores the unit abbreviation in
	 * uom_desc.
	 */
	@SuppressWarnings("all")
	@Override
	public List<OrderNormalDrug> getStockDetailsFromStockSummaryHdrs(boolean yes, boolean no, String locDesc) {

		List<OrderNormalDrug> orderNormalList = new ArrayList();
		try {
			StringBuilder query = new StringBuilder();

			query.append(
					"select drug_seqno,drug_name,description,uom_desc,total_disp_qty, ssdtls.item_code,ssdtls.item_desc,ssdtls.avilable_qty from ph_stk_summary_hdrs sshdrs  left join ph_stk_summary_dtls ssdtls on sshdrs.stk_hdr_seqno=ssdtls.stk_hdr_seqno and sshdrs.uom_desc = ssdtls.uom_abbreviation ");
			// A null locDesc throws here inside the try, and the method returns an empty list.
			if (!locDesc.isEmpty() && !locDesc.equals("All")) {
				query.append("where description='").append(escapeSql(locDesc)).append("' ");
			} else {
				query.append("where 1=1 ");
			}

			// yes alone keeps rows with stock above zero, and no alone keeps rows with zero or
			// missing stock. Both or neither apply no stock filter.
			if (yes && !no) {
				query.append(" and ssdtls.avilable_qty>0 ");
			}
			if (no && !yes) {
				query.append(" and (ssdtls.avilable_qty=0 or ssdtls.avilable_qty is null)");
			}

			// Grouping on every selected column, plus a few extra, collapses duplicate rows
			// produced by the join.
			query.append(
					" group by drug_seqno,drug_name,description,uom_desc,  total_disp_qty,valid_qty,invalid_qty,avilable_qty,ssdtls.item_code,ssdtls.item_desc,ssdtls.avilable_qty order by description,drug_name ");
			System.out.println(query.toString());

			List rs = getResultSet(query.toString());
			for (int i = 0; i < rs.size(); i++) {
				Object[] obj = (Object[]) rs.get(i);
				OrderNormalDrug order = new OrderNormalDrug();
				order.setDrug(new Drug());
				order.setUom(new Uom());

				order.getDrug().setDrug_seqno(Integer.parseInt(obj[0].toString()));
				order.getDrug().setDrug_name(obj[1].toString());
				order.setLocationSetup(new LocationSetup());
				order.getLocationSetup().setDescription(obj[2].toString());
				order.getUom().setUom_desc(obj[3].toString());
				// Headers without a matching detail row return nulls in the detail columns, which
				// map to 0.0 or an empty string instead of failing.
				order.setSumOfDispenseQty(obj[4] != null ? Double.parseDouble(obj[4].toString()) : 0.0);
				order.setItemCode(obj[5] != null ? obj[5].toString() : "");
				order.setItemDesc(obj[6] != null ? obj[6].toString() : "");
				order.setSumofcurrentStockAvailable(obj[7] != null ? Double.parseDouble(obj[7].toString()) : 0.0);
				orderNormalList.add(order);
			}
			return orderNormalList;

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return orderNormalList;

	}

	/**
	 * An INSERT ... SELECT writes one header per drug, location, unit and requester, taking ids
	 * from ph_stk_summary_hdrs_seq and created_by from userid. Errors are printed and not
	 * rethrown, so the caller cannot tell whether rows were written.
	 */
	@Override
	public void insertStockSummaryHrds(boolean yes, boolean no, String search_disp_location, int userid) {
		List<OrderNormalDrug> orderNormalList = new ArrayList();
		try {

			StringBuilder query = new StringBuilder();
			search_disp_location = escapeSql(search_disp_location);

			query.append(
					"insert into ph_stk_summary_hdrs(stk_hdr_seqno,loc_setup_seqno,rqstr_seqno,drug_seqno,drug_name,description,uom_desc,total_disp_qty,created_date,created_by ) ");

			query.append(
					" select nextval('ph_stk_summary_hdrs_seq'),loc_setup_seqno,rqstr_seqno,drug_seqno,drug_name,loc_desc,uom_desc,sum(dispensed_qty) as dispensed_qty,now(),'"
							+ userid + "' from ( ");
			// Stores skuuom.uom_abbreviation under the uom_desc label, and that value becomes the
			// header's uom_desc column.
			query.append(
					"(select distinct loc.loc_setup_seqno as loc_setup_seqno,loc.rqstr_seqno as rqstr_seqno,(nmdrug.drug_seqno) as drug_seqno,drug.drug_name as drug_name,loc.description as loc_desc,skuuom.uom_abbreviation  as uom_desc,sum(dispNormal.dispensed_qty) as dispensed_qty,0 as goodQuantity,0 as badQuantity from ph_order_normal_drugs nmdrug ");
			query.append("inner join ph_drugs drug on drug.drug_seqno=nmdrug.drug_seqno ");
			query.append(
					" inner join ph_patients patient on patient.patient_seqno=nmdrug.patient_seqno inner join ph_patient_visits visit on visit.visit_seqno=nmdrug.visit_seqno  ");

			query.append(" inner join ph_uoms skuuom on drug.sku_uom_seqno=skuuom.uom_seqno  ");
			query.append(
					" inner join ph_dispensing disp on disp.order_seqno=nmdrug.order_seqno inner join ph_location_setup loc on loc.loc_setup_seqno=disp.location_seqno  ");
			query.append(
					"inner join ph_dispense_normal dispNormal on dispNormal.disp_seq=disp.disp_seqno and dispNormal.order_normal_seqno =nmdrug.order_normal_seqno and nmdrug.drug_seqno=dispNormal.drug_seqno where 1=1 ");
			if (search_disp_location != null && !search_disp_location.isEmpty()
					&& !search_disp_location.equals("All")) {
				query.append(" and loc.description='").append(search_disp_location).append("' ");
			}
			// A line qualifies if its quantity is positive, or if it is zero or null for own
			// medication or ward stock. The visit must be active and posted, the location needs a
			// requester, and the line must be posted with sync_flag 'U' or 'N'. An open dispense
			// ('O') accepts line statuses DS, OR and PD; a closed one ('C') accepts only PD and
			// OR.
			query.append(
					" and  dispNormal.active_flag = 'A'  and (dispNormal.DISPENSED_QTY > 0 OR ((nmdrug.OWN_MEDICATION='Y' OR nmdrug.WARD_STOCK='Y') AND (dispNormal.DISPENSED_QTY=0 or dispNormal.DISPENSED_QTY is null)))" +
					" and visit.active_flag='A' and loc.rqstr_seqno is not null and visit.post_flag='Y'  and  dispNormal.post_flag = 'Y' and  dispNormal.sync_flag in ('U','N') and ( (disp.dispense_status = 'O'  and dispNormal.dispense_status in ('DS','OR','PD')) or (disp.dispense_status = 'C'  and dispNormal.dispense_status in ('PD','OR'))) group by nmdrug.drug_seqno,drug.drug_name,loc.description,skuuom.uom_abbreviation,loc.loc_setup_seqno,loc.rqstr_seqno  order by drug.drug_name )");

			query.append(
					") T group by T.drug_seqno,T.drug_name,T.loc_desc,T.uom_desc,T.loc_setup_seqno,T.rqstr_seqno ");
			System.out.println(query.toString());

			saveOrUpdate(query.toString());

		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

	/**
	 * max() over ph_phis_bcp_sync_log yields one row even when the table is empty, carrying null
	 * then. On an exception the method returns null rather than a list.
	 */
	@Override
	public List getSyncDate() {
		List list = null;
		try {
			String query = "select max(batch_end_date_time) as synch_date from ph_phis_bcp_sync_log";
			System.out.println(new StringBuilder("Synch---->").append(query).toString());
			list = getResultSet(query);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;

	}
	
	@Override
	public Long getNoOfRecordFromStockSummayDtls() {
		
		
         // count(*) always yields exactly one row. The first element is cast to Long, so a
         // one-column result must come back as the bare value rather than an array.
         String query="select count(*) from ph_stk_summary_dtls  ";
         System.out.println(query);
         List count=getResultSet(query);
         return (Long) count.get(0);
		
	}
	
	
	
	
	
	
	@Override
	public String getSumOfAvailabelQtyFromStockSummarydtls(int drug_seqno,int locationSetupSeqno) {
		
		
	         // Sums stock over every header for this drug whose requester matches the given
	         // location's rqstr_seqno, pooling all locations that share that requester. With no
	         // matching rows the sum is null and an empty string is returned.
	         String query="select sum(avilable_qty) from ph_stk_summary_dtls ssdtls inner join ph_stk_summary_hdrs sshdr on sshdr.stk_hdr_seqno=ssdtls.stk_hdr_seqno  "
	         		+ "where sshdr.drug_seqno='"+drug_seqno+"' and sshdr.rqstr_seqno=(select rqstr_seqno from ph_location_setup  where loc_setup_seqno  ='"+locationSetupSeqno+"')";
	         
	         
	         System.out.println(query);
	         List count=getResultSet(query);
	         return count.get(0)!=null?count.get(0).toString():"";
			
		}



}
