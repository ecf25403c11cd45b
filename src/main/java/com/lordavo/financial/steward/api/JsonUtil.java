/*
 * Reads fields from an org.json JSONObject without throwing. Any exception, such as a missing key,
 * a wrong type or a null object, becomes a default of null or 0.
 */
package com.lordavo.financial.steward.api;

import org.json.JSONObject;

public class JsonUtil
{
    public static String getString(JSONObject jo, String key) 
    {
        try 
        {
            return jo.getString(key);
        } 
        catch (Exception e) 
        {
            return null;
        }
    }
    
    public static int getInt(JSONObject jo, String key)
    {
        try
        {
            return jo.getInt(key);
        }
        catch(Exception e)
        {
            // 0 is also a real value, so a caller can't tell a missing key from a stored zero.
            return 0;
        }
    }

    public static JSONObject getJsonObject(JSONObject jo, String key)
    {
        try
        {
            return (JSONObject) jo.get(key);
        }
        catch(Exception e)
        {
            return null;
        }
    }
}
