/*
 * Wraps one page of TV shows and mirrors MovieResponse: the list may be at the top level or under
 * data, and getItems chooses between them. Its parceled form keeps only status, the top-level
 * items and pathImage. A copy rebuilt from a parcel therefore has no pagination or data, and
 * getItems on it sees only the root list.
 */
package com.dalralio.ozel.movieparadise.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import java.util.List;

public class TvShowResponse implements Parcelable {

    private boolean status;

    private List<TvShow> items;

    private String pathImage;

    private Pagination pagination;

    @Json(name = "data")
    private DanhSachData data;

    /**
     * Receives the list when the JSON places it under data.items; Moshi fills it through the field
     * annotated with the data key.
     */
    public static class DanhSachData {
        private List<TvShow> items;

        public List<TvShow> getItems() {
            return items;
        }

        public void setItems(List<TvShow> items) {
            this.items = items;
        }
    }

    public TvShowResponse() {}

    // ================= GETTERS / SETTERS =================

    public boolean isStatus() {
        return status;
    }

    public TvShowResponse setStatus(boolean status) {
        this.status = status;
        return this;
    }

    /**
     * Example: items = [] with data.items holding 2 shows returns those 2. items holding 1 show
     * returns that show even when data also has entries. items = null with data = null returns
     * null.
     */
    public List<TvShow> getItems() {

        // ROOT WINS
        if (items != null && !items.isEmpty()) {
            return items;
        }

        // FALLBACK TO DATA
        if (data != null && data.getItems() != null) {
            return data.getItems();
        }

        return items;
    }

    public TvShowResponse setItems(List<TvShow> items) {
        this.items = items;
        return this;
    }

    public String getPathImage() {
        return pathImage;
    }

    public TvShowResponse setPathImage(String pathImage) {
        this.pathImage = pathImage;
        return this;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public TvShowResponse setPagination(Pagination pagination) {
        this.pagination = pagination;
        return this;
    }

    public DanhSachData getData() {
        return data;
    }

    public void setData(DanhSachData data) {
        this.data = data;
    }

    // ================= PARCELABLE =================

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // status is encoded as a single byte, and any non-zero byte reads back as true. These
        // three writes must line up with the three reads in the Parcel constructor.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.items);
        dest.writeString(this.pathImage);
    }

    protected TvShowResponse(Parcel in) {
        this.status = in.readByte() != 0;
        // TvShow.CREATOR rebuilds each element, and a list written as null comes back as null.
        this.items = in.createTypedArrayList(TvShow.CREATOR);
        this.pathImage = in.readString();
    }

    public static final Parcelable.Creator<TvShowResponse> CREATOR =
            new Parcelable.Creator<TvShowResponse>() {
                @Override
                public TvShowResponse createFromParcel(Parcel source) {
                    return new TvShowResponse(source);
                }

                @Override
                public TvShowResponse[] newArray(int size) {
                    return new TvShowResponse[size];
                }
            };
}
