/*
 * Bean for a saved range of prize bonds: a record id, the bond price, and start and end numbers.
 * Nothing ties StartNumber to EndNumber, so a reversed range is stored as given.
 */
package com.prinero.android.newsntv.models.business;

public class SavePrizeBondList {
    private int PID;
    private int BondPrice;
    private int StartNumber;
    /**
     * Ints default to 0, so an unset range reads as 0 to 0.
     */
    private int EndNumber;

    public int getPID() {
        return PID;
    }

    public void setPID(int PID) {
        this.PID = PID;
    }

    public int getBondPrice() {
        return BondPrice;
    }

    public void setBondPrice(int BondPrice) {
        this.BondPrice = BondPrice;
    }

    public int getStartNumber() {
        return StartNumber;
    }

    public void setStartNumber(int StartNumber) {
        this.StartNumber = StartNumber;
    }

    public int getEndNumber() {
        return EndNumber;
    }

    public void setEndNumber(int EndNumber) {
        this.EndNumber = EndNumber;
    }
}
