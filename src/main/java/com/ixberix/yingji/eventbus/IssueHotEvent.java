/*
 * Event carrying a result code meant to be one of the five constants numbered 1 to 5.
 */
package com.ixberix.yingji.eventbus;

public class IssueHotEvent {

    public static final int SUCCESS      = 1;
    public static final int MESSAGE      = 2;
    public static final int FAIL         = 3;
    public static final int LOGIN        = 4;
    public static final int BIND_PHONE   = 5;

    public int code;

    /**
     * Stores any int as given and does not check it against the constants.
     */
    public IssueHotEvent(int code)
    {
        this.code = code;
    }


}
