/*
 * Holds one English string that getString and setString read and write.
 */
package com.prinero.android.newsntv.models.dic;

public class GetTrending {
    String english;

    // Empty constructor
    GetTrending() {

    }

    // constructor
    public GetTrending(String english) {
        this.english = english;
    }



    /**
     * Returns null if the object was built with the package-private no-arg constructor.
     */
    public String getString() {
        return this.english;
    }

    public void setString(String english) {
        this.english = english;
    }
}
