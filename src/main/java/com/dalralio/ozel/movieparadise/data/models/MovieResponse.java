/*
 * Wraps one page of a movie list. The items may arrive at the top level or nested under data, and
 * getItems picks between the two. The object can be parceled, but only status, the top-level items
 * and pathImage are written, so a rebuilt copy has null pagination and data.
 */
package com.dalralio.ozel.movieparadise.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import java.util.List;

public class MovieResponse implements Parcelable {
    private boolean status;
    private List<Movie> items;
    private String pathImage;


    private Pagination pagination;

    @Json(name = "data")
    private DanhSachData data;

    /**
     * Receives the list when the JSON nests it as data.items instead of a top-level items key.
     */
    public static class DanhSachData {
        private List<Movie> items;

        public List<Movie> getItems() { return items; }
        public void setItems(List<Movie> items) { this.items = items; }
    }

    public MovieResponse() {}

    // -------- Getters / Setters --------

    public boolean isStatus() {
        return status;
    }

    public MovieResponse setStatus(boolean status) {
        this.status = status;
        return this;
    }

    /**
     * Returns the root list when it has elements, otherwise data's list when one exists, otherwise
     * the root field as it is. For example, items = [] with data.items holding 3 movies returns
     * those 3. items = [] with data = null returns the empty root list, and if both are null the
     * result is null.
     */
    public List<Movie> getItems() {



        if (items != null && !items.isEmpty()) {
            return items;
        }


        if (data != null && data.getItems() != null) {
            return data.getItems();
        }


        return items;
    }

    public MovieResponse setItems(List<Movie> items) {
        this.items = items;
        return this;
    }

    public String getPathImage() {
        return pathImage;
    }

    public MovieResponse setPathImage(String pathImage) {
        this.pathImage = pathImage;
        return this;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public MovieResponse setPagination(Pagination pagination) {
        this.pagination = pagination;
        return this;
    }

    public DanhSachData getData() {
        return data;
    }

    public void setData(DanhSachData data) {
        this.data = data;
    }

    // -------- Parcelable --------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 or 0, and any non-zero byte reads back as true.
        // These three writes must match the three reads in the Parcel constructor.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.items);
        dest.writeString(this.pathImage);
    }

    protected MovieResponse(Parcel in) {
        this.status = in.readByte() != 0;
        this.items = in.createTypedArrayList(Movie.CREATOR);
        this.pathImage = in.readString();
    }

    public static final Parcelable.Creator<MovieResponse> CREATOR = new Parcelable.Creator<MovieResponse>() {
        @Override
        public MovieResponse createFromParcel(Parcel source) {
            return new MovieResponse(source);
        }

        @Override
        public MovieResponse[] newArray(int size) {
            return new MovieResponse[size];
        }
    };
}
