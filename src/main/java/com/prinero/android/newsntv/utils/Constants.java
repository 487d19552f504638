package com.prinero.android.newsntv.utils;

/**
 * Names below are appended to BASE_URL; those ending in "=" expect the first parameter value added
 * directly after them.
 */
public class Constants {
    /**
     * Ends with "/", so the relative method names below must not begin with one.
     */
    public static String BASE_URL = "https://app.newsservice.example/GetFinanceData.asmx/";

    //for Islamic Settings
    public static String BASE_URL_ISLAM = "https://app.newsservice.example/GetData.asmx/";

    public static String GOOGLEPLAYSTORE_LINK = "https://play.google.com/store/apps/details?id=com.prinero.pakbiz";
    /**
     * Each sharing text ends with a space, so anything appended directly stays separated from it.
     */
    public static String Home_GOLD = "Find Latest Gold Rates in Pakistan any Time, Download PakBiz APP (Android) ";
    public static String Home_SHARING = "Find Latest Business & Finance News, FOREX Rates, Gold Rates, PSX Live & Prize Bond listing,  Download PakBiz APP (Android) ";
    public static String Home_FinanceNews = "Read Latest Business & Finance News of Pakistan,  Download PakBiz APP (Android) ";
    public static String Home_Petroleum = "Petroleum & CNG Price: Find latest Price Update,  Download PakBiz APP (Android) ";
    public static String Home_FOREX = "Find Dollar to PKR and Other Currencies,  Download PakBiz APP (Android) ";
    public static String Home_Bank = "Find Banks nearest to your location,  Download PakBiz APP (Android) ";
    public static String Home_PSX = "Check Live Pakistan Stock Exchange,  Download PakBiz APP (Android) ";
    public static String Home_PrizeBond = "Check Your Prize Bond with Latest List,  Download PakBiz APP (Android) ";
    public static String Home_Money_Changer = "Find Currency exchange dealer nearest to your location,  Download PakBiz APP (Android) ";

    //Method to get the Finance data
    public static String GET_FINANCE_NEWS_CAT = "AndroidUnewsdata.aspx?cat=6&lang=1";

    //Method to get the Finance data detail
    public static String GET_FINANCE_NEWS_DETAILS = "Androidnewsdetails.aspx?id=";

    /**
     * Same 30000 value as Linker.TIMEOUT; change both together to keep requests consistent.
     */
    public static int TIMEOUT = 30000;

    //Method to add prize bond
    public static String SAVE_PRIZE_BOND_NUMBERS = "InsertBondNumbers?BondPrice=";

    //Method to get already saved prize bond
    public static String GET_PRIZE_SAVED_LIST = "GetUserBondsList?UserID=";
    /**
     * Any further parameters after the appended UserID must be joined by the caller with "&".
     */
    public static String GET_SAVE_PRIZE_BOND_RESULT = "GetUserBondsResults?UserID=";
    public static String GET_PRIZE_BOND_AMOUNT = "GetUserBondPrices?UserID=";

    //Method to delete the prize bond number alredy saved
    public static String DELETE_PRIZE_BOND_NUMBER = "DeleteUserNumber?UserID=";

    //Method to get the prize bond draws
    public static String GET_PB_DRAWS = "GetPBDraws?BondPrice=";

    //Method to get result
    public static String GET_PRIZE_BOND_RESULT = "GetPBResults?BondPrice=";

    //Method to get the Open Market Rates
    public static String GET_OPEN_MARKET_RATE = "OpenMarketRates";

    //Method to get the Petroleum Rates
    public static String GET_PETROLEUM_RATE = "GetPetroleumPrices";

    //Method to get the Gold Rates
    public static String GET_GOLD_RATE = "GetGoldRates";

    //Method to get the Notifications
    public static String GET_NOTIFICATION = "GetNotification";

    //Method to log the user in
    public static String GET_LOGIN = "GetUserLogin";

    //Method to register a user
    public static String GET_REGISTER = "RegisterUser";

    //Method to Recover user id and password
    public static String GET_PASSWORD_RECOVERY = "SendUserLoginInfo?Email=";

}
