/*
 * Read-only holder of one collected recipe; with private fields and no setters or constructor, the
 * fields stay null unless a reflection-based parser fills them.
 */
package com.alsavo.android.model.entity;

/**
 * 收藏的菜谱, a "collect" row as FoodActivity writes it.
 */
public class CollectEntity {

    private String foodId;
    private String foodName;
    private String foodTags;
    private String foodImage;

    public String getFoodId() {
        return foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getFoodTags() {
        return foodTags;
    }

    public String getFoodImage() {
        return foodImage;
    }
}
