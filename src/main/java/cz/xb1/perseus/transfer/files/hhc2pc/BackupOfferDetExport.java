/*
 * Turns one order line into a fixed-width text record. setAll copies the values of an OrderDet
 * into typed fields, each getter renders one field as a padded string, and prepeareLine joins
 * those strings in a set column order. setAll has to run before prepeareLine, because prepeareLine
 * reads only the fields, and a string field that was never set renders as "null". Every decimal
 * column is written with two places and a dot separator, whatever the default locale is.
 */
package cz.xb1.perseus.transfer.files.hhc2pc;

import java.util.Locale;

public class BackupOfferDetExport {
	
	private int ord_num; //Klíč objednávky [LINK] - vazba na ORDh.db
	private int ord_lnum; //Klíč položky v objednávce
	private String item_id; //číslo zboží [LINK]
	private float item_qty; //množství zboží
	private String source_id; //Zdorj změny
	private float item_price; //Prodejní cena bez DPH
	private int item_pricecode; //Číslo použité ceny
	private String item_dprice; //Příznak změny ceny
	private String item_dflag; //Příznak změny položky
	private String item_dqtflag; //Příznak změny množství 
	private String item_dtypceny; //Ruční zadání ceny,kt. nemění při zmně ceny [L,/],[ ] méně 20%K,Z
	private String trn_code; //Kód transakce
	private float profit; //Výsledný zisk položky
	private float item_price_without_discount; //Prodejní cena bez DPH
	private float line_price;
	private float line_price_vat;
	private float line_vat;
	
	
	
	/**
	 * The number is left-justified in 10 characters. %-10s pads but never cuts, so a longer number
	 * widens this column and moves every later field of the line to the right.
	 */
	public String getOrd_num() {
		return String.format("%-10s", ord_num);
	}
	public void setOrd_num(int ord_num) {
		this.ord_num = ord_num;
	}
	public String getOrd_lnum() {
		return String.format("%-8s", Integer.toString(ord_lnum));
	}
	public void setOrd_lnum(int ord_lnum) {
		this.ord_lnum = ord_lnum;
	}
	public String getItem_id() {
		return String.format("%-15s", item_id);
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	/**
	 * The value gets two decimals with a dot, then left padding to 6. For example, 3.5 becomes
	 * "3.50" followed by two spaces, while 1234.5 gives "1234.50", which is seven characters and
	 * runs past the column.
	 */
	public String getItem_qty() {	
		return String.format("%-6s", String.format(Locale.US,"%.2f", item_qty));
	}
	public void setItem_qty(float item_qty) {
		this.item_qty = item_qty;
	}
	public String getSource_id() {
		return String.format("%-5s", source_id);
	}
	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}
	public String getItem_price() {
		return String.format("%-8s", String.format(Locale.US,"%.2f", item_price));
	}
	public void setItem_price(float item_price) {
		this.item_price = item_price;
	}
	/**
	 * %2s has no minus sign, so it pads on the left: code 5 becomes " 5", unlike the
	 * left-justified columns around it.
	 */
	public String getItem_pricecode() {
		return String.format("%2s",Integer.toString(item_pricecode));
	}
	public void setItem_pricecode(int item_pricecode) {
		this.item_pricecode = item_pricecode;
	}
	/**
	 * The flag is right-justified to two characters. A null flag renders as "null", which is four
	 * characters wide.
	 */
	public String getItem_dprice() {
		return String.format("%2s", item_dprice);
	}
	public void setItem_dprice(String item_dprice) {
		this.item_dprice = item_dprice;
	}
	public String getItem_dflag() {
		return String.format("%2s", item_dflag);
	}
	public void setItem_dflag(String item_dflag) {
		this.item_dflag = item_dflag;
	}
	public String getItem_dqtflag() {
		return String.format("%2s", item_dqtflag);
	}
	public void setItem_dqtflag(String item_dqtflag) {
		this.item_dqtflag = item_dqtflag;
	}
	public String getItem_dtypceny() {
		return String.format("%2s", item_dtypceny);
	}
	public void setItem_dtypceny(String item_dtypceny) {
		this.item_dtypceny = item_dtypceny;
	}
	public String getTrn_code() {
		return String.format("%-5s", trn_code);
	}
	public void setTrn_code(String trn_code) {
		this.trn_code = trn_code;
	}
	public String getItem_price_without_discount() {
		return String.format("%-8s", String.format(Locale.US,"%.2f", item_price_without_discount));
	}
	public void setItem_price_without_discount(float item_price_without_discount) {
		this.item_price_without_discount = item_price_without_discount;
	}
	public String getProfit() {		
		return String.format("%-8s", String.format(Locale.US,"%.2f", profit));
	}
	public void setProfit(float profit) {
		this.profit = profit;
	}
	public String getLine_price() {		
		return String.format("%-8s", String.format(Locale.US,"%.2f", line_price));
	}
	public void setLine_price(float line_price) {
		this.line_price = line_price;
	}
	
	public String getLine_price_vat() {		
		return String.format("%-8s", String.format(Locale.US,"%.2f", line_price_vat));
	}
	public void setLine_price_vat(float line_price_vat) {
		this.line_price_vat = line_price_vat;
	}
	
	public String getLine_vat() {		
		return String.format("%-8s", String.format(Locale.US,"%.2f", line_vat));
	}
	
	
	public void setLine_vat(float line_vat) {
		this.line_vat = line_vat;
	}
	
	/**
	 * The columns are joined in a fixed order that a reader of the record depends on. When every
	 * value fits its width, the record is exactly 101 characters: 10+8+15+6+5+8+2+2+5+8+8+8+8+8.
	 */
	public String prepeareLine() {
		String line = "";
		line += this.getOrd_num();
		line += this.getOrd_lnum();
		line += this.getItem_id();
		line += this.getItem_qty();
		line += this.getSource_id();
		line += this.getItem_price();
		line += this.getItem_pricecode();
		line += this.getItem_dprice();
		
		line += this.getTrn_code();
		line += this.getItem_price_without_discount();
		line += this.getProfit();
		
		line += this.getLine_price();
		line += this.getLine_price_vat();
		line += this.getLine_vat();
		return line;
	}
	
	/**
	 * Copies one order line into every field; call it before prepeareLine.
	 */
	public void setAll(cz.xb1.perseus.structures.OrderDet item) {
		this.setOrd_num(item.getOrdID());
		this.setOrd_lnum(item.getItemOrder());
		this.setItem_id(item.getItemItemID());
		this.setItem_qty(item.getItemQty());
		this.setSource_id(item.getQuestionDiscountSourceID());
		
		// With a custom price the entered item price is exported, otherwise the undiscounted
		// price. In the non-custom case, item_price and item_price_without_discount therefore hold
		// the same value.
		if (item.getCustomPrice()) {
			this.setItem_price(item.getItemPrice());
		} else {
			this.setItem_price(item.getItemPriceWithoutDiscount());
		}
		// The price code column takes the order line's vendor ID.
		this.setItem_pricecode(item.getVendorID());
		
		this.setItem_dprice(item.getDprice());
		
		this.setItem_dflag(item.getDflag());
		this.setItem_dqtflag(item.getDqtflag());
		this.setItem_dtypceny(item.getDtypceny());
		
		this.setTrn_code(item.getTrnCode());	
		this.setItem_price_without_discount(item.getItemPriceWithoutDiscount());
		this.setProfit(item.getProfit());
		
		this.setLine_price(item.getLinePrice());
		this.setLine_price_vat(item.getLinePriceVat());
		this.setLine_vat(item.getLineVat());
		
	}
	
	
	

}
