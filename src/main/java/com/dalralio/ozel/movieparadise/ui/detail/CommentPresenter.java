/*
 * Builds comment cards in code as a vertical LinearLayout with a bold user line and a content
 * line. The two TextViews are tagged "user" and "content" at creation, and binding finds them by
 * those tags. Binding fills them from a CommentResponse.CommentItem, marking spoilers.
 */
package com.dalralio.ozel.movieparadise.ui.detail;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.dalralio.ozel.movieparadise.data.models.CommentResponse;

public class CommentPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#1E1E2E"));
        layout.setPadding(24, 20, 24, 20);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);

        // Converts 320 dp to pixels through the display density, so density 2.0 gives 640 px. The
        // name says dp, but the value holds pixels. The padding values above are raw pixels.
        int widthDp = (int) (320 * parent.getContext().getResources().getDisplayMetrics().density);
        layout.setLayoutParams(new LinearLayout.LayoutParams(widthDp, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView userView = new TextView(parent.getContext());
        // This tag string must match the findViewWithTag lookup in onBindViewHolder.
        userView.setTag("user");
        userView.setTextColor(Color.parseColor("#E94560"));
        userView.setTextSize(13);
        userView.setTypeface(null, android.graphics.Typeface.BOLD);

        TextView contentView = new TextView(parent.getContext());
        contentView.setTag("content");
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(13);
        contentView.setPadding(0, 6, 0, 0);
        contentView.setMaxLines(4);

        layout.addView(userView);
        layout.addView(contentView);

        // Focus swaps the card between the base shade and a lighter one, which is the only focus
        // cue on the card.
        layout.setOnFocusChangeListener((v, hasFocus) -> {
            layout.setBackgroundColor(hasFocus ? Color.parseColor("#2D2D42") : Color.parseColor("#1E1E2E"));
        });

        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Any item other than a CommentItem fails this cast with ClassCastException.
        CommentResponse.CommentItem comment = (CommentResponse.CommentItem) item;
        LinearLayout layout = (LinearLayout) viewHolder.view;
        TextView userView = layout.findViewWithTag("user");
        TextView contentView = layout.findViewWithTag("content");

        String userName = comment.getUserName();
        // A null or empty user name shows the placeholder "An danh".
        userView.setText(userName != null && !userName.isEmpty() ? userName : "An danh");

        String content = comment.getContent();
        // Spoilers get a prefix and orange text. The else branch resets the colour to white
        // because view holders are reused, and a previous spoiler's colour would otherwise remain.
        if (comment.isSpoiler()) {
            content = "[SPOILER] " + (content != null ? content : "");
            contentView.setTextColor(Color.parseColor("#FFAA00"));
        } else {
            contentView.setTextColor(Color.WHITE);
        }
        contentView.setText(content != null ? content : "");
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {}
}
