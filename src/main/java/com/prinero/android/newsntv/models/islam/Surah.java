/*
 * Describes one surah: an int id and number, names in three forms, its para number and three audio
 * strings, each read and written directly.
 */
package com.prinero.android.newsntv.models.islam;

public class Surah {
    /**
     * ID and SoratNo are both ints set independently; nothing here ties one to the other.
     */
    private int ID;

    private int SoratNo;

    private String Name;

    private String English;
    private String Arabic;
    /**
     * ParaNumber is a String while SoratNo is an int, so numeric use of the para needs parsing by
     * the caller.
     */
    private String ParaNumber;
    /**
     * There are three separate audio strings, one per language; each is null until set, so code
     * choosing one by language must check it.
     */
    private String ArabicAudio;
    private String UrduAudio;
    private String EnglishAudio;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getSoratNo() {
        return SoratNo;
    }

    public void setSoratNo(int soratNo) {
        SoratNo = soratNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEnglish() {
        return English;
    }

    public void setEnglish(String english) {
        English = english;
    }

    public String getArabic() {
        return Arabic;
    }

    public void setArabic(String arabic) {
        Arabic = arabic;
    }

    public String getParaNumber() {
        return ParaNumber;
    }

    public void setParaNumber(String paraNumber) {
        ParaNumber = paraNumber;
    }

    public String getArabicAudio() {
        return ArabicAudio;
    }

    public void setArabicAudio(String arabicAudio) {
        ArabicAudio = arabicAudio;
    }

    public String getUrduAudio() {
        return UrduAudio;
    }

    public void setUrduAudio(String urduAudio) {
        UrduAudio = urduAudio;
    }

    public String getEnglishAudio() {
        return EnglishAudio;
    }

    public void setEnglishAudio(String englishAudio) {
        EnglishAudio = englishAudio;
    }
}
