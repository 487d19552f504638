/*
 * Reports whether the device has an active network that Android marks as available, reaching
 * ConnectivityManager through the context given at construction.
 */
package com.prinero.android.newsntv.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkDetection {
	 
    private Context _context;
 
    public NetworkDetection(Context context){
        this._context = context;
    }
 
    public boolean isConnectingToInternet(){
    	boolean result = false;
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // This is null when no network is active, and then result stays false; an available
        // network does not prove the internet itself is reachable.
        NetworkInfo currentNetworkInfo = connectivity.getActiveNetworkInfo();
        // if there is a network
        if (currentNetworkInfo != null) {
            // if the network is valid  
            if (currentNetworkInfo.isAvailable()) {
                result = true;
            }
        }

        return result;
    }
}
