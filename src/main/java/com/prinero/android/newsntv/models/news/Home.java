/*
 * Holds a list of Result rows in public fields, with no logic. results stays null until it is
 * assigned.
 */
package com.prinero.android.newsntv.models.news;

import java.util.List;

public class Home {

    public List<Result> results = null;

    /**
     * Result is an inner, non-static class, so each instance needs an enclosing Home.
     */
    public class Result {
        public String title;
        public String Pro;
        public String Sec;
        public String desc;
        public String banner;
        public String link;
        public String source;
        public String image;
        public String Time;
        public int CategoryID;
        public String tag;
        public String Category;
        public String Ingredients;
        public String TvBannerSwitch;
        public String election;
    }
}
