/*
 * Moshi fills these fields reflectively by name, and the Json annotations map the snake_case keys
 * onto the camel-case fields.
 */
package com.dalralio.ozel.movieparadise.data.models;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * The comments reply of api/binh-luan. comments is null when its key is absent.
 */
public class CommentResponse {
    private List<CommentItem> comments;

    public List<CommentItem> getComments() {
        return comments;
    }

    public static class CommentItem {
        @Json(name = "user_name")
        private String userName;

        private String content;

        /**
         * A primitive, so a reply without is_spoiler leaves it false.
         */
        @Json(name = "is_spoiler")
        private boolean spoiler;

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public boolean isSpoiler() {
            return spoiler;
        }
    }
}
