/* Stand-in for Facebook Account Kit's login result (the service was shut down in 2020 and the SDK
 * is not served). Parcelable, as it travels in the login activity's result intent. */
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountKitLoginResult implements Parcelable {

    private final AccessToken accessToken;
    private final AccountKitError error;
    private final boolean cancelled;

    public AccountKitLoginResult(AccessToken accessToken, AccountKitError error, boolean cancelled) {
        this.accessToken = accessToken;
        this.error = error;
        this.cancelled = cancelled;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public AccountKitError getError() {
        return error;
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(accessToken != null ? 1 : 0);
        if (accessToken != null) {
            dest.writeString(accessToken.getToken());
            dest.writeString(accessToken.getAccountId());
        }
        dest.writeInt(error != null ? 1 : 0);
        if (error != null) {
            dest.writeInt(error.getErrorCode());
            dest.writeString(error.getUserFacingMessage());
        }
        dest.writeInt(cancelled ? 1 : 0);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel in) {
            AccessToken token = in.readInt() != 0 ? new AccessToken(in.readString(), in.readString()) : null;
            AccountKitError error = in.readInt() != 0 ? new AccountKitError(in.readInt(), in.readString()) : null;
            return new AccountKitLoginResult(token, error, in.readInt() != 0);
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
