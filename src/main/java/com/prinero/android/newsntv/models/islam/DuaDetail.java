/*
 * Full record for one dua: its int id and the int DcatID, a category name, three title forms and
 * the dua text in Arabic, Urdu and English, each field exposed through a bare getter and setter.
 */
package com.prinero.android.newsntv.models.islam;

public class DuaDetail {
    /**
     * Both ints default to 0, so an unfilled record carries id 0 rather than signalling absence.
     */
    private int DuaId;
    /**
     * Category is a free string and DcatID a separate int; their setters update each independently
     * and nothing checks that the two agree.
     */
    private String Category, Title, UrduTitle, RomanTitle, DuaArabic, DuaUrdu, DuaEnglish;
    private int DcatID;

    public int getDuaId() {
        return DuaId;
    }

    public void setDuaId(int duaId) {
        DuaId = duaId;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUrduTitle() {
        return UrduTitle;
    }

    public void setUrduTitle(String urduTitle) {
        UrduTitle = urduTitle;
    }

    public String getRomanTitle() {
        return RomanTitle;
    }

    public void setRomanTitle(String romanTitle) {
        RomanTitle = romanTitle;
    }

    public String getDuaArabic() {
        return DuaArabic;
    }

    public void setDuaArabic(String duaArabic) {
        DuaArabic = duaArabic;
    }

    public String getDuaUrdu() {
        return DuaUrdu;
    }

    public void setDuaUrdu(String duaUrdu) {
        DuaUrdu = duaUrdu;
    }

    public String getDuaEnglish() {
        return DuaEnglish;
    }

    public void setDuaEnglish(String duaEnglish) {
        DuaEnglish = duaEnglish;
    }

    public int getDcatID() {
        return DcatID;
    }

    public void setDcatID(int dcatID) {
        DcatID = dcatID;
    }
}
