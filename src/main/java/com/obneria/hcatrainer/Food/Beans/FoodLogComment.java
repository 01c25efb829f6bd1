package com.obneria.hcatrainer.Food.Beans;

import com.obneria.hcatrainer.Community.Beans.CommentBean;

/**
 * A comment on a food log. The server sends food-log comments with the same keys as post
 * comments (the add-comment call returns them as CommentBean), so this only names that shape.
 */
public class FoodLogComment extends CommentBean {
}
