/*
 * Carries two strings, a ttl value and an image-captcha value, as a Parcelable so the pair can
 * travel between Android components in one Parcel.
 */
package com.ralnorio.blackcat.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SendCode implements Parcelable {

    private String ttl;

    private String ImgCaptcha;

    public String getTtl() {
        return ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public String getImgCaptcha() {
        return ImgCaptcha;
    }

    public void setImgCaptcha(String imgCaptcha) {
        ImgCaptcha = imgCaptcha;
    }

    public SendCode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ttl);
        dest.writeString(this.ImgCaptcha);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, ttl first and then ImgCaptcha.
     * Changing the order on only one side would put each value into the other field.
     */
    protected SendCode(Parcel in) {
        this.ttl = in.readString();
        this.ImgCaptcha = in.readString();
    }

    public static final Creator<SendCode> CREATOR = new Creator<SendCode>() {
        @Override
        public SendCode createFromParcel(Parcel source) {
            return new SendCode(source);
        }

        @Override
        public SendCode[] newArray(int size) {
            return new SendCode[size];
        }
    };
}
