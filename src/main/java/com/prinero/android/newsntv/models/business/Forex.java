/*
 * Bean that pairs a date string with a list of currency rows.
 */
package com.prinero.android.newsntv.models.business;

import java.util.List;

public class Forex {
    private String Date;
    /**
     * Starts null rather than empty, so callers must null-check getCurrent before iterating.
     */
    private List<Current> Current = null;

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public List<com.prinero.android.newsntv.models.business.Current> getCurrent() {
        return Current;
    }

    public void setCurrent(List<com.prinero.android.newsntv.models.business.Current> Current) {
        this.Current = Current;
    }
}
