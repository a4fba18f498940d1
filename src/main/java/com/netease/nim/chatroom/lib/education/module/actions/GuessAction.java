/*
 * Adds a room action whose click builds a text message with a random pick and hands it to the
 * container's proxy to send.
 */
package com.netease.nim.chatroom.lib.education.module.actions;

import com.netease.nim.chatroom.lib.im.session.Container;
import com.netease.nim.chatroom.lib.im.session.actions.BaseAction;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;

import java.util.Random;

/**
 * Rock-paper-scissors: sends a random pick to the room as a text message.
 */
public class GuessAction extends BaseAction {

    private static final String[] PICKS = {"石头", "剪刀", "布"};
    private final Random random = new Random();

    public GuessAction() {
        super("猜拳");
    }

    @Override
    public void onClick() {
        Container container = getContainer();
        // nextInt(3) returns 0, 1 or 2, so each of the three picks is equally likely; the message
        // goes to the room whose id is container.account.
        String text = "猜拳：" + PICKS[random.nextInt(PICKS.length)];
        container.proxy.sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text));
    }
}
