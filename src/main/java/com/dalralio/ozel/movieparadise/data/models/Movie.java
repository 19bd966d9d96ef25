/*
 * Models a movie both as a Moshi-parsed JSON object and as an Android Parcelable that can be
 * passed between components. Fields named like their JSON keys map directly, snake_case keys go
 * through @Json, and the fluent setters return this. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. CREATOR
 * is what Android calls to rebuild the object.
 */
package com.dalralio.ozel.movieparadise.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import java.util.List;

public class Movie implements Parcelable {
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

    @Json(name = "trailer_url")
    private String trailerUrl;

    private String time;

    @Json(name = "episode_current")
    private String episodeCurrent;

    @Json(name = "episode_total")
    private String episodeTotal;

    private String quality;
    private String lang;
    /**
     * year and view are primitives, so a missing key leaves them at 0 rather than null.
     */
    private int year;
    private int view;

    /**
     * The lists stay null when their key is absent. The parcel code keeps that null, because
     * writeStringList and createStringArrayList pass a null list through as null.
     */
    private List<String> actor;
    private List<String> director;

    private List<Genre> category;
    private List<Genre> country;

    private PaletteColors paletteColors;

    /**
     * The public no-argument constructor sits alongside the Parcel constructor. It lets the object
     * be created empty and then filled through the setters or by the JSON parser.
     */
    public Movie() {}

    public String getSlug() {
        return slug;
    }

    public Movie setSlug(String slug) {
        this.slug = slug;
        return this;
    }

    public String getName() {
        return name;
    }

    public Movie setName(String name) {
        this.name = name;
        return this;
    }

    public String getOriginName() {
        return originName;
    }

    public Movie setOriginName(String originName) {
        this.originName = originName;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Movie setContent(String content) {
        this.content = content;
        return this;
    }

    public String getType() {
        return type;
    }

    public Movie setType(String type) {
        this.type = type;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public Movie setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public Movie setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
        return this;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public Movie setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
        return this;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public Movie setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
        return this;
    }

    public String getTime() {
        return time;
    }

    public Movie setTime(String time) {
        this.time = time;
        return this;
    }

    public String getEpisodeCurrent() {
        return episodeCurrent;
    }

    public Movie setEpisodeCurrent(String episodeCurrent) {
        this.episodeCurrent = episodeCurrent;
        return this;
    }

    public String getEpisodeTotal() {
        return episodeTotal;
    }

    public Movie setEpisodeTotal(String episodeTotal) {
        this.episodeTotal = episodeTotal;
        return this;
    }

    public String getQuality() {
        return quality;
    }

    public Movie setQuality(String quality) {
        this.quality = quality;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public Movie setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public int getYear() {
        return year;
    }

    public Movie setYear(int year) {
        this.year = year;
        return this;
    }

    public int getView() {
        return view;
    }

    public Movie setView(int view) {
        this.view = view;
        return this;
    }

    public List<String> getActor() {
        return actor;
    }

    public Movie setActor(List<String> actor) {
        this.actor = actor;
        return this;
    }

    public List<String> getDirector() {
        return director;
    }

    public Movie setDirector(List<String> director) {
        this.director = director;
        return this;
    }

    public List<Genre> getCategory() {
        return category;
    }

    public Movie setCategory(List<Genre> category) {
        this.category = category;
        return this;
    }

    public List<Genre> getCountry() {
        return country;
    }

    public Movie setCountry(List<Genre> country) {
        this.country = country;
        return this;
    }

    public PaletteColors getPaletteColors() {
        return paletteColors;
    }

    public Movie setPaletteColors(PaletteColors paletteColors) {
        this.paletteColors = paletteColors;
        return this;
    }

    // ========== PARCELABLE IMPLEMENTATION ==========
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is 14 strings, 2 ints, 2 string lists, 2 Genre lists and then the
        // palette. The Parcel constructor reads in exactly this order, so a new field must be
        // added at the same position in both methods.
        dest.writeString(this.slug);
        dest.writeString(this.name);
        dest.writeString(this.originName);
        dest.writeString(this.content);
        dest.writeString(this.type);
        dest.writeString(this.status);
        dest.writeString(this.posterUrl);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.trailerUrl);
        dest.writeString(this.time);
        dest.writeString(this.episodeCurrent);
        dest.writeString(this.episodeTotal);
        dest.writeString(this.quality);
        dest.writeString(this.lang);
        dest.writeInt(this.year);
        dest.writeInt(this.view);
        dest.writeStringList(this.actor);
        dest.writeStringList(this.director);
        // writeTypedList writes a null list as a marker, and createTypedArrayList turns that
        // marker back into null rather than an empty list.
        dest.writeTypedList(this.category);
        dest.writeTypedList(this.country);
        dest.writeParcelable(this.paletteColors, flags);
    }

    protected Movie(Parcel in) {
        // Fields are read back in write order. A swapped line would silently put one string
        // field's value into another, with no error raised.
        this.slug = in.readString();
        this.name = in.readString();
        this.originName = in.readString();
        this.content = in.readString();
        this.type = in.readString();
        this.status = in.readString();
        this.posterUrl = in.readString();
        this.thumbUrl = in.readString();
        this.trailerUrl = in.readString();
        this.time = in.readString();
        this.episodeCurrent = in.readString();
        this.episodeTotal = in.readString();
        this.quality = in.readString();
        this.lang = in.readString();
        this.year = in.readInt();
        this.view = in.readInt();
        this.actor = in.createStringArrayList();
        this.director = in.createStringArrayList();
        this.category = in.createTypedArrayList(Genre.CREATOR);
        this.country = in.createTypedArrayList(Genre.CREATOR);
        // The PaletteColors class loader is passed so that the nested Parcelable's class can be
        // resolved while the parcel is unmarshalled.
        this.paletteColors = in.readParcelable(PaletteColors.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild single Movie instances and arrays from a Parcel.
     * MovieResponse also uses it to rebuild its typed item list.
     */
    public static final Parcelable.Creator<Movie> CREATOR = new Parcelable.Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel source) {
            return new Movie(source);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };
}
