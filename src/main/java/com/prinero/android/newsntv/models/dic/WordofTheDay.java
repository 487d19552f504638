/*
 * Public-field record of one word's English, Roman and Urdu text plus voice strings.
 */
package com.prinero.android.newsntv.models.dic;

public class WordofTheDay {

    public String English;
    public String Roman;
    public String Urdu;
    public String UrduVoice;
    public String Voice;

}
