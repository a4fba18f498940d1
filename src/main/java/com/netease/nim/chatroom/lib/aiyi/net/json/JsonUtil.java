/*
 * Static helpers that turn server response text into org.json objects and then into a ChatRoomInf.
 * resultSuccess unwraps the "content" object of a successful response envelope. praseChatRoomInf
 * then reads that content's "result" object through getString and getBoolean, which return null or
 * false for missing or unreadable keys instead of throwing.
 */
package com.netease.nim.chatroom.lib.aiyi.net.json;

import com.netease.nim.chatroom.lib.aiyi.net.msg.ChatRoomInf;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Malformed text throws JSONException. Returns content only when "state" is exactly "Success"
     * (case-sensitive) and "content" exists. For example,
     * {"state":"Success","content":{"result":{}}} yields {"result":{}}, while {"state":"fail"}
     * yields null. A "content" that is not an object throws.
     */
    public static JSONObject resultSuccess(String result) throws JSONException {
        LogUtill.Log_i("result:%s",result);
        JSONObject _jo = new JSONObject(result);
        if(_jo.has("state") && _jo.getString("state").equals("Success")
                && _jo.has("content"))
        {
            return _jo.getJSONObject("content");
        }

        return null;
    }

    /**
     * Returns null for a missing key and also when the value can't be read as a string; the
     * exception is only printed.
     */
    public static String getString(String name, JSONObject object)
    {
        if(object.has(name))
        {
            try {
                return object.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * A missing key and a real 0 both return 0, so callers can't tell them apart; getBoolean
     * likewise returns false for both cases.
     */
    public static int getInt(String name, JSONObject object)
    {
        if(object.has(name))
        {
            try {
                return object.getInt(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public static boolean getBoolean(String name, JSONObject object)
    {
        if(object.has(name))
        {
            try {
                return object.getBoolean(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Returns null when "result" is absent. Its "accid" key fills creator, and a "result" that is
     * not an object throws.
     */
    public static ChatRoomInf praseChatRoomInf(JSONObject _jo) throws JSONException {
        ChatRoomInf chatRoomInf = null;
        if(_jo.has("result"))
        {
            JSONObject result = _jo.getJSONObject("result");

            chatRoomInf = new ChatRoomInf();

            chatRoomInf.roomid = getString("roomId", result);
            chatRoomInf.broadcasturl = getString("broadcasturl", result);
            chatRoomInf.creator = getString("accid", result);
            chatRoomInf.roomIsOpen = getBoolean("roomIsOpen", result);
            chatRoomInf.channelIsOpen = getBoolean("channelIsOpen", result);
            chatRoomInf.channelId = getString("channelId", result);
        }

        return chatRoomInf;
    }
}
