package com.netease.nim.chatroom.lib.education.doodle;

import com.netease.nim.chatroom.lib.education.doodle.action.Action;

import java.util.HashMap;
import java.util.Map;

/**
 * Which Action class draws each stroke type (ActionTypeEnum value). Boards can only draw, and
 * replay, the registered types.
 */
public class SupportActionType {

    private static SupportActionType instance;

    private final Map<Integer, Class<? extends Action>> types = new HashMap<>();

    public static synchronized SupportActionType getInstance() {
        if (instance == null) {
            instance = new SupportActionType();
        }
        return instance;
    }

    public void addSupportActionType(int type, Class<? extends Action> clazz) {
        types.put(type, clazz);
    }

    /**
     * A new action of the type; null when the type is not registered.
     */
    Action createAction(int type) {
        Class<? extends Action> clazz = types.get(type);
        if (clazz == null) {
            return null;
        }
        try {
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
