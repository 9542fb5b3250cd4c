/* Stand-in for Branch's standard event names (Branch is an analytics network service with no
 * function offline): the events the app logs. */
package io.branch.referral.util;

public enum BRANCH_STANDARD_EVENT {
    /**
     * Branch defines many more standard events; only these two exist here.
     */
    PURCHASE, SEARCH
}
