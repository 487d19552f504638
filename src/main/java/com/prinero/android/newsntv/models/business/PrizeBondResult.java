/*
 * Bean for one prize-bond result: bond number, prize, prize amount, draw date and draw number.
 */
package com.prinero.android.newsntv.models.business;

public class PrizeBondResult {
    /**
     * Held as an int, so leading zeros in a bond number are lost; for example, "012345" becomes
     * 12345.
     */
    private int BondNumber;
    private int Prize;

    private int PrizeAmount;
    private String DrawDate;
    private int DrawNo;

    public int getBondNumber() {
        return BondNumber;
    }

    public void setBondNumber(int BondNumber) {
        this.BondNumber = BondNumber;
    }

    public int getPrizeAmount() {
        return PrizeAmount;
    }

    public void setPrizeAmount(int PrizeAmount) {
        this.PrizeAmount = PrizeAmount;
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

    public int getPrize() {
        return Prize;
    }

    /**
     * Writes only Prize. PrizeAmount is a separate field with its own setter.
     */
    public void setPrize(int prize) {
        Prize = prize;
    }
}
