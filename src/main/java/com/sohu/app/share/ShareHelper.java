/*
 * Holds shared string constants for sharing: key names such as title, vid, passport, sig and time,
 * plus the default upload-video share type value 9001.
 */
package com.sohu.app.share;

public class ShareHelper {

    public static final String DEFAULT_UPLOAD_VIDEO_SHARE_TYPE = "9001";

    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String VID = "vid";
    public static final String SUBOBJID = "subobjid";
    public static final String OBJTYPE = "objtype";
    public static final String PASSPORT = "passport";
    public static final String OBJID = "objid";
    public static final String SIG = "sig";
    public static final String TIME = "time";
    public static final String PLAT = "plat";
    public static final String REPLYIDS = "replyIds";
    public static final String FROM = "from";
}
