/* Stand-in for Branch's BranchContentSchema (Branch is an analytics network service with no
 * function offline): the schema the app uses. */
package io.branch.referral.util;

public enum BranchContentSchema {
    COMMERCE_PRODUCT
}
