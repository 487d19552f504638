/*
 * Holds per-match score rows in public fields. results is null until assigned, and the scores are
 * strings, not numbers.
 */
package com.prinero.android.newsntv.models.news;

import java.util.List;

public class LiveCricketMatches {

    public List<Result> results = null;
    public class Result
    {
        public int MatchID;
        public String Status;
        public String Team1;
        public String Logo1;
        public String Team2;
        public String Logo2;
        public String Team1Score;
        public String Team2Score;
    }
}
