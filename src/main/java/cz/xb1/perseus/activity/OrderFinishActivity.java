/*
 * Closes out the orders that are still in state 0: it lists them and lets the user either leave
 * without saving, which deletes them, or finish them. Finishing first checks through the adapter
 * that every order header is filled and runs the second split. Then, for each state 0 order, it
 * sets the final state, totals, document number and OID, and saves the order. For sales it also
 * updates stock and offline EET codes, and it queues header and item records for online transfer
 * when allowed. After the new document numbers are sent, the flow either ends at once or leads
 * through the offline EET notice and print dialogs to SystemFunctions.finishOrder. Shared state
 * lives in SystemConfig (visitOrder, visitOrderToShip, orderType, orderRunning), which the back
 * path clears.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.OrdersAdapter;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.Print;
import cz.xb1.perseus.system.PrintTemplate;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.direct.TransferFromValidationServer;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;

/**
 * Aktivita pro dokončení objednávek
 */
public class OrderFinishActivity extends MotherActivityAppCompat {

    /**
     * Shows the orders being finished; it gets a new adapter on each reloadAdapter call.
     */
    ListView listView;
    /**
     * Adapter over the state 0 orders. The finish action walks it to check that every header is
     * filled, so it must come from the latest reload.
     */
    OrdersAdapter adapter;
    ArrayList<Order> orders;

    /**
     * The activity and context are kept so that the anonymous dialog listeners can hand them to
     * finishOrder.
     */
    Activity mActivity;
    Context mContext;

    /**
     * Overlay shown while the orders are saved; it is hidden at start and again when the header
     * check fails.
     */
    RelativeLayout rlProgressSaving;

    FloatingActionButton miniHelp;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemFunctions.printComment("OrderFinishActivity > onCreate(): Spoustim OnCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_finish);

        setTitle(R.string.act_ordFinish_doklady);

        //Nastaveni barvy spodni listy ikon a ponechani zapnute obrazovky
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);

        //Ziskat nastaveni mini Helpů
        miniHelp = (FloatingActionButton)findViewById(R.id.fab_orderFinish);
        SystemFunctions.addFabMiniHelp(miniHelp,getClass().getSimpleName());

        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        mActivity = this;
        mContext = this;

        // The list is looked up before reloadAdapter sets its adapter. The progress overlay is
        // found only afterwards, so reloadAdapter must not touch rlProgressSaving.
        listView = (ListView)findViewById(R.id.lv_orderFinish_orders);

        //Naplnit list daty
        reloadAdapter();

        //Ziskat progress bar
        rlProgressSaving = (RelativeLayout) findViewById(R.id.rl_orderFinish_progressSaving);
        rlProgressSaving.setVisibility(View.GONE);

        SystemFunctions.printComment("OrderFinishActivity > onCreate(): Pocet v adapteru: "+adapter.getCount());

        // The two branches are exclusive. A divide order type splits SystemConfig.visitOrder into
        // separate orders, and its result is only logged. Only a non-divide order paid by
        // stravenky gets addStravenky. The list filled above predates this step; onResume, which
        // runs after onCreate, reloads it so the split orders are shown.
        if (SystemFunctions.isOrderTypeDivide()){
            Orders forSplit = new Orders();
            if (forSplit.splittingOrders(SystemConfig.visitOrder)){
                SystemFunctions.printCommentSys("OrderFinishActivity > onCreate(): Rozpad se podaril");
            }else{
                SystemFunctions.printCommentSys("OrderFinishActivity > onCreate(): Rozpad neprobehl");
            }
        }else{
            if(SystemConfig.visitOrder.getPlatbaStravenkami()){
                SystemConfig.visitOrder.addStravenky();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so orders changed elsewhere and the split done in
        // onCreate appear in the list.
        reloadAdapter();
    }

    /**
     * Metoda reagující na stisknutí tlačítka Back.
     */
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(getClass().getSimpleName()+" > onBackPressed()",1);
        final Intent intent = new Intent(this,VisitActivity.class);

        SystemFunctions.printComment("OrderFinishActivity > onBackPressed(): Prisel jsem z editace "+getIntent().getIntExtra("EXTRA-ORD-HISTORY-EDIT-ID",0));
        //Pokud je nastaven identifikátor editovaného objednávky, nelze ji ukončit, ale zobrazit hlášku
        if (getIntent().getIntExtra("EXTRA-ORD-HISTORY-EDIT-ID",0) != 0){
            SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_ord_nelzeUkoncitEditovanyDoklad), true, null);

        }else {
            //Zeptat se, jestli se maji objednavky opravdu ukoncit
            SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_ord_ukoncitDoklad), true, getResources().getString(R.string.yes), "", getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirmed exit: every order still in state 0 is removed through
                            // deleteFromDbComplet. The SystemConfig order globals are then cleared
                            // before VisitActivity starts and this activity finishes.
                            SystemFunctions.printCommentSys("OrderFinishActivity > onBackPressed(): ukoncuji doklad bez ulozeni.");
                            //mazat vsechny objednavky se stavem 0 (rozpracovana)
                            Orders orderZeroStatus = new Orders();
                            orderZeroStatus.getOrders("state = 0", null, null, null, null, null);
                            for (Order ord : orderZeroStatus.orders) {
                                SystemFunctions.printCommentSys("OrderFinishActivity > onBackPressed(): mazu rozpracovany doklad ID: "+ord.getID()+" docnum: "+ord.getDocNum());
                                ord.deleteFromDbComplet();
                            }

                            SystemFunctions.printComment("OrderFinishActivity > onBackPressed(): orderRunning = false");
                            SystemConfig.orderRunning = false;
                            SystemConfig.visitOrder = null;
                            SystemConfig.orderType = 0;
                            SystemConfig.visitOrderToShip = null;
                            startActivity(intent);
                            finish();
                        }
                    },
                    null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Zustat tady...
                        }
                    });
        }
    }

    /**
     * Implementace metody pro tvorbu vrsku okna.
     *
     * @param menu
     * @return Vraci vysledek nadrazene metody.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_order_finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Metoda pro implementaci reakce na výběr jednotlivých prvků vrchního menu
     *
     * @param item Objekt reprezentující vybranou položku
     * @return vysledek nadrazene metody
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the finish item does any work, and the whole finish runs here on the UI thread.
        // Every item, this one included, ends in the superclass handler.
        if (item.getItemId() == R.id.mnu_ordFinish_finish) {
            //Zobrazit progres bar
            showProgressSaving();

            // Every order in the adapter must pass isOrderFilled. A single failure blocks
            // finishing, hides the overlay and shows the info dialog.
            boolean everyOrdFilled = true;
            for (int i = 0; i < adapter.getCount(); i++) {
                if (!adapter.isOrderFilled(adapter.getItem(i))) {
                    everyOrdFilled = false;
                }
            }
            if (!everyOrdFilled) {
                hideProgressSaving();
                SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_ordFinish_nejsouVyplnenyHlavicky), true, null);
            } else {

                // The second split runs over all state 0 orders before any of them is finalized.
                // Its result is only logged, and finishing goes on either way.
                Orders forSplit = new Orders();
                forSplit.getOrders("state = 0",null,null,null,null,null);
                if (forSplit.secondSplittingOrders()){
                    System.err.println("DRUHÝ SPLITTING PROBĚHL V POŘÁDKU");
                }else{
                    SystemFunctions.printCommentSys("ERROR OrderFinishActivity > onOptionsItemSelected(): chyba pri druhem rozpadu");
                    System.err.println("DRUHÝ SPLITTING SE POSRAL");
                }

                boolean eetOk = false;
                //Hodnoty všech objednávek aktualizovat v DB + přidělit čísla dokladů
                Orders finishingOrders = new Orders();
                // Loaded after the second split so that the orders it produced are included; this
                // same list is later handed to the print dialogs.
                finishingOrders.getOrders("state = 0", null, null, null, null, null);
                for (Order order : finishingOrders.orders) {
                    SystemFunctions.printComment("Finish2 : "+order.getNoteDriver());
                    boolean orderExists=false;
                    //Nastavit stav objednavky
                    if (order.getOid().equals("")){
                        order.setOrdState(1);
                    }else{
                        if (order.getID()>2000000000 && order.getDocNumNum()>0){
                            order.setOrdState(1);
                        }else{
                            order.setOrdState(9);
                        }
                    }

                    // Totals are recomputed before saving; the price without VAT is taken from
                    // countTotalOrderPrice.
                    order.countTotalOrderPriceVat();
                    order.setPriceWithoutVat(order.countTotalOrderPrice());

                    // A document number is assigned only to an order that has no OID and no number
                    // yet. For sales, the number type must be set from the transaction code before
                    // assignDocNumber runs.
                    if (order.getDocNumNum() == 0 && order.getOid().equals("")) {
                        if(SystemFunctions.isOrderTypeSell()){
                            order.setDocNumTypeByTrnCode();
                        }
                        order.assignDocNumber();
                    }

                    //Kontrola, zda je nastaveno OID
                    if (order.getOid().equals("")) {
                        //Vygenerovat OID
                        order.setOid(SystemFunctions.getInstance().genOID());
                    }else{
                        orderExists=true;
                    }

                    //Ulozit do DB
                    order.saveToDb();
                    SystemFunctions.printCommentSys("OrderFinishActivity > onOptionsItemSelected(): ukladam doklad ID: "+order.getID()+" cislo "+order.getDocNum());
                    SystemFunctions.printComment("OrderFinishActivity > onOptionsItemSelected(): Finish3: "+order.getNoteDriver());

                    //Prodej: aktualizovat sklad
                    if (SystemFunctions.isOrderTypeSell()){
                        // Stock is updated only for sell order types, using the stock type that
                        // matches the current order type.
                        order.updateStock(SystemFunctions.getInstance().getStockTypeByOrderType());

                        //Generovat offline EET data
                        if (SystemConfig.globalSettings.getEetStatus() != 0 && order.getDocNumType().equals("I")){
                            ContentValues eetVesp = generateOfflineEET();
                            order.setBkp(eetVesp.getAsString("BKP"));
                            order.setPkp(eetVesp.getAsString("PKP"));
                            order.saveToDb();
                            eetOk = true;
                        }

                    }


                    String orderName;
                    // Label for the transfer records. Without a document number it is the ID with
                    // the document in brackets, for example ID 15 with document D gives "15 (D)";
                    // otherwise it is the document number.
                    if (order.getDocNumNum()==0){
                        orderName = String.valueOf(order.getID() + " (" + order.getDocument() + ")");
                    }else{
                        orderName = order.getDocNum();
                    }

                    // Online transfer is prepared only when add-ons 5 and 8 are both allowed.
                    if (SystemConfig.globalSettings.isAddOnAllowed(5) && SystemConfig.globalSettings.isAddOnAllowed(8)){
                        //Online odeslani hlavicky i polozek dokladu
                        OnlineTransferBuffer dataBuffer = new OnlineTransferBuffer(new Date().getTime(), 0, "Order", order.getID(), 0, "", "SaveOrder", "", 0, 0, 0, 4, 1, getResources().getString(R.string.act_onlineStatusDetail_objednavkaC, orderName), 3, SystemConfig.activeOlympHHT.getOnlineDataSendDelay(),0);

                        // Only an order that had no OID before finishing is marked with online
                        // order 1.
                        if (!orderExists){
                            order.setOnlineOrder(1);
                            order.saveToDb();
                        }

                        OnlineTransferBuffers orderGroupBuffer = new OnlineTransferBuffers();
                        orderGroupBuffer.buffers = new ArrayList<OnlineTransferBuffer>();
                        orderGroupBuffer.buffers.add(dataBuffer);
                        // Items are renumbered 1, 2, 3 in list order on each finish. Each item
                        // gets an OID if missing, the same NEW or EDIT status as the header, and
                        // its own saved transfer record carrying the document number and the order
                        // OID.
                        int ordDetNum = 1;
                        for (OrderDet orderDet : order.getOrderDets().orderDets){


                            if (orderDet.getOid().equals("")){
                                orderDet.setOid(SystemFunctions.getInstance().genOID());
                            }
                            orderDet.setItemOrder(ordDetNum);
                            ordDetNum++;
                            if (orderExists){
                                orderDet.setChangeStatus(Structure.CHANGE_STATUS_EDIT);
                            }else{
                                orderDet.setChangeStatus(Structure.CHANGE_STATUS_NEW);
                            }
                            orderDet.saveToDb();
                            OnlineTransferBuffer orderDetDataBuffer = new OnlineTransferBuffer(new Date().getTime(), 0, "OrderDet", orderDet.getID(), 0, "", "SaveOrderDet", "", 0, 0, 0, 0, 1, getResources().getString(R.string.act_onlineStatusDetail_polozkaC, orderDet.getItemItemID(), orderName), 1, SystemConfig.activeOlympHHT.getOnlineDataSendDelay(),0);
                            orderDetDataBuffer.addParameter("docNum", order.getDocNum());
                            orderDetDataBuffer.addParameter("orderOid", order.getOid());
                            orderDetDataBuffer.saveToDb();
                            orderGroupBuffer.buffers.add(orderDetDataBuffer);
                        }

                        if (orderExists){
                            order.setChangeStatus(Structure.CHANGE_STATUS_EDIT);
                        }else{
                            order.setChangeStatus(Structure.CHANGE_STATUS_NEW);
                        }
                        order.saveToDb();

                        // Releases the order from the blocked items under the key Order_ plus its
                        // ID, for example Order_42.
                        Structure.removeFromBlockedItems("Order_"+order.getID());

                        dataBuffer.addParameter("saveOrderOnline", order.getSaveOrderOnline()?"1":"0");
                        dataBuffer.addParameter("hht", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
                        dataBuffer.addParameter("docNum", order.getDocNum());
                        dataBuffer.saveToDb();
                        // With a send delay of 0 the whole group, header first, is sent at once.
                        // Otherwise the records stay saved and only the notification timer is
                        // restarted.
                        if (SystemConfig.activeOlympHHT.getOnlineDataSendDelay() == 0){
                            SystemFunctions.printCommentSys("OrderFinishActivity > onOptionsItemSelected(): neni nastaveno posunuti odeslani online zaznamu, odesle se hned",1);
                            NotificationOnline.runOnlineTransfer(null,"",orderGroupBuffer,false);

                        }else{
                            SystemFunctions.printCommentSys("OrderFinishActivity > onOptionsItemSelected(): nastaveno posunuti odeslani zaznamu na "+SystemConfig.activeOlympHHT.getOnlineDataSendDelay()+" minut, resetuju casovac.",1);
                            NotificationOnline.resetTimer();
                        }
                    }

                }

                //Jdu odeslat nova cisla dokumentu na Olymp
                SystemFunctions.printCommentSys("OrderFinishActivity > onOptionsItemSelected(): Jdu odeslat nova cisla dokumentu na Olymp.",1);
                // New document numbers are sent once, after every order in the loop has been
                // saved.
                TransferFromValidationServer tfvs = new TransferFromValidationServer(this);
                tfvs.sendDocNumbers();



                SystemFunctions.printComment("OrderFinishActivity > onOptionsItemSelected: OrderType: " + SystemConfig.orderType);

                // The order type ends the flow without printing. Other types first close the
                // shipment order, if one is set, with state 11. They then go to the EET notice
                // when offline codes were made, or straight to the print question.
                if (SystemFunctions.isOrderTypeOrder()) {
                    SystemFunctions.getInstance().finishOrder(mActivity, mContext);
                    //Pro objednavku se nic nevytiskne
                } else {
                    if (SystemConfig.visitOrderToShip != null){
                        SystemFunctions.printComment("OrderFinishActivity > onOptionsItemSelected: ukoncuju objednavku k zavozu " + SystemConfig.visitOrderToShip.getID());
                        SystemConfig.visitOrderToShip.setOrdState(11);
                        SystemConfig.visitOrderToShip.updateInDb();
                    }
                    if (SystemConfig.globalSettings.getEetStatus() != 0 && eetOk) {
                        showDialogOfflineEET(finishingOrders);
                    } else {
                        showDialogPrint(finishingOrders);

                    }

                }

            }

        }
        return super.onOptionsItemSelected(item);
    }

    public void showDialogOfflineEET(final Orders orderList){
        SystemFunctions.getInstance().showDialog(this,
                SystemFunctions.DIALOG_INFO,
                "Nelze se připojit k platební bráně. Bude přidělen dočasný kód daňového dokladu.",
                false,
                "","OK","",null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The only button leads on to the print question with the same list of
                        // orders.
                        showDialogPrint(orderList);
                    }
                },null);
    }

    public void showDialogPrint(final Orders orderList){

        // Yes prints the list and No ends the order flow without printing; both paths reach
        // finishOrder, the Yes path through the print dialog.
        SystemFunctions.getInstance().showDialog(this,
                SystemFunctions.DIALOG_QUESTION,
                "Chcete vytisknout doklady?",
                false,
                "Ano","","Ne",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemFunctions.printCommentSys("OrderFinishActivity > showDialogPrint() > ANO: Doklady odeslany k tisku.");
                        printDocuments(orderList);
                    }
                },null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemFunctions.printCommentSys("OrderFinishActivity > showDialogPrint() > NE: Doklady se nebudou tisknout.");
                        SystemFunctions.getInstance().finishOrder(mActivity,mContext);
                    }
                }
                );
    }

    /**
     * Metoda pro vytisknutí dokladů.
     * @param orderList seznam dokladů k vytisknuti.
     */
    public void printDocuments(final Orders orderList){
        // One template is reused for all orders, with its name reset for each order; each order
        // gets its own Print job.
        PrintTemplate printTemplate = new PrintTemplate(getApplicationContext());

        for(Order ord:orderList.orders){
            printTemplate.setTemplateName(SystemFunctions.getDocumentTemplateName(ord));
            String content = printTemplate.createHtmlStringOrder(ord,false);

            Print print = new Print(this);
            print.setPrintContent(content);
            print.doWebViewPrint();
        }

        // Finishing ends the order flow. Printing again calls this method with the same list, so
        // printing repeats until the user chooses to finish.
        SystemFunctions.getInstance().showDialog(this,
                SystemFunctions.DIALOG_INFO,
                "Doklady byly odeslány na tiskárnu.",
                false,
                "Dokončit","","Vytisknout znovu",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemFunctions.printCommentSys("OrderFinishActivity > printDocuments() > Dokoncit.");
                        SystemFunctions.getInstance().finishOrder(mActivity,mContext);
                    }
                },null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemFunctions.printCommentSys("OrderFinishActivity > printDocuments(): Doklady odeslany k opetovnemu tisku");
                        printDocuments(orderList);
                    }
                }
        );


    }


    /**
     * Vygeneruje offline EET kody PKP a BKP.
     * Podpis se vytvari nahodne vygenerovanym klicem RSA.
     *
     * @return hodnoty "PKP" a "BKP", pri chybe prazdne
     */
    public ContentValues generateOfflineEET(){
        ContentValues args=new ContentValues();
        try {
            Signature rsa = Signature.getInstance("SHA256WithRSA");
            SecureRandom sr = new SecureRandom();
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            KeyPair kp = kpg.generateKeyPair();

            rsa.initSign(kp.getPrivate(),sr);

            DateTimeFormat dtf = new DateTimeFormat();
            dtf.setNowDate();
            dtf.getDateOwnFormat("yyyy");
            // The signed text is fixed fields followed by the current time as yyyy-MM-ddTHH:mm:ss.
            // Every part is read from the same setNowDate value, so the parts cannot mix two
            // different moments.
            String plainText = "CZ72080043|181|00/2535/CN58|0/2482/IE25|"+dtf.getDateOwnFormat("yyyy")+"-"+dtf.getDateOwnFormat("MM")+"-"+dtf.getDateOwnFormat("dd")+"T"+dtf.getDateOwnFormat("HH")+":"+dtf.getDateOwnFormat("mm")+":"+dtf.getDateOwnFormat("ss")+"+01:00|87988.00";

            rsa.update(plainText.getBytes("UTF-8"));
            byte[] sig = rsa.sign();
            SystemFunctions.printComment("Digitalni podpis: "+sig);
            SystemFunctions.printComment("Digitalni podpis: "+sig.toString());
            SystemFunctions.printComment("PKP: "+Base64.encodeToString(sig, 0));

            // PKP is the Base64 text of the raw signature, and BKP is the SHA-1 of that same
            // signature, not of the plain text.
            String pkp = Base64.encodeToString(sig, 0);
            String bkp = SHAsum(sig);

            // SHA-1 gives 20 bytes, which is 40 hex digits. They are cut into five groups of
            // eight, so 40 digits become aaaaaaaa-bbbbbbbb-cccccccc-dddddddd-eeeeeeee.
            bkp = bkp.substring(0, 8) +
                    "-" + bkp.substring(8, 16) +
                    "-" + bkp.substring(16, 24) +
                    "-" + bkp.substring(24, 32) +
                    "-" + bkp.substring(32, 40);

            args = new ContentValues();
            args.put("PKP", pkp);
            args.put("BKP", bkp);

            SystemFunctions.printComment("SHA sum: "+bkp);
            
            
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }catch (InvalidKeyException e){
            e.printStackTrace();
        }catch (SignatureException e){
            e.printStackTrace();
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        // On any caught exception the values are never put, so the result is empty and getAsString
        // returns null for both keys.
        return args;

    }
    
    /**
     * Returns the SHA-1 digest of the bytes as 40 lowercase hex characters.
     */
    public static String SHAsum(byte[] convertme) throws NoSuchAlgorithmException{
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        return byteArray2Hex(md.digest(convertme));
    }

    /**
     * Each byte becomes two lowercase hex digits. For a byte, %02x prints the unsigned value, so
     * -1 gives ff and 10 gives 0a.
     */
    private static String byteArray2Hex(byte[] hash) {
        Formatter formatter = new Formatter();
        for (byte b : hash) {
            formatter.format("%02x", b);
        }
        return formatter.toString();
    }

    /**
     * Rebuilds the list from the database on each call. It loads all orders in state 0, with
     * vendorID passed to getOrders, and wraps them in a new adapter that replaces the one used by
     * the finish check. An empty list is only logged.
     */
    public void reloadAdapter(){

        SystemFunctions.printComment("OrderFinishActivity > reloadAdapter()");
        Orders orders1 = new Orders();
        orders = orders1.getOrders("state = 0", null, null, null, "vendorID", null);
        //Pokud je seznam prázdný, vypsat hlášku
        if (orders.isEmpty()) {
            SystemFunctions.printCommentSys("OrderFinishActivity > reloadAdapter(): Seznam objednavek se statusem rozpracovana je prazdny");
        }
        adapter = new OrdersAdapter(this, R.layout.adapter_orders,orders);
        listView.setAdapter(adapter);
    }

    public void hideProgressSaving(){
        // Restores the full opacity that showProgressSaving halved.
        rlProgressSaving.setVisibility(View.GONE);
        listView.setAlpha((float) 1);
    }

    public void showProgressSaving(){
        // runOnUiThread runs the block at once when called on the UI thread, as from the menu
        // handler, and otherwise posts it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlProgressSaving.setVisibility(View.VISIBLE);
                listView.setAlpha((float) 0.5);
            }
        });
    }
}
