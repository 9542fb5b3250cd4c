/*
 * Holds the text, color and visibility values for one row of an edit list and copies them across
 * an Android Parcel field by field; CREATOR delegates rebuilding to InfoEditListBeanCreator.
 */
package in.evvelio.videochat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.model.parcel.InfoEditListBeanCreator;

public class InfoEditListBean implements Serializable, Parcelable {
    public String title;
    public String value;
    public int titleColor;
    public int valueColor;
    public int voiceVisibility;
    public int line1Visibility;
    public int line2Visibility;
    public String voiceTime;


    public InfoEditListBean(){

    }

    /**
     * Order must match writeToParcel exactly: title, value, the five ints in declaration order,
     * then voiceTime. A new field has to be added at the same position in both methods, or every
     * later value is read into the wrong field.
     */
    public InfoEditListBean(Parcel in) {
        title = in.readString();
        value = in.readString();
        titleColor = in.readInt();
        valueColor = in.readInt();
        voiceVisibility = in.readInt();
        line1Visibility = in.readInt();
        line2Visibility = in.readInt();
        voiceTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(value);
        dest.writeInt(titleColor);
        dest.writeInt(valueColor);
        dest.writeInt(voiceVisibility);
        dest.writeInt(line1Visibility);
        dest.writeInt(line2Visibility);
        dest.writeString(voiceTime);
    }

    public static final Parcelable.Creator<InfoEditListBean> CREATOR = new InfoEditListBeanCreator();
}
