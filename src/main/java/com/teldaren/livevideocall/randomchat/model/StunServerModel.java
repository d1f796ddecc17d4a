/*
 * Plain holder for one server entry with three string fields: url, unm and psw. All three start as
 * null and change only through their setters.
 */
package com.teldaren.livevideocall.randomchat.model;

public class StunServerModel {

    private String unm;

    private String url;

    private String psw;

    public String getUnm ()
    {
        return unm;
    }

    public void setUnm (String unm)
    {
        this.unm = unm;
    }

    public String getUrl ()
    {
        return url;
    }

    public void setUrl (String url)
    {
        this.url = url;
    }

    public String getPsw ()
    {
        return psw;
    }

    public void setPsw (String psw)
    {
        this.psw = psw;
    }

}
