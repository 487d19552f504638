/*
 * Plain data holder for one dua entry: an int id, three title strings in different forms, a path
 * string, two date strings and an int switch, each read and written only through its own getter
 * and setter with no checks or conversion.
 */
package com.prinero.android.newsntv.models.islam;

public class AllDua {
    private int DuaId;
    private String Title;
    private String UrduTitle;
    private String RomanTitle;
    private String HWPath;
    /**
     * Both dates stay as raw strings; no format is parsed or enforced here, so callers must agree
     * on it.
     */
    private String TodayDate;
    private String RamadanDate;
    /**
     * An int rather than a boolean, so any value passes; an object never set reads 0.
     */
    private int RamadanSwitch;

    public int getDuaId() {
        return DuaId;
    }

    public void setDuaId(int duaId) {
        DuaId = duaId;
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

    public String getHWPath() {
        return HWPath;
    }

    public void setHWPath(String HWPath) {
        this.HWPath = HWPath;
    }

    public String getTodayDate() {
        return TodayDate;
    }

    public void setTodayDate(String todayDate) {
        TodayDate = todayDate;
    }

    public String getRamadanDate() {
        return RamadanDate;
    }

    public void setRamadanDate(String ramadanDate) {
        RamadanDate = ramadanDate;
    }

    public int getRamadanSwitch() {
        return RamadanSwitch;
    }

    public void setRamadanSwitch(int ramadanSwitch) {
        RamadanSwitch = ramadanSwitch;
    }
}
