// Host-side record of the Play in-app review stand-in: how often the review flow was shown.
package standin;

public final class Review {
    private static int shown;

    /** SDK side: launchReviewFlow showed the review card. */
    public static void flowShown() {
        shown++;
    }

    public static int shownCount() {
        return shown;
    }

    public static void reset() {
        shown = 0;
    }
}
