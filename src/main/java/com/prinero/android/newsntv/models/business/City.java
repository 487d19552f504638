/*
 * Public-field holder for one city's rate figures and a date string.
 */
package com.prinero.android.newsntv.models.business;

public class City {
    public String CityName;
    public double GramsRate;
    public double TolaRate;
    public double Grams22KRate;
    public double Silver10Grams;
    public String Date;
}
