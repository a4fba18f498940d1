package com.netease.nim.chatroom.lib.aiyi.bean.eventBean;

/**
 * EventBus event: a one-to-one course has finished (OTOLessonActivity reacts to it).
 */
public class EventCourse {
}
