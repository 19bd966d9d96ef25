/*
 * Models a TV show entry from a list response, mapped from JSON the same way as Movie but without
 * trailer, actor, director or palette data. It is Parcelable, so writeToParcel and the Parcel
 * constructor fix a field order that must stay identical on both sides. CREATOR rebuilds instances
 * for Android and for TvShowResponse's typed list.
 */
package com.dalralio.ozel.movieparadise.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import java.util.List;

public class TvShow implements Parcelable {
    private String slug;
    private String name;

    @Json(name = "origin_name")
    private String originName;

    private String content;
    private String type;
    private String status;

    @Json(name = "poster_url")
    private String posterUrl;

    @Json(name = "thumb_url")
    private String thumbUrl;

    private String time;

    @Json(name = "episode_current")
    private String episodeCurrent;

    @Json(name = "episode_total")
    private String episodeTotal;

    private String quality;
    private String lang;

    /**
     * These are primitive ints, so they are 0 both when the response omits the key and when it
     * sends 0.
     */
    private int year;
    private int view;

    /**
     * The Genre lists stay null if absent. Parceling them depends on Genre.CREATOR reading back
     * exactly what writeTypedList wrote.
     */
    private List<Genre> category;
    private List<Genre> country;

    /**
     * The empty constructor lets a show be created and then filled through the chained setters or
     * by the JSON parser.
     */
    public TvShow() {}

    // ===== GETTERS & SETTERS (FLUENT) =====

    public String getSlug() {
        return slug;
    }

    /**
     * Each setter returns this, so a show can be built in one expression, such as new
     * TvShow().setSlug(s).setName(n).
     */
    public TvShow setSlug(String slug) {
        this.slug = slug;
        return this;
    }

    public String getName() {
        return name;
    }

    public TvShow setName(String name) {
        this.name = name;
        return this;
    }

    public String getOriginName() {
        return originName;
    }

    public TvShow setOriginName(String originName) {
        this.originName = originName;
        return this;
    }

    public String getContent() {
        return content;
    }

    public TvShow setContent(String content) {
        this.content = content;
        return this;
    }

    public String getType() {
        return type;
    }

    public TvShow setType(String type) {
        this.type = type;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public TvShow setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public TvShow setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
        return this;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public TvShow setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
        return this;
    }

    public String getTime() {
        return time;
    }

    public TvShow setTime(String time) {
        this.time = time;
        return this;
    }

    public String getEpisodeCurrent() {
        return episodeCurrent;
    }

    public TvShow setEpisodeCurrent(String episodeCurrent) {
        this.episodeCurrent = episodeCurrent;
        return this;
    }

    public String getEpisodeTotal() {
        return episodeTotal;
    }

    public TvShow setEpisodeTotal(String episodeTotal) {
        this.episodeTotal = episodeTotal;
        return this;
    }

    public String getQuality() {
        return quality;
    }

    public TvShow setQuality(String quality) {
        this.quality = quality;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public TvShow setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public int getYear() {
        return year;
    }

    public TvShow setYear(int year) {
        this.year = year;
        return this;
    }

    public int getView() {
        return view;
    }

    public TvShow setView(int view) {
        this.view = view;
        return this;
    }

    public List<Genre> getCategory() {
        return category;
    }

    public TvShow setCategory(List<Genre> category) {
        this.category = category;
        return this;
    }

    public List<Genre> getCountry() {
        return country;
    }

    public TvShow setCountry(List<Genre> country) {
        this.country = country;
        return this;
    }

    // ===== PARCELABLE =====

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is 13 strings, then year and view, then the category and country lists. The
        // Parcel constructor reads in exactly this order, so a new field must go in the same spot
        // in both methods.
        dest.writeString(slug);
        dest.writeString(name);
        dest.writeString(originName);
        dest.writeString(content);
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(posterUrl);
        dest.writeString(thumbUrl);
        dest.writeString(time);
        dest.writeString(episodeCurrent);
        dest.writeString(episodeTotal);
        dest.writeString(quality);
        dest.writeString(lang);
        dest.writeInt(year);
        dest.writeInt(view);
        // A null list is written as a marker and comes back as null, not as an empty list.
        dest.writeTypedList(category);
        dest.writeTypedList(country);
    }

    protected TvShow(Parcel in) {
        // Each read takes the next value in sequence, so reading one string too many or too few
        // shifts every later field.
        slug = in.readString();
        name = in.readString();
        originName = in.readString();
        content = in.readString();
        type = in.readString();
        status = in.readString();
        posterUrl = in.readString();
        thumbUrl = in.readString();
        time = in.readString();
        episodeCurrent = in.readString();
        episodeTotal = in.readString();
        quality = in.readString();
        lang = in.readString();
        year = in.readInt();
        view = in.readInt();
        // Genre.CREATOR rebuilds each element, and a list written as null above is returned here
        // as null.
        category = in.createTypedArrayList(Genre.CREATOR);
        country = in.createTypedArrayList(Genre.CREATOR);
    }

    /**
     * The unqualified Creator resolves to Parcelable.Creator through the implemented interface.
     * Android calls createFromParcel for single objects and newArray when it unmarshals arrays.
     */
    public static final Creator<TvShow> CREATOR = new Creator<TvShow>() {
        @Override
        public TvShow createFromParcel(Parcel source) {
            return new TvShow(source);
        }

        @Override
        public TvShow[] newArray(int size) {
            return new TvShow[size];
        }
    };
}
