package com.dalralio.ozel.movieparadise.ui.base;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import com.dalralio.ozel.movieparadise.data.models.PaletteColors;

public class PaletteUtils {

    /**
     * Takes the poster's dark muted swatch, else its dominant one: its colour fills the overview,
     * a darker shade of it the actions and genre chips, and its own title and body text colours
     * keep the text readable on it. A palette with no swatch gives dark grey with white text.
     */
    public static PaletteColors getPaletteColors(Palette palette) {
        Palette.Swatch swatch = palette.getDarkMutedSwatch();
        if (swatch == null) swatch = palette.getDominantSwatch();
        if (swatch == null) {
            return new PaletteColors()
                    .setToolbarBackgroundColor(Color.DKGRAY)
                    .setStatusBarColor(Color.BLACK)
                    .setTitleColor(Color.WHITE)
                    .setTextColor(Color.WHITE);
        }
        return new PaletteColors()
                .setToolbarBackgroundColor(swatch.getRgb())
                .setStatusBarColor(ColorUtils.blendARGB(swatch.getRgb(), Color.BLACK, 0.3f))
                .setTitleColor(swatch.getTitleTextColor())
                .setTextColor(swatch.getBodyTextColor());
    }
}
