/*
 * Plain data holder for one JSON payload with its sent flag, retry count and status code.
 */
package com.ixredor.data;

import core.model.BaseModel;

import org.json.JSONObject;

public class PayloadRecord extends BaseModel{
    boolean sent;
    int retryCount;
    int statusCode;
    public JSONObject payload;

    public PayloadRecord(){
        super();
    }
}
