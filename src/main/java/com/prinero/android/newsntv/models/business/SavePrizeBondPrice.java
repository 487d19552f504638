/*
 * Wraps a bond price string. toString returns it so lists display the price, or null if it is
 * unset.
 */
package com.prinero.android.newsntv.models.business;

public class SavePrizeBondPrice {
    private String BondPrice;


    public String getBondPrice() {
        return BondPrice;
    }

    public void setBondPrice(String BondPrice) {
        this.BondPrice = BondPrice;
    }

    @Override
    public String toString() {
        return BondPrice;
    }
}
