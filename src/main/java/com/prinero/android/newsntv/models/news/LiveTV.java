/*
 * Holds a list of id, heading and image rows; results starts null.
 */
package com.prinero.android.newsntv.models.news;

import java.util.List;

public class LiveTV {

    public List<Result> results = null;

    public class Result {
        public String ID;
        public String Heading;
        public String Image;
    }
}
