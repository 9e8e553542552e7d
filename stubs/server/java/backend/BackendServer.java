// Stand-in for the app's backend, which cannot be reached: a small in-memory HTTP server answering
// the services GallevexServices calls, with the request and reply shapes the app builds and parses.
// It takes no payments: card and carrier-billing calls are declined, and subscriptions and parking
// charges stay unpaid (debt / statements), so no balance grows; car-wash, fuel, highway-ticket and
// garage-ticket charges are taken off the account balance, which goes below zero (owed); a highway
// ticket refund credits its price back.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class BackendServer {

    // ---- state -------------------------------------------------------------------------------

    static final class Person {
        final String prefix, phone;
        String pendingCode, lastCode;
        int wrongCodes;
        final List<Account> accounts = new ArrayList<>();
        Account current;

        Person(String prefix, String phone) {
            this.prefix = prefix;
            this.phone = phone;
        }
    }

    static final class Account {
        int id;
        int type; // 1 private, 3 business
        String num, token, name = "";
        Person person;
        String first = "", last = "", email = "", address = "", city = "", zip = "", company = "", taxId = "";
        final Map<String, String> settings = new LinkedHashMap<>();
        final List<Car> cars = new ArrayList<>();
        final List<JsonObject> drivers = new ArrayList<>();
        final List<Session> sessions = new ArrayList<>();
        final List<Invitation> invitations = new ArrayList<>();
        final List<long[]> inboxDates = new ArrayList<>(); // parallel to inbox: {date sec, read 0/1}
        final List<String[]> inbox = new ArrayList<>();    // {title, message}
        final List<String> usedPromos = new ArrayList<>();
        final Map<Integer, JsonObject> quotes = new LinkedHashMap<>(); // highway tickets priced, is_paid once bought
        final List<JsonObject> garagePayments = new ArrayList<>();     // garage tickets paid, as the reply to the payment
        int freeMinutes, unseenSessions, postPaidPayment, rating;
        double debt, lat, lng, balance;
        boolean washTerms;                                      // BKF car-wash terms accepted
        Pump fuelPump;                                          // post-paid pump last looked at
        final Map<String, Fuel> fuel = new HashMap<>();         // refuelling sessions by id
        int debtLevel;
        boolean premiumActive;
        long premiumStart, premiumEnd;
        String pushToken, ratingText;
    }

    static final class Car {
        String no, nick = "", country = "";
        int vehicleType, reminder, permitId;
        String[] highways = new String[0];
        Session active;
    }

    static final class Session {
        int id, validatedMinutes, freeMinutesUsed;
        Car car;
        Seed.Zone zone;
        String space = "";
        long start, end; // seconds; end 0 = until stopped
        boolean paidTime;   // pre-paid duration: charged for the time bought
        boolean open = true;
        double charge, validated;
    }

    /** A fuel pump: an unpaid post-paid fill (ready at fillEnd), or the pre-paid session using it. */
    static final class Pump {
        final Seed.FuelStation station;
        final Seed.FuelPump seed;
        double openLitres;
        Seed.FuelProduct openProduct;
        long fillEnd;
        Fuel busy;

        Pump(Seed.FuelStation station, Seed.FuelPump seed) {
            this.station = station;
            this.seed = seed;
            openLitres = seed.openLitres();
            openProduct = openLitres > 0 ? product(seed.products().get(0)) : null;
        }
    }

    /** A paid refuelling; each status request moves it one step on, and the last step charges it. */
    static final class Fuel {
        String id;
        Pump pump;
        Seed.FuelProduct product;
        double litres, amount;
        long start;
        int step;
        boolean prepaid, charged;
    }

    static final class Invitation {
        int id, status;
        String url, phone = "";
    }

    /**
     * A service failure, sent with the Error-Code / Error-Message headers the app reads. Status 500:
     * the app shows the server's message (and recovers from a refused log-in) only for Volley's
     * ServerError, which Volley raises for 5xx replies.
     */
    static final class Fail extends RuntimeException {
        final int status, code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        Fail(int code, String message) {
            this(500, code, message);
        }
    }

    /** A plain-text reply (the app reads some replies raw). */
    record Text(String text) {
    }

    record Req(String method, String path, Map<String, String> query, JsonObject body, String auth) {
    }

    interface Handler {
        Object handle(Req r, Account a) throws Exception;
    }

    record Route(boolean auth, Handler handler) {
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Person> persons = new HashMap<>();
    final Map<String, Account> byToken = new HashMap<>(); // package-wide: tests settle charges through it
    private final Map<String, Pump> pumps = new LinkedHashMap<>(); // "station/pump"
    private final Map<String, long[]> garagePaid = new HashMap<>(); // ticket no -> {amount paid in grosze, paid at, may leave until}
    private final long startedAt = now();
    private int nextId = 1000;
    /** The parking-prediction backend (RenlazaServer) handed to the app as sysInformation.renlazaURL, if one runs. */
    private volatile String renlazaUrl;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        for (Seed.FuelStation st : Seed.FUEL_STATIONS)
            for (Seed.FuelPump p : st.pumps()) pumps.put(st.id() + "/" + p.number(), new Pump(st, p));
        routes();
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start backend on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Points the app's navigation SDK (RENLAZA_URL, from the system info) at this parking-prediction backend. */
    public BackendServer renlazaUrl(String url) {
        renlazaUrl = url;
        return this;
    }

    /** Also runs RenlazaServer on the next port. */
    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        s.renlazaUrl(RenlazaServer.start(s.port() + 1).baseUrl());
        System.out.println(s.baseUrl());
    }

    // ---- routes ------------------------------------------------------------------------------

    private void route(String method, String path, boolean auth, Handler h) {
        routes.put(method + " " + path, new Route(auth, h));
    }

    private void routes() {
        // sign-in (pre-login host and user host are this server)
        route("GET", "/getCountriesWithGPS", false, (r, a) -> countries(r));
        route("PUT", "/SignupWithPhoneAndType", false, (r, a) -> signup(r));
        route("PUT", "/VerifyCode", false, (r, a) -> verifyCode(r));
        route("PUT", "/codeValidationWithPhoneAndType", false, (r, a) -> codeValidation(r));
        route("PUT", "/loginWithPhoneAndType", true, this::login);
        route("PUT", "/upgradeFromOlderVersion", false, (r, a) -> upgrade(r));
        route("GET", "/mandatoryUpdateV3", true, (r, a) -> new Text(Boolean.toString(
                compareVersions(r.query.getOrDefault("appVer", ""), Seed.MIN_APP_VERSION) < 0)));
        route("POST", "/updatePushToken", true, (r, a) -> {
            a.pushToken = str(r.body, "token");
            log("push token of " + a.num + ": " + a.pushToken);
            return obj("status", 1);
        });
        route("GET", "/citiesOnlyV3_1", true, (r, a) -> cities(r));
        route("POST", "/setSettings", true, (r, a) -> {
            applySettings(a, r.body.get("settings"));
            return user(a);
        });
        // main screen / parking
        route("GET", "/getParkingInfo", true, (r, a) -> {
            a.unseenSessions = 0;
            return user(a);
        });
        Handler summary = (r, a) -> summary(a);
        route("GET", "/getAccountSummaryInformation", true, summary);
        route("POST", "/getAccountSummaryInformation", true, summary);
        route("GET", "/getBasicZonesDataMin", true, (r, a) -> minZones(r));
        route("PUT", "/getZoneDetails", true, this::zoneDetails);
        route("PUT", "/getStartParkingMessageWithSpaceAndType", true, this::startMessage);
        route("PUT", "/startParkingWithTimeSpaceV3_2", true, this::startParking);
        route("PUT", "/stopParkingWithSpace", true, this::stopParking);
        route("PUT", "/SendRecieptEmailWithType", true, this::sendReceipt);
        route("GET", "/parking/validate", true, this::validateParking);
        route("POST", "/updateLocation", true, this::updateLocation);
        route("GET", "/CheckIFNeedDCBForService", true, (r, a) -> new Text(a.postPaidPayment == 2 ? "1" : "0"));
        route("POST", "/GetGaragesTicketPrice", true, (r, a) -> garageTicket(r));
        // account
        route("PUT", "/updateAdditionalServicesV3", true, this::additionalServices);
        route("PUT", "/getDCBOperator", true, (r, a) -> obj("state", "NOT_SUPPORTED", "operator_name", "",
                "activation_code_length", 0, "terms_of_service", "", "accept_terms_of_service_text", "",
                "accept_terms_of_service_text_1", ""));
        route("PUT", "/updateDCBPayment", true, (r, a) -> obj("state", "DECLINED", "transaction", "",
                "cause", "billing", "error_description", "Carrier billing is not available: this server takes no payments."));
        route("GET", "/getAccountDetails", true, (r, a) -> user(a));
        route("PUT", "/updateUserDetails", true, this::updateUser);
        route("GET", "/invoices/GetUserStatementsAndInvoices", false, (r, a) -> statements(r));
        route("PUT", "/createBusinessAccount", true, this::createBusiness);
        route("PUT", "/updateCompanyDetails", true, this::updateCompany);
        route("PUT", "/addVehicle", true, (r, a) -> saveVehicle(r, a, null));
        route("PUT", "/updateVehicleWithPermit", true, (r, a) -> saveVehicle(r, a, str(r.body, "oldVehicle")));
        route("PUT", "/deleteVehicle", true, this::deleteVehicle);
        route("PUT", "/addDriver", true, (r, a) -> saveDriver(r, a, null));
        route("PUT", "/UpdateDriver", true, (r, a) -> saveDriver(r, a, str(r.body, "old_phone")));
        route("PUT", "/deleteDriver", true, (r, a) -> {
            String p = digits(str(r.body, "Phone"));
            if (!a.drivers.removeIf(d -> digits(d.get("phone").getAsString()).equals(p)))
                throw new Fail(31, "No such driver");
            return user(a);
        });
        route("GET", "/getHighways", true, (r, a) -> highways());
        route("POST", "/checkPrice", true, this::highwayQuote);
        route("POST", "/buyTicket", true, this::buyTicket);
        route("GET", "/getHighwayTickets", true, (r, a) -> obj("status", "",
                "ticketList", list(a.quotes.values(), t -> t.get("is_paid").getAsBoolean() ? t : null)));
        route("POST", "/refundHighwayTicket", true, this::refundTicket);
        route("POST", "/SetPostpaid", true, (r, a) -> {
            Car c = car(a, str(r.body, "vehicle"));
            List<String> l = new ArrayList<>();
            JsonElement hw = r.body.get("highways");
            if (hw != null && hw.isJsonArray()) hw.getAsJsonArray().forEach(e -> l.add(e.getAsString()));
            c.highways = l.toArray(new String[0]);
            return user(a);
        });
        route("POST", "/PayGaragesTicket", true, this::payGarageTicket);
        route("POST", "/GetGaragesTickets", true, (r, a) -> list(a.garagePayments, t -> {
            JsonObject o = t.deepCopy();
            long until = o.get("can_leave_until_time").getAsLong();
            if (now() > until) o.addProperty("leave_time", until); // the exit time is over: the car has left
            return o;
        }));
        // car wash (BKF stands, wwWash programs and self-service) and fuel
        route("PUT", "/GetCarWashLocationsEx", true, (r, a) -> carWashes(r));
        route("PUT", "/ChargeCarWash", true, this::chargeBkf);
        route("PUT", "/Get_wwwWashPrograms", true, (r, a) -> wwList(r, true));
        route("PUT", "/Get_wwwWashServices", true, (r, a) -> wwList(r, false));
        route("PUT", "/ChargeCarWashProgram", true, this::chargeProgram);
        route("PUT", "/ChargeCarWashSelfService", true, this::chargeSelfService);
        route("POST", "/GetStationsList", true, (r, a) -> fuelStations(r));
        route("POST", "/GetPumpStatus", true, this::pumpStatus);
        route("POST", "/payOpenOrder", true, (r, a) -> payOpenOrder(a));
        route("POST", "/startPrepaidRefueling", true, this::startPrepaid);
        route("POST", "/getFuelStatus", true, this::fuelStatus);
        route("GET", "/GetVehicleTypes", true, (r, a) -> list(Seed.VEHICLE_TYPES, e -> obj("type", e.getKey(), "name", e.getValue())));
        route("GET", "/getCountries", true, (r, a) -> list(Seed.VEHICLE_COUNTRIES, e -> obj("country_code", e.getKey(), "name", e.getValue())));
        route("GET", "/GenerateInvitationLink", true, (r, a) -> invitationLink(a));
        route("GET", "/GetInvitations", true, (r, a) -> invitations(a, 0, ""));
        route("POST", "/DeleteInvitation", true, this::deleteInvitation);
        route("POST", "/updatePromotionCode", true, this::promotionCode);
        route("GET", "/getInboxMessages", true, (r, a) -> inbox(a));
        route("GET", "/getParkingHistoryWithActiveSessionsV3", true, (r, a) -> list(a.sessions, x -> carStatus(x.car, x)));
        route("GET", "/GetCarWashesCharges", true, (r, a) -> new JsonArray());
        route("PUT", "/updateUserRating", true, (r, a) -> {
            a.rating = (int) num(r.body, "starLevel");
            a.ratingText = str(r.body, "description");
            log("rating from " + a.num + ": " + a.rating + " '" + a.ratingText + "'");
            return new Text("OK");
        });
    }

    // ---- HTTP plumbing -----------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        try {
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject body = new JsonObject();
            String sent = ex.getRequestHeaders().getFirst("Content-Type");
            if (sent != null && sent.startsWith("application/x-www-form-urlencoded")) { // Volley's form body (map params)
                parseQuery(raw).forEach(body::addProperty);
            } else if (!raw.isEmpty()) {
                JsonElement e;
                try {
                    e = JsonParser.parseString(raw);
                } catch (JsonParseException x) {
                    e = null;
                }
                if (e == null || !e.isJsonObject()) throw new Fail(2, "JSON object expected");
                body = e.getAsJsonObject();
            }
            Route rt = routes.get(method + " " + path);
            Object out;
            if (rt == null && "GET".equals(method) && path.startsWith("/pages/")) {
                out = new Text("<html><body><h1>" + path.substring(7) + "</h1><p>This page is served by the local stand-in backend.</p></body></html>");
            } else if (rt == null) {
                throw new Fail(404, 404, "Unknown service " + method + " " + path);
            } else {
                Req req = new Req(method, path, query, body, ex.getRequestHeaders().getFirst("Authorization"));
                synchronized (this) {
                    Account a = rt.auth ? authenticate(req.auth) : null;
                    if (a != null) tick(a);
                    out = rt.handler.handle(req, a);
                }
            }
            String type = out instanceof Text ? (path.startsWith("/pages/") ? "text/html" : "text/plain") : "application/json";
            String text = out instanceof Text t ? t.text : gson.toJson((JsonElement) out);
            send(ex, 200, type, text, null);
            log(method + " " + path + " -> 200");
        } catch (Fail f) {
            send(ex, f.status, "application/json", gson.toJson(obj("code", f.code, "message", f.getMessage())), f);
            log(method + " " + path + " -> " + f.status + " " + f.getMessage());
        } catch (Exception e) {
            Fail f = new Fail(500, "Server error: " + e);
            send(ex, 500, "application/json", gson.toJson(obj("code", 500, "message", f.getMessage())), f);
            log(method + " " + path + " -> 500 " + e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text, Fail f) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        if (f != null) {
            ex.getResponseHeaders().set("Error-Code", Integer.toString(f.code));
            ex.getResponseHeaders().set("Error-Message", URLEncoder.encode(f.getMessage(), StandardCharsets.UTF_8));
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new HashMap<>();
        if (q == null) return m;
        for (String p : q.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            String k = i < 0 ? p : p.substring(0, i), v = i < 0 ? "" : p.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void log(String s) {
        System.out.println("[backend] " + s);
    }

    /** "Token token= X" (session token) or "Basic base64(prefix+phone:code)" (last SMS code). */
    private Account authenticate(String h) {
        if (h != null && h.trim().startsWith("Token token=")) {
            Account a = byToken.get(h.trim().substring("Token token=".length()).trim());
            if (a != null) return a;
        } else if (h != null && h.trim().startsWith("Basic ")) {
            String s = new String(Base64.getDecoder().decode(h.trim().substring(6).trim()), StandardCharsets.UTF_8);
            int i = s.lastIndexOf(':');
            Person p = i < 0 ? null : persons.get(digits(s.substring(0, i)));
            if (p != null && p.current != null && s.substring(i + 1).equals(p.lastCode)) return p.current;
        }
        throw new Fail(401, "Your session has expired. Please sign in again.");
    }

    // ---- sign-in -----------------------------------------------------------------------------

    private JsonObject countries(Req r) {
        double lat = dbl(r.query.get("lat")), lng = dbl(r.query.get("lng"));
        Seed.Country nearest = null;
        for (Seed.Country c : Seed.COUNTRIES)
            if (nearest == null || dist(lat, lng, c.lat(), c.lng()) < dist(lat, lng, nearest.lat(), nearest.lng())) nearest = c;
        JsonArray arr = new JsonArray();
        for (Seed.Country c : Seed.COUNTRIES)
            arr.add(obj("CountrFlagURL", "", "CountryName", c.name(),
                    "CountryPrefix", c.prefix(), "isDefault", c == nearest));
        return obj("GetCountriesPrefixesWithGPSResult", arr);
    }

    private Person person(JsonObject body, String phoneKey) {
        String prefix = digits(str(body, "prefix")), phone = digits(str(body, phoneKey));
        if (phone.length() < 6 || phone.length() > 12 || prefix.isEmpty()) throw new Fail(10, "Invalid phone number");
        return persons.computeIfAbsent(prefix + phone, k -> new Person(prefix, phone));
    }

    private JsonObject signup(Req r) {
        Person p = person(r.body, "phoneNumber");
        p.pendingCode = String.format("%04d", random.nextInt(10000));
        p.wrongCodes = 0;
        log("SMS to +" + p.prefix + " " + p.phone + ": your code is " + p.pendingCode);
        return preUser(p); // no account data before the code is confirmed
    }

    private Person checkCode(JsonObject body) {
        Person p = persons.get(digits(str(body, "prefix")) + digits(str(body, "phone")));
        if (p == null || p.pendingCode == null) throw new Fail(11, "Please request a new code.");
        if (!p.pendingCode.equals(str(body, "code").trim())) {
            if (++p.wrongCodes >= 5) p.pendingCode = null; // too many tries: a new code must be requested
            throw new Fail(12, "The code is not correct.");
        }
        return p;
    }

    private JsonObject verifyCode(Req r) {
        Person p = checkCode(r.body);
        if (p.accounts.isEmpty()) return preUser(p);
        JsonObject u = user(p.current != null ? p.current : p.accounts.get(0));
        u.addProperty("allowCreateNewAccount", 0);
        return u;
    }

    private JsonObject codeValidation(Req r) {
        Person p = checkCode(r.body);
        p.lastCode = p.pendingCode;
        p.pendingCode = null;
        if (p.accounts.isEmpty()) {
            Account a = newAccount(p, 1, "");
            inbox(a, "Welcome", "Your account " + a.num + " is ready. Add a vehicle to start parking.");
        }
        int wanted = (int) num(r.body, "accountToUse");
        Account a = p.accounts.stream().filter(x -> x.id == wanted).findFirst()
                .orElse(p.current != null ? p.current : p.accounts.get(0));
        p.current = a;
        String email = str(r.body, "email").trim();
        if (!email.isEmpty()) a.email = checkEmail(email);
        applySettings(a, r.body.get("settings"));
        return user(a);
    }

    private JsonObject login(Req r, Account a) {
        a.person.current = a;
        a.lat = dbl(str(r.body, "lat"));
        a.lng = dbl(str(r.body, "lng"));
        applySettings(a, r.body.get("settings"));
        return user(a);
    }

    /** Old-version credentials: mode 1 = an old token, mode 0 = base64(phone:code). */
    private JsonObject upgrade(Req r) {
        int mode = (int) num(r.body, "oldAuthenticationMode");
        String v = str(r.body, "oldAuthenticationValue");
        Account a = null;
        if (mode == 1) {
            a = byToken.get(v);
        } else if (mode == 0) {
            try {
                String s = new String(Base64.getDecoder().decode(v), StandardCharsets.UTF_8);
                int i = s.lastIndexOf(':');
                Person p = i < 0 ? null : persons.get(digits(s.substring(0, i)));
                if (p != null && p.current != null && s.substring(i + 1).equals(p.lastCode)) a = p.current;
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (a == null) throw new Fail(13, "No account of an older app version matches these credentials.");
        // The app keeps this value both as phone:code and as its session token.
        String value = Base64.getEncoder().encodeToString((a.person.prefix + a.person.phone + ":" + a.person.lastCode)
                .getBytes(StandardCharsets.UTF_8));
        byToken.put(value, a);
        return obj("newAuthenticationMode", 1, "newAuthenticationValue", value);
    }

    private Account newAccount(Person p, int type, String name) {
        Account a = new Account();
        a.id = ++nextId;
        a.type = type;
        a.num = String.format("%08d", 10000000 + a.id);
        a.name = name;
        a.person = p;
        a.token = newToken();
        byToken.put(a.token, a);
        a.settings.putAll(defaultSettings(type));
        Seed.City c = Seed.CITIES.get(0);
        a.lat = c.lat();
        a.lng = c.lng();
        p.accounts.add(a);
        if (p.current == null) p.current = a;
        return a;
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static Map<String, String> defaultSettings(int type) {
        Map<String, String> m = new LinkedHashMap<>();
        String[] kv = {"gallevex_save_opt_in", "0", "gallevex_save_time_reminder", "1",
                "gallevex_save_time_reminder_duration", "10", "gallevex_save_alert_car_moved", "0",
                "gallevex_save_alert_my_car", "0", "gallevex_save_alert_cars_near_me", "0",
                "gallevex_save_first_region", "200", "gallevex_save_second_region", "1000", "7_min_alert", "1",
                "receiveNotifications", "1", "parkingAvailability", "0", "bestParkingMode", "0",
                "email_marketing_confirmed", "0", "sms_marketing_confirmed", "0", "terms_of_service_confirmed", "1",
                "account_type", Integer.toString(type), "allow_email_receipt", "1", "reminder_before_duration", "10",
                "show_tos", "0", "show_coupons", "0", "askForVehicle", "1", "reminderService", "0",
                "showPromotionMessage", "0", "enforcement_alerts", "0", "enable_find_my_car", "0"};
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static void applySettings(Account a, JsonElement settings) {
        if (settings == null || !settings.isJsonArray()) return;
        for (JsonElement e : settings.getAsJsonArray()) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("k")) continue;
            JsonElement v = e.getAsJsonObject().get("v");
            String key = e.getAsJsonObject().get("k").getAsString();
            if ("gallevex_save_opt_in".equals(key)) continue; // changed only through the subscription service
            if ("email".equals(key)) a.email = checkEmail(v == null || v.isJsonNull() ? "" : v.getAsString().trim()); // the newsletter's address
            else if (v == null || v.isJsonNull()) a.settings.remove(key);
            else a.settings.put(key, v.getAsString());
        }
    }

    private JsonArray cities(Req r) {
        double lat = dbl(r.query.get("lat")), lng = dbl(r.query.get("lng"));
        Seed.City nearest = null;
        for (Seed.City c : Seed.CITIES)
            if (nearest == null || dist(lat, lng, c.lat(), c.lng()) < dist(lat, lng, nearest.lat(), nearest.lng())) nearest = c;
        JsonArray arr = new JsonArray();
        for (Seed.City c : Seed.CITIES) {
            JsonArray zones = new JsonArray();
            for (Seed.Zone z : Seed.ZONES) if (z.cityId() == c.id()) zones.add(zone(z, false));
            arr.add(obj("id", c.id(), "name", c.name(), "Latitude", c.lat(), "Longitude", c.lng(), "cityType", 0,
                    "isDeafult", c == nearest ? 1 : 0, "locationSensetivity", c.sensitivity(), "maxSpaceLength", 0,
                    "minSpaceLength", 0, "zones", zones));
        }
        return arr;
    }

    // ---- user rendering ----------------------------------------------------------------------

    private JsonObject sysInfo() {
        return obj("AskForStates", false, "Code", 0, "CountryCode", Seed.COUNTRY_CODE, "currencySymbol", Seed.CURRENCY,
                "defaultCountryPrefix", Seed.COUNTRIES.get(0).prefix(), "helpDeskPhoneNumber", "+48 12 000 00 00",
                "servicePhoneNumber", "+48 12 000 00 00", "supportEmailAddress", "support@localhost",
                "Message", "", "FAQUrl", base + "/pages/faq", "TermsOfServiceURL", base + "/pages/terms",
                "privacyURL", base + "/pages/privacy", "userGuideURL", base + "/pages/guide",
                "infoWebsiteUrl", base + "/pages/info", "invoicesURL", base + "/invoices/",
                "garagesInfoURL", base + "/pages/garages", "paymentURL", base + "/pages/card", "paymentWithCCURL", base + "/pages/card-payment",
                "dpayLink", base + "/pages/pay",
                "NetCreditURL", base + "/pages/netcredit", "eTollURLNew", base + "/pages/etoll",
                // the map token this server hands out; the map stand-in (stubs/java/com/mapbox) needs none
                "MapboxKey", "local",
                "minPrepaidAmount", 10.0, "maxPrepaidAmount", 500.0, "stepPrepaid", 10.0, "minAutoprepaidThreshold", 10.0,
                "prepaidMode", 1, "parkoMode", 0, "payGarageMode", 1, "permitsMode", 0, "receiveNotifications", 1,
                "reminderServiceMode", 2, "reminderServicePrice", 0.0, "mapDataProvider", 0, "useNumericKeypad", 0,
                "valetParkingStepsCount", 0, "valetParkingStepsInterval", 0, "valetParkingSteps", new JsonArray(),
                "renlazaURL", renlazaUrl);
    }

    private JsonObject preUser(Person p) {
        return obj("baseURL", base, "prefix", p.prefix, "phoneNumber", p.phone, "sysInformation", sysInfo(),
                "settings", settingsJson(defaultSettings(1)), "carsStatus", new JsonArray(), "canPark", 0,
                "isRegistrationFinished", false, "allowCreateNewAccount", 0, "isFirstTime", 1);
    }

    private static JsonArray settingsJson(Map<String, String> m) {
        JsonArray arr = new JsonArray();
        m.forEach((k, v) -> arr.add(obj("k", k, "v", v)));
        return arr;
    }

    private JsonObject user(Account a) {
        Person p = a.person;
        JsonArray cars = new JsonArray();
        for (Car c : a.cars) cars.add(carStatus(c, c.active));
        JsonArray accounts = new JsonArray();
        if (p.accounts.size() > 1)
            for (Account x : p.accounts)
                accounts.add(obj("name", x.type == 3 ? (x.company.isEmpty() ? "Firma " + x.taxId : x.company) : "Konto prywatne",
                        "account_type", x.type, "account_id", x.id, "account_num", x.num, "token", x.token));
        JsonArray packages = new JsonArray();
        if (a.premiumStart > 0)
            packages.add(obj("type", 0, "name", Seed.PREMIUM_NAME, "description", "Monthly " + Seed.PREMIUM_NAME + " package",
                    "start_time", a.premiumStart, "end_time", a.premiumEnd, "status", a.premiumActive ? 1 : 0,
                    "nextChargeAmount", a.premiumActive ? premiumGross() : 0.0));
        return obj("account_num", a.num, "account_id", a.id, "web_user_id", a.id, "baseURL", base, "token", a.token,
                "prefix", p.prefix, "phoneNumber", p.phone, "first_name", a.first, "last_name", a.last, "email", a.email,
                "address", a.address, "city", a.city, "zip_code", a.zip, "country", Seed.COUNTRY_CODE, "state", "",
                "company_name", a.company, "account_ssn", a.taxId, "billing_address", a.address,
                "billing_zip_code", a.zip, "billing_city", a.city,
                "carsStatus", cars, "hasCars", !a.cars.isEmpty(), "driverInformation", list(a.drivers, d -> d),
                "isContactPerson", true, "isRegistrationFinished", true, "isBusiness", a.type == 3 ? 1 : 0,
                "canPark", 1, "cannotParkMessage", "",
                "sysInformation", sysInfo(), "settings", settingsJson(a.settings), "balance", round(a.balance),
                "prepaid_status", 0, "prepaid_card_id", "", "last_4_digits", "", "expiry_date", "",
                "cardsDetails", new JsonArray(), "post_paid_payment", a.postPaidPayment, "dpay_mode", 0,
                "hasReminderService", "1".equals(a.settings.get("reminderService")) ? 1 : 0, "reminderServicePrice", 0.0,
                "packageTypes", list(List.of(1), x -> obj("type", 0, "name", Seed.PREMIUM_NAME, "nextChargeDate", 0,
                        "trialAllowed", 0, "charge", Seed.PREMIUM_CHARGE, "vat", Seed.PREMIUM_VAT, "discount", 0.0)),
                "accountPackages", packages, "premiumServiceType", 0, "plus_onboarding_mode", 0,
                "numberOfDaysForSaveTrial", 0, "credit_card_debt", round(a.debt), "debtSeverityLevel", a.debtLevel,
                "debt_title", a.debt > 0 ? "Unpaid charges" : null,
                "debt_body", a.debt > 0 ? String.format("%.2f %s is waiting for payment.", a.debt, Seed.CURRENCY) : null,
                "affiliationEnabled", 1, "activationCode", "0", "isFirstTime", 0, "force_accept_terms", 0,
                "lat", Double.toString(a.lat), "lng", Double.toString(a.lng), "shouldReplaceCard", 0,
                "allowCreateNewAccount", 0, "allowGenerateBusiness", a.type == 1 ? 1 : 0, "force_payment_on_map", 0,
                "show_payment_for_plus", 0, "allow_dismiss_payment_for_plus", 1, "allow_payment_dismiss", 1,
                "permits", new JsonArray(), "enableEtoll", 1, "accounts", accounts);
    }

    private JsonObject carStatus(Car c, Session s) {
        JsonObject o = obj("car_no", c.no, "nickName", c.nick, "country_code", c.country, "vehicle_type", c.vehicleType,
                "highways", list(List.of(c.highways), h -> h), "hasReminderService", c.reminder,
                "currencySymbol", Seed.CURRENCY, "balance", 0.0, "enable7MinLocalAlert", 1, "enableAlert", 1,
                "payment_method", "postpaid", "lastModifiedTime", System.currentTimeMillis(),
                "parked", s != null && s.open, "validation_enabled", s != null && s.open, "get_my_car_request_sent", false);
        if (s == null) return o;
        long minutes = minutes(s, now());
        double charge = s.open ? price(s, minutes) : s.charge;
        double validated = s.open ? validated(s, minutes) : s.validated;
        minutes = parked(s, now());
        o.addProperty("sessionsId", s.id);
        o.addProperty("start_time", s.start);
        o.addProperty("end_time", s.end);
        o.addProperty("parkingType", Integer.parseInt(s.zone.type()));
        o.addProperty("parkingTime", String.format("%d:%02d", minutes / 60, minutes % 60));
        o.addProperty("actual_charge", round(charge - validated));
        o.addProperty("charge_validated", round(validated));
        o.addProperty("convenienceFee", 0.0);
        o.addProperty("surchargeFee", 0.0);
        o.add("location", obj("cityId", s.zone.cityId(), "cityName", city(s.zone.cityId()).name(), "zoneId", s.zone.code(),
                "zoneName", s.zone.name(), "space_number", s.space));
        return o;
    }

    // ---- parking -----------------------------------------------------------------------------

    /** Ends pre-paid sessions whose time ran out. */
    private void tick(Account a) {
        for (Car c : a.cars)
            if (c.active != null && c.active.end > 0 && c.active.end <= now()) {
                Session s = c.active;
                finish(a, s, s.end);
                a.unseenSessions++;
                inbox(a, "Parking ended", "Parking of " + c.no + " in " + s.zone.name() + " has ended: " + money(s.charge - s.validated) + ".");
            }
    }

    private void finish(Account a, Session s, long at) {
        long minutes = minutes(s, at);
        s.charge = round(price(s, minutes));
        s.freeMinutesUsed = (int) Math.min(a.freeMinutes, Math.max(0, minutes - s.validatedMinutes));
        a.freeMinutes -= s.freeMinutesUsed;
        s.validated = round(validated(s, minutes));
        s.end = at;
        s.open = false;
        s.car.active = null;
    }

    /** Minutes charged: started minutes so far, or the whole bought time for pre-paid sessions. */
    private static long minutes(Session s, long at) {
        return s.paidTime && s.end > 0 ? parked(s, s.end) : parked(s, at);
    }

    /** Started minutes parked up to 'at' (or to the end of the session). */
    private static long parked(Session s, long at) {
        return Math.max(0, (Math.min(at, s.end > 0 ? s.end : at) - s.start + 59) / 60);
    }

    private static double price(Session s, long minutes) {
        return price(s.zone, minutes);
    }

    /** Tiered price: each tier covers its minutes at its hourly price, rounded up to its unit. */
    static double price(Seed.Zone z, long minutes) {
        double total = 0;
        long left = minutes;
        for (Seed.Tier t : z.tiers()) {
            if (left <= 0) break;
            long m = t.minutes() == 0 ? left : Math.min(left, t.minutes());
            long units = (m + t.unit() - 1) / t.unit();
            total += units * t.unit() * t.pricePerHour() / 60.0;
            left -= m;
        }
        return z.maxCharge() > 0 ? Math.min(total, z.maxCharge()) : total;
    }

    /** Money taken off by validation codes and promotion minutes: the price of the last minutes. */
    private static double validated(Session s, long minutes) {
        long off = Math.min(minutes, s.validatedMinutes + s.freeMinutesUsed);
        return price(s.zone, minutes) - price(s.zone, minutes - off);
    }

    private static Seed.City city(int id) {
        return Seed.CITIES.stream().filter(c -> c.id() == id).findFirst().orElse(Seed.CITIES.get(0));
    }

    private static Seed.Zone zoneOf(JsonObject body) {
        int code = (int) num(body, "zoneId");
        String space = str(body, "space").trim();
        for (Seed.Zone z : Seed.ZONES)
            if (code != 0 ? z.code() == code : !space.isEmpty() && space.startsWith(Integer.toString(z.code()))) return z;
        throw new Fail(20, code != 0 ? "Unknown parking zone " + code : "Unknown parking space " + space);
    }

    private static Car car(Account a, String no) {
        for (Car c : a.cars) if (c.no.equalsIgnoreCase(no.trim())) return c;
        throw new Fail(21, "Vehicle " + no + " is not on this account.");
    }

    private JsonElement zone(Seed.Zone z, boolean details) {
        JsonObject o = obj("code", z.code(), "name", z.name(), "city_id", z.cityId(), "latitude", z.lat(),
                "longtitude", z.lng(), "parkingType", z.type(), "isDefault", z == Seed.ZONES.get(0) ? 1 : 0,
                "price_per_hour", z.tiers().get(0).pricePerHour(), "max_charge", z.maxCharge(),
                "parkingLimit", z.limit(), "parkingLimitMin", z.limitMin(), "parkingLimitStep", z.step(),
                "polygons", list(List.of(z), x -> obj("click_behavior", 1, "distance", 0, "click_message", x.name(),
                        "line_color", 0xFF1565C0, "fill_color", 0x331565C0, "coordinates", list(List.of(
                                new double[]{x.lat() - x.half(), x.lng() - x.half()}, new double[]{x.lat() - x.half(), x.lng() + x.half()},
                                new double[]{x.lat() + x.half(), x.lng() + x.half()}, new double[]{x.lat() + x.half(), x.lng() - x.half()}),
                                c -> obj("latitude", c[0], "longitude", c[1])))));
        if (details) {
            JsonArray rates = new JsonArray();
            int i = 0;
            for (Seed.Tier t : z.tiers()) {
                int step = z.step() > 0 ? z.step() : t.unit(); // the app reads charge_unit in seconds, price_per_unit per step
                rates.add(obj("index", i++, "duration", t.minutes(), "charge_unit", step * 60, "price_per_unit", round(t.pricePerHour() * step / 60),
                        "parkingLimitMin", z.limitMin(), "type", 0, "message", rateText(t)));
            }
            o.add("rates", rates);
            o.addProperty("convenience_fee", 0.0);
            o.addProperty("isNewParking", 1);
            if (z.pincode() != null) o.addProperty("pincode", z.pincode());
        }
        return o;
    }

    private static String rateText(Seed.Tier t) {
        return String.format("%s: %.2f %s/h", t.minutes() == 0 ? "next hours" : t.minutes() + " min", t.pricePerHour(), Seed.CURRENCY);
    }

    private static String ratesText(Seed.Zone z) {
        StringBuilder sb = new StringBuilder();
        for (Seed.Tier t : z.tiers()) sb.append(sb.length() > 0 ? ", " : "").append(rateText(t));
        if (z.maxCharge() > 0) sb.append(String.format(", max %.2f %s", z.maxCharge(), Seed.CURRENCY));
        return sb.toString();
    }

    private JsonArray minZones(Req r) {
        int city = (int) dbl(r.query.get("city"));
        JsonArray arr = new JsonArray();
        if (!"1".equals(r.query.get("mode")))
            for (Seed.Zone z : Seed.ZONES) if (z.cityId() == city) arr.add(zone(z, false));
        return arr;
    }

    private JsonElement zoneDetails(Req r, Account a) {
        Seed.Zone z = zoneOf(r.body);
        JsonObject o = zone(z, true).getAsJsonObject();
        String carNo = str(r.body, "carNo");
        Car c = carNo.isEmpty() ? null : car(a, carNo);
        String why = null;
        if (c != null && c.active != null && c.active.zone != z) why = c.no + " is already parked in " + c.active.zone.name() + ".";
        o.addProperty("canPark", why == null ? 1 : 0);
        o.addProperty("can_park_message", why == null ? ratesText(z) : "");
        o.addProperty("alert_message", why == null ? (isPretime(z) ? "Choose how long you will park." : "") : why);
        o.addProperty("message", ratesText(z));
        o.addProperty("start_parking_time", now());
        return o;
    }

    /** Zone types 4 and 5 are paid in advance for a chosen time. */
    private static boolean isPretime(Seed.Zone z) {
        return "4".equals(z.type()) || "5".equals(z.type());
    }

    private Text startMessage(Req r, Account a) {
        Seed.Zone z = zoneOf(r.body);
        Car c = car(a, str(r.body, "carNo"));
        int duration = (int) num(r.body, "Duration");
        String msg;
        if (c.active != null) {
            msg = "Extend parking of <vehicle> in <zone> by " + duration + " min for "
                    + money(price(z, minutes(c.active, now()) + duration) - price(z, minutes(c.active, now()))) + ".";
        } else if (duration > 0) {
            msg = "Park <vehicle> in <zone> for " + duration + " min. Price: " + money(price(z, duration)) + ".";
        } else {
            msg = "Start parking <vehicle> in <zone>. Rates: " + ratesText(z) + ". Stop parking when you leave.";
        }
        return new Text(gson.toJson(msg));
    }

    private JsonObject startParking(Req r, Account a) {
        Seed.Zone z = zoneOf(r.body);
        Car c = car(a, str(r.body, "carNo"));
        int duration = (int) num(r.body, "Duration");
        boolean pretime = isPretime(z);
        if (pretime && duration <= 0) throw new Fail(23, "Choose a parking time for this zone.");
        if (duration < 0 || (pretime && (duration < z.limitMin() || (z.step() > 0 && duration % z.step() != 0))))
            throw new Fail(24, "Parking time must be at least " + z.limitMin() + " min in steps of " + z.step() + " min.");
        Session s = c.active;
        long start = s != null ? s.start : now(), end = s != null ? s.end : start;
        if (z.limit() > 0 && duration > 0 && (end + duration * 60L - start) / 60 > z.limit())
            throw new Fail(27, "The longest parking time in this zone is " + z.limit() + " min.");
        if (s != null) {
            if (s.zone != z) throw new Fail(25, c.no + " is already parked in " + s.zone.name() + ".");
            if (duration == 0 || s.end == 0) throw new Fail(26, c.no + " is already parked.");
            s.end += duration * 60L;
        } else {
            s = new Session();
            s.id = ++nextId;
            s.car = c;
            s.zone = z;
            s.space = str(r.body, "space").trim();
            s.start = start;
            s.end = duration > 0 ? s.start + duration * 60L : 0;
            s.paidTime = pretime || "selectTime".equals(str(r.body, "startMode"));
            c.active = s;
            a.sessions.add(s);
        }
        log("parking " + s.id + " of " + c.no + " in " + z.name() + (s.end > 0 ? " until " + s.end : ""));
        return carStatus(c, s);
    }

    private JsonObject stopParking(Req r, Account a) {
        Car c = car(a, str(r.body, "carNo"));
        Session s = c.active;
        if (s == null) throw new Fail(28, c.no + " is not parked.");
        finish(a, s, now());
        log("parking " + s.id + " stopped: " + money(s.charge - s.validated));
        return carStatus(c, s);
    }

    private Text sendReceipt(Req r, Account a) {
        String to = checkEmail(str(r.body, "toEmail").trim());
        StringBuilder mail = new StringBuilder();
        int n = 0;
        JsonElement ids = r.body.get("sessionIDs");
        if (ids != null && ids.isJsonArray())
            for (JsonElement e : ids.getAsJsonArray()) {
                int id = (int) dbl(e.isJsonObject() ? str(e.getAsJsonObject(), "v") : e.getAsString());
                for (Session s : a.sessions)
                    if (s.id == id && !s.open) {
                        n++;
                        mail.append(String.format("%n#%d %s %s %s - %s: %s", s.id, s.car.no, s.zone.name(), time(s.start), time(s.end),
                                money(s.charge - s.validated)));
                    }
            }
        if (n == 0) throw new Fail(29, "No finished parking session to send.");
        log("e-mail to " + to + ": parking receipt" + mail);
        return new Text("A receipt for " + n + " parking session" + (n > 1 ? "s" : "") + " was sent to " + to + ".");
    }

    private Text validateParking(Req r, Account a) {
        Car c = car(a, r.query.getOrDefault("carId", ""));
        Integer m = Seed.VALIDATION_MINUTES.get(r.query.getOrDefault("code", "").trim().toUpperCase());
        if (c.active == null) throw new Fail(28, c.no + " is not parked.");
        if (m == null) throw new Fail(30, "This validation code is not valid.");
        c.active.validatedMinutes += m;
        return new Text(m + " minutes of parking of " + c.no + " are validated.");
    }

    private JsonObject updateLocation(Req r, Account a) {
        JsonElement info = r.body.get("info");
        if (info != null && info.isJsonArray() && info.getAsJsonArray().size() > 0) {
            JsonObject last = info.getAsJsonArray().get(info.getAsJsonArray().size() - 1).getAsJsonObject();
            a.lat = dbl(str(last, "lat"));
            a.lng = dbl(str(last, "lng"));
        }
        JsonArray zones = new JsonArray();
        for (Seed.Zone z : Seed.ZONES)
            if (Math.abs(a.lat - z.lat()) <= z.half() && Math.abs(a.lng - z.lng()) <= z.half()) zones.add(zone(z, true));
        return obj("circles", new JsonArray(), "zones", zones, "numberOfEventsToKeep", 20,
                "sendNotLaterThan", System.currentTimeMillis() + 10 * 60_000L, "URL", "", "message", "", "code", 0, "action", 0);
    }

    private JsonObject garageTicket(Req r) {
        String no = str(r.body, "ticket_no").trim(), plate = str(r.body, "car_no").trim(), qr = str(r.body, "qr_value").trim();
        for (Seed.GarageTicket t : Seed.GARAGE_TICKETS) {
            boolean match = (!no.isEmpty() && t.ticketNo().equals(no)) || (!qr.isEmpty() && qr.contains(t.ticketNo()))
                    || (!plate.isEmpty() && t.carNo().equalsIgnoreCase(plate.replace(" ", "")));
            if (match && operates(str(r.body, "garage_operator"), t)) return garageJson(t);
        }
        return obj("status", 1, "message", "No open ticket found for this number.");
    }

    private static boolean operates(String op, Seed.GarageTicket t) {
        return op.isEmpty() || "UNDEFINED".equals(op) || op.equals(t.operator());
    }

    private static int garagePaymentId(Seed.GarageTicket t) {
        return Math.abs(t.ticketNo().hashCode() % 100000);
    }

    /** Price owed per started hour less what was paid; none while a paid car may still drive out. */
    private JsonObject garageJson(Seed.GarageTicket t) {
        long entry = startedAt - t.minutesBefore() * 60L, mins = Math.max(1, (now() - entry + 59) / 60);
        long[] p = garagePaid.getOrDefault(t.ticketNo(), new long[3]);
        boolean leaving = now() <= p[2];
        double due = leaving ? 0 : Math.max(0, Math.ceil(mins / 60.0) * t.pricePerHour() - p[0] / 100.0);
        return obj("status", 0, "message", "", "ticket_number", t.ticketNo(), "car_no", t.carNo(), "location_name", t.location(),
                "city", t.city(), "entry_time", entry, "leave_time", 0, "parking_duration", leaving ? Math.max(1, (p[1] - entry + 59) / 60) : mins,
                "price", round(due), "payment_surcharge", 0.0, "convenience_fee", 0.0, "payment_id", garagePaymentId(t),
                "paid_time", p[1], "can_leave_until_time", leaving ? p[2] : 0, "garage_operator", t.operator());
    }

    /** Pays what the ticket owes (the price the app shows must still hold); the car may then leave until the exit time. */
    private JsonObject payGarageTicket(Req r, Account a) {
        Seed.GarageTicket t = Seed.GARAGE_TICKETS.stream().filter(x -> str(r.body, "payment_id").trim().equals(
                Integer.toString(garagePaymentId(x))) && operates(str(r.body, "garage_operator"), x)).findFirst().orElse(null);
        if (t == null) return obj("status", 1, "message", "Unknown ticket payment.");
        double due = garageJson(t).get("price").getAsDouble();
        if (due == 0) return obj("status", 1, "message", "Ticket " + t.ticketNo() + " is paid already.");
        if (Math.abs(num(r.body, "price") - due) > 0.005)
            return obj("status", 1, "message", "The price of this ticket is now " + money(due) + ". Check it again.");
        long entry = startedAt - t.minutesBefore() * 60L, hours = (now() - entry + 3599) / 3600;
        long[] p = garagePaid.computeIfAbsent(t.ticketNo(), k -> new long[3]);
        a.balance -= due;
        p[0] += Math.round(due * 100);
        p[1] = now();
        p[2] = Math.max(p[1] + Seed.GARAGE_EXIT_MINUTES * 60L, entry + hours * 3600);
        JsonObject o = garageJson(t);
        o.addProperty("price", due); // the amount paid
        a.garagePayments.add(0, o);
        log("garage ticket " + t.ticketNo() + " paid " + money(due) + " by " + a.num);
        return o;
    }

    private JsonObject summary(Account a) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        long from = cal.getTimeInMillis() / 1000;
        double charge = 0;
        long minutes = 0;
        for (Session s : a.sessions)
            if (!s.open && s.end >= from) {
                charge += s.charge - s.validated;
                minutes += parked(s, s.end);
            }
        int unread = 0;
        for (long[] d : a.inboxDates) if (d[1] == 0) unread++;
        return obj("monthlyCharge", round(charge), "monthlyMinutes", minutes, "unreadMessages", unread,
                "unseenParkingSessions", a.unseenSessions);
    }

    // ---- account -----------------------------------------------------------------------------

    private static double premiumGross() {
        return round(Seed.PREMIUM_CHARGE * (1 + Seed.PREMIUM_VAT));
    }

    /** serviceType 3 = premium package: action 1 subscribes (charge stays unpaid), 0 cancels. */
    private JsonObject additionalServices(Req r, Account a) {
        int type = (int) num(r.body, "serviceType"), action = (int) num(r.body, "action");
        if (type != 3) {
            a.settings.put("reminderService", action == 1 ? "1" : "0");
            return obj("status", action == 1 ? 1 : 0);
        }
        if (action == 1 && !a.premiumActive) {
            a.premiumActive = true;
            a.premiumStart = now();
            a.premiumEnd = a.premiumStart + 30L * 86400;
            a.debt = round(a.debt + premiumGross());
            a.debtLevel = 1;
            a.settings.put("gallevex_save_opt_in", "1");
            inbox(a, Seed.PREMIUM_NAME, "The " + Seed.PREMIUM_NAME + " package was ordered. Its charge of "
                    + money(premiumGross()) + " is unpaid.");
        } else if (action == 0 && a.premiumActive) {
            a.premiumActive = false;
            a.settings.put("gallevex_save_opt_in", "2");
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return obj("status", Integer.parseInt(a.settings.get("gallevex_save_opt_in")),
                "startDate", a.premiumStart > 0 ? f.format(a.premiumStart * 1000) : "", "endDate", a.premiumEnd > 0 ? f.format(a.premiumEnd * 1000) : "");
    }

    private JsonObject updateUser(Req r, Account a) {
        String email = str(r.body, "email").trim();
        a.first = str(r.body, "FirstName").trim();
        a.last = str(r.body, "LastName").trim();
        a.email = email.isEmpty() ? "" : checkEmail(email);
        return user(a);
    }

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private static String checkEmail(String e) {
        if (!EMAIL.matcher(e).matches()) throw new Fail(40, "The e-mail address is not valid.");
        return e;
    }

    /** Monthly statements of finished parking and package charges; nothing is paid here. */
    private JsonObject statements(Req r) {
        Account a = byToken.get(r.query.getOrDefault("mobileToken", ""));
        if (a == null) return obj("Success", false, "Message", "Unknown account.", "Data", null);
        long from = 0;
        String fromDate = r.query.get("fromDate");
        if (fromDate != null && fromDate.length() >= 10) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                f.setTimeZone(TimeZone.getTimeZone("CET"));
                from = f.parse(fromDate.substring(0, 10)).getTime() / 1000;
            } catch (Exception e) {
                throw new Fail(41, "Bad fromDate");
            }
        }
        TreeMap<String, double[]> months = new TreeMap<>(); // yyyy-MM -> {parking gross, package gross}
        SimpleDateFormat ym = new SimpleDateFormat("yyyy-MM");
        for (Session s : a.sessions)
            if (!s.open && s.end >= from) months.computeIfAbsent(ym.format(s.end * 1000), k -> new double[2])[0] += s.charge - s.validated;
        if (a.premiumStart >= from && a.premiumStart > 0)
            months.computeIfAbsent(ym.format(a.premiumStart * 1000), k -> new double[2])[1] += premiumGross();
        JsonArray list = new JsonArray();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        for (Map.Entry<String, double[]> m : months.entrySet()) {
            double gross = round(m.getValue()[0] + m.getValue()[1]);
            if (gross <= 0) continue;
            double net = round(gross / (1 + Seed.VAT));
            list.add(obj("first_name", a.first, "last_name", a.last, "account", a.num, "account_num", a.num,
                    "datecreated", iso.format(System.currentTimeMillis()), "datefom", m.getKey() + "-01T00:00:00.000",
                    "number", "ST/" + m.getKey().replace('-', '/') + "/" + a.num, "s_id", m.getKey() + "-" + a.id,
                    "unique_id", m.getKey() + "-" + a.id, "amount", gross, "amount_to_pay", gross, "tax_total", round(gross - net),
                    "VAT", round(gross - net), "tax_parking", round(m.getValue()[0] - m.getValue()[0] / (1 + Seed.VAT)),
                    "tax_corporatePack", round(m.getValue()[1] - m.getValue()[1] / (1 + Seed.VAT)),
                    "address", a.address, "city", a.city, "zip_code", a.zip, "account_tax_id", a.taxId,
                    "merchant_name", "Parking", "merchant_full_name", "Parking (local stand-in)"));
        }
        return obj("Success", true, "Message", "", "Data", obj("statements", list, "invoices", new JsonArray()));
    }

    private JsonObject createBusiness(Req r, Account a) {
        String tax = digits(str(r.body, "companyTaxID"));
        if (tax.length() != 10) throw new Fail(50, "The tax number must have 10 digits.");
        for (Account x : a.person.accounts)
            if (x.type == 3 && x.taxId.equals(tax)) throw new Fail(51, "A business account with this tax number exists.");
        Account b = newAccount(a.person, 3, "");
        b.taxId = tax;
        b.first = a.first;
        b.last = a.last;
        b.email = a.email;
        inbox(b, "Business account", "Business account " + b.num + " was created for tax number " + tax + ".");
        JsonArray accounts = new JsonArray();
        for (Account x : a.person.accounts)
            accounts.add(obj("name", x.type == 3 ? "Firma " + x.taxId : "Konto prywatne", "account_type", x.type,
                    "account_id", x.id, "account_num", x.num, "token", x.token));
        return obj("code", 0, "message", "Business account " + b.num + " created. Sign in again to use it.",
                "firstName", a.first, "lastName", a.last, "baseURL", base, "activationCode", "0", "accounts", accounts);
    }

    private JsonObject updateCompany(Req r, Account a) {
        String tax = digits(str(r.body, "tax_id"));
        if (!tax.isEmpty() && tax.length() != 10) throw new Fail(50, "The tax number must have 10 digits.");
        if (!tax.isEmpty()) a.taxId = tax;
        a.company = str(r.body, "companyName").trim();
        a.address = str(r.body, "address").trim();
        a.zip = str(r.body, "zip_code").trim();
        a.city = str(r.body, "cityName").trim();
        return user(a);
    }

    private JsonObject saveVehicle(Req r, Account a, String old) {
        String plate = str(r.body, old == null ? "Vehicle" : "newVehicle").replaceAll("[\\s-]", "").toUpperCase();
        if (!plate.matches("[A-Z0-9]{2,10}")) throw new Fail(60, "The registration number is not valid.");
        Car c = old == null ? null : car(a, old.replaceAll("[\\s-]", ""));
        for (Car x : a.cars)
            if (x != c && x.no.equals(plate)) throw new Fail(61, "Vehicle " + plate + " is already on this account.");
        if (c == null) {
            c = new Car();
            a.cars.add(c);
        } else if (c.active != null && !c.no.equals(plate)) {
            throw new Fail(62, "Stop parking of " + c.no + " before changing it.");
        }
        c.no = plate;
        c.nick = str(r.body, "NickName").trim();
        c.reminder = (int) num(r.body, "reminderService");
        c.permitId = (int) num(r.body, "permitID");
        if (r.body.has("country_code")) c.country = str(r.body, "country_code");
        if (r.body.has("vehicle_type")) c.vehicleType = (int) num(r.body, "vehicle_type");
        JsonElement hw = r.body.get("highways");
        if (hw != null && hw.isJsonArray()) {
            List<String> l = new ArrayList<>();
            hw.getAsJsonArray().forEach(e -> l.add(e.getAsString()));
            c.highways = l.toArray(new String[0]);
        }
        return user(a);
    }

    private JsonObject deleteVehicle(Req r, Account a) {
        Car c = car(a, str(r.body, "Vehicle"));
        if (c.active != null) throw new Fail(62, "Stop parking of " + c.no + " before removing it.");
        a.cars.remove(c);
        return user(a);
    }

    private JsonObject saveDriver(Req r, Account a, String oldPhone) {
        String phone = digits(str(r.body, oldPhone == null ? "phone" : "new_phone"));
        if (phone.length() < 6) throw new Fail(10, "Invalid phone number");
        JsonObject d = null;
        for (JsonObject x : a.drivers) {
            String p = digits(x.get("phone").getAsString());
            if (oldPhone != null && p.equals(digits(oldPhone))) d = x;
            else if (p.equals(phone)) throw new Fail(32, "This driver is already on the account.");
        }
        if (oldPhone != null && d == null) throw new Fail(31, "No such driver");
        if (d == null) a.drivers.add(d = new JsonObject());
        String email = str(r.body, "email").trim();
        d.addProperty("FirstName", str(r.body, "FirstName").trim());
        d.addProperty("LastName", str(r.body, "LastName").trim());
        d.addProperty("email", email.isEmpty() ? "" : checkEmail(email));
        d.addProperty("phone", phone);
        d.addProperty("prefix", a.person.prefix);
        d.addProperty("pincode", String.format("%04d", Math.abs((a.num + phone).hashCode()) % 10000));
        return user(a);
    }

    private static JsonArray highways() {
        return list(Seed.HIGHWAYS, h -> obj("highway_id", h.id(), "name", h.name(), "ticketValidNumberOfHours", h.validHours(),
                "gates", list(h.gates(), g -> obj("code", g.code(), "name", g.name(), "latitude", g.lat(), "longitude", g.lng()))));
    }

    /** Highway ticket price: per gate section passed, by vehicle type; valid for the highway's hours. */
    private JsonObject highwayQuote(Req r, Account a) throws Exception {
        Car c = car(a, str(r.body, "vehicle"));
        Seed.Highway h = Seed.HIGHWAYS.stream().filter(x -> x.name().equals(str(r.body, "highway"))).findFirst()
                .orElseThrow(() -> new Fail(70, "Unknown highway"));
        int in = -1, out = -1;
        for (int i = 0; i < h.gates().size(); i++) {
            if (h.gates().get(i).code() == (int) num(r.body, "entry")) in = i;
            if (h.gates().get(i).code() == (int) num(r.body, "exit")) out = i;
        }
        if (in < 0 || out < 0 || in == out) return obj("status", "Choose two different gates of this highway.");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long from = f.parse(str(r.body, "start_date") + " " + str(r.body, "start_time")).getTime() / 1000;
        if (from < now() - 3600) return obj("status", "The start time is in the past.");
        double perSection = c.vehicleType == 2 ? 5.0 : c.vehicleType == 3 ? 20.0 : 10.0;
        int id = ++nextId;
        JsonObject t = obj("ticketId", id, "number", "HW" + id, "entry_gate", h.gates().get(in).name(),
                "exit_gate", h.gates().get(out).name(), "vehicle", c.no, "highway", h.name(), "purchasedAt", 0,
                "valid_from", from, "valid_until", from + h.validHours() * 3600L,
                "amount", perSection * Math.abs(out - in), "convenience_fee", 0.0, "status", "", "is_paid", false,
                "refund_until", 0, "isRefunded", 0);
        a.quotes.put(id, t);
        return t;
    }

    /** Buys a priced ticket: its price is taken off the balance; it can be refunded until it becomes valid. */
    private JsonObject buyTicket(Req r, Account a) {
        JsonObject t = a.quotes.get((int) num(r.body, "ticketId"));
        if (t == null || t.get("valid_from").getAsLong() < now() - 3600)
            return obj("status", "This price offer has expired. Check the price again.");
        if (t.get("is_paid").getAsBoolean()) return obj("status", "Ticket " + str(t, "number") + " is bought already.");
        double price = t.get("amount").getAsDouble() + t.get("convenience_fee").getAsDouble();
        a.balance -= price;
        t.addProperty("is_paid", true);
        t.addProperty("purchasedAt", now());
        t.addProperty("refund_until", Math.max(now(), t.get("valid_from").getAsLong()));
        log("highway ticket " + str(t, "number") + " paid " + money(price) + " by " + a.num);
        return t;
    }

    private JsonObject refundTicket(Req r, Account a) {
        String no = str(r.body, "ticket");
        JsonObject t = a.quotes.values().stream().filter(x -> x.get("is_paid").getAsBoolean() && str(x, "number").equals(no))
                .findFirst().orElse(null);
        String why = t == null ? "No paid ticket " + no + " to refund." : t.get("isRefunded").getAsInt() == 1 ? "Ticket " + no + " is refunded already."
                : now() >= t.get("refund_until").getAsLong() ? "Ticket " + no + " can no longer be refunded." : null;
        if (why != null) return obj("status", why, "ticket_number", no);
        double price = t.get("amount").getAsDouble() + t.get("convenience_fee").getAsDouble();
        a.balance += price;
        t.addProperty("isRefunded", 1);
        log("highway ticket " + no + " refunded " + money(price) + " to " + a.num);
        return obj("status", "", "ticket_number", no);
    }

    private JsonObject invitationLink(Account a) {
        Invitation i = new Invitation();
        i.id = ++nextId;
        i.url = base + "/pages/invite-" + a.num + "-" + i.id;
        a.invitations.add(i);
        return obj("error_code", 0, "message", "", "url", i.url, "tos_url", base + "/pages/invite-terms",
                "text", "Invite friends with your link.", "share_message", "Join me and pay for parking with the app: " + i.url);
    }

    private static JsonObject invitations(Account a, int error, String message) {
        List<Invitation> l = new ArrayList<>();
        for (Invitation i : a.invitations) if (i.status != 5) l.add(i);
        return obj("error_code", error, "message", message,
                "invitations", list(l, i -> obj("id", i.id, "phone", i.phone, "status", i.status, "url", i.url)));
    }

    private JsonObject deleteInvitation(Req r, Account a) {
        int id = (int) num(r.body, "id");
        for (Invitation i : a.invitations)
            if (i.id == id && i.status != 5) {
                if (i.status > 1) return invitations(a, 2, "This invitation can no longer be cancelled.");
                i.status = 5;
                return invitations(a, 0, "");
            }
        return invitations(a, 1, "No such invitation.");
    }

    private Text promotionCode(Req r, Account a) {
        String code = str(r.body, "code").trim().toUpperCase();
        Integer m = Seed.PROMO_MINUTES.get(code);
        JsonObject o;
        if (m == null) o = obj("status", 2, "validatedMinutes", 0, "textToShow", "This code is not valid.");
        else if (a.usedPromos.contains(code)) o = obj("status", 3, "validatedMinutes", 0, "textToShow", "This code was already used.");
        else {
            a.usedPromos.add(code);
            a.freeMinutes += m;
            o = obj("status", 1, "validatedMinutes", m, "textToShow", m + " free parking minutes were added to your account.");
        }
        return new Text(gson.toJson(o));
    }

    private static void inbox(Account a, String title, String message) {
        a.inbox.add(new String[]{title, message});
        a.inboxDates.add(new long[]{now(), 0});
    }

    private static JsonArray inbox(Account a) {
        Map<Long, JsonArray> days = new TreeMap<>(java.util.Comparator.reverseOrder());
        for (int i = 0; i < a.inbox.size(); i++) {
            long day = a.inboxDates.get(i)[0] / 86400 * 86400;
            days.computeIfAbsent(day, k -> new JsonArray()).add(obj("title", a.inbox.get(i)[0], "message", a.inbox.get(i)[1]));
            a.inboxDates.get(i)[1] = 1;
        }
        JsonArray arr = new JsonArray();
        days.forEach((d, msgs) -> arr.add(obj("date", d, "messages", msgs)));
        return arr;
    }

    // ---- car wash ----------------------------------------------------------------------------

    /** Both providers' locations, nearest first. */
    private JsonObject carWashes(Req r) {
        double lat = num(r.body, "lat"), lng = num(r.body, "lng");
        List<Seed.BkfWash> bkf = new ArrayList<>(Seed.BKF_WASHES);
        bkf.sort(Comparator.comparingDouble(w -> metres(lat, lng, w.lat(), w.lng())));
        List<Seed.WwWash> ww = new ArrayList<>(Seed.WW_WASHES);
        ww.sort(Comparator.comparingDouble(w -> metres(lat, lng, w.lat(), w.lng())));
        String ping = iso(now());
        return obj("status", "OK",
                "bkf", obj("status", "OK", "locations", list(bkf, w -> {
                    JsonArray stands = new JsonArray();
                    for (int i = 0; i < w.stands().size(); i++) stands.add(obj("number", i + 1, "standId", w.stands().get(i)));
                    return obj("name", w.name(), "address", w.address(), "city", w.city(), "lat", w.lat(), "lon", w.lng(),
                            "pingTime", ping, "serialNumber", w.serial(), "minimum_charge", w.min(), "maximum_charge", w.max(),
                            "charge_step_value", w.step(), "stands", stands);
                })),
                "wwwWash", obj("status", "OK", "locations", list(ww, w -> obj("LocationId", w.id(), "Name", w.name(),
                        "AddressText", w.address(), "city", w.city(), "lat", w.lat(), "lon", w.lng(), "Type", w.type(),
                        "InstructionsBefore", w.before(), "InstructionsAfter", w.after(),
                        "distance", Math.round(metres(lat, lng, w.lat(), w.lng()))))));
    }

    /** BKF stand charge; the first one waits for the wash terms (tos_checked 1 accepts them). */
    private JsonObject chargeBkf(Req r, Account a) {
        Seed.BkfWash w = Seed.BKF_WASHES.stream().filter(x -> x.name().equals(str(r.body, "name"))
                && x.city().equals(str(r.body, "city"))).findFirst().orElse(null);
        String stand = str(r.body, "standId");
        double amount = num(r.body, "amount");
        String why = w == null ? "Unknown car wash." : !w.stands().contains(stand) ? "Unknown stand " + stand + "."
                : amount < w.min() || amount > w.max() || Math.abs((amount - w.min()) / w.step() - Math.round((amount - w.min()) / w.step())) > 1e-6
                ? String.format("Choose an amount from %.2f to %.2f %s in steps of %.2f.", w.min(), w.max(), Seed.CURRENCY, w.step()) : null;
        if (why != null) return obj("status", "error", "message", why, "tos_checked", 1, "balance", round(a.balance));
        if (num(r.body, "tos_checked") == 1) a.washTerms = true;
        if (!a.washTerms)
            return obj("status", "tos", "message", "Accept the car-wash terms to pay at the stand.", "tos_checked", 0,
                    "tos_url", base + "/pages/carwash-terms", "balance", round(a.balance));
        a.balance -= amount;
        log("car wash " + w.name() + " stand " + stand + " paid " + money(amount) + " by " + a.num);
        return obj("status", "success", "message", "", "tos_checked", 1, "tos_url", base + "/pages/carwash-terms",
                "balance", round(a.balance));
    }

    private static Seed.WwWash wwWash(String id) {
        return Seed.WW_WASHES.stream().filter(w -> Integer.toString(w.id()).equals(id.trim())).findFirst().orElse(null);
    }

    private static JsonArray names(String en, String pl) {
        return list(List.of(new String[]{"en", en}, new String[]{"pl", pl}), e -> obj("Key", e[0], "Value", e[1]));
    }

    /** Programs of an automatic wash or services of a self-service one. */
    private JsonObject wwList(Req r, boolean programs) {
        Seed.WwWash w = wwWash(str(r.body, "location"));
        if (w == null || w.type().equals("AUTOMATICS") != programs) return obj("status", "NOT_FOUND");
        return programs
                ? obj("status", "OK", "Programs", list(w.programs(), p -> obj("ProgramName", p.name(), "CostInCents", p.cents(),
                "Currency", Seed.WW_CURRENCY, "WashNames", names(p.en(), p.pl()), "WashDescriptions", list(List.of(p.about()), d -> obj("Key", "en", "Value", d)))))
                : obj("status", "OK", "Services", list(w.services(), s -> obj("ServiceId", s.id(), "ServiceNumber", s.number(),
                "ImpulseValue", s.impulse(), "Currency", Seed.WW_CURRENCY, "ServiceNames", names(s.en(), s.pl()), "Active", true)));
    }

    private JsonObject wwCharged(Account a, Seed.WwWash w, String what, double amount) {
        a.balance -= amount;
        log("car wash " + w.name() + ": " + what + " paid " + money(amount) + " by " + a.num);
        return obj("status", "SUCCESS", "message", "", "tos_checked", 1, "tos_url", "", "balance", round(a.balance));
    }

    private static JsonObject wwError(String message) {
        return obj("status", "ERROR", "message", message, "tos_checked", 1);
    }

    /** A wash program; the amount is its price in cents. */
    private JsonObject chargeProgram(Req r, Account a) {
        Seed.WwWash w = wwWash(str(r.body, "locationId"));
        Seed.WwProgram p = w == null ? null : w.programs().stream().filter(x -> x.name().equals(str(r.body, "programName"))).findFirst().orElse(null);
        if (p == null) return wwError("This wash program is not offered here.");
        if (Math.round(num(r.body, "amount")) != p.cents()) return wwError("The price of this program has changed. Choose it again.");
        return wwCharged(a, w, p.en(), p.cents() / 100.0);
    }

    /** Impulses of a self-service function; the amount is their total value. */
    private JsonObject chargeSelfService(Req r, Account a) {
        Seed.WwWash w = wwWash(str(r.body, "locationId"));
        int id = (int) num(r.body, "serviceId"), units = (int) num(r.body, "numberOfUnits");
        Seed.WwService s = w == null ? null : w.services().stream().filter(x -> x.id() == id).findFirst().orElse(null);
        if (s == null) return wwError("This service is not offered here.");
        if (units < 1 || units > 20) return wwError("Choose from 1 to 20 impulses.");
        if (Math.abs(num(r.body, "amount") - units * s.impulse()) > 0.005) return wwError("The price of this service has changed. Choose it again.");
        return wwCharged(a, w, units + " x " + s.en(), units * s.impulse());
    }

    // ---- fuel --------------------------------------------------------------------------------

    private static final String[] POSTPAID_STEPS = {"Init", "postpaidRefuelingCreated", "postpaidRefuelingProcessed", "StatementReady"};
    private static final String[] PREPAID_STEPS = {"prepaidRefuelingCreated", "prepaidRefuelingPreAuthorized",
            "prepaidRefuelingPumpReady", "prepaidRefuelingFillingStarted", "prepaidBalanceAdjusted"};

    static Seed.FuelProduct product(String id) {
        return Seed.FUEL_PRODUCTS.stream().filter(p -> p.id().equals(id)).findFirst().orElse(null);
    }

    private static JsonObject productJson(Seed.FuelProduct p) {
        return obj("productId", p.id(), "code", p.code(), "name", p.name(), "description", p.name(),
                "lastKnownPrice", obj("currency", Seed.CURRENCY, "amount", p.price()));
    }

    /** Stations nearest first, grouped by brand. */
    private JsonObject fuelStations(Req r) {
        double lat = num(r.body, "lat"), lng = num(r.body, "lon");
        List<Seed.FuelStation> l = new ArrayList<>(Seed.FUEL_STATIONS);
        l.sort(Comparator.comparingDouble(s -> metres(lat, lng, s.lat(), s.lng())));
        Map<String, JsonArray> brands = new LinkedHashMap<>();
        for (Seed.FuelStation s : l) {
            List<String> ids = new ArrayList<>();
            boolean free = false;
            for (Seed.FuelPump p : s.pumps()) {
                p.products().forEach(id -> { if (!ids.contains(id)) ids.add(id); });
                Pump st = pumps.get(s.id() + "/" + p.number());
                free |= st.busy == null && st.openLitres == 0;
            }
            brands.computeIfAbsent(s.brand(), k -> new JsonArray()).add(obj("stationId", s.id(),
                    "brand", obj("code", s.brandCode(), "name", s.brand()), "name", s.name(), "fullAddress", s.address(),
                    "location", obj("latitude", s.lat(), "longitude", s.lng()),
                    "availability", obj("available", free, "updateDate", iso(now())), "productsUpdateDate", iso(startedAt),
                    "products", list(ids, id -> productJson(product(id))),
                    "pumps", list(s.pumps(), p -> obj("number", p.number(), "paymentMode", p.mode(),
                            "products", list(p.products(), id -> productJson(product(id)))))));
        }
        JsonArray arr = new JsonArray();
        brands.forEach((k, v) -> arr.add(obj("Key", k, "Value", v)));
        return obj("status", 0, "message", "", "stationsList", arr);
    }

    private Pump pump(JsonObject body) {
        Pump p = pumps.get(str(body, "station_id") + "/" + str(body, "pump_id"));
        if (p == null) throw new Fail(80, "Unknown pump " + str(body, "pump_id") + ".");
        return p;
    }

    /** A driver asking at a free post-paid pump fills up (Seed.FUEL_FILL_*); the fill then waits for payment. */
    private JsonObject pumpStatus(Req r, Account a) {
        Pump p = pump(r.body);
        long left = p.fillEnd - now();
        String state = p.busy != null || (p.openLitres > 0 && left > 0) ? "filling" : p.openLitres > 0 ? "pendingPayment" : "free";
        double litres = p.busy != null ? 0 : p.openLitres * (left > 0 ? 1 - left / (double) Seed.FUEL_FILL_SECONDS : 1);
        if ("postpaid".equals(p.seed.mode())) {
            a.fuelPump = p;
            if (state.equals("free")) {
                p.openLitres = Seed.FUEL_FILL_LITRES;
                p.openProduct = product(p.seed.products().get(0));
                p.fillEnd = now() + Seed.FUEL_FILL_SECONDS;
            }
        }
        Seed.FuelProduct f = p.busy != null ? p.busy.product : litres > 0 ? p.openProduct : null;
        return obj("state", state, "name", f == null ? "" : f.name(), "quantity", round(litres),
                "amount", f == null ? 0.0 : round(litres * f.price()));
    }

    private Fuel fuel(Account a, Pump p, Seed.FuelProduct f, double litres, double amount, boolean prepaid) {
        Fuel s = new Fuel();
        s.id = "F" + ++nextId;
        s.pump = p;
        s.product = f;
        s.litres = litres;
        s.amount = round(amount);
        s.prepaid = prepaid;
        s.start = now();
        a.fuel.put(s.id, s);
        return s;
    }

    /** Pays the finished fill at the post-paid pump the driver last looked at. */
    private JsonObject payOpenOrder(Account a) {
        Pump p = a.fuelPump;
        if (p == null || p.openLitres <= 0 || p.fillEnd > now())
            return obj("state", "", "message", "There is no finished refuelling to pay for at your pump.");
        Fuel s = fuel(a, p, p.openProduct, p.openLitres, p.openLitres * p.openProduct.price(), false);
        s.start = p.fillEnd > 0 ? p.fillEnd - Seed.FUEL_FILL_SECONDS : startedAt; // seeded fills were made before the start
        p.openLitres = 0;
        a.fuelPump = null;
        return obj("state", "pendingApproval", "message", "", "session_id", s.id);
    }

    /** Reserves an amount at a free pre-paid pump; the pump stops when the amount is dispensed. */
    private JsonObject startPrepaid(Req r, Account a) {
        Pump p = pump(r.body);
        Seed.FuelProduct f = product(str(r.body, "product_id"));
        double amount = num(r.body, "amount");
        String why = !"prepaid".equals(p.seed.mode()) ? "Pump " + p.seed.number() + " is paid after refuelling."
                : f == null || !p.seed.products().contains(f.id()) ? "Pump " + p.seed.number() + " does not dispense this fuel."
                : p.busy != null ? "Pump " + p.seed.number() + " is in use. Choose another pump."
                : amount <= 0 || amount > Seed.FUEL_PREPAID_MAX ? "Choose an amount up to " + money(Seed.FUEL_PREPAID_MAX) + "." : null;
        if (why != null) return obj("message", why);
        Fuel s = fuel(a, p, f, round(amount / f.price()), amount, true);
        p.busy = s;
        return obj("message", "", "session_id", s.id);
    }

    private JsonObject fuelStatus(Req r, Account a) {
        Fuel s = a.fuel.get(str(r.body, "session_id"));
        if (s == null) return obj("status", 1, "message", "Unknown refuelling session.");
        String[] steps = s.prepaid ? PREPAID_STEPS : POSTPAID_STEPS;
        String step = steps[Math.min(s.step++, steps.length - 1)];
        if (s.step >= steps.length && !s.charged) {
            s.charged = true;
            a.balance -= s.amount;
            if (s.pump.busy == s) s.pump.busy = null;
            log("fuel " + s.id + ": " + s.litres + " l " + s.product.name() + " paid " + money(s.amount) + " by " + a.num);
        }
        return obj("status", 0, "message", "", "status_message", step, "reasonCode", "", "fuelSession", !s.charged ? null
                : obj("station_name", s.pump.station.name(), "pump", Integer.parseInt(s.pump.seed.number()), "product", s.product.code(),
                "quantity", s.litres, "amount", s.amount, "convenience_fee", 0.0, "surcharge_fee", 0.0, "currency", Seed.CURRENCY,
                "start_time", s.start, "operator_name", s.pump.station.brand()));
    }

    // ---- helpers -----------------------------------------------------------------------------

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String time(long sec) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(sec * 1000);
    }

    private static String money(double v) {
        return String.format("%.2f %s", round(v), Seed.CURRENCY);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String iso(long sec) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(sec * 1000);
    }

    /** Distance in metres (equirectangular, fine at city scale). */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), y = Math.toRadians(lat2 - lat1);
        return 6371000 * Math.hypot(x, y);
    }

    private static double dist(double a, double b, double c, double d) {
        return (a - c) * (a - c) + (b - d) * (b - d);
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static double dbl(String s) {
        try {
            return s == null || s.isBlank() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(3, "Not a number: " + s);
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) {
        return dbl(str(o, k));
    }

    /** Compares dotted version strings numerically ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    static <T> JsonArray list(Collection<T> items, java.util.function.Function<T, Object> f) {
        JsonArray arr = new JsonArray();
        for (T t : items) {
            Object v = f.apply(t);
            if (v != null) arr.add(el(v)); // null leaves the item out
        }
        return arr;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    private static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        return new JsonPrimitive(v.toString());
    }
}
