/*
 * Parcelable creator that rebuilds UserListResponse.SingleChatBean objects by passing the Parcel
 * to the bean's Parcel constructor, and allocates typed arrays of the requested size for
 * unparcelling lists.
 */
package app.model.parcel;

public final class SingleChatBeanCreator implements android.os.Parcelable.Creator<in.evvelio.videochat.model.UserListResponse.SingleChatBean> {

    @Override
    public in.evvelio.videochat.model.UserListResponse.SingleChatBean createFromParcel(android.os.Parcel parcel) {
        return new in.evvelio.videochat.model.UserListResponse.SingleChatBean(parcel);
    }

    @Override
    public in.evvelio.videochat.model.UserListResponse.SingleChatBean[] newArray(int size) {
        return new in.evvelio.videochat.model.UserListResponse.SingleChatBean[size];
    }
}
