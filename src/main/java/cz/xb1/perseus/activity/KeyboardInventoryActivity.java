package cz.xb1.perseus.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.SimpleFragmentPagerAdapter;
import cz.xb1.perseus.fragments.ExpirationsFragment;
import cz.xb1.perseus.fragments.KeyboardNewFragment;
import cz.xb1.perseus.structures.Expiration;
import cz.xb1.perseus.structures.Expirations;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;
import java.util.Date;

/**
 * Dialog-style activity for counting one stock item during inventory. The shown total is always
 * inventoryQty + inventoryQtyNew, and only inventoryQtyNew is changed here. It implements both
 * fragment listener interfaces, so the keyboard and expiration tabs call back into this class.
 */
public class KeyboardInventoryActivity extends MotherActivityAppCompat implements KeyboardNewFragment.OnButtonClickListener, ExpirationsFragment.OnButtonClickListener {

    FloatingActionButton miniHelp;
    // ID skladove polozky o ktere se vede dialog
    public static final String EXTRA_ITEM_ID = "EXTRA-ITEM-ID";
    public static final String EXTRA_ADD_INCREMENT = "EXTRA_ADD_INCREMENT";
    /**
     * Static, so it is shared by every instance of this activity. It is overwritten in each
     * onCreate from the intent extra.
     */
    public static int stockID; //Globalni id skladove polozky
    public Item item; //Globalni objekt skladové položky
    public Stock stock; //Globalni objekt zasoby
    Context mContext;
    EditText et_count; //Editacni pole poctu
    TextView tv_countMj, tv_countMj2, tv_stockQty, tv_inventoryQty, tv_position; //Mena jednotka,position
    Button btInsert; //Tlacitko ulozit
    ImageButton btInfo;
    CheckBox cbMinus;
    AlertDialog dialog; //Dialogove okno
    Expirations expirations; //Objekt expirace

    public Item getItem() {
        return item;
    }

    // Vytvoreni zakladni aktivity
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Hack uzivatelskeho rozhrani a mnoziny
        setFinishOnTouchOutside(false);            // klik mimo dialog
        setContentView(R.layout.activity_keyboard_inventory);   // layout

        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        // Nastaveni Dialogu jako HUD
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);                         //Nacte rozmer okna
        // The window takes 90 % of the display width, e.g. 1080 px gives 972 px; the height wraps
        // its content.
        int width = (int) (dm.widthPixels * 0.90);                                                // sirka
        Window window = getWindow();
        if (window != null) window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);   // Vypne mozznost roztaznuti

        //Mini help pro injekci
        miniHelp = findViewById(R.id.fab_keyboardInventory);
        SystemFunctions.addFabMiniHelp(miniHelp, getClass().getSimpleName());

        mContext = this;

        // Provazani elementu GUI se seznamem
        tv_countMj = findViewById(R.id.tv_keyboardInventory_itemCountMj);
        tv_countMj2 = findViewById(R.id.tv_keyboardInventory_itemCountMj2);
        tv_stockQty = findViewById(R.id.tv_keyboardInventory_stockQty);
        tv_inventoryQty = findViewById(R.id.tv_keyboardInventory_inventoryQty);
        et_count = findViewById(R.id.et_keyboardInventory_itemCount);                       // pocet kusu
        // The system keyboard is not shown on focus, and long click is turned off. The field
        // changes through onNumberClicked and the clear callbacks coming from the keyboard
        // fragment.
        et_count.setShowSoftInputOnFocus(false);                                    // klavesnici zobrazuje jen pri zmacknuti EditTextu
        et_count.setLongClickable(false);
        et_count.requestFocus();                                                    //Ziska focus
        tv_position = findViewById(R.id.tv_keyboardInventory_position_value);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);       //Skryje klavesnici
        cbMinus = findViewById(R.id.cb_keyboardInventory_minus);                    //Checkbox mínus
        btInsert = findViewById(R.id.bt_keyboardInventory_insert);                  //Tlacitko Ulozit
        btInfo = findViewById(R.id.ib_keyboardInventory_itemInfo);

        //Nacte globalni promenou o ktere skladove polozce se vede dialog
        stockID = Integer.parseInt(getIntent().getStringExtra(EXTRA_ITEM_ID));
        stock = new Stock(stockID);                                                     //Nacte stock
        item = new Item(stock.getItemID());

        // When true, the value in the field (the default "1" set below) is added and saved once
        // while the activity opens. That only happens in the branch where the Insert button is
        // shown.
        boolean addInc = getIntent().getBooleanExtra(EXTRA_ADD_INCREMENT, false);

        expirations = new Expirations();                                                //Vytvori objekt expirace
        // Loads this stock's expirations by its oid. Whether this list is empty decides if the
        // Insert button and the scanner may add quantity directly.
        expirations.getExpirations("OIDSKLEVDM01 = '" + stock.getOid() + "'", null, null, null, null, null);

        //Nastaveni currentQty
        tv_countMj.setText(item.getUnit());                                         //Jednotka
        tv_countMj2.setText(item.getUnit());                                        //Jednotka 2
        tv_stockQty.setText(String.valueOf(stock.getItemQty()));                 //Vypis aktualniho poctu na sklade
        // Stored inventory plus the increment not yet uploaded. The same sum is redrawn after
        // every save.
        tv_inventoryQty.setText(String.valueOf(stock.getInventoryQty() + stock.getInventoryQtyNew()));

        //Nastaveni pozice
        switch (SystemConfig.globalSettings.getPlacePositionDefinition()) {
            case 0:
                tv_position.setText(stock.getPlacePosition());
                break;
            case 1:
                tv_position.setText(item.getPlacePosition());
                break;
            default:
                // nothing
        }

        //Nastaveni barcode scanneru
        // Registrace receiveru, ktery zpracovava snimac kodu
        SystemFunctions.registerBarcodeReceiver(mContext, barcodeBroadcastReceiver);

        //Defaultni nastaveni hodnoty edittextu
        et_count.setText("1"); //Nastavi hodnotu na 1

        // Selecting the "1" makes the first digit key replace it, because onNumberClicked checks
        // hasSelection.
        et_count.setSelection(0, 1); //Oznaci zadanou hodnotu

        //------------------------------
        // Nastaveni nadpisu do ActionBaru
        setTitle(item.getName());

        //------------------------------
        // Zapojeni ViewPager
        ViewPager pager = findViewById(R.id.vp_act_keyboardInventory_fragments);

        // Pokud je aktivni sarze poleti lze pouzit oba fragmenty
        Fragment[] fragments;
        String[] titles;
        // The expiration tab exists only while batch or expiration tracking is on for the active
        // inventory. The titles array must stay parallel to the fragments array.
        if(SystemConfig.activeInventory.getSarze() || SystemConfig.activeInventory.getExpiration()) {
            // Definovani Fragmentu ktere ma adapter prirazene k ViewPageru
            fragments = new Fragment[]{
                    new KeyboardNewFragment(),
                    new ExpirationsFragment()
            };
            // Definovani nazvu Fragmentu ktere ma adapter prirazene k ViewPageru
            titles = new String[] {
                    getResources().getString(R.string.keyboard_klavesnice),
                    getResources().getString(R.string.keyboard_expirace)
            };
        }
        else {
            // Definovani Fragmentu ktere ma adapter prirazene k ViewPageru
            fragments = new Fragment[]{
                    new KeyboardNewFragment()
            };
            // Definovani nazvu Fragmentu ktere ma adapter prirazene k ViewPageru
            titles = new String[] {
                    getResources().getString(R.string.keyboard_klavesnice)
            };
        }

        // Predani fragmentu do adapteru
        SimpleFragmentPagerAdapter fragmentPagerAdapter = new SimpleFragmentPagerAdapter(this, getSupportFragmentManager(), fragments, titles, "");

        // Nastaveni adapteru do viewPageru
        pager.setAdapter(fragmentPagerAdapter);

        // Nalezeni tabLayout
        final TabLayout tabLayout = findViewById(R.id.tabLayout_act_keyboardInventory_tabs);

        // Nastaveni tabLayoutu k viewPageru
        tabLayout.setupWithViewPager(pager);

        //--------------------------------------------------------
        // Listenery

        et_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printComment("KeyboardActivity > et_count.onClickListener: Kliknuto etCount");
                // Tab 0 is always KeyboardNewFragment, so tapping the count field brings the
                // keypad back.
                if (tabLayout.getSelectedTabPosition() != 0) {
                    TabLayout.Tab tab = tabLayout.getTabAt(0);
                    tab.select();
                }
            }
        });

        btInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent keyboardActivityIntent = new Intent(mContext, ItemDetailActivity.class); //Vytvori novy intent
                keyboardActivityIntent.putExtra(EXTRA_ITEM_ID, Integer.toString(item.getID())); //Preda do intentu parametr o ktere polozce se jedna
                startActivity(keyboardActivityIntent); //Spusti nastaveny intente
            }
        });

        // Skryti nebo zobrazeni tlacitka ulozit z duvodu existence expiraci
        if((SystemConfig.activeInventory.getSarze() || SystemConfig.activeInventory.getExpiration()) && !expirations.expirations.isEmpty()) {
            btInsert.setVisibility(View.GONE);
        }
        else {
            btInsert.setVisibility(View.VISIBLE);
            btInsert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rejects a change that would bring the total below zero. For example, total 3
                    // with 5 entered and minus checked gives -2, so a dialog is shown and nothing
                    // is saved. A result of exactly 0 is accepted.
                    if ((stock.getInventoryQtyNew() + stock.getInventoryQty()) + getCountValue(et_count) < 0) {       //Pokud Pocet kusu neni kladný
                        SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_invKeyboard_maleMnozstvi), true, null);
                        return;
                    }

                    stock.setInventoryQtyNew(stock.getInventoryQtyNew() + getCountValue(et_count));        //Pricte / odecte kusy ke skladu
                    // changeStatus 1 is what onOkClicked looks for when queuing the upload.
                    stock.setChangeStatus(Structure.CHANGE_STATUS_EDIT);                                                              //Vlozi priznak k uložení do online databaze
                    stock.saveToDb();                                                                            //Ulozi
                    tv_inventoryQty.setText(String.valueOf(stock.getInventoryQty() + stock.getInventoryQtyNew()));       //Vypise aktualní stav
                    // Resets the field to a selected "0". Pressing Insert again without typing
                    // adds nothing.
                    onClearAllClicked(); // Vymaze data ze vstupniho pole
                }
            });

            // Runs after the field was set to "1", so one unit is added, or minus one if cbMinus
            // starts checked.
            if (addInc) {
                stock.setInventoryQtyNew(stock.getInventoryQtyNew() + getCountValue(et_count));        //Pricte / odecte kusy ke skladu
                stock.setChangeStatus(Structure.CHANGE_STATUS_EDIT);                                                              //Vlozi priznak k uložení do online databaze
                stock.saveToDb();                                                                            //Ulozi
                tv_inventoryQty.setText(String.valueOf(stock.getInventoryQty() + stock.getInventoryQtyNew()));       //Vypise aktualní stav
            }
        }

        cbMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbMinus.isChecked()) {                                                                // Podle změny checkboxu (mínus)
                    et_count.setTextColor(Color.RED);                                                                     //Nastavi cervenou barvu textu
                } else {
                    et_count.setTextColor(Color.WHITE);                                                                   //Nastavi bilou barvu textu
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back and Storno both go through onOkClicked. Changes already saved are always queued for
        // upload before closing; there is no discard path.
        onOkClicked();
    }

    //Metoda která je volána pokud některé z tlacitek je stlacene
    @Override
    public void onNumberClicked(String number) {
        //Ziska od editace hodnotu
        switch (number) {
            // A lone "0" becomes "0,". Otherwise a separator is appended only to a non-empty value
            // that has neither a comma nor a dot, so at most one separator exists.
            case ",":
                if (et_count.getText().toString().equals("0")) { //Pokud je aktualni stav nula
                    et_count.setText("0,");
                } else if (!et_count.getText().toString().contains(",") && !et_count.getText().toString().contains(".") && !et_count.getText().toString().isEmpty()) {
                    et_count.append(","); //Pokud neobsahuje tecku a hodnota neni nula přidá tecku
                }
                break;
            // The minus key is ignored; the sign comes only from cbMinus.
            case "-":
                break;

            // A lone "0" never gets another zero appended, so "00" cannot be typed. A selected
            // value is replaced by "0".
            case "0":
                if (!et_count.getText().toString().equals("0")) { //Pokud aktualni stav neni nula
                    if (et_count.hasSelection()){
                        et_count.setText(number);
                        // Collapsing the selection makes the following digits append instead of
                        // replacing.
                        et_count.setSelection(0, 0);
                    }
                    else {
                        et_count.append(number); //Pokud aktualni hodnota neni nula pridá cislo 0
                    }
                }
                break;
            // Any other key replaces a selected value (e.g. the highlighted default) or else is
            // appended.
            default:
                if (et_count.hasSelection()){
                    et_count.setText(number);
                    et_count.setSelection(0, 0);
                }
                else {
                    et_count.append(number);
                }
        }
    }

    //Metoda se spusti, pokud byl stlacen button ok
    @Override
    public void onOkClicked() {

        // Holds only the buffers created in this call; the transfer below runs on this list.
        OnlineTransferBuffers onlineTransferBuffers = new OnlineTransferBuffers();
        onlineTransferBuffers.buffers = new ArrayList<>();

        // Přidá řádek k odeslání do eshopu, ale pouze pokud bude změněn
        OnlineTransferBuffer onlineTransferBuffer;
        // A buffer is queued only for a changed stock row that has no pending buffer (status other
        // than 1). Reopening the dialog therefore does not create duplicates; the existing pending
        // buffer is left to carry the change.
        if(stock.getChangeStatus() == Structure.CHANGE_STATUS_EDIT){
            // Ověří, zda k přiradce neexistuje nevyřízený přenos
            OnlineTransferBuffers transferBuffersTemp = new OnlineTransferBuffers();
            transferBuffersTemp.getOnlineTransferBuffers("className = 'Stock' AND eshopClassName = 'SaveSklInventura' AND rowID = " + stock.getID() + " AND status <> 1", null, null, null, null, null);
            if(transferBuffersTemp.buffers.isEmpty()){
                onlineTransferBuffer = new OnlineTransferBuffer(new Date().getTime(), 0, "Stock", stock.getID(), 0, "", "SaveSklInventura", "", 0, 0, 0, 0, 1, "", 2, 0 ,0);
                onlineTransferBuffer.saveToDb();
                onlineTransferBuffers.buffers.add(onlineTransferBuffer);
            }
        }

        // Zkontroluje, zda některá expirace musí být uložena do eshopu
        Expirations expirationsTemp = new Expirations();
        // Every expiration of this stock marked changeStatus 1 is queued the same way, one buffer
        // per expiration row.
        expirationsTemp.getExpirations("OIDSKLEVDM01 = '" + stock.getOid() + "' AND changeStatus = 1", null, null, null, null, null);
        for(Expiration tempExpiration : expirationsTemp.expirations){
            // Ověří, zda k expiraci neexistuje nevyřízený přenos
            OnlineTransferBuffers transferBuffersTemp = new OnlineTransferBuffers();
            transferBuffersTemp.getOnlineTransferBuffers("className = 'Expiration' AND eshopClassName = 'SaveExpirace' AND rowID = " + tempExpiration.getID() + " AND status <> 1", null, null, null, null, null);
            if(transferBuffersTemp.buffers.isEmpty()){
                onlineTransferBuffer = new OnlineTransferBuffer(new Date().getTime(), 0, "Expiration", tempExpiration.getID(), 0, "", "SaveExpirace", "", 0, 0, 0, 0, 1, "", 2, 0 ,0);
                onlineTransferBuffer.saveToDb();
                onlineTransferBuffers.buffers.add(onlineTransferBuffer);
            }
        }

        // Spustí online přenos
        NotificationOnline.runOnlineTransfer(null, "ONETIME", onlineTransferBuffers, false);

        //---------------------------------------------------------------------------------------------
        // Zavře okno
        finish();
    }

    //Metoda pokud je stlacen btn storno
    @Override
    public void onStornoClicked() {
        onOkClicked();
    }

    //Metoda pokud je stlacene button pro smaznaní posledního cisla
    @Override
    public void onClearOneClicked() {
        // Removes the last character. With one character or none left, the field is reset to a
        // selected "0", so this key never leaves it empty.
        if (et_count.getText().toString().length() > 1) {//Pokud je delka retezce vetsi jak jedna
            et_count.getText().delete(et_count.getText().length() - 1, et_count.getText().length());
        } else {
            onClearAllClicked();
        }
    }

    //Metoda se spusti, pokud byl stlacen clear all
    @Override
    public void onClearAllClicked() {
        // The "0" is selected so the next digit replaces it.
        et_count.setText("0"); //Nastavi zobrazitelnou hodnotu na nulu
        et_count.setSelection(0, 1);
    }

    //Metoda vraci editovat hodnotu
    @Override
    public String getEditTextValue() {
        // The sign is returned as text and the comma is kept, e.g. "-2,5"; only getCountValue
        // converts it to a number.
        if (cbMinus.isChecked()) { //Pokud je zatrzeno - tedy mínus
            return "-" + et_count.getText().toString(); //Vrati s - (mínus) na zacatku
        } else { //Jinak
            return et_count.getText().toString(); //Vrati nastavenou hodnotu
        }

    }

    @Override
    public Stock getStock() {
        return stock;
    }


    //----------------------------------------------------
    // Metoda vraci aktualní poćet v

    public float getCountValue(EditText editText) {
        try {
            if (editText.getText().toString().isEmpty()) {                               //Pokud je prazdné pole
                return 0;
            } else {
                if (cbMinus.isChecked()) {                                                  //Pokud je přítomný checkbox s mínusem
                    return -Float.parseFloat(editText.getText().toString().replace(",", "."));              //Vrátí hodnotu jako zápornou
                } else {
                    return Float.parseFloat(editText.getText().toString().replace(",", "."));               //Vrátí hodnotu jako kladnou
                }
            }
        } catch (NumberFormatException exception) {
            SystemFunctions.printCommentSys("KeyboardInventoryActivity > getCountValue(): Chyba pri prevodu cisla na float, vstupni hodnota: " + editText.getText().toString());
            return 0;
        }
    }

    //----------------------------------------------------
    // Listener barcode scanneru, reaguje na udalost
    private final BroadcastReceiver barcodeBroadcastReceiver = new BroadcastReceiver() {   // Declare broadcast receiver

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only this action is handled. The scanned code is read from the extra
            // "com.symbol.datawedge.data_string".
            if ((action != null) && action.equals("cz.xb1.perseus.ACTION_SCANNER_OUTPUT")) {
                // Prochazi extra na intentu
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    for (String s : extras.keySet()) {
                    }
                }

                // Nacitani kodu z bloku extra
                String systemEanData = intent.getStringExtra("com.symbol.datawedge.data_string");

                // Pokud se podarilo naskenovat kod
                if (systemEanData != null) {
                    // Zavreni dialogu
                    if ((dialog != null) && (dialog.isShowing())) dialog.dismiss();

                    // Kontrola shody naskenovaneho kodu s aktuální nastavenim kodem
                    SystemFunctions.printComment("KeyboardInventoryActivity > barcodeBroadcastReceiver: onReceive() naskenovany kod: " + systemEanData);
                    // Pokud kody nejsou stejne
                    if (!item.getEan().equals(systemEanData)) {
                        SystemFunctions.printComment("KeyboardInventoryActivity > dispatchKeyEvent(): honeywellScannedCode je jiny: " + systemEanData);

                        // Vypise hlasku
                        showDialogNeutral(getResources().getString(R.string.act_invKeyboard_jinyEan));

                    } else {
                        //--------------------------------------------------------
                        // Ulozi mnozstvi po naskenovani zbozi, pokud se neeviduji expirace
                        if ((SystemConfig.activeInventory.getSarze() || SystemConfig.activeInventory.getExpiration()) && !expirations.expirations.isEmpty()) {
                            // Pri existujicich expiracich se nic nepricita
                        }
                        else {
                            // Pricte zadany pocet kusu a ulozi
                            stock.setInventoryQtyNew(stock.getInventoryQtyNew() + getCountValue(et_count));        //Pricte / odecte kusy ke skladu
                            stock.setChangeStatus(Structure.CHANGE_STATUS_EDIT);                                                              //Vlozi priznak k uložení do online databaze
                            stock.saveToDb();                                                                            //Ulozi
                            tv_inventoryQty.setText(String.valueOf(stock.getInventoryQty() + stock.getInventoryQtyNew()));       //Vypise aktualní stav
                        }
                    }
                } else {
                    SystemFunctions.printCommentSys("KeyboardInventoryActivity > barcodeBroadcastReceiver: onReceive(): Nepodarilo se naskenovat kod.", 1);
                }
            }
        }
    };
    // === Konec: Listener barcode scanneru

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. onPause does not unregister, so the receiver
        // stays registered until the activity is destroyed.
        super.onDestroy();

        // Odregistrace barcode receiveru
        unregisterReceiver(barcodeBroadcastReceiver);
    }

    /**
     * The dialog is kept in the field so the next scan can dismiss it. The OK button only closes
     * it.
     */
    private void showDialogNeutral(String pMessage) {
        //Inflater
        LayoutInflater inflater = LayoutInflater.from(mContext);
        //velikost dialogu
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Perseus_DialogInfo);

        //inflater layout
        View dvoje = inflater.inflate(R.layout.dialog_info, null);
        TextView message = dvoje.findViewById(R.id.et_dia_message);
        message.setText(pMessage);

        //vytvori dialog
        builder.setView(dvoje);
        builder.setCancelable(true);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog = builder.create();
        //zobrazit
        dialog.show();
    }
}
