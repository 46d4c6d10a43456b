/*
 * Parcelable record of a name with its meaning, origin, gender text and an int image field, so it
 * can be passed between Android components in a Bundle or Intent. writeToParcel and the Parcel
 * constructor must handle the same five fields in the same order, and CREATOR is how the platform
 * rebuilds instances from a Parcel.
 */
package com.vv.facebaby.ViewModel;

import android.os.Parcel;
import android.os.Parcelable;

public class BabyNameModel implements Parcelable {
    int img_gender;
    String baby_name;
    String meaning;
    String origin;
    String gender;

    /**
     * img_gender is not set here and stays 0 until setImg_gender is called.
     */
    public BabyNameModel(String baby_name, String baby_meaning, String baby_origin, String gender) {
        this.baby_name = baby_name;
        this.meaning = baby_meaning;
        this.origin = baby_origin;
        this.gender = gender;
    }

    /**
     * Reads the int first and then the four strings, matching writeToParcel; changing one order
     * without the other shifts every later field.
     */
    protected BabyNameModel(Parcel in) {
        img_gender = in.readInt();
        baby_name = in.readString();
        meaning = in.readString();
        origin = in.readString();
        gender = in.readString();
    }

    public static final Creator<BabyNameModel> CREATOR = new Creator<BabyNameModel>() {
        @Override
        public BabyNameModel createFromParcel(Parcel in) {
            return new BabyNameModel(in);
        }

        @Override
        public BabyNameModel[] newArray(int size) {
            return new BabyNameModel[size];
        }
    };

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getImg_gender() {
        return img_gender;
    }

    public void setImg_gender(int img_gender) {
        this.img_gender = img_gender;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public void setBaby_name(String baby_name) {
        this.baby_name = baby_name;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(img_gender);
        dest.writeString(baby_name);
        dest.writeString(meaning);
        dest.writeString(origin);
        dest.writeString(gender);
    }
}
