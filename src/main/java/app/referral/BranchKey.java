/*
 * Maps each referral key constant to its string form, which is read through getKey().
 */
package app.referral;

/**
 * Branch JSON and link keys used by the referral code. Each key is the constant's name in
 * snake_case, the form Branch uses (a link's click id arrives as the "link_click_id" query
 * parameter; metadata carries the identity as "$identity_id").
 */
public enum BranchKey {
    BranchIdentity("branch_identity"),
    IdentityID("identity_id"),
    ReferringBranchIdentity("referring_branch_identity"),
    LinkClickID("link_click_id");

    /**
     * Each constant's string is fixed at declaration. The enum offers no lookup from a string back
     * to a constant.
     */
    private final String key;

    BranchKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
