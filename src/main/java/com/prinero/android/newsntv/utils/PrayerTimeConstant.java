/*
 * Integer codes for prayer-time calculation settings and for screen identifiers. The same value
 * appears in more than one group; for example, Karachi and Qibla are both 1, so a code only has
 * meaning together with its group.
 */
package com.prinero.android.newsntv.utils;

public class PrayerTimeConstant {

    /**
     * Unlike the other codes, Hanfi and Shafi are not final, so they can be reassigned.
     */
    public static int Hanfi = 1;
    public static int Shafi = 0;

    public static final int IthnaAshari = 0;
    public static final int Karachi = 1;

    public static final int ISNA = 2;

    // Method Constants
    public static final int MWL = 3;
    public static final int Makkah= 4;
    public static final int Egypt=5;
    public static final int Tehran=6;
    public static final int Qibla = 1;

    public static final int NextPrayerScreen=16;

    public static final int NEXTSehroIftar=17;
    public static final int IslamHome=28;
    public static final int SehrIftar=26;
    public static final int PrayerScreen=23;


}
