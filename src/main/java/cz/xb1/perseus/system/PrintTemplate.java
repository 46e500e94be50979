/*
 * Builds printable HTML documents by filling Chunk templates. It produces four kinds: an order
 * document, an offer, a day-end summary and a customer price listing. Each builder loads its data
 * through the structure classes or DatabaseHelper and concatenates table-row HTML into strings. It
 * then sets those strings and the header fields as template tags, finishes with setTexts for the
 * localized labels, and returns the rendered text. The template is looked up by the name stored
 * with setTemplateName, so that must be set before any builder is called. The order, offer and
 * listing builders may briefly set the global SystemConfig.visitDate and reset it afterwards.
 */
package cz.xb1.perseus.system;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;

import com.x5.template.Chunk;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.DayEnd;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.ItemListing;
import cz.xb1.perseus.structures.ItemListings;
import cz.xb1.perseus.structures.Items;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.OrderDets;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.structures.Vendor;

import java.io.File;
import java.util.Iterator;

/**
 * Holds the Android context, used for string resources and the storage root, and the name of the
 * template that every builder renders.
 */
public class PrintTemplate {

    /**
     * Chunk template name passed to theme.makeChunk by each builder; stays null until
     * setTemplateName is called.
     */
    private String templateName;
    /**
     * Needed for getResources() label lookups and for SystemConfig.mainStorage when locating the
     * template folder.
     */
    private Context mContext;

    public PrintTemplate(Context context)   {
        mContext = context;
    }

    /**
     * Must be called before any createHtmlString method, because each of them renders the template
     * with this name.
     */
    public void setTemplateName(String value)   {
        templateName = value;
    }

    public String getTemplateName() {
        return templateName;
    }

    /**
     * Renders an order-based document such as an invoice or delivery note. It prices every item of
     * the order and builds one HTML row per item, then builds VAT base and VAT amount rows from
     * the order totals. Finally it fills the header, customer, vendor, driver, EET and footer
     * tags.
     */
    public String createHtmlStringOrder(Order order, boolean restInvoice) {
        // The customer is loaded by the order's customer ID; it supplies the cust_* tags and is
        // passed to item pricing below.
        Customer customer = new Customer(order.getCusID());

        Vendor vendor = new Vendor();
        vendor.loadPerVenID(order.getVendorID());

        // Fakturační údaje
        Customer customerInvoice = new Customer(customer.getCusIDInvoiceAddr());
        // An ID of 0 means no separate invoice-address record was loaded. The same customer object
        // is then reused, so the invoice_* tags repeat the cust_* values.
        if ( customerInvoice.getID() == 0 )
        {
            // Pokud má zákazník nastavenu fakturační adresu jinde (tedy existuje odlišný záznam v DB)
            // tak tyto údaje dáme na doklad. Jinak použijeme údaje zákazníka.
            customerInvoice = customer;
        }
        // Nejdřív naplníme orderDets, až potom položky.
        OrderDets orderDets = new OrderDets();
        // Loads the detail rows of this order, selected by a where clause built from the order ID.
        orderDets.getOrderDets("orderID = " + order.getID(), null, null, null, null, null);

        Filter filter = new Filter();
        // The filter supplies the join and where clauses for the item query, which is tied to this
        // order's ID. Rows are sorted by the itemOrder column of the order-details table, so item
        // rows follow the document line order.
        filter.addItemUserFilter(2, order.getID());
        Items items = new Items();
        // After this call, items.items holds the Item objects iterated below; its size also drives
        // the footer class at the end.
        items.getItems(filter.getJoinCondition(), filter.getWhereCondition(), null, null, null, DBD.tbOrderDets + ".itemOrder", null);

        // Templates are read from device storage under mainStorage/folderMain/, in the configured
        // template folder and with the configured extension.
        com.x5.template.Theme theme = new com.x5.template.Theme(SystemConfig.mainStorage(mContext) + File.separator + SystemConfig.folderMain + File.separator,
                SystemConfig.folderHtmlTemplates, SystemConfig.templatesExtension);

        // --- info do items
        Chunk item = theme.makeChunk(getTemplateName());
        // SystemConfig.visitDate is global. If it is absent, it is set to now for the duration of
        // item pricing. The flag records that this method created it, so only that date is cleared
        // afterwards and a date set by the caller is left untouched.
        boolean visitDateNew = false;
        if (SystemConfig.visitDate == null) {
            SystemConfig.visitDate = new DateTimeFormat();
            SystemConfig.visitDate.setNowDate();
            visitDateNew = true;
        }
        // A single OrderDet is reused for every item and is reset with init() before each load.
        OrderDet orderDet = new OrderDet();

        String itemStr = "";
        for (Item i : items.items) {
            orderDet.init();
            // Loads the detail row that matches this item and this order; its price, quantity and
            // line VAT feed the calculations below.
            orderDet.loadPerItemItemIDAndOrdID(i.getItemID(), order.getID());

            // Prices the item for this customer, vendor and transaction code; getFinalPrice() then
            // gives the unit price used in every state except 9.
            i.setPrice(customer.getCusID(), customer, order.getVendorID(), order.getTrnCode());
            i.price.seekPrice(order.getVendorID());

            float priceUnit;
            float priceTotal;
            float priceTotalWithVat;

            // State 9 prints zero unit and total prices and computes only the total with VAT. The
            // formula is detail price * (1 + tax/100) * quantity. For example, a price of 100 at
            // 21 % tax with quantity 3 gives 100 * 1.21 * 3 = 363.
            if (order.getOrdState() == 9){
                // --- Doklad k objednavce: jednotkovou a celkovou cenu dosazujeme jako nuly.
                priceTotalWithVat = orderDet.getItemPrice() * (i.getTax() / 100f + 1f) * orderDet.getItemQty();
                // If the result is zero, it is logged and recomputed with the factors in a
                // different order. If it is still zero, the stored line VAT total from the detail
                // row is used.
                if (priceTotalWithVat == 0f) {
                    SystemFunctions.printCommentSys("PrintTemplate > createHtmlStringOrder(): Status objednavky: "
                            + order.getOrdState() + " - spocitana nulova cena Celkem s DPH pro polozku c. "
                            + orderDet.getItemItemID() + " dle nasledujiciho vypoctu: (" + orderDet.getItemPrice() + " * (1 + ("
                            + i.getTax() + "/ 100))) * " + orderDet.getItemQty());
                    priceTotalWithVat = orderDet.getItemQty() * (i.getTax() / 100f + 1f) * orderDet.getItemPrice();
                    if (priceTotalWithVat == 0f) {
                        SystemFunctions.printCommentSys("PrintTemplate > createHtmlStringOrder(): cena celkem je opet nulova i po prepocitani");
                        priceTotalWithVat = orderDet.getLinePriceVat();
                        SystemFunctions.printCommentSys("PrintTemplate > createHtmlStringOrder(): Zkusim vzit cenu z orderDet.getLinePriceVat(): "
                                + priceTotalWithVat);
                    } else {
                        SystemFunctions.printCommentSys("PrintTemplate > createHtmlStringOrder(): cena celkem po prepocitani uz je nenulova: "
                                + priceTotalWithVat);
                    }
                }
                // Only the total with VAT is printed with a value in state 9; the unit and total
                // columns show 0.
                priceTotal = 0;
                priceUnit = 0;
            }
            else if (order.getOrdState() == 12){
                // --- Stav 12: cena s DPH se pocita z ceny polozky dokladu.
                priceUnit = i.price.getFinalPrice();
                priceTotal = i.price.getFinalPrice()*orderDet.getItemQty();
                priceTotalWithVat = orderDet.getItemPrice() * (i.getTax() / 100f + 1f) * orderDet.getItemQty();
                if (priceTotalWithVat == 0f) {
                    SystemFunctions.printCommentSys("PrintTemplate > createHtmlStringOrder(): Status objednavky: "
                            + order.getOrdState() + " - spocitana nulova cena Celkem s DPH pro polozku c. "
                            + orderDet.getItemItemID() + " dle nasledujiciho vypoctu: (" + orderDet.getItemPrice() + " * (1 + ("
                            + i.getTax() + "/ 100))) * " + orderDet.getItemQty());
                    priceTotalWithVat = orderDet.getItemQty() * (i.getTax() / 100f + 1f) * orderDet.getItemPrice();
                    if (priceTotalWithVat == 0f) {
                        SystemFunctions.printCommentSys("PrintTemplate > createHtmlStringOrder(): cena celkem je opet nulova i po prepocitani");
                        priceTotalWithVat = orderDet.getLinePriceVat();
                        SystemFunctions.printCommentSys("PrintTemplate > createHtmlStringOrder(): Zkusim vzit cenu z orderDet.getLinePriceVat(): "
                                + priceTotalWithVat);
                    } else {
                        SystemFunctions.printCommentSys("PrintTemplate > createHtmlStringOrder(): cena celkem po prepocitani uz je nenulova: "
                                + priceTotalWithVat);
                    }
                }
            }
            else{
                // --- Normalni vystaveni faktury, dodaciho listu ... bez stavu 9 a 12.
                priceUnit = i.price.getFinalPrice();
                priceTotal = i.price.getFinalPrice()*orderDet.getItemQty();
                priceTotalWithVat  = orderDet.getLinePriceVat();
                if (priceTotalWithVat == 0f) {
                    SystemFunctions.printCommentSys("PrintTemplate > createHtmlStringOrder(): Status objednavky: "
                            + order.getOrdState() + " - spocitana nulova cena Celkem s DPH pro polozku c. "
                            + orderDet.getItemItemID() + " Cena: " + orderDet.getLinePriceVat());
                    priceTotalWithVat = orderDet.getItemPrice() * (i.getTax() / 100f + 1f) * orderDet.getItemQty();
                    if (priceTotalWithVat == 0f) {
                        SystemFunctions.printCommentSys("PrintTemplate > createHtmlStringOrder(): cena celkem je opet nulova i po prepocitani dle nasledujiciho vypoctu: ("
                                + orderDet.getItemPrice() + " * (1 + (" + i.getTax() + "/ 100))) * " + orderDet.getItemQty());
                        // This last attempt is logged together with its inputs. There is no
                        // further fallback, so a zero here is printed as zero.
                        priceTotalWithVat = orderDet.getItemQty() * (i.getTax() / 100f + 1f) * orderDet.getItemPrice();
                        SystemFunctions.printCommentSys("PrintTemplate > createHtmlStringOrder(): Zkusim cenu spocitat prohozenim cinitelu: ("
                                + orderDet.getItemQty() + " * (1 + (" + i.getTax() + "/ 100))) * " + orderDet.getItemPrice()
                                + " = " + priceTotalWithVat);
                    } else {
                        SystemFunctions.printCommentSys("PrintTemplate > createHtmlStringOrder():  cena celkem po prepocitani uz je nenulova: "
                                + priceTotalWithVat);
                    }
                }
            }

            // A case-insensitive match of the vendor name against a fixed literal selects a
            // shorter five-cell row. Its cells are name with ID, quantity with unit, tax rate,
            // detail price * quantity, and total with VAT.
            if (vendor.getName().trim().toLowerCase().contains("acme-trade"))
            {
                // --- zjednoduseny radek jen pro tohoto dodavatele
                itemStr = itemStr + "<tr><td class=\"name\">" + i.getName() + "<br /><span>" + orderDet.getItemItemID() + "</span></td>" +
                        "<td class=\"qty\">" + orderDet.getItemQty() + " " + i.getUnit() + "</td>" +
                        "<td class=\"price\">" + SystemFunctions.getFormat("PERCENT", i.getTax()) + "</td>" +
                        "<td class=\"total\">" + SystemFunctions.getFormatCurrency(orderDet.getItemPrice() * orderDet.getItemQty()) + "</td>" +
                        "<td class=\"totalDph\">" + SystemFunctions.getFormatCurrency(priceTotalWithVat)  + "</td></tr>";
            }
            else    {
                // The standard row has six cells, each with a second line in a span. The unit cell
                // shows the piece count and price per piece, and the quantity cell shows quantity
                // with the tax rate. The price cell shows the final unit price with the detail
                // price. The total cell shows the final total with detail price * quantity, for
                // example 50 * 4 = 200. The last cell shows the total with VAT.
                itemStr = itemStr + "<tr><td class=\"name\">" + i.getName() + "<br /><span>" + orderDet.getItemItemID() + "</span></td>" +
                        "<td class=\"unit\">" + i.recountUnitPieceShow() + "<br /><span>" + SystemFunctions.getFormatCurrency( i.pricePerPiece(orderDet.getItemPrice())) + "</span></td>" +
                        "<td class=\"qty\">" + orderDet.getItemQty() + " " + i.getUnit() + "<br /><span>" + SystemFunctions.getFormat("PERCENT", i.getTax()) + "</span></td>" +
                        "<td class=\"price\">" + SystemFunctions.getFormatCurrency(priceUnit) + "<br /><span>" + SystemFunctions.getFormatCurrency(orderDet.getItemPrice()) + "</span></td>" +
                        "<td class=\"total\">" + SystemFunctions.getFormatCurrency(priceTotal) + "<br /><span>" + SystemFunctions.getFormatCurrency(orderDet.getItemPrice() * orderDet.getItemQty()) + " </span></td>"+
                        "<td class=\"totalDph\">&nbsp;<br /><span>" +
                        SystemFunctions.getFormatCurrency(priceTotalWithVat) + " </span></td></tr>";
            }

            // Compares the formatted amount with the formatted-zero literal purely for logging;
            // the row above is already appended either way.
            if (SystemFunctions.getFormatCurrency(priceTotalWithVat).equals("0,00 Kč")){
                SystemFunctions.printCommentSys("PrintTemplate > createHtmlStringOrder(): Vysledna cena priceTotalWithVat je nulova: " + SystemFunctions.getFormatCurrency(priceTotalWithVat) + ". Vstupni cislo je: " + priceTotalWithVat) ;
            }
        }

        // The order fills two maps keyed by VAT rate: one holds the tax base per rate and the
        // other the VAT amount per rate.
        ContentValues orderVatBase = new ContentValues();
        ContentValues orderVatAmount = new ContentValues();

        order.getTotalOrderVatLinesBase3(orderVatBase, orderVatAmount);
        String vats = "";
        float priceWithoutVat = 0f;
        Iterator<String> it = orderVatBase.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();

            // The bases are summed unrounded into priceWithoutVat. For example, bases of 100 at
            // one rate and 50 at another give 150, formatted once at the end.
            priceWithoutVat = priceWithoutVat + orderVatBase.getAsFloat(key);

            // One row per rate; the key is printed as the percentage in the label.
            vats = vats + "<tr><td class=\"title\">Základ DPH (" + key + " %):</td><td class=\"value\">" + SystemFunctions.getFormatCurrency(orderVatBase.getAsFloat(key) ) + "</td></tr>";

            // Logs the raw and the currency-formatted base side by side so rounding differences
            // can be compared.
            SystemFunctions.printComment("PrintTemplate > createHtmlStringOrder: zaklad " + key + " pred zaokr " + orderVatBase.getAsFloat(key) + " po zaokr " + SystemFunctions.getFormatCurrency(orderVatBase.getAsFloat(key))) ;

        }
        String vatTotal = "";
        it = orderVatAmount.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();

            // VAT amounts come straight from the second map here, unlike the offer builder, which
            // derives them from the base.
            vatTotal = vatTotal + "<tr><td class=\"title\">DPH Celkem (" + key + " %):</td><td class=\"value\">" + SystemFunctions.getFormatCurrency(orderVatAmount.getAsFloat(key)) + "</td></tr>";

            SystemFunctions.printComment("PrintTemplate > createHtmlStringOrder: DPH " + key + " pred zaokr " + orderVatAmount.getAsFloat(key) + " po zaokr " + SystemFunctions.getFormatCurrency(orderVatAmount.getAsFloat(key))) ;
        }

        // --- vymazani pomocne casove promenne na zaklade zda je nulova nebo ne
        if (visitDateNew) {
            // Resets the global only when this method created it, so no date invented here remains
            // set.
            SystemConfig.visitDate = null;
        }

        // --- info do document
        if (order.getOrdState() == 13) {
            item.set("document", mContext.getResources().getString(R.string.pt_cenovaNabidka));
            item.set("logo", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                    File.separator + "logo.jpg");
        }
        else if (order.getDocNumType().equals("O"))  {
            // --- Pokud by typ dokumentu cislo byl O, je vystaven doklad o prijeti objednavky
            item.set("document", mContext.getResources().getString(R.string.pt_objednavka));
        }
        else  {
            // Unknown codes fall through to the generic name "Doklad".
            item.set("document", getDocNameByTrnCode(order.getTrnCode()));
        }

        // --- info do order
        if (order.getOrdState() == 9 || order.getOrdState() == 12)  {
            // --- Pro doklady 9 (k objednavce) nebo 12 (po ulozeni objednavky) dosadime ID k objednavce
            item.set("order_docnum", order.getID());
        }
        else    {
            item.set("order_docnum", order.getDocNum());
        }


        // --- info do vendor
        item.set("ven_name", vendor.getName());
        item.set("ven_street", vendor.getStreet());
        item.set("ven_city", vendor.getCity());
        item.set("ven_zip", vendor.getZip());
        item.set("ven_mail", vendor.getMail());
        item.set("ven_ico", vendor.getIco());
        item.set("ven_dic", vendor.getDic());
        item.set("ven_bank", vendor.getBank());
        item.set("ven_account", vendor.getAccount());
        item.set("ven_ortext", vendor.getOrtext());

        // --- info do datetime
        item.set("order_datetimeCreate", order.getDatetimeCreate().getDateOwnFormat("dd. MM. yyyy"));
        item.set("order_datetimeDue", order.getDatetimeDue().getDateOwnFormat("dd. MM. yyyy"));
        item.set("order_datetimeDelivery", order.getDateTimeByOrderDateFillType().getDateOwnFormat("dd. MM. yyyy"));


        // --- info do paymentType
        item.set("order_paymentType", getPaymentTypeByTrnCode(order.getTrnCode()));


        // --- info do customer
        item.set("cust_name", customer.getPersonName());
        item.set("cust_company", customer.getCompany());
        item.set("cust_street", customer.getStreet());
        item.set("cust_city", customer.getCity());
        item.set("cust_ico", customer.getIco());
        item.set("cust_dic", customer.getDic());
        item.set("cust_zip", customer.getZip());

        // --- info do invoice customer
        item.set("invoice_name", customerInvoice.getPersonName());
        item.set("invoice_company", customerInvoice.getCompany());
        item.set("invoice_street", customerInvoice.getStreet());
        item.set("invoice_city", customerInvoice.getCity());
        item.set("invoice_ico", customerInvoice.getIco());
        item.set("invoice_dic", customerInvoice.getDic());

        // --- info do products
        item.set("products", itemStr);

        // --- info do total order price
        item.set("vats", vats);
        item.set("priceWithoutVat", SystemFunctions.getFormatCurrency(priceWithoutVat));
        item.set("vatTotal", vatTotal);

        // The rounding rule is loaded for the order's transaction code. Both total tags receive
        // the same rounded order price.
        RoundingCriteria roundCrit = new RoundingCriteria();
        roundCrit.loadPerTrnID(order.getTrnCode());

        item.set("totalPriceRounded", SystemFunctions.getFormatCurrency( roundCrit.totalRound.round(order.getPrice())));
        item.set("totalPriceWithVat", SystemFunctions.getFormatCurrency(roundCrit.totalRound.round(order.getPrice())));

        // ---
        item.set("packageCount", order.getTotalItemCount());
        // Cash transaction codes get an issued-by label that also confirms the cash was received.
        item.set("vystavil",getVystavilByTrnCode(order.getTrnCode()));
        // --- údaje o řidiči
        item.set("driverNum", SystemConfig.activeHHT.getDriverID());
        item.set("driverName", SystemConfig.activeHHT.getDriverName());
        item.set("driverTel", SystemConfig.activeHHT.getDriverTel());

        // --- EET
        item.set("eet_mode", "běžný");
        item.set("eet_branch", "12");
        item.set("eet_bkp", order.getBkp());
        item.set("eet_pkp", order.getPkp());
        item.set("eet_fik", order.getFik());

        // --- trida paticky podle poctu polozek
        if (items.items.size() <= 8) // idealni pocet polozek
        {
            item.set("footerClass", "");
        } else if (items.items.size() <= 10) // pro 10 polozek je bez mezery
        {
            item.set("footerClass", "footerNormalBig");
        } else // pokud je polozek vice nez 10 dam jen o trochu mensi
        {
            item.set("footerClass", "footerNormal");
        }

        // Adds every localized label tag after the data tags; the template picks whichever ones it
        // references.
        setTexts(item);

        // Rendering happens here; tags never set remain unresolved in the template output.
        return item.toString();
    }

    /**
     * Renders an offer-style document for an order. It loads the same data as the order builder
     * but uses a simpler row layout. The VAT amounts are derived from the base per rate, and there
     * is no due date. The footer thresholds are higher, 18 and 20 rows.
     */
    public String createHtmlStringOffer(Order order) {
        Customer customer = new Customer(order.getCusID());

        Vendor vendor = new Vendor();
        vendor.loadPerVenID(order.getVendorID());

        // Fakturační údaje
        Customer customerInvoice = new Customer(customer.getCusIDInvoiceAddr());
        // Same fallback as the order builder: with no separate invoice record, invoice_* fields
        // repeat the customer's data.
        if ( customerInvoice.getID() == 0 )
            // Pokud má zákazník nastavenu fakturační adresu jinde, tak tyto údaje dáme na doklad. Jinak použijeme údaje zákazníka.
            customerInvoice = customer;

        // Nejdřív naplníme orderDets, až potom položky.
        OrderDets orderDets = new OrderDets();
        orderDets.getOrderDets("orderID = " + order.getID(), null, null, null, null, null);

        Filter filter = new Filter();
        filter.addItemUserFilter(2, order.getID());
        Items items = new Items();
        items.getItems(filter.getJoinCondition(), filter.getWhereCondition(), null, null, null, DBD.tbOrderDets + ".itemOrder", null);

        com.x5.template.Theme theme = new com.x5.template.Theme(SystemConfig.mainStorage(mContext) + File.separator + SystemConfig.folderMain + File.separator,
                SystemConfig.folderHtmlTemplates, SystemConfig.templatesExtension);

        // --- info do items
        Chunk itemHtml = theme.makeChunk(getTemplateName());
        boolean visitDateNew = false;
        // Sets the global visit date while items are priced, only if absent, and clears it
        // afterwards.
        if (SystemConfig.visitDate == null) {
            SystemConfig.visitDate = new DateTimeFormat();
            SystemConfig.visitDate.setNowDate();
            visitDateNew = true;
        }
        OrderDet od = new OrderDet();

        String itemStr = "";
        for (Item i : items.items) {
            od.init();
            od.loadPerItemItemIDAndOrdID(i.getItemID(), order.getID());

            i.setPrice(customer.getCusID(), customer, order.getVendorID(), order.getTrnCode());
            i.price.seekPrice(order.getVendorID());

            float priceOrBj;
            float priceTotal;
            float priceVat;

            // In state 9 the total with VAT is 0; in every other state it is the detail row's
            // stored line VAT total, with no recomputation.
            if (order.getOrdState() == 9){
                // --- Doklad k objednavce: cenu s DPH dosazujeme jako nulu.
                priceVat = 0;
            }
            else{
                // --- Ostatni stavy: cena s DPH z radku dokladu.
                priceOrBj = i.price.getFinalPrice();
                priceTotal = i.price.getFinalPrice()*od.getItemQty();
                priceVat  = od.getLinePriceVat();
            }
            // Row cells are reference, name, quantity with unit, per-unit price, shown total, tax
            // rate and total with VAT. The per-unit price uses pricePerPiece when getObBj() is 0,
            // and otherwise divides the line price by it. For example, a line price 120 with
            // getObBj() 12 gives 10.
            itemStr = itemStr + "<tr><td class=\"id\">" + i.getReference() + "</td><td class=\"name\">" + i.getName() + "</td><td class=\"qty\">" + od.getItemQty() + " " + i.getUnit() + "</td><td class=\"price\">" +
                    SystemFunctions.getFormatCurrency((i.getObBj() == 0) ? i.pricePerPiece(od.getLinePrice()) : (od.getLinePrice() / i.getObBj())) + "</td><td class=\"total\">"
                    + SystemFunctions.getFormatCurrency(i.recountUnitPriceShow(od.getLinePrice())) + "</td>" + "<td class=\"vat\">" + SystemFunctions.getFormat("PERCENT", i.getTax()) + "</td><td class=\"totalDph\">"
                    + SystemFunctions.getFormatCurrency(priceVat) + "</td></tr>";

        }

        // --- vymazani pomocne casove promenne na zaklade zda je nulova nebo ne
        if (visitDateNew) {
            SystemConfig.visitDate = null;
        }

        // Only tax bases per rate are taken here. The VAT amount for each rate is computed below
        // from the base.
        ContentValues orderVatBase = order.getTotalOrderVatLinesBase();

        String vats = "";
        float priceWithoutVat = 0f;
        Iterator<String> it = orderVatBase.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();

            // Bases are summed unrounded, and formatted once for the priceWithoutVat tag.
            priceWithoutVat = priceWithoutVat + orderVatBase.getAsFloat(key);

            vats = vats + "<tr><td class=\"title\">Základ DPH (" + key + " %):</td><td class=\"value\">" + SystemFunctions.getFormatCurrency(orderVatBase.getAsFloat(key) ) + "</td></tr>";
        }

        String vatTotal = "";
        // The base map is iterated a second time to produce VAT amounts.
        it = orderVatBase.keySet().iterator();

        while (it.hasNext()) {
            String key = it.next();

            // VAT per rate = base * rate / 100, where the rate is parsed from the key. For
            // example, key "21" with base 200 gives 42. A key that does not parse as a number
            // throws NumberFormatException.
            vatTotal = vatTotal + "<tr><td class=\"title\">DPH Celkem (" + key + " %):</td><td class=\"value\">" + SystemFunctions.getFormatCurrency(orderVatBase.getAsFloat(key) * Float.parseFloat(key) / 100f) + "</td></tr>";
        }

        // --- info do document
        if (order.getOrdState() == 13) {
            itemHtml.set("document", mContext.getResources().getString(R.string.pt_cenovaNabidka));
            itemHtml.set("logo", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "logo.jpg");
        } else {
            itemHtml.set("document", getDocNameByTrnCode(order.getTrnCode()));
        }

        // --- info do order
        if (order.getOrdState() == 9 || order.getOrdState() == 12)  {
            // --- Pro doklady 9 (k objednavce) nebo 12 (po ulozeni objednavky) dosadime ID k objednavce
            itemHtml.set("order_docnum", order.getID());
        }
        else    {
            itemHtml.set("order_docnum", order.getDocNum());
        }

        // --- info do vendor
        itemHtml.set("ven_name", vendor.getName());
        itemHtml.set("ven_street", vendor.getStreet());
        itemHtml.set("ven_city", vendor.getCity());
        itemHtml.set("ven_zip", vendor.getZip());
        itemHtml.set("ven_mail", vendor.getMail());
        itemHtml.set("ven_ico", vendor.getIco());
        itemHtml.set("ven_dic", vendor.getDic());
        itemHtml.set("ven_bank", vendor.getBank());
        itemHtml.set("ven_account", vendor.getAccount());
        itemHtml.set("ven_ortext", vendor.getOrtext());

        // --- info do datetime - ve stavu 9 jen datum, jinak datum i s casem
        if (order.getOrdState() == 9)   {
            itemHtml.set("order_datetimeCreate", order.getDatetimeCreate().getDateOwnFormat("dd. MM. yyyy"));
        }
        else    {
            itemHtml.set("order_datetimeCreate", order.getDatetimeCreate().getDateOwnFormat("dd. MM. yyyy HH:mm"));

        }
        // No due-date tag is set by this builder.
        itemHtml.set("order_datetimeDelivery", order.getDateTimeByOrderDateFillType().getDateOwnFormat("dd. MM. yyyy"));

        // --- info do paymentType
        itemHtml.set("order_paymentType", getPaymentTypeByTrnCode(order.getTrnCode()));

        // --- info do customer
        itemHtml.set("cust_name", customer.getPersonName());
        itemHtml.set("cust_company", customer.getCompany());
        itemHtml.set("cust_street", customer.getStreet());
        itemHtml.set("cust_city", customer.getCity());
        itemHtml.set("cust_ico", customer.getIco());
        itemHtml.set("cust_dic", customer.getDic());
        itemHtml.set("cust_zip", customer.getZip());

        // --- info do invoice customer
        itemHtml.set("invoice_name", customerInvoice.getPersonName());
        itemHtml.set("invoice_company", customerInvoice.getCompany());
        itemHtml.set("invoice_street", customerInvoice.getStreet());
        itemHtml.set("invoice_city", customerInvoice.getCity());
        itemHtml.set("invoice_ico", customerInvoice.getIco());
        itemHtml.set("invoice_dic", customerInvoice.getDic());

        // --- info do products
        itemHtml.set("products", itemStr);

        // --- info do total order price

        itemHtml.set("vats", vats);
        itemHtml.set("priceWithoutVat", SystemFunctions.getFormatCurrency(priceWithoutVat));
        itemHtml.set("vatTotal", vatTotal);

        RoundingCriteria roundCrit = new RoundingCriteria();
        roundCrit.loadPerTrnID(order.getTrnCode());
        itemHtml.set("totalPriceRounded", SystemFunctions.getFormatCurrency( roundCrit.totalRound.round(order.getPrice())));
        itemHtml.set("totalPriceWithVat", SystemFunctions.getFormatCurrency(roundCrit.totalRound.round(order.getPrice())));
        // ---
        itemHtml.set("packageCount", order.getTotalItemCount());
        // "nic" matches no cash code, so the label is always the plain issued-by text.
        itemHtml.set("vystavil",getVystavilByTrnCode("nic"));
        // --- údaje o řidiči
        itemHtml.set("driverNum", SystemConfig.activeHHT.getHhtID());
        itemHtml.set("driverName", SystemConfig.activeHHT.getDriverName());
        itemHtml.set("driverTel", SystemConfig.activeHHT.getDriverTel());

        // --- EET
        itemHtml.set("eet_mode", "běžný");
        itemHtml.set("eet_branch", "12");
        itemHtml.set("eet_bkp", order.getBkp());
        itemHtml.set("eet_pkp", order.getPkp());
        itemHtml.set("eet_fik", order.getFik());

        // --- trida paticky podle poctu polozek
        if (items.items.size() <= 18) // idealni pocet polozek
        {
            itemHtml.set("footerClass", "");
        } else if (items.items.size() <= 20) // pro 20 polozek je bez mezery
        {
            itemHtml.set("footerClass", "footerNormalBig");
        } else // pokud je polozek vice nez 20 dam jen o trochu mensi
        {
            itemHtml.set("footerClass", "footerNormal");
        }

        setTexts(itemHtml);

        return itemHtml.toString();
    }

    /**
     * Renders a day-end summary. It lists each given order as a row, then reads per-category
     * document counts and totals with VAT from the day-end detail table for this day end. Those
     * values are placed into the template next to the overall count and total stored on the
     * DayEnd.
     */
    public String createHtmlStringDayEnd(DayEnd dayEnd, Orders orders) {

        // --- vyplneni promenych
        String poradiStr = String.valueOf(dayEnd.getOrder());
        String dateTimeStr = dayEnd.getDateTime().getDateOwnFormat("dd. MM. yyyy HH:mm");
        // The HHT shown is the currently active device, not a value stored on the day end.
        String hht = SystemConfig.activeHHT.getHhtID();
        int documentsCount = dayEnd.getDocCount();
        float totalPriceVat = dayEnd.getTotalPriceVat();

        // --- promene tykajici se hotovosti se stravenkami
        float hotovostiStravenkyPrice = 0;
        // Counts are kept as Object because they are passed through from ContentValues as whatever
        // numeric type the query returned. A default of 0 is used when nothing is found.
        Object hotovostStravenkyCount = 0;

        // --- promene tykajici se hotovosti
        float hotovostPrice = 0;
        Object hotovostCount = 0;

        // --- promene tykajici se prevodu
        float prevodPrice = 0;
        float stornoPrice = 0;
        float vzorkyPrice = 0;
        float reklamacePrice = 0;
        float promoPrice = 0;
        Object prevodCount = 0;
        Object stornoCount = 0;
        Object vzorkyCount = 0;
        Object reklamaceCount = 0;
        Object promoCount = 0;

        ContentValues cv;

        // --- vyplneni seznamu
        String documentsListStr = "";
        for (Order o : orders.orders)
        {
            // A Customer is loaded per order to print company, city and street, which means one
            // lookup per listed document.
            Customer c = new Customer(o.getCusID());
            // Cancelled documents (nonzero storno status) get " - X" after the number. The payment
            // cell shows "Stravenky" for meal-voucher payments and otherwise the label for the
            // transaction code.
            documentsListStr = documentsListStr +
                    "<tr><td class=\"docnum\">" + o.getDocNum() + (o.getStornoStatus() != 0 ? " - X" : "") +
                    "</td><td class=\"customer\">" + c.getCompany() +
                    "</td><td class=\"city\">" + c.getCity() +
                    "</td><td class=\"street\">" + c.getStreet() +
                    "</td><td class=\"paymentType\">" + (o.getPlatbaStravenkami() ? "Stravenky" : getPaymentTypeByTrnCode(o.getTrnCode())) +
                    " </td><td class=\"price\">" + SystemFunctions.getFormatCurrency(o.getPrice()) + "</td><td class=\"note\">" + o.getNote() + " </span></td></tr>";
        }


        // Each category query filters by this day end's ID and transaction code. A null result or
        // a missing column falls back to 0. The price cast requires the stored value to be a
        // Float.
        cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbDayEndDet, new String[] { "docCount", "totalPriceVat" }, "dayEndID = " + dayEnd.getID() + " AND trnCode = 'HHC10'");
        promoPrice = cv != null && cv.get("totalPriceVat") != null ? (Float) cv.get("totalPriceVat") : 0f;
        promoCount = cv != null && cv.get("docCount") != null ? cv.get("docCount") : 0;

        cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbDayEndDet, new String[] { "docCount", "totalPriceVat" }, "dayEndID = " + dayEnd.getID() + " AND trnCode = 'HHC07'");
        reklamacePrice = cv != null && cv.get("totalPriceVat") != null ? (Float) cv.get("totalPriceVat") : 0f;
        reklamaceCount = cv != null && cv.get("docCount") != null ? cv.get("docCount") : 0;

        cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbDayEndDet, new String[] { "docCount", "totalPriceVat" }, "dayEndID = " + dayEnd.getID() + " AND trnCode = 'HHC06'");
        vzorkyPrice = cv != null && cv.get("totalPriceVat") != null ? (Float) cv.get("totalPriceVat") : 0f;
        vzorkyCount = cv != null && cv.get("docCount") != null ? cv.get("docCount") : 0;

        // Cancellations are stored as their own row with the code STORNO, separate from the
        // payment categories.
        cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbDayEndDet, new String[] { "docCount", "totalPriceVat" }, "dayEndID = " + dayEnd.getID() + " AND trnCode = 'STORNO'");
        stornoPrice = cv != null && cv.get("totalPriceVat") != null ? (Float) cv.get("totalPriceVat") : 0f;
        stornoCount = cv != null && cv.get("docCount") != null ? cv.get("docCount") : 0;

        // Transfer payments combine three codes with SUM aliased as pocet and cena. In SQL, SUM
        // over no matching rows yields NULL, which the null checks turn into 0.
        cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbDayEndDet, new String[] { " SUM(docCount) AS pocet", " SUM(totalPriceVat) AS cena" }, "dayEndID = " + dayEnd.getID() + " AND (trnCode = 'HHC02' OR trnCode = 'HHC05' OR trnCode = 'HHC09')");
        prevodPrice = cv != null && cv.get("cena") != null ? (Float) cv.get("cena") : 0f;
        prevodCount = cv != null && cv.get("pocet") != null ? cv.get("pocet") : 0;

        // Cash codes are split by the stravenky flag: 1 gives the meal-voucher cash total, and 0
        // the plain cash total below.
        cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbDayEndDet, new String[] { " SUM(docCount) AS pocet", " SUM(totalPriceVat) AS cena" }, "dayEndID = " + dayEnd.getID() + " AND (trnCode = 'HHC01' OR trnCode = 'HHC04' OR trnCode = 'HHC08') AND stravenky = 1");
        hotovostiStravenkyPrice = cv != null && cv.get("cena") != null ? (Float) cv.get("cena") : 0f;
        hotovostStravenkyCount = cv != null && cv.get("pocet") != null ? cv.get("pocet") : 0;

        cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbDayEndDet, new String[] { " SUM(docCount) AS pocet", " SUM(totalPriceVat) AS cena" }, "dayEndID = " + dayEnd.getID() + " AND (trnCode = 'HHC01' OR trnCode = 'HHC04' OR trnCode = 'HHC08') AND stravenky = 0");
        hotovostPrice = cv != null && cv.get("cena") != null ? (Float) cv.get("cena") : 0f;
        hotovostCount = cv != null && cv.get("pocet") != null ? cv.get("pocet") : 0;

        // The template is only created after all data is gathered; the rest of the method is pure
        // tag assignment.
        com.x5.template.Theme theme = new com.x5.template.Theme(SystemConfig.mainStorage(mContext) + File.separator + SystemConfig.folderMain + File.separator,
                SystemConfig.folderHtmlTemplates, SystemConfig.templatesExtension);
        Chunk itemHtml = theme.makeChunk(getTemplateName());

        // --- vlozeni promennych do HTML
        itemHtml.set("poradi", poradiStr);
        itemHtml.set("dayEnd_dateTime", dateTimeStr);
        itemHtml.set("hht", hht);
        itemHtml.set("documents", documentsListStr);
        itemHtml.set("documentsCount", documentsCount);
        itemHtml.set("totalPriceVat", SystemFunctions.getFormatCurrency(totalPriceVat));

        itemHtml.set("totalPriceCashStravenky", SystemFunctions.getFormatCurrency(hotovostiStravenkyPrice));
        itemHtml.set("documentsCountCashStravenky", hotovostStravenkyCount);

        itemHtml.set("totalPriceCashCash", SystemFunctions.getFormatCurrency(hotovostPrice));
        itemHtml.set("documentsCountCashCash", hotovostCount);

        itemHtml.set("totalPricePrevodem", SystemFunctions.getFormatCurrency(prevodPrice));
        itemHtml.set("documentsCountPrevodem", prevodCount);

        itemHtml.set("totalPriceVzorky", SystemFunctions.getFormatCurrency(vzorkyPrice));
        itemHtml.set("documentsCountVzorky", vzorkyCount);

        itemHtml.set("totalPriceReklamace", SystemFunctions.getFormatCurrency(reklamacePrice));
        itemHtml.set("documentsCountReklamace", reklamaceCount);

        itemHtml.set("totalPricePromo", SystemFunctions.getFormatCurrency(promoPrice));
        itemHtml.set("documentsCountPromo", promoCount);

        itemHtml.set("totalPriceStorno", SystemFunctions.getFormatCurrency(stornoPrice));
        itemHtml.set("documentsCountStorno", stornoCount);

        setTexts(itemHtml);

        return itemHtml.toString();
    }

    /**
     * Renders an individual price listing for a customer. It covers the customer's listing entries
     * that are not marked deleted, each shown for a quantity of 1, with prices taken from the
     * listing rather than from an order. Vendor data is loaded with vendor ID 0.
     */
    public String createHtmlStringListing(Customer customer) {
        Vendor vendor = new Vendor();
        vendor.loadPerVenID(0);

        // Fakturační údaje
        Customer customerInvoice = new Customer(customer.getCusIDInvoiceAddr());
        if ( customerInvoice.getID() == 0 )
            // Pokud má zákazník nastavenu fakturační adresu jinde, tak tyto údaje dáme na doklad. Jinak použijeme údaje zákazníka.
            customerInvoice = customer;


        ItemListings il = new ItemListings();
        // Entries are selected by the customer's listing ID, quoted as a string, and deleted = 0.
        String selection = "listID = '" + customer.getListing() + "' AND deleted = 0";
        il.getItemListings("", selection, null, null, null, null, null);

        com.x5.template.Theme theme = new com.x5.template.Theme(SystemConfig.mainStorage(mContext) + File.separator + SystemConfig.folderMain + File.separator, SystemConfig.folderHtmlTemplates, SystemConfig.templatesExtension);

        // --- info do items
        Chunk itemHtml = theme.makeChunk(getTemplateName());
        boolean visitDateNew = false;
        // The same temporary global visit date is set while items are loaded, and cleared
        // afterwards if created here.
        if (SystemConfig.visitDate == null) {
            SystemConfig.visitDate = new DateTimeFormat();
            SystemConfig.visitDate.setNowDate();
            visitDateNew = true;
        }

        String itemStr = "";
        // A null result list skips row building, so products stays empty, packageCount is 0 and
        // the footer class is empty.
        if (il.itemListings != null) {
            for (ItemListing itll : il.itemListings) {

                // Each listing entry loads its Item by ID for reference, name, unit, tax and
                // getObBj().
                Item i = new Item(itll.getItemID());

                // Per-unit price is listing price / getObBj(), or 0 when that is 0. Total with VAT
                // = price * (1 + tax/100). For example, price 100 at 15 % gives 115.
                itemStr = itemStr + "<tr><td class=\"id\">" + i.getReference() + "</td><td class=\"name\">" + i.getName() + "</td><td class=\"qty\">" + "1" + " " + i.getUnit() + "</td><td class=\"vat\">" + SystemFunctions.getFormat("PERCENT", i.getTax()) + "</td><td class=\"price\">" +
                        SystemFunctions.getFormatCurrency((i.getObBj() == 0) ? 0f : (itll.getPrice() / i.getObBj())) + "</td>" +
                        "<td class=\"total\">" + SystemFunctions.getFormatCurrency(itll.getPrice()) + "</td><td class=\"totalDph\">"
                        + SystemFunctions.getFormatCurrency(itll.getPrice() * (i.getTax() / 100f + 1f)) + "</td></tr>";

            }
        }

        // --- vymazani pomocne casove promenne na zaklade zda je nulova nebo ne
        if (visitDateNew) {
            SystemConfig.visitDate = null;
        }

        // --- info do document
        itemHtml.set("document", mContext.getResources().getString(R.string.pt_individualniCenik));
        itemHtml.set("logo", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "logo.jpg");

        // --- info do vendor
        itemHtml.set("ven_name", vendor.getName());
        itemHtml.set("ven_street", vendor.getStreet());
        itemHtml.set("ven_city", vendor.getCity());
        itemHtml.set("ven_zip", vendor.getZip());
        itemHtml.set("ven_mail", vendor.getMail());
        itemHtml.set("ven_ico", vendor.getIco());
        itemHtml.set("ven_dic", vendor.getDic());
        itemHtml.set("ven_bank", vendor.getBank());
        itemHtml.set("ven_account", vendor.getAccount());
        itemHtml.set("ven_ortext", vendor.getOrtext());

        // --- info do datetime
        DateTimeFormat dtf = new DateTimeFormat();
        dtf.setNowDate();
        itemHtml.set("order_datetimeCreate", dtf.getDateOwnFormat("dd. MM. yyyy HH:mm"));

        // --- info do customer
        itemHtml.set("cust_name", customer.getPersonName());
        itemHtml.set("cust_company", customer.getCompany());
        itemHtml.set("cust_street", customer.getStreet());
        itemHtml.set("cust_city", customer.getCity());
        itemHtml.set("cust_ico", customer.getIco());
        itemHtml.set("cust_dic", customer.getDic());
        itemHtml.set("cust_zip", customer.getZip());

        // --- info do invoice customer
        itemHtml.set("invoice_name", customerInvoice.getPersonName());
        itemHtml.set("invoice_company", customerInvoice.getCompany());
        itemHtml.set("invoice_street", customerInvoice.getStreet());
        itemHtml.set("invoice_city", customerInvoice.getCity());
        itemHtml.set("invoice_ico", customerInvoice.getIco());
        itemHtml.set("invoice_dic", customerInvoice.getDic());

        // --- info do products
        itemHtml.set("products", itemStr);

        // ---
        itemHtml.set("packageCount", il.itemListings != null ? il.itemListings.size() : 0);
        // An empty code matches no cash case, so the plain issued-by label is used.
        itemHtml.set("vystavil",getVystavilByTrnCode(""));
        // --- údaje o řidiči
        itemHtml.set("driverNum", SystemConfig.activeHHT.getHhtID());
        itemHtml.set("driverName", SystemConfig.activeHHT.getDriverName());
        itemHtml.set("driverTel", SystemConfig.activeHHT.getDriverTel());

        // --- trida paticky podle poctu polozek
        if (il.itemListings == null || il.itemListings.size() <= 18) // idealni pocet polozek
        {
            itemHtml.set("footerClass", "");
        } else if (il.itemListings.size() <= 20) // pro 20 polozek je bez mezery
        {
            itemHtml.set("footerClass", "footerNormalBig");
        } else // pokud je polozek vice nez 20 dam jen o trochu mensi
        {
            itemHtml.set("footerClass", "footerNormal");
        }

        setTexts(itemHtml);

        return itemHtml.toString();
    }

    // --- odvozeni nazvu dokumentu podle obchodni operace
    private String getDocNameByTrnCode(String trnCode) {
        switch (trnCode) {
            case "HHC01":
            case "HHC04":
            case "HHC08":
            case "HHC05":
            case "HHC09":
                return "Daňový doklad";
            case "HHC02":
                return "Dodací list";
            case "HHC06":
                return "Výdej vzorků";
            case "HHC07":
                return "Reklamace";
        }
        return "Doklad";
    }

    // --- zjisteni formy uhrady podle obchodni operace
    private String getPaymentTypeByTrnCode(String trnCode) {
        switch (trnCode) {
            case "HHC01":
            case "HHC04":
            case "HHC08":
                return mContext.getResources().getString(R.string.pt_hotove);
            case "HHC02":
            case "HHC05":
            case "HHC09":
            case "HHC06":
            case "HHC07":
            return mContext.getResources().getString(R.string.pt_prevodem);
        }
        return "";
    }

    /**
     * Only the three cash codes get the label that also states cash was taken; all others,
     * including empty or placeholder codes, get the plain one.
     */
    private String getVystavilByTrnCode (String trnCode)    {
        switch (trnCode)    {
            case "HHC01":
            case "HHC04":
            case "HHC08":
                return "Vystavil a hotovost převzal";
            default:
                return "Vystavil";
        }
    }

    /**
     * Copies localized label strings into str_* tags so templates carry no hard-coded captions.
     * All four builders call it last, so every template can use any of these labels whether or not
     * it needs them.
     */
    private void setTexts(Chunk item)   {
        item.set("str_mena", mContext.getResources().getString(R.string.mena));
        item.set("str_dodavatel", mContext.getResources().getString(R.string.pt_dodavatel));
        item.set("str_jmeno", mContext.getResources().getString(R.string.pt_jmeno));
        item.set("str_adresa", mContext.getResources().getString(R.string.pt_adresa));
        item.set("str_ico", mContext.getResources().getString(R.string.pt_ico));
        item.set("str_dic", mContext.getResources().getString(R.string.pt_dic));
        item.set("str_odberatel", mContext.getResources().getString(R.string.pt_odberatel));
        item.set("str_bankovniSpojeni", mContext.getResources().getString(R.string.pt_bankovniSpojeni));
        item.set("str_banka", mContext.getResources().getString(R.string.pt_banka));
        item.set("str_cisloUctu", mContext.getResources().getString(R.string.pt_cisloUctu));
        item.set("str_or", mContext.getResources().getString(R.string.pt_or));
        item.set("str_dodaciAdesa", mContext.getResources().getString(R.string.pt_dodaciAdresa));
        item.set("str_datumVystaveni", mContext.getResources().getString(R.string.pt_datumVystaveni));
        item.set("str_datumSplatnosti", mContext.getResources().getString(R.string.pt_datumSplatnosti));
        item.set("str_datumZdPlneni", mContext.getResources().getString(R.string.pt_datumZdPlneni));
        item.set("str_datumDodani", mContext.getResources().getString(R.string.pt_datumDodani));
        item.set("str_formaUhrady", mContext.getResources().getString(R.string.pt_formaUhrady));
        item.set("str_variabilniSymbol", mContext.getResources().getString(R.string.pt_variabilniSymbol));
        item.set("str_kod", mContext.getResources().getString(R.string.pt_kod));
        item.set("str_nazevVyrobku", mContext.getResources().getString(R.string.pt_nazevVyrobku));
        item.set("str_cisloVyrobku", mContext.getResources().getString(R.string.pt_cisloVyrobku));
        item.set("str_ksBal", mContext.getResources().getString(R.string.pt_ksBal));
        item.set("str_bal", mContext.getResources().getString(R.string.pt_bal));
        item.set("str_nazevBaleniStav", mContext.getResources().getString(R.string.pt_nazevBaleniStav));
        item.set("str_mj", mContext.getResources().getString(R.string.pt_mj));
        item.set("str_zakladniJednotkova", mContext.getResources().getString(R.string.pt_zakladniJednotkova));
        item.set("str_cenaBezDph", mContext.getResources().getString(R.string.pt_cenaBezDph));
        item.set("str_zakladniCena", mContext.getResources().getString(R.string.pt_zakladniCena));
        item.set("str_bezDph", mContext.getResources().getString(R.string.pt_bezDph));
        item.set("str_dph", mContext.getResources().getString(R.string.pt_dph));
        item.set("str_sazbaDph", mContext.getResources().getString(R.string.pt_sazbaDph));
        item.set("str_celkemSDph", mContext.getResources().getString(R.string.pt_celkemSDph));
        item.set("str_sDph", mContext.getResources().getString(R.string.pt_sDph));
        item.set("str_zakCenaBal", mContext.getResources().getString(R.string.pt_zakCenaBal));
        item.set("str_zakCenaCelkem", mContext.getResources().getString(R.string.pt_zakCenaCelkem));
        item.set("str_poSleveKs", mContext.getResources().getString(R.string.pt_poSleveKs));
        item.set("str_poSleveBal", mContext.getResources().getString(R.string.pt_poSleveBal));
        item.set("str_poSleveCelk", mContext.getResources().getString(R.string.pt_poSleveCelk));
        item.set("str_celkemSDph", mContext.getResources().getString(R.string.pt_celkemSDph));
        item.set("str_zadneProdukty", mContext.getResources().getString(R.string.pt_zadneProdukty));
        item.set("str_tel", mContext.getResources().getString(R.string.pt_tel));
        item.set("str_razitkoPodpis", mContext.getResources().getString(R.string.pt_razitkoPodpis));
        item.set("str_vystavilPerseus", mContext.getResources().getString(R.string.pt_vystavilPerseus));
        item.set("str_individualniJednotkova", mContext.getResources().getString(R.string.pt_individualniJednotkova));
        item.set("str_individualniCena", mContext.getResources().getString(R.string.pt_individualniCena));
        item.set("str_prohlaseniOShode", mContext.getResources().getString(R.string.pt_prohlaseniOShode));
        item.set("str_prodCenaBezDph", mContext.getResources().getString(R.string.pt_prodCenaBezDph));
        item.set("str_celkemPoZaokrouhleni", mContext.getResources().getString(R.string.pt_celkemPoZaokrouhleni));
        item.set("str_kZaplaceni", mContext.getResources().getString(R.string.pt_kZaplaceni));
        item.set("str_kartonuCelkem", mContext.getResources().getString(R.string.pt_kartonuCelkem));
        item.set("str_eet", mContext.getResources().getString(R.string.pt_eet));
        item.set("str_rezimEet", mContext.getResources().getString(R.string.pt_rezimEet));
        item.set("str_provozovna", mContext.getResources().getString(R.string.pt_provozovna));
        item.set("str_bkp", mContext.getResources().getString(R.string.pt_bkp));
        item.set("str_fik", mContext.getResources().getString(R.string.pt_fik));
        item.set("str_pkp", mContext.getResources().getString(R.string.pt_pkp));
        item.set("str_denniUzaverka", mContext.getResources().getString(R.string.pt_denniUzaverka));
        item.set("str_zeDne", mContext.getResources().getString(R.string.pt_zeDne));
        item.set("str_proHht", mContext.getResources().getString(R.string.pt_proHht));
        item.set("str_cisloDokladu", mContext.getResources().getString(R.string.pt_cisloDokladu));
        item.set("str_zakaznik", mContext.getResources().getString(R.string.pt_zakaznik));
        item.set("str_mesto", mContext.getResources().getString(R.string.pt_mesto));
        item.set("str_ulice", mContext.getResources().getString(R.string.pt_ulice));
        item.set("str_platba", mContext.getResources().getString(R.string.pt_platba));
        item.set("str_cena", mContext.getResources().getString(R.string.pt_cena));
        item.set("str_poznamka", mContext.getResources().getString(R.string.pt_poznamka));
        item.set("str_hotovostStravenky", mContext.getResources().getString(R.string.pt_hotovostStravenky));
        item.set("str_hotovost", mContext.getResources().getString(R.string.pt_hotovost));
        item.set("str_prevodem", mContext.getResources().getString(R.string.pt_prevodem));
        item.set("str_vzorky", mContext.getResources().getString(R.string.pt_vzorky));
        item.set("str_reklamace", mContext.getResources().getString(R.string.pt_reklamace));
        item.set("str_promo", mContext.getResources().getString(R.string.pt_promo));
        item.set("str_storno", mContext.getResources().getString(R.string.pt_storno));
        item.set("str_celkovaCenaSDph", mContext.getResources().getString(R.string.pt_celkovaCenaSDph));
        item.set("str_iban", mContext.getResources().getString(R.string.pt_iban));
        item.set("str_swift", mContext.getResources().getString(R.string.pt_swift));
        item.set("str_zaklad", mContext.getResources().getString(R.string.pt_zaklad));
        item.set("str_celkem", mContext.getResources().getString(R.string.pt_celkem));
        item.set("str_zaokrouhleni", mContext.getResources().getString(R.string.pt_zaokrouhleni));
        item.set("str_zaplacenaZaloha", mContext.getResources().getString(R.string.pt_zaplacenaZaloha));
        item.set("str_celkemKUhrade", mContext.getResources().getString(R.string.pt_celkemKUhrade));
        item.set("str_zaOdberatele", mContext.getResources().getString(R.string.pt_zaOdberatele));
    }
}
