/*
 * Public-field tree for a list of place results. Each result holds geometry with lat/lng, ids,
 * name, vicinity, rating, an open-now flag and type tags.
 */
package com.prinero.android.newsntv.models.business;

import java.util.List;

public class HalalRestuarnt {

    /**
     * Starts null, so readers must check it before iterating.
     */
    public List<Result> results = null;

    /**
     * The inner classes are non-static and need an enclosing HalalRestuarnt instance.
     */
    public class Result {

        public Geometry geometry;
        public String icon;
        public String id;
        public String name;
        public OpeningHours openingHours;
        public String placeId;
        public String vicinity;
        public double rating;
        public List<String> types = null;

    }

    public class Geometry {

        public Location location;

    }

    public class Location {

        public double lat;
        public double lng;

    }

    public class OpeningHours {

        public boolean openNow;

    }
}
