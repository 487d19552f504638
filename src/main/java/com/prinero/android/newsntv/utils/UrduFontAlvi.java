/*
 * Loads the Urdu typeface from fonts/alvi.ttf in the app assets on the first call and caches it in
 * a static table. Later calls return the same Typeface object without reading the file again.
 */
package com.prinero.android.newsntv.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class UrduFontAlvi {
    private static Hashtable<String,Typeface> sTypeFaces=new Hashtable<String, Typeface>(4);
    public static Typeface getTypeFaceUrdu(Context con){
        final String name="urdu_font_alvi";
        Typeface typeface = sTypeFaces.get(name);
        if (typeface==null){
            typeface=Typeface.createFromAsset(con.getAssets(),"fonts/alvi.ttf");
            sTypeFaces.put(name,typeface);
        }
        return typeface;
    }
}
