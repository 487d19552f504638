/*
 * Carries a date string and the Tahajjud, Ishraq, Chast and Awwabin times for it, all kept as
 * unparsed strings with plain accessors.
 */
package com.prinero.android.newsntv.models.islam;

public class NawafilTime {
    /**
     * Nothing converts or validates these, so comparing times requires callers to parse them in
     * whatever format the source uses.
     */
    private String Date;
    private String Tahajjud;
    private String Ishraq;
    private String Chast;
    private String Awwabin;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTahajjud() {
        return Tahajjud;
    }

    public void setTahajjud(String tahajjud) {
        Tahajjud = tahajjud;
    }

    public String getIshraq() {
        return Ishraq;
    }

    public void setIshraq(String ishraq) {
        Ishraq = ishraq;
    }

    public String getChast() {
        return Chast;
    }

    public void setChast(String chast) {
        Chast = chast;
    }

    public String getAwwabin() {
        return Awwabin;
    }

    public void setAwwabin(String awwabin) {
        Awwabin = awwabin;
    }
}
