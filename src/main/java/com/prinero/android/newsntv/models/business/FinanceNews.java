/*
 * Public-field container for a list of news results, each holding text fields.
 */
package com.prinero.android.newsntv.models.business;

import java.util.List;

public class FinanceNews {

    public List<Result> results;

    /**
     * Non-static inner class, so each Result needs an enclosing FinanceNews instance.
     */
    public class Result {

        public String desc;
        public String Sec;
        public String Pro;
        public String title;
        public String image;
        public String link;
        public String tag;
        public String source;
        public String Time;

    }

}
