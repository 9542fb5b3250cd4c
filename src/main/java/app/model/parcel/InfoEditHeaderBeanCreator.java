/*
 * Parcelable creator that rebuilds InfoEditHeaderBean objects by passing the Parcel to the bean's
 * Parcel constructor, and allocates typed arrays of the requested size.
 */
package app.model.parcel;

public final class InfoEditHeaderBeanCreator implements android.os.Parcelable.Creator<in.evvelio.videochat.model.InfoEditHeaderBean> {

    @Override
    public in.evvelio.videochat.model.InfoEditHeaderBean createFromParcel(android.os.Parcel parcel) {
        return new in.evvelio.videochat.model.InfoEditHeaderBean(parcel);
    }

    @Override
    public in.evvelio.videochat.model.InfoEditHeaderBean[] newArray(int size) {
        return new in.evvelio.videochat.model.InfoEditHeaderBean[size];
    }
}
