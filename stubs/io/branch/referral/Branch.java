/* Stand-in for Branch (io.branch.referral.Branch; an attribution/analytics network service with no
 * function offline). It keeps the identity and the events it is given, and sends nothing. */
package io.branch.referral;

import android.content.Context;

import io.branch.referral.util.BranchEvent;

import java.util.ArrayList;
import java.util.List;

public class Branch {

    private static Branch instance;

    private final Context context;
    private final List<BranchEvent> events = new ArrayList<>();
    private String identity;

    private Branch(Context context) {
        this.context = context;
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new Branch(app != null ? app : context);
        }
        return instance;
    }

    public static synchronized Branch getInstance(Context context) {
        return getAutoInstance(context);
    }

    /**
     * The identity is only stored; Branch would also send it to its servers to identify the user.
     */
    public synchronized void setIdentity(String userIdentity) {
        identity = userIdentity;
    }

    public synchronized String getIdentity() {
        return identity;
    }

    public synchronized void record(BranchEvent event) {
        events.add(event);
    }

    public synchronized List<BranchEvent> getLoggedEvents() {
        return new ArrayList<>(events);
    }
}
