/*
 * Stores one Quran bookmark: an id, the surah number, three display names and eight int values
 * such as counters, scroll and list positions and font, all set and read through plain accessors
 * with no coupling between them.
 */
package com.prinero.android.newsntv.models.islam;

public class QuranBookmarked {
    private int BookmarkID;
    private int SoratNo;
    private String SurahName;
    private String ParaName;
    private String SurahNameEnglish;

    public int getBookmarkID() {
        return BookmarkID;
    }

    public void setBookmarkID(int bookmarkID) {
        BookmarkID = bookmarkID;
    }

    public int getSoratNo() {
        return SoratNo;
    }

    public void setSoratNo(int soratNo) {
        SoratNo = soratNo;
    }

    /**
     * These accessors come before the field declarations further down and still reach them, since
     * field order inside a Java class does not limit method access.
     */
    public int getStartCounter() {
        return StartCounter;
    }

    public void setStartCounter(int startCounter) {
        StartCounter = startCounter;
    }

    public int getEndCounter() {
        return EndCounter;
    }

    public void setEndCounter(int endCounter) {
        EndCounter = endCounter;
    }

    public int getScrollPosition() {
        return ScrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        ScrollPosition = scrollPosition;
    }

    public int getRvPosition() {
        return RvPosition;
    }

    public void setRvPosition(int rvPosition) {
        RvPosition = rvPosition;
    }

    public int getWhichWise() {
        return WhichWise;
    }

    public void setWhichWise(int whichWise) {
        WhichWise = whichWise;
    }

    public int getTranslation() {
        return Translation;
    }

    public void setTranslation(int translation) {
        Translation = translation;
    }

    public int getExtra() {
        return Extra;
    }

    public void setExtra(int extra) {
        Extra = extra;
    }

    public int getFont() {
        return Font;
    }

    public void setFont(int font) {
        Font = font;
    }

    /**
     * Each of these defaults to 0, so a bookmark filled without them reports 0 rather than
     * signalling absence.
     */
    private int StartCounter;
    /**
     * Nothing checks that EndCounter is at least StartCounter; callers treating the two as a range
     * must verify it.
     */
    private int EndCounter;
    private int ScrollPosition;
    private int RvPosition;
    private int WhichWise;
    private int Translation;
    private int Extra;
    private int Font;

    /**
     * The three names are stored apart from SoratNo and are not derived from it, so a caller
     * updating the surah must set them too.
     */
    public String getSurahName() {
        return SurahName;
    }

    public void setSurahName(String surahName) {
        SurahName = surahName;
    }

    public String getParaName() {
        return ParaName;
    }

    public void setParaName(String paraName) {
        ParaName = paraName;
    }

    public String getSurahNameEnglish() {
        return SurahNameEnglish;
    }

    public void setSurahNameEnglish(String surahNameEnglish) {
        SurahNameEnglish = surahNameEnglish;
    }
}
