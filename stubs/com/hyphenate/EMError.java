// Stand-in for the Easemob (Hyphenate) chat SDK: an in-process chat store. See README.
package com.hyphenate;

/** Error codes handed to {@link EMCallBack#onError}. */
public class EMError {
    public static final int GENERAL_ERROR = 1;
    public static final int INVALID_USER_NAME = 101;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_PERMISSION_DENIED = 210;
    public static final int FILE_NOT_FOUND = 401;
    public static final int MESSAGE_INVALID = 500;
    public static final int GROUP_INVALID_ID = 600;
}
