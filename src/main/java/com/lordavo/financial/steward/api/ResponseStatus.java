/*
 * Reads the integer "status" field, giving 0 when it is missing or unreadable.
 */
package com.lordavo.financial.steward.api;

import org.json.JSONObject;

public class ResponseStatus
{
    public static int getStatus(JSONObject jo)
    {
        return JsonUtil.getInt(jo, "status");
    }
}
