package stubs.eshop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Test-time stand-in of the eshop JSON server (the back office), written from
 * the app's own requests. Usage: {@code StubEshop eshop = StubEshop.start();} binds an ephemeral port
 * on 127.0.0.1 and fills the store from stubs/eshop/seed.json; {@code eshop.url} ("http://127.0.0.1:port/eshop")
 * is the address to write into the OlympHHT eshop URL ({@code Behind.device(type, eshop.url)}, or
 * setEshopUrl/setEshopUrlTest + saveToDb on the active OlympHHT); user and password are "perseus".
 * Any GET (the app's "?ACTION=STATUS" probe, or SystemConfig.CHECK_INTERNET_URL pointed at
 * {@code eshop.url}) answers 200. A POST (form, or the JSON {HEADER, CONTENT}) logs in with
 * LOGIN_MOBILE (status 2 until HESLO comes, then a session cookie), then runs its REDIRECT: a Get* answers
 * the rows of its store table (rows changed after DATUM_OPRAVENO only, filtered by the request keys of
 * the route) under the Esh* class that reads them; a Save* stores the sent fields (renamed to the keys
 * the matching Get* answers, the others kept under their request names), or removes the stored row of
 * one sent DELETED, and answers what the app reads back (the ID, a new customer number for a NEW
 * customer, the diary number, the stored row). Read or
 * change the store with {@code rows(table)} and {@code put(table, row)}; {@code stop()} ends it.
 */
public final class StubEshop {
    public static final String USER = "perseus", PASSWORD = "perseus";

    /** Get routes: REDIRECT (":" TYP_SLEVY), the Esh* class that reads the answer ("" none), store table, filters (request key, "=" equal / ">" from day / "<" to day, row key). */
    static final String[][] GETS = {
            {"GET_OID_MOBILE", "EshGetOid", "oid", ""}, {"GET_POPISY_ELADRES", "EshGetSettings", "settings", ""},
            {"GET_SEZNAM_HHT", "EshGetSeznamHHT", "hhts", ""}, {"GET_SEZNAM_VENDORU", "EshGetVendors", "vendors", ""},
            {"GET_UCETNI_PRIPADY", "EshGetRoundingCriterias", "roundingCriterias", ""},
            {"GET_SKUPINY_ARTIKLU_HHT", "EshGetArticleGroups", "articleGroups", ""},
            {"GET_VYROBCE_ARTIKLU", "EshGetManufacturer", "manufacturers", ""},
            {"GET_ARTIKLY_MOBILE", "EshGetArtikly", "items", ""}, {"GET_CENY_ARTIKLU", "EshGetItemParPrices", "prices", ""},
            {"GET_ALT_NAZVY_MOBILE", "EshGetAltName", "altNames", ""}, {"GET_ALTERNATIVNI_KODY", "EshGetEanyAlt", "eans", ""},
            {"GET_ALT_SAZBY_DPH", "EshGetAltTaxRates", "altTaxRates", "KOD_ZEME=k"},
            {"GET_AKCNI_CENY_ALL", "EshGetSpecialPrices", "specialPrices", ""},
            {"GET_SYSTEMOVE_SLEVY", "EshGetDiscountSystem", "systemDiscounts", ""},
            {"GET_SLEVY_MOBILE:PARTNER", "EshGetCustomerDiscounts", "customerDiscounts", ""},
            {"GET_SLEVY_MOBILE:TYP_PARTNERA", "EshGetCustomerTypeDiscounts", "customerTypeDiscounts", ""},
            {"GET_SLEVY_MOBILE:ARTIKL", "EshGetItemDiscounts", "itemDiscounts", ""},
            {"GET_SLEVY_MOBILE:OUO", "EshGetOperationDiscounts", "operationDiscounts", ""},
            {"GET_ZDROJE_POLOZKY", "EshGetSourceDiscounts", "sourceDiscounts", ""},
            {"GET_POLOZKY_LISTINGU", "EshGetItemListing", "listings", ""},
            {"GET_ADRESAR_MOBILE", "EshGetCustomers", "customers", ""}, {"GET_PRODEJNI_MISTA", "EshGetSellPlaces", "sellPlaces", ""},
            {"FINDKONTAKTY", "EshGetCustomerContacts", "contacts", ""}, {"GET_EL_ADRESY_ALL", "EshGetElAddresses", "elAddresses", ""},
            {"GET_ZDROJE_PARTNERA", "EshGetCatalogCustomerSources", "customerSources", ""},
            {"GET_EVDRADY_ALL", "EshGetCatalogEvidenceRows", "evidenceRows", ""}, {"GET_KLICE_CLENENI", "EshGetKliceCleneni", "divideKeys", ""},
            {"GET_SKLADY_MOBILE", "EshGetSklady", "warehouses", ""},
            {"GET_SKLADOVE_KARTY_MOBILE", "EshGetSkladoveKarty", "stock", "EVDRADA=evd KTGINTERNIFULL=ki"},
            {"GET_STAV_SKLADEM_MOBILE", "EshGetSkladoveKarty", "stock", "KTGINTERNIFULL=ki"},
            {"GET_SARZE_EXPIRACE_MOBILE", "EshGetExpirace", "expirations", "EVDRADA=11"},
            {"GET_SEZNAM_DUVODU_NEOBSLOUZENI", "EshGetNsReasons", "nsReasons", ""}, {"GET_ZAKAZKY", "EshGetContracts", "contracts", ""},
            {"GET_DIM", "EshGetDIM", "dim", ""}, {"LIST_POLDEN_MOBILE", "EshGetTasks", "tasks", ""},
            {"GET_KATALOG_CINNOSTI", "EshGetCatalogWorks", "works", ""}, {"GET_DEALERI", "EshGetDealers", "dealers", ""},
            {"GET_STREDISKA", "EshGetCatalogCenters", "centers", ""},
            {"MD", "EshGetManagementDiary", "diary", "KRIT_DATUM_CINNOSTI_OD>10 KRIT_DATUM_CINNOSTI_DO<10"},
            {"LIST_ORDER_MOBILE", "EshGetOrdersHistory", "orders", "DATUMOBJEDNANOOD>2 DATUMOBJEDNANODO<2"},
            {"SHOW_DEBTS_MOBILE", "EshGetDebtsHistory", "debts", "DATUMOBJEDNANOOD>2 DATUMOBJEDNANODO<2"},
            {"SHOW_DL_MOBILE", "EshGetDocumentNotesShipping", "deliveryNotes", "PREVZAL=6 DATUMPORIZENOOD>2 DATUMOPORIZENODO<2"},
            {"GET_HLAVICKY_OBJEDNAVEK_MOBILE", "EshGetOrders", "weightOrders", ""},
            {"GET_POLOZKY_OBJEDNAVEK_MOBILE", "EshGetOrderDets", "weightOrderDets", ""},
            {"GET_RIDICE_VP_MOBILE", "EshGetDriversWi", "weightDrivers", ""},
            {"GET_DRUHY_ALT_MOBILE", "EshGetCatalogTypeAlts", "typeAlts", ""}, {"GET_TYPY_EL_ADRES", "EshGetCatalogElAddressTypes", "elAddressTypes", ""},
            {"GET_TYPY_PARTNERA", "EshGetCatalogCustomerTypes", "customerTypes", ""}, {"GET_KATALOG_TYPU_CINNOSTI", "EshGetCatalogWorkTypes", "workTypes", ""},
            {"GET_KATALOG_PRACOVNIKU", "EshGetCatalogWorkers", "workers", ""}, {"GET_KATALOG_STATUSU", "EshGetCatalogStatuses", "statuses", ""},
            {"GET_KATALOG_MERNYCH_JEDNOTEK", "EshGetCatalogMJs", "mjs", ""}, {"GET_KODY_PROVIZE", "EshGetCatalogCommissionCodes", "commissionCodes", ""}};

    /**
     * Save routes: REDIRECT, the Esh* class that reads the answer, store table, key of a stored row,
     * the answer ("" nothing, "ID" the sent ID, "cf" a number for a NEW customer, "c" the diary
     * number, other: the stored row nested under that key, "ID" + nested for orders), and the
     * request keys renamed to the row keys of the matching Get*.
     */
    static final String[][] SAVES = {
            {"SAVE_PARTNERA_MOBILE", "EshSaveCustomer", "customers", "cf", "cf", "CF=cf FIRMA=fa OSOBA=os ULICE=ul MESTO=mes PSC=psc ICO=ico DIC=dic KODZEME=kz TYP_PLATBY=tp VENDOR=ven KATEGORIE=kat POZNAMKA=poz KLIC_CLENENI=kc KOD_LISTINGU=lis PRIZNAK_INTERNET=pi CF_FA_ADRESY=cff ELADR1=e1 ELADR2=e2 ELADR3=e3 ELADR4=e4 ELADR5=e5"},
            {"SAVE_HLAVICKA_OBJEDNAVKY_MOBILE", "EshSaveOrder", "orders", "8", "ID ORDER", "OID=8 DATUM_VYTVORENI=2 CF=3 OUO=4 CISLO_DODAVATELE=5 CISLO_RIDICE=6 DATUM_DODANI=9 POZNAMKA=10 POZNAMKA_INTERNI=11 CISLO_OBJEDNAVKY=12 DATUM_POZADOVANE=23"},
            {"SAVE_PRIJEMKA_MOBILE", "EshSaveOrderGoodsReceipt", "goodsReceipts", "6", "ID ORDER", "OID=6 DATUM_VYTVORENI=2 CF=3 POZNAMKA=7"},
            {"SAVE_POLOZKA_MOBILE", "EshSaveOrderDet", "orderDets", "6", "", "OID=6 INTERNI_CISLO=2 POCET=3 CENA=4 PORADI=5 NAKUPNI_CENA=13 SAZBA_DPH=14"},
            {"SAVE_NAVSTEVA_PARTNERA", "EshSaveVisit", "visits", "ID", "ID", ""},
            {"SAVE_KONTAKT_PARTNERA", "EshSaveCustomerContact", "contacts", "1", "", "OID_KONTAKTU=1 OID_PARTNERA=2 JMENO=3 PRIJMENI=4 INETIDKOD=5 INETEMAIL=6 CF_PARTNERA=7 FUNKCE=8 PORADI=11"},
            {"SAVE_EL_ADRESA", "EshSaveElAddress", "elAddresses", "1", "", "OID_ELADRESY=1 OID_KONTAKTU=2 TYP=3 PRIZNAK=4 ELADRESA=5 POPIS=6 PRENOS=7 PORADI=8 MODUL=9"},
            {"SAVE_LISTING_MOBILE", "EshSaveListing", "listings", "l i", "", "KOD=l KTGINT=i CENA=c"},
            {"SAVE_MD", "EshSaveManagementDiary", "diary", "1", "c", "OID_MGMKTGM01=1 CISLO=2 OSOBA=4 MISTOCINNOSTI=5 TYPZAZNAMU=6 STATUS=7 TYPCINNOSTI=8 PREDMET=9 DATUMCINNOSTI=10 PROVEDL=11 HODINY=12 DATUMTERMIN=13 CENA=14 DATUMPORIZENO=15 PORIDIL=16 PRIVAT=17 PORADI=21 OID_ZAKAZKA=22 STREDISKO=23 POZNAMKA=24 KOMENTAR=25"},
            {"SAVE_CINNOST_MD", "EshSaveMdWork", "mdWorks", "1", "", "OIDMGMKTGD01=1 OIDMGMKTGM01=2 CINNOST=3 POPIS=4 PROVEDL=5 DATUM=6 STATUS=7 PORADI=8 POCET=9 SAZBADPH=10 PRODEJ=11 SLEVA=12 MJ=13 DELETE=14"},
            {"SAVE_POLDEN_MOBILE", "", "tasks", "oid", "", "CF=cf POZNAMKA=pozn DATUMCAS=datum PREDMET=predmet PORIDIL=poridil KATEGORIE=kat OID=oid"},
            {"SAVE_INVENTURA_SKL", "EshSaveStockInventory", "stock", "oid", "STOCK", "OID=oid STAV_INVENTURY=sinv"},
            {"SAVE_SARZE_EXPIRACE", "EshSaveExpirace", "expirations", "1", "EXPIRACE", "OID=1 STAV_INVENTURA=10"},
            {"SAVE_SKLMISTO_MOBILE", "EshSaveStock", "stock", "oid", "", "OID=oid SKLMISTO=mist"},
            {"SAVE_SKLMISTOARTIKL_MOBILE", "", "items", "oid", "", "OID=oid SKLMISTO=poz"},
            {"SAVE_DEBT_EET", "EshSaveDebtEet", "debts", "21", "", "OID=21"},
            {"SAVE_DODACI_LIST", "EshSaveDeliveryNote", "deliveryNotes", "8", "", "OID=8"},
            {"SAVE_PLATEBNI_TRANSAKCE", "EshSavePaymentTransaction", "payments", "OID", "", ""}};

    static final Set<String> LOGIN_KEYS = new HashSet<>(java.util.Arrays.asList("ACTION", "UZIVATELSKE_JMENO", "HESLO", "MOBILE", "REDIRECT"));

    public final String url;
    private final HttpServer server;
    private final Map<String, List<JSONObject>> store = new HashMap<>();
    private final Set<String> sessions = new HashSet<>();

    private StubEshop() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/eshop";
    }

    /** Starts the server with the store filled from stubs/eshop/seed.json. */
    public static StubEshop start() {
        try (InputStream in = StubEshop.class.getResourceAsStream("seed.json")) {
            StubEshop eshop = new StubEshop();
            JSONObject seed = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            for (Iterator<String> tables = seed.keys(); tables.hasNext(); ) {
                String table = tables.next();
                JSONArray rows = seed.getJSONArray(table);
                for (int i = 0; i < rows.length(); i++) eshop.put(table, rows.getJSONObject(i));
            }
            return eshop;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Copies of the rows of a store table. */
    public synchronized List<JSONObject> rows(String table) {
        List<JSONObject> out = new ArrayList<>();
        try {
            for (JSONObject row : store.getOrDefault(table, new ArrayList<>())) out.add(new JSONObject(row.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** Adds a row to a store table, changed now. */
    public synchronized void put(String table, JSONObject row) {
        try {
            row.put("_changed", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        store.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
    }

    /** The next number of a table's key: one above the highest, at least the floor. */
    private int next(String table, String key, int floor) {
        int max = floor - 1;
        for (JSONObject row : store.getOrDefault(table, new ArrayList<>())) {
            if (row.optString(key).matches("\\d{1,9}")) max = Math.max(max, Integer.parseInt(row.optString(key)));
        }
        return max + 1;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply = "";
        if (exchange.getRequestMethod().equals("POST")) {
            try {
                reply = answer(exchange).toString();
            } catch (JSONException e) {
                reply = "{\"SYSTEM\":{\"status\":4,\"error\":\"" + e.getMessage().replace('"', '\'') + "\"}}";
            }
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The request as one map (form fields, or HEADER and CONTENT of the JSON body), logged in, then run. */
    private synchronized JSONObject answer(HttpExchange exchange) throws IOException, JSONException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JSONObject request = new JSONObject();
        if (body.trim().startsWith("{")) {
            JSONObject json = new JSONObject(body);
            for (String part : new String[]{"HEADER", "CONTENT"}) {
                JSONObject o = json.optJSONObject(part);
                for (Iterator<String> keys = o == null ? new ArrayList<String>().iterator() : o.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    request.put(key, o.get(key));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) request.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String cookie = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
        boolean session = sessions.stream().anyMatch(s -> cookie.contains("ESHOPSESSION=" + s));
        if (!session && !request.has("HESLO")) return reply(2, "Přihlaste se.", "", null);
        if (!session) {
            if (!USER.equals(request.optString("UZIVATELSKE_JMENO")) || !PASSWORD.equals(request.optString("HESLO"))) {
                return reply(2, "Chybné jméno nebo heslo.", "", null);
            }
            String id = UUID.randomUUID().toString();
            sessions.add(id);
            exchange.getResponseHeaders().add("Set-Cookie", "ESHOPSESSION=" + id + "; Path=/");
        }
        String redirect = request.optString("REDIRECT");
        for (String[] route : GETS) {
            if (route[0].equals(redirect) || route[0].equals(redirect + ":" + request.optString("TYP_SLEVY"))) return get(route, request);
        }
        for (String[] route : SAVES) {
            if (route[0].equals(redirect)) return save(route, request);
        }
        return reply(4, "Neznámý požadavek " + redirect + ".", "", null);
    }

    /** The rows of the route's table changed after DATUM_OPRAVENO that pass its filters. */
    private JSONObject get(String[] route, JSONObject request) throws JSONException {
        JSONArray data = new JSONArray();
        long changedAfter = request.optLong("DATUM_OPRAVENO", 0);
        for (JSONObject row : store.getOrDefault(route[2], new ArrayList<>())) {
            boolean pass = changedAfter <= 0 || row.optLong("_changed") > changedAfter;
            for (String filter : route[3].isEmpty() ? new String[0] : route[3].split(" ")) {
                String[] f = filter.split("(?<=[=<>])|(?=[=<>])");
                String value = request.optString(f[0]);
                if (value.isEmpty() || value.equals("0") || !row.has(f[2])) continue;
                if (f[1].equals("=")) pass &= value.equals(row.optString(f[2]));
                else pass &= f[1].equals(">") ? row.optLong(f[2]) >= day(Long.parseLong(value), 0) : row.optLong(f[2]) < day(Long.parseLong(value), 1);
            }
            if (pass) data.put(strip(row));
        }
        return reply(1, "", route[1], data);
    }

    /** Stores the sent row (merged into the row with the same key) and answers as the route says. */
    private JSONObject save(String[] route, JSONObject request) throws JSONException {
        JSONObject row = new JSONObject();
        Map<String, String> names = new HashMap<>();
        for (String pair : route[5].isEmpty() ? new String[0] : route[5].split(" ")) names.put(pair.split("=")[0], pair.split("=")[1]);
        for (Iterator<String> keys = request.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!LOGIN_KEYS.contains(key)) row.put(names.getOrDefault(key, key), request.get(key));
        }
        String answerClass = route[1];
        JSONObject answer = new JSONObject();
        if (route[4].equals("cf") && row.optString("cf").startsWith("NEW")) {   // each save of a customer new on the device gets a new number
            row.put("cf", String.valueOf(next(route[2], "cf", 1)));
            answer.put("cf", row.get("cf"));
            answerClass = "EshSaveCustomerNew";
        }
        JSONObject stored = null;
        for (JSONObject old : store.getOrDefault(route[2], new ArrayList<>())) {
            boolean same = true;
            for (String key : route[3].split(" ")) same &= row.has(key) && row.optString(key).equals(old.optString(key));
            if (same) stored = old;
        }
        if (row.optBoolean("DELETED")) {   // a row the device deleted (a listing's item) is removed, not stored
            store.getOrDefault(route[2], new ArrayList<>()).remove(stored);
            return reply(1, "", answerClass, null);
        }
        if (stored == null) {
            stored = new JSONObject();
            if (route[4].contains("ORDER")) stored.put("1", String.valueOf(next(route[2], "1", 7000001)));   // the back office's document number
            if (route[4].equals("c") && row.optInt("2") == 0) row.put("2", next(route[2], "2", 1));
            put(route[2], stored);
        }
        for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
            String key = keys.next();
            stored.put(key, row.get(key));
        }
        stored.put("_changed", System.currentTimeMillis());
        if (route[4].startsWith("ID")) answer.put("ID", request.opt("ID"));
        if (route[4].equals("c")) answer.put("c", stored.get("2"));
        String nest = route[4].replace("ID", "").trim();
        if (!nest.isEmpty() && !nest.equals("cf") && !nest.equals("c")) answer.put(nest, new JSONArray().put(strip(stored)));
        return reply(1, "", answerClass, answer.length() == 0 ? null : new JSONArray().put(answer));
    }

    private static JSONObject reply(int status, String error, String eshClass, JSONArray data) throws JSONException {
        JSONObject reply = new JSONObject().put("SYSTEM", new JSONObject().put("status", status).put("error", error).put("class", eshClass));
        return data == null ? reply : reply.put("DATA", data);
    }

    /** A row without the store's own keys ("_changed"). */
    private static JSONObject strip(JSONObject row) throws JSONException {
        JSONObject out = new JSONObject(row.toString());
        out.remove("_changed");
        return out;
    }

    /** Start of the day of the time (plus days). */
    private static long day(long millis, int plusDays) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return c.getTimeInMillis();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
