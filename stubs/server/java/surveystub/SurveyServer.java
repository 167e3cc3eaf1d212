// Stand-in for the survey web service, which can't be had here; used by the tests and the start
// command. It keeps everything in memory: what one call stores, the next reads back.
package surveystub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The survey JSON web service: every call is a POST of a JSON object, answered with
 * {"status": "ok"|"error", "message": ..., "response": {...}}, routed on the path's last segment
 * (hosts do not matter). GET serves TotalSummary.aspx and the help pages. Listens on 127.0.0.1,
 * http on stub.http.port (80) and https on stub.https.port (443).
 */
public final class SurveyServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    // Name keys of each booth type's levels, as the app reads them in rows, and as it sends them in
    // searchdetailjson / accessdetailjson. Index = type (1 mahanagar, 2 nagarpalika, 3 gramin).
    private static final String[][] LEVELS = {{}, {"mahanagar_name", "ward_name"},
            {"district_name", "shaherimandal", "ward_name"}, {"district_name", "shaherimandal", "districtseat"}};
    private static final String[][] SEARCH = {{}, {"maha_mahanagar_name", "maha_ward_name"},
            {"dist_district_name", "dist_shaherimandal", "dist_ward_name"},
            {"gram_district_name", "gram_shaherimandal", "gram_district_seat"}};
    private static final String[] AREA_KEYS = {"mahanagar_name", "ward_name", "group_name", "district_name",
            "shaherimandal", "districtseat"};

    // Day-wise survey: the keys getsurveydetail returns; savewholeday sends the same names in mixed case.
    private static final List<String> DAY_KEYS = new ArrayList<>(Arrays.asList((
            "day1_1samiti day1_2samitibethak day1_3samitisampark day1_4mankibaat day1_5anyaparivaro "
            + "day1_6karyakartano day1_7misscall day1_8indmisscall day2_1pramukhrachna day2_2pramukhno "
            + "day2_3pramukhsampark day2_4anyaparivaro day2_5sanghsamparkno day2_6junasamparkno "
            + "day2_7karyakartano day2_8misscall day2_9indmisscall day3_1yuvano day3_2anyaparivaro "
            + "day3_3navamatdata day3_4bhimcount day3_5miscall day3_6whatsappcount day3_7karyakartano "
            + "day3_8indmisscall day4_1labhsamparkno day4_2labhno day4_3anyaparivaro day4_4karyakartano "
            + "day4_5miscall day4_6indmisscall day4_yoj1 day4_yoj2 day4_yoj3 day4_yoj4 day4_yoj5 day4_yoj6 "
            + "day4_yoj7 day5_1anyaparivaro day5_2karykartano day5_3miscall day5_4total day5_5indmisscall "
            + "day6_1anyaparivaro day6_2karykartano day6_3miscall day6_4indmisscall day7_1ngono "
            + "day7_2anyaparivaro day7_3karykartano day7_4miscall day7_5indmisscall day8_1sevakiycount "
            + "day8_2samelancount day8_3bhimcount day8_4misscall day8_5sankalpcount day8_6indmisscall "
            + "day9_1rajyapkamgiri day9_2kendrakamgiri day9_3boothgradation day9_4whatsappcount day9_5misscall "
            + "day9_6totpatrika day9_7totsticker day9_8indmisscall day1 day2 day3 day4 day5 day6 day7 day8 day9"
    ).split(" ")));

    // Phase-2 answers savewholephase2 sends (text, "" = unanswered).
    private static final String[] QUEST_KEYS = ("quest1_male quest1_female quest1_mankibat_yesno "
            + "quest2_totalprumukh quest2_totaldhwaj quest3 quest4_sthan quest4_male quest4_female quest5_1 "
            + "quest5_2 quest5_3 quest5_4 quest5_5 quest6_1 quest6_2 quest6_3 quest6_4 quest6_5 "
            + "quest7_totalkeyvoter quest8_1 quest8_2 quest8_3 quest8_4 quest8_5 quest9_sthan quest9_male "
            + "quest9_female quest10_1 quest10_2 quest10_3 quest10_4 quest10_5 quest11_whatsapp "
            + "quest11_totalmember quest12_male quest12_female quest13_total quest14_male quest14_female "
            + "quest14_total quest14_totalvahan quest15_totalvoter quest15_totalcong quest15_totalbjp "
            + "quest15_totalother quest15_totalsampark quest15_boothgrade").split(" ");
    // Totals the app shows but does not send: each is the sum of its parts, "" when no part is answered
    // (the same rule as the app's LocalHelper.totalEdittext).
    private static final String[][] TOTALS = {
            {"quest1_total", "quest1_male", "quest1_female"}, {"quest4_total", "quest4_male", "quest4_female"},
            {"quest5_total", "quest5_1", "quest5_2", "quest5_3", "quest5_4", "quest5_5"},
            {"quest6_total", "quest6_1", "quest6_2", "quest6_3", "quest6_4", "quest6_5"},
            {"quest8_total", "quest8_1", "quest8_2", "quest8_3", "quest8_4", "quest8_5"},
            {"quest9_total", "quest9_male", "quest9_female"},
            {"quest10_total", "quest10_1", "quest10_2", "quest10_3", "quest10_4", "quest10_5"},
            {"quest12_total", "quest12_male", "quest12_female"}};

    private static boolean started;

    // Data files (reloaded by reset).
    private static JsonObject codes, types, ranges;
    private static JsonArray states, seats, notices;
    private static Map<String, String> help;
    private static Map<Integer, Booth> booths;

    // In-memory state (dropped by reset).
    private static Map<Integer, JsonObject> users;
    private static Map<String, Integer> userByMobile;
    private static List<Reg> regs;
    private static Map<Integer, JsonObject> daySurveys, phase2;
    private static Map<Integer, JsonArray> contacts;
    private static List<Access> accesses;
    private static Map<Integer, List<JsonObject>> feedback;
    private static Map<Integer, Set<Integer>> seenNotices;
    private static int nextUser, nextEntry, nextAccess;

    private SurveyServer() {
    }

    static final class Booth {
        int id, type;
        List<String> path;
        String name, detail;
    }

    /** A user's booth registration; seatNo is "" until a Vidhansabha seat is given. */
    static final class Reg {
        int user, booth;
        String seatNo = "", seatName = "";
    }

    /** A place in the booth master: type 0 = the whole state; booth != 0 = one booth. */
    static final class Area {
        int type, booth;
        List<String> names = new ArrayList<>();
    }

    static final class Access {
        int id, user;
        String pradesh;
        Area area;
    }

    /** An error reply, optionally with a response object. */
    static final class Fail extends RuntimeException {
        final JsonObject response;

        Fail(String message, JsonObject response) {
            super(message);
            this.response = response;
        }
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts the http and https listeners once per JVM, on daemon threads. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        if (booths == null) {
            reset();
        }
        HttpServer http = null;
        try {
            InetAddress local = InetAddress.getByName("127.0.0.1");
            http = HttpServer.create(new InetSocketAddress(local, port("stub.http.port", 80)), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, port("stub.https.port", 443)), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "survey-stub");
                t.setDaemon(true);
                return t;
            });
            final HttpServer h = http;
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", SurveyServer::handle);
                s.setExecutor(pool);
            }
            // The servers' dispatcher threads inherit the daemon flag of the thread that starts them.
            Thread starter = new Thread(() -> {
                h.start();
                https.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            started = true;
        } catch (Exception e) {
            if (http != null) {
                http.stop(0);
            }
            throw new IllegalStateException("survey stub cannot start: " + e, e);
        }
    }

    /** Drops all in-memory state and reloads the data files. */
    public static synchronized void reset() {
        Path dir = Paths.get(System.getProperty("stub.data", "stubs/server/data"));
        JsonObject st = read(dir.resolve("states.json"));
        codes = st.getAsJsonObject("codes");
        states = st.getAsJsonArray("states");
        types = read(dir.resolve("booths.json")).getAsJsonObject("types");
        JsonObject se = read(dir.resolve("seats.json"));
        seats = se.getAsJsonArray("seats");
        ranges = se.getAsJsonObject("ranges");
        notices = read(dir.resolve("messages.json")).getAsJsonArray("messages");
        help = new HashMap<>();
        for (File page : dir.resolve("help").toFile().listFiles()) {
            help.put(page.getName(), text(page.toPath()));
        }
        booths = new LinkedHashMap<>();
        for (String t : types.keySet()) {
            index(types.getAsJsonObject(t).get("tree"), Integer.parseInt(t), new ArrayList<>());
        }
        users = new HashMap<>();
        userByMobile = new HashMap<>();
        regs = new ArrayList<>();
        daySurveys = new HashMap<>();
        phase2 = new HashMap<>();
        contacts = new HashMap<>();
        accesses = new ArrayList<>();
        feedback = new HashMap<>();
        seenNotices = new HashMap<>();
        nextUser = 1;
        nextEntry = 1;
        nextAccess = 1;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("survey stub listening on 127.0.0.1 (http " + port("stub.http.port", 80)
                + ", https " + port("stub.https.port", 443) + ")");
        new CountDownLatch(1).await();
    }

    private static int port(String property, int dflt) {
        return Integer.parseInt(System.getProperty(property, String.valueOf(dflt)));
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub/keystore.jks"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static String text(Path p) {
        try {
            return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("survey stub: cannot read " + p, e);
        }
    }

    private static JsonObject read(Path p) {
        return JsonParser.parseString(text(p)).getAsJsonObject();
    }

    private static void index(JsonElement node, int type, List<String> path) {
        if (node.isJsonArray()) {
            for (JsonElement e : node.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Booth b = new Booth();
                b.id = o.get("booth_id").getAsInt();
                b.type = type;
                b.path = path;
                b.name = s(o, "boothname");
                b.detail = s(o, "boothdetail");
                booths.put(b.id, b);
            }
            return;
        }
        for (Map.Entry<String, JsonElement> e : node.getAsJsonObject().entrySet()) {
            List<String> p = new ArrayList<>(path);
            p.add(e.getKey());
            index(e.getValue(), type, p);
        }
    }

    // ---------------------------------------------------------------- http

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("GET".equals(ex.getRequestMethod())) {
                String html = null;
                int code = 200;
                synchronized (SurveyServer.class) {
                    if (help.containsKey(name)) {
                        html = help.get(name);
                    } else if (name.equals("totalsummary.aspx")) {
                        try {
                            html = summary(query(ex.getRequestURI().getRawQuery()));
                        } catch (Fail f) {
                            code = 404;
                            html = "<!DOCTYPE html><html><body><p>" + esc(f.getMessage()) + "</p></body></html>";
                        }
                    }
                }
                if (html == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "Not found");
                } else {
                    send(ex, code, "text/html; charset=utf-8", html);
                }
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain; charset=utf-8", "Not found");
                return;
            }
            JsonObject req;
            try {
                req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                send(ex, 400, "application/json; charset=utf-8",
                        GSON.toJson(reply("error", "The request body is not a JSON object", null)));
                return;
            }
            JsonObject reply;
            synchronized (SurveyServer.class) {
                reply = call(name, req);
            }
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", "Not found");
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", "Server error: " + e);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** Runs one JSON endpoint; null for an unknown route. */
    private static JsonObject call(String route, JsonObject q) {
        try {
            switch (route) {
                case "validate_logincode": return validateLoginCode(q);
                case "validate_existinglogin": return validateExistingLogin(q);
                case "createlogin": return createLogin(q);
                case "checkboothexist": return checkBoothExist(q);
                case "searchbooth": return searchBooth(q);
                case "saveboothuser": return saveBoothUser(q);
                case "updateboothuser": return updateBoothUser(q);
                case "removeboothuser": return removeBoothUser(q);
                case "userboothlist": return userBoothList(q);
                case "getsurveydetail": return getSurveyDetail(q);
                case "savewholeday": return saveWholeDay(q);
                case "getentrydetails": return getEntryDetails(q);
                case "savewholephase2": return saveWholePhase2(q);
                case "savefeedback": return saveFeedback(q);
                case "getfeedback": return getFeedback(q);
                case "save_manager_access": return saveManagerAccess(q);
                case "manager_accesslist": return managerAccessList(q);
                case "remove_manageraccess": return removeManagerAccess(q);
                case "manager_countdetail": return managerCountDetail(q);
                case "manager_boothdetail": return managerBoothDetail(q);
                default: return null;
            }
        } catch (Fail f) {
            return reply("error", f.getMessage(), f.response);
        }
    }

    // ---------------------------------------------------------------- endpoints

    // A known access code (trimmed, any case) gives its state's languages and the service base URL.
    private static JsonObject validateLoginCode(JsonObject q) {
        String code = s(q, "secretcode").trim();
        for (String c : codes.keySet()) {
            if (c.equalsIgnoreCase(code) && !code.isEmpty()) {
                return reply("ok", "Access code accepted", stateReply(codes.get(c).getAsString()));
            }
        }
        throw fail("Invalid access code");
    }

    // The same reply as validate_logincode, for the state named by stateId.
    private static JsonObject validateExistingLogin(JsonObject q) {
        return reply("ok", "Settings loaded", stateReply(s(q, "stateId")));
    }

    private static JsonObject stateReply(String stateId) {
        for (JsonElement e : states) {
            JsonObject st = e.getAsJsonObject().deepCopy();
            if (s(st, "state_id").equals(stateId)) {
                JsonObject resp = new JsonObject();
                resp.add("servicename", arr(row("servicename", s(st, "servicename"))));
                st.remove("servicename");
                resp.add("statewiselanglist", arr(st));
                return resp;
            }
        }
        throw fail("Unknown state");
    }

    // Upsert by mobileno: a new mobile number gets the next user id, a known one (profile edit) keeps
    // its id and has the sent fields overwritten.
    private static JsonObject createLogin(JsonObject q) {
        String mobile = s(q, "mobileno").trim();
        if (mobile.isEmpty()) {
            throw fail("Mobile number is required");
        }
        Integer id = userByMobile.get(mobile);
        boolean isNew = id == null;
        if (isNew) {
            id = nextUser++;
            userByMobile.put(mobile, id);
            users.put(id, new JsonObject());
        }
        JsonObject u = users.get(id);
        for (Map.Entry<String, JsonElement> e : q.entrySet()) {
            if (!e.getKey().equals("authkey")) {
                u.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        u.addProperty("mobileno", mobile);
        JsonObject resp = new JsonObject();
        resp.add("result", arr(row("userid", String.valueOf(id))));
        return reply("ok", isNew ? "User registered" : "Profile updated", resp);
    }

    // Finds a booth by the typed code: its booth id or its exact name (trimmed, any case).
    private static JsonObject checkBoothExist(JsonObject q) {
        String text = s(q, "boothname").trim();
        for (Booth b : booths.values()) {
            if (text.equals(String.valueOf(b.id)) || text.equalsIgnoreCase(b.name)) {
                JsonObject resp = new JsonObject();
                resp.add("tblboothdetail", arr(boothRow(b)));
                return reply("ok", "Booth found", resp);
            }
        }
        throw fail("No booth found for " + text);
    }

    // Lists the level below the deepest name given for the type (the booths once all names are given).
    // The booth master is a single one: pradesh and stateId are not used to filter it.
    private static JsonObject searchBooth(JsonObject q) {
        JsonObject d = inner(q, "searchdetailjson");
        int type = num(s(d, "typeofpradesh"));
        if (type < 1 || type > 3) {
            throw fail("Please select the type of area");
        }
        Area a = area(type, names(k -> s(d, k), SEARCH[type]));
        JsonArray table = new JsonArray();
        for (Area c : children(a)) {
            table.add(c.booth != 0 ? boothRow(booths.get(c.booth)) : row(LEVELS[type][a.names.size()], last(c.names)));
        }
        JsonObject resp = new JsonObject();
        resp.add("table", table);
        return reply("ok", table.size() + " found", resp);
    }

    // Registers the booth to the user (again: keeps the registration); the seat, when sent, must be known.
    private static JsonObject saveBoothUser(JsonObject q) {
        int user = user(q, "userid");
        Booth b = booth(s(q, "boothid"));
        Reg r = reg(user, b.id);
        boolean isNew = r == null;
        if (isNew) {
            r = new Reg();
            r.user = user;
            r.booth = b.id;
        }
        if (!s(q, "vidhansabhano").isEmpty()) {
            setSeat(r, s(q, "vidhansabhano"));
        }
        if (isNew) {
            regs.add(r);
        }
        return reply("ok", isNew ? "Booth registered" : "Booth already registered", null);
    }

    // Sets the Vidhansabha seat of the user's registered booth.
    private static JsonObject updateBoothUser(JsonObject q) {
        Reg r = ownReg(q);
        setSeat(r, s(q, "vidhansabhano"));
        return reply("ok", "Vidhansabha seat saved", null);
    }

    // The registration of the booth (boothid) to the user (userid); refused if there is none.
    private static Reg ownReg(JsonObject q) {
        Reg r = reg(user(q, "userid"), booth(s(q, "boothid")).id);
        if (r == null) {
            throw fail("This booth is not registered to you");
        }
        return r;
    }

    private static void setSeat(Reg r, String no) {
        for (JsonElement e : seats) {
            if (s(e.getAsJsonObject(), "vidhansabhano").equals(no)) {
                r.seatNo = no;
                r.seatName = s(e.getAsJsonObject(), "vidhansabhaname");
                return;
            }
        }
        throw fail("Unknown Vidhansabha seat " + no);
    }

    // Deletes the user's registration of the booth (its surveys stay with the booth).
    private static JsonObject removeBoothUser(JsonObject q) {
        regs.remove(ownReg(q));
        return reply("ok", "Booth removed", null);
    }

    // The user's booths, the seats (table1), the answer ranges (table2), the unread organiser messages
    // (table3) and the clear flag (tableclear; also in each table1 row for the older screens): 1 when
    // the user has no booth left, so any local survey data is for booths no longer theirs.
    private static JsonObject userBoothList(JsonObject q) {
        int user = user(q, "userid");
        JsonArray table = new JsonArray();
        for (Reg r : regs) {
            if (r.user == user) {
                JsonObject row = boothRow(booths.get(r.booth));
                row.addProperty("isexistvidhansabha", r.seatNo.isEmpty() ? 0 : 1);
                table.add(row);
            }
        }
        int clear = table.size() == 0 ? 1 : 0;
        JsonArray table1 = new JsonArray();
        for (JsonElement e : seats) {
            JsonObject seat = e.getAsJsonObject().deepCopy();
            seat.addProperty("clearlocaldata", clear);
            table1.add(seat);
        }
        JsonObject resp = new JsonObject();
        resp.add("table", table);
        resp.add("table1", table1);
        resp.add("table2", arr(ranges.deepCopy()));
        resp.add("table3", arr(row("badge_count", unread(user))));
        resp.add("tableclear", arr(row("clearlocaldata", clear)));
        return reply("ok", table.size() + " booths", resp);
    }

    // The booth's day-wise survey and contacts; both empty before the first savewholeday.
    private static JsonObject getSurveyDetail(JsonObject q) {
        Booth b = booth(s(q, "boothid"));
        JsonObject rec = daySurveys.get(b.id);
        JsonObject resp = new JsonObject();
        resp.add("tblsurveydetail", rec == null ? new JsonArray() : arr(rec.deepCopy()));
        resp.add("tblcontactrdetail", rec == null ? new JsonArray() : contacts.get(b.id).deepCopy());
        return reply("ok", rec == null ? "No survey yet" : "Survey found", resp);
    }

    // Stores the whole day-wise record of the booth (one per booth, entry_id given on the first save)
    // and replaces its contact list; refused with the clear flag (table1) if the booth is not the user's.
    // allday = 1 once all nine days are done.
    private static JsonObject saveWholeDay(JsonObject q) {
        JsonObject d = inner(q, "detailjson");
        int user = user(d, "User_Id");
        Booth b = registeredBooth(user, s(d, "Booth_Id"), "table1");
        Map<String, String> sent = new HashMap<>();
        for (String k : d.keySet()) {
            sent.put(k.toLowerCase(), s(d, k));
        }
        JsonObject rec = new JsonObject();
        JsonObject old = daySurveys.get(b.id);
        rec.addProperty("entry_id", old == null ? nextEntry++ : old.get("entry_id").getAsInt());
        rec.addProperty("user_id", user);
        rec.addProperty("booth_id", b.id);
        int days = 0;
        for (String k : DAY_KEYS) {
            rec.addProperty(k, num(sent.get(k)));
        }
        for (int i = 1; i <= 9; i++) {
            days += rec.get("day" + i).getAsInt() == 1 ? 1 : 0;
        }
        rec.addProperty("allday", days == 9 ? 1 : 0);
        daySurveys.put(b.id, rec);
        JsonArray list = new JsonArray();
        JsonElement sentList = parse(s(q, "contact_countjson"));
        if (sentList != null && sentList.isJsonArray()) {
            for (JsonElement e : sentList.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if (!s(c, "PersonName").trim().isEmpty() || !s(c, "PersonMobileNo").trim().isEmpty()) {
                    list.add(row("entry_id", rec.get("entry_id").getAsInt(), "personname", s(c, "PersonName"),
                            "personmobileno", s(c, "PersonMobileNo")));
                }
            }
        }
        contacts.put(b.id, list);
        return reply("ok", "Survey saved", null);
    }

    /** The user's booth; refused with the clear flag under clearTable if it is not registered to the user. */
    private static Booth registeredBooth(int user, String boothId, String clearTable) {
        Booth b = booth(boothId);
        if (reg(user, b.id) == null) {
            JsonObject resp = new JsonObject();
            resp.add(clearTable, arr(row("clearlocaldata", 1)));
            throw new Fail("This booth is no longer registered to you", resp);
        }
        return b;
    }

    // The booth's phase-2 answers with the totals computed from their parts; empty before any save.
    private static JsonObject getEntryDetails(JsonObject q) {
        Booth b = booth(s(q, "boothid"));
        JsonObject rec = phase2.get(b.id);
        JsonArray table = new JsonArray();
        if (rec != null) {
            JsonObject row = rec.deepCopy();
            for (String[] t : TOTALS) {
                int sum = 0, count = 0;
                for (int i = 1; i < t.length; i++) {
                    if (!s(rec, t[i]).isEmpty()) {
                        count++;
                        sum += num(s(rec, t[i]));
                    }
                }
                row.addProperty(t[0], count == 0 ? "" : String.valueOf(sum));
            }
            table.add(row);
        }
        JsonObject resp = new JsonObject();
        resp.add("table", table);
        return reply("ok", rec == null ? "No entry yet" : "Entry found", resp);
    }

    // Stores the booth's whole phase-2 record (one per booth; missing answers are ""); refused with
    // the clear flag (tableclear) if the booth is not the user's.
    private static JsonObject saveWholePhase2(JsonObject q) {
        JsonObject d = inner(q, "detailjson");
        int user = user(d, "User_Id");
        Booth b = registeredBooth(user, s(d, "Booth_Id"), "tableclear");
        JsonObject old = phase2.get(b.id);
        JsonObject rec = row("entry_id", old == null ? nextEntry++ : old.get("entry_id").getAsInt(),
                "user_id", user, "booth_id", b.id);
        for (String k : QUEST_KEYS) {
            rec.addProperty(k, s(d, k));
        }
        phase2.put(b.id, rec);
        return reply("ok", "Entry saved", null);
    }

    // Appends the user's message (identitymsg "f") to their thread, dated now.
    private static JsonObject saveFeedback(JsonObject q) {
        int user = user(q, "userid");
        String msg = s(q, "msgbody").trim();
        if (msg.isEmpty()) {
            throw fail("The message is empty");
        }
        feedback.computeIfAbsent(user, k -> new ArrayList<>())
                .add(row("msg", msg, "mdate", LocalDateTime.now().format(DATE), "identitymsg", "f"));
        return reply("ok", "Message sent", null);
    }

    // The user's thread, oldest first: the organiser messages (identitymsg "a") and the user's own;
    // fetching it marks the organiser messages read (badge count 0).
    private static JsonObject getFeedback(JsonObject q) {
        int user = user(q, "userid");
        List<JsonObject> all = new ArrayList<>();
        Set<Integer> seen = seenNotices.computeIfAbsent(user, k -> new HashSet<>());
        for (JsonElement e : notices) {
            JsonObject n = e.getAsJsonObject();
            all.add(row("msg", s(n, "msg"), "mdate", s(n, "mdate"), "identitymsg", "a"));
            seen.add(n.get("id").getAsInt());
        }
        all.addAll(feedback.getOrDefault(user, new ArrayList<>()));
        all.sort((a, b) -> s(a, "mdate").compareTo(s(b, "mdate")));
        JsonArray table = new JsonArray();
        all.forEach(table::add);
        JsonObject resp = new JsonObject();
        resp.add("table", table);
        return reply("ok", table.size() + " messages", resp);
    }

    private static int unread(int user) {
        int n = 0;
        for (JsonElement e : notices) {
            n += seenNotices.getOrDefault(user, new HashSet<>()).contains(e.getAsJsonObject().get("id").getAsInt()) ? 0 : 1;
        }
        return n;
    }

    // Gives the user access to an area: the whole state (type 0), a type, or the names down to the
    // level above the booths; an area the user already has is not added twice.
    private static JsonObject saveManagerAccess(JsonObject q) {
        int user = user(q, "userid");
        JsonObject d = inner(q, "accessdetailjson");
        int type = num(s(d, "typeofpradesh"));
        if (type < 0 || type > 3) {
            throw fail("Unknown type of area");
        }
        Area a = area(type, type == 0 ? new ArrayList<>() : names(k -> s(d, k), SEARCH[type]));
        for (Access x : accesses) {
            if (x.user == user && x.area.type == a.type && x.area.names.equals(a.names)) {
                return reply("ok", "You already have access to " + label(a, x.pradesh), null);
            }
        }
        Access x = new Access();
        x.id = nextAccess++;
        x.user = user;
        x.pradesh = s(d, "pradesh");
        x.area = a;
        accesses.add(x);
        return reply("ok", "Access saved for " + label(a, x.pradesh), null);
    }

    // The user's areas with their figures (see figures()).
    private static JsonObject managerAccessList(JsonObject q) {
        int user = user(q, "userid");
        JsonArray table1 = new JsonArray();
        for (Access x : accesses) {
            if (x.user == user) {
                JsonObject row = figures(x.area, x.pradesh);
                row.addProperty("useraccessid", String.valueOf(x.id));
                table1.add(row);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("table1", table1);
        return reply("ok", table1.size() + " areas", resp);
    }

    // Deletes one of the user's areas.
    private static JsonObject removeManagerAccess(JsonObject q) {
        int user = user(q, "userid");
        for (Access x : accesses) {
            if (x.user == user && String.valueOf(x.id).equals(s(q, "useraccessid"))) {
                accesses.remove(x);
                return reply("ok", "Access removed", null);
            }
        }
        throw fail("No such access");
    }

    // The figures of each part of the area one level down (the booths at the last level).
    private static JsonObject managerCountDetail(JsonObject q) {
        user(q, "userid");
        JsonObject d = inner(q, "boothcountjson");
        Area a = areaOf(k -> s(d, k));
        JsonArray table = new JsonArray();
        for (Area c : a.booth != 0 ? List.of(a) : children(a)) {
            table.add(figures(c, s(d, "pradesh")));
        }
        JsonObject resp = new JsonObject();
        resp.add("table", table);
        return reply("ok", table.size() + " found", resp);
    }

    // One booth: its names, its registered users, and its day-wise flags (empty before any survey).
    private static JsonObject managerBoothDetail(JsonObject q) {
        Booth b = booth(s(q, "boothid"));
        JsonArray users1 = new JsonArray();
        for (Reg r : regs) {
            if (r.booth == b.id) {
                JsonObject u = users.get(r.user);
                users1.add(row("username", s(u, "username"), "mobile_no", s(u, "mobileno")));
            }
        }
        JsonArray days = new JsonArray();
        JsonObject rec = daySurveys.get(b.id);
        if (rec != null) {
            JsonObject row = new JsonObject();
            for (int i = 1; i <= 9; i++) {
                row.add("day" + i, rec.get("day" + i));
            }
            days.add(row);
        }
        JsonObject resp = new JsonObject();
        resp.add("boothdetail", arr(row("boothname", b.name, "boothdetail", b.detail)));
        resp.add("userdetail", users1);
        resp.add("daydetail", days);
        return reply("ok", "Booth found", resp);
    }

    // TotalSummary.aspx: an HTML table of the figures of each part of the area, and their total.
    private static String summary(Map<String, String> q) {
        Area a = areaOf(q::get);
        String pradesh = q.getOrDefault("pradesh", "");
        StringBuilder title = new StringBuilder(pradesh);
        if (a.type != 0) {
            title.append(title.length() > 0 ? " / " : "").append(s(types.getAsJsonObject("" + a.type), "name"));
        }
        for (String n : a.names) {
            title.append(" / ").append(n);
        }
        if (a.booth != 0) {
            title.append(" / ").append(booths.get(a.booth).name);
        }
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>Summary</title></head><body>"
                + "<h3>" + esc(title.toString()) + "</h3><table border=\"1\" cellpadding=\"4\">"
                + "<tr><th>Area</th><th>Booths</th><th>Registered</th><th>Finished</th><th>Started</th>"
                + "<th>Not started</th><th>Not registered</th></tr>");
        List<Area> rows = new ArrayList<>(a.booth != 0 ? List.of() : children(a));
        rows.add(a);
        for (Area r : rows) {
            int[] c = counts(r);
            boolean total = r == a;
            h.append("<tr><td>").append(total && a.booth == 0 ? "<b>Total</b>" : esc(label(r, pradesh))).append("</td>");
            for (int v : new int[]{c[0] + c[1] + c[2] + c[3], c[0] + c[1] + c[2], c[0], c[1], c[2], c[3]}) {
                h.append("<td align=\"right\">").append(v).append("</td>");
            }
            h.append("</tr>");
        }
        return h.append("</table></body></html>").toString();
    }

    // ---------------------------------------------------------------- areas and figures

    /** The leading non-empty names under the given keys. */
    private static List<String> names(Function<String, String> get, String[] keys) {
        List<String> names = new ArrayList<>();
        for (String k : keys) {
            String n = get.apply(k);
            if (n == null || n.isEmpty()) {
                break;
            }
            names.add(n);
        }
        return names;
    }

    /** The area of a type and its names; Fail if the names are not in the booth master. */
    private static Area area(int type, List<String> names) {
        Area a = new Area();
        a.type = type;
        a.names = names;
        if (type != 0) {
            JsonElement n = types.getAsJsonObject("" + type).get("tree");
            for (String name : names) {
                if (!n.isJsonObject() || !n.getAsJsonObject().has(name)) {
                    throw fail("Unknown area " + name);
                }
                n = n.getAsJsonObject().get(name);
            }
        }
        return a;
    }

    private static Area boothArea(Booth b) {
        Area a = new Area();
        a.type = b.type;
        a.names = b.path;
        a.booth = b.id;
        return a;
    }

    /** The area a report row names: accesstype 0 is the booth whose id is searchname. */
    private static Area areaOf(Function<String, String> get) {
        if ("0".equals(get.apply("accesstype"))) {
            return boothArea(booth(get.apply("searchname")));
        }
        int type = num(get.apply("typeofbooth"));
        if (type < 1 || type > 3) {
            return area(0, new ArrayList<>());
        }
        return area(type, names(get, LEVELS[type]));
    }

    private static List<Area> children(Area a) {
        List<Area> list = new ArrayList<>();
        if (a.booth != 0) {
            return list;
        }
        if (a.type == 0) {
            for (String t : types.keySet()) {
                list.add(area(Integer.parseInt(t), new ArrayList<>()));
            }
            return list;
        }
        JsonElement n = types.getAsJsonObject("" + a.type).get("tree");
        for (String name : a.names) {
            n = n.getAsJsonObject().get(name);
        }
        if (n.isJsonArray()) {
            for (JsonElement e : n.getAsJsonArray()) {
                list.add(boothArea(booths.get(e.getAsJsonObject().get("booth_id").getAsInt())));
            }
        } else {
            for (String name : n.getAsJsonObject().keySet()) {
                List<String> names = new ArrayList<>(a.names);
                names.add(name);
                list.add(area(a.type, names));
            }
        }
        return list;
    }

    /**
     * {fin, started, remain, nr} over the area's booths. A booth with no registered user is nr;
     * otherwise by its day-wise survey: fin = all nine days done, started = some, remain = none.
     */
    private static int[] counts(Area a) {
        int[] c = new int[4];
        for (Booth b : booths.values()) {
            boolean in = a.booth != 0 ? b.id == a.booth
                    : a.type == 0 || (b.type == a.type && b.path.subList(0, a.names.size()).equals(a.names));
            if (!in) {
                continue;
            }
            boolean registered = false;
            for (Reg r : regs) {
                registered |= r.booth == b.id;
            }
            int days = 0;
            JsonObject rec = daySurveys.get(b.id);
            for (int i = 1; rec != null && i <= 9; i++) {
                days += rec.get("day" + i).getAsInt() == 1 ? 1 : 0;
            }
            c[!registered ? 3 : days == 9 ? 0 : days > 0 ? 1 : 2]++;
        }
        return c;
    }

    /**
     * A report row (JsonHelper.parseManagerList): fin/started/remain/nr as counted above (0/1 flags for
     * a booth), unfin = registered but not finished, reg = registered; accesstype = how many levels the
     * area lies above its booths (0 = a booth, 1 = the last named level, ..., 5 = the whole state);
     * searchname = the booth id for a booth, else the area's name.
     */
    private static JsonObject figures(Area a, String pradesh) {
        int[] c = counts(a);
        JsonObject r = row("accessname", label(a, pradesh), "fin", c[0], "unfin", c[1] + c[2], "started", c[1],
                "remain", c[2], "nr", c[3], "reg", c[0] + c[1] + c[2]);
        r.addProperty("accesstype", a.booth != 0 ? 0 : a.type == 0 ? 5 : LEVELS[a.type].length - a.names.size() + 1);
        r.addProperty("typeofbooth", String.valueOf(a.type));
        r.addProperty("pradesh_name", pradesh);
        for (String k : AREA_KEYS) {
            r.addProperty(k, "");
        }
        for (int i = 0; i < a.names.size(); i++) {
            r.addProperty(LEVELS[a.type][i], a.names.get(i));
        }
        r.addProperty("searchname", a.booth != 0 ? String.valueOf(a.booth) : label(a, pradesh));
        return r;
    }

    private static String label(Area a, String pradesh) {
        if (a.booth != 0) {
            return booths.get(a.booth).name;
        }
        if (!a.names.isEmpty()) {
            return last(a.names);
        }
        if (a.type != 0) {
            return s(types.getAsJsonObject("" + a.type), "name");
        }
        return pradesh.isEmpty() ? "All booths" : pradesh;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject reply(String status, String message, JsonObject response) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("response", response == null ? new JsonObject() : response);
        return o;
    }

    private static Fail fail(String message) {
        return new Fail(message, null);
    }

    /** A key's value as text ("" when absent or null). */
    private static String s(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** Whole-number text as an int; anything else is 0. */
    private static int num(String v) {
        try {
            return v == null ? 0 : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonElement parse(String json) {
        try {
            return JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A field holding a JSON object as a string. */
    private static JsonObject inner(JsonObject q, String key) {
        JsonElement e = parse(s(q, key));
        if (e == null || !e.isJsonObject()) {
            throw fail("Missing or bad " + key);
        }
        return e.getAsJsonObject();
    }

    private static int user(JsonObject q, String key) {
        int id = num(s(q, key));
        if (!users.containsKey(id)) {
            throw fail("Unknown user");
        }
        return id;
    }

    private static Booth booth(String id) {
        Booth b = booths.get(num(id));
        if (b == null) {
            throw fail("Unknown booth " + id);
        }
        return b;
    }

    private static Reg reg(int user, int booth) {
        for (Reg r : regs) {
            if (r.user == user && r.booth == booth) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject boothRow(Booth b) {
        return row("booth_id", String.valueOf(b.id), "boothname", b.name, "boothdetail", b.detail);
    }

    private static JsonObject row(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else {
                o.addProperty((String) kv[i], (String) v);
            }
        }
        return o;
    }

    private static JsonArray arr(JsonObject... rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
