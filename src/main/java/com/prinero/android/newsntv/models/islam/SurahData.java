/*
 * Public fields only: a para total and ayats as one string.
 */
package com.prinero.android.newsntv.models.islam;

public class SurahData {
    public int totalPara;
    public String ayats;
}
