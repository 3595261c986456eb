/*
 * Stores one time entry as a LitePal record that can also be passed between components as a
 * Parcelable. The parcel constructor must read the fields in exactly the order and with exactly
 * the types that writeToParcel writes them: id, name, type, time, message.
 */
package com.aldanix.supertime.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * One time of the time list, stored through LitePal. Parcelable, so it travels as the "bean"
 * extra; time is local midnight of the target day in milliseconds.
 */
public class TimeBean extends DataSupport implements Parcelable {
    /**
     * There is no setter; the parcel constructor is the only code here that assigns it.
     */
    private int id;
    private String name;
    private String type;
    private long time;
    private String message;

    public TimeBean() {
    }

    /**
     * If only one side were reordered, every later field would be read from the wrong bytes.
     */
    protected TimeBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readString();
        time = in.readLong();
        message = in.readString();
    }

    /**
     * The Parcelable contract requires this static field; the framework uses it to rebuild single
     * beans and arrays of beans from a Parcel.
     */
    public static final Creator<TimeBean> CREATOR = new Creator<TimeBean>() {
        @Override
        public TimeBean createFromParcel(Parcel in) {
            return new TimeBean(in);
        }

        @Override
        public TimeBean[] newArray(int size) {
            return new TimeBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeLong(time);
        dest.writeString(message);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
