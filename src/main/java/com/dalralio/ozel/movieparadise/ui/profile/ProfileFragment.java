/*
 * Shows the signed-in user's profile: name, email, rank, and a Linh Thạch progress bar with the
 * Đột Phá button. Values cached in UserManager are drawn first. The getLinhThach reply then
 * redraws them and rewrites that cache. A confirmed Đột Phá calls dotPha, and a successful reply
 * goes through the same bindApiData path. rapPhimAPI must be injected in onCreate before
 * onViewCreated starts any request. Every request joins one CompositeSubscription that
 * onDestroyView clears. Logout clears the session through UserManager and finishes the hosting
 * activity.
 */
package com.dalralio.ozel.movieparadise.ui.profile;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalralio.ozel.movieparadise.App;
import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.data.Api.RapPhimAPI;
import com.dalralio.ozel.movieparadise.data.models.LinhThachResponse;
import com.dalralio.ozel.movieparadise.data.models.RankInfo;
import com.dalralio.ozel.movieparadise.ui.auth.UserManager;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * ProfileFragment — Màn hình Tu Vi (Profile)
 *
 * Luồng:
 * 1. Mở màn hình → đọc data cục bộ từ UserManager (Linh Thạch, rank)
 * 2. Gọi API `getLinhThach` để refresh data chính xác nhất
 * 3. Nếu đủ Linh Thạch → enable nút "Đột Phá"
 * 4. Đột Phá → confirm dialog → gọi dotPha → update UI ngay lập tức
 */
public class ProfileFragment extends Fragment {

    /**
     * Assigned by ProfileFragment_MembersInjector during the inject call in onCreate. It is
     * package-private so that the injector can set it directly.
     */
    @Inject
    RapPhimAPI rapPhimAPI;

    /**
     * Set in onCreate from UserManager.getInstance. It holds the cached name, email, rank, Linh
     * Thạch counts and session token that every binding method reads.
     */
    private UserManager userManager;

    // Views
    private TextView    tvRankEmoji, tvRankName, tvRankDesc;
    private TextView    tvUserName, tvUserEmail;
    private TextView    tvLinhThach, tvLinhThachNext, tvProgressText;
    private ProgressBar progressBar;
    private Button      btnDotPha, btnLogout;
    /**
     * Made visible only while a dotPha request is running.
     */
    private View        loadingOverlay;

    /** Requests in flight, dropped with the views in onDestroyView. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before onViewCreated, because fetchLinhThach there dereferences
        // rapPhimAPI.
        App.instance().appComponent().inject(this);
        userManager = UserManager.getInstance(requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bind views
        tvRankEmoji     = view.findViewById(R.id.tv_rank_emoji);
        tvRankName      = view.findViewById(R.id.tv_rank_name);
        tvRankDesc      = view.findViewById(R.id.tv_rank_desc);
        tvUserName      = view.findViewById(R.id.tv_user_name);
        tvUserEmail     = view.findViewById(R.id.tv_user_email);
        tvLinhThach     = view.findViewById(R.id.tv_linh_thach);
        tvLinhThachNext = view.findViewById(R.id.tv_linh_thach_next);
        tvProgressText  = view.findViewById(R.id.tv_progress_text);
        progressBar     = view.findViewById(R.id.progress_linh_thach);
        btnDotPha       = view.findViewById(R.id.btn_dot_pha);
        btnLogout       = view.findViewById(R.id.btn_logout);
        loadingOverlay  = view.findViewById(R.id.loading_overlay);

        // Hiển thị data cục bộ ngay (không cần đợi API)
        bindLocalData();

        // Refresh từ API trong background
        fetchLinhThach();

        // Listeners
        btnDotPha.setOnClickListener(v -> confirmDotPha());
        btnLogout.setOnClickListener(v -> confirmLogout());
    }

    /** Hiển thị data cục bộ lập tức — không cần đợi API */
    private void bindLocalData() {
        tvUserName.setText(userManager.getName());
        tvUserEmail.setText(userManager.getEmail());

        String emoji   = userManager.getRankEmoji();
        String rank    = userManager.getRankName();
        long   current = userManager.getLinhThach();
        long   next    = userManager.getLinhThachNext();

        // An empty cached emoji falls back to the hexagon placeholder. isEmpty() relies on
        // getRankEmoji returning a non-null string.
        tvRankEmoji.setText(emoji.isEmpty() ? "⬡" : emoji);
        tvRankName.setText(rank);
        updateProgress(current, next);
        // Until a fetch reply arrives, the button follows the cached flag.
        btnDotPha.setEnabled(userManager.isDotPhaAvailable());
    }

    /** Gọi API để lấy dữ liệu mới nhất */
    private void fetchLinhThach() {
        String authHeader = "Bearer " + userManager.getSessionToken();
        // With no token, no request is sent and the cached values stay on screen. The header
        // string is still built first.
        if (userManager.getSessionToken().isEmpty()) return;

        // The call runs on the io scheduler and is observed on the main thread, so bindApiData and
        // the toast can touch views. It is added to subscriptions so that onDestroyView can cancel
        // it.
        subscriptions.add(rapPhimAPI.getLinhThach(authHeader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::bindApiData,
                        err -> Toast.makeText(getContext(),
                                "Không thể tải Tu Vi: " + err.getMessage(),
                                Toast.LENGTH_SHORT).show()
                ));
    }

    private void bindApiData(LinhThachResponse response) {
        // A reply whose status is false is dropped entirely, leaving the previous values shown.
        if (!response.isStatus()) return;

        RankInfo rank = response.getRankInfo();
        // The rank texts and the local cache are updated only when rank info is present. Progress
        // and button state below update either way.
        if (rank != null) {
            // Cập nhật local cache
            userManager.saveTuTienInfo(
                    rank.getRankName(), rank.getRankLevel(),
                    response.getLinhThach(), response.getLinhThachNext(),
                    response.isDotPhaAvailable(), rank.getEmoji()
            );
            // A null emoji or description from the server becomes the placeholder or empty text,
            // instead of the previous rank's values.
            tvRankEmoji.setText(rank.getEmoji() != null ? rank.getEmoji() : "⬡");
            tvRankName.setText(rank.getRankName());
            tvRankDesc.setText(rank.getDescription() != null ? rank.getDescription() : "");
        }

        updateProgress(response.getLinhThach(), response.getLinhThachNext());
        // Both the enabled state and the label follow the same isDotPhaAvailable flag from the
        // reply.
        btnDotPha.setEnabled(response.isDotPhaAvailable());

        if (response.isDotPhaAvailable()) {
            btnDotPha.setText("⚡ Đột Phá!");
        } else {
            btnDotPha.setText("Đột Phá (chưa đủ Linh Thạch)");
        }
    }

    private void updateProgress(long current, long next) {
        tvLinhThach.setText(formatNumber(current) + " Linh Thạch");
        tvLinhThachNext.setText("Cần " + formatNumber(next) + " để Đột Phá");
        // The percentage is computed in long and capped at 100. For example, 750 of 1000 gives 75,
        // and 1500 of 1000 gives min(100, 150) = 100. A next value of 0 or less counts as 100% and
        // also avoids dividing by zero.
        int pct = next > 0 ? (int) Math.min(100, current * 100 / next) : 100;
        progressBar.setProgress(pct);
        tvProgressText.setText(pct + "%");
    }

    @Override
    public void onDestroyView() {
        // clear() unsubscribes pending requests but keeps the composite usable. A later
        // onViewCreated on the same fragment can then add new requests.
        subscriptions.clear();
        super.onDestroyView();
    }

    // ── Đột Phá ──────────────────────────────────────────────────────────────

    private void confirmDotPha() {
        // The amount shown comes from the cache, which bindApiData refreshes after each successful
        // fetch.
        long needed = userManager.getLinhThachNext();
        new AlertDialog.Builder(requireContext())
                .setTitle("⚡ Đột Phá Cảnh Giới")
                .setMessage("Dùng " + formatNumber(needed) + " Linh Thạch để đột phá lên cảnh giới tiếp theo?")
                .setPositiveButton("Đột Phá!", (d, w) -> performDotPha())
                .setNegativeButton("Hủy", null)
                .show();
    }

    private void performDotPha() {
        String authHeader = "Bearer " + userManager.getSessionToken();
        // The overlay is shown and the button disabled before the request, so a second tap cannot
        // start another dotPha while one is pending.
        loadingOverlay.setVisibility(View.VISIBLE);
        btnDotPha.setEnabled(false);

        subscriptions.add(rapPhimAPI.dotPha(authHeader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            loadingOverlay.setVisibility(View.GONE);
                            // On success, bindApiData saves the new rank to the cache and resets
                            // the button from the reply's isDotPhaAvailable. This means the button
                            // stays disabled if another breakthrough is not yet affordable.
                            if (response.isStatus()) {
                                bindApiData(response);
                                // Hiển thị toast chúc mừng
                                RankInfo newRank = response.getRankInfo();
                                // Falls back to a generic phrase when the reply carries no rank
                                // info.
                                String rankName = newRank != null ? newRank.getRankName() : "cảnh giới mới";
                                Toast.makeText(getContext(),
                                        "🎉 Đột Phá thành công! Đạt " + rankName,
                                        Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getContext(),
                                        "Đột Phá thất bại: " + response.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                                // A refused breakthrough re-enables the button so the user can try
                                // again.
                                btnDotPha.setEnabled(true);
                            }
                        },
                        err -> {
                            loadingOverlay.setVisibility(View.GONE);
                            // A network error also re-enables the button, because the disable at
                            // the start of the request would otherwise persist.
                            btnDotPha.setEnabled(true);
                            Toast.makeText(getContext(),
                                    "Lỗi kết nối: " + err.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                ));
    }

    // ── Logout ───────────────────────────────────────────────────────────────

    private void confirmLogout() {
        new AlertDialog.Builder(requireContext())
                .setTitle("Đăng xuất")
                .setMessage("Bạn có chắc muốn đăng xuất?")
                .setPositiveButton("Đăng xuất", (d, w) -> {
                    // The session is cleared before the activity finishes, so whatever screen
                    // comes next sees the user as logged out.
                    userManager.logout();
                    requireActivity().finish();
                })
                .setNegativeButton("Hủy", null)
                .show();
    }

    private String formatNumber(long n) {
        // Values are shortened to one decimal: 1_500_000 gives "1.5M", 2_340 gives "2.3K", and 999
        // stays "999". String.format uses the default locale, so the decimal separator may be a
        // comma.
        if (n >= 1_000_000) return String.format("%.1fM", n / 1_000_000.0);
        if (n >= 1_000)     return String.format("%.1fK", n / 1_000.0);
        return String.valueOf(n);
    }
}
