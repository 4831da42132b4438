package com.alsavo.android.model.entity;

/**
 * 积分商品, a "goods" row. GoodsAdapter writes it with fastjson (getters) and GoodsDetailActivity
 * reads it with Gson (fields), so every getter has the name of its field.
 */
public class GoodsEntity {

    private String name;
    private String desc;
    private int integral;
    private Image image;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getIntegral() {
        return integral;
    }

    public Image getImage() {
        return image;
    }

    /**
     * 商品图片
     */
    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
