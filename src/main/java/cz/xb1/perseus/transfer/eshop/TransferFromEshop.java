/*
 * Sends one queued record or data request to the e-shop server and turns the answer into buffer
 * status, local database imports and broadcasts. prepareJSON or prepareMap first loads a structure
 * record by reflection. It passes the record's values through a transfer class and builds either a
 * HEADER/CONTENT JSON body or a flat parameter map. communicate then checks connectivity, adds the
 * login fields and posts the request through the shared JsonCommunication Volley queue. The answer
 * reaches fetchResponse, or the error listener on failure. These store the outcome in the
 * OnlineTransferBuffer row and write progress counters into the shared SystemConfig maps. They
 * broadcast an intent whose action is the handler constant, then '#', then the buffer ID. Returned
 * DATA rows are imported on a background thread by runVlakno, which sends its own broadcast when
 * it is done.
 */
package cz.xb1.perseus.transfer.eshop;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.direct.JsonCommunication;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the context, the server URL and the support texts. All per-request data lives in the
 * arguments and listener closures of each communicate call, so consecutive calls do not share
 * request state.
 */
public class TransferFromEshop {
        /**
         * Used for resources, the package name set on broadcast intents and the request queue. The
         * broadcasts themselves are sent through the SystemFunctions context.
         */
        private Context ctx;
        private Intent mIntent;

        // zakladni akce pro webovsku aplikaci
        public static final String ACTION_GET_SEZNAM_HHT = "GET_SEZNAM_HHT";
        /**
         * Each value is the literal action code and does not always match the constant name. For
         * example, ACTION_LIST_POLDEN holds 'LIST_POLDEN_MOBILE' and ACTION_GET_MANAZERSKY_DENIK
         * holds just 'MD'. Keep the value when renaming a constant.
         */
        public static final String ACTION_LIST_POLDEN = "LIST_POLDEN_MOBILE";
        public static final String ACTION_GET_ARTIKLY = "GET_ARTIKLY_MOBILE";
        public static final String ACTION_GET_SYSTEMOVE_SLEVY = "GET_SYSTEMOVE_SLEVY";
        public static final String ACTION_GET_AKCNI_CENY = "GET_AKCNI_CENY_ALL";
        public static final String ACTION_GET_EANY_ALT = "GET_ALTERNATIVNI_KODY";
        public static final String ACTION_GET_SKUPINY_ARTIKLU = "GET_SKUPINY_ARTIKLU_HHT";
        public static final String ACTION_GET_VYROBCE_ARTIKLU = "GET_VYROBCE_ARTIKLU";
        public static final String ACTION_GET_POLOZKY_VP = "GET_POLOZKY_OBJEDNAVEK_MOBILE";
        public static final String ACTION_GET_POLOZKY_LISTINGU = "GET_POLOZKY_LISTINGU";
        public static final String ACTION_GET_DRUHY_ALT = "GET_DRUHY_ALT_MOBILE";
        public static final String ACTION_GET_ALT_NAZVY = "GET_ALT_NAZVY_MOBILE";
        public static final String ACTION_GET_OID = "GET_OID_MOBILE";
        public static final String ACTION_GET_DUVODY = "GET_SEZNAM_DUVODU_NEOBSLOUZENI";
        public static final String ACTION_LIST_ORDER = "LIST_ORDER_MOBILE";
        public static final String ACTION_SAVE_LISTING = "SAVE_LISTING_MOBILE";
        public static final String ACTION_GET_HLAVICKY_VP = "GET_HLAVICKY_OBJEDNAVEK_MOBILE";
        public static final String ACTION_GET_SKLADY = "GET_SKLADY_MOBILE";
        public static final String ACTION_SAVE_PRIJEMKA = "SAVE_PRIJEMKA_MOBILE";
        public static final String ACTION_SAVE_POLDEN = "SAVE_POLDEN_MOBILE";
        public static final String ACTION_GET_RIDICE_VP = "GET_RIDICE_VP_MOBILE";
        public static final String ACTION_GET_ALT_SAZBY_DPH = "GET_ALT_SAZBY_DPH";
        public static final String ACTION_SAVE_SKLMISTO = "SAVE_SKLMISTO_MOBILE";
        public static final String ACTION_GET_ZAKAZKY = "GET_ZAKAZKY";
        public static final String ACTION_GET_DEALERI = "GET_DEALERI";
        public static final String ACTION_GET_VENDORY = "GET_SEZNAM_VENDORU";
        public static final String ACTION_SAVE_MD = "SAVE_MD";
        public static final String ACTION_GET_MANAZERSKY_DENIK = "MD";
        public static final String ACTION_GET_KATALOG_STATUSU = "GET_KATALOG_STATUSU";
        public static final String ACTION_GET_KATALOG_TYPU_EL_ADRES = "GET_TYPY_EL_ADRES";
        public static final String ACTION_SAVE_EL_ADRESA = "SAVE_EL_ADRESA";
        public static final String ACTION_GET_KATALOG_CINNOSTI = "GET_KATALOG_CINNOSTI";
        public static final String ACTION_SAVE_HLAVICKU_OBJEDNAVKY = "SAVE_HLAVICKA_OBJEDNAVKY_MOBILE";
        public static final String ACTION_GET_KATALOG_MERNYCH_JEDNOTEK = "GET_KATALOG_MERNYCH_JEDNOTEK";
        public static final String ACTION_SAVE_DEBT_EET = "SAVE_DEBT_EET";

        // nove sjednocene a serivsy
        public static final String ACTION_GET_POHLEDAVKY = "SHOW_DEBTS_MOBILE";
        /**
         * Same kind of action code strings as above. ACTION_GET_KONTAKTY_PARTNERU holds
         * 'FINDKONTAKTY', so search by value rather than by name.
         */
        public static final String ACTION_SAVE_DELIVERY_NOTE = "SAVE_DODACI_LIST";
        public static final String ACTION_SAVE_PAYMENT_TRANSACTION= "SAVE_PLATEBNI_TRANSAKCE";
        public static final String ACTION_SAVE_SARZE_EXPIRACE= "SAVE_SARZE_EXPIRACE";
        public static final String ACTION_GET_SARZE_EXPIRACE = "GET_SARZE_EXPIRACE_MOBILE";
        public static final String ACTION_GET_DODACI_LISTY = "SHOW_DL_MOBILE";
        public static final String ACTION_GET_KONTAKTY_PARTNERU = "FINDKONTAKTY";
        public static final String ACTION_GET_STAV_SKLADEM_MOBILE = "GET_STAV_SKLADEM_MOBILE";
        public static final String ACTION_GET_ADRESAR = "GET_ADRESAR_MOBILE";
        public static final String ACTION_GET_SKLADOVE_KARTY = "GET_SKLADOVE_KARTY_MOBILE";
        public static final String ACTION_GET_SLEVY_MOBILE = "GET_SLEVY_MOBILE";
        public static final String ACTION_GET_PRODEJNI_MISTA = "GET_PRODEJNI_MISTA";
        public static final String ACTION_SAVE_SKLMISTO_ARTIKL = "SAVE_SKLMISTOARTIKL_MOBILE";
        public static final String ACTION_GET_EL_ADRESY = "GET_EL_ADRESY_ALL";
        public static final String ACTION_SAVE_SKL_INVENTURA = "SAVE_INVENTURA_SKL";
        public static final String ACTION_SAVE_VISIT = "SAVE_NAVSTEVA_PARTNERA";
        public static final String ACTION_GET_KATALOG_TYPY_PARTNERA = "GET_TYPY_PARTNERA";
        public static final String ACTION_GET_KATALOG_STREDISEK = "GET_STREDISKA";
        public static final String ACTION_SAVE_PARTNERA = "SAVE_PARTNERA_MOBILE";
        public static final String ACTION_GET_POPISY_ELADRES = "GET_POPISY_ELADRES";
        public static final String ACTION_GET_UCETNI_PRIPADY = "GET_UCETNI_PRIPADY";
        public static final String ACTION_GET_CENY_ARTIKLU = "GET_CENY_ARTIKLU";
        public static final String ACTION_GET_KLICE_CLENENI = "GET_KLICE_CLENENI";
        public static final String ACTION_GET_ZDROJE_POLOZKY = "GET_ZDROJE_POLOZKY";
        public static final String ACTION_GET_DIM = "GET_DIM";
        public static final String ACTION_GET_KATALOG_TYPU_CINNOSTI = "GET_KATALOG_TYPU_CINNOSTI";
        public static final String ACTION_GET_KATALOG_EVDRAD = "GET_EVDRADY_ALL";
        public static final String ACTION_GET_KATALOG_KODY_PROVIZE = "GET_KODY_PROVIZE";
        public static final String ACTION_SAVE_MD_WORK = "SAVE_CINNOST_MD";
        public static final String ACTION_GET_KATALOG_PRACOVNIKU = "GET_KATALOG_PRACOVNIKU";
        public static final String ACTION_SAVE_KONTAKT_PARTNERA = "SAVE_KONTAKT_PARTNERA";
        public static final String ACTION_GET_KATALOG_ZDROJE_PARTNERA = "GET_ZDROJE_PARTNERA";
        public static final String ACTION_SAVE_POLOZKU_OBJEDNAVKY = "SAVE_POLOZKA_MOBILE";


        // konstanty pro JSON komunikaci s ESHOPEM
        public static final String NAME_ACTION = "ACTION";
        /**
         * Keys that prepareParameters writes into the request header or parameter map on every
         * call. HESLO is added only when relogin is true, and it is removed from every logged copy
         * of a request.
         */
        public static final String NAME_USER_NAME = "UZIVATELSKE_JMENO";
        public static final String NAME_PASSWORD = "HESLO";
        /**
         * prepareParameters always writes this as the ACTION value, replacing whatever ACTION the
         * header or map held before.
         */
        public static final String VALUE_LOGIN = "LOGIN_MOBILE";
        public static final String NAME_MOBILE = "MOBILE";
        /**
         * Top-level keys of the JSON body. prepareMapJsonInside fills both. communicate reads
         * HEADER for logging and for the login fields, and also checks CONTENT for the
         * empty-request marker.
         */
        public static final String JSON_HEADER = "HEADER";
        public static final String JSON_CONTENT = "CONTENT";
        /**
         * Read here only for log lines. If a JSON request's header lacks this key, header.get
         * throws JSONException out of communicate before anything is sent.
         */
        public static final String NAME_REDIRECT = "REDIRECT";

        // prace s daty
        public static final String DATE_CHANGE = "DATUM_OPRAVENO";

        public static final String SLEVY_TYP_TYP_PARTNERA = "TYP_PARTNERA";
        public static final String SLEVY_TYP_ARTIKL = "ARTIKL";
        public static final String SLEVY_TYP_PARTNER = "PARTNER";
        public static final String SLEVY_TYP_OUO = "OUO";

        // identitfikator dochazejicich dat z eshopu zda nacitat jen nove na serveru
        public static final String FETCH_NEW_PRODUCTS = "NACITAT_NOVE";

        // statusy response pro broadwast
        final int STATUS_OK = 1;
        /**
         * The status codes 1 to 6 are compared with SYSTEM.status from the server and are used
         * both as the STATUS broadcast extra and as the buffer status. They are final with
         * constant initialisers, which makes them compile-time constants. That is what allows
         * fetchResponse to use them as switch case labels, so removing final breaks that switch.
         */
        final int STATUS_LOGIN_NEEDED = 2;
        final int STATUS_EMPTY = 3;
        final int STATUS_ERROR = 4;
        final int STATUS_WAIT = 5;
        final int STATUS_INFO = 6;



        /**
         * Marker key that prepareMapJsonInside adds, with an empty value, when the record could
         * not be reloaded under its ID. communicate looks for it in the map, the header or
         * CONTENT. If it is found, communicate reports OK locally and never contacts the server.
         */
        final String EMPTY_REQUEST_STRUCTURE_OBJECT = "prazdnyPozadavek1234";

        // adresa serveru eshopu
        private final String serverName;

        /**
         * The support text is the act_login_volejtePodporu string, a blank line, two contact lines
         * and a central-number line. Each contact line is a name directly followed by its phone
         * number. callSupportNoCall is the same text without the leading string.
         */
        String callSupport;
        String callSupportNoCall;

        /**
         * Reads the e-shop URL once, so a later change of the active configuration's URL affects
         * only new instances. The user name and password, by contrast, are read afresh on every
         * prepareParameters call.
         */
        public TransferFromEshop(Context context){
            ctx = context;
            serverName = SystemConfig.activeOlympHHT.getEshopUrlFinal();

            callSupport= ctx.getResources().getString(R.string.act_login_volejtePodporu);
            callSupport=callSupport+"\n\n"+ SystemConfig.telContactName1+SystemConfig.telContactTel1;
            callSupport=callSupport+"\n"+SystemConfig.telContactName2+SystemConfig.telContactTel2;
            callSupport=callSupport + "\n" + ctx.getResources().getString(R.string.act_main_centrala) + SystemConfig.telContactMain;

            callSupportNoCall = "\n\n"+ SystemConfig.telContactName1+SystemConfig.telContactTel1;
            callSupportNoCall=callSupportNoCall+"\n"+SystemConfig.telContactName2+SystemConfig.telContactTel2;
            callSupportNoCall=callSupportNoCall + "\n" + ctx.getResources().getString(R.string.act_main_centrala) + SystemConfig.telContactMain;

        }


    /**
     * nastaveni kontextu aplikace pro broadcast
     * @param context
     */
    public void setCtx(Context context){
        // Replaces the context used by later calls. Listeners of requests already queued read the
        // ctx field when they run, so they see the new context too.
        this.ctx=context;
    }

    /**
     *
     * Server access ONLIE metody
     *
     */

    private void prepareParameters(JSONObject json,boolean login)throws JSONException{


        // Reuses an existing HEADER so that keys the transfer class put there, such as REDIRECT,
        // are kept; a header is created only when none exists. The header is then stored back
        // under HEADER. If it was reused, that put replaces it with the same object.
        JSONObject header;

        if (!json.has(JSON_HEADER)){
            header= new JSONObject();
        }
        else{
            header=json.getJSONObject(JSON_HEADER);
        }

        header.put(NAME_ACTION,VALUE_LOGIN);
        header.put(NAME_USER_NAME, SystemConfig.activeOlympHHT.getEshopUserName());
        // The password is sent only when relogin is true. The retry in fetchResponse resends the
        // same json or map, so this second pass adds HESLO to fields that were already prepared.
        if(login){
            header.put(NAME_PASSWORD, SystemConfig.activeOlympHHT.getEshopUserPassword());
        }
        header.put(NAME_MOBILE,"TRUE");

        json.put(JSON_HEADER, header);



    }



    /**
     * Map counterpart of the JSON variant. The same keys go straight into the form parameters,
     * overwriting any earlier values under those keys.
     */
    private void prepareParameters(HashMap<String, String> parameters,boolean login){

        parameters.put(NAME_ACTION,VALUE_LOGIN);
        parameters.put(NAME_USER_NAME, SystemConfig.activeOlympHHT.getEshopUserName());

        if(login){
            parameters.put(NAME_PASSWORD, SystemConfig.activeOlympHHT.getEshopUserPassword());
        }
        parameters.put(NAME_MOBILE,"TRUE");


    }

    /**
     * metoda pro prepsani zaznamu do JSON objektu
     * @param structureTableID
     * @param structureClass
     * @param transferClass
     * @return
     */
    public JSONObject prepareJSON(int structureTableID, String structureClass, String transferClass, ContentValues pomMapaSTrasferParametry){
        SystemFunctions.printComment("ONLINE TransferFromEshop > spusten prepareJSON");
        // Returns an object holding HEADER and CONTENT on success. A reflective failure is only
        // logged and leaves the object empty or partly filled. An empty object then makes
        // communicate throw JSONException at getJSONObject(HEADER).
        JSONObject json = new JSONObject();


        prepareMapJsonInside(null,json, structureTableID, structureClass, transferClass,  pomMapaSTrasferParametry);

        return json;

    }

    /**
     * metoda pro prepsani zaznamu do mapy
     * @param structureTableID
     * @param structureClass
     * @param transferClass
     * @return
     */
    public HashMap<String, String> prepareMap(int structureTableID, String structureClass, String transferClass){
        // Delegates with no extra parameters, so only the record's own values reach the transfer
        // class.
        return prepareMap(structureTableID, structureClass, transferClass,null);
    }

    /**
     * metoda pro prepsani zaznamu do mapy s moznosti parmatru
     * @param structureTableID
     * @param structureClass
     * @param transferClass
     * @return
     */

    public HashMap<String, String> prepareMap(int structureTableID, String structureClass, String transferClass, ContentValues pomMapaSTrasferParametry){
        SystemFunctions.printComment("ONLINE TransferFromEshop > spusten prepareMap");
        HashMap<String, String> maps = new HashMap<String, String>();
        // Filled in place. On a reflective failure the map stays empty or partly filled, and no
        // exception reaches the caller.
        prepareMapJsonInside (maps,null, structureTableID, structureClass, transferClass, pomMapaSTrasferParametry);

        return maps;
    }



    // tady se dela natavene a transfer structury. jen tory se command vlozi do JSON anebo do MAP
    public void prepareMapJsonInside(HashMap<String, String> maps,JSONObject json,int structureTableID, String structureClass, String transferClass, ContentValues pomMapaSTrasferParametry) {

            // A non-null json selects the JSON branch; otherwise maps must be non-null and
            // receives createMap's entries. Class names are simple names resolved in fixed
            // packages: structures for the record and transfer.eshop.hhc2eshop for the transfer
            // class. The record class must offer createContentValues and getID. The transfer class
            // must offer a no-argument constructor, importData(ContentValues), and
            // createJSONObject(JSONObject) or createMap depending on the branch.
            Class<?> structureClass2;
            Class<?> structureTransferClass;

// NACTU STRUKTURU
            try {
                structureClass2 = Class.forName("cz.xb1.perseus.structures." + structureClass);

                Method method = null;

                try {
                    // loadWithoutCache(int) is optional. When a class lacks it, the record is
                    // loaded through an int constructor instead, so every structure class needs
                    // one of the two.
                    method = structureClass2.getMethod("loadWithoutCache", Integer.TYPE);
                } catch (NoSuchMethodException e) {
                    SystemFunctions.printComment("ONLINE TransferFromEshop > prepareMapJsonInside(): chyba NoSuchMethodException: Neexistuje metoda loadWithoutCache");
                }

                // Unlike loadWithoutCache, a missing createContentValues goes straight to the
                // outer catch, and nothing is filled.
                Method method2 = structureClass2.getMethod("createContentValues");

                Object structureTableObject = null;
                Constructor<?> structureClassConstructor = null;

                // pokud je ID 0, zaznam se nenacita
                if (structureTableID == 0) {
                    // ID 0 skips loading and uses a blank instance from the no-argument
                    // constructor. Its getID is still compared with 0 further down.
                    structureClassConstructor = structureClass2.getConstructor();
                    structureTableObject = structureClassConstructor.newInstance();
                    // TEDVA METHOD NEMA SMYSL
                } else {
                    if (method == null) {
                        structureClassConstructor = structureClass2.getConstructor(Integer.TYPE);
                        structureTableObject = structureClassConstructor.newInstance(structureTableID);
                    } else {
                        structureClassConstructor = structureClass2.getConstructor();
                        structureTableObject = structureClassConstructor.newInstance();
                        method.invoke(structureTableObject, structureTableID);
                    }
                }
                SystemFunctions.printComment("ONLINE TransferFromEshop > prepareMapJsonInside(): spusten konstruktor " + structureClassConstructor.getName() + " s parametrem " + structureTableID);


                // The record's values as columns. If this is null, the caller's extra parameters
                // are dropped and importData receives null.
                ContentValues Data = (ContentValues) method2.invoke(structureTableObject);

                if (Data != null && pomMapaSTrasferParametry != null) {
                    // putAll lets a caller-supplied value replace the record's value under the
                    // same key. This is also the only way FETCH_NEW_PRODUCTS gets into Data, where
                    // the copy step below reads it.
                    Data.putAll(pomMapaSTrasferParametry);
                    SystemFunctions.printComment("ONLINE TransferFromEshop > prepareMapJsonInside(): parematriky: " + pomMapaSTrasferParametry.toString());
                    SystemFunctions.printComment("ONLINE TransferFromEshop > prepareMapJsonInside(): parematriky vysledne: " + Data.toString());
                }


                structureTransferClass = Class.forName("cz.xb1.perseus.transfer.eshop.hhc2eshop." + transferClass);

                Method importDataMetod = structureTransferClass.getMethod("importData", ContentValues.class);
                // A fresh transfer object is created on every call, so no transfer state carries
                // over between requests.
                Object trasferTableObject = structureTransferClass.getConstructor().newInstance();

                // Loads the record's values into the transfer object before either serialising
                // call runs.
                importDataMetod.invoke(trasferTableObject, Data);        // natavim transfer struktury

                // Starts empty and is handed to createJSONObject, which returns the CONTENT
                // object. In this path, that call is the only place where REDIRECT can enter the
                // header before communicate reads it.
                JSONObject header = new JSONObject();
                JSONObject content = null;


                if (json != null) {
                    SystemFunctions.printComment("ONLINE TransferFromEshop > prepareMapJsonInside(): json vetev: " + pomMapaSTrasferParametry);

                    // NATAHUJI DATA CO SE BUDOU ODESILAT NA SERVER
                    Method createJsonObjectMetod = structureTransferClass.getMethod("createJSONObject", JSONObject.class);
                    content = (JSONObject) createJsonObjectMetod.invoke(trasferTableObject, header);

                    try {
                        json.put(JSON_HEADER, header);
                        json.put(JSON_CONTENT, content);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                } else { // params pro Mapu
                    SystemFunctions.printComment("ONLINE TransferFromEshop > prepareMapJsonInside(): mapa vetev: " + pomMapaSTrasferParametry);

                    Method createMapMetod = structureTransferClass.getMethod("createMap");
                    // Copies createMap's entries into the caller's map. Entries the caller added
                    // earlier survive unless their keys clash.
                    maps.putAll((HashMap<String, String>) createMapMetod.invoke(trasferTableObject));
                }


                 // ADDITIONAL PARAMS DO CONTENT ROOTU
                 // put "datum opraveno" into data stream
                if (Data != null && Data.containsKey(DATE_CHANGE)) {
                    // Written to the CONTENT root or the map even if the transfer class did not
                    // emit it. The server therefore receives DATUM_OPRAVENO whenever the record's
                    // values carry one.
                    putValueToJsonOrMap(maps, content, DATE_CHANGE, Data.getAsString(DATE_CHANGE));
                }

                // put "nacitat nove" into data stream
                if (Data != null && Data.containsKey(FETCH_NEW_PRODUCTS)) {
                    putValueToJsonOrMap(maps, content, FETCH_NEW_PRODUCTS, Data.getAsString(FETCH_NEW_PRODUCTS));
                }

                int id;
                // pokud se zaznam nenacetl (ID se lisi), posle se jen prazdny pozadavek

                Method getId = structureClass2.getMethod("getID");
                // The loaded object's getID shows whether loading found the record. For example, a
                // request for ID 15 whose getID returns 0 gives 15 != 0. The marker is then added,
                // and communicate answers OK without sending.
                id = (int) getId.invoke(structureTableObject);

                SystemFunctions.printComment("ONLINE TransferFromEshop > prepareMapJsonInside(): nactene ID zaznamu: " + id + ". Puvodni ID spusteneho zaznamu: " + structureTableID);
                if (structureTableID != id) {
                    putValueToJsonOrMap(maps, content, EMPTY_REQUEST_STRUCTURE_OBJECT, "");
                    SystemFunctions.printComment("ONLINE TransferFromEshop > prepareMapJsonInside(): vkladam do mapy: " + EMPTY_REQUEST_STRUCTURE_OBJECT);
                }

                SystemFunctions.printComment("ONLINE TransferFromEshop > prepareMapJsonInside(): parematriky vysledne2: " + (json != null ? json.toString() : maps.toString()));

            } catch (ClassNotFoundException | InstantiationException | InvocationTargetException |
                     NoSuchMethodException | IllegalAccessException e) {

                // Only reflective exceptions end here, and they are just logged. Callers get
                // whatever was filled so far, with no marker. A JSONException wrapped in
                // RuntimeException above is not caught here.
                SystemFunctions.printCommentSys("ERROR TransferFromEshop > prepareMapJsonInside(): chyba odchycena v Catch: " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
            }
    }

    /**
     * vlozi hodnotu do JSON, pokud neni null, jinak do mapy
     * @param maps
     * @param json
     * @param attribute
     * @param value
     */
    public void putValueToJsonOrMap(HashMap<String, String> maps, JSONObject json, String attribute, String value) {


        // json takes precedence when both targets are given; with json null, maps must be
        // non-null.
        if (json != null) {
            try {
                json.put(attribute, value);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else {
            maps.put(attribute, value);
        }
    }



    /**
     * metoda ktera komunikuje s eshopem. Zafiltruje pozadavek na byhnutecj JSON anebo mapu
     *
     */

    public void communicate(JSONObject json, final boolean relogin, final int structureTableID, final int onlineTransferTabeID, final int deleteStructureTable, final String intentConstantHandlerService) throws JSONException {


        // A null map selects JSON sending in the full variant.
        communicate(null, json, relogin, structureTableID,onlineTransferTabeID,deleteStructureTable, intentConstantHandlerService);
    }


    public void communicate(HashMap<String,String> maps, final boolean relogin, final int structureTableID, final int onlineTransferTabeID, final int deleteStructureTable, final String intentConstantHandlerService) throws JSONException {


        // A null json selects sending the map as POST form fields.
        communicate(maps, null,  relogin, structureTableID,onlineTransferTabeID,deleteStructureTable, intentConstantHandlerService);
    }


    /**
     * odesle pozadavek na eshop jako mapu nebo jako JSON
     * @param parameters
     * @param json
     * @throws JSONException
     */

    public void communicate(final HashMap<String, String> parameters, final JSONObject json, final boolean relogin, final int structureTableID, final int onlineTransferTabeID, final int deleteStructureTable, final String intentConstantHandlerService) throws JSONException {

        // Uses exactly one of parameters and json; parameters null means JSON. Checks run in this
        // order: empty-request marker, device connectivity, server reachability. Each failing
        // check reports through the buffer row and a broadcast, then returns before login fields
        // are added or anything is queued.
        DateTimeFormat dt = new DateTimeFormat();
        dt.setNowDate();

        JSONObject header=null;
        if(parameters==null){
            // A JSON request must carry a HEADER containing REDIRECT. If either is missing,
            // JSONException is thrown out of this method before anything is sent.
            header= json.getJSONObject(JSON_HEADER);
            SystemFunctions.printCommentSys("ONLINE TransferFromEshop > communicate(): spustena komunikace JSON pro " + header.get(NAME_REDIRECT) + " v "+dt.getDateOwnFormat("yyyyMMdd HH:mm:ss"));
        }else{

            SystemFunctions.printCommentSys("ONLINE TransferFromEshop > communicate(): spustena komunikace mapa pro " + parameters.get(NAME_REDIRECT) + " v "+dt.getDateOwnFormat("yyyyMMdd HH:mm:ss"));
        }



        final Intent myIntent = new Intent();
        // The action '<handler>#<buffer ID>' lets a receiver pick out the result for one buffer
        // row; for example, handler 'X' and ID 7 give 'X#7'. setPackage limits delivery to this
        // app.
        myIntent.setAction(intentConstantHandlerService+"#"+onlineTransferTabeID);
        myIntent.setPackage(ctx.getPackageName());

        // pokud je v parametrech EMPTY_REQUEST_STRUCTURE_OBJECT, nic se neposila, protoze zaznam byl mezitim smazan
        if((parameters!= null&& parameters.get(EMPTY_REQUEST_STRUCTURE_OBJECT)!= null)||(header!= null&& header.has(EMPTY_REQUEST_STRUCTURE_OBJECT))
                ||(json!= null&& json.optJSONObject(JSON_CONTENT)!= null&& json.optJSONObject(JSON_CONTENT).has(EMPTY_REQUEST_STRUCTURE_OBJECT))){
            SystemFunctions.printComment("ONLINE TransferFromEshop > communicate(): prijat parametr: " + EMPTY_REQUEST_STRUCTURE_OBJECT);
            // A record deleted in the meantime counts as success. The buffer row gets status 1
            // with this note, both counters become 0, and the broadcast carries STATUS 1 with the
            // note as ERROR.
            updateOnlineStatusTable(onlineTransferTabeID,STATUS_OK,"Položka byla mezitím smazána.");

            // Either counter map may still be null at this point, so both are created before they
            // are written.
            if(SystemConfig.onlineDataTransferTotals==null){
                SystemConfig.onlineDataTransferTotals=new HashMap<Integer,Integer>();
            }

            if(SystemConfig.onlineDataTransferActual==null){
                SystemConfig.onlineDataTransferActual=new HashMap<Integer,Integer>();
            }
            synchronized (SystemConfig.proSynchronizaci){
                SystemConfig.onlineDataTransferTotals.put(onlineTransferTabeID,0);
                SystemConfig.onlineDataTransferActual.put(onlineTransferTabeID,0);
            }

            myIntent.putExtra("STATUS", STATUS_OK);
            myIntent.putExtra("ERROR", "Položka byla mezitím smazána.");
            SystemFunctions.getInstance().getContext().sendBroadcast(myIntent);
            return;
        }


        // kontrola pripojeni k internetu, pokud neni davam okamzity report
        if (!SystemFunctions.checkInternetConnection(SystemFunctions.getInstance().getContext())) {

            // Without a device connection, the result is reported as status 2 with the no-internet
            // text. Nothing is queued and the counters are left unchanged.
            updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, SystemFunctions.getInstance().getContext().getResources().getString(R.string.neniInternet));
            SystemFunctions.printCommentSys("ONLINE TransferFromEshop > communicate: Neni pripojeni k Internetu. Spoustim broadcastReciever " + myIntent.getAction());
            myIntent.putExtra("STATUS", STATUS_LOGIN_NEEDED);
            myIntent.putExtra("ERROR", SystemFunctions.getInstance().getContext().getResources().getString(R.string.neniInternet));
            SystemFunctions.getInstance().getContext().sendBroadcast(myIntent);

            return;

        } else {

            // Start time for the logged duration of the reachability check.
            long dtime = new Date().getTime();
            // kontrola pripojeni na eshop a internet

            // kontrola korektnosti adresy serveru
            if(SystemFunctions.getInstance().checkCorrectURL(serverName+"?ACTION=STATUS")) {
                // Only a well-formed URL is probed. A malformed one is just logged below, and
                // sending still continues.
                SystemFunctions.printComment("ONLINE TransferFromEshop > communicate(): je zadan nazev serveru: " + serverName);

                // Probes serverName with ?ACTION=STATUS appended. If the probe fails, it is
                // reported as status 2 with a fixed text, and the counters are again left
                // unchanged.
                if (!SystemFunctions.checkInternetConnection(SystemFunctions.getInstance().getContext(),serverName+"?ACTION=STATUS")) {
                    updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, "Neni pripojeni na aplikacni server.");
                    SystemFunctions.printCommentSys("ONLINE TransferFromEshop > communicate: Neni pripojeni na aplikacni server. Spoustim broadcastReciever " + myIntent.getAction());
                    myIntent.putExtra("STATUS", STATUS_LOGIN_NEEDED);
                    myIntent.putExtra("ERROR", "Neni pripojeni na aplikacni server");
                    SystemFunctions.getInstance().getContext().sendBroadcast(myIntent);

                    return;
                }
            }
            else{
                SystemFunctions.printCommentSys("ERROR TransferFromEshop > communicate(): chybna zadana adresa URL eshopu: " + serverName+"?ACTION=STATUS");
            }

            long fDtime = new Date().getTime();
            SystemFunctions.printComment("ONLINE TransferFromEshop > communicate(): cas trvani kontroly pripojeni: " + (fDtime - dtime));
        }

            // pripravi parametry vcetne LOGINu
        if(parameters==null){
            // Login fields are added only now, after all early returns. They go into the same
            // object that the login retry in fetchResponse resends.
            prepareParameters(json, relogin);
        }
        else{
            prepareParameters(parameters, relogin);
        }



        // odpoved z JSON webservisu je v POZITIVE CASTI
        Response.Listener<String> responseString = new Response.Listener<String>() {
            // Used only by the map request. It hands the raw string and the map to fetchResponse,
            // which parses the string itself.
            @Override
            public void onResponse(String response) {
                // zde je zpet Volley vzdy v main threadu, takze tento fragmet se spusti tedy v MAIN THREADU. Spojeni funguje. update UI je bez probelmu
                fetchResponse( parameters,serverName, intentConstantHandlerService,onlineTransferTabeID, myIntent,structureTableID, deleteStructureTable,relogin, response, null);
            }
        };


        // Used only by the JSON request. Volley has already parsed the body into a JSONObject, so
        // fetchResponse skips its own parsing.
        Response.Listener<JSONObject> responseJSON = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // zde je zpet Volley vzdy v main threadu, takze tento fragmet se spusti tedy v MAIN THREADU. Spojeni funguje. update UI je bez probelmu
                fetchResponse(json, serverName, intentConstantHandlerService,onlineTransferTabeID, myIntent,structureTableID, deleteStructureTable,relogin, null, response);
            }
        };

        // NEGATIVE CASTI ODPOVEDI. Chybna komunikace
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            // Every failure kind ends as buffer status 2 with a matching text. The subclass checks
            // run from the most specific, and the plain VolleyError branch takes the remaining
            // cases. Unlike the early returns in communicate, this listener also sets both
            // counters to -2.
            @Override
            public void onErrorResponse(VolleyError error) {
                // zde je zpet Volley vzdy v main threadu, takze tento fragmet se spusti tedy v MAIN THREADU. Spojeni funguje. update UI je bez problemu

                SystemFunctions.printCommentSys( "ERROR TransferFromEshop > communicate(): ESHOP NEGATIVE response: "+  error.toString());

                SystemFunctions.printComment( "ESHOP NEGATIVE response: odchycena chyba s message "+ error.getMessage());


                error.toString();

                String errorText = null;

                // Volley delivers a TimeoutError only after the retry policy's last attempt has
                // timed out.
                if (error instanceof TimeoutError) {
                    SystemFunctions.printComment("Vyprsel timeout pro odpoved");

                    errorText=ctx.getResources().getString(R.string.onlineTransfer_vyprselTimeout);
                    updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, errorText);

                } else if(error instanceof ServerError) {

                    SystemFunctions.printComment("//error in server");
                    errorText=ctx.getResources().getString(R.string.onlineTransfer_serverError);
                    updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, errorText);


                } else if(error instanceof NetworkError) {

                    SystemFunctions.printComment("//network is disconnect");
                    // Network errors are told apart by substrings of the error text. A message
                    // that matches none of them falls through to the generic no-connection text.
                    if(error.toString().contains("No address associated with hostname")){
                        errorText=ctx.getResources().getString(R.string.onlineTransfer_neexistujeDNS);
                        updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, errorText);
                    }
                    else if(error.toString().contains("not verified")){
                        errorText=ctx.getResources().getString(R.string.onlineTransfer_chybneZabezpeceni);
                        updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, errorText);
                    }
                    else if(error.toString().contains("Failed to connect to")){
                        errorText=ctx.getResources().getString(R.string.onlineTransfer_nepodariloSePripojit);
                        updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, errorText);
                    }
                    else{
                        errorText=ctx.getResources().getString(R.string.onlineTransfer_neniPripojeni);
                        updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, errorText);
                    }


                } else if(error instanceof ParseError) {
                    SystemFunctions.printComment("//for cant convert data");
                    errorText=ctx.getResources().getString(R.string.onlineTransfer_nepodariloSeNacistData);
                    updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, errorText);
                }
                else if(error instanceof VolleyError) {
                    SystemFunctions.printComment("//Volley error");
                    // 'Bad URL' is also matched in the error text; any other plain VolleyError
                    // gets the generic Volley text.
                    if(error.toString().contains("Bad URL")){
                        errorText=ctx.getResources().getString(R.string.onlineTransfer_chybneZadanaAdresa);
                        updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, errorText);
                    }
                    else{
                        errorText=ctx.getResources().getString(R.string.onlineTransfer_chybaVolley);
                        updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, errorText);
                    }
                }
                else {

                    SystemFunctions.printComment("//other error");
                    errorText=ctx.getResources().getString(R.string.onlineTransfer_neznamaChyba);
                    updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, errorText);

                }

                SystemFunctions.printComment( "ESHOP NEGATIVE response: odchycena chyba nakonci");


                SystemFunctions.printComment( "ONLINE TransferFromEshop > communicate: spoustim broadcastReciever");
                // A new intent with STATUS 2 and the chosen text, using the same action and
                // package as myIntent in communicate.
                Intent intent = new Intent();
                intent.putExtra("STATUS", STATUS_LOGIN_NEEDED);
                intent.putExtra("ERROR", errorText);
                intent.setAction(intentConstantHandlerService+"#"+onlineTransferTabeID);
                intent.setPackage(ctx.getPackageName());

                // nastavi transfer tabulku
                if(SystemConfig.onlineDataTransferTotals==null){
                    SystemConfig.onlineDataTransferTotals=new HashMap<Integer,Integer>();
                }

                if(SystemConfig.onlineDataTransferActual==null){
                    SystemConfig.onlineDataTransferActual=new HashMap<Integer,Integer>();
                }
                // -2 in both counters is the value that every failure path in this class writes.
                synchronized (SystemConfig.proSynchronizaci){
                    // Like fetchResponse, this listener creates both counter maps on first use.
                    SystemConfig.onlineDataTransferTotals.put(onlineTransferTabeID,-2);
                    SystemConfig.onlineDataTransferActual.put(onlineTransferTabeID,-2);
                }

                SystemFunctions.getInstance().getContext().sendBroadcast(intent);
            }
        };


        // heslo se do logu nevypisuje
        if(parameters==null){
            // The log copy is rebuilt from the JSON text, so removing HESLO from it leaves the
            // header that is actually sent untouched.
            JSONObject logJson = new JSONObject(json.toString());
            if (logJson.has(JSON_HEADER)) {
                logJson.getJSONObject(JSON_HEADER).remove(NAME_PASSWORD);
            }
            SystemFunctions.printCommentSys("ONLINE TransferFromEshop > communicate: odesilany JSON: " + logJson.toString() + " na server " + serverName);
        }
        else{
            // The map is copied, so only the logged version loses the password.
            HashMap<String, String> logParameters = new HashMap<String, String>(parameters);
            logParameters.remove(NAME_PASSWORD);
            SystemFunctions.printCommentSys("ONLINE TransferFromEshop > communicate: odesilany JSON: " + logParameters.toString() + " na server " + serverName);
        }

        // Both requests are built, but only one is queued below. This one sends the parameters map
        // as POST form fields through getParams.
        StringRequest stringMapRequest = new StringRequest(Request.Method.POST, serverName, responseString, errorListener) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> maps = new HashMap<String, String>();
                // getParams returns the caller's map itself; the new HashMap created on the line
                // above is discarded at once.
                maps = parameters;

                // heslo se do logu nevypisuje
                Map<String, String> logMaps = new HashMap<String, String>(maps);
                logMaps.remove(NAME_PASSWORD);
                SystemFunctions.printComment("ONLINE TransferFromEshop > communicate() > geParams(): maps.tostring"+ logMaps.toString());

                return maps;

            }

        };

        // Sends json as the request body. The reply must also be a JSON object; otherwise Volley
        // reports a ParseError to errorListener.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, serverName,json, responseJSON, errorListener);

        // RetryPolicy - timeout a pocet pokusu ze SystemConfig
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(SystemConfig.JSON_REQUEST_TIMEOUT_ESHOP, SystemConfig.JSON_MAX_RETRIES, (float) 1.0));
        // With a backoff multiplier of 1.0, Volley's DefaultRetryPolicy doubles the timeout on
        // each retry. A first timeout of T ms is followed by 2T, then 4T, for up to
        // SystemConfig.JSON_MAX_RETRIES retries, and each retry posts the body again.
        stringMapRequest.setRetryPolicy(new DefaultRetryPolicy(SystemConfig.JSON_REQUEST_TIMEOUT_ESHOP, SystemConfig.JSON_MAX_RETRIES, (float) 1.0));



        // add() only queues the request and returns at once; the listeners run later.
        JsonCommunication jsonCom = JsonCommunication.getInstance(ctx);


        // pokud je json je null, pak to odesilam jako STRING (MAP)
        if(json!=null) {
            // Whether json is non-null decides the format, matching the null checks earlier in
            // this method.
            jsonCom.getRequestQueue().add(jsonObjectRequest);
        }
        else{
            // pridam tuhle Request string, tim vysilam query POST do Eshopu
            jsonCom.getRequestQueue().add(stringMapRequest);
        }

    }

    /**
     * ID 0 means there is no buffer row, so nothing is stored. The second argument is one of the
     * STATUS_ constants. Each call reloads the row by its ID and then saves it.
     */
    public void updateOnlineStatusTable(int onlineTransferTabeID, int titleResource, String error){

        if(onlineTransferTabeID!=0) {

            OnlineTransferBuffer onlineTransferBufferTemp = new OnlineTransferBuffer(onlineTransferTabeID);
            // pri uspechu se u typu 1 a 2 ulozi cas posledni uspesne aktualizace
            if(titleResource== STATUS_OK && (onlineTransferBufferTemp.getType()== 1 ||onlineTransferBufferTemp.getType()== 2) ){



                // Only success on buffer types 1 and 2 advances the last-successful-update time.
                // Every other case updates only the status time below.
                onlineTransferBufferTemp.setDateTimeLastSuccessfullUpdate(new Date().getTime());
            }


            SystemFunctions.printComment("ONLINE TransferFromEshop > updateOnlineStatusTable(): aktualizuje se status na " + titleResource + " a chybu na "+error);
            // Status, error text and status time are written on every call, so an empty error
            // string replaces the previously stored text.
            onlineTransferBufferTemp.setStatus(titleResource);
            onlineTransferBufferTemp.setError(error);
            onlineTransferBufferTemp.setDateTimeStatusUpdate(new Date().getTime());
            onlineTransferBufferTemp.saveToDb();


        }
    }

    /**
     * Called after an OK answer without data. It reloads the record of the buffer row's structure
     * class, sets Structure.CHANGE_STATUS_OK and saves it. There is no ID-0 branch here;
     * fetchResponse calls it only with an ID above 0.
     */
    public void updateStructureChangeStatus(int onlineTransferTabeID, int structureTableID){

        try {

            // The structure class name comes from the buffer row, so that row must exist and name
            // a class in the structures package.
            OnlineTransferBuffer onlineTransferBufferTemp = new OnlineTransferBuffer(onlineTransferTabeID);

            Class<?> structureClass2 = Class.forName("cz.xb1.perseus.structures." + onlineTransferBufferTemp.getStructureClassName());

            Method setChangeStatusMethod = structureClass2.getMethod("setChangeStatus", Integer.TYPE);
            Method saveToDbMethod = structureClass2.getMethod("saveToDb");

            Method saveToDbMethod2 = null;
            try {
                // saveToDb(boolean) is optional and preferred below. saveToDb() must exist either
                // way; if it does not, the catch is reached before anything is saved.
                saveToDbMethod2 = structureClass2.getMethod("saveToDb", boolean.class);
            } catch (NoSuchMethodException e) {

            }

            Method method = null;
            try {
                method = structureClass2.getMethod("loadWithoutCache", Integer.TYPE);
            } catch (NoSuchMethodException e) {
            }


            Constructor<?> structureClassConstructor;
            Object structureTableObject;

            // Loads the record the same two ways as prepareMapJsonInside: loadWithoutCache when
            // present, otherwise the int constructor.
            if (method == null) {
                structureClassConstructor = structureClass2.getConstructor(Integer.TYPE);
                structureTableObject = structureClassConstructor.newInstance(structureTableID);

            } else {
                structureClassConstructor = structureClass2.getConstructor();
                structureTableObject = structureClassConstructor.newInstance();
                method.invoke(structureTableObject, structureTableID);
            }
            setChangeStatusMethod.invoke(structureTableObject, Structure.CHANGE_STATUS_OK);

            // pokud trida ma saveToDb(boolean), vola se s false
            if (saveToDbMethod2 == null) {
                saveToDbMethod.invoke(structureTableObject);
            } else {
                saveToDbMethod2.invoke(structureTableObject, false);
            }


        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException |
                 InvocationTargetException e) {
            // Reflection failures are logged and swallowed, so fetchResponse still broadcasts
            // success even when the record was not marked.
            SystemFunctions.printComment("ONLINE TransferFromEshop > updateStructureChangeStatus(): chyba v catch: "  + SystemFunctions.getInstance().getRecursiveStackTrace(e));
            e.printStackTrace();
        }


    }

    /**
     * metoda spusti ve vlakne update dB a pote uplne nakonec spusti broadcast procedure
     * @param systemObject
     * @param arrayObject
     * @param structureTableID
     * @param onlineTransferTableID
     */
    public void runVlakno(final JSONObject systemObject, final JSONArray arrayObject, final int structureTableID, final  int deleteStructureTable,final int onlineTransferTableID, final String intentConstantHandlerService)  {

        // Runs the import on a new thread and returns immediately. The OK broadcast is sent only
        // after readJSON finishes, which is why fetchResponse skips its own broadcast when rows
        // arrived.
        SystemFunctions.printComment("Spoustim runVlakno s onlineTransferTabeID:"+onlineTransferTableID);
        new Thread() {
            @Override
            public void run() {


                AncestorEshop ae = new AncestorEshop();


                String structureName = null;
                try {
                    // SYSTEM.class names the structure that the rows belong to. If it is missing,
                    // the error is logged and readJSON receives null.
                    structureName=systemObject.getString("class");

                } catch (JSONException e) {
                    SystemFunctions.printCommentSys("ERROR TransferFromEshop > runVlakno(): chyba JSONException: " + SystemFunctions.getInstance().getRecursiveStackTrace(e));

                    e.printStackTrace();
                }
                SystemFunctions.printComment("ONLINE TransferFromEshop > runVlakno(): Spoustim runVlakno s onlineTransferTabeID:"+onlineTransferTableID+" BEGIN");

                // Imports the DATA rows, passing on the requested record ID, the delete flag and
                // the buffer ID unchanged.
                ae.readJSON(structureName,arrayObject,structureTableID,deleteStructureTable, onlineTransferTableID,false);

                SystemFunctions.printCommentSys( "ONLINE TransferFromEshop > runVlakno(): spoustim broadcastReciever", 1);
                Intent myIntent = new Intent();
                myIntent.setAction(intentConstantHandlerService+"#"+onlineTransferTableID);
                myIntent.putExtra("STATUS", STATUS_OK);
                myIntent.setPackage(ctx.getPackageName());
                // This intent carries no ERROR extra. fetchResponse set the buffer row to OK
                // before starting this thread.
                SystemFunctions.getInstance().getContext().sendBroadcast(myIntent);

                SystemFunctions.printCommentSys( "ONLINE TransferFromEshop > runVlakno(): Dokonceno runVlakno s onlineTransferTabeID:"+onlineTransferTableID+" END", 1);


            }
        }.start();



        // Logged right after start(), so this END line does not mean the import has finished; the
        // thread logs its own END line.
        SystemFunctions.printComment("ONLINE TransferFromEshop > runVlakno(): Spoustim runVlakno s onlineTransferTabeID:"+onlineTransferTableID+" END po vláknu");


    }

    /**
     * varianta kdy funkce vola ta prvni. Argumentem je bud mapa (datat maps) nebo argument je JSON pak vsude je null
     */
    private void fetchResponse(final JSONObject json, final String serverName,  final String intentConstantHandlerService, final int onlineTransferTabeID, final Intent myBroadcast, final int structureTableID, final int deleteStructureTable, final boolean relogin, final String response, final JSONObject jsonObject){
        // Overload for the JSON variant. Only the static type of the first argument chooses
        // between this and the map overload, so calling either with a bare null would not compile
        // as ambiguous.
        fetchResponse(null,json, serverName, intentConstantHandlerService, onlineTransferTabeID,myBroadcast,  structureTableID, deleteStructureTable,relogin, response, jsonObject);
    }

    private void fetchResponse(final HashMap<String, String> parameters, final String serverName,  final String intentConstantHandlerService, final int onlineTransferTabeID, final Intent myBroadcast, final int structureTableID, final int deleteStructureTable, final boolean relogin, final String response, final JSONObject jsonObject){
        // Map variant. response carries the raw string, which is parsed below.
        fetchResponse(parameters,null, serverName, intentConstantHandlerService, onlineTransferTabeID,myBroadcast,  structureTableID, deleteStructureTable,relogin, response, jsonObject);
    }

    /**
     * metoda, ktera vyhodnocuje odpoved
     *
     *
     *
     */
    private void fetchResponse(final HashMap<String, String> parameters, final JSONObject json, final String serverName, final String intentConstantHandlerService, final int onlineTransferTabeID, final Intent myBroadcast, final int structureTableID, final int deleteStructureTable, final boolean relogin, final String response, final JSONObject jsonObject) {

        // Turns one successful HTTP answer into buffer status, counters and a broadcast. The body
        // must be a JSON object whose SYSTEM holds an int status and an optional error; it may
        // also hold a DATA array. A status 2 answer triggers one resend with the password, guarded
        // by relogin.
        DateTimeFormat dt = new DateTimeFormat();
        dt.setNowDate();
        if(parameters==null) {
            try {
                SystemFunctions.printCommentSys("ONLINE TransferFromEshop > fetchResponse(): odpoved od serveru varianta JSON pro " + json.getJSONObject(JSON_HEADER).get(NAME_REDIRECT) + " v " + dt.getDateOwnFormat("yyyyMMdd HH:mm:ss"));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }else{
            SystemFunctions.printCommentSys("ONLINE TransferFromEshop > fetchResponse(): odpoved od serveru varianta Mapa pro " + parameters.get(NAME_REDIRECT) + " v " + dt.getDateOwnFormat("yyyyMMdd HH:mm:ss"));
        }


        int status;
        String error;


        // Both maps must exist before any branch below writes to them.
        if(SystemConfig.onlineDataTransferTotals==null){
            SystemConfig.onlineDataTransferTotals=new HashMap<Integer,Integer>();
        }

        if(SystemConfig.onlineDataTransferActual==null){
            SystemConfig.onlineDataTransferActual=new HashMap<Integer,Integer>();
        }

        // v pripade, ze jako response prijde JSON rovnou, tak ho muzu konvertovat pri POZITIVNI PASTI OdpovediEshopu(fetchResponse)
        JSONObject joTemp = jsonObject;

        if (joTemp == null) {
            try {
                // pokud neprisel primo JSON, ale string, tata ho do neho zkusim konvertovat

                joTemp = new JSONObject(response);
            } catch (JSONException jex) {
                // A body that is not a JSON object is a failed transfer. It gets buffer status 2,
                // counters -2, and a broadcast with the bad-answer text.
                updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_onlineStatus_chybnaOdpovedServeru));

                SystemFunctions.printCommentSys("ERROR TransferFromEshop > fetchResponse(): Chybna odpoved od serveru " + serverName + ": " + response);
                SystemFunctions.printCommentSys(SystemFunctions.getInstance().getRecursiveStackTrace(jex));

                SystemFunctions.printComment("ONLINE TransferFromEshop > fetchResponse(): chyba pri prijmu JSON: spoustim broadcastReciever");
                myBroadcast.putExtra("STATUS", STATUS_LOGIN_NEEDED);

                myBroadcast.putExtra("ERROR",SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_onlineStatus_chybnaOdpovedServeru));

                synchronized (SystemConfig.proSynchronizaci){
                    SystemConfig.onlineDataTransferTotals.put(onlineTransferTabeID,-2);
                    SystemConfig.onlineDataTransferActual.put(onlineTransferTabeID,-2);
                }
                SystemFunctions.getInstance().getContext().sendBroadcast(myBroadcast);
                return;
            }
        }

        if (response != null) {
            SystemFunctions.printComment("ONLINE TransferFromEshop > communicate(): ESHOP POZITIVE respond: " + response);
        }
        if (jsonObject != null) {
            SystemFunctions.printComment("ONLINE TransferFromEshop > communicate(): ESHOP POZITIVE respond: " + jsonObject);
        }

        // rozbiju JSON na mensi JSONy

        try {


            if (!joTemp.has("SYSTEM")) {

                // With no SYSTEM object, the result is reported as status 2 and broadcast, but the
                // counters keep their earlier values, unlike the parse failure above.
                updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, "Chybná odpověď od serveru.");
                SystemFunctions.printCommentSys("ERROR TransferFromEshop > fetchResponse(): Chybna odpoved od serveru - neprisel objekt SYSTEM: " + serverName + ": " + response);

                myBroadcast.putExtra("STATUS", STATUS_LOGIN_NEEDED);
                myBroadcast.putExtra("ERROR", SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_onlineStatus_chybnaOdpovedServeru));

                SystemFunctions.getInstance().getContext().sendBroadcast(myBroadcast);
                return;
            }
            JSONObject sysObject = joTemp.getJSONObject("SYSTEM");
            JSONArray dataArray = null;
            // DATA is optional; without it an OK answer takes the no-data branch.
            if (joTemp.has("DATA")) {
                dataArray = joTemp.getJSONArray("DATA");
            }
            //JSONObjects - header
            status = sysObject.getInt("status");
            // getInt throws JSONException when status is missing or not numeric, which the catch
            // at the end handles. error is optional and defaults to an empty string, which also
            // replaces the buffer's stored text.
            if (sysObject.has("error")) {
                error = sysObject.getString("error");
            } else {
                error = "";
            }

            SystemFunctions.printComment("ONLINE TransferFromEshop > fetchResponse(): status: " + status + ", error: " + error);


            switch (status) {
                case STATUS_OK: {
                    // The buffer is OK before the import thread starts: readJSON stores a row only
                    // when no buffer of that row is pending, the answered save's own included.
                    if (onlineTransferTabeID != 0) {
                        updateOnlineStatusTable(onlineTransferTabeID, STATUS_OK, error);
                    }

                    // Rows arrived: runVlakno imports them and broadcasts later. For example, 40
                    // rows set the total counter to 40 and, further down, the actual counter to 0.
                    if (dataArray != null && dataArray.length() > 0) {
                        SystemFunctions.printComment("ONLINE TransferFromEshop > fetchResponse(): prisla data");
                        runVlakno(sysObject, dataArray, structureTableID, deleteStructureTable, onlineTransferTabeID, intentConstantHandlerService);
                        SystemFunctions.printComment("ONLINE TransferFromEshop > fetchResponse(): po ukonceni runVlakno ID: " + onlineTransferTabeID + ", deleteStructureTable: " + deleteStructureTable);
                        SystemConfig.onlineDataTransferTotals.put(onlineTransferTabeID, dataArray.length());

                    }
                    else{
                        SystemFunctions.printComment("ONLINE TransferFromEshop > fetchResponse(): NEprisla data");
                        // With no rows and a real record ID, the sent record is marked
                        // CHANGE_STATUS_OK; both counters end at 0.
                        if (structureTableID > 0) {
                            updateStructureChangeStatus(onlineTransferTabeID, structureTableID);
                        }
                        SystemConfig.onlineDataTransferTotals.put(onlineTransferTabeID, 0);
                    }

                    SystemConfig.onlineDataTransferActual.put(onlineTransferTabeID, 0);

                    break;
                }
                case STATUS_LOGIN_NEEDED: {

                    if (!relogin) {
                        SystemFunctions.printComment("ONLINE TransferFromEshop > fetchResponse(): z eshopu prisel pozadavek na zalogovani, odesilam logovaci udaje");
                        // First login request: the same map or json is resent with relogin true,
                        // so prepareParameters adds the password. The new answer passes through
                        // this method again. If it is status 2 once more, it is stored as an error
                        // instead of looping. No broadcast is sent for the first answer.
                        communicate(parameters,json, true, structureTableID, onlineTransferTabeID, deleteStructureTable, intentConstantHandlerService);
                    } else {
                        SystemFunctions.printComment("ONLINE TransferFromEshop > fetchResponse(): logovaci udaje byly odeslany, nastala chyba: " + error);
                        updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, error);
                    }
                    break;
                }
                // Nothing is stored for an empty answer; the broadcast below still reports status
                // 3.
                case STATUS_EMPTY: {
                    // nic nedelat
                    break;
                }
                case STATUS_ERROR: {
                    SystemFunctions.printCommentSys("ERROR TransferFromEshop > fetchResponse():  prijat STATUS_ERROR z eshopu pro zaznam databaze cislo " + onlineTransferTabeID + ":  " + error);
                    if (onlineTransferTabeID != 0) {
                        // Stored as status 2 with the server's text, and both counters are set to
                        // -2.
                        updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, error);
                    }

                    synchronized (SystemConfig.proSynchronizaci){
                        SystemConfig.onlineDataTransferTotals.put(onlineTransferTabeID,-2);
                        SystemConfig.onlineDataTransferActual.put(onlineTransferTabeID,-2);
                    }

                    break;
                }
                case STATUS_WAIT: {

                    SystemFunctions.printCommentSys("WAIT TransferFromEshop > fetchResponse():  prijat STATUS_WAIT z eshopu pro zaznam databaze cislo " + onlineTransferTabeID + ":  " + error);
                    if (onlineTransferTabeID != 0) {
                        // A wait answer is stored with status 4 (STATUS_ERROR), while the
                        // broadcast below carries 5.
                        updateOnlineStatusTable(onlineTransferTabeID, STATUS_ERROR, error);
                    }
                    synchronized (SystemConfig.proSynchronizaci){
                        SystemConfig.onlineDataTransferTotals.put(onlineTransferTabeID,-2);
                        SystemConfig.onlineDataTransferActual.put(onlineTransferTabeID,-2);
                    }
                    break;
                }
                case STATUS_INFO: {
                    SystemFunctions.printCommentSys("WAIT TransferFromEshop > fetchResponse():  prijat STATUS_INFO z eshopu pro zaznam databaze cislo " + onlineTransferTabeID + ":  " + error);
                    if (onlineTransferTabeID != 0) {
                        // Info answers are stored as status 2 with the server's text, and both
                        // counters are set to -2.
                        updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, error);
                    }
                    synchronized (SystemConfig.proSynchronizaci){
                        SystemConfig.onlineDataTransferTotals.put(onlineTransferTabeID,-2);
                        SystemConfig.onlineDataTransferActual.put(onlineTransferTabeID,-2);
                    }
                    break;
                }
                // Unknown status values change nothing but are still broadcast as received.
                default:
                    break;
            }

            // A broadcast is sent here except in two cases that broadcast later on their own: a
            // status 2 answer that triggered the login resend, and an OK answer with rows, which
            // runVlakno's thread broadcasts. For example, status 2 with relogin already true is
            // broadcast here as 2.
            if (!(status == STATUS_LOGIN_NEEDED && !relogin) && !(status == STATUS_OK && dataArray != null && dataArray.length() > 0)) {

                SystemFunctions.printComment( "ONLINE TransferFromEshop > fetchResponse(): spoustim broadcastReciever");
                Intent myIntent = new Intent();
                myIntent.setAction(intentConstantHandlerService + "#" + onlineTransferTabeID);
                // Carries STATUS only; the server's error text is kept in the buffer row, not in
                // this intent.
                myIntent.putExtra("STATUS", status);
                myIntent.setPackage(ctx.getPackageName());
                SystemFunctions.getInstance().getContext().sendBroadcast(myIntent);
            }
        } catch (JSONException e) {
            // Reached when SYSTEM or DATA has the wrong type, when status is missing, or when the
            // login resend throws. It is reported like a parse failure: status 2, counters -2 and
            // a broadcast with the JSON-processing text.
            updateOnlineStatusTable(onlineTransferTabeID, STATUS_LOGIN_NEEDED, SystemFunctions.getInstance().getContext().getResources().getString(R.string.onlineTransfer_chybaPriZpracovaniJSON));

            SystemFunctions.printCommentSys("ERROR TransferFromEshop > fetchResponse(): JSONException: " + response);
            SystemFunctions.printCommentSys(SystemFunctions.getInstance().getRecursiveStackTrace(e));

            SystemFunctions.printComment("ONLINE TransferFromEshop > fetchResponse(): JSONException: spoustim broadcastReciever");
            myBroadcast.putExtra("STATUS", STATUS_LOGIN_NEEDED);
            myBroadcast.putExtra("ERROR", SystemFunctions.getInstance().getContext().getResources().getString(R.string.onlineTransfer_chybaPriZpracovaniJSON));
            SystemFunctions.getInstance().getContext().sendBroadcast(myBroadcast);
            synchronized (SystemConfig.proSynchronizaci){
                SystemConfig.onlineDataTransferTotals.put(onlineTransferTabeID,-2);
                SystemConfig.onlineDataTransferActual.put(onlineTransferTabeID,-2);
            }
        }
    }



}
