/*
 * Runs an update check for one type 1 push item on the thread of the handler it is posted to. The
 * context is read from the dispatcher's pushRequest when run() executes, not when the runnable is
 * built.
 */
package com.sohu.ltevideo.service.notification;

import com.sohu.app.push.entity.PushTypeMessage;
import com.sohu.ltevideo.update.UpdateMessageResolver;

final class UpdateCheckRunnable implements Runnable
{
    private PushTypeMessage message;

    private PushDispatcher dispatcher;

    UpdateCheckRunnable(PushDispatcher dispatcher, PushTypeMessage pushTypeMessage)
    {
        this.dispatcher = dispatcher;
        this.message = pushTypeMessage;
    }

    @Override
    public final void run()
    {
        UpdateMessageResolver updateMessageResolver = new UpdateMessageResolver(dispatcher.pushRequest.getContext(), message, true, message.getPushId(), false);
        updateMessageResolver.checkUpdate();
    }
}
