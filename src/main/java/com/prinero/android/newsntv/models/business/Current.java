/*
 * Mutable bean for one currency row: country, currency code, display name, and buying and selling
 * rates. Each getter and setter reads or writes its field directly, with no validation or
 * conversion.
 */
package com.prinero.android.newsntv.models.business;

public class Current {
    private String Country;
    private String Currency;
    private String CurrencyName;
    /**
     * Buying and Selling read 0.0 until set, which looks the same as a real zero rate.
     */
    private double Buying;
    private double Selling;

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String Currency) {
        this.Currency = Currency;
    }

    public String getCurrencyName() {
        return CurrencyName;
    }

    public void setCurrencyName(String CurrencyName) {
        this.CurrencyName = CurrencyName;
    }

    public double getBuying() {
        return Buying;
    }

    public void setBuying(double Buying) {
        this.Buying = Buying;
    }

    public double getSelling() {
        return Selling;
    }

    public void setSelling(double Selling) {
        this.Selling = Selling;
    }

}
