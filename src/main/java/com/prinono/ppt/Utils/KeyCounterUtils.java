/*
 * Posts a KeyCounterAction carrying the given key on the default EventBus, where any subscriber
 * registered for that event type receives it.
 */
package com.prinono.ppt.Utils;

import com.prinono.ppt.Model.Action.KeyCounterAction;

import de.greenrobot.event.EventBus;

public class KeyCounterUtils {
    public static void SendKeyCounter(String key){
        KeyCounterAction action = new KeyCounterAction();
        action.setKey(key);
        EventBus.getDefault().post(action);
    }
}
