/*
 * Bean for one prize-bond draw: id, date text, draw number and title.
 */
package com.prinero.android.newsntv.models.business;

public class PBDraws {


    private int DrawID;

    private String DrawDate;
    private int DrawNo;

    public int getDrawID() {
        return DrawID;
    }

    public void setDrawID(int DrawID) {
        this.DrawID = DrawID;
    }


    public String getDrawDate() {
        return DrawDate;
    }

    public void setDrawDate(String DrawDate) {
        this.DrawDate = DrawDate;
    }

    public int getDrawNo() {
        return DrawNo;
    }

    public void setDrawNo(int DrawNo) {
        this.DrawNo = DrawNo;
    }

    /**
     * Components that render items with toString, such as an ArrayAdapter, show the title. This
     * returns null when no title has been set.
     */
    @Override
    public String toString() {
        return DrawTitle;
    }

    private String DrawTitle;

    public String getDrawTitle() {
        return DrawTitle;
    }

    public void setDrawTitle(String DrawTitle) {
        this.DrawTitle = DrawTitle;
    }
}
