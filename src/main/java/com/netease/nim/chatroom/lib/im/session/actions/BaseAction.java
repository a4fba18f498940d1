package com.netease.nim.chatroom.lib.im.session.actions;

import com.netease.nim.chatroom.lib.im.session.Container;

/**
 * An entry of the input panel's action row: a title and what a tap does. The panel gives it its
 * Container.
 */
public abstract class BaseAction {

    private final String title;
    private Container container;

    protected BaseAction(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public abstract void onClick();
}
