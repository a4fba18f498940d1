/*
 * Builds its layout in code: the commit button on top, the message list taking the remaining
 * height, and the input bar at the bottom. Both panels share one Container built from the
 * commander's room id and the activity. Incoming room messages reach the list through a
 * RoomMsgObserver, registered when the view is created and removed when it is destroyed.
 * setMessageCommander has to be called before the view is created, or the container gets a null
 * room id.
 */
package com.netease.nim.chatroom.lib.education.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nim.chatroom.lib.education.helper.ChatRoomMemberCache;
import com.netease.nim.chatroom.lib.education.module.ChatRoomMsgListPanel;
import com.netease.nim.chatroom.lib.im.session.Container;
import com.netease.nim.chatroom.lib.im.session.ModuleProxy;
import com.netease.nim.chatroom.lib.im.session.input.InputConfig;
import com.netease.nim.chatroom.lib.im.session.input.InputPanel;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quarato.camera.CameraActivity;

import java.util.List;

/**
 * The chat tab of a live room: the room's messages and an input bar. The hosting activity must be
 * the room's ModuleProxy: the bar hands messages to it, and it shows them here through
 * addSendMsg. With SHOW_COMMIT the "提问" button lets the user pick a picture, which goes to the
 * MessageCommander (reciveImage).
 */
public class ChatRoomMessageFragment extends Fragment {

    public static final String SHOW_COMMIT = "show_commit";
    /**
     * Ties the camera's result back to this fragment in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 102;

    /**
     * What the fragment needs from its room screen.
     */
    public interface MessageCommander {
        /** The room entered; its id selects the messages shown. */
        ChatRoomInfo getRoomInfo();

        /** The user picked a picture (local path) with the commit button. */
        void reciveImage(String path);
    }

    private MessageCommander commander;
    private ChatRoomMsgListPanel listPanel;
    private InputPanel inputPanel;
    private Button commitButton;
    /**
     * A boxed Boolean so that null can mean showCommitBTN has not been called yet; onCreateView
     * then falls back to the argument.
     */
    private Boolean showCommit;

    public void setMessageCommander(MessageCommander commander) {
        this.commander = commander;
    }

    /**
     * Shows the local user's message in the list.
     */
    public void addSendMsg(IMMessage message) {
        // Before the view exists or after it is destroyed, the message is silently not shown.
        if (listPanel != null) {
            listPanel.onMsgSend(message, false);
        }
    }

    /**
     * Shows or hides the commit button; overrides the SHOW_COMMIT argument.
     */
    public void showCommitBTN(boolean show) {
        showCommit = show;
        // Without a view this only stores the flag, which onCreateView applies later.
        if (commitButton != null) {
            commitButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An earlier showCommitBTN call wins over the argument; with no arguments the button stays
        // hidden.
        if (showCommit == null) {
            showCommit = getArguments() != null && getArguments().getBoolean(SHOW_COMMIT, false);
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        commitButton = new Button(getContext());
        commitButton.setText("提问");
        commitButton.setVisibility(showCommit ? View.VISIBLE : View.GONE);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked picture comes back under the "image_path" extra, which
                // onActivityResult reads.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), REQUEST_IMAGE);
            }
        });
        root.addView(commitButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout listHolder = new FrameLayout(getContext());
        // Zero height with weight 1 lets the list fill whatever the button and the input bar
        // leave.
        root.addView(listHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        FrameLayout inputHolder = new FrameLayout(getContext());
        root.addView(inputHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ChatRoomInfo roomInfo = commander == null ? null : commander.getRoomInfo();
        // The cast fails with a ClassCastException if the hosting activity is not a ModuleProxy.
        Container roomContainer = new Container(getActivity(), roomInfo == null ? null : roomInfo.getRoomId(),
                SessionTypeEnum.ChatRoom, (ModuleProxy) getActivity());
        listPanel = new ChatRoomMsgListPanel(roomContainer, listHolder, false);
        inputPanel = new InputPanel(roomContainer, inputHolder, null, new InputConfig(false, false, true));

        // register() skips duplicates, so recreating the view does not deliver messages twice;
        // this pairs with the removal in onDestroyView.
        ChatRoomMemberCache.getInstance().registerRoomMsgObserver(roomMsgObserver, true);
        return root;
    }

    private final ChatRoomMemberCache.RoomMsgObserver roomMsgObserver = new ChatRoomMemberCache.RoomMsgObserver() {
        @Override
        public void onMsgIncoming(List<ChatRoomMessage> messages) {
            // Runs only while registered, which is exactly when listPanel is non-null.
            listPanel.onIncomingMessage(messages);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data is ignored, as is a missing path or commander.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("image_path");
            if (path != null && commander != null) {
                commander.reciveImage(path);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (inputPanel != null) {
            inputPanel.onPause();
        }
        if (listPanel != null) {
            listPanel.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listPanel != null) {
            listPanel.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before listPanel is cleared, because the observer dereferences listPanel and
        // a late message would otherwise fail.
        ChatRoomMemberCache.getInstance().registerRoomMsgObserver(roomMsgObserver, false);
        listPanel.onDestroy();
        // Clearing these turns later addSendMsg calls into no-ops and makes showCommitBTN only
        // store the flag.
        listPanel = null;
        inputPanel = null;
        commitButton = null;
        super.onDestroyView();
    }
}
