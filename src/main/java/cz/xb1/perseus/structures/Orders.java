package cz.xb1.perseus.structures;

import android.content.ContentValues;
import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.files.FileDefinition;
import cz.xb1.perseus.transfer.files.hhc2pc.ExportFiles;
import cz.xb1.perseus.transfer.files.pc2hhc.ImportFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * <b>Třída ukládající pole objednávek ({@link cz.xb1.perseus.structures.Order})</b>.<br><br>
 * Tato třída je používána jako kontejner (pole) objektů typu objednávka. Pomocí této
 * třídy se načítají, mažou a aktualizují objednávky. Třídu využíváme pro seznamy hlavic objednávek.
 * Položky těchto hlavic nacházejí v OrderDets.
 * <br><br>
 */
public class Orders {

    /**
     * Replaced on each getOrders call and appended to by splittingOrders. The other methods
     * iterate it, so it must be loaded first.
     */
    public ArrayList<Order> orders;

    /**
     * Načte seznam objednávek aplikace umístěné na zařízení.
     *
     * @param where      WHERE podmínka dotazu do databáze. Na sobě nezávislý string.
     * @param whereArray Pole argumentů k podmínce se string value.
     * @param groupBy    Parametry dotazu, zde vlastni GROUP BY.
     * @param having     Parametry dotazu, HAVING dotazu.
     * @param orderBy    Definuje řazení výsledku.
     * @param limits     Omezení dotazu, LIMIT dotazu.
     * @return Kontejner všech načtených objednávek.
     */
    public ArrayList<Order> getOrders(String where, String[] whereArray, String groupBy, String having,  String orderBy, String limits) {

    	// vyvoláme první metodu pro čtení objednávek se zpřesňující podmínkou prázdný String
    	return getOrders(where, whereArray, groupBy, having, orderBy, limits, "");
    }

    /**
     * Načte Seznam objednávek aplikace umístěné na zařízení.
     *
     * @param where      WHERE podmínka dotazu do databáze. Na sobě nezávislý string.
     * @param whereArray Pole argumentů k podmínce = string value.
     * @param groupBy    Parametry dotazu, zde vlastni GROUP BY.
     * @param having     Parametry dotazu, HAVING dotazu.
     * @param orderBy    Definuje řazení výsledku.
     * @param limits     Omezení dotazu, LIMIT dotazu.
     * @param otherCondition  Zpřesňující podmínka pro čtení hlaviček objednávek
     * @return Kontejner všech načtených objednávek.
     */
    public ArrayList<Order> getOrders(String where, String[] whereArray, String groupBy, String having, String orderBy, String limits, String otherCondition) {

        // zavolání kurzoru pro načtení všech objednávek umístěných na tomto zařízení
        Cursor cursor = DatabaseHelper.getInstance().getSelectAll(DBD.tbOrders + otherCondition, new String[]{DBD.tbOrders+".ID", 
                DBD.tbOrders+".docNumType", DBD.tbOrders+".docNumHht", DBD.tbOrders+".docNumNum", DBD.tbOrders+".datetimeCreate",
                DBD.tbOrders+".datetimeDelivery", DBD.tbOrders+".ordNum", DBD.tbOrders+".cusID", DBD.tbOrders+".trnCode",
                DBD.tbOrders+".vendorID", DBD.tbOrders+".driverID",
                DBD.tbOrders+".note", DBD.tbOrders+".state",
                DBD.tbOrders+".price", DBD.tbOrders+".noteOperator",
                DBD.tbOrders+".noteDriver", DBD.tbOrders+".stornoStatus",
                DBD.tbOrders+".stornoDocNum", DBD.tbOrders+".platbaStravenkami",
                DBD.tbOrders+".dayEndID", DBD.tbOrders+".historyTemp",
                DBD.tbOrders+".datetimeDue",
                DBD.tbOrders+".changeStatus", DBD.tbOrders+".OID", DBD.tbOrders+".online", DBD.tbOrders+".pricePaid",
                DBD.tbOrders+".datetimeInspection", DBD.tbOrders+".inspector",
                DBD.tbOrders+".evdRow", DBD.tbOrders+".evdSubRow", DBD.tbOrders+".evidence",
                DBD.tbOrders+".document",
                DBD.tbOrders+".priceWithoutVat",
                DBD.tbOrders+".station",
                DBD.tbOrders+".fisModule",
                DBD.tbOrders+".PKP",
                DBD.tbOrders+".BKP",
                DBD.tbOrders+".FIK",
                DBD.tbOrders+".eetDateTime",
                DBD.tbOrders+".eetMode",
                DBD.tbOrders+".eetFlag",
                DBD.tbOrders+".eetIdProvozovna",
                DBD.tbOrders+".eetIdCashDesk",
                DBD.tbOrders+".eetUuid",
                DBD.tbOrders+".datetimeShipment",
                DBD.tbOrders+".datetimeConfirmed",
                DBD.tbOrders+".datetimeRequired",
				DBD.tbOrders+".documentSource",
				DBD.tbOrders+".documentSourceOriginal",
                DBD.tbOrders+".paymentType",
                DBD.tbOrders+".cardPaymentFlag",
                DBD.tbOrders+".delivered",
                DBD.tbOrders+".covered",
                DBD.tbOrders+".foreignFlag"

        	}, where, whereArray, groupBy, having, orderBy, limits);

        // nové pole objednávek, které je container pro objednávky
        ArrayList<Order> containerOrders = new ArrayList<cz.xb1.perseus.structures.Order>();

        Order vendorOrder;
        
        // An empty result skips the loop, and orders becomes an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
            	
            	vendorOrder = new cz.xb1.perseus.structures.Order();
                
            	// Each index below must match the position of its column in the projection passed
            	// to getSelectAll. Inserting a column there shifts every later index; for example,
            	// a new column placed before note moves note from 11 to 12 and breaks every read
            	// after it.
            	vendorOrder.setID(cursor.getInt(0));
            	vendorOrder.setDocNumType(cursor.getString(1));
            	vendorOrder.setDocNumHht(cursor.getInt(2));
            	vendorOrder.setDocNumNum(cursor.getInt(3));
            	vendorOrder.setDatetimeCreate(cursor.getLong(4));
            	vendorOrder.setDatetimeDelivery(cursor.getLong(5));
            	vendorOrder.setOrdNum(cursor.getString(6));
            	vendorOrder.setCusID(cursor.getString(7));
            	vendorOrder.setTrnCode(cursor.getString(8));
            	vendorOrder.setVendorID(cursor.getInt(9));
            	vendorOrder.setDriverID(cursor.getString(10));
            	vendorOrder.setNote(cursor.getString(11));
            	vendorOrder.setOrdState(cursor.getInt(12));
            	vendorOrder.setPrice(cursor.getFloat(13));
            	vendorOrder.setNoteOperator(cursor.getString(14));
            	vendorOrder.setNoteDriver(cursor.getString(15));
                // setNoteInternal takes no cursor column, so the indexes continue at 16 after
                // noteDriver's 15. It runs only after note, noteOperator and noteDriver have been
                // set.
                vendorOrder.setNoteInternal();
            	vendorOrder.setStornoStatus(cursor.getInt(16));
            	vendorOrder.setStornoDocNum(cursor.getString(17));
            	vendorOrder.setPlatbaStravenkami(cursor.getInt(18));
            	vendorOrder.setDayEndID(cursor.getInt(19));
            	vendorOrder.setHistoryTemp(cursor.getInt(20));
            	vendorOrder.setDatetimeDue(cursor.getLong(21));
            	vendorOrder.setChangeStatus(cursor.getInt(22));
                vendorOrder.setOid(cursor.getString(23));
                vendorOrder.setOnlineOrder(cursor.getInt(24));
                vendorOrder.setPricePaid(cursor.getFloat(25));
                vendorOrder.setDatetimeInspection(cursor.getLong(26));
                vendorOrder.setInspector(cursor.getString(27));
                vendorOrder.setEvdRow(cursor.getInt(28));
                vendorOrder.setEvdSubRow(cursor.getInt(29));
                vendorOrder.setEvidence(cursor.getString(30));
                vendorOrder.setDocument(cursor.getString(31));
                vendorOrder.setPriceWithoutVat(cursor.getFloat(32));
                vendorOrder.setStation(cursor.getInt(33));
                vendorOrder.setFisModuleFlag(cursor.getInt(34));
                vendorOrder.setPkp(cursor.getString(35));
                vendorOrder.setBkp(cursor.getString(36));
                vendorOrder.setFik(cursor.getString(37));
                vendorOrder.setEetDateTime(cursor.getLong(38));
                vendorOrder.setEetMode(cursor.getInt(39));
                vendorOrder.setEetFlag(cursor.getInt(40));
                vendorOrder.setIdProvozovna(cursor.getInt(41));
                vendorOrder.setIdCashDesk(cursor.getString(42));
                vendorOrder.setEetUuid(cursor.getString(43));
                vendorOrder.setDatetimeShipment(cursor.getLong(44));
                vendorOrder.setDatetimeConfirmed(cursor.getLong(45));
                vendorOrder.setDatetimeRequired(cursor.getLong(46));
				vendorOrder.setDocumentSource(cursor.getInt(47));
				vendorOrder.setDocumentSourceOriginal(cursor.getInt(48));
                vendorOrder.setPaymentType(cursor.getInt(49));
                vendorOrder.setCardPaymentFlag(cursor.getInt(50));
                vendorOrder.setDelivered(cursor.getInt(51));
                vendorOrder.setCovered(cursor.getInt(52));
                vendorOrder.setForeignFlag(cursor.getInt(53));
                
               
            	containerOrders.add(vendorOrder);
                
            } while (cursor.moveToNext());
        }
        
    cursor.close();

    // uložit pole objednávek do třídy (class field)
    orders = containerOrders;

    System.gc();

    // vrátit pole objednávek
    return containerOrders;
    }
    
    /**
     * Metoda rozpadá zadanou objednávku <code>orderMain</code> podle zadání vendora a tudíž transaction OUO. Původní objednávka
     * se smaže z databáze, pokud po rozpadu zůstane prázdná. Nově vytvořené objednávky se přidávají do této třídy
     * (this.orders). Metoda rozděluje objednávku na položky nabídek jednotlivých vendorů ({@link cz.xb1.perseus.structures.OrderDet}).
     *
     * @param orderMain Hlavní objednávka.
     * @return true, pokud došlo k rozpadu objednávky.
     */
    public boolean splittingOrders(Order orderMain) {

    	// systémová poznámka
    	SystemFunctions.printCommentSys("Orders > splittingOrders(): spusten rozpad objednavky: " + orderMain.getDocNum() + " ID: " + orderMain.getID(), 1);
    	
    	// objednávka and položky 
        if (orderMain.getID() != 0 && orderMain.getVendorID() == 0) {
        	
            // ID nové objednávky
            int newOrderID = 0;
            
            // nová objednávka
            Order newVendorOrder;

            // načíst položky celé objednávky, vybrat ty, které jsou nabídky - mají vendorID != 0
            OrderDets containerOrderDetsVendor = new OrderDets();
            // Only items with a vendor are moved. Items with vendorID 0 stay on orderMain.
            containerOrderDetsVendor.getOrderDets("orderID = " + orderMain.getID() + " AND vendorID != " + 0, null, null, null, null, null);
            
            // pole objednávek - mohly by zůstat z dřívějška
            if (orders == null) {
                // An existing list is kept on purpose. getOrderID searches it, so orders already
                // present for the same vendor and trnCode are reused instead of duplicated, and
                // the recalculation loop below covers every order in the list, not just the new
                // ones.
                orders = new ArrayList<cz.xb1.perseus.structures.Order>();
            }

            // pro každou položku nabídky
            for (OrderDet item : containerOrderDetsVendor.orderDets) {
            	
            	// nalezení ID objednávky v poli objednávek podle vendor id a tranzakce
            	newOrderID = getOrderID(item.getVendorID(), item.getTrnCode());
            	
                // pokud se objednávka v poli objednávek nenalezla
                if (newOrderID == 0) {
                	
                    // vytvoření nové objednávky, vyplnění daty a uložení
                    newVendorOrder = new Order();
                    
                    // nastavení dat nové objednávky
                    newVendorOrder.setDatetimeCreate(orderMain.datetimeCreate.getDate());
                    // orderMain's datetime fields are dereferenced directly, so they must be
                    // non-null. docNumNum is not copied, and the new order starts in state 0.
                    newVendorOrder.setDatetimeDelivery(orderMain.datetimeDelivery.getDate());
                    newVendorOrder.setDatetimeRequired(orderMain.datetimeRequired.getDate());
                    newVendorOrder.setDatetimeDue(orderMain.datetimeDue.getDate());
                    newVendorOrder.setOrdNum(orderMain.getOrdNum());
                    newVendorOrder.setDocNumType(orderMain.getDocNumType());
                    newVendorOrder.setDocNumHht(orderMain.getDocNumHht());
                    newVendorOrder.setCusID(orderMain.getCusID());
                    newVendorOrder.setStation(orderMain.getStation());
                    newVendorOrder.setTrnCode(item.getTrnCode());
                    newVendorOrder.setVendorID(item.getVendorID());
                    newVendorOrder.setDriverID(orderMain.getDriverID());
                    newVendorOrder.setNote(orderMain.getNote());
                    newVendorOrder.setNoteOperator(orderMain.getNoteOperator());
                    newVendorOrder.setNoteDriver(orderMain.getNoteDriver());
                    newVendorOrder.setChangeStatus(orderMain.getChangeStatus());
                    newVendorOrder.setNoteInternal();
                    newVendorOrder.setPlatbaStravenkami(orderMain.getPlatbaStravenkami());
                    newVendorOrder.setOrdState(0);
                    // Value 12 is also set on the promo and PDP orders in secondSplittingOrders;
                    // keep them in step.
                    newVendorOrder.setDocumentSource(12);
                    newVendorOrder.setDocumentSourceOriginal(12);
                    newVendorOrder.setForeignFlag(orderMain.getForeignFlag());

                    // uložit nastavená data nové objednávky do databáze
                    newVendorOrder.saveToDb();
                    
                    // přidat do this.orders (pole objednávek), kvůli celkovým součtům
                    orders.add(newVendorOrder);

                    // The ID read after saveToDb is what the items are reassigned to. If a new
                    // order kept ID 0, getOrderID would return 0 for it, and the next item of the
                    // same vendor and trnCode would create another order.
                    SystemFunctions.printCommentSys("Orders > splittingOrders(): vytvarim rozpadlou objednavku: " + newVendorOrder.getDocNum() + " ID: " + newVendorOrder.getID() + " podle OUO: " + newVendorOrder.getTrnCode() + " a vendora: " + newVendorOrder.getVendorID());
                    
                    // Id nově vytvořené objednávky
                    newOrderID = newVendorOrder.getID();   
                }

                // přeuložit položku s novým OrderId
                item.setOrdID(newOrderID);
                // Saving the item under the new order ID moves it off orderMain, which is how
                // orderMain can end up with no items.
                item.saveToDb();
                
            }
            
            // přepočet celkové částky (price) pro objednávky v poli
            for (Order vendorOrder : orders) {
            	
                // přepočet celkové částky (price) objednávky
                vendorOrder.recalculateAllOrderDetsPrices();
                
                // stravenky
                if (!vendorOrder.getPlatbaStravenkami()) {
                    // Each order's price is recalculated before its vouchers are added or removed
                    // according to its platbaStravenkami flag.
                    vendorOrder.removeStravenky();
                } else {
                    vendorOrder.addStravenky();
                }
            }

            // stravenky pro puvodni objednavku
            if (!orderMain.getPlatbaStravenkami()) {
                orderMain.removeStravenky();
            } else {
                orderMain.addStravenky();
            }

            // puvodni objednavka bez polozek se smaze, pokud vendorID navstiveneho zakaznika neni 99
            if (orderMain.countTotalItemsCount() == 0 && SystemConfig.visitCustomer.getVendorID() != 99) {

            	// smaze se puvodni objednavka z DB
                orderMain.deleteFromDb();
                // The delete above runs only when orderMain has no items left and the visited
                // customer's vendor ID is not 99. visitCustomer is read only in that empty case,
                // because the item count is tested first.
                SystemFunctions.printCommentSys("Orders > splittingOrders(): Mažu prázdnou objednávku ve FirstSplitting " + orderMain.getDocNum() + " ID: " + orderMain.getID(), 1);
            }
            
            // Returns true whenever orderMain had an ID and no vendor, even if none of its items
            // carried a vendor and nothing moved.
            return true;

        }

        // stravenky pro puvodni objednavku
        if (!orderMain.getPlatbaStravenkami()) {
            // Reached when orderMain has ID 0 or already has a vendor. Only its vouchers are
            // adjusted.
            orderMain.removeStravenky();
        } else {
            orderMain.addStravenky();
        }
        
        return false;
    }
    
    /**
     * Metoda vráti ID v poli načtených objednávek (proměnná v této třídě: orders)
     *
     * @param vendorId Id vendora.
     * @param orderTrnCode agenda objednávky.
     * @return Id požadované objednávky, 0 pokud nebyla nalezena.
     */
    public int getOrderID(int vendorId, String orderTrnCode) {

        // orders must be loaded first, and every stored order needs a non-null trnCode because
        // equals is called on it. The first match wins. The same vendor with two trnCodes yields
        // two separate orders.
        for (Order item : orders) {
            if (item.getVendorID() == vendorId && item.getTrnCode().equals(orderTrnCode)) {
                return item.getID();
            }
        }

        // 0 doubles as "not found", so an order in the list whose ID is still 0 looks the same as
        // a missing one.
        return 0;
    }
    
    /**
     * Metoda prohledá každou objednávku z pole načtených objednávek (proměnná v této třídě: orders) a 
     * pokud je to třeba dojde k rozpadu položek na další objednávky. Jako druhý ve jménu splittingu.
     * Podle příznaku vatPayFlag zákazníka se rozhoduje, zda se položky s PDP oddělí do samostatné objednávky,
     * nebo zda se jim nastaví alternativní sazba DPH (neplátce DPH).
     *
     * @return Úspěšnost provedení.
     */
    public boolean secondSplittingOrders() {
    	
    	// Both objects are reused for every item. Each item relies on loadPerItemID and
    	// loadPerName replacing whatever was loaded for the previous item.
    	ArticleGroup articleGroupTemp;
    	Item itemTemp;
        DateTimeFormat dateNow;

        // pokud je pole nenulové
        if (orders != null) {
            
            // systémová poznámka
            SystemFunctions.printCommentSys("Orders > secondSplittingOrders(): spusten druhy rozpad.", 1);

        	// definice dočasných proměnných
            articleGroupTemp = new ArticleGroup();
            itemTemp = new Item();
            
            SystemFunctions.printComment("DRUHÝ SPLITTING - Jdu do pole objednavek");
            
            // now date, kvůli čerstvému datu vytvoření objednávek
            dateNow = new DateTimeFormat();
            // One timestamp is taken for the whole pass, so every processed order gets the same
            // datetimeCreate.
            dateNow.setNowDate();

        	// foreach objednávka v poli orders
            for (Order vendorOrder : orders) {

                // přeskoč objednávku promo
                if (vendorOrder.getTrnCode().equals("HHC10")) {
                	
                    // systémová poznámka
                    SystemFunctions.printCommentSys("Orders > secondSplittingOrders(): Preskakuju objednavku PROMO", 1);
                	
                	// Orders with trnCode "HHC10" are never split again. The promo orders created
                	// below use that same code. Orders created in this loop are not added to
                	// orders, so this pass does not revisit them.
                	continue;
                }
                
                // načtu si zákazníka, kvůli rozhodnutí, zda rozpadat na PDP nebo ne
                Customer actualCustomer = new Customer(vendorOrder.getCusID());
                
                // isPDP is read once, before any item is moved. An order holding only PDP items is
                // never split: the promo branch and the PDP branch both require !isPDP, so all its
                // items stay where they are.
                boolean isPDP = vendorOrder.isOnlyPDP();

                // pokud objednávka obsahuje jenom položky podléhající přenesení daňové povinnosti (isPDP == true)
                if(isPDP && actualCustomer.getVatPayFlag() == 1) {
                    // The separated PDP order gets the same "RCV >>> " prefix, so both kinds of
                    // PDP order carry it.
                    vendorOrder.setNote("RCV >>> " + vendorOrder.getNote());
                }
                
                // nastavit dateTimeCreate objednávky
                vendorOrder.setDatetimeCreate(dateNow.getDate());
                
                // updatovat hlavičku
                vendorOrder.saveToDb();
                
                // Vouchers are removed unconditionally before items move. They are added back at
                // the end only to orders whose platbaStravenkami flag is set.
                vendorOrder.removeStravenky();
                
                SystemFunctions.printComment("Splitting driver: " + vendorOrder.getNoteDriver());
                
                // pole položek objednávky
                OrderDets containerOrderDets = new OrderDets();

                // oddělené objednávky (promo a PDP)
                Order orderObj = new Order();
                // Both separated orders are created fresh for each source order, so each
                // vendorOrder yields at most one promo order and one PDP order. ID 0 means that
                // order has not been created yet.
                Order orderReverseChargeVat = new Order();

                // nacist vsechny polozky dane objednavky
                containerOrderDets.getOrderDets("orderID = " + vendorOrder.getID(), null, null, null, null, null);
                
                SystemFunctions.printComment("DRUHÝ SPLITTING - prochazim polozky");
                
                // každá položka objednávky
                for (OrderDet det : containerOrderDets.orderDets) {
                    
                    // načtu si splittovanou položku
                    itemTemp.loadPerItemID(det.getItemItemID());

                    // nastavit cenu položky
                    itemTemp.setPriceIfNeeded();

                    // má být položka odfakturována zvlášť - podle skupiny (ArticleGroup)
                    articleGroupTemp.loadPerName(itemTemp.getGroup());
                    
                    // Promo
                    if (articleGroupTemp.getDivide() && !isPDP) {
                        // systémová poznámka
                        SystemFunctions.printCommentSys("Orders > secondSplittingOrders(): oddeluju polozku " + itemTemp.getItemID() + " na objednavku PROMO", 1);
                        
                        // The promo check runs before the tax obligation check. An item in a
                        // dividing article group that also has a tax obligation goes to the promo
                        // order, not the PDP order.
                        SystemFunctions.printComment("DRUHÝ SPLITTING - oddělují promo");

                        // nastavit promo, jenom jednou
                        if (orderObj.getID() == 0) {

                            // systémová poznámka
                            SystemFunctions.printCommentSys("Orders > secondSplittingOrders(): vytvarim objednavku Promo.", 0);

                            // načtení dat původní objednávky
                            orderObj.init(vendorOrder.createContentValues(), false);

                            // reset: {orderID}, {trnCode}, {state}, {docNumNum} a {oid}
                            orderObj.setID(0);
                            // Every other header column is copied from vendorOrder through
                            // createContentValues before these resets.
                            orderObj.setTrnCode("HHC10");
                            orderObj.setOrdState(0);
                            orderObj.setDocNumNum(0);
							orderObj.setOid("");

							orderObj.setDocumentSource(12);
							orderObj.setDocumentSourceOriginal(12);

                            // uložit novou objednávku
                            orderObj.saveToDb();
                        }
                        
                        // det, nastavit nove ID objednavky a ulozit ji
                        det.setOrdID(orderObj.getID());
                        det.saveToDb();
                    } else if (itemTemp.getTaxObligation()) {

                        // PDP
                        SystemFunctions.printCommentSys("Orders > secondSplittingOrders(): polozka " + itemTemp.getItemID() + " ma PDP", 1);
                        
                        // zakaznik je platcem DPH
                    	if (actualCustomer.getVatPayFlag() == 1) {
                    		// nesmi byt isPDP
                            if(!isPDP) {

                                // systémová poznámka
                                SystemFunctions.printCommentSys("Orders > secondSplittingOrders(): oddeluju polozku " + itemTemp.getItemID() + " na objednavku PDP, zakanik je platce DPH.", 1);
                                
                                // Only a VAT payer's order that mixes PDP and other items gets
                                // this separate order.
                                SystemFunctions.printComment("DRUHÝ SPLITTING - oddělují přenesenku");

                                // objednávka PDP se vytváří jen jednou pro danou objednávku (vendorOrder)
                                if (orderReverseChargeVat.getID() == 0) {

                                    // načtení dat původní objednávky
                                    orderReverseChargeVat.init(vendorOrder.createContentValues(), false);

                                    // reset: {orderID}, {note}, {state} a {oid}
                                    orderReverseChargeVat.setID(0);
                                    // Unlike the promo order, docNumNum and trnCode are not reset
                                    // here, so the PDP order keeps the source's values.
                                    orderReverseChargeVat.setNote("RCV >>> " + orderReverseChargeVat.getNote());
                                    orderReverseChargeVat.setOrdState(0);
									orderReverseChargeVat.setOid("");

									orderReverseChargeVat.setDocumentSource(12);
									orderReverseChargeVat.setDocumentSourceOriginal(12);

                                    // systémová poznámka
                                    SystemFunctions.printCommentSys("Orders > secondSplittingOrders(): vytvarim objednavku PDAP.", 0);

                                    // uložit novou objednávku
                                    orderReverseChargeVat.saveToDb();
                                }      

                                // det, nastavit nove ID objednavky PDP a ulozit ji
                                det.setOrdID(orderReverseChargeVat.getID());
                                det.saveToDb();
                            }

                    	// neplatce dph
                    	} else {

                    	    // For a customer who does not pay VAT, the item stays on the original
                    	    // order and only its tax rate changes. The rate is looked up under
                    	    // country code "PDP". If none is found (ID 0), the item keeps its tax
                    	    // and is not saved.
                    	    AltTaxRate altTaxRate = new AltTaxRate();
                    	    altTaxRate.loadPerItemItemIdAndCountryCode(itemTemp.getItemID(), "PDP");

                    	    // pokud je nalezena alt. sazba DPH pro danou položku
                    	    if (altTaxRate.getID() > 0) {
                                // systémová poznámka
                                SystemFunctions.printCommentSys("Orders > secondSplittingOrders(): zakaznik je neplatce DPH, nastavuju polozce " + itemTemp.getItemID() + " alternativni sazbu DPH " + altTaxRate.getTax() + " %", 1);
                                det.setTax(altTaxRate.getTax());
                                det.saveToDb();

                            }

                            else {
                    	        // systémová poznámka
                                SystemFunctions.printCommentSys("Orders > secondSplittingOrders(): zakaznik je neplatce DPH, nepodarilo se nacist alternativni sazbu DPH.", 1);
                            }
                        }
                    }
                }

                // stravenky pro oddelenou objednavky Promotion
                if (orderObj.getPlatbaStravenkami()) {

                    // systémová poznámka
                    SystemFunctions.printCommentSys("Orders > secondSplittingOrders(): OrderPromo povolena platba stravenkami", 1);

                    // The separated orders copy platbaStravenkami from vendorOrder when they are
                    // created, so they follow the source's voucher setting.
                    orderObj.addStravenky();
                }

                // stravenky pro oddelenou objednavku reverse charge vat (PDP)
                if (orderReverseChargeVat.getPlatbaStravenkami()) {

                    // systémová poznámka
                    SystemFunctions.printCommentSys("Orders > secondSplittingOrders(): OrderReverseChargeVat povolena platba stravenkami", 1);

                    orderReverseChargeVat.addStravenky();
                }


                // stravenky pro puvodni (a modifikovanou) objednavku
                if (vendorOrder.getPlatbaStravenkami()) {

                    // systémová poznámka
                    SystemFunctions.printCommentSys("Orders > secondSplittingOrders(): Order (puvodni objednavka) - povolena platba stravenkami", 1);

                    vendorOrder.addStravenky();
                }
                
                // puvodni objednavka mohla zustat bez polozek
                if (vendorOrder.countTotalItemsCount() == 0) {
                    // smaze se puvodni objednavka z DB
                	vendorOrder.deleteFromDb();

                    // systémová poznámka
                    SystemFunctions.printCommentSys("Orders > secondSplittingOrders(): Mažu prázdnou puvodni objednávku ve SecondSplitting", 1);
                }

                SystemFunctions.printComment("Splitting konec " + vendorOrder.getNoteDriver());
                
                
            }        

            // Returns true for any loaded list, including an empty one. It returns false only when
            // orders is null.
            return true;
        }
        
        // pole objednávek není načteno
        return false;
    }
    
    /**
     * Metoda smazat jakoukoliv objednávku, která je v aktuálním poli objednávek ("orders").
     *
     */ 
    public void clearOrders() {
    	
        // orders must be non-null. The counter grows by one per order, however many rows
        // deleteFromDbComplet removes. The list itself still holds the deleted orders afterwards.
        if (orders.size() > 0) {
        	
            // smažeme jednotlivé objednávky z databáze
            for (Order item : orders) {
                // systémová poznámka
                SystemFunctions.printComment("Orders > clearOrders(): Mazu objednavku s ID: " + item.getID());

            	// smazat objednávku kompletně z databáze
            	item.deleteFromDbComplet();

            	// přičíst počet smazaných řádků
            	SystemConfig.totalRowsDbDeleted += 1;
            }
           
        }
    }

    /**
     * Metoda hromadně pro všechny objednávky v poli změní stav objednávky ({@link Order}).
     *
     * @param newOrderState Nový stav objednávky.
     */
    public void changeStatusAllOrders(int newOrderState){

        // Affects only the orders currently in the list, and each one is saved separately.
        for(Order item : orders) {

            item.setOrdState(newOrderState);
            item.saveToDb();
        }
    }

    /**
     * Metoda hromadně pro všechny objednávky v poli změní historyTemp objednávky ({@link Order}).
     *
     * @param newHistoryTemp Nový historyTemp objednávky.
     */
    public void changeHistoryTempAllOrders(boolean newHistoryTemp){

        for(Order item : orders) {

            item.setHistoryTemp(newHistoryTemp);
            item.saveToDb();
        }
    }

    /**
     * Metoda vrací souhrn objednávek dle stanovených podmínek. 
     *
     * @param filter Filtr s podmínkami výběru.
     * @return ContentValues
     */        
    public ContentValues getOrdersSumary(Filter filter) {

        // These conditions are added to the caller's Filter object itself, so that filter still
        // carries them after the call returns.
        filter.addWhereConditionUserArray("state <> 3");
        filter.addWhereConditionUserArray("stornoStatus == 0");

        ContentValues cv = new ContentValues();

        SystemFunctions.printComment("Orders > getOrdersSumary(): Where podminka: " + filter.getWhereConditionNew());

        // Voucher items (SystemConfig.articleStravenky) are excluded only from this item query.
        // itemCount and the item price sums leave them out, while ordersPrice from the header
        // query does not filter on them. Example: items qty 2 at 10 and qty 1 at 5 give itemCount
        // 3 and itemPrices 25.
        Cursor cursor = DatabaseHelper.getInstance().getSelectAll(DBD.tbOrderDets + filter.getJoinConditionArray()
                + " JOIN " + DBD.tbOrders + " ON " + DBD.tbOrderDets + ".orderID = " + DBD.tbOrders + ".ID",
                new String[]{"SUM(" + DBD.tbOrderDets + ".itemQty) AS itemCount, COUNT(DISTINCT " + DBD.tbOrders + ".ID) AS orderCount,"
                        + " SUM(" + DBD.tbOrderDets + ".itemPrice*" + DBD.tbOrderDets + ".itemQty) AS itemPrices,"
                        + " SUM(" + DBD.tbOrderDets + ".buyPrice*" + DBD.tbOrderDets + ".itemQty) AS itemBuyPrices"}, filter.getWhereConditionNew() + " AND itemID != \'" + SystemConfig.articleStravenky + "\'", null, null, null, null, null);

        // An aggregate without GROUP BY always returns one row, so moveToFirst succeeds even when
        // nothing matches. The SUMs are then NULL and are read as 0.
        cursor.moveToFirst();

        // Header totals come from a separate query on the orders table alone. In the item join
        // above, each order's price would repeat once per item row; here every order adds its
        // price exactly once.
        Cursor cursor2 = DatabaseHelper.getInstance().getSelectAll(DBD.tbOrders + filter.getJoinConditionArray(), new String[]{"SUM(price) AS ordersPrice, SUM(priceWithoutVat) AS ordersPriceWithoutVat "}, filter.getWhereConditionNew(), null, null, null, null, null);

        cursor2.moveToFirst();

        cv.put("itemCount", cursor.getFloat(0));

        cv.put("ordersPrice", cursor2.getFloat(0));
        cv.put("ordersPriceWithoutVat", cursor2.getFloat(1));
        // Counts only orders that match the filter and have at least one non-voucher item, because
        // it comes from the item join.
        cv.put("ordersCount", cursor.getInt(1));
        cv.put("ordersItemsPrices", cursor.getFloat(2));
        cv.put("ordersItemsBuyPrices", cursor.getFloat(3));

        SystemFunctions.printComment("Orders > getOrdersSumary(): itemCount: " + cursor.getFloat(0));
        SystemFunctions.printComment("Orders > getOrdersSumary(): ordersPrice: " + cursor2.getFloat(0));
        SystemFunctions.printComment("Orders > getOrdersSumary(): ordersItemsPrices: " + cursor.getFloat(2));
        SystemFunctions.printComment("Orders > getOrdersSumary(): ordersItemsBuyPrices: " + cursor.getFloat(3));
        cursor.close();
        cursor2.close();

        return cv;
    }

    /**
     * The two updates must run in this order. The first sets delivered = 1 on every order,
     * including ones that are not type 'O'. The second then sets 0 on each 'O' order whose
     * delivery is before the start of the next work day and that has an item with itemQty >
     * deliveredQty (for example, qty 5 with 3 delivered).
     */
    public static void findUndeliveredOrders() {

        // systémová poznámka
        SystemFunctions.printComment("Orders > findUndeliveredOrders(): spusteno");

        DateTimeFormat dateTimeFormat = new DateTimeFormat();
        // The cut-off is the start of the day that getNextWorkDay returns for the current moment.
        dateTimeFormat.setDate(DateTimeFormat.getNextWorkDay(new Date()).getTime());

        // reset flag delivered na 1
        String query = " UPDATE " + DBD.tbOrders + " SET delivered = 1";
        DatabaseHelper.getInstance().query(query);

        query = " UPDATE " + DBD.tbOrders + " SET delivered = 0 WHERE " + DBD.tbOrders + ".ID IN ("
                + " SELECT  DISTINCT " + DBD.tbOrderDets + ".orderID FROM " + DBD.tbOrderDets
                + "  LEFT   JOIN  " + DBD.tbOrders + " ON " + DBD.tbOrderDets + ".orderID = " + DBD.tbOrders + ".ID"
                + " WHERE itemQty > deliveredQty AND " + DBD.tbOrders + ".docNumType = \'O\' AND " + DBD.tbOrders + ".datetimeDelivery < " + dateTimeFormat.getDateStartDay()
                + ")";
        DatabaseHelper.getInstance().query(query);

    }
    /**
     * Same reset-then-mark order as findUndeliveredOrders. An 'O' order delivering on or after the
     * start of the next work day gets covered = 0 if any item with positive quantity has stock
     * itemQty - orderedQty below zero; stock 4 with 6 ordered gives -2. An item with no stock row
     * yields NULL, so it never marks its order.
     */
    public static void findUncoveredOrders() {

        // systémová poznámka
        SystemFunctions.printComment("Orders > findUncoveredOrders(): spusteno");

        DateTimeFormat dateTimeFormat = new DateTimeFormat();
        dateTimeFormat.setDate(DateTimeFormat.getNextWorkDay(new Date()).getTime());

        // reset flag covered na 1
        String query = " UPDATE " + DBD.tbOrders + " SET covered = 1";
        DatabaseHelper.getInstance().query(query);

        query = " UPDATE " + DBD.tbOrders + " SET covered = 0 WHERE " + DBD.tbOrders + ".ID IN ("
                + " SELECT  DISTINCT " + DBD.tbOrderDets + ".orderID FROM " + DBD.tbOrderDets
                + "  LEFT   JOIN  " + DBD.tbStock + " ON " + DBD.tbOrderDets + ".itemID = " + DBD.tbStock +".itemID"
                + "  LEFT   JOIN  " + DBD.tbOrders + " ON " + DBD.tbOrderDets + ".orderID = " + DBD.tbOrders + ".ID"
                + " WHERE (" + DBD.tbStock +".itemQty - " + DBD.tbStock +".orderedQty) < 0 AND " + DBD.tbOrders + ".docNumType = \'O\' AND " + DBD.tbOrders + ".datetimeDelivery >= " + dateTimeFormat.getDateStartDay()
                + " AND " + DBD.tbOrderDets + ".itemQty > 0"
                + ")";
        DatabaseHelper.getInstance().query(query);

    }

	/**
	 * FIND SHIPPED DOCUMENTS
	 * Pokud jsou objednavky ve stavu 10 a mají vyplněné datetimeConfirmed, jsou změněny na stav 11
	 */
	public void findShippedDocuments() {

        // systémová poznámka
        SystemFunctions.printComment("Orders > findShippedDocuments(): spusteno");

		// Replaces orders with only the state 10 orders. A datetimeConfirmed greater than 0 marks
		// an order as confirmed.
		this.getOrders("state = 10", null, null, null, null, null);

		for(Order item : this.orders) {

            if(item.getDatetimeConfirmed().getDate() > 0) {
				item.setOrdState(11);
				item.saveToDb();
            }

		}

	}

    /**
     * Count Order dets prices for shipping order
     */
    public void countOrderDetsPricesForShipping() {

        // načíst objednávky ve stavu 10
        this.getOrders("state = 10", null, null, null, null, null);

        // now datetime
        SystemConfig.visitDate = new DateTimeFormat();
        // SystemConfig.visitDate is global. It is set for the length of the loop and cleared at
        // the end.
        SystemConfig.visitDate.setNowDate();

        // projít pole objednávek
        for (Order item : this.orders) {

            // položky dané objednávky
            OrderDets containerOrderDets = new OrderDets();

            // přegenerovat ceny položek a součet celkové ceny objednávky
            containerOrderDets.getOrderDets("orderID = " + item.getID(), null, null, null, null, null);

            // načíst číslo řidiče
            item.setDriverIDFromHhtTable();
            SystemFunctions.printComment("Orders > countOrderDetsPricesForShipping: nastavuju cislo ridice " + item.getDriverID());

            // nastavit status objednávky na 11, pokud je objednávka již vyřízená - nalezena v poli ordersShippingFinished
            if (SystemConfig.globalSettings.getDeleteShipping() && item.getOrdState() != 11 && SystemConfig.ordersShippingFinished != null && SystemConfig.ordersShippingFinished.orders != null && SystemConfig.ordersShippingFinished.orders.size() > 0) {

                // The finished list is consulted only when deleteShipping is on and the list is
                // non-empty. State 11 set here is written by updateInDb after the loop.
                if (SystemConfig.ordersShippingFinished.isOrderInArray(item.getID())) {

                    // info
                    SystemFunctions.printComment("Orders > countOrderDetsPricesForShipping: tato objednavka uz je vyrizena, menim jeji status: " + item.getID());

                    // nastavit stav na 11
                    item.setOrdState(11);
                }
            }

            // global price
            float globalPrice = 0;
          
            // pro každou položku dané objednávky
            for (OrderDet det : containerOrderDets.orderDets) {

                // debug info
                SystemFunctions.printComment("Orders > countOrderDetsPricesForShipping: orderDet pred savem pocet: " + det.getItemQty());

                // Načtu si položku ceníku, abych mohl přepočítat cenu
                Item containerItem = new Item(det.getItemItemID());

                // zachovat puvodni cenu
                if(det.getCustomPrice()) {
                    // A kept custom price leaves itemPrice as it is; only the line totals are
                    // recomputed from it.
                    SystemFunctions.printComment("Orders > countOrderDetsPricesForShipping: priznak zachovat cenu - true - chova se jako rucni cena");
                    containerItem.price = new Price(true);
                    containerItem.price.setTransaction(item.getVendorID(), item.getTrnCode());
                    final ContentValues cv = containerItem.price.calcLinePriceCustom(containerItem.getTax(), det.getItemQty(), det.getItemPrice());
                    det.setVendorID(item.getVendorID());
                    det.setTrnCode(item.getTrnCode());

                    det.setLinePrice(cv.getAsFloat("linePrice"));
                    det.setLineVat(cv.getAsFloat("lineVat"));
                    det.setLinePriceVat(cv.getAsFloat("linePriceVat"));

                    det.setItemPriceWithoutDiscount(det.getItemPrice());

                    // přičíst k celé ceně objednávky
                    globalPrice += cv.getAsFloat("linePriceVat");

                } else {
                    SystemFunctions.printComment("Orders > countOrderDetsPricesForShipping: priznak zachovat cenu - false - prepocita se cena podle ceniku");
                    containerItem.setPrice(item.getCusID(), new Customer(item.getCusID()), item.getVendorID(), item.getTrnCode());
                    containerItem.price.seekPrice();
                    containerItem.price.initDiscountTable("0");
                    containerItem.price.calcDiscount();

                    // přepočítat ceny položky, včetně mezisoučtů
                    final ContentValues cv = containerItem.price.calcLinePrice(containerItem.getTax(), det.getItemQty());

                    // vystavit hodnotu ceny s danou slevou rovnou do ceny položky
                    det.setItemPrice(containerItem.price.getFinalPrice());
                    det.setVendorID(item.getVendorID());
                    det.setTrnCode(item.getTrnCode());

                    det.setLinePrice(cv.getAsFloat("linePrice"));
                    det.setLineVat(cv.getAsFloat("lineVat"));
                    det.setLinePriceVat(cv.getAsFloat("linePriceVat"));

                    // This runs after itemPrice has been replaced, so both fields hold the final
                    // discounted price.
                    det.setItemPriceWithoutDiscount(det.getItemPrice());

                    // přičíst k celé ceně objednávky
                    globalPrice += cv.getAsFloat("linePriceVat");
                }

                // Each item is saved as soon as it is priced. The header price is the sum of
                // linePriceVat over all items (for example, 121.0 + 60.5 = 181.5) and is written
                // after the loop.
                det.saveToDb();

                // debug info
                SystemFunctions.printComment("Orders > countOrderDetsPricesForShipping: orderDet po savu pocet: " + det.getItemQty());

            }

            // nastavit celkovou cenu objednávky
            item.setPrice(globalPrice);

            // update objednávku v databázi - hlavičkový záznam
            item.updateInDb();
        }

        // konec metody - reset nastavení
        SystemConfig.visitDate = null;
        // The finished list and the deleteShipping flag apply to a single run only.
        SystemConfig.ordersShippingFinished = null;
        SystemConfig.globalSettings.setDeleteShipping(false);
    }

    /**
     * boolean metoda pro nalezení ID hlavičky objednávky v poli kontejneru
     *
     * @param orderID
     * @return true, pokud je objednávka v poli
     */
    public boolean isOrderInArray(int orderID) {

        // orders must be non-null. This is a linear scan by ID.
        for (Order item : this.orders) {

            if (item.getID() == orderID) {
                return true;
            }

        }

        return false;
    }

    /**
     * metoda pro export nabídek ze zařízení do backup souboru
     */
    public void exportOffersToFile() {

        // systémová poznámka
        SystemFunctions.printCommentSys("Orders > exportOffersToFile(): spusten export nabidek do souboru.", 1);

        // položky nabídek
        OrderDets offerDets;

        // nový pole položek
        ArrayList<OrderDet> offersDets = new ArrayList<OrderDet>();

        // počáteční ID nabídek
        int highestId = 1999990000;

        // načíst polozky nabídek
        for (Order item : orders) {


            // načist položky k nabídce
            offerDets = item.getOrderDets();

            // nastav lokální ID nabídky
            item.setID(highestId);

            // navýšit index nabídek
            highestId++;

            // přepsat ID u všech položek tak, aby dané položky seděly k hlavičce
            for(int i = 0; i < offerDets.orderDets.size(); i++) {

                // nastav hlavička ID u položky
                offerDets.orderDets.get(i).setOrdID(item.getID());

            }

            // plnit pole položek
            offersDets.addAll(offerDets.orderDets);

        }

        // exporter souboru
        ExportFiles exportFiles = new ExportFiles();

        // export hlavičky
        boolean exportHeaderResult = exportFiles.writeBackupOrderToFile("ORDER", SystemConfig.userSettingsBackupFilePath(SystemFunctions.getInstance().getContext()) + "OFFERBACKUP.TXT", orders);

        // A header export failure is only logged; the item export still runs. Headers are written
        // under userSettingsBackupFilePath and items under trnFolderOut, while the import reads
        // both files from trnFolderIn.
        if(!exportHeaderResult) {

            // systémová poznámka
            SystemFunctions.printCommentSys("ERROR Orders > exportOffersToFile(): chyba pri exportu hlavicek nabidek do souboru.");
        }

        // export položek
        boolean exportDetResult = exportFiles.writeBackupOrderDetToFile("ORDERDET", SystemConfig.trnFolderOut(SystemFunctions.getInstance().getContext()) + File.separator + "OFFERDETBACKUP.TXT", offersDets);

        if(!exportDetResult) {
            // systémová poznámka
            SystemFunctions.printCommentSys("ERROR Orders > exportOffersToFile(): chyba pri exportu polozek nabidek do souboru.");
        }
    }

    /**
     * metoda pro import nabídek ze zálohovaného souboru do databáze
     */
    public void importOffersFromFile() {
		
		// systémová poznámka
        SystemFunctions.printCommentSys("Orders > importOffersFromFile(): spusten import zalohovanych nabidek ze souboru.", 1);
        
        // inicializace FileStructure (standart pro každý typ souboru)
        FileDefinition[] fileDefinitions = {
  		
    	    // offers
  		    new FileDefinition("OFFERBACKUP.TXT", "BackupOfferImport", "Order"),

            // offers dets
            new FileDefinition("OFFERDETBACKUP.TXT", "BackupOfferDetImport", "OrderDet"),
        	
        };

        // testujeme existenci souboru v internim úložišti, pokud neexistuje, pak ve veřejném úložišti
        File fileOffer = new File(SystemConfig.trnFolderIn(SystemFunctions.getInstance().getContext()) + "/" + fileDefinitions[0].getFileName());
        // Internal storage is tried first, then the public trnFolderIn. Both files must exist and
        // be readable in the same location.
        File fileOfferDets = new File(SystemConfig.trnFolderIn(SystemFunctions.getInstance().getContext()) + "/" + fileDefinitions[1].getFileName());

        if(fileOffer.exists() && fileOffer.canRead() && fileOfferDets.exists() && fileOfferDets.canRead()) {

            // systémová poznámka
            SystemFunctions.printCommentSys("Orders > importOffersFromFile: existuji soubory pro import zalohovanych nabidek v internim ulozisti " + fileOffer.getAbsolutePath());

        } else {

            // systémová poznámka
            SystemFunctions.printCommentSys("Orders > importOffersFromFile: neexistuji soubory pro import zalohovanych nabidek v internim ulozisti " + fileOffer.getAbsolutePath());
            
            fileOffer = new File(SystemConfig.trnFolderIn + "/" + fileDefinitions[0].getFileName());
            fileOfferDets = new File(SystemConfig.trnFolderIn + "/" + fileDefinitions[1].getFileName());

            if(fileOffer.exists() && fileOffer.canRead() && fileOfferDets.exists() && fileOfferDets.canRead()) {
                // systémová poznámka
                SystemFunctions.printCommentSys("Orders > importOffersFromFile: existuji soubory pro import zalohovanych nabidek ve verejnem ulozisti " + fileOffer.getAbsolutePath());

            } else {

                // systémová poznámka
                SystemFunctions.printCommentSys("Orders > importOffersFromFile: neexistuji soubory pro import zalohovanych nabidek ve verejnem ulozisti " + fileOffer.getAbsolutePath());

                // Nothing is imported unless both files are available.
                return;
            }

        }

        // result
        boolean resultOffer, resultOfferDets;

        // import souboru
        ImportFiles importFiles = new ImportFiles();

        // import hlavičkového souboru
        resultOffer = importFiles.readFile(fileDefinitions[0].getClassName(), fileOffer.getAbsolutePath(), fileDefinitions[0].getFileName(), fileDefinitions[0].getStructureClassName());

        // import položkového souboru
        resultOfferDets = importFiles.readFile(fileDefinitions[1].getClassName(), fileOfferDets.getAbsolutePath(), fileDefinitions[1].getFileName(), fileDefinitions[1].getStructureClassName());

        // pokud byly nabídky bez chyb importovány ze souboru, pak smažeme zálohovaný soubor
        if(resultOffer && resultOfferDets) {

            // systémová poznámka
            SystemFunctions.printCommentSys("Orders > importOffersFromFile: Nabidky byly naimportovany ze souboru do databaze.");

            // delete old file
            if(!fileOffer.delete()) {

                // systémová poznámka
                SystemFunctions.printCommentSys("ERROR Orders > importOffersFromFile: Nepodarilo se smazat soubor hlavicek nabidek " + fileOffer.getAbsolutePath());

            }

            // delete old file
            if(!fileOfferDets.delete()) {

                // systémová poznámka
                SystemFunctions.printCommentSys("ERROR Orders > importOffersFromFile: Nepodarilo se smazat soubor polozek nabidek " + fileOfferDets.getAbsolutePath());

            }

        }
    }

    /**
     * Transforms orders to claims. Prepares for immediate use in claims user interface.
     *
     * @return Claims prepared from inserted orders.
     */
    public ArrayList toClaimsArraylist() {

        // declare container
        ArrayList<Claim> claims = new ArrayList<Claim>();

        // declare claim instance
        Claim claim;

        // convert to claims
        for (Order order: this.orders) {

            // The order ID serves both as the claim ID and, as a string, as docNum; ID 1523
            // becomes "1523".
            claim = new Claim();

			// pouzivam jako docNum
            claim.setID(order.getID());

            // customer
            claim.setCusID(order.getCusID());

            // agenda
            claim.setTrnCode(order.getTrnCode());

            // amount paid
            claim.setAmountPaid(order.getPricePaid());

            // amount sum
            claim.setAmountSum(order.getPrice());

            // date due.
            claim.setDateDue(order.getDatetimeDue().getDate());

            // The paid date comes from whichever order date getDateTimeByOrderDateFillType
            // returns.
            claim.setDatePaid(order.getDateTimeByOrderDateFillType().getDate());

            claim.setDateTaken(order.getDatetimeCreate().getDate());

            claim.setDocNum(String.valueOf(order.getID()));

            // aktualizace pole pohledávek
            claims.add(claim);

            SystemFunctions.printComment("Orders > toClaimsArrayList(): prevadim : " + order.getDatetimeDue().getDate() + " na claim " + claim.getDateDue().getDate());

        }

        // return
        return claims;
    }
}
