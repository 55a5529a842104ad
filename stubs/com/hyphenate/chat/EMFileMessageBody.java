// Stand-in for the Easemob (Hyphenate) chat SDK: an in-process chat store. See README.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A file sent in a message. There is no file server here: the sender's own file is the copy the
 * receivers download, so the remote url is the sender's path.
 */
public class EMFileMessageBody extends EMMessageBody implements Parcelable {
    private final String localUrl;
    private final String remoteUrl;

    EMFileMessageBody(File file) {
        this(file.getAbsolutePath(), file.getAbsolutePath());
    }

    private EMFileMessageBody(String localUrl, String remoteUrl) {
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /** Files are not kept on a server here, so no share secret guards them. */
    public String getSecret() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localUrl);
        dest.writeString(remoteUrl);
    }

    public static final Creator<EMFileMessageBody> CREATOR = new Creator<EMFileMessageBody>() {
        @Override
        public EMFileMessageBody createFromParcel(Parcel in) {
            return new EMFileMessageBody(in.readString(), in.readString());
        }

        @Override
        public EMFileMessageBody[] newArray(int size) {
            return new EMFileMessageBody[size];
        }
    };
}
