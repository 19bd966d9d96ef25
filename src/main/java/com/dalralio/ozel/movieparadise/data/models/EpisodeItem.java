package com.dalralio.ozel.movieparadise.data.models;

/**
 * Immutable, since all three fields are set once in the constructor.
 */
public class EpisodeItem {

    private final String name;
    private final String linkEmbed;   // embed mặc định
    private final String linkM3u8; // link m3u8 fallback

    public EpisodeItem(String name, String linkEmbed, String m3u8) {
        this.name = name;
        this.linkEmbed = linkEmbed;
        this.linkM3u8 = m3u8;
    }

    public String getName() {
        return name;
    }

    public String getLinkEmbed() {
        return linkEmbed;
    }

    public String getLinkM3u8() {
        return linkM3u8;
    }

    // Ưu tiên link embed, nếu trống thì dùng m3u8
    public String getPlayUrl() {
        // An empty embed link counts as missing. The m3u8 link is returned unchecked, so the
        // result can still be null or empty.
        if (linkEmbed != null && !linkEmbed.isEmpty()) {
            return linkEmbed;
        }
        return linkM3u8;
    }
}
