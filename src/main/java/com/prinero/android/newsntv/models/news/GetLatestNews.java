/*
 * Holds one list row's six text fields. They are set only through the constructor and read through
 * getters, and with no setters a row never changes after it is built.
 */
package com.prinero.android.newsntv.models.news;

/**
 * One row of a news, article or video list.
 */
public class GetLatestNews {
    private String title;
    private String desc;
    private String image;
    private String time;
    private String link;
    private String source;

    /**
     * The argument order is title, desc, image, time, link, source. All are Strings, so swapped
     * arguments still compile.
     */
    public GetLatestNews(String title, String desc, String image, String time, String link, String source) {
        this.title = title;
        this.desc = desc;
        this.image = image;
        this.time = time;
        this.link = link;
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }

    public String getLink() {
        return link;
    }

    public String getSource() {
        return source;
    }
}
