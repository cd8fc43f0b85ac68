package com.teltarel.bottle.model;

/**
 * Description: EventBus消息. type is one of the EventConstant codes; data is optional (a BleDevice
 * for MSG_CONNECT and MSG_WATCH).
 */
public class EventMessage {

    private int type;

    private Object data;

    public EventMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
