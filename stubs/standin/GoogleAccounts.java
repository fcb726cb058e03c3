// Host-side hooks for the Google Sign-In stand-in: what the user picks in the sign-in screen.
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class GoogleAccounts {
    public static final String SIGN_IN = "standin.google.SIGN_IN";
    public static final String ID = "id", EMAIL = "email", NAME = "name", PHOTO = "photo";
    private static Activity activity;
    private static boolean emailRequested;

    /** SDK side: a sign-in client made for this context hands out its sign-in intent. */
    public static Intent signInIntent(Context context, boolean email) {
        activity = context instanceof Activity ? (Activity) context : null;
        emailRequested = email;
        return new Intent(SIGN_IN);
    }

    /** The user signs in with this Google account; the email goes back only if the app asked for it. */
    public static void userSignsIn(String id, String email, String displayName, String photoUrl) {
        ForResult screen = take();
        Intent data = new Intent().putExtra(ID, id).putExtra(NAME, displayName).putExtra(PHOTO, photoUrl);
        if (emailRequested) data.putExtra(EMAIL, email);
        screen.finish(Activity.RESULT_OK, data);
    }

    public static void reset() {
        activity = null;
        emailRequested = false;
    }

    // The request code that the activity started the screen with is known to the system: here Robolectric.
    private static ForResult take() {
        try {
            Object started = null;
            if (activity != null) {
                Object shadow = Class.forName("org.robolectric.Shadows").getMethod("shadowOf", Activity.class).invoke(null, activity);
                started = shadow.getClass().getMethod("getNextStartedActivityForResult").invoke(shadow);
            }
            if (started == null || !SIGN_IN.equals(((Intent) started.getClass().getField("intent").get(started)).getAction())) {
                throw ForResult.notOpen("Google sign-in screen");
            }
            ForResult screen = new ForResult(activity, started.getClass().getField("requestCode").getInt(started));
            activity = null;
            return screen;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
