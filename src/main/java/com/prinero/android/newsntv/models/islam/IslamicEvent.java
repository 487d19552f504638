package com.prinero.android.newsntv.models.islam;

/**
 * Both dates are plain strings. Nothing here converts one into the other or checks that they name
 * the same day.
 */
public class IslamicEvent {
    private String date, arabicdate, title, urdutitle;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @return the arabicdate
     */
    public String getArabicdate() {
        return arabicdate;
    }

    /**
     * @param arabicdate the arabicdate to set
     */
    public void setArabicdate(String arabicdate) {
        this.arabicdate = arabicdate;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the urdutitle
     */
    public String getUrdutitle() {
        return urdutitle;
    }

    /**
     * @param urdutitle the urdutitle to set
     */
    public void setUrdutitle(String urdutitle) {
        this.urdutitle = urdutitle;
    }
}
