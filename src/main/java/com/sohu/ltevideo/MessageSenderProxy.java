/*
 * Lets code that only knows the MessageInterface post messages to the activity group's handler; a
 * message is dropped while mHandler is null.
 */
package com.sohu.ltevideo;

import android.os.Message;

import com.sohu.app.mobile.behavior.MessageInterface;

/**
 * Biz: Implementation of {@link MessageInterface} in SohuActivityGroup.
 */
final class MessageSenderProxy implements MessageInterface
{
    private SohuActivityGroup activity;

    MessageSenderProxy(SohuActivityGroup activity)
    {
        this.activity = activity;
    }

    @Override
    public void sendMessage(Message msg)
    {
        if (activity.mHandler != null)
        {
            activity.mHandler.sendMessage(msg);
        }
    }
}
