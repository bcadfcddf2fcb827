/*
 * Carries an action name and an integer action type; both are set once in the constructor and only
 * read afterwards.
 */
package com.weltano.platform.common.message.entity;

/**
 * EventBus事件: action为"system"/"trade"/"main", actiontype为操作类型
 */
public class MessageEvent {
    private String action;
    private int actiontype;

    public MessageEvent(String action, int actiontype) {
        this.action = action;
        this.actiontype = actiontype;
    }

    public String getAction() {
        return action;
    }

    public int getActiontype() {
        return actiontype;
    }
}
