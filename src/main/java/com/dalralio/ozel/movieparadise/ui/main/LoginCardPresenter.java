/*
 * Leanback presenter that draws one text card per String item: a focusable, centered vertical
 * layout with a solid accent background holding a single bold white label. The view holder is
 * built with the label as child 0, and binding only replaces that label's text.
 */
package com.dalralio.ozel.movieparadise.ui.main;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

public class LoginCardPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setBackgroundColor(Color.parseColor("#E94560"));
        // Focusable so the D-pad can land on the card and the row's click listener can fire.
        card.setFocusable(true);
        card.setFocusableInTouchMode(true);
        // 16 dp in pixels; at density 2.0 this is 32 px, giving 64 px of horizontal and 32 px of
        // vertical padding.
        int padding = (int)(16 * parent.getContext().getResources().getDisplayMetrics().density);
        card.setPadding(padding * 2, padding, padding * 2, padding);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        card.setLayoutParams(lp);

        TextView tv = new TextView(parent.getContext());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setTypeface(null, android.graphics.Typeface.BOLD);
        tv.setGravity(Gravity.CENTER);
        card.addView(tv);

        return new ViewHolder(card);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        LinearLayout card = (LinearLayout) viewHolder.view;
        // Relies on the label being the only child added in onCreateViewHolder.
        TextView tv = (TextView) card.getChildAt(0);
        // Any item that is not a String throws ClassCastException here.
        tv.setText((String) item);
    }

    /**
     * Nothing to release, since binding sets only text.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {}
}
