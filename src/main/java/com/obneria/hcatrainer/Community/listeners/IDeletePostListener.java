package com.obneria.hcatrainer.Community.listeners;

/**
 * Asks the host to delete a post; position is the post's row in the list.
 */
public interface IDeletePostListener {
    void deletePost(String postId, int position);
}
