package com.alsavo.android.model.entity;

import java.util.List;

/**
 * A category group of the API's category answer, with its sub categories in list.
 */
public class AllCategoryEntity {

    private String name;
    private List<CategoryEntity> list;

    public String getName() {
        return name;
    }

    public List<CategoryEntity> getList() {
        return list;
    }

    /**
     * 子分类; the id is a JSON string ("1").
     */
    public static class CategoryEntity {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
