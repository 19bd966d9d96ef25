/*
 * Drives the Tu Vi profile screen in Robolectric against the stub server. Each test signs a user
 * in with a direct HTTP login, opens ProfileActivity and waits for the server's figures to reach
 * the views, then clicks buttons and confirms dialogs. The Đột Phá tests follow the stub's rule
 * that a breakthrough spends the next rank's requirement. The last test holds requests on a
 * TestScheduler so that replies arrive after the screen is destroyed.
 */
package com.dalralio.ozel.movieparadise.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.StubServerTest;
import com.dalralio.ozel.movieparadise.ui.auth.UserManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.schedulers.TestScheduler;

public class ProfileTest extends StubServerTest {

    /**
     * The label the button carries when the server reports too little Linh Thạch for the next
     * rank; waiting for it also shows that a refresh has landed.
     */
    private static final String NOT_ENOUGH = "Đột Phá (chưa đủ Linh Thạch)";

    /**
     * Set by open, so the helpers and the later pause, stop and destroy calls act on the screen
     * the test opened.
     */
    private ActivityController<ProfileActivity> controller;
    private ProfileActivity activity;

    /** Signs in at the stub server as the app does and saves the user, then opens the Tu Vi screen. */
    private void open(String email, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        Request request = new Request.Builder().url(server.baseUrl() + "api/auth/login")
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build();
        // The login goes through a plain OkHttpClient, not through the app, so holdRequests does
        // not hold it. A wrong password gets the stub's failure reply, which has no token, so the
        // test fails here instead of opening the screen.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject user = JsonParser.parseString(response.body().string()).getAsJsonObject();
            UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(
                    user.get("token").getAsString(), user.get("name").getAsString(), email);
        }
        // setup() takes the activity through create, start and resume before open returns.
        controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void awaitFigures() {
        // The layout's label until the server's reply sets the button.
        idleUntil("the server's figures", () -> !text(R.id.btn_dot_pha).equals("Đột Phá"));
    }

    /**
     * Clicks the positive button of the most recently shown dialog, then runs the main looper so
     * the work the click posts is done before the test goes on. A dialog must have been opened
     * first, or getLatestAlertDialog gives null.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheServersFigures() throws Exception {
        open("an@example.com", "matkhau1");
        awaitFigures();
        assertEquals("🌱", text(R.id.tv_rank_emoji));
        assertEquals("Luyện Khí", text(R.id.tv_rank_name));
        assertEquals("Bước đầu tu luyện.", text(R.id.tv_rank_desc));
        assertEquals("Nguyễn An", text(R.id.tv_user_name));
        assertEquals("an@example.com", text(R.id.tv_user_email));
        // The stub sends raw counts and the screen shows them in thousands with one decimal. 1.5K
        // held against 1.0K needed is asserted as 100 and 100%, so the ratio is held at full
        // rather than shown as 150.
        assertEquals("1.5K Linh Thạch", text(R.id.tv_linh_thach));
        assertEquals("Cần 1.0K để Đột Phá", text(R.id.tv_linh_thach_next));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progress_linh_thach)).getProgress());
        assertEquals("100%", text(R.id.tv_progress_text));
        assertTrue(activity.findViewById(R.id.btn_dot_pha).isEnabled());
        assertEquals("⚡ Đột Phá!", text(R.id.btn_dot_pha));
        // The rank name is expected to be stored in UserManager as well as shown on screen.
        assertEquals("Luyện Khí", UserManager.getInstance(activity).getRankName());
        // requests() entries are "METHOD path?query" strings, as the stub recorded them.
        assertTrue(server.requests().contains("GET /api/user/linh-thach"));
    }

    @Test
    public void dotPhaWithEnoughLinhThachRaisesTheRank() throws Exception {
        open("an@example.com", "matkhau1");
        awaitFigures();
        // The click only opens the confirmation dialog; confirm() presses its positive button.
        activity.findViewById(R.id.btn_dot_pha).performClick();
        confirm();
        // The rank name changes only when the POST's reply is applied, so waiting for it puts the
        // checks below after the breakthrough.
        idleUntil("the new rank", () -> text(R.id.tv_rank_name).equals("Trúc Cơ"));

        assertTrue(server.requests().contains("POST /api/user/dot-pha"));
        assertEquals("🎉 Đột Phá thành công! Đạt Trúc Cơ", ShadowToast.getTextOfLatestToast());
        // The stub subtracts the next rank's requirement, so 1.5K minus 1.0K leaves 500. The next
        // rank needs 3.0K, and 500 of 3000 is 16.7%, which is expected as 16%, rounded down.
        assertEquals("500 Linh Thạch", text(R.id.tv_linh_thach));
        assertEquals("Cần 3.0K để Đột Phá", text(R.id.tv_linh_thach_next));
        assertEquals("16%", text(R.id.tv_progress_text));
        // 500 is below 3000, so the stub reports no breakthrough available and the button is
        // disabled with NOT_ENOUGH.
        assertFalse(activity.findViewById(R.id.btn_dot_pha).isEnabled());
        assertEquals(NOT_ENOUGH, text(R.id.btn_dot_pha));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_overlay).getVisibility());
        UserManager user = UserManager.getInstance(activity);
        assertEquals("Trúc Cơ", user.getRankName());
        assertEquals(500, user.getLinhThach());
    }

    @Test
    public void dotPhaWithoutEnoughShowsTheServersMessage() throws Exception {
        // A stale cache enables the button before the refresh; the user confirms anyway.
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveTuTienInfo("Trúc Cơ", 2, 3000, 3000, true, "🪨");
        // No idling happens between open and the click, so the dialog opens while the cached
        // figures still allow it.
        open("binh@example.com", "matkhau2");
        activity.findViewById(R.id.btn_dot_pha).performClick();
        // The refresh replaces the cache: 1.2K against 3.0K needed gives 40% and disables the
        // button, yet the dialog from the earlier click is still open.
        idleUntil("the refreshed button", () -> text(R.id.btn_dot_pha).equals(NOT_ENOUGH));
        assertFalse(activity.findViewById(R.id.btn_dot_pha).isEnabled());
        assertEquals("1.2K Linh Thạch", text(R.id.tv_linh_thach));
        assertEquals("40%", text(R.id.tv_progress_text));

        // Confirming the stale dialog still sends the POST, and the stub refuses it because it
        // checks the stored balance, not the client's figures.
        confirm();
        // Waits both for the POST in the log and for the button to be enabled again, which the
        // test takes as the refusal having been handled.
        idleUntil("the refusal", () -> server.requests().contains("POST /api/user/dot-pha")
                && activity.findViewById(R.id.btn_dot_pha).isEnabled());
        // The toast puts a prefix before the stub's refusal message.
        assertEquals("Đột Phá thất bại: Chưa đủ Linh Thạch để Đột Phá", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_overlay).getVisibility());
        assertEquals("Trúc Cơ", text(R.id.tv_rank_name));
        // Exactly two user calls are expected, the refresh GET and the refused POST, so the
        // refusal must not lead to a further /api/user/ request.
        assertEquals(2, server.requests().stream().filter(r -> r.contains("/api/user/")).count());
    }

    @Test
    public void signOutClearsTheUserAndClosesTheScreen() throws Exception {
        open("an@example.com", "matkhau1");
        awaitFigures();
        activity.findViewById(R.id.btn_logout).performClick();
        // Confirms the sign-out dialog that the logout click opened.
        confirm();
        UserManager user = UserManager.getInstance(activity);
        assertFalse(user.isLoggedIn());
        // Signing out must leave the stored name and rank empty rather than keep the old user's
        // values.
        assertEquals("", user.getName());
        assertEquals("", user.getRankName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void repliesAfterTheScreenIsLeftAreDropped() throws Exception {
        // Requests are held on this TestScheduler until triggerActions runs them, which lets the
        // test deliver a reply after the screen is destroyed.
        TestScheduler io = holdRequests();
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions from late replies on this thread are collected instead of ending the test,
        // and the empty list asserted at the end shows there were none. The old handler is
        // restored in finally so later tests are unaffected.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // An expired session: the refresh fails after the screen is gone.
            UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUser("het-han", "Nguyễn An", "an@example.com");
            // "het-han" is not a token the stub issued, so the held refresh gets a 401, and only
            // after this destroy.
            Robolectric.buildActivity(ProfileActivity.class).setup().pause().stop().destroy();
            io.triggerActions();
            ShadowLooper.idleMainLooper();

            // Đột Phá confirmed, then the screen is left before the reply.
            open("an@example.com", "matkhau1");
            // The second screen's refresh is held too, so it must be released before awaitFigures
            // can see the figures.
            io.triggerActions();
            awaitFigures();
            activity.findViewById(R.id.btn_dot_pha).performClick();
            confirm();
            // The POST sent by the confirmation is still held here, so its reply reaches a
            // destroyed screen.
            controller.pause().stop().destroy();
            io.triggerActions();
            ShadowLooper.idleMainLooper();
            assertEquals(List.of(), crashes);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
    }
}
