/*
 * Handles email sign-in. Empty input is rejected locally, and the button is disabled while one
 * request is in flight. A JSON body goes to the sign-in path through OkHttp's background callback,
 * and every outcome moves back to the UI thread. On success UserManager stores the session and the
 * home screen restarts as a new task. Every failure goes through showError, which enables the
 * button again.
 */
package com.dalralio.ozel.movieparadise.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalralio.ozel.movieparadise.Config;
import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.ui.main.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Đăng nhập bằng email và mật khẩu. The component has no inject for this screen, so it posts to
 * the sign-in path with its own OkHttpClient.
 */
public class LoginActivity extends Activity {

    /**
     * Sent as the Content-Type of the request body.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * A separate client, so this request does not pass through the injected client's response
     * cache.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private EditText etEmail, etPassword;
    private Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(v -> login());
    }

    private void login() {
        // Only the email is trimmed: spaces in the password are sent exactly as typed.
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Vui lòng nhập email và mật khẩu", Toast.LENGTH_SHORT).show();
            return;
        }
        // Prevents a second tap from sending a duplicate request. Every failure path turns the
        // button back on through showError, and success finishes the activity.
        btnLogin.setEnabled(false);

        // Gson's JsonObject escapes quotes and other special characters in the typed values when
        // toString builds the body.
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        Request request = new Request.Builder()
                .url(Config.baseUrl() + "api/auth/login")
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        // enqueue runs both callbacks on an OkHttp worker thread. Views may only be touched after
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showError("Lỗi kết nối: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply is parsed whatever the HTTP status is. A body with status false, or no
                // status at all, is handled in onReply as a failure.
                LoginReply reply = gson.fromJson(response.body().string(), LoginReply.class);
                runOnUiThread(() -> onReply(reply));
            }
        });
    }

    private void onReply(LoginReply reply) {
        // A null reply or a missing or false status counts as failure. The server's message is
        // shown when present, otherwise a generic text.
        if (reply == null || !reply.status) {
            showError(reply != null && reply.message != null ? reply.message : "Đăng nhập thất bại");
            return;
        }
        // The token must be non-empty here, because UserManager.isLoggedIn treats an empty token
        // as a guest.
        UserManager.getInstance(this).saveUser(reply.token, reply.name, reply.email);
        // A fresh home screen, so that its signed-in rows are built.
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // The new task already cleared the old stack. Finishing here also drops this screen
        // explicitly.
        finish();
    }

    private void showError(String message) {
        btnLogin.setEnabled(true);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** The sign-in reply: a session token, name and email, or status false and a message. */
    static class LoginReply {
        /**
         * Gson fills fields by matching JSON key names. Absent keys leave status false and the
         * strings null.
         */
        boolean status;
        String token;
        String name;
        String email;
        String message;
    }
}
