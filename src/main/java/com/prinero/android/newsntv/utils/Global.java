package com.prinero.android.newsntv.utils;

import android.content.Context;

// imports: preferences, dialogs, network, fragments, ads, dates

// imports: prayer times, alarms, location

/**
 * App-wide helpers: the one preferences store, cache timing, dialogs, fragment navigation, ads,
 * and the prayer-time and alarm members.
 */
public class Global {

    // ---- preferences, dialogs, network, fragments, ads, dates

    // ---- prayer times, alarms, location

}
