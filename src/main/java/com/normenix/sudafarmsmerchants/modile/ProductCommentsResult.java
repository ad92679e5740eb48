package com.normenix.sudafarmsmerchants.modile;

/**
 * One comment on a product ("getProductComments", and the comment of an AddCommentResult).
 */
public class ProductCommentsResult {

    private String commenterName;
    private String comment;
    private String commentDateTime;

    public String getCommenterName() {
        return commenterName;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentDateTime() {
        return commentDateTime;
    }
}
