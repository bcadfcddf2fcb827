/*
 * A shipping address record that Gson fills from JSON and that Android can pass in a Parcel. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, so a field added
 * or moved must change in both.
 */
package com.weltano.platform.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 收货地址, Parcelable so it can travel as an Intent extra
 */
public class Address implements Parcelable {
    public int id;           //收货地址id
    public String nickname;  //姓名
    public String mobile;    //手机号
    public String city;      //省市区
    public String district;  //详细地址
    /**
     * Gson maps the JSON key is_default here; every other field uses its own name as the key.
     */
    @SerializedName("is_default")
    public int isDefault;    //1=默认地址
    public double address_x;
    public double address_y;

    public Address() {
    }

    /**
     * Order must mirror writeToParcel: id, four strings, isDefault, then the two doubles.
     */
    protected Address(Parcel in) {
        id = in.readInt();
        nickname = in.readString();
        mobile = in.readString();
        city = in.readString();
        district = in.readString();
        isDefault = in.readInt();
        address_x = in.readDouble();
        address_y = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nickname);
        dest.writeString(mobile);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeInt(isDefault);
        dest.writeDouble(address_x);
        dest.writeDouble(address_y);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild an Address, or an array of them, from a
     * parcel.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
