/*
 * Holds the rank data nested under rank_info in the linh-thach response. Snake_case keys reach
 * camelCase fields through @Json. The class has only getters, so its values are set by the JSON
 * parser and not by code here.
 */
package com.dalralio.ozel.movieparadise.data.models;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Model thông tin cảnh giới/rank
 */
public class RankInfo {
    @Json(name = "rank_name")
    private String rankName;

    @Json(name = "rank_level")
    private int rankLevel;

    @SerializedName("emoji")
    private String emoji;

    @Json(name = "linh_thach_required")
    private long linhThachRequired;

    @SerializedName("description")
    private String description;

    // Getters
    public String getRankName() {
        return rankName;
    }

    public int getRankLevel() {
        return rankLevel;
    }

    public String getEmoji() {
        return emoji;
    }

    public long getLinhThachRequired() {
        return linhThachRequired;
    }

    public String getDescription() {
        return description;
    }
}
