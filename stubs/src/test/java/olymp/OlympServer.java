package olymp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for the Olymp validation server, for tests only: a small HTTP
 * server on loopback that ALWAYS refuses. It knows no device: perseussettings answers status 1
 * ("unknown device", the request is recorded) with a GLOBAL block of neutral settings, perseusright
 * answers right 0 and perseusnumbers no change; status/ answers 200. Any other path is served as a
 * plain file from the folder given (e.g. a print templates zip), else 404. It grants no licence
 * and makes no key.
 */
public final class OlympServer implements AutoCloseable {
    /** Paths of the perseussettings requests received: the "generated requests" of unknown devices. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final File files;

    /** Starts on 127.0.0.1 at a free port, serving plain files from the folder (may be null). */
    public OlympServer(File files) throws IOException {
        this.files = files;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to put in SystemConfig.olympAddress, with its trailing slash. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] p = path.substring(1).split("/", -1);
        switch (p[0]) {
            case "status":
                send(ex, 200, "text/plain", "OK");
                break;
            case "perseussettings":     // /perseussettings/{imei}/{ver}/{model}/{manuf}/{os}/{androidID}/{langZero}/json
                requests.add(path);
                send(ex, 200, "application/json", settings(p.length > 2 ? p[2] : "0"));
                break;
            case "perseusright":        // /perseusright/{imei}/{hht}/{type}/json
                send(ex, 200, "application/json", "{\"right\":0}");
                break;
            case "perseusnumbers":      // /perseusnumbers/{imei}/{hht}/{O}/{2}/{S}/{I}/{N}/json
                send(ex, 200, "application/json", "{\"resultNumChange\":0}");
                break;
            default:
                File f = files == null ? null : new File(files, path).getCanonicalFile();
                if (f != null && f.isFile() && f.getPath().startsWith(files.getCanonicalPath())) {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found");
                }
        }
    }

    /** The reply to an unknown device: status 1, GLOBAL carrying every key the app reads, no add-on, no HHT. */
    private static String settings(String appVersion) {
        StringBuilder g = new StringBuilder("{\"status\":1,\"language\":\"cs\",\"firm\":\"\",\"firmID\":0,\"ftpServer\":\"\",\"ftpUserName\":\"\",\"ftpType\":0")
                .append(",\"actualAppVersion\":").append(appVersion.matches("\\d+") ? appVersion : "0")
                .append(",\"addOn\":\"00000000000000000000\",\"biUrl\":\"\",\"floatingPoint\":\"\",\"floatingPointDefault\":2")
                .append(",\"newCustomerRequiredFields\":\"00000000000000000000\",\"filterItemsAllowed\":\"00000000000000000000\"")
                .append(",\"filterItemsNames\":\"\",\"referenceSellPriceMarginValue\":\"0\",\"cusContactFunctions\":\"\",\"transactionLimits\":\"\",\"fontSize\":1.0");
        for (String k : ("eetStatus forceAllowDiscount placePositionDefinition sendLogsAutomatically logLevel actionPricePriority defaultPaymentTransfer"
                + " useNoServiceReasons fillLastPriceInOrder referenceSellPrice useSimpleOrder developMode orderDateFillType fillDriverFromDealer"
                + " fiskalDebtHhc08WithDets showPmi showRoute historyDriver rememberFulltextCustomers miniHelp gpsAtBeginning visitContactCount"
                + " scannerType scannerAction").split(" ")) {
            g.append(",\"").append(k).append("\":0");
        }
        String[] userSettings = ("Customer SellPlace OrderHistory Order OrderHistoryDet Offer Stock Task OrderDet ManagementDiaryHistory"
                + " MdWorkHistory CustomerContacts ElAddress Notification Dim").split(" ");
        for (String t : userSettings) g.append(",\"template").append(t).append("\":\"\",\"template").append(t).append("F\":0");
        for (String k : ("showPmiF showRouteF fontSizeF historyDriverF rememberFulltextCustomersF miniHelpF gpsAtBeginningF visitContactCountF"
                + " scannerTypeF scannerActionF").split(" ")) {
            g.append(",\"").append(k).append("\":0");
        }
        return "{\"GLOBAL\":[" + g + "}],\"HHTs\":[],\"DocNums\":[],\"HeaderLTemplates\":[],\"HeaderTVParams\":[]}";
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Stops the server. */
    @Override
    public void close() {
        server.stop(0);
    }
}
