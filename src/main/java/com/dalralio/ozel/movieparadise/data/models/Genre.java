/*
 * A plain Parcelable value, so it can travel in Intents and Bundles. Setters return this so that
 * callers can chain them.
 */
package com.dalralio.ozel.movieparadise.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category or a country of a movie: the name shown and the slug the list endpoints take.
 */
public class Genre implements Parcelable {
    private String name;
    private String slug;

    public Genre() {}

    public String getName() {
        return name;
    }

    public Genre setName(String name) {
        this.name = name;
        return this;
    }

    public String getSlug() {
        return slug;
    }

    public Genre setSlug(String slug) {
        this.slug = slug;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (name, then slug) must match the read order in the Parcel constructor. Since
     * both fields are strings, a mismatch would silently swap them instead of failing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(slug);
    }

    /**
     * Parcel.readString returns null for a string written as null, so an unset name or slug
     * survives the round trip.
     */
    protected Genre(Parcel in) {
        name = in.readString();
        slug = in.readString();
    }

    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel source) {
            return new Genre(source);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };
}
