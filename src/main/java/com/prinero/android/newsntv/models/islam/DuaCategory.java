/*
 * Pairs a category id and title with a single DuaIds string.
 */
package com.prinero.android.newsntv.models.islam;

public class DuaCategory {
    /**
     * Boxed Integer, so it starts null; unboxing an unset id into an int throws
     * NullPointerException.
     */
    private Integer CatID;
    private String Title, DuaIds;

    public Integer getCatID() {
        return CatID;
    }

    public void setCatID(Integer catID) {
        CatID = catID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDuaIds() {
        return DuaIds;
    }

    public void setDuaIds(String duaIds) {
        DuaIds = duaIds;
    }
}
