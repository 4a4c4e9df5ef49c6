// Stand-in for the Google Places SDK's PlacesClient implementation (it talks to Google's servers): searches the place list in places.json beside this file.
package com.google.android.libraries.places.api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlaceListClient implements PlacesClient {
    /** As many predictions as the Places service gives at most. */
    private static final int MAX_PREDICTIONS = 5;

    private static final class Entry {
        final String id;
        final String name;
        final String address;
        final String country;
        final LatLng latLng;

        Entry(JSONObject json) throws JSONException {
            id = json.getString("id");
            name = json.getString("name");
            address = json.getString("address");
            country = json.getString("country");
            latLng = new LatLng(json.getDouble("lat"), json.getDouble("lng"));
        }
    }

    private static List<Entry> places;

    private final List<Entry> entries;

    PlaceListClient() {
        this.entries = loadPlaces();
    }

    /**
     * Unlike the SDK client, the first client made reads places.json once and every later client
     * shares the parsed, unmodifiable list; a missing or malformed file, or an entry lacking a
     * key, makes client creation throw IllegalStateException.
     */
    private static synchronized List<Entry> loadPlaces() {
        if (places == null) {
            try (InputStream in = Places.class.getResourceAsStream("places.json")) {
                if (in == null) {
                    throw new IllegalStateException("places.json is not on the class path");
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                JSONArray array = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                List<Entry> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(new Entry(array.getJSONObject(i)));
                }
                places = Collections.unmodifiableList(list);
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read places.json", e);
            }
        }
        return places;
    }

    /**
     * Places whose name or address has, for every word of the query, a word starting with it;
     * inside the location restriction and of the country when the request gives them. Places
     * matched by name alone come first.
     */
    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request) {
        List<String> queryWords = AutocompletePrediction.words(request.getQuery());
        RectangularBounds bounds = request.getLocationRestriction();
        String country = request.getCountry();
        List<Entry> byName = new ArrayList<>();
        List<Entry> byAddress = new ArrayList<>();
        if (!queryWords.isEmpty()) {
            for (Entry entry : entries) {
                if (bounds != null && !bounds.contains(entry.latLng)) continue;
                if (country != null && !country.isEmpty() && !country.equalsIgnoreCase(entry.country)) continue;
                if (matchesAll(queryWords, entry.name)) {
                    byName.add(entry);
                } else if (matchesAll(queryWords, entry.name + " " + entry.address)) {
                    byAddress.add(entry);
                }
            }
        }
        byName.addAll(byAddress);
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Entry entry : byName.subList(0, Math.min(MAX_PREDICTIONS, byName.size()))) {
            predictions.add(new AutocompletePrediction(entry.id, entry.name, entry.address, queryWords));
        }
        // Answers come as already completed tasks, so listeners run at once with no network wait,
        // unlike the SDK client.
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Entry entry : entries) {
            if (entry.id.equals(request.getPlaceId())) {
                List<Place.Field> fields = request.getPlaceFields();
                Place place = new Place(
                        fields.contains(Place.Field.ID) ? entry.id : null,
                        fields.contains(Place.Field.NAME) ? entry.name : null,
                        fields.contains(Place.Field.ADDRESS) ? entry.address : null,
                        fields.contains(Place.Field.LAT_LNG) ? entry.latLng : null);
                return Tasks.forResult(FetchPlaceResponse.newInstance(place));
            }
        }
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.ERROR, "NOT_FOUND: no place with id " + request.getPlaceId())));
    }

    private static boolean matchesAll(List<String> queryWords, String text) {
        List<String> words = AutocompletePrediction.words(text);
        for (String queryWord : queryWords) {
            boolean found = false;
            for (String word : words) {
                if (word.startsWith(queryWord)) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }
}
