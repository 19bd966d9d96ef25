package com.dalralio.ozel.movieparadise.data.models;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Response model từ API /api/user/linh-thach
 */
public class LinhThachResponse {
    /**
     * Retrofit parses this class with Moshi, so the snake_case keys are named with Moshi's @Json.
     */
    @SerializedName("status")
    private boolean status;

    /**
     * Long fields read as 0 and booleans as false when their key is absent from the reply.
     */
    @Json(name = "linh_thach")
    private long linhThach;

    @Json(name = "linh_thach_next")
    private long linhThachNext;

    @Json(name = "rank_info")
    private RankInfo rankInfo;

    @Json(name = "dot_pha_available")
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
