package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.SimpleFragmentPagerAdapter;
import cz.xb1.perseus.fragments.KeyboardDiscountsFragment;
import cz.xb1.perseus.fragments.KeyboardFragment;
import cz.xb1.perseus.fragments.KeyboardPriceFragment;
import cz.xb1.perseus.structures.ArticleGroup;
import cz.xb1.perseus.structures.DiscountSystems;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.ItemListing;
import cz.xb1.perseus.structures.ItemListings;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * Aktivita klavesnice umoznuje upravit pocet polozky nebo provest cenovou slevu - vseho odstineno podle prislusnych parametru.
 */
public class KeyboardActivity extends MotherActivityAppCompat{

    Context mContext;

    EditText et_count;
    EditText et_percent;
    EditText et_price;

    TextView tv_countMj;
    TextView tv_priceCurrency;

    TextView tv_percentMax;
    TextView tv_maxDiscountUnit;

    TextView tv_belowBuyPrice;

    TextView tv_title;
    RelativeLayout rl_customPrice;
    Spinner spinner;
    Button btListing;
    Button btDeleteFromOffer;
    FloatingActionButton miniHelp;

    DiscountSystems discountSystems;

    public ArticleGroup articleGroup;

    public Item item;

    public OrderDet orderDet;

    /**
     * Decimal places for the item's unit.
     */
    int floatingPointCount;

    //ID zakaznika
    public static String posID;

    //ID polozky, kterou pridavam
    public static int itemID;

    public int orderDetID;

    //Promenna je kvuli ochrane, aby listener pro spinner nepracoval pri prvnim kliku, kdy je selectovany defaultne prvni prvek
    boolean spinnerQuestionDiscountSelected = false;

    /**
     * Quantity of the order line when the window opened, in stored units, or 0 for a new line.
     */
    float itemCountOrigin;

    Drawable originalColorEdittext;
    Drawable originalBackgroundEdittext;

    public Item getItem() {
        return item;
    }

    public boolean etCountHasFocus() {
        return et_count.hasFocus();
    }

    public boolean etPriceHasFocus() {
        return et_price.hasFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since Android accepts window features only before the
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // Touching outside the dialog window does not close it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_keyboard);


        //Nastaveni barvy navigacniho panelu
        SystemFunctions.getInstance().setColorNavigation(this);

        //Nastaveni, aby neusnulo
        SystemFunctions.getInstance().keepScreenOn(this);

        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        //Nastaveni velikosti okna
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        miniHelp = (FloatingActionButton) findViewById(R.id.fab_keyboard);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());

        mContext = this;

        tv_countMj = (TextView) findViewById(R.id.tv_keyboard_itemCountMj);
        tv_priceCurrency = (TextView) findViewById(R.id.tv_keyboard_itemCountCurrency);

        et_count = (EditText) findViewById(R.id.et_keyboard_itemCount);
        //Zakazuju systemovou klavesnici, vyuzivaju jen klavesnici aplikacni.
        et_count.setShowSoftInputOnFocus(false);
        et_count.setLongClickable(false);

        spinner = (Spinner) findViewById(R.id.spinner_keyboard_discount);

        et_percent = (EditText) findViewById(R.id.et_keyboard_percent);
        //Zakazuju systemovou klavesnici, vyuzivaju jen klavesnici aplikacni.
        et_percent.setShowSoftInputOnFocus(false);
        et_percent.setLongClickable(false);

        tv_percentMax = (TextView) findViewById(R.id.tv_keyboard_itemPricePercentMax);
        tv_maxDiscountUnit = (TextView) findViewById(R.id.tv_keyboard_itemPricePercent);

        rl_customPrice = (RelativeLayout) findViewById(R.id.rl_keyboard_customPrice);

        btListing = (Button) findViewById(R.id.bt_keyboard_listing);
        btDeleteFromOffer = (Button) findViewById(R.id.bt_keyboard_deleteFromOffer);
        tv_belowBuyPrice = findViewById(R.id.tv_keyboard_belowBuyPrice);
        tv_title = findViewById(R.id.tv_keyboard_itemName);

        //Zobrazeni nebo skryti tlacitka listingu podle povolenych doplnku
        if (!SystemConfig.activeOlympHHT.isAddOnAllowed(1) || !SystemConfig.globalSettings.isAddOnAllowed(5)) {
            btListing.setVisibility(View.GONE);
        }

        if (!SystemConfig.globalSettings.isAddOnAllowed(0)) {
            btDeleteFromOffer.setVisibility(View.GONE);
        }

        btDeleteFromOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting from the offer sets quantity 0 in both the field and the order line.
                // The line object itself stays.
                et_count.setText(String.valueOf(0));
                orderDet.setItemQty(0);
            }
        });

        //Zakaze rucni zadani ceny
        et_price = (EditText) findViewById(R.id.et_keyboard_itemPrice);
        // The price stays read-only and yellow until checkCustomPriceAllow enables it below, where
        // it turns white.
        et_price.setEnabled(false);

        et_price.setTextColor(Color.YELLOW);

        //Skryti systemove klavesnice
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //ID zakaznika
        posID = SystemConfig.visitCustomer.getCusID();

        //ID polozky, kterou preberam na vstupu
        itemID = Integer.parseInt(getIntent().getStringExtra("EXTRA-ITEM-ID"));

        //Opetovne nacteni partnera
        SystemConfig.visitCustomer.loadPerID(SystemConfig.visitCustomer.getID());

        //Nastaveni ceny polozky
        item = new Item(itemID);
        item.setPriceIfNeeded();

        // Decimal places allowed for the item's unit, returned by getFloatingPointCount.
        floatingPointCount = SystemConfig.globalSettings.getMJFloatingPoint(item.getUnit());
        SystemFunctions.printComment("KeyboardActivity > onCreate(): nacteny pocet mist pro jednotku " + item.getUnit() + ": " + floatingPointCount);

        //Nastaveni typu skladu podle typu objednavky
        item.setStockQtyByType(SystemFunctions.getInstance().getStockTypeByOrderType());

        //Prepocet polozky pro vsechny typy objednavek krome typu 7
        if (SystemConfig.orderType != 7) {
            // Order type 7 skips this initial recalculation. All other types compute the price
            // with source "0", which this class stores for "no question discount".
            countItem("0");
        }

        //ID radku objednavky, 0 pokud polozka jeste nebyla pridana na objednavku
        orderDetID = Integer.parseInt(getIntent().getStringExtra("EXTRA-ITEM-ORDERDET-ID"));

        if (orderDetID == 0) {
            SystemFunctions.printComment("Polozka jese nebyla pridana na objednavku: " + item.getItemID() + " - " + item.getName());

            //Novy radek objednavky
            orderDet = new OrderDet();
            orderDet.setOrdID(SystemConfig.visitOrder.getID());
            orderDet.setItemItemID(String.valueOf(item.getItemID()));
            orderDet.setName(item.getName());
            orderDet.setOIDCENKTGM01(item.getOid());
            orderDet.setNote(item.getNote());
            orderDet.setMj(item.getUnit());
            orderDet.setTax(item.getTax());
            orderDet.setBuyPrice(item.price.sell.getReferenceBuyPrice(SystemConfig.activeOlympHHT.isUseIncreaseWhenCountMargin()));

            //Pred cteni vyjimky je nutno nacist skupinu zbozi
            item.setArticleGroup();
            orderDet.setExcludeMarginIncrease(item.isExcludedMarginIncrease());

            //Globalni promenna v Keyboard Activity pro ulozeni puvodniho poctu polozky, nez zacnu cokoliv editovat
            itemCountOrigin = 0;

            //Zobrazeni vychozi ceny
            et_price.setText(String.valueOf(item.recountUnitPriceShow(item.getPrice())));

            SystemFunctions.printCommentSys("KeyboardActivity > onCreate(): 1 - Zobrazeni polozky - polozka jeste nebyla pridana na objednavku: " + item.getItemID() + " - " + item.getName());

            //Vychozi pocet 1
            orderDet.setItemQty(item.recountUnitPieceSave(1));

        } else {
            SystemFunctions.printComment("Polozka uz byla pridana na objednavku");

            orderDet = new OrderDet(orderDetID);

            //Zobrazeni ulozeneho poctu
            et_count.setText(SystemFunctions.getFormat(item.recountUnitPieceShow(orderDet.getItemQty())));
            //Zapamatovani pocatecniho poctu objednane polozky
            itemCountOrigin = orderDet.getItemQty();

            if (orderDet.getCustomPrice()) {

                SystemFunctions.printComment("Cena byla rucne upravena." + orderDet.getItemPrice());
                et_price.setText(String.valueOf(item.recountUnitPriceShow(orderDet.getItemPrice())));

                SystemFunctions.printCommentSys("KeyboardActivity > onCreate(): 2 - Zobrazeni polozky - Polozka uz je na objednavce, ma rucne upravenou cenu." + item.getItemID() + " - " + item.getName());

                //Pokud originalni cena je 0, pak je sleva taky nastavena na 0, kdybych to neudelal, pak pri podilu vznikne chyba dijleni nulou
                if (item.getPrice() != 0) {
                    // Percent from a stored custom price. For example, custom 90 on an item price
                    // of 120 gives 100 - 75 = 25.
                    et_percent.setText(String.valueOf(100 - (Float.parseFloat(et_price.getText().toString().replace(",", ".")) / item.getPrice() * 100)));
                } else {
                    et_percent.setText(String.valueOf(0));
                }
            } else {
                SystemFunctions.printComment("Cena nebyla rucne upravena " + item.getPrice());
                et_price.setText(String.valueOf(item.recountUnitPriceShow(item.getPrice())));

                SystemFunctions.printCommentSys("KeyboardActivity > onCreate(): 3 - Zobraeni polozky - Polozka uz je na objednavce, nema rucne upravenou cenu." + item.getItemID() + " - " + item.getName());
            }
        }

        //Nastaveni skupiny zbozi
        articleGroup = new ArticleGroup(this.item.getGroup());

        //Nastaveni toho, jak je to se skupinou zbozi - podle typu objednavky rozdilne nastaveni
        if (SystemFunctions.isOrderTypeOffer()) {

            /**
             * vlastni sleva dle nastaveni v HHT, pokud se pro kontrolu pouziva referencni nakupni cena, pak se musi pouzit misto
             * procentni castky skundina castky
             */
            if (SystemConfig.activeOlympHHT.isUseMaxCustomPriceRefBuyPrice()) {
                // In reference buy price mode the limit label shows that price with two decimals
                // and the currency symbol instead of a percent.
                tv_percentMax.setText(SystemFunctions.getFormat("CLEAR", this.item.price.sell.getReferenceBuyPrice(), 2));
                tv_maxDiscountUnit.setText(getResources().getString(R.string.menaSymbol));
            } else {
                tv_percentMax.setText(String.valueOf(this.articleGroup.getDiscount()));
                // In percent mode the minimum price label is hidden.
                findViewById(R.id.tv_keyboard_itemPriceMin).setVisibility(View.GONE);
            }

            SystemFunctions.printComment("KeyboardActivity > onCreate(): request focuas na cene");

            //ochrana, aby nebylo mozne zmenit mnozstvi v nabidce
            et_count.setEnabled(false);

            //Smazani z nabidky je povoleno jen pri zobrazenem poctu 1
            if (this.item.recountUnitPieceShow(orderDet.getItemQty()) == 1) {
                btDeleteFromOffer.setVisibility(View.VISIBLE);
            } else {
                btDeleteFromOffer.setVisibility(View.GONE);
            }

            // Offers start on the price field because the quantity is locked.
            this.et_price.requestFocus();
        } else {
            btDeleteFromOffer.setVisibility(View.GONE);

            //Focus pro zadani poctu ve vsech ostatnich rezimech, nez je nabidka.
            et_count.requestFocus();

            /**
             * vlastni sleva dle nastaveni v HHT, pokud se pro kontrolu pouziva referencni nakupni cena, pak se musi pouzit misto
             * procentni castky skundina castky
             */
            if (SystemConfig.activeOlympHHT.isUseMaxCustomPriceRefBuyPrice()) {
                tv_percentMax.setText(SystemFunctions.getFormat("CLEAR", this.item.price.sell.getReferenceBuyPrice(), 2));
                tv_maxDiscountUnit.setText(getResources().getString(R.string.menaSymbol));
            } else {
                tv_percentMax.setText(String.valueOf(this.articleGroup.getDiscount()));
                findViewById(R.id.tv_keyboard_itemPriceMin).setVisibility(View.GONE);
            }
        }

        //Pokud je ceny z listingu, odstran moznost pridat do listingu
        if (this.item.price.getListing().getStatus() == 1) {
            btListing.setVisibility(View.GONE);
        }

        //Dane popisky k MJ a ceny
        tv_countMj.setText(item.getUnit());
        tv_priceCurrency.setText(getResources().getString(R.string.mena));
        setTitle(item.getName());
        tv_title.setText(item.getName());

        //Pokud je rucni uprava ceny povolena, pak povol etPrice a etPercent
        if (checkCustomPriceAllow()) {
            SystemFunctions.printCommentSys("KeyboardActivity > onCreate(): Rucni editace slev povolena", 1);

            //Povoleni rucni editace ceny
            et_price.setEnabled(true);
            et_price.setClickable(true);
            //Zakazuju systemovou klavesnici, vyuzivaju jen klavesnici aplikacni.
            et_price.setShowSoftInputOnFocus(false);
            et_price.setLongClickable(false);
            et_price.setTextIsSelectable(false);
            et_price.setTextColor(Color.WHITE);

            //Pro editaci polozky nabidky muzu rovnou psat do pole ceny
            if (SystemFunctions.isOrderTypeOffer()) et_price.requestFocus();

            //Ulozim si originalni pozadi ET
            originalBackgroundEdittext = et_percent.getBackground();

            // The watchers are attached only when a custom price is allowed, and before the
            // last-price fill below, so that fill also passes through countPercentFromPrice.
            addPercentListener();

            addPriceListener();

            //Povoleno vyplnovani posledni ceny z objednavky
            if (SystemConfig.globalSettings.getFillLastPriceInOrder() && orderDetID == 0) {
                float lastPrice = item.findLastPrice();
                if (lastPrice != 0 && !Float.isNaN(lastPrice)) {
                    et_price.setText(String.valueOf(item.recountUnitPriceShow(lastPrice)));

                    SystemFunctions.printCommentSys("KeyboardActivity > onCreate(): 4 - Zobrazeni polozky - povolena rucni cena, je zapnuto vyplneni posledni ceny z objednavky: " + item.getItemID() + " - " + item.getName());

                    // Same "0.0" test as in countPercentFromPrice, so a price equal to the item
                    // price shows "0".
                    if (String.valueOf(100 - (Float.parseFloat(et_price.getText().toString().replace(",", ".")) / item.getPrice() * 100)).compareTo("0.0") == 0) {
                        et_percent.setText("0");
                    } else {
                        if (item.getPrice() != 0) {
                            et_percent.setText(String.valueOf(100 - (Float.parseFloat(et_price.getText().toString().replace(",", ".")) / item.getPrice() * 100)));
                        } else {
                            et_percent.setText(String.valueOf(0));
                        }
                    }

                    orderDet.setItemPrice(item.recountUnitPriceSave(getItemPrice()));
                    changeBackgroundColor();
                    SystemFunctions.printCommentSys("KeyboardActivity > onCreate(): Nastavuju posledni cenu z objednavky na " + lastPrice + ": " + item.getItemID() + " - " + item.getName(), 1);
                }
            }

        } else {
            //Rucni editace ceny zakazana, skryti pole
            rl_customPrice.setVisibility(View.GONE);

            SystemFunctions.printCommentSys("KeyboardActivity > onCreate(): Rucni editace slev zakazana: " + item.getItemID() + " - " + item.getName(), 1);
        }

        //Pokud jsou povoleny slevy dotazem pro danou polozku
        if (item.price.getAllowDiscount() && !SystemFunctions.isOrderTypeOffer()) {
            SystemFunctions.printCommentSys("KeyboardActivity > onCreate(): Slevy dotazem povoleny: " + item.getItemID() + " - " + item.getName(), 1);

            discountSystems = new DiscountSystems();
            discountSystems.getAllowQuestionDiscounts(item);

            // Without sources countSpinner is not called, so the spinner gets no adapter and no
            // listener.
            if (discountSystems.discountSystems == null || discountSystems.discountSystems.size() == 0) {
                spinner.setVisibility(View.GONE);
            } else {
                //Pokud orderDet neni prazdny - polozka byla jiz pridana na objednavku
                if (orderDetID != 0) {
                    // "0" marks an order line without a question discount.
                    if (!orderDet.getQuestionDiscountSourceID().equals("0")) {
                        //Vypocitam novou cenu s danou slevou dotazem
                        SystemFunctions.printComment("KeyboardActivity > onCreate(): nalezeny slevy dotazem, vyplnuju ji.");

                        // The stored question discount is applied to the item again before its
                        // price is shown.
                        countItem(orderDet.getQuestionDiscountSourceID());
                        //Nastavuju cenu ET
                        et_price.setText(String.valueOf(item.recountUnitPriceShow(item.getPrice())));
                        SystemFunctions.printCommentSys("KeyboardActivity > onCreate(): 5 - Zobrazeni polozky - povoleny slevy dotazem, nejake slevy byly nalezeny: " + item.getItemID() + " - " + item.getName());
                    }
                }

                countSpinner();
            }
        } else {
            spinner.setVisibility(View.GONE);
        }

        ViewPager vpFragments;

        vpFragments = (ViewPager) findViewById(R.id.vp_act_keyboard_fragments);

        // Order matters. Index 0 must stay the KeyboardFragment, which the focus listener finds
        // through fragments[0], and the titles follow the same order.
        Fragment[] fragments = new Fragment[3];
        fragments[0] = new KeyboardFragment();
        fragments[1] = new KeyboardDiscountsFragment();
        fragments[2] = new KeyboardPriceFragment();

        String[] titles = new String[3];
        titles[0] = getResources().getString(R.string.keyboard_klavesnice);
        titles[1] = getResources().getString(R.string.keyboard_slevy);
        titles[2] = getResources().getString(R.string.keyboard_ceny);

        vpFragments.setAdapter(new SimpleFragmentPagerAdapter(this, getSupportFragmentManager(), fragments, titles, posID));

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout_act_keyboard_tabs);
        tabLayout.setupWithViewPager(vpFragments);

        //Podchycuju kliknuti na ET pocet
        et_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemFunctions.printComment("KeyboardActivity > et_count.onClickListener: Kliknuto etCount");
                // Tapping the quantity field switches back to the keypad tab at index 0.
                if (tabLayout.getSelectedTabPosition() != 0) {
                    TabLayout.Tab tab = tabLayout.getTabAt(0);
                    tab.select();
                }
            }
        });

        //Podchycuju zmenu focusu na ET poctu, ceny a procent
        View.OnFocusChangeListener changeFocus = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                SystemFunctions.printComment("KeyboardActivity > et_price.onFocusChane " + b);

                //Pri ziskani focusu se oznaci cely text
                if (b) {
                    // A field that gains focus has its whole text selected, so the next keypad
                    // entry replaces it. The cast expects fragments[0] to be the KeyboardFragment.
                    setSelectionItemCount(0, getItemCountLength());
                    //Zrusi priznak prvniho kliku ve fragmentu klavesnice
                    ((KeyboardFragment) getSupportFragmentManager().findFragmentByTag(fragments[0].getTag())).setFirstClick(false);
                }
            }
        };

        et_count.setOnFocusChangeListener(changeFocus);
        et_price.setOnFocusChangeListener(changeFocus);
        et_percent.setOnFocusChangeListener(changeFocus);

        /**
         * Pokud existuji pouze slevy zaporne, pouzije se pro cenu barva colorKeyboardActivityNegativeDiscount
         */
        if (existsOnlyNegativeDiscount()) {
            et_price.setTextColor(getResources().getColor(R.color.colorKeyboardActivityNegativeDiscount));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {

        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
        finish();
        //Akce po kliknuti na hw tlacitko zpet
        overridePendingTransition(0, 0);
    }

    /**
     * Popup menu pro spravu listingu
     *
     * @param v View, ke kteremu se menu ukotvi
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_keyboard_listing, popup.getMenu());
        //Tlacitko editace listingu je vzdy skryte
        popup.getMenu().findItem(R.id.mnu_keyboard_listing_edit).setVisible(false);

        //Podle existence listingu skryje volbu novy listing nebo volby editace a smazani
        if (item.price.getListing() == null || item.price.getListing().getID() <= 0) {
            popup.getMenu().findItem(R.id.mnu_keyboard_listing_edit).setVisible(false);
            popup.getMenu().findItem(R.id.mnu_keyboard_listing_delete).setVisible(false);
        } else {
            popup.getMenu().findItem(R.id.mnu_keyboard_listing_new).setVisible(false);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.mnu_keyboard_listing_new:

                        SystemFunctions.printCommentSys("KeyboardActivity > popup.onClick(): Kliknuto na Novy listing", 1);

                        // A custom price goes into a listing only within the same limits as on the
                        // order. In reference buy price mode it must not fall below that price;
                        // otherwise its percent must not exceed the article group discount. Offer
                        // orders skip both limits.
                        if (isCustomPrice()) {
                            if (SystemConfig.activeOlympHHT.isUseMaxCustomPriceRefBuyPrice()) {
                                if (getItemPrice() < KeyboardActivity.this.item.price.sell.getReferenceBuyPrice() && !SystemFunctions.isOrderTypeOffer()) {
                                    showDialogNeutral(R.string.keyboard_nepovolenaSleva, mContext, null, false);
                                    return true;
                                }
                            } else {
                                if (getCustomPercentDiscount() > articleGroup.getDiscount() && !SystemFunctions.isOrderTypeOffer()) {
                                    showDialogNeutral(R.string.keyboard_nepovolenaSleva, mContext, null, false);
                                    return true;
                                }
                            }
                        }

                        String listing;

                        //Musim overit, zda existuje listing
                        if (SystemConfig.visitCustomer.getListing().equals("")) {
                            //Neexistuje listing, musim ho udelat
                            ItemListings itemListings = new ItemListings();

                            // Reads the listings carrying the prefix, sorted by ID descending. The
                            // first row is taken as the last number issued.
                            itemListings.getItemListings(null, "listID LIKE '" + SystemConfig.LISTING_ID_PREFIX + "%'", null, "listID", null,
                                    "listID COLLATE LOCALIZED  DESC ", null);

                            if (itemListings.itemListings == null || itemListings.itemListings.size() == 0) {
                                listing = SystemConfig.LISTING_ID_PREFIX + "01";
                            } else {
                                //Z prvniho zaznamu vezmu Listing, od nej odecitam prefix a pricitam k nemu +1 a pak pridavam prefix
                                String last = itemListings.itemListings.get(0).getListID();

                                //Cislo za prefixem
                                int listNo = Integer.parseInt(last.substring(3));

                                // The listing number is the part after the first three characters
                                // of the highest existing ID. It counts from 01 to 99, so 07 becomes
                                // 08 and 09 becomes 10. After 99 it takes the lowest number that no
                                // listing holds, so no two customers share one listing.
                                if (listNo == 99) {
                                    listNo = 0;
                                    boolean held;
                                    do {
                                        listNo++;
                                        listing = SystemConfig.LISTING_ID_PREFIX + (listNo < 10 ? "0" : "") + listNo;
                                        held = false;
                                        for (ItemListing heldListing : itemListings.itemListings) {
                                            held = held || heldListing.getListID().equals(listing);
                                        }
                                    } while (held);

                                } else {
                                    listNo++;
                                    // Numbers below 10 get a leading zero so that the descending
                                    // text sort in the query above keeps returning the highest
                                    // number first.
                                    if (listNo < 10) {
                                        listing = SystemConfig.LISTING_ID_PREFIX + "0" + listNo;
                                    } else {
                                        listing = SystemConfig.LISTING_ID_PREFIX + listNo;
                                    }
                                }
                            }

                            //Ulozim listing

                            SystemConfig.visitCustomer.setListing(listing);
                            SystemConfig.visitCustomer.setChangeStatus(Structure.CHANGE_STATUS_EDIT);
                            SystemConfig.visitCustomer.saveToDb();

                            // Transfer record for the customer change, with the HHT ID added as a
                            // parameter.
                            OnlineTransferBuffer onlineTransferBuffer = new OnlineTransferBuffer(new Date().getTime(), 0L, "Customer",
                                    SystemConfig.visitCustomer.getID(), 0, "", "SavePartneraMobile", "",
                                    0, 0L, 0, 0, 1, "", 2, 0, 0);

                            //Parametr HHT ID
                            onlineTransferBuffer.addParameter("hht", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));

                            // The buffer record is saved before the transfer starts, so it stays
                            // queued if the transfer cannot run now.
                            onlineTransferBuffer.saveToDb();
                            NotificationOnline.runOnlineTransfer(null, "ONETIME", onlineTransferBuffer, false);

                        } else {
                            listing = SystemConfig.visitCustomer.getListing();
                        }

                        //Ulozeni listingu
                        ItemListing itemListing = new ItemListing();
                        itemListing.setItemID(KeyboardActivity.this.item.getItemID());
                        itemListing.setListID(listing);
                        itemListing.setPrice(getItemPrice());
                        itemListing.setChangeStatus(Structure.CHANGE_STATUS_NEW);

                        itemListing.saveToDb();

                        //Znovu nactu cenu polozky
                        KeyboardActivity.this.item.price = null;
                        KeyboardActivity.this.item.setPriceIfNeeded();

                        //Ulozeni zaznamu do bufferu, aby se provedla aktualizace zaznamu na Cloudu
                        OnlineTransferBuffer onlineTransferBuffer = new OnlineTransferBuffer(new Date().getTime(), 0L, "ItemListing",
                                itemListing.getID(), 0, "", "SaveListingMobile", "",
                                0, 0L, 0, 0, 1, "", 2, 0, 0);

                        onlineTransferBuffer.addParameter("cusID", SystemConfig.visitCustomer.getCusID());

                        onlineTransferBuffer.saveToDb();
                        NotificationOnline.runOnlineTransfer(null, "ONETIME", onlineTransferBuffer, false);

                        // The window closes after any listing change.
                        finish();

                        return true;
                    case R.id.mnu_keyboard_listing_edit:

                        SystemFunctions.printCommentSys("KeyboardActivity > popup.onClick(): Kliknuto na Editovat listing", 1);

                        if (isCustomPrice()) {
                            if (SystemConfig.activeOlympHHT.isUseMaxCustomPriceRefBuyPrice()) {
                                if (getItemPrice() < KeyboardActivity.this.item.price.sell.getReferenceBuyPrice() && !SystemFunctions.isOrderTypeOffer()) {
                                    showDialogNeutral(R.string.keyboard_nepovolenaSleva, mContext, null, false);
                                    return true;
                                }
                            } else {
                                if (getCustomPercentDiscount() > articleGroup.getDiscount() && !SystemFunctions.isOrderTypeOffer()) {
                                    showDialogNeutral(R.string.keyboard_nepovolenaSleva, mContext, null, false);
                                    return true;
                                }
                            }
                        }

                        //Najdu si zaznam, ktery chci editovat
                        ItemListing editedItemListing = new ItemListing(SystemConfig.visitCustomer.getListing(), KeyboardActivity.this.item.getItemID());

                        SystemFunctions.printComment("KeyboardActivity > listing polozka: ID " + editedItemListing.getID() + " itemID: " + editedItemListing.getItemID() + " listing: " + editedItemListing.getListID());

                        //Provedu zmenu editovane ceny listingu
                        editedItemListing.setPrice(getItemPrice());
                        editedItemListing.setChangeStatus(Structure.CHANGE_STATUS_EDIT);

                        editedItemListing.saveToDb();

                        //Ulozeni zaznamu do bufferu, aby se provedla aktualizace zaznamu na Cloudu
                        OnlineTransferBuffer onlineTransferBuffer1 = new OnlineTransferBuffer(new Date().getTime(), 0L, "ItemListing",
                                editedItemListing.getID(), 0, "", "SaveListingMobile", "",
                                0, 0L, 0, 0, 1, "", 2, 0, 0);

                        onlineTransferBuffer1.addParameter("cusID", SystemConfig.visitCustomer.getCusID());

                        onlineTransferBuffer1.saveToDb();
                        NotificationOnline.runOnlineTransfer(null, "ONETIME", onlineTransferBuffer1, false);

                        finish();
                        return true;
                    case R.id.mnu_keyboard_listing_delete:
                        SystemFunctions.printCommentSys("KeyboardActivity > popup.onClick(): Kliknuto na Smazat listing", 1);

                        //Najdu si zaznam, ktery chci mazat
                        ItemListing deletedItemListing = new ItemListing(SystemConfig.visitCustomer.getListing(), KeyboardActivity.this.item.getItemID());

                        //Oznaceni zaznamu jako smazany
                        deletedItemListing.setChangeStatus(Structure.CHANGE_STATUS_EDIT);
                        // The listing row is kept and marked as deleted, so the change can travel
                        // through the transfer buffer.
                        deletedItemListing.setDeleted(true);
                        deletedItemListing.saveToDb();

                        //Ulozeni polozky listingu do bufferu, aby se provedla aktualizace zaznamu na Cloudu
                        OnlineTransferBuffer onlineTransferBuffer2 = new OnlineTransferBuffer(new Date().getTime(), 0L, "ItemListing",
                                deletedItemListing.getID(), 0, "", "SaveListingMobile", "",
                                0, 0L, 0, 0, 1, "", 2, 0, 0);

                        onlineTransferBuffer2.addParameter("cusID", SystemConfig.visitCustomer.getCusID());

                        onlineTransferBuffer2.saveToDb();
                        NotificationOnline.runOnlineTransfer(null, "ONETIME", onlineTransferBuffer2, false);

                        finish();
                        return true;
                    default:
                        return false;
                }
            }
        });

        popup.show();
    }

    /**
     * Vraci cenu polozky zadanou v ET ceny.
     */
    public float getItemPrice() {
            // The field uses a decimal comma, which is turned into a dot. Empty or non-numeric
            // text throws NumberFormatException, so callers need a filled price field.
            return Float.valueOf(et_price.getText().toString().replace(",", "."));
    }

    /**
     * Nastavi hodnotu v et s poctem podle aktualne aktivniho focus v layoutu
     *
     * @param count
     */
    public void setItemCount(String count) {

        // The keypad writes to whichever field has focus, checked in the order quantity, percent,
        // price. With no field focused nothing changes.
        if (et_count.hasFocus()) {
            //Pocet needitovatelny, pokud je rezim nabidky
            if (!SystemFunctions.isOrderTypeOffer()) {
                et_count.setText(count);

                // The quantity is stored in save units through recountUnitPieceSave. The comma
                // shown as the decimal separator is turned into a dot for parsing.
                orderDet.setItemQty(item.recountUnitPieceSave(Float.valueOf(count.replace(",", "."))));
                SystemFunctions.printComment("KeyboardActivity > setItemCount(): Ukladana hodnota: " + count + " - " + item.recountUnitPieceSave(Float.parseFloat(count.replace(",", "."))));
            }
        } else {
            if (et_percent.hasFocus()) {
                SystemFunctions.printComment("KeyboardActivity > setItemCount(): nastavuju et_percent na: " + count);
                et_percent.setText(count);
            } else {
                if (et_price.hasFocus()) {
                    et_price.setText(count);
                    SystemFunctions.printCommentSys("KeyboardActivity > setItemCount(): 6 - Zadana rucne cena polozky " + count + ": " + item.getItemID() + " - " + item.getName());

                    // The typed price is stored in save units through recountUnitPriceSave.
                    orderDet.setItemPrice(item.recountUnitPriceSave(Float.valueOf(count.replace(",", "."))));
                }
            }
        }
    }

    /**
     * Pripoji k hodnote v et s poctem znak
     *
     * @param count
     */
    public void appendItemCount(String count) {
        if (et_count.hasFocus()) {
            //Pocet needitovatelny, pokud je rezim nabidky
            if (!SystemFunctions.isOrderTypeOffer()) {
                et_count.append(count);
                //Pokud nejde o desetinnou carku, ulozim hodnotu do orderDet
                if (count.compareTo(",") != 0) {
                    orderDet.setItemQty(item.recountUnitPieceSave(Float.valueOf(getItemCountEditText().replace(",", "."))));
                    SystemFunctions.printComment("KeyboardActivity > appendItemCount(): Ukladana hodnota: " + count + " - " + item.recountUnitPieceSave(Float.parseFloat(count.replace(",", "."))));
                }
            }
        } else {
            if (et_percent.hasFocus()) {
                et_percent.append(count);
            } else {
                if (et_price.hasFocus()) {
                    et_price.append(count);
                    //Pokud nejde o desetinnou carku, ulozim cenu do orderDet
                    if (count.compareTo(",") != 0) {
                        // As with the quantity, a lone decimal comma does not rewrite the stored
                        // price.
                        orderDet.setItemPrice(item.recountUnitPriceSave(getItemPrice()));
                    }
                }
            }
        }
    }

    /**
     * Nastavi pozici bloku, ktery je selektovany.
     * Kdyz chci mit et selektovane, tak na 0 a delka case a kdyz deselektovane, tak napr kurzor na 2ho pozici od leva, tak nstavim 2 a 2.
     *
     * @param start
     * @param end
     */
    public void setSelectionItemCount(int start, int end) {
        SystemFunctions.printComment("KeyboardActivity > setSelectionItemCount() " + start + " az " + end);
        if (et_count.hasFocus()) {
            SystemFunctions.printComment("KeyboardActivity > setSelectionItemCount(): et_count ma focus");
            et_count.setSelection(start, end);
        } else {
            if (et_percent.hasFocus()) {
                et_percent.setSelection(start, end);
            } else {
                if (et_price.hasFocus()) {
                    et_price.setSelection(start, end);
                }
            }
        }
    }

    /**
     * Vraci hodnotu, ktera je v ET s focusem
     */
    public String getItemCount() {
        // Returns "" when none of the three fields has focus.
        if (et_count.hasFocus()) {
            return et_count.getText().toString();
        } else {
            if (et_percent.hasFocus()) {
                return et_percent.getText().toString();
            } else {
                if (et_price.hasFocus()) {
                    return et_price.getText().toString();
                } else {
                    return "";
                }
            }
        }
    }

    /**
     * Vraci globalni docasnou promennou v Keyboard Activity, ktera obsahuje hodnotu nastavenou pri prvotnim nastaveni zobrazeni pro objednanou polozku
     */
    public float getItemCountOrigin() {
        return itemCountOrigin;
    }

    /**
     * Vraci primo hodnotu psanou v ET et_count
     */
    public String getItemCountEditText() {
        return et_count.getText().toString();
    }

    /**
     * Nastavuje et na vychozi hodnotu podle aktiveniho focus v layoutu
     */
    public void clearItemCount() {
        // Reset values: quantity 1 with that single character selected, percent 0, price back to
        // the item price.
        if (et_count.hasFocus()) {
            et_count.setText("1");
            setSelectionItemCount(0, 1);
            orderDet.setItemQty(item.recountUnitPieceSave(1));
        } else {
            if (et_percent.hasFocus()) {
                et_percent.setText("0");
                setSelectionItemCount(0, 1);
            } else {
                if (et_price.hasFocus()) {
                    et_price.setText(String.valueOf(this.item.getPrice()));

                    SystemFunctions.printCommentSys("KeyboardActivity > onCreate(): 7 - resetovana cena polozky do vychoziho stavu " + this.item.getPrice() + ": " + item.getItemID() + " - " + item.getName());

                    orderDet.setItemPrice(item.getPrice());
                    setSelectionItemCount(0, getItemCountLength());
                }
            }
        }
    }

    /**
     * Vraci delku retezce v poctu znaku v ET
     */
    public int getItemCountLength() {
        SystemFunctions.printComment("KeyboardActivity > getItemCountLength()");
        Editable editable;

        if (et_count.hasFocus()) {
            editable = et_count.getText();
            SystemFunctions.printComment("KeyboardActivity > getItemCountLength(): editable length: " + editable.length());
            return editable.length();
        } else {
            if (et_percent.hasFocus()) {
                editable = et_percent.getText();
                SystemFunctions.printComment("KeyboardActivity > getItemCountLength(): editable length: " + editable.length());
                return editable.length();
            } else {
                if (et_price.hasFocus()) {
                    editable = et_price.getText();
                    SystemFunctions.printComment("KeyboardActivity > getItemCountLength(): editable length: " + editable.length());
                    return editable.length();
                } else {
                    // 0 when none of the three fields has focus.
                    return 0;
                }
            }
        }
    }

    /**
     * Odstrani v poli s hodnotou poctu 1 cislici
     */
    public void deleteOneNumberItemCount() {
        Editable editable;
        if (et_count.hasFocus()) {
            editable = et_count.getText();
            // Removes the last character, then stores the remaining quantity.
            editable.delete(editable.length() - 1, editable.length());

            //Uloz hodnotu editu v poctu
            orderDet.setItemQty(item.recountUnitPieceSave(Float.parseFloat(getItemCountEditText().replace(",", "."))));

        } else {
            if (et_percent.hasFocus()) {
                editable = et_percent.getText();
                editable.delete(editable.length() - 1, editable.length());

                //Pocita cenu - listener addPercentListener

            } else {
                if (et_price.hasFocus()) {
                    editable = et_price.getText();
                    editable.delete(editable.length() - 1, editable.length());

                    orderDet.setItemPrice(item.recountUnitPriceSave(getItemPrice()));
                }
            }
        }
    }

    /**
     * Prepocita novou cenu polozky na zaklade zvoleneho ceniku
     *
     * @param sourceID ID zdroje slevy dotazem
     */
    public void countItem(String sourceID) {
        //Nastaveni ceny polozky
        item.setPrice();
        //Pro jednoduchou objednavku se musi nastavit primo transakce
        if (SystemFunctions.isOrderTypeSimple()) {
            item.price.setTransaction(SystemConfig.visitOrder.getVendorID(), SystemConfig.visitOrder.getTrnCode());
        }
        item.price.seekPrice();
        item.price.initDiscountTable(sourceID);
        item.price.printField();
        item.price.calcDiscount();
    }

    /**
     * Test, zda je to rucna cena nebo slevovana dotazem
     */
    public boolean isCustomPrice() {

        SystemFunctions.printComment("KeyboardActivity > isCustomPrice(): cena : aaa" + et_percent.getText().toString() + "aaa");
        SystemFunctions.printComment("KeyboardActivity > isCustomPrice(): (" + checkCustomPriceAllow() + " && (" + (et_percent.getText().toString().compareTo("") != 0) + ") && ( ||  ( " + SystemFunctions.getFormat("CLEAR", Float.parseFloat(et_price.getText().toString().replace(",", ".")), 3) + " != " + SystemFunctions.getFormat("CLEAR", item.getPrice(), 3) + " ))");
        float percent;
        try {
            percent = Float.parseFloat(et_percent.getText().toString().replace(",", "."));
        } catch (NumberFormatException e) {

            //NumberFormatException je vyhozena pri nesmyslnem textu
            if (!et_percent.getText().toString().isEmpty()) {
                SystemFunctions.printCommentSys("KeyboardActivity > isCustomPrice(): zadana nesmyslna sleva: " + et_percent.getText().toString());
            }

            // Text that does not parse counts as a zero discount, the same as an empty field.
            percent = 0;
        }

        //Rucni cena je povolena && (je zadana nenulova sleva || cena se rovna cene polozky)
        return checkCustomPriceAllow() && (!(et_percent.getText().toString().compareTo("") == 0 || percent == 0) || SystemFunctions.equalsFloats(Float.parseFloat(et_price.getText().toString().replace(",", ".")), item.getPrice(), 3));
    }

    /**
     * Vraci zadanou procentni slevu
     */
    public float getCustomPercentDiscount() {
        SystemFunctions.printComment("KeyboardActivity > getCustomPercentDiscount(): " + et_percent.getText().toString());
        try {
            return Float.parseFloat(et_percent.getText().toString().replace(",", "."));
        } catch (NumberFormatException e) {
            // An empty percent field counts as a zero discount, as in isCustomPrice().
            return 0;
        }
    }

    /**
     * Fills the question discount spinner. It needs discountSystems loaded with at least one
     * source and orderDet already set.
     */
    public void countSpinner() {
        // Both arrays are one longer than the source list. Index 0 is the "no discount" entry and
        // index i maps to source i - 1.
        String[] discounts = new String[discountSystems.discountSystems.size() + 1];
        final String[] discountsID = new String[discountSystems.discountSystems.size() + 1];

        //Prvni slevu nastavuju na "Zadna sleva"
        discounts[0] = getResources().getString(R.string.keyboard_zadnaSleva);
        int position = 0;
        for (int i = 1; i < discounts.length; i++) {
            discounts[i] = String.valueOf(discountSystems.discountSystems.get(i - 1).getSourceID());
            discountSystems.discountSystems.get(i - 1).findSourceDescription();
            discounts[i] = discounts[i].concat(" - " + discountSystems.discountSystems.get(i - 1).getSourceDescription());

            discountsID[i] = String.valueOf(discountSystems.discountSystems.get(i - 1).getSourceID());

            /**
             * Pokud existuji  slevy dotazem a je definovana slevy dotazem v OrderDet, pak je nastavim
             */
            if (orderDet.getID() != 0 && !orderDet.getQuestionDiscountSourceID().equals("") && orderDet.getQuestionDiscountSourceID().compareTo(discountSystems.discountSystems.get(i - 1).getSourceID()) == 0) {
                position = i;
            }
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, discounts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        //Nastavuji selektovanou polozku ve spinneru
        spinner.setSelection(position);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //Zminku udelam jen pri realnem kliku, nikoliv pri autoklik v countSpinner metode
                if (spinnerQuestionDiscountSelected) {
                    // discountsID[0] is never filled, so the "no discount" entry arrives here as
                    // null and resets the order line source to "0".
                    if (discountsID[i] != null) {
                        //Vypocitam novou cenu slevou dotazem
                        countItem(discountsID[i]);
                        //Nastavim v objektu slevu dotazem, ktera je nastavena
                        orderDet.setQuestionDiscountSourceID(discountsID[i]);

                    } else {
                        countItem("");
                        orderDet.setQuestionDiscountSourceID("0");
                    }

                    // Shows the price recalculated by countItem. The price watcher then updates
                    // the percent and the order line price.
                    et_price.setText(String.valueOf(item.recountUnitPriceShow(item.getPrice())));

                    updateKeyboardFragments();

                    SystemFunctions.printCommentSys("KeyboardActivity > onItemSelected(): Vybrana sleva dotazem: " + discountsID[i] + ": " + item.getItemID() + " - " + item.getName(), 1);
                } else {
                    // Setting the adapter and the selection in countSpinner produces one
                    // onItemSelected call before any user choice. That first call only sets the
                    // flag, so a stored question discount is not recalculated on opening.
                    spinnerQuestionDiscountSelected = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Zmeni barvu textu procent a zobrazi upozorneni na cenu pod referencni nakupni cenou
     */
    public void changeBackgroundColor() {
        SystemFunctions.printComment("ETPercent: " + et_percent.getText().toString());
        // An empty percent leaves both the warning label and the percent colour as they were.
        if (et_percent.getText().toString().equals("")) {
            return;
        }

        //Test, zda je cena pod referencni nakupni cenou
        if (Float.parseFloat(et_price.getText().toString().replace(",", ".")) < item.price.sell.getReferenceBuyPrice()) {
            tv_belowBuyPrice.setVisibility(View.VISIBLE);
        } else {
            tv_belowBuyPrice.setVisibility(View.GONE);
        }

        //Pokud slevnuju vic, nez je povoleno nebo slevnuju pod nakupni cenu, pak vykriknout cervenou barvou
        if (SystemConfig.activeOlympHHT.isUseMaxCustomPriceRefBuyPrice() ? Float.parseFloat(et_price.getText().toString().replace(",", ".")) < item.price.sell.getReferenceBuyPrice() : Float.parseFloat(et_percent.getText().toString().replace(",", ".")) > articleGroup.getDiscount()) {
            et_percent.setTextColor(getResources().getColor(R.color.colorNegative));
            return;
        }

        et_percent.setTextColor(getResources().getColor(R.color.colorPrimaryTextLight));

    }

    /**
     * Urcuje, zda je umozneno zadat rucni slevu - pri modu nabidka je to vzdy povoleno
     * pri jinem modu se musi kontrolovat jestli je rucni cena povolena ve skupine zbozi
     * jestli je povoleno v HHT nepouzivat rucni cenu pri jiz zadane systemove sleve
     * jestli je povoleny v HHT listing a pokud je povolen, pak jestli v nem nema hodnotu 0
     */
    public boolean checkCustomPriceAllow() {

        // Offer orders always allow a custom price, without loading the HHT.
        if (SystemFunctions.isOrderTypeOffer()) {
            SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): checkCustomPriceAllow nabidka");
            return true;
        } else {
            SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): checkCustomPriceAllow " + SystemConfig.orderType);
            SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): Nastavuji hht podle activeOlympHHT " + SystemConfig.activeOlympHHT.getHhtID());
            HHT hht = new HHT();
            // The HHT record is loaded again on every call, and isCustomPrice calls this method
            // too.
            hht.loadPerHhtID(SystemConfig.activeOlympHHT.getHhtID());
            SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): Nastavil jsm HHT" + hht.getHhtID());
            //Test, zda je pro HHT povolena rucni cena
            if (hht.getCustomPriceAllow()) {
                SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): Rucni editace ceny je povolena pro moje HHT");
                //Test, zda dana skupina zbozi muze mit vubec slevu
                if (articleGroup.getDiscount() > 0) {
                    SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): Sleva pro skupinu zbozi zbozi je vetsi nez nula je rovna " + articleGroup.getDiscount());
                    //Test, zda existuji systemove slevy
                    if (existSystemDiscount()) {
                        SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): Systemove slevy existuji.");

                        // With system discounts present and this HHT flag on, a custom price
                        // remains only when all system discounts are negative and the HHT allows
                        // that case. Every allowing branch ends in the listing rule.
                        if (SystemConfig.activeOlympHHT.isCustomPriceSystemDiscountDisable()) {
                            SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): Plati posminka1");
                            //Test, zda existuji pouze zaporne systemove slevy
                            if (existsOnlyNegativeDiscount()) {
                                SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): Existuji pouze zaporne systemove slevy.");
                                //Podle HHT, zda je povolena rucni cena pri pouze zapornych slevach
                                if (SystemConfig.activeOlympHHT.isCustomPriceOnlyMinusDiscountAllow()) {
                                    SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): Plati podminka2, vracim " + existListingTree());
                                    return existListingTree();
                                } else {
                                    SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): Neplati podminka2, vracim false");
                                    return false;
                                }

                            } else {
                                SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): Existuji i jine, nez zaporne slevy, vracim false");
                                return false;
                            }
                        } else {
                            SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): Podminka1 neplati, vracim " + existListingTree());
                            return existListingTree();
                        }
                    } else {
                        SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): Neexistuji systemove slevy, vracim " + existListingTree());
                        return existListingTree();
                    }
                } else {
                    SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): Sleva je nulova, nema smysl povolovat rucni editaci, vracim false");
                    return false;
                }
            } else {
                SystemFunctions.printComment("KeyboardActivity > checkCustomPriceAllow(): Editace rucni ceny je zakazana pro hht c. " + hht.getHhtID());
                return false;
            }
        }
    }

    /**
     * Vraci true, pokud listing neexistuje nebo neni v HHT zakazana rucni cena pro listing.
     * Jinak vraci true jen tehdy, kdyz HHT povoluje nulovou listingovou cenu a ta je rovna 0.
     */
    public boolean existListingTree() {
        //Pokud listing je ID je 0, pak vratit true nebo pokud listing existuje a je povolen, pak je true
        if (item.price.listing.getID() == 0 || (!SystemConfig.activeOlympHHT.isCustomPriceListingDisable())) {
            return true;
        } else { //Listing existuje
            //Pokud je HHT povoleno vzit cenu, i kdyz listingova cena je nulova a cena je nulova, pak vratim true
            if (SystemConfig.activeOlympHHT.isCustomPriceListingNullAllow() && item.price.listing.getPrice() == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Zjistuje, zda existuje nejaka slevova hodnota u systemovych slev
     */
    public boolean existSystemDiscount() {
        int i;
        // Any nonzero total, positive or negative, counts, and row 4 of the discount table is
        // checked as well.
        for (i = 0; i < item.price.discountTableTotal.length; i++) {
            if (item.price.discountTableTotal[i] != 0) return true;
        }

        for (i = 0; i < item.price.discountTable[4].length; i++) {
            if (item.price.discountTable[4][i] != 0) return true;
        }

        return false;
    }

    /**
     * Zjistuje, zda existuji pouze systemove slevy zaporne a ne slevy kladne
     */
    public boolean existsOnlyNegativeDiscount() {
        int i;
        for (i = 0; i < item.price.discountTableTotal.length; i++) {
            // A single positive total rules out the negative-only case.
            if (item.price.discountTableTotal[i] > 0) return false;
        }

        //V discountTable[4][..] naleznu zaporne slevy
        for (i = 0; i < item.price.discountTable[4].length; i++) {
            // At least one nonzero entry in row 4 is needed. With all zeros the result is false.
            if (item.price.discountTable[4][i] != 0) return true;
        }

        return false;
    }

    /**
     * Vraci soucet zapornych slev ze systemoveho modulu slev v absolutni hodnote
     */
    public float countOnlyNegativeDiscount() {
        float percent = 0;
        //V discountTable[4][..] naleznu zaporne slevy
        for (int i = 0; i < item.price.discountTable[4].length; i++) {
            // Row 4 is summed and then made positive, so -2 and -3 give 5.
            percent += item.price.discountTable[4][i];
        }

        return Math.abs(percent);
    }

    /**
     * Pridava listener do percent
     */
    public void addPercentListener() {
        et_percent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only user edits in the percent field recalculate the price. When
                // countPercentFromPrice writes the percent text, the price field holds focus, so
                // this watcher does nothing and the two fields do not keep rewriting each other.
                if (et_percent.hasFocus() && et_percent.getText().length() > 0) {
                    String last = et_percent.getText().toString();
                    last = last.substring(last.length() - 1);
                    // The last character decides whether the text is complete. A trailing decimal
                    // comma or a lone minus sign is left alone.
                    if (last.compareTo(",") != 0) {
                        //Samotne znamenko minus se neprepocitava
                        if (!last.equals("-")) {
                            //Pocitam slevnovanou cenu
                            et_price.setText(String.valueOf(item.recountUnitPriceShow(item.getPrice() - (item.getPrice() * Float.parseFloat(et_percent.getText().toString().replace(",", ".")) / 100))));
                            SystemFunctions.printCommentSys("KeyboardActivity > onCreate(): 9 - Upravena sleva polozky na " + et_percent.getText().toString() + ", prepocitavam cenu na " + item.recountUnitPriceShow(item.getPrice() - (item.getPrice() * Float.parseFloat(et_percent.getText().toString().replace(",", ".")) / 100)) + ": " + item.getItemID() + " - " + item.getName());
                            changeBackgroundColor();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Pridava listener do ceny
     */
    public void addPriceListener() {

        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                SystemFunctions.printComment("Nastala udalost onTextChanged");
                countPercentFromPrice();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Spocita slevu v procentech z ceny
     */
    public void countPercentFromPrice() {
        String last = et_price.getText().toString();
        if (last.isEmpty()) return;
        last = last.substring(last.length() - 1);
        // A trailing decimal comma or a lone minus sign is not yet a complete number, so nothing
        // is recalculated or stored until more is typed.
        if (last.compareTo(",") != 0) {
            //Samotne znamenko minus se neprepocitava
            if (!last.equals("-")) {
                // Discount percent from the entered price against the item price. For example, an
                // item price of 200 and an entered 150 give 100 - 75 = 25. With an item price of 0
                // the float division yields an infinite or NaN value rather than an exception, and
                // that case is handled below.
                String prepocet = String.valueOf(100 - (Float.parseFloat(et_price.getText().toString().replace(",", ".")) / item.getPrice() * 100));

                //Pokud je ET ceny ve fokusu, prepocitam slevu
                if (et_price.hasFocus()) {

                    // String.valueOf gives "0.0" for a float zero, so an unchanged price shows the
                    // percent as a plain "0".
                    if (prepocet.compareTo("0.0") == 0) {
                        et_percent.setText("0");
                    } else {
                        if (item.getPrice() != 0) {
                            DecimalFormat df = new DecimalFormat("#.##########");
                            et_percent.setText(SystemFunctions.getFormat("CLEAR", 100 - (Float.parseFloat(et_price.getText().toString().replace(",", ".")) / item.getPrice() * 100), 3));
                            SystemFunctions.printComment("KeyboardActivity > countPercentFromPrice(): nastavena sleva " + et_percent.getText().toString());
                        } else {
                            et_percent.setText(String.valueOf(0));
                        }
                    }
                }

                SystemFunctions.printComment("Uladam cenu pred " + getItemPrice() + " a po " + item.recountUnitPriceSave(getItemPrice()));
                //Nastavuju cenu, protoze ET s cenou muze byt take iniciator
                orderDet.setItemPrice(item.recountUnitPriceSave(getItemPrice()));
                changeBackgroundColor();
            }
        }
    }

    /**
     * Updatuje view ve fragmentech
     */
    public void updateKeyboardFragments() {
        // Expects at least two fragments in the manager; get(1) throws IndexOutOfBoundsException
        // otherwise.
        SystemFunctions.printComment("=== VYPIS tag FRAGMENT with POSITION 1 >>" + ((Fragment) getSupportFragmentManager().getFragments().get(1)).getTag());
        SystemFunctions.printComment("=== VYPIS Class name FRAGMENT with POSITION 1 >>" + ((Fragment) getSupportFragmentManager().getFragments().get(1)).getClass().getName());

        for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
            Fragment fragment = (Fragment) getSupportFragmentManager().getFragments().get(i);

            SystemFunctions.printComment(((Fragment) getSupportFragmentManager().getFragments().get(i)).getClass().getName() + ": " + ((Fragment) getSupportFragmentManager().getFragments().get(i)).getUserVisibleHint());
            // Fragments are matched by fully qualified class name, so moving or renaming these
            // classes means changing these strings too. Other fragments are skipped.
            switch (((Fragment) getSupportFragmentManager().getFragments().get(i)).getClass().getName()) {
                case "cz.xb1.perseus.fragments.KeyboardPriceFragment":
                    ((KeyboardPriceFragment) getSupportFragmentManager().findFragmentByTag(fragment.getTag())).updatePriceFragment();
                    break;
                case "cz.xb1.perseus.fragments.KeyboardDiscountsFragment":
                    ((KeyboardDiscountsFragment) getSupportFragmentManager().findFragmentByTag(fragment.getTag())).updateDiscountsTable();
                    break;
            }
        }
    }

    /**
     * Povoli focus na ET poctu, procent a ceny a preda focus poctu, nebo focus na vsech ET zrusi.
     *
     * @param num
     */
    public void updateETFocus(boolean num) {

        // true makes all three fields focusable and moves focus to the quantity. false removes
        // focus from all of them, after which the focus-routed methods such as setItemCount do
        // nothing.
        if (num) { //Do et_counts
            et_count.setFocusable(true);
            et_count.setFocusableInTouchMode(true);

            et_percent.setFocusable(true);
            et_percent.setFocusableInTouchMode(true);

            et_price.setFocusable(true);
            et_price.setFocusableInTouchMode(true);

            et_count.requestFocus();
            SystemFunctions.printComment("KeyboardActivity > updateETFocus(): focus na poctu");

        } else {
            SystemFunctions.printComment("Mam focus, menim ho na clear");
            et_count.setFocusable(false);

            et_price.setFocusable(false);

            et_percent.setFocusable(false);

            et_count.clearFocus();
            et_percent.clearFocus();
            et_price.clearFocus();
        }
    }

    /**
     * Zobrazi informacni dialog s jednim tlacitkem OK
     *
     * @param titleId
     * @param context
     * @param intent
     * @param rewriteDb
     */
    public void showDialogNeutral(int titleId, final Context context, final Intent intent, final boolean rewriteDb) {
        // The OK button only closes the dialog.
        SystemFunctions.getInstance().showDialog(context, SystemFunctions.DIALOG_INFO, getResources().getString(titleId),
                true, "",
                getResources().getString(R.string.ok), "", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //Zrusim
                        dialogInterface.cancel();
                    }
                }, null);
    }

    public int getFloatingPointCount(){
        return floatingPointCount;
    }
}
