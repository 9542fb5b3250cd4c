/* Stand-in for Branch's ProductCategory (Branch is an analytics network service with no function
 * offline): the category the app uses. */
package io.branch.referral.util;

public enum ProductCategory {
    APPAREL_AND_ACCESSORIES
}
