/*
 * Mutable record for one ayat: four int position fields, a block of strings holding the Arabic
 * text, its numbering in Arabic form and one text per named translation, plus a selection flag
 * that lives only in memory. Every accessor is a bare read or write, so nothing ties the int
 * AyatNo and Para to their string counterparts AyatNoArab and ParaArab; whoever fills the object
 * must set both sides.
 */
package com.prinero.android.newsntv.models.islam;

public class Ayat {
    /**
     * Declared together, these ints all default to 0, so an unfilled object shows 0 for each
     * rather than failing.
     */
    private int ID, SoratNo, AyatNo, Para;
    /**
     * One String per text column; any column not filled stays null, so callers picking a
     * translation by name must check for null.
     */
    private String AyatNoArab, ParaArab, Arabic, IndoPak, kanzul_iman, jalandhry, irfan_ul_quran, yusufali,
    shakir, pickthall, arberry, muhammad_ibn_rassoul, bubenheim_elyas,
    zaidan, piccardo, makarem, ansarian,ghomshei, elhayek, kuliev,
    osmanov, porokhova, cortes, ozturk;

public String getAyatNoArab() {
    return AyatNoArab;
}

public void setAyatNoArab(String ayatNoArab) {
    AyatNoArab = ayatNoArab;
}

public String getParaArab() {
    return ParaArab;
}

public void setParaArab(String paraArab) {
    ParaArab = paraArab;
}

public String getArabic() {
    return Arabic;
}

public void setArabic(String arabic) {
    Arabic = arabic;
}

public String getIndoPak() {
    return IndoPak;
}

public void setIndoPak(String indoPak) {
    IndoPak = indoPak;
}

/**
 * Getter and setter names keep the field's underscores and lower-case form, unlike the capitalised
 * fields above, so callers must use the exact spelling, for example getKanzul_iman rather than
 * getKanzulIman.
 */
public String getKanzul_iman() {
    return kanzul_iman;
}

public void setKanzul_iman(String kanzul_iman) {
    this.kanzul_iman = kanzul_iman;
}

public String getJalandhry() {
    return jalandhry;
}

public void setJalandhry(String jalandhry) {
    this.jalandhry = jalandhry;
}

public String getIrfan_ul_quran() {
    return irfan_ul_quran;
}

public void setIrfan_ul_quran(String irfan_ul_quran) {
    this.irfan_ul_quran = irfan_ul_quran;
}

public String getYusufali() {
    return yusufali;
}

public void setYusufali(String yusufali) {
    this.yusufali = yusufali;
}

public String getShakir() {
    return shakir;
}

public void setShakir(String shakir) {
    this.shakir = shakir;
}

public String getPickthall() {
    return pickthall;
}

public void setPickthall(String pickthall) {
    this.pickthall = pickthall;
}

public String getArberry() {
    return arberry;
}

public void setArberry(String arberry) {
    this.arberry = arberry;
}

public String getMuhammad_ibn_rassoul() {
    return muhammad_ibn_rassoul;
}

public void setMuhammad_ibn_rassoul(String muhammad_ibn_rassoul) {
    this.muhammad_ibn_rassoul = muhammad_ibn_rassoul;
}

public String getBubenheim_elyas() {
    return bubenheim_elyas;
}

public void setBubenheim_elyas(String bubenheim_elyas) {
    this.bubenheim_elyas = bubenheim_elyas;
}

public String getZaidan() {
    return zaidan;
}

public void setZaidan(String zaidan) {
    this.zaidan = zaidan;
}

public String getPiccardo() {
    return piccardo;
}

public void setPiccardo(String piccardo) {
    this.piccardo = piccardo;
}

public String getMakarem() {
    return makarem;
}

public void setMakarem(String makarem) {
    this.makarem = makarem;
}

public String getAnsarian() {
    return ansarian;
}

public void setAnsarian(String ansarian) {
    this.ansarian = ansarian;
}

public String getGhomshei() {
    return ghomshei;
}

public void setGhomshei(String ghomshei) {
    this.ghomshei = ghomshei;
}

public String getElhayek() {
    return elhayek;
}

public void setElhayek(String elhayek) {
    this.elhayek = elhayek;
}

public String getKuliev() {
    return kuliev;
}

public void setKuliev(String kuliev) {
    this.kuliev = kuliev;
}

public String getOsmanov() {
    return osmanov;
}

public void setOsmanov(String osmanov) {
    this.osmanov = osmanov;
}

public String getPorokhova() {
    return porokhova;
}

public void setPorokhova(String porokhova) {
    this.porokhova = porokhova;
}

public String getCortes() {
    return cortes;
}

public void setCortes(String cortes) {
    this.cortes = cortes;
}

public String getOzturk() {
    return ozturk;
}

public void setOzturk(String ozturk) {
    this.ozturk = ozturk;
}

public int getID() {
    return ID;
}

public void setID(int ID) {
    this.ID = ID;
}

public int getSoratNo() {
    return SoratNo;
}

public void setSoratNo(int soratNo) {
    SoratNo = soratNo;
}

public int getAyatNo() {
    return AyatNo;
}

public void setAyatNo(int ayatNo) {
    AyatNo = ayatNo;
}

public int getPara() {
    return Para;
}

public void setPara(int para) {
    Para = para;
}

/**
 * Declared after its accessors, which is legal for Java fields; it starts false and only
 * setSelected changes it, so selection state is whatever the caller last set.
 */
private boolean isSelected;

/**
 * The boolean getter keeps the is-prefix while the setter drops it, so the pair reads isSelected
 * and setSelected.
 */
public boolean isSelected() {
    return isSelected;
}

public void setSelected(boolean selected) {
    isSelected = selected;
}

    }
