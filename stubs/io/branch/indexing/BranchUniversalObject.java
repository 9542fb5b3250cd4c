/* Stand-in for Branch's BranchUniversalObject (Branch is an analytics network service with no
 * function offline): keeps the content metadata it is given. */
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

public class BranchUniversalObject {

    private ContentMetadata contentMetadata = new ContentMetadata();

    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        this.contentMetadata = metadata;
        return this;
    }

    public ContentMetadata getContentMetadata() {
        return contentMetadata;
    }
}
