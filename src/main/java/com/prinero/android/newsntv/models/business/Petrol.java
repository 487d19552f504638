/*
 * Mutable bean that holds four fuel prices as doubles: premium, HSD, LSD and kerosene. Each pair
 * of accessors reads or writes one field directly. An unset price reads as 0.0, which is
 * indistinguishable from a real zero price.
 */
package com.prinero.android.newsntv.models.business;

public class Petrol {
    private double Premium;
    private double HSD;
    private double LSD;
    private double Kerosene;

    public double getPremium() {
        return Premium;
    }

    public void setPremium(double Premium) {
        this.Premium = Premium;
    }

    public double getHSD() {
        return HSD;
    }

    public void setHSD(double HSD) {
        this.HSD = HSD;
    }

    public double getLSD() {
        return LSD;
    }

    public void setLSD(double LSD) {
        this.LSD = LSD;
    }

    public double getKerosene() {
        return Kerosene;
    }

    public void setKerosene(double Kerosene) {
        this.Kerosene = Kerosene;
    }
}
