package com.prinono.ppt.Model.Action;

/**
 * EventBus event naming the key that was counted.
 */
public class KeyCounterAction {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
