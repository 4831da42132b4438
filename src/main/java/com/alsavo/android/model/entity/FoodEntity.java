package com.alsavo.android.model.entity;

import java.util.List;

/**
 * 菜谱. Parsed with Gson from the recipe array of the API (result.data); the field names are the
 * JSON keys. collect is not sent by the API and is set by FoodActivity.
 */
public class FoodEntity {

    private String id;
    private String title;
    private String tags;
    private String imtro;
    private List<String> albums;
    private List<Metarial> metarials;
    private List<Step> steps;
    private boolean collect;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Tags joined with ";".
     */
    public String getTags() {
        return tags;
    }

    public String getImtro() {
        return imtro;
    }

    public List<String> getAlbums() {
        return albums;
    }

    public List<Metarial> getMetarials() {
        return metarials;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public boolean getCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    /**
     * 食材
     */
    public static class Metarial {
        private String name;
        private String count;

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }
    }

    /**
     * 步骤
     */
    public static class Step {
        private String img;
        private String step;

        public String getImg() {
            return img;
        }

        public String getStep() {
            return step;
        }
    }
}
