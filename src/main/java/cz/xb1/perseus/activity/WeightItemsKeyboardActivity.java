/*
 * Lets the user record weighed quantities for one order line: onCreate loads the line and its item
 * by the id passed in the intent, shows ordered and summed quantities, and hosts a keypad page and
 * a weights-list page in a tabbed pager. Each captured weight becomes a Weight with the next free
 * ID in the shared weights list. A weight can come from an EAN extra at start or from a
 * 13-character code read key by key in dispatchKeyEvent. The sum field is then rewritten from that
 * list and colored by whether it equals the ordered quantity, and both Bluetooth print paths loop
 * over the same list and finish the activity afterwards.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.SimpleFragmentPagerAdapter;
import cz.xb1.perseus.fragments.WeightItemsKeyboardFragment;
import cz.xb1.perseus.fragments.WeightItemsKeyboardWeightsFragment;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.EanAlt;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.Weight;
import cz.xb1.perseus.system.BluetoothPrint;
import cz.xb1.perseus.system.BluetoothPrint2;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemFunctions;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class WeightItemsKeyboardActivity extends MotherActivityAppCompat {
    /**
     * Static, so the last opened order line id is shared by every instance and readable without a
     * reference to this activity.
     */
    public static int orderDetID;
    public OrderDet orderDet;
    public String weightEanExtra;
    EditText et_insertValue, et_originValue, et_sumValue;
    TextView tv_insertMj, tv_originMj, tv_sumMj;
    /**
     * Weights recorded in this session and the source of the sum field, the weights page list and
     * both print loops; IDs in it stay unique because each new one is the current maximum plus
     * one.
     */
    ArrayList<Weight> weights;
    FloatingActionButton miniHelp;
    BluetoothPrint bluetoothPrint;
    BluetoothPrint2 bluetoothPrint2;
    public Item item;

    //nastaveni pro honeywell ctecku
    boolean scannerTabPressed = false;
    /**
     * Scanner capture state used by dispatchKeyEvent: running is set by a prefix key, the
     * first-char flag toggles on each event so only every second one is kept, and the code
     * accumulates until it reaches 13 characters.
     */
    boolean honeywellRunning = false;
    boolean honeywellFirstChar = false;
    String honeywellScannedCode = "";

    Context mContext;

    //metody
    public Item getItem() {
        return item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);

        setContentView(R.layout.activity_weight_items_keyboard);

        //Obarveni OS panelu
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName()+" > onCreate(): Spustena aktivita." , 1);

        //pridani funkce mini helpu
        miniHelp = findViewById(R.id.fab_weightItemsKeyboard);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());

        mContext = this;
        weights = new ArrayList<>();

        tv_insertMj = (TextView) findViewById(R.id.tv_weightItemsKeyboard_insertMJ);
        tv_originMj = (TextView) findViewById(R.id.tv_weightItemsKeyboard_originMJ);
        tv_sumMj = (TextView) findViewById(R.id.tv_weightItemsKeyboard_sumMJ);
        et_insertValue = (EditText) findViewById(R.id.et_weightItemsKeyboard_insertValue);
        // The insert field is changed only through this class's methods and key events; its soft
        // keyboard and long-press menu are disabled here and by the window mode below.
        et_insertValue.setShowSoftInputOnFocus(false);  //IME klavesnice NEchci...
        et_insertValue.setLongClickable(false);
        et_originValue = (EditText) findViewById(R.id.et_weightItemsKeyboard_originValue);
        et_sumValue = (EditText) findViewById(R.id.et_weightItemsKeyboard_sumValue);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);   //NEZAPINAT IME KLAVESNICI

        //nacteni objektu - detailu objednavky
        orderDetID = Integer.parseInt(getIntent().getStringExtra("EXTRA-ORDER-DET-ID"));
        orderDet = new OrderDet(orderDetID);
        weightEanExtra = getIntent().getStringExtra("EXTRA-WEIGHT_EAN");

        // The item is looked up from the order line, so unit labels, title and quantity conversion
        // all come from it.
        item = new Item(orderDet.getItemItemID());

        tv_insertMj.setText(item.getUnit());
        tv_originMj.setText(item.getUnit());
        tv_sumMj.setText(item.getUnit());
        // Origin shows the ordered quantity; the sum field starts at the line's current quantity
        // until a weight change rewrites it from the list.
        et_originValue.setText(String.valueOf(orderDet.getOrderedOriginQty()));
        et_sumValue.setText(String.valueOf(orderDet.getItemQty()));

        this.setTitle(item.getName());

        bluetoothPrint = new BluetoothPrint();
        bluetoothPrint2 = new BluetoothPrint2();

        //ViewPager
        ViewPager vpFragments = (ViewPager) findViewById(R.id.vp_act_weightItemsKeyboard_fragments);
        Fragment[] fragments = new Fragment[]{
                new WeightItemsKeyboardFragment(),
                new WeightItemsKeyboardWeightsFragment()
        };
        String[] fragmentTabTitles = new String[]{
                getResources().getString(R.string.keyboard_klavesnice),
                getResources().getString(R.string.act_weightItemsKeyboard_polozky),
        };
        // Array order fixes the tab order: keypad first, weights list second, with titles matched
        // by index.
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this, getSupportFragmentManager(), fragments, fragmentTabTitles, "");
        vpFragments.setAdapter(adapter);

        //TabLayout
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout_act_weightItemsKeyboard_tabs);
        tabLayout.setupWithViewPager(vpFragments);


        //pokud existuji data v pretazenem extra, vit o pridani vahoveho eanu
        if (weightEanExtra != null && !weightEanExtra.equals("")) {
            HashMap<String, Float> weightEANStaticsHM = (HashMap<String, Float>)SystemFunctions.getInstance().fetchWeightEan(weightEanExtra);

            et_insertValue.setText(String.valueOf(weightEANStaticsHM.get(weightEANStaticsHM.keySet().toArray()[0])));
            Weight w = new Weight();
            w.setWeight(weightEANStaticsHM.get(weightEANStaticsHM.keySet().toArray()[0]));
            w.setID(getMaxWeightID()+1);
            addWeight(w);
            updateSumValue();

            changeBackgroundColor();
        }
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName()+" > onBackPressed()" , 1);

        // Closes with no exit animation.
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Replaces the typed value and stores it on the order line after comma-to-dot conversion and
     * the item's unit recount; e.g. "1,5" parses as 1.5f. The value must be numeric after the
     * replace, or parseFloat throws.
     */
    public void setItemCount(String value) {
        et_insertValue.setText(value);
        orderDet.setItemQty(item.recountUnitPieceSave(Float.parseFloat(value.replace(",", "."))));
        SystemFunctions.printComment("setItemCount(): Ukladana hodnota: " + value + " - "+item.recountUnitPieceSave(Float.parseFloat(value.replace(",", "."))));
    }

    public void appendItemCount(String value) {
        et_insertValue.append(value);

        //hack na fix desetinne carky v defaultni klave. Jeji UNI-KOD je konstantni a proto to musim fixnout takto.
        if( (value.compareTo(Character.toString((char) 44)) != 0) ) {
            orderDet.setItemQty(item.recountUnitPieceSave(Float.parseFloat(getItemCountEditText().replace(",", "."))));
            SystemFunctions.printComment("appendItemCount(): Ukladana hodnota: " + value + " - "+item.recountUnitPieceSave(Float.parseFloat(value.replace(",", "."))));
        }
    }

    public void setSelectionItemCount(int start, int end) {
        et_insertValue.setSelection(start, end);
    }

    public String getItemCount() {
        return et_insertValue.getText().toString();
    }

    /**
     * Parses the ordered quantity as shown; unlike the sum field, no comma is replaced first.
     */
    public float getItemCountOrigin() {
        return Float.parseFloat(et_originValue.getText().toString());
    }

    public String getItemCountEditText() {
        return et_insertValue.getText().toString();
    }

    /**
     * Resets the field to "0" and selects that single character.
     */
    public void clearItemCount() {
        et_insertValue.setText("0");
        setSelectionItemCount(0, 1);
    }

    public int getItemCountLength() {
        return et_insertValue.getText().length();
    }

    /**
     * Removes only the final character, whatever the cursor position; the field must hold at least
     * one character.
     */
    public void deleteOneNumberItemCount() {
        Editable curretETEditable = et_insertValue.getText();
        curretETEditable.delete(curretETEditable.length() - 1, curretETEditable.length()); //smaze posledni znak (1 vpravo)
    }

    /**
     * Compares the sum field with the ordered quantity by exact float equality: with 2.0 ordered,
     * weights 1.25 + 0.75 give "2.0" and the positive color, while 1.9 gives the negative one.
     */
    public void changeBackgroundColor() {
        SystemFunctions.printComment("ETPercent: " + et_insertValue.getText().toString());

        float itemSumCount = Float.parseFloat(et_sumValue.getText().toString().replace(",", "."));

        if (itemSumCount == orderDet.getOrderedOriginQty()){
            et_sumValue.setTextColor(getResources().getColor(R.color.colorPositive));
        } else {
            et_sumValue.setTextColor(getResources().getColor(R.color.colorNegative));
        }
    }

    /**
     * Refreshes the weights page list after the weights change; the keypad page is left untouched.
     * Fragments are matched by their full class name string, so renaming or moving that class
     * stops the refresh. The log lines read index 1, so two fragments must already be attached.
     */
    public void updateKeyboardFragments() {
        SystemFunctions.printComment("=== VYPIS tag FRAGMENT with POSITION 1 >>" + getSupportFragmentManager().getFragments().get(1).getTag());
        SystemFunctions.printComment("=== VYPIS Class name FRAGMENT with POSITION 1 >>" + getSupportFragmentManager().getFragments().get(1).getClass().getName());

        for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(i);
            SystemFunctions.printComment(getSupportFragmentManager().getFragments().get(i).getClass().getName() + ": " + getSupportFragmentManager().getFragments().get(i).getUserVisibleHint());

            switch(getSupportFragmentManager().getFragments().get(i).getClass().getName()) {
                case "cz.xb1.perseus.fragments.WeightItemsKeyboardWeightsFragment" :
                    WeightItemsKeyboardWeightsFragment wFragment = (WeightItemsKeyboardWeightsFragment) getSupportFragmentManager().findFragmentByTag(fragment.getTag());
                    wFragment.updateListView();
                    break;
            }
        }
    }

    /**
     * true makes the insert field focusable and takes focus; false removes focusability and focus,
     * so the field stays unfocusable until this is called with true.
     */
    public void updateETFocus(boolean flag) {
        if (flag) {
            et_insertValue.setFocusable(true);
            et_insertValue.setFocusableInTouchMode(true);
            et_insertValue.requestFocus();
        } else {
            SystemFunctions.printComment("Mam focus, menim ho na clear");
            et_insertValue.setFocusable(false);
            et_insertValue.clearFocus();
        }
    }

    /**
     * Only appends; the caller must assign the ID and refresh the sum, list and color, as the scan
     * path does.
     */
    public void addWeight(Weight weight) {
        weights.add(weight);
    }

    /**
     * Removes the first weight with the given ID (nothing if none matches), then always rewrites
     * the sum, refreshes the list page and recolors.
     */
    public void removeWeight(int weightID){
        for(int i=0; i < weights.size(); i++){
            if(weights.get(i).getID() == weightID){
                weights.remove(i);
                break;
            }
        }
        updateSumValue();
        updateKeyboardFragments();
        changeBackgroundColor();
    }

    /**
     * e.g. weights 0.5 and 1.25 give 1.75; an empty list gives 0.
     */
    public float getSumWeights(){
        float sum = 0.00f;
        for(int i = 0; i < weights.size(); i++){
            sum += weights.get(i).getWeight();
        }
        return sum;
    }

    public void updateSumValue(){
        float weightsSum = getSumWeights();
        et_sumValue.setText(String.valueOf(weightsSum));
    }

    /**
     * Returns 0 on an empty list, so the first new weight gets ID 1; with IDs 1 and 3 left after a
     * removal it returns 3 and the next weight gets 4, so freed IDs are not reused.
     */
    public int getMaxWeightID(){
        int i;
        int max = 0;
        for(i = 0; i< weights.size(); i++){
            if(weights.get(i).getID() > max){
                max = weights.get(i).getID();
            }
        }

        return max;
    }

    public ArrayList<Weight> getWeights(){
        return weights;
    }

    public Context getmContext() {
        return mContext;
    }

    public BluetoothPrint getBluetoothPrint() {
        return bluetoothPrint;
    }
    public BluetoothPrint2 getBluetoothPrint2() {
        return bluetoothPrint2;
    }

    /**
     * Sends one formatted message per recorded weight through the second printer class. Order and
     * customer are loaded once; each entry is a list of byte arrays carrying the driver id and an
     * order-id-plus-company line encoded as ISO-8859-2. A failed open or send is only logged and
     * the loop goes on. The 500 ms sleep blocks the calling thread between prints, and the
     * activity finishes afterwards, also when the list is empty.
     */
    public void printBluetooth2() throws UnsupportedEncodingException {
        Order order = new Order(orderDet.getOrdID());
        Customer customer = new Customer(order.getCusID());

        for(int i = 0; i < weights.size(); i++ ){
            String region = "";
            ArrayList alItemEntry = new ArrayList<>();

            alItemEntry.add(region.getBytes());
            alItemEntry.add(region.getBytes());
            alItemEntry.add(region.getBytes());
            alItemEntry.add(order.getDriverID().getBytes());
            alItemEntry.add(region.getBytes());
            alItemEntry.add(region.getBytes());
            alItemEntry.add(("" + orderDet.getOrdID() + "" + customer.getCompany() + "\n").getBytes("ISO-8859-2"));
            alItemEntry.add(region.getBytes());
            alItemEntry.add(region.getBytes());

            alItemEntry.add(region.getBytes());

            bluetoothPrint2.setPrintFormatedMessage(alItemEntry);

            try {
                bluetoothPrint2.openBT();
                bluetoothPrint2.sendData();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        finish();
    }

    /**
     * On the handled request code, prints one message per weight via the first printer class, each
     * with driver, order id, company, weight and a counter such as "2/3" for the second of three,
     * pausing 500 ms between prints, then finishes; other codes only reach the superclass.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 8960:
                //tisk toho, co zaevidoval

                Order order = new Order(orderDet.getOrdID());
                Customer customer = new Customer(order.getCusID());

                for(int i = 0; i < weights.size(); i++ ){
                    bluetoothPrint.setMessage("Ridic: " + order.getDriverID() + "" + orderDet.getOrdID() + "" + customer.getCompany() + "\n" + "Vaha: " + weights.get(i).getWeight() + " " + (i+1) + "/"+weights.size());
                    bluetoothPrint.startActivityResult();
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                finish();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        SystemFunctions.printComment("WeightItemsKeyboardActivity > dispatchKeyEvent(): KLiknuto na  " + event.getKeyCode() + "/" + event.getUnicodeChar() + "/" + event.getNumber());


        if (honeywellRunning){
            SystemFunctions.printComment("WeightItemsActivity > honeyvellRunning true");
            // The flag alternates per event, so when each key arrives as a down and an up event
            // one character per key is kept: the prefix's up event is dropped, the next key's down
            // is appended via getNumber, its up is dropped, and so on.
            if (honeywellFirstChar) {
                SystemFunctions.printComment("WeightItemsActivity > precten prvni znak");
                honeywellFirstChar = false;
            } else {

                SystemFunctions.printComment("WeightItemsActivity > NEprecten prvni znak");

                honeywellFirstChar = true;
                honeywellScannedCode += event.getNumber();
            }
            SystemFunctions.printComment("WeightItemsActivity > scannedCode: " + honeywellScannedCode);

            // At 13 characters capture stops and the code is parsed; the buffer is cleared at the
            // end whether or not a weight was added.
            if (honeywellScannedCode.length() == 13){
                SystemFunctions.printComment("WeightItemsActivity > precteno 13 znaku");
                honeywellFirstChar = false;
                honeywellRunning = false;

                HashMap<String, Float> weightEANStaticsHM =
                        (HashMap<String, Float>)SystemFunctions.getInstance().fetchWeightEan(honeywellScannedCode);
                // A null map means the code is not a weight EAN, and nothing is recorded.
                if (weightEANStaticsHM != null){

                    SystemFunctions.printComment("Jedna se o vahovy ean");
                    SystemFunctions.printComment(item.getEan() + " ean ctecka: " + weightEANStaticsHM.get(item.getEan()));

                    String correctEan = "";
                    EanAlt eanAlt = new EanAlt();
                    // The first key of the map is the product code checked against this item: if
                    // it loads as an alternative EAN, it must belong to this item's OID; otherwise
                    // the map must contain the item's own EAN. Any other code leaves correctEan
                    // empty.
                    if(eanAlt.loadPerItemEan((String)weightEANStaticsHM.keySet().toArray()[0])){
                        SystemFunctions.printComment("Nacetl jsm alternativni ean " + (String)weightEANStaticsHM.keySet().toArray()[0]);

                        if (eanAlt.getItemOID().equals(item.getOid())) {
                            SystemFunctions.printComment("");
                            correctEan = (String)weightEANStaticsHM.keySet().toArray()[0];
                        }
                    } else {
                        if(weightEANStaticsHM.containsKey(item.getEan())) {
                            correctEan = (String) weightEANStaticsHM.keySet().toArray()[0];
                        }
                    }

                    // A match records the weight as the intent path does but also refreshes the
                    // list page; a mismatch only clears the insert field.
                    if(!correctEan.equals("")) {
                        SystemFunctions.printComment("Spravny vahovy ean");
                        et_insertValue.setText(String.valueOf(weightEANStaticsHM.get(correctEan)));
                        Weight w = new Weight();
                        w.setWeight(weightEANStaticsHM.get(correctEan));
                        w.setID(getMaxWeightID() + 1);
                        addWeight(w);
                        updateSumValue();
                        updateKeyboardFragments();
                        //adaptuju jestli je to barva zelena nebo cervena
                        changeBackgroundColor();
                    }else{
                        et_insertValue.setText("");
                    }
                }

                honeywellScannedCode = "";
            }
        }

        if(event.getKeyCode() == 32){
            SystemFunctions.printComment("WeightItemsActivity > dispatchKeyEvent(): precten prefix HONEYWELL");
            honeywellRunning = true;
            honeywellFirstChar = true;
            honeywellScannedCode = "";
        }

        if(event.getKeyCode() == 10036 || event.getKeyCode() == 103 || event.getKeyCode() == 102){
            SystemFunctions.printComment("WeightItemsActivity > dispatchKeyEvent(): precten prefix ZEBRA");
            honeywellRunning = true;
            honeywellFirstChar = true;
            honeywellScannedCode = "";
        }

        return super.dispatchKeyEvent(event);
    }
}
