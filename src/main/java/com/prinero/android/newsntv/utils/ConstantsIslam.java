package com.prinero.android.newsntv.utils;

public class ConstantsIslam {
    public static String BASE_URL = "https://app.newsservice.example/GetData.asmx/";

    public static String GET_TOP_BANNERS = "AppSlider";

    public static String GET_TOP_BANNERS_URDU = "AppSliderUrdu";

    public static String GET_DUA_CATEGORY = "GetDuaCategories";

    /**
     * This string and GET_DUA_DETAIL_BY_DUA_ID build the query by plain concatenation, so whatever
     * the caller appends goes into the URL unchanged.
     */
    public static String GET_DUAS_BY_CATEGORY = "GetDuasByCategory?CategoryID=";

    public static String GET_DUA_DETAIL_BY_DUA_ID = "GetDuaDetail?DuaID=";

    public static String GET_DUA_OF_THE_DAY = "GetDuaOfTheDay";

    public static String GET_ALL_DUA = "GetAllDuas";

    public static String GET_DAILY_NOTIFICATION_DATA = "GetTodaysNotifications";

    /**
     * Unlike the relative names above, this entry and the next two are complete URLs. Joining them
     * to BASE_URL would give an address with two schemes in it.
     */
    public static String GET_ALL_POPULAR_NAAT = "https://app.newsservice.example/PNaats.aspx";


    public static String GET_ISLAMIC_CHANNEL = "http://app.newsservice.example/json_news_channel.txt";

    public static String GET_ISLAMIC_EVENT = "http://app.newsservice.example/IslamicEvents.json";

    public static String GOOGLEPLAYSTORE_LINK = "https://islamicapp.example/download";

    public static String SHARING_HEADER = "ISLAMUNA - Islamic APP";

    /**
     * Every share text ends with ': ' so a download link such as GOOGLEPLAYSTORE_LINK can be
     * concatenated directly after it. The '\n' breaks split each text into lines in the shared
     * message.
     */
    public static String SHARING_DESCRIPTION_MAIN_PAGE = "ISLAMUNA - APP for All Muslims.\n" +
            "Prayer/Salah Time, Quran, Qibla Direction, Daily Duas and more.\n" +
            "Download Islamuna App Now (Android): ";
    public static String SHARING_DESCRIPTION_PRAYER_TIME_ALERT_PAGE = "Listen Beautiful AZANS of Makkah, Madinah and more Azans from around the world.\n" +
            "Download Islamuna App Now (Android): ";
    public static String SHARING_DESCRIPTION_NAATS_NASHEEDS_PAGE = "Listen Naats and Nasheeds from a large collection.\n" +
            "Download Islamuna App Now (Android): ";
    public static String SHARING_DESCRIPTION_PRAYER_TIME_PAGE = "ISLAMUNA - APP for All Muslims.\n" +
            "Find Prayer/Salah Times of All Prayers Fajar (الفجر), Dhuhr (الظهر), Asr (العصر), Maghrib (المغرب), Isha (العشاء).\n" +
            "Download Islamuna App Now (Android): ";
    public static String SHARING_DESCRIPTION_SIX_KALMA_PAGE = "Read SIX KALIMAHS with Translation.\n" +
            "Download Islamuna App Now (Android): ";
    public static String SHARING_DESCRIPTION_DAILY_DUA_PAGE = "Find Daily Duas of different time and occation.\n" +
            "Download Islamuna App Now (Android): ";
    public static String SHARING_DESCRIPTION_ASMA_UL_HUSNA_PAGE = "Read and Listen 99 ASMA-UL-HUSNA.\n" +
            "Download Islamuna App Now (Android): ";
    public static String SHARING_DESCRIPTION_QURAN = "ISLAMUNA - APP for All Muslims.\n" +
            "Read Quran easily with Audio Listning, Translation in 9 Languages.\n" +
            "Download Islamuna App Now (Android): ";
    public static String SHARING_DESCRIPTION_QIBLA_PAGE = "Find Qibla Direction from any where in the world.\n" +
            "Download Islamuna App Now (Android): ";
}
