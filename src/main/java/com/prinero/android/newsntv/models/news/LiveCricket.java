/*
 * Groups cricket matches into Cricket entries, each holding three lists of the same shape:
 * Archive, Live and Upcoming. All fields are public and there is no logic.
 */
package com.prinero.android.newsntv.models.news;

import java.util.List;

public class LiveCricket {
    public List<Cricket> Cricket;

    /**
     * Each list is null until it is assigned.
     */
    public class Cricket
    {
        public List<Archive> Archive;
        public List<Live> Live;
        public List<Upcoming> Upcoming;
    }

    /**
     * Upcoming, Archive and Live declare identical fields but are separate types, so a row of one
     * cannot be stored in another's list.
     */
    public class Upcoming
    {
        /**
         * SeriesID is an Integer and can be null, while MatchID is an int and defaults to 0.
         */
        public Integer SeriesID;
        public String SeriesTitle;
        public String Date;
        public int MatchID;
        public String MatchTitle;
        public String Status;
        public String Match;
        public String Team1;
        public String Logo1;
        public String Team2;
        public String Logo2;
    }

    public class Archive
    {
        public Integer SeriesID;
        public String SeriesTitle;
        public String Date;
        public int MatchID;
        public String MatchTitle;
        public String Status;
        public String Match;
        public String Team1;
        public String Logo1;
        public String Team2;
        public String Logo2;
    }

    public class Live
    {
        public Integer SeriesID;
        public String SeriesTitle;
        public String Date;
        public int MatchID;
        public String MatchTitle;
        public String Status;
        public String Match;
        public String Team1;
        public String Logo1;
        public String Team2;
        public String Logo2;
    }
}
