/*
 * Holds one mobile-number string and carries it across Android Parcel boundaries by writing and
 * reading that single string.
 */
package com.ralnorio.blackcat.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IsRegisterResult implements Parcelable {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
    }

    public IsRegisterResult() {
    }

    /**
     * Reads back the one string that writeToParcel wrote. A null mobile comes back as null,
     * because writeString and readString both accept null.
     */
    protected IsRegisterResult(Parcel in) {
        this.mobile = in.readString();
    }

    public static final Creator<IsRegisterResult> CREATOR = new Creator<IsRegisterResult>() {
        @Override
        public IsRegisterResult createFromParcel(Parcel source) {
            return new IsRegisterResult(source);
        }

        @Override
        public IsRegisterResult[] newArray(int size) {
            return new IsRegisterResult[size];
        }
    };
}
