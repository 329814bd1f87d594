// Stand-in for the app store's billing service, which is not rebuilt here: it answers unpaid for
// every product and every purchase. Only a test's own call to setOwned marks a product owned.
package billing;

import java.util.HashSet;
import java.util.Set;

public final class PlayBilling {

    private static final Set<String> owned = new HashSet<>();

    public static boolean isOwned(String productId) {
        return owned.contains(productId);
    }

    /** Always fails: no purchase can be made through this stand-in. */
    public static boolean purchase(String productId) {
        return false;
    }

    public static void setOwned(String productId, boolean isOwned) {
        if (isOwned) {
            owned.add(productId);
        } else {
            owned.remove(productId);
        }
    }
}
