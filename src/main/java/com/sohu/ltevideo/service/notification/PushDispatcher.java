/*
 * Takes a batch of push items out of the ServiceRequest intent, narrows it, and turns what is left
 * into notifications or background loads. resolveMessage removes duplicates and keeps items
 * allowed for this client's platform, partner and version. It keeps only the newest type 1 item
 * and hands it to an update check, sorts the rest newest first, keeps two, and dispatchMessages
 * then routes each by push type and category. pendingMessages holds the items whose handling is
 * not yet done, and once it empties, finishPush posts the request back to its handler under the
 * finished subservice. Early exits on null or empty input call finishPush directly.
 */
package com.sohu.ltevideo.service.notification;

import android.content.Intent;
import android.os.Message;

import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.appHelper.AppVersionHelper;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.Video;
import com.sohu.app.push.entity.PushMessage;
import com.sohu.app.push.entity.PushTypeMessage;
import com.sohu.app.push.entity.VideoInfo;
import com.sohu.ltevideo.service.MessageResolver;
import com.sohu.ltevideo.service.ServiceRequest;
import com.sohu.ltevideo.service.platform.PlatformFilter;
import com.sohu.ltevideo.utils.ActionLogUtil;
import com.sohu.ltevideo.utils.NotifyIdPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PushDispatcher implements MessageResolver
{
    /**
     * Request being served. resolveMessage sets it, and finishPush, the dispatch steps and
     * UpdateCheckRunnable read it, so each new message replaces it for all of them.
     */
    ServiceRequest pushRequest;

    /**
     * Client platform code passed to PlatformFilter. It keeps -1, or its last parsed value, when
     * the configured platform string is not a number.
     */
    private int platform = -1;

    private String partnerNo = "";

    private String appVersion = "";

    /**
     * Items of the current dispatch still awaiting their result. It is refilled at the start of
     * each dispatchMessages call and shrinks as items are dropped or handled.
     */
    final ArrayList<PushTypeMessage> pendingMessages = new ArrayList<PushTypeMessage>();

    /**
     * Held for the whole dispatch loop; onMessageHandled checks it to tell whether it runs inside
     * that loop.
     */
    final Object lock = new Object();// used for sync obj

    /**
     * Orders items by createTime, newest first.
     */
    private final Comparator<PushTypeMessage> latestComparator = new PushTypeComparator();

    /**
     * Keeps the first of each group of items matched by isEqual and removes later copies in place
     * from the given list. For each i, the inner scan runs from the end down to i+1, so a removal
     * never shifts an entry still to be visited. Example: [A, B, A2, B2], with A2 equal to A and
     * B2 equal to B, becomes [A, B, B2] after i=0 and [A, B] after i=1. Null entries are kept and
     * never compared. Any exception stops the pass, and the list is returned as it stands.
     */
    private static List<PushTypeMessage> removeDuplicates(List<PushTypeMessage> pushTypeMsgs)
    {
        if (pushTypeMsgs != null && pushTypeMsgs.size() > 0)
        {
            try
            {
                for (int i = 0; i < pushTypeMsgs.size() - 1; i++)
                {
                    PushTypeMessage msta = pushTypeMsgs.get(i);

                    if (msta != null)
                    {
                        // Read again for each i, since earlier passes may have shortened the list.
                        int listSize = pushTypeMsgs.size();

                        for (int j = listSize - 1; j > i; j--)
                        {
                            PushTypeMessage mstb = pushTypeMsgs.get(j);

                            if (mstb != null)
                            {
                                if (mstb.isEqual(msta))
                                {
                                    pushTypeMsgs.remove(j);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {

            }
        }

        return pushTypeMsgs;

    }
    
    /**
     * Ends the push round by posting the current request to its handler with the subservice flag
     * set to finished; pushRequest must already be set.
     */
    final void finishPush() {
        Message endMessage = pushRequest.getHandler().obtainMessage();

        // change sub service flag
        pushRequest.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.push.finished");
        pushRequest.getIntent().putExtra("push_msg_key", pushRequest.getIntent().getSerializableExtra("push_msg_key"));
        // The request itself is the payload, so the next step reads its intent with the flags just
        // written.
        endMessage.obj = pushRequest;

        pushRequest.getHandler().sendMessage(endMessage);

    }

    /**
     * Keeps every non-null item whose pType is not 1, in order, and appends only the newest type 1
     * item, so at most one type 1 item survives and it is always last. The first pass seeds index
     * and latestCreateTime from the first type 1 item. The second pass uses >=, so on equal
     * createTime the later item wins. Example: type 1 items at positions 0, 2 and 3 with
     * createTime 5, 9 and 9, plus a type 5 item at 1, yield [type 5 item, item at 3]. Null or
     * empty input returns null.
     */
    private static List<PushTypeMessage> filterLatestType1(List<PushTypeMessage> pushTypeMsgs)
    {
        // just publish latest warning

        List<PushTypeMessage> latestPush = null;

        if (pushTypeMsgs != null && pushTypeMsgs.size() > 0)
        {

            latestPush = new ArrayList<PushTypeMessage>();

            int index = 0;
            long latestCreateTime = -1;

            for (int i = 0; i < pushTypeMsgs.size(); i++)
            {
                if (pushTypeMsgs.get(i) == null || pushTypeMsgs.get(i).getpType() != 1)
                {
                    continue;
                }

                index = i;

                latestCreateTime = pushTypeMsgs.get(i) == null ? -1 : pushTypeMsgs.get(i).getCreateTime();
                break;
            }

            for (int i = 0; i < pushTypeMsgs.size(); ++i)
            {
                PushTypeMessage ptma = pushTypeMsgs.get(i);
                if (ptma == null)
                {
                    continue;
                }

                if (ptma.getpType() == 1)
                {
                    if (ptma.getCreateTime() >= latestCreateTime)
                    {
                        index = i;
                        latestCreateTime = ptma.getCreateTime();
                    }
                }
                else
                {
                    latestPush.add(ptma);
                }
            }

            // With no type 1 item, index stays 0 and this test adds nothing.
            if (pushTypeMsgs.get(index) != null && pushTypeMsgs.get(index).getpType() == 1)
            {
                latestPush.add(pushTypeMsgs.get(index));
            }

        }

        return latestPush;

    }

    /**
     * Pulls each type 1 item out of the list. When the platform filter admits an item, it logs
     * action 21010 and posts an UpdateCheckRunnable to the service handler, so the check runs
     * there and not in this call. The list is changed in place and returned without its type 1
     * items; null input gives null. The loop keeps its starting size while removing, which relies
     * on filterLatestType1 having left a single type 1 item at the end.
     */
    private List<PushTypeMessage> checkUpdateMessages(List<PushTypeMessage> pushTypeMsgs)
    {

        if (pushTypeMsgs == null)
        {
            return null;
        }

        int pushMsgSize = pushTypeMsgs.size();

        for (int i = 0; i < pushMsgSize; i++)
        {
            PushTypeMessage pushTypeMessage = pushTypeMsgs.get(i);

            if (pushTypeMessage == null)
            {
                continue;
            }

            if (pushTypeMessage.getpType() == 1)
            {
                pushTypeMsgs.remove(pushTypeMessage);

                if (!PlatformFilter.isPlatformAllowed(pushTypeMessage.getPlats(), platform, partnerNo, appVersion))
                {
                    // not allowed for this client, ignore it
                    continue;
                }

                ActionLogUtil.sendPushLog(21010, -1, null);
                
                pushRequest.getServiceHandler().post(new UpdateCheckRunnable(this, pushTypeMessage));

            }
        }

        return pushTypeMsgs;
    }

    /**
     * Routes each item by pType. Types 5 and 6 start a data load with a PushVideoDataListener or
     * show notifications at once, type 2 shows one notification for a URL, and any other type is
     * dropped. An item leaves pendingMessages when it is rejected or handled synchronously, and
     * stays while a load for it is in flight. Null or empty input finishes the push at once.
     */
    private void dispatchMessages(List<PushTypeMessage> pushTypeMsgs)
    {
        if (pushTypeMsgs != null && pushTypeMsgs.size() > 0)
        {

            // Filled before the loop, so removals for synchronously handled items, including those
            // made through onMessageHandled, find their entry.
            pendingMessages.clear();
            pendingMessages.addAll(pushTypeMsgs);

            int pushMsgSize = pushTypeMsgs.size();

            // Java monitors are reentrant, so showVideoNotifications can call onMessageHandled
            // from inside this block on the same thread, and it sees the lock held.
            synchronized (lock)
            {

                for (int i = 0; i < pushMsgSize; i++)
                {

                    PushTypeMessage pushTypeMessage = pushTypeMsgs.get(i);

                    // The same platform filter was applied in resolveMessage; items failing it
                    // here are dropped as well.
                    if (pushTypeMessage == null || !PlatformFilter.isPlatformAllowed(pushTypeMessage.getPlats(), platform, partnerNo, appVersion))
                    {
                        pendingMessages.remove(pushTypeMessage);
                        continue;

                    }

                    final int pTypeInt = pushTypeMessage.getpType();

                    if (pTypeInt == 5 || pTypeInt == 6)
                    {
                        int pushId = pushTypeMessage.getPushId();
                        int categoryId = -1;

                        if (pushTypeMessage != null && pushTypeMessage.getVideos() != null && pushTypeMessage.getVideos().size() > 0)
                        {
                            // Only the first video's category decides whether the item may be
                            // shown. Items with no videos skip this check and are dropped at the
                            // empty-videos test below.
                            categoryId = pushTypeMessage.getVideos().get(0).getCid();

                            boolean allowPush = false;

                            // Allowed categories; any other cid, such as 3, drops the item. A cid
                            // of -1 passes here, but for pType 5 it reaches the default branch
                            // below and is dropped there.
                            switch (categoryId)
                            {
                                case -1:
                                case 1:
                                case 2:
                                case 7:
                                case 8:
                                case 13:
                                case 16:
                                case 24:
                                case 1300:
                                case 9001:
                                case 9002:
                                    allowPush = true;
                                    break;
                                default:
                                    allowPush = false;
                                    break;
                            }

                            if (!allowPush)
                            {
                                new StringBuilder().append("Filter a data!(drop because client not allow) pushId = ").append(pushId).toString();

                                pendingMessages.remove(pushTypeMessage);

                                continue;

                            }

                        }

                        long[] playId = null;

                        if (pushTypeMessage != null && pushTypeMessage.getVideos() != null && pushTypeMessage.getVideos().size() > 0)
                        {
                            if (pushTypeMessage.getVideos().get(0).getVid() != null)
                            {
                                playId = pushTypeMessage.getVideos().get(0).getVid();
                            }
                        }

                        // An item without videos is dropped, because routing below needs the first
                        // video.
                        if (pushTypeMessage.getVideos() == null || pushTypeMessage.getVideos().size() <= 0)
                        {
                            pendingMessages.remove(pushTypeMessage);
                            continue;
                        }

                        // The first video alone steers routing: its cid picks the branch, and its
                        // aid or vids build the URL.
                        VideoInfo video = pushTypeMessage.getVideos().get(0);

                        categoryId = video.getCid();

                        String url = "";
                        if (pushTypeMessage.getpType() == 6)
                        {

                            DataListener datalistener;

                            // Type 6 ignores the category when routing: it loads the live detail
                            // by album id and tags the listener with 9002.
                            url = URLFactory.getLiveDetailUrl(video.getAid(), "");

                            datalistener = new PushVideoDataListener(PushDispatcher.this, 9002, pushTypeMessage);
                            DataProvider.getInstance().getDataWithContext(pushRequest.getAppContext(), url, datalistener, 0, false);
                        }
                        else if (pushTypeMessage.getpType() == 5)
                        {

                            // Type 5 routing by category: 1, 2 and 16 load video details by album
                            // id. Categories 7 and 8 load by album id when it is positive and
                            // otherwise show the listed vids directly. Categories 13 and 24 show
                            // directly, 1300 loads news and 9001 a podcast, both by the first vid,
                            // and any other value drops the item.
                            switch (categoryId)
                            {
                                    case 1:
                                        
                                    case 2:
                                        
                                    case 16:

                                        url = URLFactory.getVideoUrl(Integer.toString(video.getAid()));

                                        DataProvider.getInstance().getDataWithContext(pushRequest.getAppContext(), url,
                                                new PushVideoDataListener(PushDispatcher.this, categoryId, pushTypeMessage), 0,
                                                false);

                                    break;
                                    
                                    case 7:
                                        
                                    case 8:
                                    {
                                        int aid = video.getAid();
                                        long[] vids = video.getVid();

                                        if (aid > 0)
                                        {
                                            url = URLFactory.getVideoUrl(Integer.toString(video.getAid()));
                                            new StringBuilder().append("url :").append(url).toString();

                                            DataProvider.getInstance().getDataWithContext(pushRequest.getAppContext(), url,
                                                    new PushVideoDataListener(PushDispatcher.this, categoryId, pushTypeMessage), 0,
                                                    false);

                                            break;
                                        }

                                        // With an aid of 0 or below, the vids themselves become
                                        // the notifications; with no vids the item is dropped.
                                        if (vids != null && vids.length > 0)
                                        {
                                            showVideoNotifications(categoryId, video, pushTypeMessage);
                                        }
                                        else
                                        {
                                            pendingMessages.remove(pushTypeMessage);
                                        }

                                    break;
                                    }

                                    case 13:

                                    case 24:

                                        showVideoNotifications(categoryId, video, pushTypeMessage);

                                    break;

                                    case 1300:

                                        // Uses the first vid, and the listener gets category 9
                                        // rather than 1300.
                                        url = URLFactory.getVideoNewsByVidUrl(String.valueOf(video.getVid()[0]));

                                        DataProvider.getInstance().getDataWithContext(pushRequest.getAppContext(), url,
                                                new PushVideoDataListener(PushDispatcher.this, 9, pushTypeMessage), 0,
                                                false);

                                    break;

                                    case 9001:

                                        url = URLFactory.getPodcastById("" + video.getVid()[0]);

                                        DataProvider.getInstance().getDataWithContext(pushRequest.getAppContext(), url,
                                                new PushVideoDataListener(PushDispatcher.this, categoryId, pushTypeMessage), 0,
                                                false);

                                    break;

                                default:
                                    pendingMessages.remove(pushTypeMessage);
                                    break;
                            }

                        }

                    }
                    else if (pTypeInt == 2)
                    {

                        // Type 2 is handled entirely here. A non-blank URL on the first video
                        // produces one notification, a blank or null URL produces none, and either
                        // way the item leaves pendingMessages.
                        List<VideoInfo> videoList = pushTypeMessage.getVideos();
                        VideoInfo videoInfo = null;
                        String url = "";

                        if ((videoList == null) || (videoList.size() <= 0))
                        {
                            pendingMessages.remove(pushTypeMessage);
                            continue;
                        }

                        videoInfo = videoList.get(0);

                        url = videoInfo.getVideoUrl();

                        if ((url != null) && (!"".equals(url.trim())))
                        {
                            Video video = new Video();
                            video.setUrl(videoInfo.getVideoUrl());

                            Intent intent = new Intent();

                            // Each type 2 notification takes its own id from the shared tag_push
                            // pool, and the same id is stored in the intent under push_notify_id.
                            int notifyId = NotifyIdPool.getInstance("tag_push").acquireNotifyId();

                            intent.setAction("com.sohu.ltevideo.receiver.push.broadcast.action");
                            intent.putExtra("category_id_key", 0);
                            intent.putExtra("any_video_obj_key", video);
                            intent.putExtra("push_msg_key", pushTypeMessage);
                            intent.putExtra("push_notify_id", notifyId);

                            PushNotification pushNotification = new PushNotification(pushRequest.getContext(), intent);
                            pushNotification.showNotification("pushNotification", notifyId);

                        }

                        pendingMessages.remove(pushTypeMessage);
                    }
                    else
                    {
                        pendingMessages.remove(pushTypeMessage);
                    }
                }

                new StringBuilder().append("gettingPushTypeMessageData.size() ").append(pendingMessages.size()).toString();

                // The push finishes here only if every item was handled or dropped synchronously;
                // otherwise it stays open while items remain pending.
                if (pendingMessages.size() == 0)
                {
                    finishPush();
                }
            }

        }
        else
        {

            finishPush();

        }
    }

    /**
     * Expects message.obj to be a ServiceRequest whose intent holds a PushMessage under
     * push_msg_key. A null message, a null obj or an empty data list finishes the push without
     * showing anything.
     */
    @Override
    public final void resolveMessage(Message message)
    {

        if (message == null || message.obj == null)
        {
            finishPush();
            return;
        }

        pushRequest = (ServiceRequest) message.obj;

        List<PushTypeMessage> pushTypeMsgs = ((PushMessage) pushRequest.getIntent().getSerializableExtra("push_msg_key")).getData();

        if (pushTypeMsgs == null || pushTypeMsgs.size() <= 0)
        {
            finishPush();
            return;
        }

        // partnerNo and appVersion are assigned before the platform parse. A non-numeric platform
        // string therefore still leaves them updated and leaves only platform unchanged.
        try
        {
            partnerNo = AppConstants.getInstance().mPartnerNo;
            appVersion = AppVersionHelper.getAppVersion(pushRequest.getContext());
            platform = Integer.parseInt(AppConstants.getInstance().getmPlatform());
        }
        catch (NumberFormatException e1)
        {
        }

        // Deduplicates in place, inside the list held by the PushMessage.
        pushTypeMsgs = removeDuplicates(pushTypeMsgs);

        List<PushTypeMessage> tempList = pushTypeMsgs;

        // add filter of platform
        if (pushTypeMsgs != null)
        {

            new StringBuilder().append("before getAllowedPush size = ").append(pushTypeMsgs.size()).toString();

            // A new list, so the platform filter itself leaves the PushMessage data unchanged.
            tempList = new ArrayList<PushTypeMessage>();

            int pushMsgSize = pushTypeMsgs.size();

            for (int i = 0; i < pushMsgSize; i++)
            {
                PushTypeMessage mpushTypeMessage = pushTypeMsgs.get(i);
                if (mpushTypeMessage != null && PlatformFilter.isPlatformAllowed(mpushTypeMessage.getPlats(), platform, partnerNo, appVersion))
                {
                    tempList.add(mpushTypeMessage);
                }

            }

            new StringBuilder().append("after getAllowedPush size = ").append(tempList.size()).toString();

        }

        pushTypeMsgs = tempList;

        if (pushTypeMsgs == null || pushTypeMsgs.size() <= 0)
        {
            finishPush();

            return;
        }

        pushTypeMsgs = filterLatestType1(pushTypeMsgs);

        try
        {
            // A failure in the update hand-off is swallowed, and pushTypeMsgs keeps the filtered
            // list, so the remaining items are still dispatched.
            pushTypeMsgs = checkUpdateMessages(pushTypeMsgs);
        }
        catch (Exception e)
        {

        }

        if (pushTypeMsgs != null)
        {
            new StringBuilder().append("before getLatestPush size = ").append(pushTypeMsgs.size()).append(" showCount =").append(2).toString();

            // Sorts newest first and keeps only the first two. Example: createTimes 5, 9 and 7
            // become 9 and 7, and the item at 5 is dropped. subList returns a view over the sorted
            // list.
            Collections.sort(pushTypeMsgs, latestComparator);
            if (pushTypeMsgs.size() > 2)
            {
                pushTypeMsgs = pushTypeMsgs.subList(0, 2);
            }

            new StringBuilder().append("after getLatestPush size = ").append(pushTypeMsgs.size()).append(" showCount =").append(2).toString();
        }

        // The list is empty here when every surviving item was type 1 and went to the update
        // check.
        if (pushTypeMsgs == null || pushTypeMsgs.size() <= 0)
        {
            finishPush();
            return;
        }

        // Action 21009 is logged only when at least one item goes on to dispatch.
        ActionLogUtil.sendPushLog(21009, -1, null);

        dispatchMessages(pushTypeMsgs);
    }

    /**
     * Shows one notification per vid, each carrying its own Video with the category, play id and
     * alert text, then marks the item handled. All notifications of one call share a single id
     * from the tag_push pool, taken before the vids are checked. With no vids nothing is shown,
     * and the item is still marked handled.
     */
    private void showVideoNotifications(int categoryId, VideoInfo video, PushTypeMessage pushTypeMessage)
    {
        Video oneVideo;
        Intent intent;
        PushNotification pushNotification;

        int notifintId = NotifyIdPool.getInstance("tag_push").acquireNotifyId();
        long[] vids = video.getVid();

        if ((vids == null) || (vids.length <= 0))
        {
            onMessageHandled(pushTypeMessage);
            return;
        }

        for (int i = 0; i < vids.length; i++)
        {
            oneVideo = new Video();
            oneVideo.setCategoryId(String.valueOf(categoryId));
            oneVideo.setPlayId(vids[i]);
            oneVideo.setSubjectTitle(pushTypeMessage.getAlertMsg());

            intent = new Intent();
            intent.setAction("com.sohu.ltevideo.receiver.push.broadcast.action");
            intent.putExtra("category_id_key", categoryId);
            intent.putExtra("any_video_obj_key", oneVideo);
            intent.putExtra("push_msg_key", pushTypeMessage);
            intent.putExtra("push_notify_id", notifintId);

            pushNotification = new PushNotification(pushRequest.getContext(), intent);
            pushNotification.showNotification("pushNotification", notifintId);

        }

        onMessageHandled(pushTypeMessage);

    }

    /**
     * Called as each entry completes; outside the dispatch loop, removing the last one finishes
     * the push. Inside the loop, dispatchMessages finishes it.
     */
    private void onMessageHandled(PushTypeMessage messageHandled)
    {
        pendingMessages.remove(messageHandled);
        new StringBuilder().append("gettingPushTypeMessageData.size() ").append(pendingMessages.size()).toString();

        // Thread.holdsLock looks only at the current thread.
        if (pendingMessages.size() == 0 && !Thread.holdsLock(lock))
        {
            finishPush();
        }
    }

}
