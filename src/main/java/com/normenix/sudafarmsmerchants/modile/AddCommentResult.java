package com.normenix.sudafarmsmerchants.modile;

/**
 * The reply to "addComment": state is "success" when the comment was stored, and comment is the
 * stored comment.
 */
public class AddCommentResult {

    private String state;
    private ProductCommentsResult comment;

    public String getState() {
        return state;
    }

    public ProductCommentsResult getComment() {
        return comment;
    }
}
