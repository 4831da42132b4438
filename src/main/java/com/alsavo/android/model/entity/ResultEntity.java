package com.alsavo.android.model.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Every API answer: {"resultcode":200,"reason":"ok","status":0,"result":...}. result is an array
 * (categories, questions) or an object (recipes, switch), so it is kept as parsed JSON.
 */
public class ResultEntity {

    private int resultcode;
    private String reason;
    private int status;
    private JsonElement result;

    public int getResultcode() {
        return resultcode;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    /**
     * result as JSON text
     */
    public String getStringResult() {
        return result == null ? null : result.toString();
    }

    /**
     * result as an object with a data array
     */
    public ObjectResult getObjectResult() {
        return new Gson().fromJson(result, ObjectResult.class);
    }

    public static class ObjectResult {
        private JsonElement data;

        /**
         * data (the recipes) as JSON text
         */
        public String getDataString() {
            return data == null ? null : data.toString();
        }
    }
}
