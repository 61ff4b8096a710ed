/*
 * Immutable EventBus payload with an int type and a string message; there are no setters, so
 * subscribers read exactly what the sender built.
 */
package com.yc.drvingtrain.ydj.wedget;

/**
 * EventBus 事件：类型加一条消息（类型 1001 时消息是章节 ID，见 StudyActivity）
 */
public class EventBusEntity {

    /**
     * Type 1001 carries a chapter ID in the message.
     */
    private int eventType;
    private String eventMessage;

    public EventBusEntity(int eventType, String eventMessage) {
        this.eventType = eventType;
        this.eventMessage = eventMessage;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventMessage() {
        return eventMessage;
    }
}
