/*
 * Serializable holder for one banner item: an int id and five strings (title, short description,
 * detail, image path, image icon), each behind a plain getter and setter.
 */
package com.prinero.android.newsntv.models.islam;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances pass through Java object serialization; every field is
 * an int or a String, both serializable, so no field blocks it.
 */
public class BannerS implements Serializable{

    private int SID;
    private String ImageIcon;

    public int getSID() {
        return SID;
    }

    public void setSID(int SID) {
        this.SID = SID;
    }

    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String ShortDesc;

    public String getShortDesc() {
        return ShortDesc;
    }

    public void setShortDesc(String shortDesc) {
        ShortDesc = shortDesc;
    }

    private String Detail;

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    private String ImagePath;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagepath) {
        ImagePath = imagepath;
    }

    public String getImageIcon() {
        return ImageIcon;
    }

    public void setImageIcon(String imageIcon) {
        ImageIcon = imageIcon;
    }

}
