/*
 * Fills a movie detail card from a Movie. The constructor looks up each child view once. bind then
 * writes the title, year, runtime or episode progress, quality and language, view count, synopsis
 * and directors. It also rebuilds one rounded genre chip per category, tinted from the movie's
 * palette colors.
 */
package com.dalralio.ozel.movieparadise.ui.detail;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.data.models.Genre;
import com.dalralio.ozel.movieparadise.data.models.Movie;

import java.util.List;
import java.util.Locale;

public class DetailViewHolder extends Presenter.ViewHolder {

    private final View itemView;
    TextView movieTitleTV;
    TextView movieYearTV;
    TextView movieOverview;
    TextView mRuntimeTV;
    TextView mTaglineTV;
    TextView mRatingTv;
    TextView mDirectorTv;
    TextView mOverviewLabelTV;
    LinearLayout mGenresLayout;

    /**
     * Each id must exist in the inflated layout, or its field stays null and bind fails on it.
     */
    public DetailViewHolder(View view) {
        super(view);
        this.itemView = view;
        movieTitleTV = view.findViewById(R.id.movie_title);
        movieYearTV = view.findViewById(R.id.movie_year);
        movieOverview = view.findViewById(R.id.overview);
        mRuntimeTV = view.findViewById(R.id.runtime);
        mTaglineTV = view.findViewById(R.id.tagline);
        mRatingTv = view.findViewById(R.id.rating);
        mDirectorTv = view.findViewById(R.id.director_tv);
        mOverviewLabelTV = view.findViewById(R.id.overview_label);
        mGenresLayout = view.findViewById(R.id.genres);
    }


    public void bind(Movie item) {
        // A null movie or null name leaves every view unchanged.
        if (item == null || item.getName() == null) return;

        movieTitleTV.setText(item.getName());

        // A year of 0 or below clears the field; 2019 shows as "(2019)".
        if (item.getYear() > 0) {
            movieYearTV.setText(String.format(Locale.getDefault(), "(%d)", item.getYear()));
        } else {
            movieYearTV.setText("");
        }


        // Episode progress replaces the runtime. With time "120 min", current "5" and total "12"
        // the text is "5 / 12". An empty total gives "5", and an empty current keeps "120 min".
        String timeText = (item.getTime() != null) ? item.getTime() : "";
        if (item.getEpisodeCurrent() != null && !item.getEpisodeCurrent().isEmpty()) {
            timeText = item.getEpisodeCurrent();
            if (item.getEpisodeTotal() != null && !item.getEpisodeTotal().isEmpty()) {
                timeText += " / " + item.getEpisodeTotal();
            }
        }
        mRuntimeTV.setText(timeText);


        // The separator is added only after a quality, so "HD" plus language "X" gives "HD  |  X",
        // and either one alone has no separator.
        StringBuilder tagBuilder = new StringBuilder();
        if (item.getQuality() != null) tagBuilder.append(item.getQuality());
        if (item.getLang() != null) {
            if (tagBuilder.length() > 0) tagBuilder.append("  |  ");
            tagBuilder.append(item.getLang());
        }
        mTaglineTV.setText(tagBuilder.toString());

        // Uses locale digit grouping, so 12345 shows as 12,345 in an English locale; zero or a
        // negative count clears the text.
        if (item.getView() > 0) {
            mRatingTv.setText(String.format(Locale.getDefault(), "👁 %,d lượt xem", item.getView()));
        } else {
            mRatingTv.setText("");
        }


        movieOverview.setText(item.getContent() != null ? item.getContent() : "");


        // A null or empty list sets the view to GONE, so it takes no space.
        List<String> directors = item.getDirector();
        if (directors != null && !directors.isEmpty()) {
            String directorNames = String.join(", ", directors);
            mDirectorTv.setText("Đạo diễn: " + directorNames);
            mDirectorTv.setVisibility(View.VISIBLE);
        } else {
            mDirectorTv.setVisibility(View.GONE);
        }


        // Chips are cleared first because holders are reused; otherwise each bind would append
        // another set.
        mGenresLayout.removeAllViews();
        List<Genre> genres = item.getCategory();
        // Text colors and chips are applied only when there are genres and palette colors;
        // otherwise the text colors keep their previous values.
        if (genres != null && !genres.isEmpty() && item.getPaletteColors() != null) {
            int bgColor = item.getPaletteColors().getStatusBarColor();
            // getDimension returns pixels as a float; the int casts truncate, while the corner
            // radius keeps its fraction.
            int fullPad = (int) itemView.getResources().getDimension(R.dimen.full_padding);
            int halfPad = (int) itemView.getResources().getDimension(R.dimen.half_padding);
            float cornerRadius = itemView.getResources().getDimension(R.dimen.genre_corner);


            movieTitleTV.setTextColor(item.getPaletteColors().getTitleColor());
            mOverviewLabelTV.setTextColor(item.getPaletteColors().getTitleColor());
            mTaglineTV.setTextColor(item.getPaletteColors().getTextColor());
            mRuntimeTV.setTextColor(item.getPaletteColors().getTextColor());
            movieYearTV.setTextColor(item.getPaletteColors().getTextColor());
            movieOverview.setTextColor(item.getPaletteColors().getTextColor());
            mDirectorTv.setTextColor(item.getPaletteColors().getTextColor());
            mRatingTv.setTextColor(item.getPaletteColors().getTextColor());

            for (Genre genre : genres) {
                TextView genreTv = new TextView(itemView.getContext());
                genreTv.setText(genre.getName());

                GradientDrawable background = new GradientDrawable();
                background.setShape(GradientDrawable.RECTANGLE);
                background.setCornerRadius(cornerRadius);
                background.setColor(bgColor);

                genreTv.setPadding(halfPad, halfPad, halfPad, halfPad);
                genreTv.setBackground(background);


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only a right margin spaces the chips, so the last chip also has trailing space.
                params.setMargins(0, 0, fullPad, 0);
                genreTv.setLayoutParams(params);

                mGenresLayout.addView(genreTv);
            }
        }
    }
}
