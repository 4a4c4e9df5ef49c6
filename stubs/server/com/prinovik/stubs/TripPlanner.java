// Stand-in for the app's trip-planner host (an OpenTripPlanner 1.x style API), served through BackendServer.
package com.prinovik.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the trip-planner host (an OpenTripPlanner 1.x style API) of {@link BackendServer}:
 * routes, stops, patterns, stop times, vehicle positions, alerts and journey plans, all computed
 * from the transit network in stubs/server/data/network.json. Trips run every headwayMinutes
 * between firstDeparture and lastDeparture; a vehicle's position is interpolated between the
 * stops of the trip it is scheduled on, and it waits at the first stop before the trip leaves.
 */
class TripPlanner {

    private static final double WALK_SPEED = 1.33;      // metres per second
    private static final double STREET_FACTOR = 1.25;   // street distance per straight-line metre
    private static final int MIN_TRANSFER_SECONDS = 60;
    private static final int SIGN_ON_MINUTES = 20;

    private final JsonObject agency;
    private final JsonObject fare;
    private ZoneId zone;
    private final Map<String, JsonObject> stops = new LinkedHashMap<>();
    private final Map<String, JsonObject> routes = new LinkedHashMap<>();
    private final List<Pat> patterns = new ArrayList<>();
    private final JsonArray alerts;

    /** A pattern: its route, stop sequence, minutes from trip start per stop, and trip start minutes. */
    private static final class Pat {
        JsonObject json, route;
        String id, headsign;
        List<String> stopIds = new ArrayList<>();
        int[] offsets;
        List<Integer> starts = new ArrayList<>();

        String tripId(int start) { return id + "_" + String.format("%02d%02d", start / 60, start % 60); }
    }

    TripPlanner(JsonObject network) {
        agency = network.getAsJsonObject("agency");
        fare = network.getAsJsonObject("fare");
        zone = ZoneId.of(agency.get("timezone").getAsString());
        for (JsonElement e : network.getAsJsonArray("stops")) stops.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        for (JsonElement re : network.getAsJsonArray("routes")) {
            JsonObject r = re.getAsJsonObject();
            routes.put(r.get("id").getAsString(), r);
            for (JsonElement pe : r.getAsJsonArray("patterns")) {
                JsonObject pj = pe.getAsJsonObject();
                Pat p = new Pat();
                p.json = pj;
                p.route = r;
                p.id = pj.get("id").getAsString();
                p.headsign = pj.get("headsign").getAsString();
                for (JsonElement s : pj.getAsJsonArray("stops")) p.stopIds.add(s.getAsString());
                JsonArray offs = pj.getAsJsonArray("minutesFromStart");
                p.offsets = new int[offs.size()];
                for (int i = 0; i < offs.size(); i++) p.offsets[i] = offs.get(i).getAsInt();
                int first = minutes(pj.get("firstDeparture").getAsString()), last = minutes(pj.get("lastDeparture").getAsString());
                for (int m = first; m <= last; m += pj.get("headwayMinutes").getAsInt()) p.starts.add(m);
                patterns.add(p);
            }
        }
        alerts = network.getAsJsonArray("alerts");
    }

    String timeZone() { return zone.getId(); }

    void setTimeZone(ZoneId zoneId) {
        zone = zoneId;
        agency.addProperty("timezone", zoneId.getId());
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    // ------------------------------------------------------------------ index

    private JsonObject agencyJson() {
        JsonObject a = new JsonObject();
        for (String k : new String[]{"id", "name", "url", "timezone", "lang", "phone", "fareUrl"}) a.add(k, agency.get(k));
        return a;
    }

    private JsonObject routeJson(JsonObject r) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "shortName", "longName", "desc", "color", "textColor", "type", "sortOrder"}) o.add(k, r.get(k));
        o.add("agency", agencyJson());
        o.addProperty("sortOrderSet", true);
        o.addProperty("bikesAllowed", 0);
        o.addProperty("routeBikesAllowed", 0);
        o.addProperty("eligibilityRestricted", 0);
        o.add("url", JsonNull.INSTANCE);
        // Every route is given mode BUS here and the route's own type field is not used for it,
        // whereas OpenTripPlanner derives a route's mode from its GTFS route type, so rail, tram
        // or ferry routes are reported with their own modes there.
        o.addProperty("mode", "BUS");
        o.addProperty("agencyName", agency.get("name").getAsString());
        o.addProperty("alertTopic", "route-" + r.get("id").getAsString().replace(':', '-'));
        return o;
    }

    JsonArray routes() {
        JsonArray list = new JsonArray();
        for (JsonObject r : routes.values()) list.add(routeJson(r));
        return list;
    }

    private JsonObject findRoute(String id) {
        JsonObject r = routes.get(id);
        if (r == null) for (JsonObject each : routes.values()) if (each.get("shortName").getAsString().equals(id)) r = each;
        if (r == null) throw BackendServer.fail(404, "No route " + id);
        return r;
    }

    JsonObject route(String id) { return routeJson(findRoute(id)); }

    private JsonObject patternJson(Pat p) {
        JsonObject o = new JsonObject();
        String name = p.route.get("shortName").getAsString() + " to " + p.headsign + " (" + stops.get(p.stopIds.get(0)).get("name").getAsString() + ")";
        o.addProperty("id", p.id);
        o.addProperty("name", name);
        o.addProperty("desc", name);
        o.addProperty("routeId", p.route.get("id").getAsString());
        o.addProperty("headsign", p.headsign);
        return o;
    }

    JsonArray patterns(String routeId) {
        JsonObject r = findRoute(routeId);
        JsonArray list = new JsonArray();
        for (Pat p : patterns) if (p.route == r) list.add(patternJson(p));
        return list;
    }

    private JsonObject stopJson(JsonObject s) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "code", "name", "lat", "lon", "wheelchairBoarding"}) o.add(k, s.get(k));
        o.addProperty("locationType", 0);
        o.addProperty("vehicleType", 3);
        o.addProperty("vehicleTypeSet", true);
        return o;
    }

    JsonArray stops() {
        JsonArray list = new JsonArray();
        for (JsonObject s : stops.values()) list.add(stopJson(s));
        return list;
    }

    /** The router's area (otp/routers/default): the box round all stops, its centre, and the ways to travel. */
    JsonObject router() {
        double south = 90, west = 180, north = -90, east = -180;
        for (JsonObject s : stops.values()) {
            double[] at = latLon(s);
            south = Math.min(south, at[0]);
            north = Math.max(north, at[0]);
            west = Math.min(west, at[1]);
            east = Math.max(east, at[1]);
        }
        JsonObject o = new JsonObject();
        o.addProperty("routerId", "default");
        o.addProperty("centerLatitude", (south + north) / 2);
        o.addProperty("centerLongitude", (west + east) / 2);
        o.addProperty("lowerLeftLatitude", south);
        o.addProperty("lowerLeftLongitude", west);
        o.addProperty("upperRightLatitude", north);
        o.addProperty("upperRightLongitude", east);
        o.addProperty("hasParkRide", false);
        o.addProperty("hasBikeSharing", false);
        o.addProperty("hasBikePark", false);
        JsonArray options = new JsonArray();
        for (String[] t : new String[][]{{"TRANSIT,WALK", "TRANSIT"}, {"BUS,WALK", "BUS"}, {"WALK", "WALK"}}) {
            JsonObject option = new JsonObject();
            option.addProperty("value", t[0]);
            option.addProperty("name", t[1]);
            options.add(option);
        }
        o.add("travelOptions", options);
        return o;
    }

    private Pat pattern(String id) {
        for (Pat p : patterns) if (p.id.equals(id)) return p;
        throw BackendServer.fail(404, "No pattern " + id);
    }

    JsonArray patternStops(String patternId) {
        JsonArray list = new JsonArray();
        for (String id : pattern(patternId).stopIds) list.add(stopJson(stops.get(id)));
        return list;
    }

    JsonArray stopTimes(String stopId, String yyyymmdd) {
        if (!stops.containsKey(stopId)) throw BackendServer.fail(404, "No stop " + stopId);
        LocalDate day = LocalDate.parse(yyyymmdd, DateTimeFormatter.BASIC_ISO_DATE);
        long serviceDay = day.atStartOfDay(zone).toEpochSecond();
        JsonArray list = new JsonArray();
        // Every trip of every pattern through the stop is listed for whatever date is asked,
        // because the date only sets serviceDay; OpenTripPlanner lists only the trips whose
        // service calendar runs on that day.
        for (Pat p : patterns) {
            int index = p.stopIds.indexOf(stopId);
            if (index < 0) continue;
            JsonObject entry = new JsonObject();
            JsonObject pat = new JsonObject();
            pat.addProperty("id", p.id);
            pat.addProperty("desc", patternJson(p).get("desc").getAsString());
            entry.add("pattern", pat);
            JsonArray times = new JsonArray();
            for (int start : p.starts) {
                int secs = (start + p.offsets[index]) * 60;
                JsonObject t = new JsonObject();
                t.addProperty("stopId", stopId);
                t.addProperty("stopIndex", index);
                t.addProperty("stopCount", p.stopIds.size());
                t.addProperty("scheduledArrival", secs);
                t.addProperty("scheduledDeparture", secs);
                // The realtime fields simply repeat the schedule with zero delay and realtime
                // false, whereas OpenTripPlanner fills them from live trip updates when the router
                // has a realtime feed.
                t.addProperty("realtimeArrival", secs);
                t.addProperty("realtimeDeparture", secs);
                t.addProperty("arrivalDelay", 0);
                t.addProperty("departureDelay", 0);
                t.addProperty("timepoint", true);
                t.addProperty("realtime", false);
                t.addProperty("realtimeState", "SCHEDULED");
                t.addProperty("serviceDay", serviceDay);
                t.addProperty("tripId", p.tripId(start));
                t.addProperty("blockId", "");
                t.addProperty("headsign", p.headsign);
                times.add(t);
            }
            entry.add("times", times);
            JsonObject r = new JsonObject();
            r.addProperty("id", p.route.get("id").getAsString());
            r.addProperty("shortName", p.route.get("shortName").getAsString());
            r.addProperty("longName", p.route.get("longName").getAsString());
            r.addProperty("color", p.route.get("color").getAsString());
            r.addProperty("textColor", p.route.get("textColor").getAsString());
            r.addProperty("mode", "BUS");
            r.addProperty("agencyName", agency.get("name").getAsString());
            entry.add("route", r);
            list.add(entry);
        }
        return list;
    }

    JsonArray alerts() {
        JsonArray list = new JsonArray();
        for (JsonElement e : alerts) {
            JsonObject a = e.getAsJsonObject(), o = new JsonObject();
            o.add("header", a.get("header"));
            o.add("description", a.get("description"));
            o.add("routeType", a.get("routeType"));
            JsonArray rs = new JsonArray();
            for (JsonElement id : a.getAsJsonArray("routes")) rs.add(routeJson(findRoute(id.getAsString())));
            o.add("routes", rs);
            list.add(o);
        }
        return list;
    }

    // ------------------------------------------------------------------ trips and vehicles

    private Pat patternOfTrip(String tripId) {
        int cut = tripId.lastIndexOf('_');
        if (cut < 0) throw BackendServer.fail(404, "No trip " + tripId);
        return pattern(tripId.substring(0, cut));
    }

    JsonObject tripGeometry(String tripId) {
        Pat p = patternOfTrip(tripId);
        List<double[]> points = new ArrayList<>();
        for (String id : p.stopIds) points.add(latLon(stops.get(id)));
        JsonObject o = new JsonObject();
        o.addProperty("points", encode(points));
        o.addProperty("length", points.size());
        return o;
    }

    JsonArray vehiclePositions(String route, String trip, long nowMs) {
        JsonArray list = new JsonArray();
        ZonedDateTime now = Instant.ofEpochMilli(nowMs).atZone(zone);
        long midnight = now.toLocalDate().atStartOfDay(zone).toEpochSecond();
        double secs = nowMs / 1000.0 - midnight;
        for (Pat p : patterns) {
            if (route != null && !route.isEmpty() && !p.route.get("id").getAsString().equals(route)
                    && !p.route.get("shortName").getAsString().equals(route)) continue;
            for (int n = 0; n < p.starts.size(); n++) {
                int start = p.starts.get(n);
                if (trip != null && !trip.isEmpty() && !p.tripId(start).equals(trip)) continue;
                double t = secs - start * 60.0;
                // A vehicle signs on to its trip at the first stop SIGN_ON_MINUTES before it leaves.
                if (t < -SIGN_ON_MINUTES * 60.0 || t > p.offsets[p.offsets.length - 1] * 60.0) continue;
                int i = 0;
                while (i < p.offsets.length - 2 && p.offsets[i + 1] * 60.0 <= t) i++;
                double a = p.offsets[i] * 60.0, b = p.offsets[i + 1] * 60.0;
                double f = b > a ? Math.max(0, Math.min(1, (t - a) / (b - a))) : 0;
                double[] from = latLon(stops.get(p.stopIds.get(i))), to = latLon(stops.get(p.stopIds.get(i + 1)));
                JsonObject v = new JsonObject();
                v.addProperty("latitude", from[0] + (to[0] - from[0]) * f);
                v.addProperty("longitude", from[1] + (to[1] - from[1]) * f);
                v.addProperty("route", p.route.get("id").getAsString());
                v.addProperty("trip", p.tripId(start));
                v.addProperty("timestamp", nowMs / 1000);
                v.addProperty("vehicleId", p.id.replace(':', '-') + "-" + (n % 6 + 1));
                v.addProperty("vehicleLabel", p.route.get("shortName").getAsString() + " " + p.headsign);
                list.add(v);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ plan

    private static double[] latLon(JsonObject stop) {
        return new double[]{stop.get("lat").getAsDouble(), stop.get("lon").getAsDouble()};
    }

    static double metres(double[] a, double[] b) {
        double r = 6371000, dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    private static double walkMetres(double[] a, double[] b) { return metres(a, b) * STREET_FACTOR; }

    private static long walkSeconds(double metres) { return Math.round(metres / WALK_SPEED); }

    private static double[] place(String value) {
        if (value == null) throw BackendServer.fail(400, "fromPlace and toPlace are required");
        String v = value.contains("::") ? value.substring(value.indexOf("::") + 2) : value;
        String[] p = v.split(",");
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (Exception e) {
            throw BackendServer.fail(400, "A place is given as lat,lon: " + value);
        }
    }

    private static LocalDate date(String value, ZoneId zone) {
        if (value != null) {
            for (String f : new String[]{"MM/dd/yyyy", "MM/dd/yy", "yyyy-MM-dd", "M/d/yyyy", "M/d/yy"}) {
                try {
                    return LocalDate.parse(value.trim(), DateTimeFormatter.ofPattern(f, Locale.US));
                } catch (Exception ignore) {
                }
            }
        }
        return LocalDate.now(zone);
    }

    private static LocalTime time(String value, ZoneId zone) {
        if (value != null) {
            String v = value.trim().toUpperCase(Locale.US);
            for (String f : new String[]{"H:mm", "H:mm:ss", "h:mma", "h:mm a", "hh:mma", "hh:mm a"}) {
                try {
                    return LocalTime.parse(v, DateTimeFormatter.ofPattern(f, Locale.US));
                } catch (Exception ignore) {
                }
            }
        }
        return LocalTime.now(zone);
    }

    /** One way through the network: the trips ridden (pattern, trip start, board index, alight index). */
    private static final class Ride {
        Pat p;
        int start, board, alight;

        Ride(Pat p, int start, int board, int alight) {
            this.p = p;
            this.start = start;
            this.board = board;
            this.alight = alight;
        }

        long dep(long midnight) { return (midnight + (start + p.offsets[board]) * 60L) * 1000; }

        long arr(long midnight) { return (midnight + (start + p.offsets[alight]) * 60L) * 1000; }
    }

    private static final class Option {
        List<Ride> rides = new ArrayList<>();
        long start, end;
    }

    JsonObject plan(Map<String, String> q) {
        double[] from = place(q.get("fromPlace")), to = place(q.get("toPlace"));
        LocalDate day = date(q.get("date"), zone);
        LocalTime at = time(q.get("time"), zone);
        boolean arriveBy = "true".equalsIgnoreCase(q.get("arriveBy"));
        boolean wheelchair = "true".equalsIgnoreCase(q.get("wheelchair"));
        boolean intermediate = "true".equalsIgnoreCase(q.get("showIntermediateStops"));
        double maxWalk = parse(q.get("maxWalkDistance"), 1600);
        int wanted = (int) parse(q.get("numItineraries"), 3);
        long midnight = day.atStartOfDay(zone).toEpochSecond();
        long requested = day.atTime(at).atZone(zone).toInstant().toEpochMilli();

        Map<String, Double> near = new LinkedHashMap<>(), nearTo = new LinkedHashMap<>();
        for (JsonObject s : stops.values()) {
            // Only the stop's own wheelchairBoarding flag is checked here, whereas
            // OpenTripPlanner's wheelchair option also looks at whether each trip is marked
            // accessible.
            if (wheelchair && s.get("wheelchairBoarding").getAsInt() != 1) continue;
            // Walking distance is the straight-line distance scaled by STREET_FACTOR, not a path
            // through a street network as OpenTripPlanner computes it, so a stop can count as near
            // even where no street joins it to the place.
            double a = walkMetres(from, latLon(s)), b = walkMetres(latLon(s), to);
            if (a <= maxWalk) near.put(s.get("id").getAsString(), a);
            if (b <= maxWalk) nearTo.put(s.get("id").getAsString(), b);
        }
        List<Option> options = new ArrayList<>();
        // Only journeys of one ride, or of two rides on different routes joined at one shared
        // stop, are built here, while OpenTripPlanner's search can chain further changes and can
        // walk between nearby stops to make a change.
        for (Pat p : patterns) {
            for (int i = 0; i < p.stopIds.size(); i++) {
                Double walkIn = near.get(p.stopIds.get(i));
                if (walkIn == null) continue;
                for (int start : p.starts) {
                    for (int j = i + 1; j < p.stopIds.size(); j++) {
                        Ride first = new Ride(p, start, i, j);
                        Double walkOut = nearTo.get(p.stopIds.get(j));
                        if (walkOut != null) options.add(option(List.of(first), walkIn, walkOut, midnight));
                        // One change at a stop both patterns serve, onto the first trip that leaves after a minute.
                        for (Pat p2 : patterns) {
                            if (p2.route == p.route) continue;
                            int k = p2.stopIds.indexOf(p.stopIds.get(j));
                            if (k < 0) continue;
                            for (int m = k + 1; m < p2.stopIds.size(); m++) {
                                Double out2 = nearTo.get(p2.stopIds.get(m));
                                if (out2 == null) continue;
                                for (int start2 : p2.starts) {
                                    Ride second = new Ride(p2, start2, k, m);
                                    if (second.dep(midnight) >= first.arr(midnight) + MIN_TRANSFER_SECONDS * 1000L) {
                                        options.add(option(List.of(first, second), walkIn, out2, midnight));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        double direct = walkMetres(from, to);
        if (direct <= maxWalk) {
            Option walk = new Option();
            walk.start = requested;
            walk.end = requested + walkSeconds(direct) * 1000;
            if (arriveBy) {
                walk.end = requested;
                walk.start = requested - walkSeconds(direct) * 1000;
            }
            options.add(walk);
        }
        options.removeIf(o -> arriveBy ? o.end > requested || o.end < requested - 3 * 3_600_000L
                : o.start < requested || o.start > requested + 3 * 3_600_000L);
        options.sort(arriveBy ? Comparator.comparingLong((Option o) -> -o.start).thenComparingLong(o -> o.end - o.start)
                : Comparator.comparingLong((Option o) -> o.end).thenComparingLong(o -> -o.start));
        List<Option> chosen = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Option o : options) {
            StringBuilder key = new StringBuilder();
            for (Ride r : o.rides) key.append(r.p.tripId(r.start)).append(' ');
            if (!seen.add(key.toString())) continue;
            chosen.add(o);
            if (chosen.size() >= wanted) break;
        }

        JsonObject result = new JsonObject();
        JsonObject params = new JsonObject();
        for (Map.Entry<String, String> e : q.entrySet()) params.addProperty(e.getKey(), e.getValue());
        result.add("requestParameters", params);
        JsonObject debug = new JsonObject();
        // These timings are fixed numbers, whereas OpenTripPlanner reports the times it actually
        // measured for the search.
        debug.addProperty("precalculationTime", 0);
        debug.addProperty("pathCalculationTime", 1);
        debug.add("pathTimes", new JsonArray());
        debug.addProperty("renderingTime", 0);
        debug.addProperty("totalTime", 1);
        debug.addProperty("timedOut", false);
        result.add("debugOutput", debug);
        JsonObject elevation = new JsonObject();
        // Elevation is always reported as zero here, whereas OpenTripPlanner fills it in when the
        // router was built with elevation data.
        elevation.addProperty("ellipsoidToGeoidDifference", 0.0);
        elevation.addProperty("geoidElevation", false);
        result.add("elevationMetadata", elevation);
        if (chosen.isEmpty()) {
            JsonObject error = new JsonObject();
            error.addProperty("id", 404);
            error.addProperty("msg", "No trip found. There may be no transit service within the maximum walk distance at the requested time.");
            error.addProperty("message", "PATH_NOT_FOUND");
            error.addProperty("noPath", true);
            result.add("error", error);
            return result;
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("date", requested);
        plan.add("from", placeJson("Origin", from));
        plan.add("to", placeJson("Destination", to));
        JsonArray its = new JsonArray();
        for (Option o : chosen) its.add(itinerary(o, from, to, midnight, intermediate, day));
        plan.add("itineraries", its);
        result.add("plan", plan);
        return result;
    }

    private static double parse(String v, double fallback) {
        try {
            return v == null ? fallback : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private Option option(List<Ride> rides, double walkIn, double walkOut, long midnight) {
        Option o = new Option();
        o.rides = rides;
        o.start = rides.get(0).dep(midnight) - walkSeconds(walkIn) * 1000;
        o.end = rides.get(rides.size() - 1).arr(midnight) + walkSeconds(walkOut) * 1000;
        return o;
    }

    private static JsonObject placeJson(String name, double[] at) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("lat", at[0]);
        o.addProperty("lon", at[1]);
        o.addProperty("orig", "");
        o.addProperty("vertexType", "NORMAL");
        return o;
    }

    private JsonObject stopPlace(Pat p, int index, long arrival, long departure) {
        JsonObject s = stops.get(p.stopIds.get(index));
        JsonObject o = new JsonObject();
        o.addProperty("name", s.get("name").getAsString());
        o.addProperty("stopId", s.get("id").getAsString());
        o.addProperty("stopCode", s.get("code").getAsString());
        o.addProperty("lat", s.get("lat").getAsDouble());
        o.addProperty("lon", s.get("lon").getAsDouble());
        o.addProperty("arrival", arrival);
        o.addProperty("departure", departure);
        o.addProperty("stopIndex", index);
        o.addProperty("stopSequence", index + 1);
        o.addProperty("vertexType", "TRANSIT");
        o.addProperty("orig", "");
        return o;
    }

    private JsonObject itinerary(Option o, double[] from, double[] to, long midnight, boolean intermediate, LocalDate day) {
        JsonArray legs = new JsonArray();
        long walkTime = 0, transitTime = 0;
        double walkDistance = 0;
        JsonObject origin = placeJson("Origin", from);
        if (o.rides.isEmpty()) {
            JsonObject destination = placeJson("Destination", to);
            JsonObject walk = walkLeg(origin, destination, from, to, o.start, o.end);
            legs.add(walk);
            walkTime = (o.end - o.start) / 1000;
            walkDistance = walk.get("distance").getAsDouble();
        } else {
            double[] here = from;
            JsonObject herePlace = origin;
            long clock = o.start;
            for (Ride r : o.rides) {
                double[] stop = latLon(stops.get(r.p.stopIds.get(r.board)));
                double d = walkMetres(here, stop);
                JsonObject board = stopPlace(r.p, r.board, r.dep(midnight), r.dep(midnight));
                if (d >= 1) {
                    long end = clock + walkSeconds(d) * 1000;
                    legs.add(walkLeg(herePlace, board, here, stop, clock, end));
                    walkTime += walkSeconds(d);
                    walkDistance += d;
                }
                JsonObject leg = transitLeg(r, midnight, intermediate, day);
                legs.add(leg);
                transitTime += (r.arr(midnight) - r.dep(midnight)) / 1000;
                here = latLon(stops.get(r.p.stopIds.get(r.alight)));
                herePlace = leg.getAsJsonObject("to");
                clock = r.arr(midnight);
            }
            double d = walkMetres(here, to);
            if (d >= 1) {
                legs.add(walkLeg(herePlace, placeJson("Destination", to), here, to, clock, clock + walkSeconds(d) * 1000));
                walkTime += walkSeconds(d);
                walkDistance += d;
            }
        }
        long duration = (o.end - o.start) / 1000;
        JsonObject it = new JsonObject();
        it.addProperty("duration", duration);
        it.addProperty("startTime", o.start);
        it.addProperty("endTime", o.end);
        it.addProperty("walkTime", walkTime);
        it.addProperty("transitTime", transitTime);
        it.addProperty("waitingTime", Math.max(0, duration - walkTime - transitTime));
        it.addProperty("walkDistance", Math.round(walkDistance * 10) / 10.0);
        it.addProperty("walkLimitExceeded", false);
        it.addProperty("elevationGained", 0.0);
        it.addProperty("elevationLost", 0.0);
        it.addProperty("tooSloped", false);
        it.addProperty("transfers", Math.max(0, o.rides.size() - 1));
        it.add("legs", legs);
        if (!o.rides.isEmpty()) it.add("fare", fareJson(o));
        return it;
    }

    private JsonObject price() {
        JsonObject currency = new JsonObject();
        currency.addProperty("symbol", fare.get("symbol").getAsString());
        currency.addProperty("currency", fare.get("currency").getAsString());
        currency.addProperty("currencyCode", fare.get("currency").getAsString());
        currency.addProperty("defaultFractionDigits", fare.get("defaultFractionDigits").getAsInt());
        JsonObject price = new JsonObject();
        price.addProperty("cents", fare.get("cents").getAsInt());
        price.add("currency", currency);
        return price;
    }

    /** One flat fare covers the whole journey: a change uses the transfer that comes with the ride. */
    private JsonObject fareJson(Option o) {
        // OpenTripPlanner works out fares from the feed's fare rules, while this stub charges the
        // single fare from network.json once, whatever routes or changes the journey uses.
        JsonObject regular = new JsonObject();
        regular.add("regular", price());
        JsonObject detail = new JsonObject();
        detail.addProperty("fareId", agency.get("id").getAsString() + ":flat");
        detail.add("price", price());
        JsonArray rs = new JsonArray();
        for (Ride r : o.rides) rs.add(r.p.route.get("id").getAsString());
        detail.add("routes", rs);
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject d = new JsonObject();
        d.add("regular", details);
        JsonObject f = new JsonObject();
        f.add("fare", regular);
        f.add("details", d);
        return f;
    }

    private JsonObject baseLeg(String mode, long start, long end, double distance) {
        JsonObject leg = new JsonObject();
        leg.addProperty("mode", mode);
        leg.addProperty("startTime", start);
        leg.addProperty("endTime", end);
        leg.addProperty("duration", (end - start) / 1000.0);
        leg.addProperty("distance", Math.round(distance * 10) / 10.0);
        leg.addProperty("agencyTimeZoneOffset", zone.getRules().getOffset(Instant.ofEpochMilli(start)).getTotalSeconds() * 1000);
        leg.addProperty("arrivalDelay", 0);
        leg.addProperty("departureDelay", 0);
        leg.addProperty("realTime", false);
        leg.addProperty("pathway", false);
        leg.addProperty("rentedBike", false);
        leg.addProperty("interlineWithPreviousLeg", false);
        return leg;
    }

    private JsonObject walkLeg(JsonObject fromPlace, JsonObject toPlace, double[] a, double[] b, long start, long end) {
        double distance = walkMetres(a, b);
        JsonObject leg = baseLeg("WALK", start, end, distance);
        JsonObject f = fromPlace.deepCopy(), t = toPlace.deepCopy();
        f.addProperty("departure", start);
        t.addProperty("arrival", end);
        leg.add("from", f);
        leg.add("to", t);
        leg.addProperty("transitLeg", false);
        leg.addProperty("route", "");
        leg.addProperty("routeShortName", "");
        leg.addProperty("routeType", 0);
        leg.addProperty("headsign", "");
        // A walk leg here is one straight segment with a single DEPART step, whereas
        // OpenTripPlanner returns the street path it found with a turn-by-turn step for each
        // street.
        JsonObject geometry = new JsonObject();
        geometry.addProperty("points", encode(List.of(a, b)));
        geometry.addProperty("length", 2);
        leg.add("legGeometry", geometry);
        JsonArray steps = new JsonArray();
        JsonObject step = new JsonObject();
        step.addProperty("distance", Math.round(distance * 10) / 10.0);
        step.addProperty("relativeDirection", "DEPART");
        step.addProperty("absoluteDirection", compass(a, b));
        step.addProperty("streetName", "path to " + t.get("name").getAsString());
        step.addProperty("stayOn", false);
        step.addProperty("area", false);
        step.addProperty("bogusName", false);
        step.addProperty("lat", a[0]);
        step.addProperty("lon", a[1]);
        step.add("elevation", new JsonArray());
        steps.add(step);
        leg.add("steps", steps);
        return leg;
    }

    private static String compass(double[] a, double[] b) {
        double angle = Math.toDegrees(Math.atan2((b[1] - a[1]) * Math.cos(Math.toRadians(a[0])), b[0] - a[0]));
        String[] names = {"NORTH", "NORTHEAST", "EAST", "SOUTHEAST", "SOUTH", "SOUTHWEST", "WEST", "NORTHWEST"};
        return names[(int) Math.round(((angle + 360) % 360) / 45) % 8];
    }

    private JsonObject transitLeg(Ride r, long midnight, boolean intermediate, LocalDate day) {
        List<double[]> points = new ArrayList<>();
        double distance = 0;
        JsonArray between = new JsonArray();
        for (int i = r.board; i <= r.alight; i++) {
            double[] at = latLon(stops.get(r.p.stopIds.get(i)));
            if (!points.isEmpty()) distance += metres(points.get(points.size() - 1), at) * STREET_FACTOR;
            points.add(at);
            if (i > r.board && i < r.alight) {
                long t = (midnight + (r.start + r.p.offsets[i]) * 60L) * 1000;
                between.add(stopPlace(r.p, i, t, t));
            }
        }
        // Each transit leg is labelled BUS whatever the route type, whereas OpenTripPlanner names
        // a leg's mode after its route's type.
        JsonObject leg = baseLeg("BUS", r.dep(midnight), r.arr(midnight), distance);
        leg.add("from", stopPlace(r.p, r.board, r.dep(midnight), r.dep(midnight)));
        leg.add("to", stopPlace(r.p, r.alight, r.arr(midnight), r.arr(midnight)));
        leg.add("intermediateStops", intermediate ? between : JsonNull.INSTANCE);
        JsonObject geometry = new JsonObject();
        geometry.addProperty("points", encode(points));
        geometry.addProperty("length", points.size());
        leg.add("legGeometry", geometry);
        leg.addProperty("transitLeg", true);
        leg.addProperty("agencyId", agency.get("id").getAsString());
        leg.addProperty("agencyName", agency.get("name").getAsString());
        leg.addProperty("agencyUrl", agency.get("url").getAsString());
        leg.addProperty("route", r.p.route.get("shortName").getAsString());
        leg.addProperty("routeId", r.p.route.get("id").getAsString());
        leg.addProperty("routeShortName", r.p.route.get("shortName").getAsString());
        leg.addProperty("routeLongName", r.p.route.get("longName").getAsString());
        leg.addProperty("routeColor", r.p.route.get("color").getAsString());
        leg.addProperty("routeTextColor", r.p.route.get("textColor").getAsString());
        leg.addProperty("routeType", r.p.route.get("type").getAsInt());
        leg.addProperty("headsign", r.p.headsign);
        leg.addProperty("tripId", r.p.tripId(r.start));
        leg.addProperty("tripBlockId", "");
        leg.addProperty("serviceDate", day.format(DateTimeFormatter.BASIC_ISO_DATE));
        leg.add("steps", new JsonArray());
        return leg;
    }

    /** Google's encoded polyline format, as OTP sends leg geometries. */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLon = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lon = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lon - lastLon, out);
            lastLat = lat;
            lastLon = lon;
        }
        return out.toString();
    }

    private static void encodeValue(long v, StringBuilder out) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
