// Stand-in for the ad network's offer wall: no offers until a test's own call gives some.
package offerwall;

public class OfferWall {

    private static boolean offersAvailable;

    private static int shown;

    public static boolean hasOffers() {
        return offersAvailable;
    }

    public static void show() {
        shown++;
    }

    public static void setOffersAvailable(boolean available) {
        offersAvailable = available;
    }

    public static int getShownCount() {
        return shown;
    }

}
