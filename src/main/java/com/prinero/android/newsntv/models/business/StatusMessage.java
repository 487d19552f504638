/*
 * Bean for a reply holding an integer status and message text. Status reads 0 until it is set.
 */
package com.prinero.android.newsntv.models.business;

public class StatusMessage {
    private int Status;
    private String Msg;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
