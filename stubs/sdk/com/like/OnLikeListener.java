/*
 * Stand-in for LikeButton's OnLikeListener (com.github.jd-alexander:LikeButton; no registry here
 * serves a support-library build of it).
 */
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
