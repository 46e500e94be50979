package stubs.fiscal;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the fiscal cash device (the fiscal service with its eKasa
 * module and card terminal), for tests only. It is not the device: a plain TCP server on
 * 127.0.0.1:6090, where system/TcpIpCommunication connects, that reads request frames
 * (01 01 LEN_HI LEN_LO data XOR), keeps what it is sent (the open document with its items, texts,
 * total and payments), closes it into a numbered document, runs card payments on a simulated
 * terminal, and answers each command word with a reply frame (LEN_HI LEN_LO data XOR) whose data
 * is the text the app parses followed by the returning code byte (6 = OK). FRDPK is answered with
 * the cash-register code alone, as the app takes that whole reply as the code. A test can make it
 * refuse the next command of a word (code 18) or drop the connection at it instead of answering.
 */
public final class FiscalDevice implements AutoCloseable {
    public static final int OK = 6, INVALID = 1, BAD_PARAMETER = 3, WRONG_STATE = 4, REFUSED = 18, BAD_FRAME = 25, NOT_OPEN = 37;
    private static final Charset CP1250 = Charset.forName("Cp1250");
    /** Command words, longer ones first where one starts another. */
    private static final String[] WORDS = {"FTEKASASTATE", "FXEKASAUNBLOCK", "FRCARDRETINFO", "FTCARDSTART", "FTCARDINFO",
            "FTDOCROUND", "FTDOCINFO", "FRVATINFO", "FTERRUID", "FTCLOSE", "FTREFNR", "FXBAREP", "FZBAREP", "FSIMPNR",
            "FTOPEN", "FTOTA", "FTUID", "FITEM", "FTEXT", "FTXTC", "FTXTS", "FDCOPY", "FRSTAT", "FRINFO", "FRDPK",
            "FXREP", "FZREP", "FPAY"};

    /** An item of a document: its amount, name, quantity, unit, VAT index, item type and original document. */
    public static final class Item {
        public BigDecimal amount, qty = BigDecimal.ONE;
        public String name = "", unit = "", type = "", original = "";
        public int vatIndex;
    }

    /** A payment of a document: label, index (1 cash, 2 card) and amount. */
    public static final class Payment {
        public String label = "";
        public int index = 1;
        public BigDecimal amount = BigDecimal.ZERO;
    }

    /** A document as the device keeps it; number, receipt, date, OKP and eKasa UID are set when it closes. */
    public static final class Document {
        public int type, number, receipt;
        public String uid = "", reference = "", date = "", okp = "", ekasaUid = "";
        public BigDecimal total = BigDecimal.ZERO;
        public final List<Item> items = new ArrayList<>();
        public final List<String> texts = new ArrayList<>();
        public final List<Payment> payments = new ArrayList<>();
    }

    /** Every request's data as received, in order, and the same per connection. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    public final List<List<String>> connections = Collections.synchronizedList(new ArrayList<>());
    /** The closed documents, in order; documents of the current day are the ones after the last Z report. */
    public final List<Document> documents = Collections.synchronizedList(new ArrayList<>());
    /** What the printer printed besides documents: "X", "Z <n> <day total>", "BX", "BZ", "COPY <n>". */
    public final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    /** VAT table by index (FRVATINFO, FRINFO); index 5 is the VAT-free rate. */
    public final Map<Integer, BigDecimal> vat = new LinkedHashMap<>();
    /** The cash-register code (FRDPK). */
    public String kp = "88812345678900001";
    /** UID of the document eKasa failed to send ("" none) and its eKasa error (FTERRUID, FRSTAT). */
    public String faultyUid = "";
    public int ekasaError;

    private final ServerSocket server;
    private Document open;
    private String uid = "", reference = "";
    private int dayStart, zReports;
    private String refuse, drop;
    /** Card transactions of the terminal by UID: amount, result, sequence and time. */
    private final Map<String, String[]> card = new LinkedHashMap<>();

    /** Listens on 127.0.0.1:6090 and answers each connection on its own thread. */
    public FiscalDevice() throws IOException {
        vat.put(1, new BigDecimal("23"));
        vat.put(2, new BigDecimal("19"));
        vat.put(3, BigDecimal.ZERO);
        vat.put(4, new BigDecimal("5"));
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 6090));
        Thread t = new Thread(this::accept, "fiscal-device");
        t.setDaemon(true);
        t.start();
    }

    /** The next command that starts with the word is refused with code 18 and changes nothing. */
    public synchronized void refuseNext(String word) { refuse = word; }

    /** The next command that starts with the word closes the connection instead of being answered. */
    public synchronized void dropNext(String word) { drop = word; }

    /** The document that is open, null if none. */
    public synchronized Document open() { return open; }

    @Override
    public void close() throws IOException { server.close(); }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "fiscal-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        List<String> connection = Collections.synchronizedList(new ArrayList<>());
        connections.add(connection);
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                int h1 = in.readUnsignedByte(), h2 = in.readUnsignedByte();
                byte[] data = new byte[in.readUnsignedShort()];
                in.readFully(data);
                byte lrc = in.readByte();
                String request = new String(data, CP1250);
                byte[] reply;
                synchronized (this) {
                    received.add(request);
                    connection.add(request);
                    if (drop != null && request.startsWith(drop)) { drop = null; return; }
                    if (h1 != 1 || h2 != 1 || lrc != xor(data)) reply = reply("", BAD_FRAME);
                    else if (refuse != null && request.startsWith(refuse)) { refuse = null; reply = reply("", REFUSED); }
                    else reply = answer(request);
                }
                out.write(frame(reply));
                out.flush();
            }
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    private static byte xor(byte[] b) {
        byte x = 0;
        for (byte v : b) x ^= v;
        return x;
    }

    private static byte[] frame(byte[] data) {
        byte[] f = new byte[data.length + 3];
        f[0] = (byte) (data.length >> 8);
        f[1] = (byte) data.length;
        System.arraycopy(data, 0, f, 2, data.length);
        f[f.length - 1] = xor(data);
        return f;
    }

    private static byte[] reply(String text, int code) {
        return (text + (char) code).getBytes(CP1250);
    }

    private byte[] answer(String request) {
        String word = null;
        for (String w : WORDS) if (request.startsWith(w)) { word = w; break; }
        if (word == null) return reply("", INVALID);
        String arg = request.substring(word.length());
        try {
            switch (word) {
                case "FRDPK": return kp.getBytes(CP1250);
                case "FRSTAT": return reply((open != null ? 1 : 0) + "\n0\n0\n0\n" + faultyUid + "\n" + ekasaError + "\n", OK);
                case "FTEKASASTATE": return reply((faultyUid.isEmpty() ? 0 : 6) + "\\365\\20991231\\SK2020123456\\ONLINE\\0\\5000\\", OK);
                case "FTERRUID": return reply(faultyUid + "\n" + ekasaError + "\n", OK);
                case "FXEKASAUNBLOCK": faultyUid = ""; ekasaError = 0; return reply("", OK);
                case "FRINFO": return reply(frinfo(), OK);
                case "FRVATINFO": {
                    StringBuilder b = new StringBuilder().append(vat.size()).append('\n');
                    for (Map.Entry<Integer, BigDecimal> e : vat.entrySet()) b.append(e.getKey()).append('\n').append(e.getValue().toPlainString()).append('\n');
                    return reply(b.toString(), OK);
                }
                case "FTUID": uid = arg; return reply("", OK);
                case "FTREFNR": reference = arg; return reply("", OK);
                case "FTOPEN":
                    open = new Document();
                    open.type = Integer.parseInt(arg);
                    open.uid = uid;
                    open.reference = reference;
                    uid = reference = "";
                    return reply("", OK);
                case "FSIMPNR": return reply("", OK);
                case "FITEM": return reply("", open == null ? NOT_OPEN : item(arg.substring(0, 1), arg.substring(1)));
                case "FTEXT": case "FTXTC": case "FTXTS":
                    if (open == null) return reply("", NOT_OPEN);
                    open.texts.add(arg);
                    return reply("", OK);
                case "FTOTA":
                    if (open == null) return reply("", NOT_OPEN);
                    open.total = new BigDecimal(arg);
                    return reply("", OK);
                case "FPAY": return reply("", open == null ? NOT_OPEN : pay(arg.substring(0, 1), arg.substring(1)));
                case "FTCLOSE": return reply("", close(open));
                case "FTDOCINFO": return reply(docInfo(), OK);
                case "FTDOCROUND": return reply("0.00\n", OK);
                case "FTCARDSTART": return reply("", terminal(uid, new BigDecimal(arg)));
                case "FTCARDINFO": return reply(cardInfo(arg), OK);
                case "FRCARDRETINFO": return reply("", OK);
                case "FDCOPY":
                    if (documents.isEmpty()) return reply("", WRONG_STATE);
                    printed.add("COPY " + documents.get(documents.size() - 1).number);
                    return reply("", OK);
                case "FXREP": printed.add("X"); return reply("", OK);
                case "FZREP": {
                    if (open != null) return reply("", WRONG_STATE);
                    BigDecimal day = BigDecimal.ZERO;
                    for (Document d : documents.subList(dayStart, documents.size())) day = day.add(d.total);
                    dayStart = documents.size();
                    printed.add("Z " + (++zReports) + " " + day.toPlainString());
                    return reply("", OK);
                }
                case "FXBAREP": printed.add("BX"); return reply("", OK);
                case "FZBAREP": printed.add("BZ"); return reply("", OK);
                default: return reply("", INVALID);
            }
        } catch (RuntimeException e) {   // a number or field that can't be read
            return reply("", BAD_PARAMETER);
        }
    }

    private int item(String field, String value) {
        if (field.equals("A")) {
            Item i = new Item();
            i.amount = new BigDecimal(value);
            open.items.add(i);
            return OK;
        }
        if (open.items.isEmpty()) return WRONG_STATE;
        Item i = open.items.get(open.items.size() - 1);
        switch (field) {
            case "T": i.name = value; break;
            case "Q": i.qty = new BigDecimal(value); break;
            case "U": i.unit = value; break;
            case "H": i.type = value; break;
            case "O": i.original = value; break;
            case "V":
                int index = Integer.parseInt(value);
                if (index != 5 && !vat.containsKey(index)) return BAD_PARAMETER;
                i.vatIndex = index;
                break;
            default: return BAD_PARAMETER;
        }
        return OK;
    }

    private int pay(String field, String value) {
        if (field.equals("R")) {
            Payment p = new Payment();
            p.label = value;
            open.payments.add(p);
            return OK;
        }
        if (open.payments.isEmpty()) return WRONG_STATE;
        Payment p = open.payments.get(open.payments.size() - 1);
        switch (field) {
            case "I": p.index = Integer.parseInt(value); break;
            case "A": p.amount = new BigDecimal(value); break;
            case "E": break;
            default: return BAD_PARAMETER;
        }
        return OK;
    }

    /** Closes the open document when its payments cover its total; a card payment runs on the terminal first. */
    private int close(Document d) {
        if (d == null) return NOT_OPEN;
        BigDecimal paid = BigDecimal.ZERO;
        for (Payment p : d.payments) paid = paid.add(p.amount.abs());
        if (paid.compareTo(d.total.abs()) < 0) return WRONG_STATE;
        for (Payment p : d.payments) {
            if (p.index == 2 && terminal(d.uid, p.amount) != OK) return REFUSED;
        }
        d.number = documents.size() + 1;
        d.receipt = documents.size() - dayStart + 1;
        d.date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String hash = sha1(d.number + "|" + d.uid + "|" + d.total.toPlainString() + "|" + d.date);
        d.okp = hash.substring(0, 8) + "-" + hash.substring(8, 16) + "-" + hash.substring(16, 24) + "-" + hash.substring(24, 32) + "-" + hash.substring(32, 40);
        d.ekasaUid = "O-" + hash.substring(0, 32).toUpperCase();
        documents.add(d);
        open = null;
        return OK;
    }

    private String docInfo() {
        if (documents.isEmpty()) return "0\n0\n" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\n0\n";
        Document d = documents.get(documents.size() - 1);
        return d.number + "\n" + d.receipt + "\n" + d.date + "\n" + d.number + "\n" + d.okp + "\n" + d.ekasaUid + "\n";
    }

    /** The terminal approves any amount but zero and keeps the transaction under the UID, its time on a 12-hour clock. */
    private int terminal(String forUid, BigDecimal amount) {
        int result = amount.signum() == 0 ? 0 : 1;
        String time = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
        card.put(forUid, new String[]{amount.toPlainString(), String.valueOf(result), String.valueOf(card.size() + 1), time});
        return result == 1 ? OK : REFUSED;
    }

    private String cardInfo(String forUid) {
        String[] t = card.get(forUid);
        if (t == null) return String.join("\n", "0", forUid, "0", "", "", "", "", "", "", "", "", "0", "0", "NotFound", "NotFound", "", "") + "\n";
        boolean ok = t[1].equals("1");
        String seq = String.format("%06d", Integer.parseInt(t[2]));
        return String.join("\n", t[2], forUid, t[1], "************1234", "A0000000031010", "VISA", "T0000001",
                ok ? "A" + seq : "", seq, forUid, t[3], "1", "0",
                ok ? "Approved " + t[0] : "DeclinedGeneral", ok ? "Merchant " + t[0] : "DeclinedGeneral", "", "") + "\n";
    }

    private String frinfo() {
        String[] rates = new String[5];
        for (int i = 1; i <= 4; i++) rates[i - 1] = vat.containsKey(i) ? vat.get(i).toPlainString() : "0";
        rates[4] = "0";
        return String.join("\n", "T0000001", "Hotovost", "Karta", "Stravenky", "Poukaz", "Šek",
                rates[0], rates[1], rates[2], rates[3], rates[4], "1", "1.0-stand-in", "1") + "\n";
    }

    private static String sha1(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes(CP1250))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
