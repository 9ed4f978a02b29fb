/*
 * Turns DeviceInfo's parameter map into the query string of the score-wall page, either as
 * separate key=value pairs or as one JSON object under data.
 */
package com.jalsanex.sdk.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * 积分墙页面地址的参数
 */
public class ParamsBuilder {
    /**
     * The context is not kept; all values come from DeviceInfo.
     */
    public ParamsBuilder(Context context) {
    }

    /** ?key=value&... */
    public String buildParams() {
        StringBuilder sb = new StringBuilder("?");
        for (Iterator it = DeviceInfo.getInstance().getParamMap().entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            // Only values are URL-encoded, and a null value becomes empty. For example,
            // {appkey=k1, uid=null} gives ?appkey=k1&uid= in map order, and an empty map yields
            // just ?.
            sb.append(e.getKey()).append('=').append(encode(e.getValue())).append(it.hasNext() ? "&" : "");
        }
        return sb.toString();
    }

    /** ?data={json} */
    public String getParams() throws JSONException {
        JSONObject json = new JSONObject();
        for (Iterator it = DeviceInfo.getInstance().getParamMap().entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            // org.json removes a key when it is put with a null value, so unlike in buildParams
            // such keys are absent.
            json.put((String) e.getKey(), e.getValue());
        }
        return "?data=" + encode(json.toString());
    }

    private static String encode(Object value) {
        try {
            return URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
