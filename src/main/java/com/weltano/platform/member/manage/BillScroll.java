/*
 * Row model for the bill list: either a date header row (isHeadMark with headDate) or a bill row
 * with id, type, date, time, price and colour, which can be written to and read back from a
 * Parcel.
 */
package com.weltano.platform.member.manage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description：账单滚动列表
 */

public class BillScroll implements Parcelable {
    public boolean isHeadMark; //是否是标题
    public String headDate; //标题时间

    public int id;               //账单id
    public String type;         //账单类别
    public String date;         //账单日期
    public String price;        //账单金额
    public String time;         //账单时间
    public String color;        //颜色


    public void setHeadDate(String headDate) {
        this.headDate = headDate;
    }

    public BillScroll() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order; changing one side alone shifts every later field. The boolean is stored as a
        // byte, 1 or 0.
        dest.writeByte(this.isHeadMark ? (byte) 1 : (byte) 0);
        dest.writeString(this.headDate);
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.date);
        dest.writeString(this.price);
        dest.writeString(this.time);
        dest.writeString(this.color);
    }

    protected BillScroll(Parcel in) {
        // Any non-zero byte reads as true.
        this.isHeadMark = in.readByte() != 0;
        this.headDate = in.readString();
        this.id = in.readInt();
        this.type = in.readString();
        this.date = in.readString();
        this.price = in.readString();
        this.time = in.readString();
        this.color = in.readString();
    }

    public static final Parcelable.Creator<BillScroll> CREATOR = new Parcelable.Creator<BillScroll>() {
        @Override
        public BillScroll createFromParcel(Parcel source) {
            return new BillScroll(source);
        }

        @Override
        public BillScroll[] newArray(int size) {
            return new BillScroll[size];
        }
    };
}
