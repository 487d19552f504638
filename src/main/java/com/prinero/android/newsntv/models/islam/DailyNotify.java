/*
 * Holds one daily notification record as an int id plus five strings for category, language,
 * title, image path and date, with plain accessors.
 */
package com.prinero.android.newsntv.models.islam;

public class DailyNotify {

    private int SID;
    /**
     * All five strings default to null, and NDate is not parsed, so any date format the source
     * supplies passes through unchanged.
     */
    private String Category, Language, Title, ImagePath, NDate;

    public int getSID() {
        return SID;
    }

    public void setSID(int SID) {
        this.SID = SID;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagepath) {
        ImagePath = imagepath;
    }

    public String getNDate() {
        return NDate;
    }

    public void setNDate(String NDate) {
        this.NDate = NDate;
    }
}
