/*
 * Lets the user choose, for seven different list displays (customers, sell places, orders, offers,
 * order histories, stock cards and order details), which stored layout template each one uses.
 * Each section loads the templates that match one layout resource name and fills a spinner with
 * their names. It preselects either the name already held in SystemConfig.globalSettings or, if
 * that is empty, the last template of type PROGRAM, which it also saves at once. A touch listener
 * on each spinner sets a per-spinner flag, so its selection callback writes and saves a new choice
 * only after the user has touched that spinner. Pressing back reopens UserSettingsActivity and
 * closes this screen.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.HeaderLayoutTemplates;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Arrays;

public class UserSettingsTemplatesActivity extends MotherActivityAppCompat {

    /**
     * One flag per spinner, set by its touch listener and cleared by its selection callback.
     * Android also fires onItemSelected when the adapter and the initial selection are applied in
     * onCreate. The flag lets those callbacks pass without rewriting or saving the stored
     * template.
     */
    boolean spinnerTemplatesCustomersClicked = false;
    boolean spinnerTemplatesSellPlacesClicked = false;
    boolean spinnerTemplatesOrdersClicked = false;
    boolean spinnerTemplatesOffersClicked = false;
    boolean spinnerTemplatesOrdHistClicked = false;
    boolean spinnerTemplatesStocksClicked = false;
    boolean spinnerTemplatesOrderDetsClicked = false;
    /**
     * Small floating help button, bound in onCreate and handed to SystemFunctions.addFabMiniHelp
     * together with this class's simple name.
     */
    FloatingActionButton miniHelp;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds this activity while the base class
        // sets up.
        context = this;
        SystemFunctions.printCommentSys(this.getClass().getSimpleName()+" > onCreate(): Spustena aktivita.",1);

        // The base class runs after the log call and before the layout is inflated. Every
        // findViewById below depends on setContentView having run first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings_templates);
        setTitle(R.string.act_userSet_templates_sablony);

        SystemFunctions.getInstance().setColorNavigation(this);
        miniHelp = findViewById(R.id.fab_userSettingsTemplates);
        // The help content is keyed by the activity's simple class name. Renaming the class
        // changes which help is shown.
        SystemFunctions.addFabMiniHelp(miniHelp, getClass().getSimpleName());

        Spinner spTemplateCustomers = findViewById(R.id.sp_userSet_templatesCustomers);
        // The spinner is enabled when the matching flag in defaultUserSettings is false. When the
        // flag is true, the user sees the current template but cannot change it here.
        spTemplateCustomers.setEnabled(!SystemConfig.defaultUserSettings.getTemplateCustomerF());
        HeaderLayoutTemplates templateCustomers = new HeaderLayoutTemplates();
        // Fills templateCustomers.headerLayoutTemplates with only the templates whose
        // layoutResourceName is customer_adapter_2. Each of the other six sections follows the
        // same pattern with its own resource name.
        templateCustomers.getHeaderLayoutTemplates("", "layoutResourceName = 'customer_adapter_2'", null, null, null, null, null);
        // The array has the same length and order as the loaded list, so a spinner position, an
        // array index and a list index all refer to the same template. The selection callback
        // depends on this when it reads spinnerTemplatesCustomers[position].
        String[] spinnerTemplatesCustomers = new String[templateCustomers.headerLayoutTemplates.size()];
        int defaultTemplateCustomers = 0;
        for (int i = 0; i < templateCustomers.headerLayoutTemplates.size(); i++) {
            spinnerTemplatesCustomers[i] = templateCustomers.headerLayoutTemplates.get(i).getTemplateName();
            // The loop does not stop at the first match, so the last PROGRAM template wins. For
            // types USER, PROGRAM, USER, PROGRAM the default becomes index 3. If no template is
            // PROGRAM, the default stays at index 0.
            if (templateCustomers.headerLayoutTemplates.get(i).getTemplateType().equals("PROGRAM")) {
                defaultTemplateCustomers = i;
            }
        }
        ArrayAdapter<String> adapterTemplateCustomers = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerTemplatesCustomers);
        adapterTemplateCustomers.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTemplateCustomers.setAdapter(adapterTemplateCustomers);
        // An empty stored name means no customer template has been chosen yet. The PROGRAM default
        // is then selected and written back to the database right away, so later reads of the
        // setting find a real name.
        if (SystemConfig.globalSettings.getTemplateCustomer().equals("")) {
            spTemplateCustomers.setSelection(defaultTemplateCustomers);
            SystemConfig.globalSettings.setTemplateCustomer(spinnerTemplatesCustomers[defaultTemplateCustomers]);
            SystemConfig.globalSettings.saveToDb();
        } else {
            // Templates are stored by name, not by position. The stored name is looked up in the
            // freshly loaded array, so the selection still follows the right template if the list
            // order changes between runs.
            spTemplateCustomers.setSelection(Arrays.asList(spinnerTemplatesCustomers).indexOf(String.valueOf(SystemConfig.globalSettings.getTemplateCustomer())));
        }
        // Returning false leaves the touch unconsumed, so the spinner still opens its dropdown
        // normally. The listener only records that the user interacted with it.
        spTemplateCustomers.setOnTouchListener((view, motionEvent) -> {
            spinnerTemplatesCustomersClicked = true;
            return false;
        });
        spTemplateCustomers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Only a selection that follows a touch is treated as a user choice.
                if(spinnerTemplatesCustomersClicked){
                    // The flag is cleared first, so any later callback without a new touch is
                    // ignored again.
                    spinnerTemplatesCustomersClicked = false;
                    SystemConfig.globalSettings.setTemplateCustomer(spinnerTemplatesCustomers[position]);
                    SystemFunctions.printComment("Nastavuju sablonu: " + spinnerTemplatesCustomers[position]);
                    SystemFunctions.printCommentSys("UserSettingsActivity > spTemplateCustomers.onItemSelected(): Sablona zakazniku - nove nastavena sablona : "+spinnerTemplatesCustomers[position],1);
                    // Changes are saved immediately on each selection. The screen has no separate
                    // save step, so leaving it by back keeps whatever was last chosen.
                    SystemConfig.globalSettings.saveToDb();
                    // Only the customer and order-history sections also raise a change flag in
                    // SystemConfig. The other five sections only store and save the new name.
                    SystemConfig.userSettingsFontChangedCustomers = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        
        Spinner spTemplateSellPlaces = findViewById(R.id.sp_userSet_templatesSellPlaces);
        // Locked or editable according to the sell-place flag in defaultUserSettings, using the
        // same negation as the customer spinner.
        spTemplateSellPlaces.setEnabled(!SystemConfig.defaultUserSettings.getTemplateSellPlaceF());
        HeaderLayoutTemplates templateSellPlaces = new HeaderLayoutTemplates();
        // Loads templates registered for sell_place_adapter_2. From here on, the section mirrors
        // the customer one step for step.
        templateSellPlaces.getHeaderLayoutTemplates("", "layoutResourceName = 'sell_place_adapter_2'", null, null, null, null, null);
        String[] spinnerTemplatesSellPlaces = new String[templateSellPlaces.headerLayoutTemplates.size()];
        int defaultTemplateSellPlaces = 0;
        for (int i = 0; i < templateSellPlaces.headerLayoutTemplates.size(); i++) {
            spinnerTemplatesSellPlaces[i] = templateSellPlaces.headerLayoutTemplates.get(i).getTemplateName();
            // As before, the last PROGRAM entry becomes the fallback, and index 0 is used when
            // there is none.
            if (templateSellPlaces.headerLayoutTemplates.get(i).getTemplateType().equals("PROGRAM")) {
                defaultTemplateSellPlaces = i;
            }
        }
        ArrayAdapter<String> adapterTemplateSellPlaces = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerTemplatesSellPlaces);
        adapterTemplateSellPlaces.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTemplateSellPlaces.setAdapter(adapterTemplateSellPlaces);
        // Seeds and saves the sell-place template only when none is stored yet. Otherwise the
        // stored name is located by indexOf.
        if (SystemConfig.globalSettings.getTemplateSellPlace().equals("")) {
            spTemplateSellPlaces.setSelection(defaultTemplateSellPlaces);
            SystemConfig.globalSettings.setTemplateSellPlace(spinnerTemplatesSellPlaces[defaultTemplateSellPlaces]);
            SystemConfig.globalSettings.saveToDb();
        } else {
            spTemplateSellPlaces.setSelection(Arrays.asList(spinnerTemplatesSellPlaces).indexOf(String.valueOf(SystemConfig.globalSettings.getTemplateSellPlace())));
        }
        // Marks the sell-place spinner as touched so that its next selection is saved.
        spTemplateSellPlaces.setOnTouchListener((view, motionEvent) -> {
            spinnerTemplatesSellPlacesClicked = true;
            return false;
        });
        spTemplateSellPlaces.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Selections from the initial setup arrive with the flag still false and are
                // skipped.
                if(spinnerTemplatesSellPlacesClicked){
                    spinnerTemplatesSellPlacesClicked = false;
                    SystemConfig.globalSettings.setTemplateSellPlace(spinnerTemplatesSellPlaces[position]);
                    SystemFunctions.printComment("Nastavuju sablonu: " + spinnerTemplatesSellPlaces[position]);
                    SystemFunctions.printCommentSys("UserSettingsActivity > spTemplateSellPlaces.onItemSelected(): Sablona PMI - nove nastavena sablona : "+spinnerTemplatesSellPlaces[position],1);
                    // Saves the whole global settings object, so any other pending changes held in
                    // globalSettings are written along with this one.
                    SystemConfig.globalSettings.saveToDb();
                }
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            
            }
        });
        
        Spinner spTemplateOrders = findViewById(R.id.sp_userSet_templatesOrders);
        // Locked or editable according to the order-template flag in defaultUserSettings.
        spTemplateOrders.setEnabled(!SystemConfig.defaultUserSettings.getTemplateOrderF());
        HeaderLayoutTemplates templateOrders = new HeaderLayoutTemplates();
        // Loads templates registered for item_adapter_2, which the log message in this section's
        // callback describes as product templates.
        templateOrders.getHeaderLayoutTemplates("", "layoutResourceName = 'item_adapter_2'", null, null, null, null, null);
        String[] spinnerTemplatesOrders= new String[templateOrders.headerLayoutTemplates.size()];
        int defaultTemplateOrders = 0;
        for (int i = 0; i < templateOrders.headerLayoutTemplates.size(); i++) {
            spinnerTemplatesOrders[i] = templateOrders.headerLayoutTemplates.get(i).getTemplateName();
            // The last PROGRAM template in the loaded order becomes the fallback for orders.
            if (templateOrders.headerLayoutTemplates.get(i).getTemplateType().equals("PROGRAM")) {
                defaultTemplateOrders = i;
            }
        }
        ArrayAdapter<String> adapterTemplateOrders = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerTemplatesOrders);
        adapterTemplateOrders.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTemplateOrders.setAdapter(adapterTemplateOrders);
        // Applies the stored order template or, when it is empty, seeds the default and saves it
        // immediately.
        if (SystemConfig.globalSettings.getTemplateOrder().equals("")) {
            spTemplateOrders.setSelection(defaultTemplateOrders);
            SystemConfig.globalSettings.setTemplateOrder(spinnerTemplatesOrders[defaultTemplateOrders]);
            SystemConfig.globalSettings.saveToDb();
        } else {
            spTemplateOrders.setSelection(Arrays.asList(spinnerTemplatesOrders).indexOf(String.valueOf(SystemConfig.globalSettings.getTemplateOrder())));
        }
        // Records a touch so that the order spinner's next selection counts as a user choice.
        spTemplateOrders.setOnTouchListener((view, motionEvent) -> {
            spinnerTemplatesOrdersClicked = true;
            return false;
        });
        spTemplateOrders.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Persists only after a touch, which keeps the setup-time callback from
                // overwriting the stored value.
                if(spinnerTemplatesOrdersClicked){
                    spinnerTemplatesOrdersClicked = false;
                    SystemConfig.globalSettings.setTemplateOrder(spinnerTemplatesOrders[position]);
                    SystemFunctions.printComment("Nastavuju sablonu: " + spinnerTemplatesOrders[position]);
                    SystemFunctions.printCommentSys("UserSettingsActivity > spTemplateOrders.onItemSelected(): Sablona Produktu - nove nastavena sablona : "+spinnerTemplatesOrders[position],1);
                    SystemConfig.globalSettings.saveToDb();
                }
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            
            }
        });
        
        /** Nastaveni sablony zobrazeni Nabidky **/
        Spinner spTemplateOffers = findViewById(R.id.sp_userSet_templatesOffers);
        // Locked or editable according to the offer flag in defaultUserSettings.
        spTemplateOffers.setEnabled(!SystemConfig.defaultUserSettings.getTemplateOfferF());
        HeaderLayoutTemplates templateOffers = new HeaderLayoutTemplates();
        // The offer section filters on item_offer_adapter, which has no _2 suffix, unlike the
        // first four sections.
        templateOffers.getHeaderLayoutTemplates("", "layoutResourceName = 'item_offer_adapter'", null, null, null, null, null);
        String[] spinnerTemplatesOffers = new String[templateOffers.headerLayoutTemplates.size()];
        int defaultTemplateOffers = 0;
        for (int i = 0; i < templateOffers.headerLayoutTemplates.size(); i++) {
            spinnerTemplatesOffers[i] = templateOffers.headerLayoutTemplates.get(i).getTemplateName();
            // The fallback offer template is again the last PROGRAM entry, or index 0 if there is
            // none.
            if (templateOffers.headerLayoutTemplates.get(i).getTemplateType().equals("PROGRAM")) {
                defaultTemplateOffers = i;
            }
        }
        ArrayAdapter<String> adapterTemplateOffers = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerTemplatesOffers);
        adapterTemplateOffers.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTemplateOffers.setAdapter(adapterTemplateOffers);
        // An empty stored offer template is replaced by the default name and saved before the
        // screen is shown.
        if (SystemConfig.globalSettings.getTemplateOffer().equals("")) {
            spTemplateOffers.setSelection(defaultTemplateOffers);
            SystemConfig.globalSettings.setTemplateOffer(spinnerTemplatesOffers[defaultTemplateOffers]);
            SystemConfig.globalSettings.saveToDb();
        } else {
            spTemplateOffers.setSelection(Arrays.asList(spinnerTemplatesOffers).indexOf(String.valueOf(SystemConfig.globalSettings.getTemplateOffer())));
        }
        // Sets the offer flag so that the next selection writes through.
        spTemplateOffers.setOnTouchListener((view, motionEvent) -> {
            spinnerTemplatesOffersClicked = true;
            return false;
        });
        spTemplateOffers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Ignores the initial selection callback and handles only a touched change.
                if(spinnerTemplatesOffersClicked){
                    spinnerTemplatesOffersClicked = false;
                    SystemConfig.globalSettings.setTemplateOffer(spinnerTemplatesOffers[position]);
                    SystemFunctions.printComment("Nastavuju sablonu: " + spinnerTemplatesOffers[position]);
                    SystemFunctions.printCommentSys("UserSettingsActivity > spTemplateOffers.onItemSelected(): Sablona Produktu na Nabidce - nove nastavena sablona : "+spinnerTemplatesOffers[position],1);
                    SystemConfig.globalSettings.saveToDb();
                }
            }
        
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
    
            }
        });

        /** Nastaveni sablony zobrazeni Prehledu dokladu **/
        Spinner spTemplateOrderHistorys = findViewById(R.id.sp_userSet_templatesOrderHistorys);
        // Locked or editable according to the order-history flag in defaultUserSettings.
        spTemplateOrderHistorys.setEnabled(!SystemConfig.defaultUserSettings.getTemplateOrderHistoryF());
        HeaderLayoutTemplates templateOrderHistorys = new HeaderLayoutTemplates();
        // Loads templates registered for order_history_adapter_2.
        templateOrderHistorys.getHeaderLayoutTemplates("", "layoutResourceName = 'order_history_adapter_2'", null, null, null, null, null);
        String[] spinnerTemplatesOrdHist= new String[templateOrderHistorys.headerLayoutTemplates.size()];
        int defaultTemplateOrderHistorys = 0;
        for (int i = 0; i < templateOrderHistorys.headerLayoutTemplates.size(); i++) {
            spinnerTemplatesOrdHist[i] = templateOrderHistorys.headerLayoutTemplates.get(i).getTemplateName();
            // The last PROGRAM template in the order-history list becomes the fallback.
            if (templateOrderHistorys.headerLayoutTemplates.get(i).getTemplateType().equals("PROGRAM")) {
                defaultTemplateOrderHistorys = i;
            }
        }
        ArrayAdapter<String> adapterTemplateOrderHistorys = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerTemplatesOrdHist);
        adapterTemplateOrderHistorys.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTemplateOrderHistorys.setAdapter(adapterTemplateOrderHistorys);
        // Seeds and saves the order-history template on first use. Otherwise it restores the
        // stored name by lookup.
        if (SystemConfig.globalSettings.getTemplateOrderHistory().equals("")) {
            spTemplateOrderHistorys.setSelection(defaultTemplateOrderHistorys);
            SystemConfig.globalSettings.setTemplateOrderHistory(spinnerTemplatesOrdHist[defaultTemplateOrderHistorys]);
            SystemConfig.globalSettings.saveToDb();
        } else {
            spTemplateOrderHistorys.setSelection(Arrays.asList(spinnerTemplatesOrdHist).indexOf(String.valueOf(SystemConfig.globalSettings.getTemplateOrderHistory())));
        }
        // Marks the order-history spinner as touched.
        spTemplateOrderHistorys.setOnTouchListener((view, motionEvent) -> {
            spinnerTemplatesOrdHistClicked = true;
            return false;
        });
        spTemplateOrderHistorys.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Only a touched change is stored. Setup-time callbacks leave the saved value
                // alone.
                if(spinnerTemplatesOrdHistClicked){
                    spinnerTemplatesOrdHistClicked = false;
                    SystemConfig.globalSettings.setTemplateOrderHistory(spinnerTemplatesOrdHist[position]);
                    SystemFunctions.printComment("Nastavuju sablonu: " + spinnerTemplatesOrdHist[position]);
                    SystemFunctions.printCommentSys("UserSettingsActivity > spTemplateOrdHist.onItemSelected(): Sablona Prehledu dokladu - nove nastavena sablona : "+spinnerTemplatesOrdHist[position],1);
                    SystemConfig.globalSettings.saveToDb();
                    // Like the customer section, this one also sets a change flag in SystemConfig
                    // after saving.
                    SystemConfig.userSettingsFontChangedOrdHist = true;
                }
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            
            }
        });


        /** Nastaveni sablony zobrazeni Skladove karty **/
        Spinner spTemplateStocks = findViewById(R.id.sp_userSet_templatesStocks);
        // Locked or editable according to the stock flag in defaultUserSettings.
        spTemplateStocks.setEnabled(!SystemConfig.defaultUserSettings.getTemplateStockF());
        HeaderLayoutTemplates templateStocks = new HeaderLayoutTemplates();
        // Loads templates registered for stock_adapter.
        templateStocks.getHeaderLayoutTemplates("", "layoutResourceName = 'stock_adapter'", null, null, null, null, null);
        String[] spinnerTemplatesStocks = new String[templateStocks.headerLayoutTemplates.size()];
        int defaultTemplateStocks = 0;
        for (int i = 0; i < templateStocks.headerLayoutTemplates.size(); i++) {
            spinnerTemplatesStocks[i] = templateStocks.headerLayoutTemplates.get(i).getTemplateName();
            // The last PROGRAM template in the stock list becomes the fallback.
            if (templateStocks.headerLayoutTemplates.get(i).getTemplateType().equals("PROGRAM")) {
                defaultTemplateStocks = i;
            }
        }
        ArrayAdapter<String> adapterTemplateStocks = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerTemplatesStocks);
        adapterTemplateStocks.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTemplateStocks.setAdapter(adapterTemplateStocks);
        // Seeds and saves the stock template when the stored name is empty.
        if (SystemConfig.globalSettings.getTemplateStock().equals("")) {
            spTemplateStocks.setSelection(defaultTemplateStocks);
            SystemConfig.globalSettings.setTemplateStock(spinnerTemplatesStocks[defaultTemplateStocks]);
            SystemConfig.globalSettings.saveToDb();
        } else {
            spTemplateStocks.setSelection(Arrays.asList(spinnerTemplatesStocks).indexOf(String.valueOf(SystemConfig.globalSettings.getTemplateStock())));
        }
        // Records a touch on the stock spinner.
        spTemplateStocks.setOnTouchListener((view, motionEvent) -> {
            spinnerTemplatesStocksClicked = true;
            return false;
        });
        spTemplateStocks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The stock choice is written and saved only after a touch.
                if(spinnerTemplatesStocksClicked){
                    spinnerTemplatesStocksClicked = false;
                    SystemConfig.globalSettings.setTemplateStock(spinnerTemplatesStocks[position]);
                    SystemFunctions.printComment("Nastavuju sablonu: " + spinnerTemplatesStocks[position]);
                    SystemFunctions.printCommentSys("UserSettingsActivity > spTemplateStocks.onItemSelected(): Sablona Skladove karty - nove nastavena sablona : "+spinnerTemplatesStocks[position],1);
                    SystemConfig.globalSettings.saveToDb();
                }
            }
        
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
    
            }
        });

        /** Nastaveni sablony zobrazeni Polozky objednavky **/
        Spinner spTemplateOrderDets = findViewById(R.id.sp_userSet_templatesOrderDets);
        // Locked or editable according to the order-detail flag in defaultUserSettings.
        spTemplateOrderDets.setEnabled(!SystemConfig.defaultUserSettings.getTemplateOrderDetF());
        HeaderLayoutTemplates templateOrderDets = new HeaderLayoutTemplates();
        // Loads templates registered for order_det_adapter, the last of the seven sections.
        templateOrderDets.getHeaderLayoutTemplates("", "layoutResourceName = 'order_det_adapter'", null, null, null, null, null);
        String[] spinnerTemplatesOrderDets = new String[templateOrderDets.headerLayoutTemplates.size()];
        int defaultTemplateOrderDets = 0;
        for (int i = 0; i < templateOrderDets.headerLayoutTemplates.size(); i++) {
            spinnerTemplatesOrderDets[i] = templateOrderDets.headerLayoutTemplates.get(i).getTemplateName();
            // The last PROGRAM template in the order-detail list becomes the fallback.
            if (templateOrderDets.headerLayoutTemplates.get(i).getTemplateType().equals("PROGRAM")) {
                defaultTemplateOrderDets = i;
            }
        }
        ArrayAdapter<String> adapterTemplateOrderDets = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerTemplatesOrderDets);
        adapterTemplateOrderDets.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTemplateOrderDets.setAdapter(adapterTemplateOrderDets);
        // Seeds and saves the order-detail template when none is stored yet.
        if (SystemConfig.globalSettings.getTemplateOrderDet().equals("")) {
            spTemplateOrderDets.setSelection(defaultTemplateOrderDets);
            SystemConfig.globalSettings.setTemplateOrderDet(spinnerTemplatesOrderDets[defaultTemplateOrderDets]);
            SystemConfig.globalSettings.saveToDb();
        } else {
            spTemplateOrderDets.setSelection(Arrays.asList(spinnerTemplatesOrderDets).indexOf(String.valueOf(SystemConfig.globalSettings.getTemplateOrderDet())));
        }
        // Records a touch on the order-detail spinner.
        spTemplateOrderDets.setOnTouchListener((view, motionEvent) -> {
            spinnerTemplatesOrderDetsClicked = true;
            return false;
        });
        spTemplateOrderDets.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The order-detail choice is written and saved only after a touch.
                if(spinnerTemplatesOrderDetsClicked){
                    spinnerTemplatesOrderDetsClicked = false;
                    SystemConfig.globalSettings.setTemplateOrderDet(spinnerTemplatesOrderDets[position]);
                    SystemFunctions.printComment("Nastavuju sablonu: " + spinnerTemplatesOrderDets[position]);
                    SystemFunctions.printCommentSys("UserSettingsActivity > spTemplateOrderDets.onItemSelected(): Sablona Polozky objednavky - nove nastavena sablona : "+spinnerTemplatesOrderDets[position],1);
                    SystemConfig.globalSettings.saveToDb();
                }
            }
        
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
    
            }
        });
    }

    /**
     * Back does not call the base implementation. It explicitly starts UserSettingsActivity and
     * then finishes this activity, so back always lands on the main settings screen and this
     * screen does not stay on the back stack. No save is needed here, because each selection was
     * already written to the database when it was made.
     */
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName()+" > onBackPressed()",1);
        startActivity(new Intent(this, UserSettingsActivity.class));
        finish();
    }
}
