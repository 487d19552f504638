/*
 * Bundles a date with sunrise and five prayer time strings plus an int Condition, each stored as
 * given and exposed by bare accessors.
 */
package com.prinero.android.newsntv.models.islam;

public class NextPrayerTime {
    /**
     * Times stay strings, so ordering or countdowns need parsing by the caller, and any unset time
     * is null.
     */
    private String Date, SunriseTime, FajarTime, ZoharTime, AsarTime, MagribTime, IshaTime;
    /**
     * An int with no range check; an object never given a value reports 0, so 0 cannot be told
     * apart from unset.
     */
    private int Condition;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getSunriseTime() {
        return SunriseTime;
    }

    public void setSunriseTime(String sunriseTime) {
        SunriseTime = sunriseTime;
    }

    public String getFajarTime() {
        return FajarTime;
    }

    public void setFajarTime(String fajarTime) {
        FajarTime = fajarTime;
    }

    public String getZoharTime() {
        return ZoharTime;
    }

    public void setZoharTime(String zoharTime) {
        ZoharTime = zoharTime;
    }

    public String getAsarTime() {
        return AsarTime;
    }

    public void setAsarTime(String asarTime) {
        AsarTime = asarTime;
    }

    public String getMagribTime() {
        return MagribTime;
    }

    public void setMagribTime(String magribTime) {
        MagribTime = magribTime;
    }

    public String getIshaTime() {
        return IshaTime;
    }

    public void setIshaTime(String ishaTime) {
        IshaTime = ishaTime;
    }

    public int getCondition() {
        return Condition;
    }

    public void setCondition(int condition) {
        Condition = condition;
    }
}
