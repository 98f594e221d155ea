/*
 * Holds one titled content section of the recommend response, keeping its items as an untyped Gson
 * JsonArray.
 */
package cn.zenmedor.app.modules.platform.recommend.entity;

import android.text.TextUtils;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class Recommend implements Serializable {
    public String title;
    public String code;

    public JsonArray list;

    public String getTitle() {
        // A null or empty title is replaced by a fixed default title.
        return TextUtils.isEmpty(title) ? "会画了" : title;
    }
}
