/*
 * Holds four strings for one entry: items, item names, quantities and units of measure. The
 * constructor sets all four together, and each setter replaces one field without any check.
 */
package my.com.dalvofen.bcp.extemporaneous.bean;

public class Extemporaneous {
	private String items;
	private String item_Names;
	/**
	 * Quantities are kept as text; nothing here parses or checks them.
	 */
	private String quantitys;
	private String uoms;

	public Extemporaneous(String items, String item_Names, String quantitys, String uoms) {
		this.items = items;
		this.item_Names = item_Names;
		this.quantitys = quantitys;
		this.uoms = uoms;
	}

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	public String getItem_Names() {
		return item_Names;
	}

	public void setItem_Names(String item_Names) {
		this.item_Names = item_Names;
	}

	public String getQuantitys() {
		return quantitys;
	}

	public void setQuantitys(String quantitys) {
		this.quantitys = quantitys;
	}

	public String getUoms() {
		return uoms;
	}

	public void setUoms(String uoms) {
		this.uoms = uoms;
	}
}
