/*
 * Parcelable creator that rebuilds InfoEditListBean objects by passing the Parcel to the bean's
 * Parcel constructor, and allocates typed arrays of the requested size.
 */
package app.model.parcel;

public final class InfoEditListBeanCreator implements android.os.Parcelable.Creator<in.evvelio.videochat.model.InfoEditListBean> {

    @Override
    public in.evvelio.videochat.model.InfoEditListBean createFromParcel(android.os.Parcel parcel) {
        return new in.evvelio.videochat.model.InfoEditListBean(parcel);
    }

    @Override
    public in.evvelio.videochat.model.InfoEditListBean[] newArray(int size) {
        return new in.evvelio.videochat.model.InfoEditListBean[size];
    }
}
