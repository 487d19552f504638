/*
 * Holds the maps-receive permission name as a string constant for code.
 */
package com.prinero;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.prinero.android.newsntv.permission.MAPS_RECEIVE";
    }
}
