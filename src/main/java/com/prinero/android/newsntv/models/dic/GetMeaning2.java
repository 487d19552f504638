/*
 * Public-field record of a word's English, Urdu and Roman forms plus voice strings.
 */
package com.prinero.android.newsntv.models.dic;

public class GetMeaning2 {

    public String English;
    public String Urdu;
    public String Roman;
    public String UrduVoice;
    public String Voice;

}
