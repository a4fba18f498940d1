/*
 * Parses a response string as JSON and reads its "state" field, logging the error if the input is
 * malformed or the field is missing.
 */
package com.online.aiyi.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static void praseOneceTask(String resString) {

        try {
            JSONObject object = new JSONObject(resString);
            String state = object.getString("state");
            boolean bSuccess = state.equals("Success");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
