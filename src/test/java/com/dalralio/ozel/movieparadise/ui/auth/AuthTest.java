/*
 * Drives LoginActivity's form against the test server. signIn fills both fields and clicks the
 * button, and logins() counts the login requests the server recorded. The first test checks that
 * good credentials store the user and start MainActivity as a fresh task after exactly one
 * request. The second test checks that blank fields are refused locally with a toast and no
 * request, and that a wrong password costs one request and leaves the user signed out on the same
 * screen.
 */
package com.dalralio.ozel.movieparadise.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.StubServerTest;
import com.dalralio.ozel.movieparadise.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AuthTest extends StubServerTest {

    /**
     * Has to match the server's recorded request format of method, a space, and the path.
     */
    private static final String LOGIN = "POST /api/auth/login";

    private LoginActivity activity;

    private void signIn(String email, String password) {
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // performClick runs the click handler synchronously, so local validation and its toast
        // happen before the next line.
        activity.findViewById(R.id.btn_login).performClick();
    }

    private long logins() {
        // Uses exact equality, so a login request carrying a query string would not be counted.
        return server.requests().stream().filter(LOGIN::equals).count();
    }

    @Test
    public void goodCredentialsStoreTheUserAndStartAFreshHome() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn("an@example.com", "matkhau1");
        // The button is disabled as soon as the request leaves, before any reply, so this is
        // checked before idling.
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        // The activity finishing is the sign that the success path ran.
        idleUntil("the home screen", activity::isFinishing);

        UserManager user = UserManager.getInstance(activity);
        assertTrue(user.isLoggedIn());
        assertEquals("Nguyễn An", user.getName());
        assertEquals("an@example.com", user.getEmail());
        assertFalse(user.getSessionToken().isEmpty());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Masking checks that both flags are set and ignores any other flags on the intent.
        int fresh = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(fresh, started.getFlags() & fresh);
        assertEquals(1, logins());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A whitespace-only email is refused like an empty one, so the form trims the fields
        // before checking them.
        signIn("   ", "matkhau1");
        assertEquals("Vui lòng nhập email và mật khẩu", ShadowToast.getTextOfLatestToast());
        signIn("an@example.com", "");
        // A count of 2 shows that each refusal raises its own toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Vui lòng nhập email và mật khẩu", ShadowToast.getTextOfLatestToast());
        assertEquals(0, logins());
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());

        signIn("an@example.com", "matkhau2");
        // The wrong-password reply arrives asynchronously, so the test waits for the third toast
        // rather than reading it at once.
        idleUntil("the refusal", () -> ShadowToast.shownToastCount() == 3);
        assertEquals("Sai email hoặc mật khẩu", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logins());
        // After a refusal the user stays signed out, the button is re-enabled, the activity stays
        // open and nothing is started.
        assertFalse(UserManager.getInstance(activity).isLoggedIn());
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
