/*
 * Fans each auth event out to every registered watcher on the main thread. dispatchAuthEvent posts
 * one message per watcher holding the watcher and the event, and InnerHandler, bound to the main
 * looper, calls onEvent for each. Registration and dispatch share only the watcher list.
 */
package com.yy.udbloginsdk.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.log.ALog;
import com.yy.udbloginsdk.EventWatcher;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Title: AuthEventHandler.java
 * @Package com.yy.udbloginsdk.impl
 * @Description: 事件分发器 */
public class AuthEventHandler {

    static AuthEventHandler sAuthEventHandler;
    /**
     * Copy-on-write list: a watcher added or removed during dispatch does not disturb the loop,
     * which walks a snapshot.
     */
    CopyOnWriteArrayList<EventWatcher> mWatchList;
    InnerHandler mInnerHandler;

    public AuthEventHandler(){
        mWatchList = new CopyOnWriteArrayList<>();
        mInnerHandler = new InnerHandler(Looper.getMainLooper());
    }

    public static AuthEventHandler getInstance() {
        if (sAuthEventHandler == null) {
            synchronized (AuthEventHandler.class) {
                sAuthEventHandler = new AuthEventHandler();
            }
        }
        return sAuthEventHandler;
    }

    public void addEventWatcher(EventWatcher watcher) {
        mWatchList.add(watcher);
    }

    public void removeEventWatcher(EventWatcher watcher) {
        mWatchList.remove(watcher);
    }

    public void dispatchAuthEvent(AuthEvent.AuthBaseEvent event) {
        // With no watchers or a null event nothing is posted; the event is only logged and lost.
        if (mWatchList.size() <= 0) {
            ALog.d(this, "event watcher list is empty");
            return;
        }

        if (event == null) {
            ALog.d(this, "receiver auth event, but it'is null");
            return;
        }

        synchronized (event) {
            for (EventWatcher eventWatcher : mWatchList) {
                // 事件派发放到主线程完成，Pair包含了handler需要的一对信息。
                Message message = Message.obtain();
                // Each watcher gets its own message holding both objects, so a watcher removed
                // after this point still receives this event.
                message.obj = new Pair(eventWatcher, event);
                mInnerHandler.sendMessage(message);
            }
        }
    }
    /**
     * 该类是一个包含了要传递的事件与与其监听器的一对信息。
     */
    class Pair {
        /**
         * 要传递的事件
         */
        public AuthEvent.AuthBaseEvent event;
        /**
         * 其响应事件
         */
        public EventWatcher watcher;

        public Pair(EventWatcher watcher, AuthEvent.AuthBaseEvent event){
            this.watcher = watcher;
            this.event = event;
        }
    }

    class InnerHandler extends Handler {
        public InnerHandler(Looper looper) {
            super(looper);
        }
        /**
         * 接收handler，转发事件到主线程。
         */
         @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof Pair) {
                Pair pair = (Pair)msg.obj;
                 if (pair.watcher != null && pair.event != null) {
                    pair.watcher.onEvent(pair.event);
                 }
            }
            super.handleMessage(msg);
        }
    }
}
