/*
 * Public-field tree for a venue search response: response holds a venue list and a confident flag,
 * and each Venue holds an id, a name and a Location with coordinates, distance and address parts.
 */
package com.prinero.android.newsntv.models.islam;

import java.util.List;

public class HalalRestuarntForesquare {
    public class Location {

        public String address;
        public String crossStreet;
        public double lat;
        public double lng;
        public int distance;
        public String postalCode;
        public String cc;
        public String city;
        public String state;
        public String country;
        /**
         * Starts null, not empty, so iterating over an unfilled location throws
         * NullPointerException.
         */
        public List<String> formattedAddress = null;

    }

    public class Venue {

        public String id;
        public String name;
        public Location location;
        public boolean hasPerk;
        public String referralId;

    }

    public class Response {

        public List<Venue> venues = null;
        public boolean confident;

    }

    public Response response;

}
