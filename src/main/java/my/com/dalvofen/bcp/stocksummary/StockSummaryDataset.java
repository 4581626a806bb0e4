/*
 * Feeds a list of StockSummary rows to a JasperReports fill as a forward-only cursor. The engine
 * calls next() to advance, then getFieldValue() for each field name, which reads from the current
 * row. Detail-level fields come from the first StockSummaryDetail of the row. batchNo and
 * expiryDate are always blank, and unrecognised names give null.
 */
package my.com.dalvofen.bcp.stocksummary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import my.com.dalvofen.bcp.stocksummary.bean.StockSummary;
import my.com.dalvofen.bcp.stocksummary.bean.StockSummaryDetail;
import my.com.dalvofen.bcp.util.CommonUtil;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class StockSummaryDataset implements JRDataSource {
	private List<StockSummary> dataList = new ArrayList<StockSummary>();
	private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	private SimpleDateFormat sdf3 = new SimpleDateFormat("dd/MM/yy");
	/**
	 * Starts at -1 so the first next() lands on row 0; calling getFieldValue before any next()
	 * would ask the list for index -1.
	 */
	private int index = -1;
	private long start = 0;
	
	public StockSummaryDataset(List<StockSummary> dataList){
		// Replaces the empty default list with the caller's list, held by reference.
		this.dataList = dataList;
		
		start = System.nanoTime();
	}
	
	@Override
	public Object getFieldValue(JRField field) throws JRException {
		Object value = null;
		String fieldName = field.getName();
		System.out.println("fieldName -->"+fieldName +" : value -->"+value);
		
		if("drugName".equals(fieldName)){
			value = dataList.get(index).getDrugName();
		}else if("totalDispensedQty".equals(fieldName)){
	    	// A null or empty quantity yields an empty string. Otherwise the text is parsed as a
	    	// double, for example "12.0", and passed through removeFloatingZeros; non-numeric text
	    	// throws NumberFormatException.
	    	value = dataList.get(index).getTotalDispensedQty()!=null && !dataList.get(index).getTotalDispensedQty().isEmpty()?CommonUtil.removeFloatingZeros(Double.parseDouble(dataList.get(index).getTotalDispensedQty().toString())):"";
		}else if("dispenseLocation".equals(fieldName)){
			value = dataList.get(index).getDispenseLocation();
		}else if("skuuom".equals(fieldName)){
			value = dataList.get(index).getSkuuom()!=null?dataList.get(index).getSkuuom() :"";
		}else if("totalQty".equals(fieldName)){
			// detail fields are taken from the first detail entry of the current row
			value = ((StockSummaryDetail) dataList.get(index).getStockSummaryDetail().get(0)).getTotalQty()!=null?((StockSummaryDetail) dataList.get(index).getStockSummaryDetail().get(0)).getTotalQty() :"";
			
		}else if("itemCode".equals(fieldName)){
			value = ((StockSummaryDetail) dataList.get(index).getStockSummaryDetail().get(0)).getItemCode()!=null?((StockSummaryDetail) dataList.get(index).getStockSummaryDetail().get(0)).getItemCode() :"";
		
		}else if("itemDesc".equals(fieldName)){
			value = ((StockSummaryDetail) dataList.get(index).getStockSummaryDetail().get(0)).getItemDesc()!=null?((StockSummaryDetail) dataList.get(index).getStockSummaryDetail().get(0)).getItemDesc() :"";
		
		}else if("qtyAvailable".equals(fieldName)){
			value = ((StockSummaryDetail) dataList.get(index).getStockSummaryDetail().get(0)).getQtyAvailable()!=null?((StockSummaryDetail) dataList.get(index).getStockSummaryDetail().get(0)).getQtyAvailable() :"";
			
		}else if("batchNo".equals(fieldName)){
			value = "";
		}else if("expiryDate".equals(fieldName)){
			value = "";
		}else if("stockSummaryDetail".equals(fieldName)){
			// Returns the whole detail list, unlike the fields above, which read only its first
			// entry.
			value =  dataList.get(index).getStockSummaryDetail();
		}
		return value;

	}

	@Override
	public boolean next() throws JRException {
		index++;
		// Returns false once index reaches the list size, so an empty list ends on the first call.
		if (index<dataList.size()){
			return true;
		}
		else{
			return false;
		}
	}

}
