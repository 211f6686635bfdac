/*
 * Drives the sign-in and sign-up screens under Robolectric. Helpers type into the EditTexts, click
 * buttons and idle the main looper so that queued callbacks run. The tests then check the next
 * started Intent, the latest toast or dialog, and the app's "USER" preferences. Flags that a test
 * puts into those preferences, TERMS_OF_USE and LOGIN_IN_USER, choose which path LoginActivity
 * takes. account() makes a random Gmail address each time, so a test never meets an address made
 * earlier.
 */
package com.nortetro.gamekaraytu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The same "USER" file the activities read and write (mode 0 is MODE_PRIVATE).
     */
    private final SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("USER", 0);

    /**
     * "secret1" has 7 characters, which passes the 6-character minimum. Creating the account also
     * signs it in, so it becomes the current user. The returned Task is ignored.
     */
    private static String account() {
        String email = UUID.randomUUID() + "@gmail.com";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        return email;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Each call takes one intent off the shadow application's queue and gives null when none is
     * left, so asserts must read intents in the order they were started.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * TERMS_OF_USE is set first so the terms dialog does not catch the login click. Idling
     * afterwards lets the sign-in result reach the screen before the caller asserts.
     */
    private LoginActivity signIn(String email, String password) {
        user.edit().putBoolean("TERMS_OF_USE", true).commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.username, email);
        type(activity, R.id.password, password);
        activity.findViewById(R.id.login).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * With LOGIN_IN_USER already stored, LoginActivity starts MainActivity and finishes during
     * setup, before any input is typed.
     */
    @Test
    public void savedSessionOpensTheFeed() {
        user.edit().putBoolean("LOGIN_IN_USER", true).commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInSavesTheUserAndOpensTheFeed() {
        String email = account();
        assertTrue(signIn(email, "secret1").isFinishing());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(email, user.getString("username", ""));
        assertTrue(user.getBoolean("LOGIN_IN_USER", false));
        // Only the address and the flag may be stored. The password must never reach the
        // preferences.
        assertFalse(user.contains("password"));
    }

    @Test
    public void signInRefusesAWrongPasswordAndShortInput() {
        // Three refusals. A wrong password comes back from the sign-in call with the generic
        // toast. "short" (5 characters) and "abc" both get the username-or-password toast instead.
        signIn(account(), "wrong-password");
        assertEquals(string(R.string.there_is_a_problem_try_again), ShadowToast.getTextOfLatestToast());
        signIn(account(), "short");
        assertEquals(string(R.string.there_is_a_problem_with_your_username_or_password), ShadowToast.getTextOfLatestToast());
        signIn("abc", "secret1");
        assertEquals(string(R.string.there_is_a_problem_with_your_username_or_password), ShadowToast.getTextOfLatestToast());
        // None of the three attempts started an activity.
        assertEquals(null, next());
    }

    /**
     * Idling lets the pending fragment transaction run. The terms dialog is assumed to be the only
     * fragment, at index 0.
     */
    private DialogFragment terms(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        return (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Without TERMS_OF_USE, the login click shows the terms dialog instead of signing in. The
     * privacy button fires ACTION_VIEW. Acceptance stores the flag and opens the screen whose
     * button was pressed: LoginActivity for login, Create_User_Activity for create_new_user.
     */
    @Test
    public void termsAreShownUntilAcceptedThenOpenTheScreenAsked() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.password, "secret1");
        activity.findViewById(R.id.login).performClick();
        assertFalse(user.contains("password"));
        DialogFragment dialog = terms(activity);
        dialog.getView().findViewById(R.id.btn_privacy).performClick();
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        dialog.getView().findViewById(R.id.Acceptance).performClick();
        assertTrue(user.getBoolean("TERMS_OF_USE", false));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // The flag is cleared so the dialog shows again for the second entry point.
        user.edit().putBoolean("TERMS_OF_USE", false).commit();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.create_new_user).performClick();
        terms(activity).getView().findViewById(R.id.Acceptance).performClick();
        assertEquals(Create_User_Activity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * The first click shows the text, with input type TYPE_CLASS_TEXT, which is 1. The second
     * click hides it again, with 1 | 128 = 129.
     */
    @Test
    public void passwordToggleShowsAndHidesThePasswordOnBothScreens() {
        for (Class<? extends Activity> screen : new Class[] {LoginActivity.class, Create_User_Activity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            EditText password = activity.findViewById(R.id.password);
            activity.findViewById(R.id.password_off).performClick();
            assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType());
            activity.findViewById(R.id.password_off).performClick();
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        }
    }

    /**
     * Reads the title view of the newest dialog through AppCompat's alertTitle id.
     */
    private static String latestDialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * The stored username fills the reset request. The negative button is the one that sends it.
     */
    private String forgotPassword(String email) {
        user.edit().putString("username", email).commit();
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.Forgot_your_password).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * An existing account gets the sent toast and a "search in gmail" dialog. A Gmail address
     * without an account gets "try after 24 hours". A non-Gmail address is asked for a Gmail
     * address.
     */
    @Test
    public void forgotPasswordSendsTheMailToAnAccountOnly() {
        assertEquals(string(R.string.the_request_has_been_sent_via_email), forgotPassword(account()));
        assertEquals(string(R.string.search_in_gmail), latestDialogTitle());
        assertEquals(string(R.string.try_after_24_hours), forgotPassword("nobody@gmail.com"));
        assertEquals(string(R.string.add_gmail_to_get_the_code), forgotPassword("nobody@mail.com"));
    }

    private Create_User_Activity createUser(String username, String password) {
        Create_User_Activity activity = Robolectric.buildActivity(Create_User_Activity.class).setup().get();
        type(activity, R.id.name, "Sam");
        type(activity, R.id.username, username);
        type(activity, R.id.password, password);
        activity.findViewById(R.id.create_new_user).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void createAccountCompletesTheGmailAddressAndOpensTheFeed() {
        String name = "u" + UUID.randomUUID().toString().substring(0, 8);
        createUser(name, "secret1");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(name + "@gmail.com", user.getString("username", ""));
        assertTrue(user.getBoolean("LOGIN_IN_USER", false));
        assertFalse(user.contains("password"));
        // The new account can sign in with the same password. isSuccessful is read at once because
        // this Task is already complete.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword(name + "@gmail.com", "secret1").isSuccessful());
    }

    /**
     * "abc" (3 characters) gets the gmail-and-password toast, and "abcd" (4 characters) gets the
     * add-gmail toast. After that, the reset offered on a taken address is checked.
     */
    @Test
    public void createAccountRefusesShortInputAndOffersAResetForATakenAddress() {
        createUser("abc", "secret1");
        assertEquals(string(R.string.you_have_to_add_gmail_and_password), ShadowToast.getTextOfLatestToast());
        createUser("abcd", "secret1");
        assertEquals(string(R.string.add_gmail_to_get_the_code), ShadowToast.getTextOfLatestToast());

        assertEquals(string(R.string.try_after_24_hours), resetFromSignUpError("nobody@gmail.com"));
        assertEquals(null, next());
        assertEquals(string(R.string.the_request_has_been_sent_via_email), resetFromSignUpError(account()));
        assertEquals(string(R.string.search_in_gmail), latestDialogTitle());
    }

    /**
     * Signing up with an address made by account() produces the error dialog. The address typed
     * into the dialog's custom EditText is sent with the neutral button.
     */
    private String resetFromSignUpError(String email) {
        createUser(account(), "secret1");
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) error.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(email);
        error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * On both screens the banner starts with the ic_vip drawable and, when clicked, opens a Play
     * Store details URL.
     */
    @Test
    public void bannerShowsItsPlaceholderAndOpensTheStore() {
        for (Class<? extends Activity> screen : new Class[] {LoginActivity.class, Create_User_Activity.class}) {
            ImageView banner = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.ad_image);
            assertEquals(R.drawable.ic_vip, shadowOf(banner.getDrawable()).getCreatedFromResId());
            banner.performClick();
            assertTrue(next().getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        }
    }
}
