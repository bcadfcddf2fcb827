package com.weltano.platform.member.manage.bean;

/**
 * EventBus: the bill type picked in BillListActivity's menu
 */
public class BillEvent {
    private int type;

    public BillEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
