/*
 * Represents one playable entry in an Episode's server_data list. name, slug and filename come
 * from keys of the same name, while link_embed and link_m3u8 are renamed through @Json. Nothing
 * here chooses between the two links; the setters only store a value and return this.
 */
package com.dalralio.ozel.movieparadise.data.models;

import com.squareup.moshi.Json;

public class ServerData {
    private String name;
    private String slug;
    private String filename;

    @Json(name = "link_embed")
    private String linkEmbed;

    /**
     * Either link stays null when its key is absent from the JSON.
     */
    @Json(name = "link_m3u8")
    private String linkM3u8;

    // getters & setters

    public String getName() {
        return name;
    }

    public ServerData setName(String name) {
        this.name = name;
        return this;
    }

    public String getSlug() {
        return slug;
    }

    public ServerData setSlug(String slug) {
        this.slug = slug;
        return this;
    }

    public String getFilename() {
        return filename;
    }

    public ServerData setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    public String getLinkEmbed() {
        return linkEmbed;
    }

    public ServerData setLinkEmbed(String linkEmbed) {
        this.linkEmbed = linkEmbed;
        return this;
    }

    public String getLinkM3u8() {
        return linkM3u8;
    }

    public ServerData setLinkM3u8(String linkM3u8) {
        this.linkM3u8 = linkM3u8;
        return this;
    }
}
