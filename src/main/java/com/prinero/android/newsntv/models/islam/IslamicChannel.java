/*
 * Holds two pairs of settings, one for makkah and one for madina, each made of an int youtube
 * value and a live string, with plain accessors.
 */
package com.prinero.android.newsntv.models.islam;

public class IslamicChannel {
    /**
     * These are ints, not booleans, so any number is accepted; unset, they read 0.
     */
    private int makkah_youtube, madina_youtube;
    private String makkah_live, madina_live;

    public int getMakkah_youtube() {
        return makkah_youtube;
    }

    public void setMakkah_youtube(int makkah_youtube) {
        this.makkah_youtube = makkah_youtube;
    }

    public String getMakkah_live() {
        return makkah_live;
    }

    public void setMakkah_live(String makkah_live) {
        this.makkah_live = makkah_live;
    }

    public int getMadina_youtube() {
        return madina_youtube;
    }

    public void setMadina_youtube(int madina_youtube) {
        this.madina_youtube = madina_youtube;
    }

    public String getMadina_live() {
        return madina_live;
    }

    public void setMadina_live(String madina_live) {
        this.madina_live = madina_live;
    }
}
