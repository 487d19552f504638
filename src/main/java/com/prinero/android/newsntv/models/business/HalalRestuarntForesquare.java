/*
 * Public-field tree for a venue search response: response holds venues, and each venue has an id,
 * a name and a location with address parts, coordinates and distance.
 */
package com.prinero.android.newsntv.models.business;

import java.util.List;

public class HalalRestuarntForesquare {

    public Response response;

    public class Location {

        public String address;
        public String crossStreet;
        public double lat;
        public double lng;
        /**
         * Distance is an int, unlike the double coordinates.
         */
        public int distance;
        public String postalCode;
        public String cc;
        public String city;
        public String state;
        public String country;
        public List<String> formattedAddress = null;

    }

    public class Response {

        /**
         * Null until assigned, so check it before iterating.
         */
        public List<Venue> venues = null;
        public boolean confident;

    }

    public class Venue {

        public String id;
        public String name;
        public Location location;
        public boolean hasPerk;
        public String referralId;

    }
}
