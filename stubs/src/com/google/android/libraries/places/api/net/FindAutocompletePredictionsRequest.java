// Stand-in for Google Places SDK com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest (it talks to Google's servers).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;

/**
 * Keeps only the query, country and location restriction; the session token given to the builder
 * is dropped, whereas the SDK request keeps it and returns it from getSessionToken.
 */
public final class FindAutocompletePredictionsRequest {
    private final String query;
    private final String country;
    private final RectangularBounds locationRestriction;

    private FindAutocompletePredictionsRequest(Builder builder) {
        query = builder.query;
        country = builder.country;
        locationRestriction = builder.locationRestriction;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    public String getCountry() {
        return country;
    }

    public RectangularBounds getLocationRestriction() {
        return locationRestriction;
    }

    public static final class Builder {
        private String query;
        private String country;
        private RectangularBounds locationRestriction;

        private Builder() {
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        /** The stand-in's answers do not depend on the session. */
        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            return this;
        }

        public Builder setLocationRestriction(RectangularBounds locationRestriction) {
            this.locationRestriction = locationRestriction;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
