/*
 * Mutable bean for gold price data: an international figure, a dollar rate, tola and gram rates
 * plus their 22K counterparts, and a per-city list. Setters store values unchecked, and an unset
 * rate reads as 0.0, the same as a genuine zero.
 */
package com.prinero.android.newsntv.models.business;

import java.util.List;

public class Gold {
    private double International;
    private double DollarRate;
    private double TolaRate;
    private double GramsRate;
    private double Tola22KRate;
    private double Grams22KRate;
    /**
     * Null until setCities runs. getCities returns this same list reference, so changes made
     * through it are seen here.
     */
    private List<City> Cities = null;

    public double getInternational() {
        return International;
    }

    public void setInternational(double International) {
        this.International = International;
    }

    public double getDollarRate() {
        return DollarRate;
    }

    public void setDollarRate(double DollarRate) {
        this.DollarRate = DollarRate;
    }

    public double getTolaRate() {
        return TolaRate;
    }

    public void setTolaRate(double TolaRate) {
        this.TolaRate = TolaRate;
    }

    public double getGramsRate() {
        return GramsRate;
    }

    public void setGramsRate(double GramsRate) {
        this.GramsRate = GramsRate;
    }

    public double getTola22KRate() {
        return Tola22KRate;
    }

    public void setTola22KRate(double Tola22KRate) {
        this.Tola22KRate = Tola22KRate;
    }

    public double getGrams22KRate() {
        return Grams22KRate;
    }

    public void setGrams22KRate(double Grams22KRate) {
        this.Grams22KRate = Grams22KRate;
    }

    public List<City> getCities() {
        return Cities;
    }

    public void setCities(List<City> Cities) {
        this.Cities = Cities;
    }
}
