/*
 * Reply wrapping the PremiumItem list under the product key.
 */
package in.evvelio.videochat.model;

import java.util.List;

public class PremiumItemResponse {
    public List<PremiumItem> product;
}
