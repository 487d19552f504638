package com.prinero.android.newsntv.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class UrduFontNafees {
    private static Hashtable<String,Typeface> sTypeFaces=new Hashtable<String, Typeface>(4);
    public static Typeface getTypeFaceUrdu(Context context){
        final String name="urdu_font_nafees";
        Typeface typeface = sTypeFaces.get(name);
        // The context is used only on this first load to reach the assets. After that, the cached
        // fonts/nafees.ttf face is returned and the context argument is ignored.
        if (typeface==null){
            typeface=Typeface.createFromAsset(context.getAssets(),"fonts/nafees.ttf");
            sTypeFaces.put(name,typeface);
        }
        return typeface;
    }
}
