/*
 * Holds two path strings and two flags for one header entry, passable through an Android Parcel or
 * Java serialization; CREATOR delegates rebuilding to InfoEditHeaderBeanCreator.
 */
package in.evvelio.videochat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.model.parcel.InfoEditHeaderBeanCreator;

public class InfoEditHeaderBean implements Serializable, Parcelable {
    public boolean isHead;
    public boolean isAdd;
    public String headPath;
    public String headUrl;

    public InfoEditHeaderBean(){

    }

    /**
     * Reads in the exact order writeToParcel writes: headUrl, headPath, then the two flags;
     * reordering either side mixes up the values.
     */
    public InfoEditHeaderBean(Parcel in) {
        headUrl = in.readString();
        headPath = in.readString();
        this.isHead = in.readByte() != 0;
        this.isAdd = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headUrl);
        dest.writeString(headPath);
        // Each boolean takes one byte, 1 for true and 0 for false, and is read back as nonzero
        // meaning true.
        dest.writeByte(this.isHead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<InfoEditHeaderBean> CREATOR = new InfoEditHeaderBeanCreator();
}
