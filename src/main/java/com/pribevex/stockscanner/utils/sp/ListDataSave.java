package com.pribevex.stockscanner.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps lists and objects as Gson JSON strings in one SharedPreferences file.
 */
public class ListDataSave {
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public ListDataSave(Context mContext, String preferenceName) {
        preferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Stores the list as a JSON array; a null list is stored as "null" and reads back empty.
     */
    public <T> void setDataList(String tag, List<T> datalist) {
        preferences.edit().putString(tag, gson.toJson(datalist)).apply();
    }

    /**
     * The stored list, each element read as cls; empty when nothing (or no array) is stored.
     */
    public <T> List<T> getDataList(String tag, Class<T> cls) {
        List<T> datalist = new ArrayList<>();
        String strJson = preferences.getString(tag, null);
        if (strJson == null) {
            return datalist;
        }
        JsonElement element = JsonParser.parseString(strJson);
        if (!element.isJsonArray()) {
            return datalist;
        }
        JsonArray array = element.getAsJsonArray();
        for (JsonElement item : array) {
            datalist.add(gson.fromJson(item, cls));
        }
        return datalist;
    }

    public void setDataObject(String tag, Object object) {
        preferences.edit().putString(tag, gson.toJson(object)).apply();
    }

    /**
     * The stored object read as cls, or null when nothing is stored under tag.
     */
    public <T> T getBean(String tag, Class<T> cls) {
        String strJson = preferences.getString(tag, null);
        if (strJson == null) {
            return null;
        }
        return gson.fromJson(strJson, cls);
    }
}
