/*
 * Holds four colour ints, filled through chained setters by PaletteUtils and sent to other screens
 * as a Parcelable. No field is validated; each one is used as a packed ARGB int.
 */
package com.dalralio.ozel.movieparadise.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The colours taken from a poster's palette for the detail screen.
 */
public class PaletteColors implements Parcelable {
    private int toolbarBackgroundColor;
    private int statusBarColor;
    private int titleColor;
    private int textColor;

    /**
     * Leaves every colour at 0, which as ARGB is fully transparent black. Callers must set all
     * four fields to get visible colours.
     */
    public PaletteColors() {}

    public int getToolbarBackgroundColor() {
        return toolbarBackgroundColor;
    }

    public PaletteColors setToolbarBackgroundColor(int toolbarBackgroundColor) {
        this.toolbarBackgroundColor = toolbarBackgroundColor;
        return this;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public PaletteColors setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public PaletteColors setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public PaletteColors setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (toolbar, status bar, title, text) must mirror the reads in the Parcel
        // constructor. All four are ints, so a reordering would swap colours without any error.
        dest.writeInt(toolbarBackgroundColor);
        dest.writeInt(statusBarColor);
        dest.writeInt(titleColor);
        dest.writeInt(textColor);
    }

    /**
     * Reads the four ints in the order writeToParcel wrote them.
     */
    protected PaletteColors(Parcel in) {
        toolbarBackgroundColor = in.readInt();
        statusBarColor = in.readInt();
        titleColor = in.readInt();
        textColor = in.readInt();
    }

    public static final Creator<PaletteColors> CREATOR = new Creator<PaletteColors>() {
        @Override
        public PaletteColors createFromParcel(Parcel source) {
            return new PaletteColors(source);
        }

        @Override
        public PaletteColors[] newArray(int size) {
            return new PaletteColors[size];
        }
    };
}
