/*
 * Maps one server entry of a movie detail payload. The keys server_name and server_data reach
 * camelCase fields through Moshi's @Json, and each setter returns this so calls can be chained.
 */
package com.dalralio.ozel.movieparadise.data.models;

import com.squareup.moshi.Json;

import java.util.List;

public class Episode {
    @Json(name = "server_name")
    private String serverName;

    @Json(name = "server_data")
    private List<ServerData> serverData;

    public String getServerName() {
        return serverName;
    }

    public Episode setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public List<ServerData> getServerData() {
        return serverData;
    }

    public Episode setServerData(List<ServerData> serverData) {
        this.serverData = serverData;
        return this;
    }
}
