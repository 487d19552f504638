/*
 * Describes one naat khwan with an id, a naat count and the name in two forms; toString gives the
 * plain name so the object can be shown directly as text.
 */
package com.prinero.android.newsntv.models.islam;

public class NaatKhuwan {
    private int NaatkhwanID, NaatCount;
    private String NaatKhwanName, NaatKhwanNameUrdu;

    public int getNaatkhwanID() {
        return NaatkhwanID;
    }

    public void setNaatkhwanID(int naatkhwanID) {
        NaatkhwanID = naatkhwanID;
    }

    public String getNaatKhwanName() {
        return NaatKhwanName;
    }

    public void setNaatKhwanName(String naatKhwanName) {
        NaatKhwanName = naatKhwanName;
    }

    public String getNaatKhwanNameUrdu() {
        return NaatKhwanNameUrdu;
    }

    public void setNaatKhwanNameUrdu(String naatKhwanNameUrdu) {
        NaatKhwanNameUrdu = naatKhwanNameUrdu;
    }

    public int getNaatCount() {
        return NaatCount;
    }

    public void setNaatCount(int naatCount) {
        NaatCount = naatCount;
    }
    /**
     * Returns the raw field, so an unset name yields null here and "null" when concatenated into a
     * string.
     */
    @Override
    public String toString() {
        return NaatKhwanName;
    }
}
