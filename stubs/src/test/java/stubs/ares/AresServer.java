package stubs.ares;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the ARES company register, for tests only: a small HTTP
 * server on 127.0.0.1 (free port) that looks companies up by IČO in the data file
 * stubs/ares/companies.csv and answers both forms the app reads:
 * - REST {@code GET /ekonomicke-subjekty-v-be/rest/ekonomicke-subjekty/<ico>} (SystemConfig.ARES_URL2):
 *   200 with {obchodniJmeno, dic, sidlo{nazevUlice, cisloDomovni, cisloOrientacni, nazevObce, psc}},
 *   400 {kod, subKod VSTUP_NEVALIDNI_FORMAT_ICO, popis} for an IČO that is not 8 digits, 404
 *   {kod, subKod VYSTUP_SUBJEKT_NENALEZEN, popis} for one that is not in the file;
 * - XML {@code GET /cgi-bin/ares/darv_bas.cgi?ico=<ico>} (SystemConfig.ARES_URL): the basic
 *   register answer with D:OF, D:DIC and the address D:AA (D:N, D:NU, D:CD, D:CO, D:PSC), or the
 *   error element D:E with its text D:ET;
 * - any other path (the reachability probe of SystemConfig.ARES_GOV) answers 200.
 */
public final class AresServer implements AutoCloseable {
    private static final String REST = "/ekonomicke-subjekty-v-be/rest/ekonomicke-subjekty/";
    private static final String XML = "/cgi-bin/ares/darv_bas.cgi";

    private final Map<String, String[]> companies = new HashMap<>();
    private final HttpServer server;

    public AresServer() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                AresServer.class.getResourceAsStream("/stubs/ares/companies.csv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.isEmpty()) companies.put(line.split(";", -1)[0], line.split(";", -1));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** http://127.0.0.1:port, without a trailing slash (as SystemConfig.ARES_GOV). */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The value for SystemConfig.ARES_URL2 (the IČO is appended). */
    public String restUrl() {
        return address() + REST;
    }

    /** The value for SystemConfig.ARES_URL ("ico=<ico>" is appended). */
    public String xmlUrl() {
        return address() + XML + "?";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith(REST)) {
                rest(exchange, path.substring(REST.length()));
            } else if (path.equals(XML)) {
                String query = exchange.getRequestURI().getQuery();
                xml(exchange, query != null && query.startsWith("ico=") ? query.substring(4) : "");
            } else {
                send(exchange, 200, "text/plain", "ARES");
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString());
        }
    }

    private void rest(HttpExchange exchange, String ico) throws IOException, JSONException {
        String[] c = companies.get(ico);
        JSONObject body = new JSONObject();
        int status = 200;
        if (!ico.matches("\\d{8}")) {
            status = 400;
            body.put("kod", "CHYBA_VSTUPU").put("subKod", "VSTUP_NEVALIDNI_FORMAT_ICO").put("popis", "Nevalidní formát IČO.");
        } else if (c == null) {
            status = 404;
            body.put("kod", "NENALEZENO").put("subKod", "VYSTUP_SUBJEKT_NENALEZEN").put("popis", "Ekonomický subjekt nebyl nalezen.");
        } else {
            JSONObject seat = new JSONObject().put("kodStatu", "CZ").put("nazevObce", c[6]).put("psc", Integer.parseInt(c[7]));
            if (!c[3].isEmpty()) seat.put("nazevUlice", c[3]);
            if (!c[4].isEmpty()) seat.put("cisloDomovni", Integer.parseInt(c[4]));
            if (!c[5].isEmpty()) seat.put("cisloOrientacni", Integer.parseInt(c[5]));
            body.put("ico", c[0]).put("obchodniJmeno", c[1]).put("sidlo", seat);
            if (!c[2].isEmpty()) body.put("dic", c[2]);
        }
        send(exchange, status, "application/json", body.toString());
    }

    private void xml(HttpExchange exchange, String ico) throws IOException {
        String[] c = companies.get(ico);
        StringBuilder answer = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<are:Ares_odpovedi xmlns:are=\"http://wwwinfo.mfcr.cz/ares/xml_doc/schemas/ares/ares_answer_basic/v_1.0.3\""
                + " xmlns:D=\"http://wwwinfo.mfcr.cz/ares/xml_doc/schemas/ares/ares_datatypes/v_1.0.3\"><are:Odpoved>");
        if (c == null) {
            answer.append("<D:E><D:EK>1</D:EK><D:ET>Chyba 71 - nenalezeno ").append(escape(ico)).append("</D:ET></D:E>");
        } else {
            answer.append("<D:VBAS><D:ICO>").append(c[0]).append("</D:ICO><D:OF>").append(escape(c[1])).append("</D:OF>");
            if (!c[2].isEmpty()) answer.append("<D:DIC>").append(c[2]).append("</D:DIC>");
            answer.append("<D:AA><D:N>").append(escape(c[6])).append("</D:N>");
            if (!c[3].isEmpty()) answer.append("<D:NU>").append(escape(c[3])).append("</D:NU>");
            if (!c[4].isEmpty()) answer.append("<D:CD>").append(c[4]).append("</D:CD>");
            if (!c[5].isEmpty()) answer.append("<D:CO>").append(c[5]).append("</D:CO>");
            answer.append("<D:PSC>").append(c[7]).append("</D:PSC></D:AA></D:VBAS>");
        }
        send(exchange, 200, "text/xml", answer.append("</are:Odpoved></are:Ares_odpovedi>").toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
