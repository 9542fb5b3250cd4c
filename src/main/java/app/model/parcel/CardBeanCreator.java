/*
 * Parcelable creator that rebuilds WalletResponse.CardBean objects by passing the Parcel to the
 * bean's Parcel constructor, and allocates typed arrays of the requested size.
 */
package app.model.parcel;

public final class CardBeanCreator implements android.os.Parcelable.Creator<in.evvelio.videochat.model.WalletResponse.CardBean> {

    @Override
    public in.evvelio.videochat.model.WalletResponse.CardBean createFromParcel(android.os.Parcel parcel) {
        return new in.evvelio.videochat.model.WalletResponse.CardBean(parcel);
    }

    @Override
    public in.evvelio.videochat.model.WalletResponse.CardBean[] newArray(int size) {
        return new in.evvelio.videochat.model.WalletResponse.CardBean[size];
    }
}
