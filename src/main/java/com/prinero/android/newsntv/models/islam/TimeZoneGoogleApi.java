/*
 * Public fields for two int offsets plus status and zone strings.
 */
package com.prinero.android.newsntv.models.islam;

public class TimeZoneGoogleApi {
    public int dstOffset;
    public int rawOffset;
    public String status;
    public String timeZoneId;
    public String timeZoneName;

}
