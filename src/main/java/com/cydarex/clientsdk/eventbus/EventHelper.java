/*
 * Fans Android messages out to every registered Handler. Synchronized static methods share one
 * handler list. Each send walks that list and queues a message on every handler, logging and
 * skipping any handler that throws.
 */
package com.cydarex.clientsdk.eventbus;

import android.os.Handler;
import android.os.Message;

import com.cydarex.clientsdk.utils.QLog;

import java.util.LinkedList;
import java.util.List;

public class EventHelper
{
    private static List<Handler> handlerList = new LinkedList<Handler>();

    private EventHelper(){}

    /**
     * Duplicates are not filtered, so a handler added twice receives each message twice and needs
     * two removals.
     */
    public static synchronized void addListener(Handler msgHandle){
        if (msgHandle != null) {
            handlerList.add(msgHandle);
        } else {
            QLog.e("msgHandle == null");
        }
    }

    public static synchronized void removeListener(Handler msgHandle){
        if (msgHandle != null) {
            handlerList.remove(msgHandle);
        } else {
            QLog.e("msgHandle == null");
        }
    }

    public static synchronized void sendNotify(int msgCode){
        for (Handler msgHandle : handlerList) {
            try {
                msgHandle.sendEmptyMessage(msgCode);
            } catch (Exception e) {
                QLog.w(e);
            }
        }
    }

    public static synchronized void sendMessage(Message msg){
        for (Handler msgHandle : handlerList) {
            try {
                Message m = new Message();
                // Each handler gets its own copy because one Message object cannot be queued more
                // than once. The caller keeps msg.
                m.copyFrom(msg);
                msgHandle.sendMessage(m);
            } catch (Exception e) {
                QLog.w(e);
            }
        }
    }
}
