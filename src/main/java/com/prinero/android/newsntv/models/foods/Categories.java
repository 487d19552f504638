/*
 * Bean for a food category: a numeric id and English and Urdu names. CatID reads 0 until set, and
 * the name getters return null until their setters run.
 */
package com.prinero.android.newsntv.models.foods;

public class Categories {
    private int CatID;
    private String CategoryEnglish;
    private String CategoryUrdu;

    public int getCatID() {
        return CatID;
    }

    public void setCatID(int CatID) {
        this.CatID = CatID;
    }

    public String getCategoryEnglish() {
        return CategoryEnglish;
    }

    public void setCategoryEnglish(String CategoryEnglish) {
        this.CategoryEnglish = CategoryEnglish;
    }

    public String getCategoryUrdu() {
        return CategoryUrdu;
    }

    public void setCategoryUrdu(String CategoryUrdu) {
        this.CategoryUrdu = CategoryUrdu;
    }
}
