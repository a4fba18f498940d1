package com.netease.nim.chatroom.lib.education.module;

/**
 * Requests about chat rooms to the app's server. Closing a room is the only one, and the module's
 * ApiService has no endpoint for it, so it reports failure.
 */
public class ChatRoomHttpClient {

    private static final int RESULT_NO_ENDPOINT = -1;

    private static ChatRoomHttpClient instance;

    public interface ChatRoomHttpCallback<T> {
        void onSuccess(T t);

        void onFailed(int code, String errorMsg);
    }

    public static synchronized ChatRoomHttpClient getInstance() {
        if (instance == null) {
            instance = new ChatRoomHttpClient();
        }
        return instance;
    }

    public void closeRoom(String roomId, String creator, ChatRoomHttpCallback<String> callback) {
        if (callback != null) {
            callback.onFailed(RESULT_NO_ENDPOINT, "no close-room endpoint on the server");
        }
    }
}
