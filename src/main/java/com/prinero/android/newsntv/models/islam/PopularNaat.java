/*
 * Holds one popular naat: id, title, naat khwan id and name, and a path, all as strings; toString
 * returns the title.
 */
package com.prinero.android.newsntv.models.islam;

public class PopularNaat {
    /**
     * These ids are strings, unlike the int NaatkhwanID in NaatKhuwan, so matching across the two
     * needs a conversion.
     */
    private String NaatID;
    private String NaatTitle;
    private String NaatKhwanID;
    private String NaatKhwanName;
    private String Path;

    public String getNaatID() {
        return NaatID;
    }

    public void setNaatID(String naatID) {
        NaatID = naatID;
    }

    public String getNaatTitle() {
        return NaatTitle;
    }

    public void setNaatTitle(String naatTitle) {
        NaatTitle = naatTitle;
    }

    public String getNaatKhwanID() {
        return NaatKhwanID;
    }

    public void setNaatKhwanID(String naatKhwanID) {
        NaatKhwanID = naatKhwanID;
    }

    public String getNaatKhwanName() {
        return NaatKhwanName;
    }

    public void setNaatKhwanName(String naatKhwanName) {
        NaatKhwanName = naatKhwanName;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }
    /**
     * Returns NaatTitle as is, or null if it was never set.
     */
    @Override
    public String toString() {
        return NaatTitle;
    }
}
