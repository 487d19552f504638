/*
 * Collects the endpoint strings for the news, dictionary, cricket, recipe and TV features, plus
 * two display messages. Relative names such as LATEST_NEWS have no host and need DOMAIN or
 * BASE_URL in front of them. Entries that start with http are complete URLs and are used as they
 * are. Every field is public, static and reassignable.
 */
package com.prinero.android.newsntv.utils;

public class Linker {
    /**
     * DOMAIN and BASE_URL are different hosts, so a relative path joined to the wrong one is sent
     * to another server.
     */
    public static String DOMAIN = "http://www.newsportal.example/";
    public static String GET_TOP_BANNERS = "FArticles.aspx";
    public static String GET_WORD_OF_THE_DAY = "http://app.newsservice.example/wordoftheday.aspx?v=1&uv=1";
    public static String GET_NAME_OF_THE_DAY = "http://app.newsservice.example/nameoftheday.aspx";
    public static String POLITICS = "Articles.aspx";
    /**
     * Ends in '=' so the caller appends the word. For example, appending hello gives
     * dicdata.aspx?f=e&word=hello. The Urdu entry differs only in its f flag.
     */
    public static String GET_ALL_WORDS_ENGLISH = "http://app.newsservice.example/dicdata.aspx?f=e&word=";
    public static String GET_ALL_WORDS_URDU = "http://app.newsservice.example/dicdata.aspx?f=u&word=";
    public static String GET_SYNONYMS = "http://app.newsservice.example/definitions.aspx?word=";
    public static String LIVE_CRICKET_MATCH = "Livecricket.aspx";
    /**
     * This entry and LIVE_CRICKET_URL_SHARE below share the same path and query but point at
     * different hosts.
     */
    public static String LIVE_CRICKET_URL = "http://free.newsservice.example/livecricket/appscorecard.aspx?id=";

    //*******************Live Cricket**********************//

    public static String BASE_URL = "http://app.newsservice.example/";
    public static String LIVE_CRICKET = "CricketData.asmx/GetMatches";
    public static String LIVE_CRICKET_URL_SHARE = "http://free.newsportal.example/livecricket/appscorecard.aspx?id=";


    /**
     * detail and detail2 differ in the case of the page name and in a trailing s.
     */
    public static String detail = "androidnewsdetail.aspx?id=";

    public static int TIMEOUT = 30000;
    /**
     * The category feeds all use one page and differ only in the cat number. Constants uses the
     * same page with cat=6&lang=1.
     */
    public static String LATEST_NEWS = "AndroidUnewsdata.aspx?cat=1";
    public static String ENTERTAINMENT_NEWS = "AndroidUnewsdata.aspx?cat=8";
    public static String INTERNATIONAL_NEWS = "AndroidUnewsdata.aspx?cat=3";
    public static String PAKISTAN_NEWS = "AndroidUnewsdata.aspx?cat=4";
    /**
     * ADDED_TO_FAVORITES and REMOVED_FROM_FAVORITES are display messages, not endpoints.
     */
    public static String ADDED_TO_FAVORITES="Added to Favorites";
    public static String detail2 = "Androidnewsdetails.aspx?id=";
    public static String SCIENCE_NEWS = "AndroidUnewsdata.aspx?cat=9";
    public static String EDUCATION_NEWS = "AndroidUnewsdata.aspx?cat=15";
    public static String SPORTS_NEWS = "AndroidUnewsdata.aspx?cat=7";
    public static String TV_CHANNELS = "Channels.aspx";
    public static String REMOVED_FROM_FAVORITES="Remove to Favorites";
    public static String HOME_NEWS = "AndroidHomeNew.aspx";
    /**
     * The recipe and women-article paths all go through GetHWData.asmx, and those ending in '='
     * expect a category or record id.
     */
    public static String RECIPE_LIST = "GetHWData.asmx/GetRecipes?catid=";
    public static String CatRecipeDetail = "GetHWData.asmx/GetRecipeDetail?RID=";
    public static String CatRecipes = "GetHWData.asmx/GetRecipeCategories";
    public static String WOMEN_ARTICLE_LIST = "GetHWData.asmx/GetWCArticles?CatID=";
    public static String CatWomenDetail = "GetHWData.asmx/GetWCArticleDetail?RID=";
    public static String HW_Detail = "http://newsportal.example/news/newsdetail.aspx?id=";
    /**
     * tvLink and tvLink2 are complete URLs that take an id appended after id=.
     */
    public static String tvLink = "http://app.newsservice.example/tv.aspx?id=";
    public static String tvLink2 = "http://app.newsservice.example/tv2.aspx?id=";
}
