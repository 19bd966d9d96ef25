/*
 * Presents episode cards. It inflates the card layout and attaches a focus listener that enlarges
 * the focused card and turns its title black. It then binds each EpisodeItem's name into the
 * title.
 */
package com.dalralio.ozel.movieparadise.ui.detail;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.data.models.EpisodeItem;

public class EpisodePresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_episode, parent, false);


        // Focus scales the card to 1.08 over 150 ms; losing focus animates it back to 1 and turns
        // the title white again.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            TextView tv = v.findViewById(R.id.episode_title_tv);
            if (hasFocus) {
                tv.setTextColor(Color.BLACK);
                v.animate().scaleX(1.08f).scaleY(1.08f).setDuration(150).start();
            } else {
                tv.setTextColor(Color.WHITE);
                v.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
            }
        });

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The item must be an EpisodeItem or the cast throws; a null or empty name falls back to a
        // fixed label.
        EpisodeItem episode = (EpisodeItem) item;
        TextView title = viewHolder.view.findViewById(R.id.episode_title_tv);
        title.setText(episode.getName() != null && !episode.getName().isEmpty() ? episode.getName() : "Xem");
        // Color and scale are reset because a reused card may still have the focused look from its
        // previous episode.
        title.setTextColor(Color.WHITE);
        viewHolder.view.setScaleX(1f);
        viewHolder.view.setScaleY(1f);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }
}
