/*
 * Collects request parameters into a fastjson JSON object through chained typed calls. Each
 * addParam overload stores the value under its key, so a repeated key keeps only the last value,
 * and returns the same form so calls can be chained. toJson then renders the collected map as a
 * JSON string.
 */
package com.quamevo.zhaoyixia.network.form;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class BaseForm extends JSONObject {
    public BaseForm addParam(String key, double value) throws JSONException {
        put(key, value);
        return this;
    }
    public BaseForm addParam(String key, float value) throws JSONException {
        put(key, value);
        return this;
    }
    public BaseForm addParam(String key, int value) throws JSONException {
        put(key, value);
        return this;
    }
    public BaseForm addParam(String key, long value) throws JSONException {
        put(key, value);
        return this;
    }
    public BaseForm addParam(String key, String value) throws JSONException {
        put(key, value);
        return this;
    }
    public BaseForm addParam(String key, boolean value) throws JSONException {
        put(key, value);
        return this;
    }
    public BaseForm addParam(String key, JSONObject value) throws JSONException {
        put(key, value);
        return this;
    }

    /**
     * Gives the same text as toString, so callers may use either; a form with no parameters
     * renders as an empty JSON object.
     */
    public String toJson() {
        return toString();
    }
}
