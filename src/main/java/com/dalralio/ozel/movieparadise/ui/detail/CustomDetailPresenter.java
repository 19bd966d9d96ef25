/*
 * Extends the full-width details row presenter to place and slide the logo as the row moves
 * between states, and to paint the overview and actions backgrounds on bind. The logo is
 * positioned in onLayoutLogo, which compares the holder's new state with the state it last saw and
 * animates the logo vertically by a fixed distance.
 */
package com.dalralio.ozel.movieparadise.ui.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.DetailsOverviewLogoPresenter;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.dalralio.ozel.movieparadise.R;

/**
 * Custom detail page presenter
 */
public class CustomDetailPresenter extends FullWidthDetailsOverviewRowPresenter {
    /**
     * The last state seen by onLayoutLogo. It starts as FULL to match the initial state and is one
     * field shared by every row this presenter lays out.
     */
    private int previousState = STATE_FULL;

    public CustomDetailPresenter(
            Presenter detailsPresenter,
            DetailsOverviewLogoPresenter logoPresenter
    ) {
        super(detailsPresenter, logoPresenter);
        setInitialState(STATE_FULL);
    }

    @Override
    protected void onLayoutLogo(
            ViewHolder viewHolder,
            int oldState,
            boolean canceled
    ) {
        View logoView = viewHolder.getLogoViewHolder().view;
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)
                logoView.getLayoutParams();

        // Set the start and top margins for the logo
        marginParams.setMarginStart(logoView.getResources().getDimensionPixelSize(
                R.dimen.lb_details_v2_logo_margin_start)
        );
        // Centres the logo on the lower edge of the blank area: with a 160 px blank height and a
        // 100 px logo height, the top margin is 110 px.
        marginParams.topMargin = logoView.getResources().getDimensionPixelSize(
                R.dimen.lb_details_v2_blank_height)
                - marginParams.height / 2;

        // Calculate the moving distance
        float height = logoView.getResources().getDimensionPixelSize(
                R.dimen.lb_details_v2_actions_height)
                + logoView.getResources().getDimensionPixelSize(
                        R.dimen.lb_details_v2_description_margin_top
                )
                + marginParams.height / 2;
        // Only HALF to another state moves the logo up, and only FULL to HALF moves it down.
        // translationYBy is relative, so an up and a down by the same height cancel out. Other
        // transitions leave it in place.
        if (viewHolder.getState() != STATE_HALF) {
            // Move it up if it was in the middle
            if (previousState == STATE_HALF) {
                logoView.animate().translationYBy(-height);
            }
        } else {
            // Move down
            if (previousState == STATE_FULL) {
                logoView.animate().translationYBy(height);
            }
        }
        // Recorded after the comparison so the next layout compares against this state.
        previousState = viewHolder.getState();

        // Apply the updated layout parameters
        logoView.setLayoutParams(marginParams);
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        // The superclass bind runs first, so the overview view exists and the colours set below
        // override any it applied.
        super.onBindRowViewHolder(viewHolder, item);
        ViewHolder rowViewHolder = (ViewHolder) viewHolder;

        // Set background colors for description and buttons
        rowViewHolder.getOverviewView().setBackgroundColor(getBackgroundColor());
        // The actions strip has its own background view, so it is coloured separately from the
        // overview.
        rowViewHolder.getOverviewView().findViewById(
                        R.id.details_overview_actions_background
                )
                .setBackgroundColor(getActionsBackgroundColor());
    }
}
