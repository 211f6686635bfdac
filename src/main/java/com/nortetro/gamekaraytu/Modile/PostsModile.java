/*
 * Holds one post as read from the database. The no-argument constructor lets DataSnapshot.getValue
 * build it, and the fields match the keys written under each post.
 */
package com.nortetro.gamekaraytu.Modile;

public class PostsModile {
    private String postId;
    private String id;
    private String description;
    private String image_posts;

    public PostsModile() {
    }

    public String getPostId() {
        return postId;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getImage_posts() {
        return image_posts;
    }
}
