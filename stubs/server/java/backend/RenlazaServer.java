// Stand-in for the parking-prediction backend the navigation SDK (com.renlaza.sdk.android.navigation) is
// pointed at by its RENLAZA_URL option, which cannot be reached: a small in-memory HTTP server on 127.0.0.1
// answering the SDK's route, garage and layer requests (RenlazaDirectionClient, RenlazaGaragesClient,
// RenlazaLayersClient) from its own few streets and garages in Kraków. A street's parking chance is its base
// figure scaled by the hour's demand; routes are straight segments between points (turf), there is no road
// graph; spoken and shown texts are English.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.turf.TurfMeasurement;
import com.mapbox.turf.TurfMisc;
import com.mapbox.turf.TurfTransformation;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RenlazaServer {

    /** A street with kerb parking: spot type (free / paid / permit), base chance of a free spot, its line. */
    record Street(String name, String spotType, double chance, List<Point> line) {
    }

    /** A garage: price per hour (0 = free). */
    record Garage(String name, String address, double price, int capacity, Point point) {
    }

    /** A piece of a leg: driven along points, announced by instruction / speech at its start. */
    record Part(String name, List<Point> points, String type, String instruction, String speech) {
        Part withSpeech(String text) {
            return new Part(name, points, type, instruction, text);
        }
    }

    static final List<Street> STREETS = List.of(
            street("Karmelicka", "paid", 0.45, 19.9318, 50.0650, 19.9290, 50.0672, 19.9257, 50.0700),
            street("Dunajewskiego", "paid", 0.30, 19.9335, 50.0640, 19.9365, 50.0655),
            street("Basztowa", "paid", 0.35, 19.9365, 50.0655, 19.9405, 50.0656, 19.9440, 50.0650),
            street("Westerplatte", "paid", 0.40, 19.9445, 50.0640, 19.9458, 50.0612, 19.9470, 50.0585),
            street("Straszewskiego", "paid", 0.50, 19.9330, 50.0580, 19.9350, 50.0562, 19.9370, 50.0545),
            street("Dietla", "free", 0.60, 19.9380, 50.0530, 19.9430, 50.0522, 19.9480, 50.0510),
            street("Starowiślna", "permit", 0.55, 19.9425, 50.0590, 19.9450, 50.0555, 19.9480, 50.0520),
            street("Retoryka", "free", 0.70, 19.9285, 50.0570, 19.9300, 50.0545, 19.9312, 50.0520));
    static final List<Garage> GARAGES = List.of(
            new Garage("Garage Basztowa", "Basztowa 15", 8.0, 120, Point.fromLngLat(19.9400, 50.0660)),
            new Garage("Garage Galeria", "Pawia 5", 6.0, 400, Point.fromLngLat(19.9450, 50.0680)),
            new Garage("Garage Wawel", "Powiśle 1", 10.0, 80, Point.fromLngLat(19.9355, 50.0545)),
            new Garage("Park and walk Kazimierz", "Dietla 60", 0.0, 60, Point.fromLngLat(19.9465, 50.0508)));
    static final String CURRENCY = "zł";
    static final ZoneId ZONE = ZoneId.of("Europe/Warsaw");
    /** Share of the base chance left at each hour of the day (demand is highest in the evening). */
    static final double[] HOURLY = {1.6, 1.7, 1.7, 1.7, 1.6, 1.5, 1.3, 1.0, 0.8, 0.8, 0.9, 0.9,
            0.8, 0.8, 0.9, 0.9, 0.8, 0.7, 0.6, 0.6, 0.7, 0.9, 1.2, 1.4};
    static final double DRIVE = 30 / 3.6, SEARCH = 15 / 3.6, WALK = 1.4; // metres a second
    static final double SEARCH_RANGE = 600, GARAGE_RANGE = 1000, ALONG_ROUTE = 150; // metres
    static final double GREEN = 0.8, RED = 0.4; // the SDK's default colour thresholds

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final Gson gson = new Gson();
    /** Navigation sessions ended: session id to "parked;lat,lng". */
    final Map<String, String> ended = new ConcurrentHashMap<>();

    private RenlazaServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(2);
        http.setExecutor(pool);
        http.createContext("/renlaza/", this::serve);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/renlaza";
    }

    public static RenlazaServer start(int port) {
        try {
            RenlazaServer s = new RenlazaServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start parking-prediction backend on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The RENLAZA_URL to give the SDK. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        RenlazaServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8100);
        System.out.println(s.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/renlaza".length());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        int status = 200;
        String out;
        try {
            // Feature collections go out in the geojson library's own form.
            out = switch (path) {
                case "/parking/instructions" -> gson.toJson(parkingInstructions(q));
                case "/navigation/route" -> gson.toJson(navigationRoute(q));
                case "/navigation/end" -> endNavigation(q);
                case "/garages" -> garages(q).toJson();
                case "/layers/heatmap" -> heatmap(q).toJson();
                case "/layers/bestarea" -> bestArea(q).toJson();
                default -> null;
            };
            if (out == null) {
                status = 404;
                out = gson.toJson(obj("code", "NotFound", "message", "Unknown service " + path));
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            out = gson.toJson(obj("code", "InvalidInput", "message", e.getMessage()));
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- layers and garages ------------------------------------------------------------------

    /** Streets within radius of the destination, of the spot type asked ("all" = any), with chance in [minProb, maxProb]. */
    private FeatureCollection heatmap(Map<String, String> q) {
        Point destination = point(q, "destination");
        double radius = number(q, "radius", 1000), min = number(q, "minProb", 0), max = number(q, "maxProb", 1);
        String spotType = q.getOrDefault("spotType", "all");
        int hour = hour();
        List<Feature> features = new ArrayList<>();
        for (Street s : STREETS) {
            double p = chance(s, hour);
            if (distance(destination, s.line) <= radius && p >= min && p <= max
                    && ("all".equals(spotType) || s.spotType.equals(spotType))) {
                features.add(streetFeature(s, p));
            }
        }
        return FeatureCollection.fromFeatures(features);
    }

    /** A circle of radius metres on the best street within reach of the destination; empty when there is none. */
    private FeatureCollection bestArea(Map<String, String> q) {
        Point destination = point(q, "destination");
        double radius = number(q, "radius", 100), min = number(q, "minProb", 0);
        String spotType = q.get("spotType");
        int hour = hour();
        List<Feature> features = new ArrayList<>();
        STREETS.stream().filter(s -> spotType == null || "all".equals(spotType) || s.spotType.equals(spotType))
                .filter(s -> chance(s, hour) >= min && distance(destination, s.line) <= SEARCH_RANGE)
                .max(Comparator.comparingDouble(s -> score(s, destination, hour))).ifPresent(s -> {
                    Point centre = (Point) TurfMisc.nearestPointOnLine(destination, s.line, "meters").geometry();
                    Feature area = Feature.fromGeometry(TurfTransformation.circle(centre, radius, 32, "meters"));
                    area.addStringProperty("name", s.name);
                    area.addNumberProperty("prob", round(chance(s, hour)));
                    features.add(area);
                });
        return FeatureCollection.fromFeatures(features);
    }

    /** Garages within radius of the destination or near the route geometry (polyline6), nearest first. */
    private FeatureCollection garages(Map<String, String> q) {
        Point destination = point(q, "destination");
        double radius = number(q, "radius", 1000);
        Locale locale = locale(q);
        String geometry = q.get("geometry");
        List<Point> route = geometry == null || geometry.isEmpty() ? null : LineString.fromPolyline(geometry, 6).coordinates();
        List<Feature> features = new ArrayList<>();
        GARAGES.stream().sorted(Comparator.comparingDouble(g -> metres(destination, g.point))).forEach(g -> {
            double d = metres(destination, g.point);
            if (d <= radius || route != null && route.size() > 1 && distance(g.point, route) <= ALONG_ROUTE) {
                features.add(garageFeature(g, d, locale));
            }
        });
        return FeatureCollection.fromFeatures(features);
    }

    private static Feature streetFeature(Street s, double p) {
        Feature f = Feature.fromGeometry(LineString.fromLngLats(s.line));
        f.addStringProperty("name", s.name);
        f.addStringProperty("spotType", s.spotType);
        f.addNumberProperty("prob", round(p));
        return f;
    }

    private static Feature garageFeature(Garage g, double distance, Locale locale) {
        Feature f = Feature.fromGeometry(g.point);
        f.addStringProperty("name", g.name);
        f.addStringProperty("address", g.address);
        f.addNumberProperty("price", g.price);
        f.addStringProperty("formattedPrice", g.price > 0 ? String.format(locale, "%.2f %s/h", g.price, CURRENCY) : "");
        f.addNumberProperty("capacity", g.capacity);
        f.addNumberProperty("distance", Math.round(distance));
        return f;
    }

    // ---- routes ------------------------------------------------------------------------------

    /**
     * From the location (optionally through the destination) to a parking search over the likeliest streets
     * near the destination, or to the nearest garage when the source type asks for garages (or, for
     * "prob,garage", when the streets give less than an even chance). The last leg is the parking leg: its
     * first instruction speaks the parking message, its summary is the route message (JSON).
     */
    private JsonObject parkingInstructions(Map<String, String> q) {
        Point destination = point(q, "destination"), location = point(q, "location");
        boolean toDestination = bool(q, "navigateToDestination", true);
        String source = q.getOrDefault("sourceType", "prob");
        int hour = hour();
        Point searchFrom = toDestination ? destination : location;
        List<Point> waypoints = new ArrayList<>(List.of(location));
        List<List<Part>> legs = new ArrayList<>();
        if (toDestination) legs.add(List.of(drive(location, destination, "your destination")));
        if (toDestination) waypoints.add(destination);

        List<Street> search = search(destination, hour);
        double chance = 1;
        for (Street s : search) chance *= 1 - chance(s, hour);
        chance = search.isEmpty() ? 0 : 1 - chance;
        Garage garage = GARAGES.stream().filter(g -> metres(destination, g.point) <= GARAGE_RANGE)
                .min(Comparator.comparingDouble(g -> metres(destination, g.point))).orElse(null);
        boolean toGarage = garage != null && (source.equals("garage") || source.contains("garage") && chance < 0.5);
        JsonObject message;
        Point end;
        if (toGarage) {
            String price = garage.price > 0 ? String.format(locale(q), "%.2f %s an hour", garage.price, CURRENCY) : "free";
            legs.add(List.of(drive(searchFrom, garage.point, garage.name).withSpeech(
                    "Drive to " + garage.name + ", " + garage.address + ", " + price)));
            message = obj("message", garage.name + " (" + price + ")", "value", 100.0, "type", "pin", "color", color(1));
            end = garage.point;
        } else if (!search.isEmpty()) {
            List<Part> parts = new ArrayList<>();
            Point at = searchFrom;
            // The nearest street end next, each street driven from its nearer end.
            for (List<Street> left = new ArrayList<>(search); !left.isEmpty(); ) {
                Point from = at;
                Street s = Collections.min(left, Comparator.comparingDouble((Street t) ->
                        Math.min(metres(from, t.line.get(0)), metres(from, t.line.get(t.line.size() - 1)))));
                left.remove(s);
                List<Point> line = new ArrayList<>(s.line);
                if (metres(at, line.get(line.size() - 1)) < metres(at, line.get(0))) Collections.reverse(line);
                if (metres(at, line.get(0)) > 1) parts.add(drive(at, line.get(0), s.name));
                parts.add(new Part(s.name, line, "turn", "Look for parking on " + s.name,
                        "Look for parking on " + s.name + ", " + percent(chance(s, hour)) + " chance of a free spot"));
                at = line.get(line.size() - 1);
            }
            String text = percent(chance) + " chance to park near your destination";
            parts.set(0, parts.get(0).withSpeech("Start looking for parking: " + text));
            legs.add(parts);
            message = obj("message", text, "value", round(chance) * 100, "type", "parkingpin", "color", color(chance));
            end = at;
        } else {
            if (!toDestination) legs.add(List.of(drive(location, destination, "your destination")));
            message = obj("message", "No parking data near your destination", "value", 0.0, "type", "parkingpin",
                    "color", color(0));
            end = destination;
        }
        if (!end.equals(waypoints.get(waypoints.size() - 1))) waypoints.add(end);
        double walk = bool(q, "addWalkingTime", false) ? metres(end, destination) / WALK : 0;
        return response(q, waypoints, legs, message, end == destination ? DRIVE : SEARCH, walk,
                bool(q, "combinedTimesOnFirstLeg", false), "driving");
    }

    /** Straight from the location to the destination, at walking pace for a "walking" navigation type. */
    private JsonObject navigationRoute(Map<String, String> q) {
        Point destination = point(q, "destination"), location = point(q, "location");
        String profile = "walking".equals(q.get("navigationType")) ? "walking" : "driving";
        List<List<Part>> legs = List.of(List.of(drive(location, destination, "your destination")));
        return response(q, List.of(location, destination), legs, null, 0, 0, false, profile);
    }

    private String endNavigation(Map<String, String> q) {
        String session = q.get("sessionId");
        if (session == null) throw new IllegalArgumentException("sessionId is required");
        ended.put(session, bool(q, "parked", false) + ";" + q.getOrDefault("location", ""));
        return "true";
    }

    /** The best-scored streets in reach of the destination until a 90% chance or four streets. */
    private static List<Street> search(Point destination, int hour) {
        List<Street> picked = new ArrayList<>();
        double miss = 1;
        for (Street s : STREETS.stream().filter(s -> distance(destination, s.line) <= SEARCH_RANGE)
                .sorted(Comparator.comparingDouble((Street s) -> score(s, destination, hour)).reversed()).toList()) {
            if (miss <= 0.1 || picked.size() == 4) break;
            picked.add(s);
            miss *= 1 - chance(s, hour);
        }
        return picked;
    }

    private static Part drive(Point from, Point to, String name) {
        return new Part(name, List.of(from, to), "turn", "Drive to " + name, "Drive to " + name);
    }

    /**
     * The directions response the SDK's DirectionsResponseTransformer reads (one route). A message goes in
     * the last leg's summary, which is driven at lastSpeed and takes the walk (seconds) on top.
     */
    private JsonObject response(Map<String, String> q, List<Point> waypoints, List<List<Part>> legs, JsonObject message,
                                double lastSpeed, double walk, boolean combined, String profile) {
        boolean steps = bool(q, "steps", true);
        double speed = "walking".equals(profile) ? WALK : DRIVE;
        JsonArray legArray = new JsonArray();
        List<Point> all = new ArrayList<>();
        double distance = 0, duration = 0;
        for (int i = 0; i < legs.size(); i++) {
            boolean parking = message != null && i == legs.size() - 1;
            JsonObject leg = leg(legs.get(i), parking ? lastSpeed : speed, steps, all);
            if (parking) {
                leg.addProperty("summary", gson.toJson(message));
                leg.addProperty("duration", leg.get("duration").getAsDouble() + walk);
            }
            distance += leg.get("distance").getAsDouble();
            duration += leg.get("duration").getAsDouble();
            legArray.add(leg);
        }
        if (combined) legArray.get(0).getAsJsonObject().addProperty("duration", duration);
        JsonArray coordinates = new JsonArray(), points = new JsonArray();
        for (Point p : waypoints) {
            coordinates.add(obj("type", "Point", "coordinates", lngLat(p)));
            points.add(obj("name", "", "location", lngLat(p)));
        }
        String uuid = UUID.randomUUID().toString();
        JsonObject options = obj("baseUrl", base, "user", "renlaza", "profile", profile, "coordinates", coordinates,
                "language", q.getOrDefault("language", "en"), "geometries", "polyline6", "overview", "full",
                "steps", steps, "voice_instructions", true, "banner_instructions", true, "voice_units", "metric",
                "access_token", "", "uuid", uuid);
        JsonObject route = obj("distance", distance, "duration", duration, "weight", duration, "weight_name", "duration",
                "geometry", LineString.fromLngLats(all).toPolyline(6), "legs", legArray, "routeOptions", options,
                "voiceLocale", "en-US");
        JsonArray routes = new JsonArray();
        routes.add(route);
        return obj("code", "Ok", "uuid", uuid, "waypoints", points, "routes", routes);
    }

    /** One step a part, then the arrive step; each step's banner tells the maneuver at its end. */
    private static JsonObject leg(List<Part> parts, double speed, boolean withSteps, List<Point> all) {
        JsonArray steps = new JsonArray();
        double distance = 0;
        List<Part> withArrival = new ArrayList<>(parts);
        Point end = parts.get(parts.size() - 1).points.get(parts.get(parts.size() - 1).points.size() - 1);
        withArrival.add(new Part(parts.get(parts.size() - 1).name, List.of(end, end), "arrive",
                "You have arrived", "You have arrived"));
        double bearing = 0;
        for (int i = 0; i < withArrival.size(); i++) {
            Part p = withArrival.get(i);
            double length = TurfMeasurement.length(p.points, "meters");
            double after = p.points.size() > 1 && length > 0 ? TurfMeasurement.bearing(p.points.get(0), p.points.get(1)) : bearing;
            String type = i == 0 ? "depart" : p.type;
            JsonObject maneuver = obj("location", lngLat(p.points.get(0)), "bearing_before", bearing, "bearing_after", after,
                    "instruction", p.instruction, "type", type, "modifier", i == 0 ? "straight" : modifier(bearing, after));
            JsonArray voice = new JsonArray(), banner = new JsonArray();
            voice.add(obj("distanceAlongGeometry", length, "announcement", p.speech,
                    "ssmlAnnouncement", "<speak>" + p.speech + "</speak>"));
            if (i + 1 < withArrival.size()) {
                Part next = withArrival.get(i + 1);
                JsonArray components = new JsonArray();
                components.add(obj("text", next.instruction, "type", "text"));
                banner.add(obj("distanceAlongGeometry", length, "primary",
                        obj("text", next.instruction, "type", next.type, "components", components)));
            }
            steps.add(obj("distance", length, "duration", length / speed, "weight", length / speed,
                    "geometry", LineString.fromLngLats(p.points).toPolyline(6), "name", p.name, "mode", "driving",
                    "driving_side", "right", "maneuver", maneuver, "voiceInstructions", voice, "bannerInstructions", banner));
            for (Point pt : p.points) if (all.isEmpty() || !all.get(all.size() - 1).equals(pt)) all.add(pt);
            distance += length;
            if (p.points.size() > 1 && length > 0) {
                bearing = TurfMeasurement.bearing(p.points.get(p.points.size() - 2), p.points.get(p.points.size() - 1));
            }
        }
        return obj("distance", distance, "duration", distance / speed, "summary", "",
                "steps", withSteps ? steps : new JsonArray());
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static Street street(String name, String spotType, double chance, double... lngLat) {
        List<Point> line = new ArrayList<>();
        for (int i = 0; i < lngLat.length; i += 2) line.add(Point.fromLngLat(lngLat[i], lngLat[i + 1]));
        return new Street(name, spotType, chance, List.copyOf(line));
    }

    private static int hour() {
        return ZonedDateTime.now(ZONE).getHour();
    }

    static double chance(Street s, int hour) {
        return Math.min(0.95, s.chance * HOURLY[hour]);
    }

    /** Chance, less the farther the street is from the destination (halved at about 280 m). */
    private static double score(Street s, Point destination, int hour) {
        return chance(s, hour) * Math.exp(-distance(destination, s.line) / 400);
    }

    private static double distance(Point p, List<Point> line) {
        return TurfMisc.nearestPointOnLine(p, line, "meters").getNumberProperty("dist").doubleValue();
    }

    private static double metres(Point a, Point b) {
        return TurfMeasurement.distance(a, b, "meters");
    }

    private static String modifier(double before, double after) {
        double turn = ((after - before) % 360 + 540) % 360 - 180;
        return Math.abs(turn) < 30 ? "straight" : Math.abs(turn) > 150 ? "uturn" : turn > 0 ? "right" : "left";
    }

    private static String color(double chance) {
        return chance >= GREEN ? "4CAF50" : chance >= RED ? "FF9800" : "F44336";
    }

    private static String percent(double chance) {
        return Math.round(chance * 100) + "%";
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static JsonArray lngLat(Point p) {
        JsonArray a = new JsonArray();
        a.add(p.longitude());
        a.add(p.latitude());
        return a;
    }

    /** "latitude,longitude", as the SDK sends positions. */
    private static Point point(Map<String, String> q, String name) {
        String v = q.get(name);
        String[] parts = v == null ? new String[0] : v.split(",");
        if (parts.length != 2) throw new IllegalArgumentException(name + " must be latitude,longitude");
        try {
            return Point.fromLngLat(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim()));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " must be latitude,longitude");
        }
    }

    private static double number(Map<String, String> q, String name, double fallback) {
        try {
            return q.containsKey(name) ? Double.parseDouble(q.get(name)) : fallback;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " must be a number");
        }
    }

    private static boolean bool(Map<String, String> q, String name, boolean fallback) {
        return q.containsKey(name) ? Boolean.parseBoolean(q.get(name)) : fallback;
    }

    /** The SDK's locale string, e.g. en_US. */
    private static Locale locale(Map<String, String> q) {
        return Locale.forLanguageTag(q.getOrDefault("locale", "en_US").replace('_', '-'));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement e ? e
                    : v instanceof Number n ? new JsonPrimitive(n) : v instanceof Boolean b ? new JsonPrimitive(b)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }
}
