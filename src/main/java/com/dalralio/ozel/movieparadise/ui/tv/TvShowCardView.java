/*
 * Builds a poster card for one TvShow: bind loads the poster with Glide, sets the title, then
 * rebuilds a row of language badges. bindLangBadges picks the badges from the lowercased lang
 * text, extractEpisodeNum reduces the episode text to digits, and addBadge creates each styled
 * TextView, sized through dp. Only the first badge shown carries the episode number.
 */
package com.dalralio.ozel.movieparadise.ui.tv;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.data.models.TvShow;
import com.dalralio.ozel.movieparadise.ui.base.BindableCardView;

/**
 * Poster card cho TV Shows trên Android TV.
 * - Ảnh poster
 * - Badge ngôn ngữ: P.Đ / T.M / L.T với số tập
 */
public class TvShowCardView extends BindableCardView<TvShow> {

    ImageView mPosterIV = findViewById(R.id.poster_iv);
    TextView mTitleTV = findViewById(R.id.title_tv);
    LinearLayout mBadgeContainer = findViewById(R.id.badge_container);

    public TvShowCardView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.card_movie;
    }

    @Override
    protected void bind(TvShow tvShow) {
        // Ảnh poster
        String posterUrl = tvShow.getPosterUrl();
        // A null or empty URL skips the network load and shows the popcorn drawable directly;
        // otherwise popcorn is only the placeholder while the poster is fetched and cached on
        // disk.
        if (posterUrl != null && !posterUrl.isEmpty()) {
            Glide.with(getContext())
                    .load(posterUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.popcorn)
                    .into(mPosterIV);
        } else {
            Glide.with(getContext()).load(R.drawable.popcorn).into(mPosterIV);
        }

        // Tên phim
        mTitleTV.setText(tvShow.getName());

        // Badges
        bindLangBadges(tvShow.getLang(), tvShow.getEpisodeCurrent());
    }

    private void bindLangBadges(String lang, String episodeCurrent) {
        // Clearing first means a rebound card never keeps badges from its previous show; with no
        // lang, the card ends up with no badges at all.
        mBadgeContainer.removeAllViews();
        if (lang == null || lang.isEmpty()) return;

        String langLower = lang.toLowerCase();
        // Phụ đề is the default when neither thuyết minh nor lồng tiếng is mentioned
        boolean hasPD = langLower.contains("vietsub") || langLower.contains("phụ đề")
                || !(langLower.contains("thuyết minh") || langLower.contains("lồng tiếng"));
        boolean hasTM = langLower.contains("thuyết minh");
        boolean hasLT = langLower.contains("lồng tiếng");

        String epNum = extractEpisodeNum(episodeCurrent);

        // For lang "Vietsub + Thuyết Minh" and episode "Hoàn Tất (12/12)", hasPD and hasTM are
        // true and epNum is "12", so the badges read "P.Đ12" then "T.M".
        if (hasPD) {
            addBadge("P.Đ", epNum, R.drawable.badge_pd_bg);
        }
        if (hasTM) {
            addBadge("T.M", hasPD ? "" : epNum, R.drawable.badge_tm_bg);
        }
        if (hasLT) {
            addBadge("L.T", (hasPD || hasTM) ? "" : epNum, R.drawable.badge_lt_bg);
        }
    }

    private String extractEpisodeNum(String episodeCurrent) {
        if (episodeCurrent == null || episodeCurrent.isEmpty()) return "Full";
        // Keeps only digits and slashes, so "Tập 5" becomes "5"; text with no digits falls back to
        // "Full".
        String digits = episodeCurrent.replaceAll("[^0-9/]", "");
        if (digits.isEmpty()) return "Full";
        // "12/12" collapses to "12"; other forms are kept as they are
        if (digits.contains("/")) {
            String[] parts = digits.split("/");
            // "3/12" stays as it is, and "12/" splits into a single part, so it is also kept
            // unchanged.
            if (parts.length == 2 && parts[0].equals(parts[1])) {
                digits = parts[0];
            }
        }
        return digits;
    }

    private void addBadge(String label, String epNum, int bgRes) {
        TextView tv = new TextView(getContext());
        tv.setBackgroundResource(bgRes);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(9f);
        tv.setGravity(Gravity.CENTER);

        int hPad = dp(4), vPad = dp(2);
        tv.setPadding(hPad, vPad, hPad, vPad);

        // An empty epNum gives the bare label, so later badges read just "T.M" or "L.T".
        String text = (epNum == null || epNum.isEmpty()) ? label : label + epNum;
        tv.setText(text);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(dp(2));
        mBadgeContainer.addView(tv, lp);
    }

    private int dp(int dp) {
        // Converts dp to pixels with the screen density, rounded; at density 2.0, dp(4) gives 8.
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }

    public ImageView getPosterIV() { return mPosterIV; }
}
