package com.alsavo.android.model.entity;

/**
 * A category built in code (SubCateActivity): its title and the id asked for with getData.
 */
public class CategoryEntity {

    private String title;
    private int id;

    public CategoryEntity(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
