// Stand-in for the app's backend, which cannot be reached: seed tables (countries, city, zones with
// rates, vehicle types, highways, garage tickets, fuel stations, car washes, promotion and validation
// codes) for BackendServer.
package backend;

import java.util.List;
import java.util.Map;

final class Seed {
    private Seed() {
    }

    /** Country for the sign-up prefix list: name, prefix (no '+'), centre lat/lng. */
    record Country(String name, String prefix, double lat, double lng) {
    }

    /**
     * A rate tier: minutes covered (0 = all remaining), price per hour inside the tier, and the
     * charge unit in minutes (minutes in the tier are rounded up to whole units).
     */
    record Tier(int minutes, double pricePerHour, int unit) {
    }

    /**
     * A zone: square polygon of half side 'half' degrees round its centre. type: "0" start/stop,
     * "4" pre-paid time. limit/limitMin/step are minutes for pre-paid time; maxCharge 0 = no cap.
     */
    record Zone(int code, String name, int cityId, double lat, double lng, double half, String type,
                List<Tier> tiers, double maxCharge, int limit, int limitMin, int step, String pincode) {
    }

    record City(int id, String name, double lat, double lng, int sensitivity) {
    }

    record Highway(int id, String name, int validHours, List<Gate> gates) {
    }

    record Gate(int code, String name, double lat, double lng) {
    }

    /** An open garage ticket: entered minutesBefore the server started, charged per started hour. */
    record GarageTicket(String ticketNo, String carNo, String operator, String location, String city,
                        int minutesBefore, double pricePerHour) {
    }

    static final List<Country> COUNTRIES = List.of(
            new Country("Polska", "48", 52.07, 19.48),
            new Country("Deutschland", "49", 51.16, 10.45),
            new Country("Česko", "420", 49.82, 15.47),
            new Country("United States", "1", 39.83, -98.58));

    static final String CURRENCY = "zł";
    static final String COUNTRY_CODE = "PL";

    static final List<City> CITIES = List.of(new City(1, "Kraków", 50.0614, 19.9366, 300));

    private static final List<Tier> CENTRE = List.of(new Tier(60, 6.0, 1), new Tier(60, 7.2, 1), new Tier(0, 8.4, 1));
    private static final List<Tier> OUTER = List.of(new Tier(60, 4.0, 1), new Tier(0, 5.0, 1));

    static final List<Zone> ZONES = List.of(
            new Zone(101, "Strefa A - Stare Miasto", 1, 50.0614, 19.9366, 0.006, "0", CENTRE, 0, 0, 0, 0, null),
            new Zone(102, "Strefa B - Kazimierz", 1, 50.0510, 19.9450, 0.005, "0", OUTER, 0, 0, 0, 0, null),
            new Zone(103, "Strefa C - Dworzec (czas z góry)", 1, 50.0680, 19.9470, 0.004, "4", OUTER, 40.0, 240, 15, 15, null));

    static final List<Map.Entry<Integer, String>> VEHICLE_TYPES = List.of(
            Map.entry(1, "Samochód osobowy"), Map.entry(2, "Motocykl"), Map.entry(3, "Samochód dostawczy"));

    static final List<Map.Entry<String, String>> VEHICLE_COUNTRIES = List.of(
            Map.entry("PL", "Polska"), Map.entry("DE", "Niemcy"), Map.entry("CZ", "Czechy"),
            Map.entry("SK", "Słowacja"), Map.entry("UA", "Ukraina"), Map.entry("LT", "Litwa"));

    static final List<Highway> HIGHWAYS = List.of(
            new Highway(1, "A4 Katowice - Kraków", 24, List.of(
                    new Gate(11, "Mysłowice", 50.2155, 19.1480), new Gate(12, "Chrzanów", 50.1364, 19.4020),
                    new Gate(13, "Balice", 50.0823, 19.7889))),
            new Highway(2, "A2 Konin - Stryków", 24, List.of(
                    new Gate(21, "Konin", 52.2230, 18.2511), new Gate(22, "Stryków", 51.8990, 19.6010))));

    static final List<GarageTicket> GARAGE_TICKETS = List.of(
            new GarageTicket("100001", "KR12345", "Dejw", "Parking Galeria", "Kraków", 95, 5.0),
            new GarageTicket("100002", "KR54321", "CarFlow", "Parking Dworzec", "Kraków", 30, 6.0),
            new GarageTicket("200001", "WA11111", "Posnania", "Parking Centrum", "Kraków", 250, 4.0));
    /** Minutes a paid garage ticket gives to drive out, at least to the end of the hours paid for. */
    static final int GARAGE_EXIT_MINUTES = 15;

    /** Fuel product: id, code (the app picks its logo by code), name, price per litre. */
    record FuelProduct(String id, String code, String name, double price) {
    }

    /** A pump: "postpaid" (pay after filling) or "prepaid" (reserve an amount first); openLitres: unpaid fill at start. */
    record FuelPump(String number, String mode, List<String> products, double openLitres) {
    }

    record FuelStation(String id, String brandCode, String brand, String name, String address, double lat, double lng,
                       List<FuelPump> pumps) {
    }

    static final List<FuelProduct> FUEL_PRODUCTS = List.of(
            new FuelProduct("P95", "petrol95", "Benzyna 95", 6.29), new FuelProduct("P98", "petrol98", "Benzyna 98", 6.89),
            new FuelProduct("ON", "diesel", "Olej napędowy", 6.49), new FuelProduct("LPG", "liquefiedPetroleumGas", "LPG", 3.09));

    static final List<FuelStation> FUEL_STATIONS = List.of(
            new FuelStation("ST1", "wis", "Paliwa Wisła", "Wisła Czarnowiejska", "ul. Czarnowiejska 50, Kraków", 50.0680, 19.9120, List.of(
                    new FuelPump("1", "postpaid", List.of("P95", "ON"), 0), new FuelPump("2", "postpaid", List.of("P95", "P98", "ON"), 32.5),
                    new FuelPump("3", "prepaid", List.of("P95", "ON", "LPG"), 0))),
            new FuelStation("ST2", "kop", "Kopiec Paliwa", "Kopiec Zakopiańska", "ul. Zakopiańska 62, Kraków", 50.0240, 19.9310, List.of(
                    new FuelPump("1", "prepaid", List.of("P95", "P98", "ON"), 0), new FuelPump("2", "postpaid", List.of("ON", "LPG"), 41.0))));

    /** A post-paid fill begun at a free pump: litres of the pump's first product, and its duration. */
    static final double FUEL_FILL_LITRES = 35.0;
    static final int FUEL_FILL_SECONDS = 20;
    /** Largest amount a pre-paid refuelling may reserve. */
    static final double FUEL_PREPAID_MAX = 600.0;

    /** BKF wash: stands paid by an amount from min to max in steps. */
    record BkfWash(String serial, String name, String address, String city, double lat, double lng,
                   double min, double max, double step, List<String> stands) {
    }

    record WwProgram(String name, String en, String pl, String about, int cents) {
    }

    /** A self-service function bought in impulses of 'impulse' money each. */
    record WwService(int id, int number, String en, String pl, double impulse) {
    }

    /** wwWash location: type "AUTOMATICS" (wash programs) or "SELFSERVE" (services). */
    record WwWash(int id, String name, String address, String city, double lat, double lng, String type,
                  String before, String after, List<WwProgram> programs, List<WwService> services) {
    }

    static final List<BkfWash> BKF_WASHES = List.of(
            new BkfWash("BKF-0107", "Myjnia Lea", "ul. Lea 112", "Kraków", 50.0770, 19.9060, 1, 20, 1, List.of("LEA1", "LEA2", "LEA3")),
            new BkfWash("BKF-0212", "Myjnia Wielicka", "ul. Wielicka 28", "Kraków", 50.0390, 19.9650, 2, 30, 2, List.of("WIE1", "WIE2")));

    static final String WW_CURRENCY = "PLN";

    static final List<WwWash> WW_WASHES = List.of(
            new WwWash(501, "Myjnia Tunel Bronowice", "ul. Armii Krajowej 9", "Kraków", 50.0760, 19.8930, "AUTOMATICS",
                    "<p>Drive to the gate and stop at the red light.</p>", "<p>Drive into the tunnel when the light turns green.</p>",
                    List.of(new WwProgram("P1", "Basic wash", "Mycie podstawowe", "Wash and dry", 2500),
                            new WwProgram("P2", "Wash and wax", "Mycie z woskiem", "Wash, wax and dry", 3900),
                            new WwProgram("P3", "Full wash", "Mycie pełne", "Underbody, wash, wax and dry", 5200)), List.of()),
            new WwWash(502, "Myjnia Samoobsługowa Nowa Huta", "al. Jana Pawła II 60", "Kraków", 50.0720, 20.0160, "SELFSERVE",
                    "<p>Choose the bay and its functions.</p>", "<p>Start the functions at the bay.</p>", List.of(),
                    List.of(new WwService(1, 1, "Pre-wash", "Mycie wstępne", 2.0), new WwService(2, 2, "Active foam", "Aktywna piana", 2.0),
                            new WwService(3, 3, "Rinse", "Spłukiwanie", 1.0), new WwService(4, 4, "Wax", "Wosk", 3.0))));

    /** Promotion codes: free parking minutes credited to the account once. */
    static final Map<String, Integer> PROMO_MINUTES = Map.of("WELCOME30", 30, "FREE60", 60);

    /** Parking validation codes (e.g. from a shop): minutes taken off the active session's charge. */
    static final Map<String, Integer> VALIDATION_MINUTES = Map.of("SHOP15", 15, "SHOP30", 30);

    /** Monthly premium package: name, net charge, VAT rate. */
    static final String PREMIUM_NAME = "Plus";
    static final double PREMIUM_CHARGE = 9.99;
    static final double PREMIUM_VAT = 0.23;
    static final double VAT = 0.23;

    /** The app asks for a store update when its version is below this. */
    static final String MIN_APP_VERSION = "0";
}
