/*
 * Holds one name record in public string fields. Even NameID and LuckyNumber are strings, and
 * unset fields stay null.
 */
package com.prinero.android.newsntv.models.names;

public class NameOfTheDay {

    public String English;
    public String Gender;
    public String GenderUrdu;
    public String LuckyNumber;
    public String Meaning;
    public String NameID;
    public String Origin;
    public String OriginUrdu;
    public String URL;
    public String Urdu;
    public String UrduMeaning;
    public String Voice;
}
