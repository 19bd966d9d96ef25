package com.dalralio.ozel.movieparadise.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * Response model từ API /api/user/linh-thach
 */
public class LinhThachResponse {
    /**
     * These are Gson annotations, so the JSON keys reach the fields only when this class is parsed
     * with Gson.
     */
    @SerializedName("status")
    private boolean status;

    /**
     * Long fields read as 0 and booleans as false when their key is absent from the reply.
     */
    @SerializedName("linh_thach")
    private long linhThach;

    @SerializedName("linh_thach_next")
    private long linhThachNext;

    @SerializedName("rank_info")
    private RankInfo rankInfo;

    @SerializedName("dot_pha_available")
    private boolean dotPhaAvailable;

    @SerializedName("message")
    private String message;

    // Getters
    public boolean isStatus() {
        return status;
    }

    public long getLinhThach() {
        return linhThach;
    }

    public long getLinhThachNext() {
        return linhThachNext;
    }

    public RankInfo getRankInfo() {
        return rankInfo;
    }

    public boolean isDotPhaAvailable() {
        return dotPhaAvailable;
    }

    public String getMessage() {
        return message;
    }
}
