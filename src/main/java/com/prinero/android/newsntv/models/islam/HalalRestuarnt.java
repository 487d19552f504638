/*
 * Public-field classes nest a results list: each Result holds a Geometry wrapping a lat/lng
 * Location, OpeningHours with an open-now flag, and descriptive strings.
 */
package com.prinero.android.newsntv.models.islam;

import java.util.List;

public class HalalRestuarnt {
    /**
     * Non-static inner classes: building one by hand needs an enclosing instance, as in outer.new
     * Result().
     */
    public class Result {

        public Geometry geometry;
        public String icon;
        public String id;
        public String name;
        public OpeningHours openingHours;
        public String placeId;
        public double rating;
        public String vicinity;
        public List<String> types = null;

    }

    public class OpeningHours {

        public boolean openNow;

    }

    public class Location {

        public double lat;
        public double lng;

    }

    public class Geometry {

        public Location location;

    }

    public List<Result> results = null;
}
