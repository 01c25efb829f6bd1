// Stand-in for the app store's server side (host service, not reached here): the check a web
// service makes with the store before it records a purchase. trainers/set_in_app asks it whether
// the store confirms a purchase token of a plan. The check in force by default confirms nothing, so
// every purchase is refused; only test code installs another (install).
package backend;

public final class StoreCheck {
    /** The store's answer: whether purchaseToken is a completed purchase of sku. */
    public interface Answer {
        boolean confirms(String sku, String purchaseToken);
    }

    private static final Answer NOTHING = (sku, purchaseToken) -> false;
    private static volatile Answer inForce = NOTHING;

    private StoreCheck() {
    }

    /** Puts a check in force; null puts back the one that confirms nothing. */
    public static void install(Answer check) {
        inForce = check != null ? check : NOTHING;
    }

    static boolean confirms(String sku, String purchaseToken) {
        return inForce.confirms(sku, purchaseToken);
    }
}
