/*
 * Drives a home-screen widget that shows four videos per page, with paging, refresh, channel and
 * search controls. Broadcasts arrive in onReceive. Data requests go to SohuAppWidgetService
 * through startUpdateService, and an "update" broadcast carrying a serialized list, page numbers
 * and first/last flags is turned into RemoteViews by buildUpdateViews and fillVideoItems. The
 * channel, page, list, last pushed RemoteViews and the loading and error flags are static, so
 * every provider instance shares them. Item and search taps come back here as broadcasts, so the
 * upgrade check and action log run before any activity starts.
 */
package com.sohu.ltevideo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RemoteViews;

import com.sohu.app.DataProvider;
import com.sohu.app.entity.Version;
import com.sohu.app.entity.VideoLive;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.update.VersionChecker;
import com.sohu.ltevideo.utils.ActionLogUtil;

import java.io.ByteArrayInputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SohuAppWidgetProvider extends AppWidgetProvider {

    /**
     * Last list received in an update broadcast; the image-redraw broadcast re-renders from it,
     * and onDisabled empties it.
     */
    private static List videoList = new ArrayList();
    /**
     * Channel and category sent with each data request; these defaults are used until an update or
     * change_channel broadcast overwrites them.
     */
    private static int channelId = 1;
    /**
     * Stays null until onUpdate fills in the film string or change_channel supplies a name;
     * buildUpdateViews shows it only when non-null.
     */
    private static String channelName;
    private static int cateCode = 100;
    /**
     * 1-based page shown in the widget; it picks which slice of videoList fills the four slots and
     * goes into the up/down service intents.
     */
    private static int currentPage = 1;
    /**
     * Counts image-redraw broadcasts since the last update, refresh or channel change; onReceive
     * redraws only at counts 2 and 4.
     */
    private static int updateImageCounter;
    /**
     * Last RemoteViews pushed to the widget; loading, refresh and noData handling modify this
     * object and push it again instead of rebuilding.
     */
    private static RemoteViews currentViews;
    /**
     * Used with AppWidgetManager.getAppWidgetIds so every placed instance of this widget gets the
     * same views.
     */
    private static final ComponentName widgetComponent = new ComponentName("com.sohu.ltevideo", "com.sohu.ltevideo.SohuAppWidgetProvider");
    /**
     * One decimal place: a score of 8.67 shows as "8.7".
     */
    private static final DecimalFormat scoreFormat = new DecimalFormat("#0.0");
    /**
     * Used only for a score of exactly 10, so it shows "10" rather than "10.0".
     */
    private static final DecimalFormat integerScoreFormat = new DecimalFormat("#0");
    /**
     * True between showLoadingView and the next update or noData broadcast; it keeps a second
     * request from re-showing the spinner and lets the reply know whether to hide it.
     */
    private static boolean isLoading = false;
    /**
     * One row per on-screen slot, four in all, so a page holds four items; constructor argument
     * order is root, image, title, length, actor, rate layout, score, score label, cover foot.
     */
    private final ItemViewIds[] itemViews = {
            new ItemViewIds(R.id.video_1, R.id.img_video_1, R.id.tv_video_title_1, R.id.tv_video_length_1, R.id.tv_video_actor_1, R.id.layout_rate_1, R.id.tv_video_rate_1, R.id.tv_fen_1, R.id.imgVideoCoverFoot1),
            new ItemViewIds(R.id.video_2, R.id.img_video_2, R.id.tv_video_title_2, R.id.tv_video_length_2, R.id.tv_video_actor_2, R.id.layout_rate_2, R.id.tv_video_rate_2, R.id.tv_fen_2, R.id.imgVideoCoverFoot2),
            new ItemViewIds(R.id.video_3, R.id.img_video_3, R.id.tv_video_title_3, R.id.tv_video_length_3, R.id.tv_video_actor_3, R.id.layout_rate_3, R.id.tv_video_rate_3, R.id.tv_fen_3, R.id.imgVideoCoverFoot3),
            new ItemViewIds(R.id.video_4, R.id.img_video_4, R.id.tv_video_title_4, R.id.tv_video_length_4, R.id.tv_video_actor_4, R.id.layout_rate_4, R.id.tv_video_rate_4, R.id.tv_fen_4, R.id.imgVideoCoverFoot4)
                                                };
    /**
     * Set when the offline error view is shown; while it is set, later offline actions skip the
     * network toast, and the first online update clears the view.
     */
    private static boolean isErrorShown = false;
    /**
     * Time of the last accepted refresh tap; zero means none yet, so the first tap always passes
     * the throttle.
     */
    private static long lastRefreshTime = 0;

    /**
     * Binds the current page's slice of the list into the four slots and returns the whole list
     * size, not the number of slots filled; buildUpdateViews treats a result above zero as "data
     * present".
     */
    private int fillVideoItems(Context context, RemoteViews remoteViews, List videoList2, int currentPage2) {
        Intent intent;
        int resultSize = 0;
        // Channel 9002 lists live streams instead of search videos
        if (channelId == 9002) {
            // When the channel is 9002, the list elements are read as VideoLive.
            List<VideoLive> liveVideoList = (ArrayList<VideoLive>)videoList2;
            resultSize = liveVideoList.size();
            for (int i = 0; i < itemViews.length; i++) {
                // Maps a slot to a list index: with four slots, page 3, slot 2 reads index 2 + 2 ×
                // 4 = 10.
                int k = i + (currentPage2 - 1) * itemViews.length;
                // With a 10-item list, page 3 fills slots 0 and 1 from indices 8 and 9 and hides
                // slots 2 and 3.
                if (k < resultSize) {
                    VideoLive video = liveVideoList.get(k);
                    ItemViewIds itemViewIds = itemViews[i];
                    if (video != null && itemViewIds != null) {
                        remoteViews.setViewVisibility(itemViewIds.rootId, View.VISIBLE);
                        Intent liveIntent = new Intent();
                        liveIntent.setClass(context, getClass());
                        liveIntent.setAction("com.sohu.ltecommand.click.video");
                        liveIntent.putExtra("live", video);
                        // Each slot uses its root view id as request code, so FLAG_UPDATE_CURRENT
                        // replaces only that slot's extras; with one shared code, every slot would
                        // open the last item bound.
                        remoteViews.setOnClickPendingIntent(itemViewIds.rootId, PendingIntent.getBroadcast(context, itemViewIds.rootId, liveIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                        String picUrl = null;
                        // An empty cover URL is passed on as null, and loadItemImage then shows
                        // the default poster unless the loader returns data.
                        if (video.getIcoBigPic() != null && !"".equals(video.getIcoBigPic())) {
                            picUrl = video.getIcoBigPic();
                        }
                        loadItemImage(context, remoteViews, itemViewIds, picUrl);
                        if (video.getName() != null) {
                            remoteViews.setTextViewText(itemViewIds.titleId, video.getName());
                        }
                        if (video.getNow() != null && !"".equals(video.getNow().trim())) {
                            // Prefixes the currently airing title with the localized "playing"
                            // string; a blank value clears the line so an earlier item's text does
                            // not remain.
                            remoteViews.setTextViewText(itemViewIds.actorId, new StringBuffer().append(context.getResources().getString(R.string.playing)).append(video.getNow()).toString());
                        } else {
                            remoteViews.setTextViewText(itemViewIds.actorId, "");
                        }
                        // Live items have no length, score or cover footer, so those views are
                        // cleared or hidden in the reused slot.
                        remoteViews.setTextViewText(itemViewIds.lengthId, "");
                        remoteViews.setViewVisibility(itemViewIds.rateLayoutId, View.GONE);
                        remoteViews.setViewVisibility(itemViewIds.coverFootId, View.GONE);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the grid keeps
                    // its layout on a short last page.
                    remoteViews.setViewVisibility(itemViews[i].rootId, View.INVISIBLE);
                }
            }
        } else {
            List<SearchVideo> searchVideoList = (ArrayList<SearchVideo>)videoList2;
            resultSize = searchVideoList.size();
            for (int i = 0; i < itemViews.length; i++) {
                int itemIndex = i + (currentPage2 - 1) * itemViews.length;
                if (itemIndex < searchVideoList.size()) {
                    SearchVideo searchVideo = searchVideoList.get(itemIndex);
                    ItemViewIds itemViewIds = itemViews[i];
                    if (!(searchVideo == null || itemViewIds == null)) {
                        if (searchVideo == null) {
                            intent = null;
                        } else {
                            // The detail activity class set here is replaced by this provider at
                            // setClass below, so the tap comes back as a broadcast; only the
                            // "searchvideo" bundle entry carries through to VideoDetailActivity.
                            intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, VideoDetailActivity.class);
                            bundle.putSerializable("searchvideo", searchVideo);
                            intent.putExtras(bundle);
                        }
                        intent.setClass(context, getClass());
                        intent.setAction("com.sohu.ltecommand.click.video");
                        // Same per-slot request code scheme as the live branch, so each slot keeps
                        // its own serialized video.
                        remoteViews.setOnClickPendingIntent(itemViewIds.rootId, PendingIntent.getBroadcast(context, itemViewIds.rootId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                        remoteViews.setViewVisibility(itemViewIds.rootId, View.VISIBLE);
                        // Cover falls back from the large horizontal image to the small horizontal
                        // one, then to the small video image, skipping null or empty URLs.
                        String picUrl = searchVideo.getHor_big_pic();
                        if (picUrl == null || picUrl.length() <= 0) {
                            picUrl = searchVideo.getHor_small_pic();
                            if (picUrl == null || picUrl.length() <= 0) {
                                picUrl = searchVideo.getVideo_small_pic();
                            }
                        }
                        loadItemImage(context, remoteViews, itemViewIds, picUrl);
                        if (searchVideo.getTv_name() != null) {
                            remoteViews.setTextViewText(itemViewIds.titleId, searchVideo.getTv_name());
                        }
                        int totalSetCount = 0;
                        // Search items show the cover footer that live items hide.
                        remoteViews.setViewVisibility(itemViewIds.coverFootId, View.VISIBLE);
                        // The cid value chooses which score, actor and length texts the slot gets;
                        // cids other than 1, 7, 8, 9 and 1300 take the default branch.
                        switch (searchVideo.getCid()) {
                            case 1:
                                remoteViews.setViewVisibility(itemViewIds.rateLayoutId, View.VISIBLE);
                                setScoreViews(remoteViews, context, itemViewIds.scoreLabelId, itemViewIds.scoreId, String.valueOf(searchVideo.getTv_score()), true);
                                setTextOrEmpty(remoteViews, searchVideo.getMain_actor(), itemViewIds.actorId);
                                String totalSet = searchVideo.getTotalSet();
                                // A missing or non-numeric episode total counts as 1, so the slot
                                // shows the tip text instead of an episode count: totalSet "abc"
                                // gives 1, then the tip.
                                if (totalSet != null && !totalSet.equals("")) {
                                    try {
                                        totalSetCount = Integer.valueOf(totalSet);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        totalSetCount = 1;
                                    }
                                } else {
                                    totalSetCount = 1;
                                }
                                // Only a total above one shows "N episodes"; single items show the
                                // tip, or blank so old text is cleared.
                                if (totalSetCount > 1) {
                                    setEpisodeText(remoteViews, context, searchVideo.getTotalSet(), searchVideo.getVcount(), itemViewIds.lengthId);
                                    break;
                                } else {
                                    String tip = searchVideo.getTip();
                                    if (tip != null && !"".equals(tip.trim())) {
                                        remoteViews.setTextViewText(itemViewIds.lengthId, tip);
                                        break;
                                    } else {
                                        remoteViews.setTextViewText(itemViewIds.lengthId, "");
                                        break;
                                    }
                                }
                            case 7:
                                remoteViews.setViewVisibility(itemViewIds.rateLayoutId, View.VISIBLE);
                                setScoreViews(remoteViews, context, itemViewIds.scoreLabelId, itemViewIds.scoreId, String.valueOf(searchVideo.getTv_score()), true);
                                // For cid 7 the actor line shows the title instead of main actors.
                                setTextOrEmpty(remoteViews, searchVideo.getTv_name(), itemViewIds.actorId);
                                setEpisodeText(remoteViews, context, searchVideo.getTotalSet(), searchVideo.getVcount(), itemViewIds.lengthId);
                                break;
                            case 8:
                                // Score and label are hidden for cid 8, and the actor line is
                                // blanked.
                                setScoreViews(remoteViews, context, itemViewIds.scoreLabelId, itemViewIds.scoreId, null, false);
                                setEpisodeText(remoteViews, context, searchVideo.getTotalSet(), searchVideo.getVcount(), itemViewIds.lengthId);
                                setTextOrEmpty(remoteViews, "", itemViewIds.actorId);
                                break;
                            case 9:
                            case 1300:
                                // Cids 9 and 1300 show the tip in the length view and hide the
                                // whole rating block.
                                String tip = searchVideo.getTip();
                                if (tip != null && !"".equals(tip.trim())) {
                                    remoteViews.setTextViewText(itemViewIds.lengthId, tip);
                                } else {
                                    remoteViews.setTextViewText(itemViewIds.lengthId, "");
                                }
                                setScoreViews(remoteViews, context, itemViewIds.scoreLabelId, itemViewIds.scoreId, null, false);
                                setTextOrEmpty(remoteViews, "", itemViewIds.actorId);
                                remoteViews.setViewVisibility(itemViewIds.rateLayoutId, View.GONE);
                                break;
                            default:
                                remoteViews.setViewVisibility(itemViewIds.rateLayoutId, View.VISIBLE);
                                setScoreViews(remoteViews, context, itemViewIds.scoreLabelId, itemViewIds.scoreId, String.valueOf(searchVideo.getTv_score()), true);
                                setTextOrEmpty(remoteViews, searchVideo.getMain_actor(), itemViewIds.actorId);
                                // An exception here leaves the length view as it was, and the loop
                                // goes on to the next slot.
                                try {
                                    setEpisodeText(remoteViews, context, searchVideo.getTotalSet(), searchVideo.getVcount(), itemViewIds.lengthId);
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                        }
                    }
                } else {
                    remoteViews.setViewVisibility(itemViews[i].rootId, View.INVISIBLE);
                }
            }
        }
        return resultSize;
    }

    /**
     * Builds a fresh RemoteViews from the layout; with a null intent (onUpdate) no slots are bound
     * and the size stays 0. With extras it also overwrites the static page, channel, category and
     * list, so later clicks and redraws use the new data.
     */
    private RemoteViews buildUpdateViews(Context context, Intent intent) {
        int size = 0;
        String pageText = null;
        String maxPageText = null;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidget);
        if (!(intent == null || intent.getExtras() == null)) {
            Bundle extras = intent.getExtras();
            // Missing "page" means page 1; missing channel or cateCode read as 0, and
            // startUpdateService then leaves them out of later requests.
            int currentPage2 = extras.getInt("page", 1);
            currentPage = currentPage2;
            channelId = extras.getInt("channel");
            cateCode = extras.getInt("cateCode");
            videoList = (List) extras.getSerializable("videoList");
            if (videoList.size() > 0) {
                size = fillVideoItems(context, remoteViews, videoList, currentPage2);
            }
            pageText = String.valueOf(currentPage2);
            maxPageText = String.valueOf(extras.getInt("maxPage"));
            // isFirst and isLast swap the arrow image to its cover variant and disable the button,
            // so paging cannot go past either end.
            if (extras.getBoolean("isFirst")) {
                remoteViews.setInt(R.id.imageButton_up, "setImageResource", R.drawable.widget_pre_cover);
                remoteViews.setBoolean(R.id.imageButton_up, "setEnabled", false);
            } else {
                remoteViews.setInt(R.id.imageButton_up, "setImageResource", R.drawable.widget_pre_normal);
                remoteViews.setBoolean(R.id.imageButton_up, "setEnabled", true);
            }
            if (extras.getBoolean("isLast")) {
                remoteViews.setInt(R.id.imageButton_down, "setImageResource", R.drawable.widget_next_cover);
                remoteViews.setBoolean(R.id.imageButton_down, "setEnabled", false);
            } else {
                remoteViews.setInt(R.id.imageButton_down, "setImageResource", R.drawable.widget_next_normal);
                remoteViews.setBoolean(R.id.imageButton_down, "setEnabled", true);
            }
        }
        // Stamped when these views are built, not when the data was fetched.
        String updateTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date());
        // With no items, the page numbers, time and separator are hidden, and channelName is not
        // set.
        if (size > 0) {
            if (pageText != null) {
                remoteViews.setTextViewText(R.id.textview_current_page, pageText);
            }
            if (maxPageText != null) {
                remoteViews.setTextViewText(R.id.textview_total_page, maxPageText);
            }
            remoteViews.setViewVisibility(R.id.update_view, View.VISIBLE);
            if (updateTime != null) {
                remoteViews.setTextViewText(R.id.textview_updatetime, updateTime);
            }
            remoteViews.setViewVisibility(R.id.text_sep, View.VISIBLE);
            if (channelName != null) {
                remoteViews.setTextViewText(R.id.widget_channel, channelName);
            }
        } else {
            remoteViews.setTextViewText(R.id.textview_updatetime, "");
            remoteViews.setViewVisibility(R.id.update_view, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.text_sep, View.INVISIBLE);
        }
        Intent refreshIntent = new Intent();
        refreshIntent.setClass(context, getClass());
        refreshIntent.setAction("com.sohu.ltecommand.refresh");
        // Request code 0 and no flags: the refresh intent carries no extras, so reusing an
        // existing PendingIntent is enough.
        remoteViews.setOnClickPendingIntent(R.id.button_refresh, PendingIntent.getBroadcast(context, 0, refreshIntent, 0));
        Intent moreIntent = new Intent();
        moreIntent.putExtra("widget_launch_app", "widget_view_more");
        moreIntent.putExtra("widget_user_action_id", 21109);
        moreIntent.setClass(context, FirstNavigationActivityGroup.class);
        moreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The "more", logo and channel PendingIntents all use request code 0 but differ in
        // component or action, so the platform keeps them apart.
        remoteViews.setOnClickPendingIntent(R.id.widget_more, PendingIntent.getActivity(context, 0, moreIntent, 0));
        Intent appIntent = new Intent("android.intent.action.MAIN");
        appIntent.addCategory("android.intent.category.LAUNCHER");
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        appIntent.putExtra("widget_user_action_id", 21104);
        appIntent.putExtra("widget_launch_app", "widget_app_icon");
        // The component string starts its class name with a dot, which resolves it relative to the
        // package named before the slash.
        appIntent.setComponent(ComponentName.unflattenFromString("com.sohu.ltevideo/.FirstNavigationActivityGroup"));
        remoteViews.setOnClickPendingIntent(R.id.image_logo, PendingIntent.getActivity(context, 0, appIntent, 0));
        Intent channelIntent = new Intent(context, ChannelSelectActivity.class);
        channelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        channelIntent.putExtra("from_widget", "is_from_widget");
        channelIntent.putExtra("widget_change_channel_button", "widget_channel_button");
        remoteViews.setOnClickPendingIntent(R.id.widget_channel, PendingIntent.getActivity(context, 0, channelIntent, 0));
        Intent searchIntent = new Intent();
        searchIntent.setClass(context, getClass());
        searchIntent.setAction("com.sohu.ltecommand.search");
        searchIntent.putExtra("from_widget", "is_from_widget");
        Bundle bundle = new Bundle();
        bundle.putString("from", "widget");
        searchIntent.putExtras(bundle);
        // Search uses its own view id as request code with FLAG_UPDATE_CURRENT, so its "from"
        // extras stay separate from the item-slot PendingIntents.
        remoteViews.setOnClickPendingIntent(R.id.widget_search, PendingIntent.getBroadcast(context, R.id.widget_search, searchIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Paging buttons only get service intents when items exist; after an onUpdate rebuild they
        // keep no click target until an update broadcast arrives.
        if (size > 0) {
            Intent intentUp = new Intent();
            intentUp.setClass(context, SohuAppWidgetService.class);
            intentUp.setAction("com.sohu.ltecommand.up");
            intentUp.putExtra("channel", channelId);
            intentUp.putExtra("currentPage", currentPage);
            // Up and down share request code 0 but have different actions, so they are distinct
            // PendingIntents; FLAG_UPDATE_CURRENT refreshes the page number they carry.
            remoteViews.setOnClickPendingIntent(R.id.imageButton_up, PendingIntent.getService(context, 0, intentUp, PendingIntent.FLAG_UPDATE_CURRENT));
            Intent intentDown = new Intent();
            intentDown.setClass(context, SohuAppWidgetService.class);
            intentDown.setAction("com.sohu.ltecommand.down");
            intentDown.putExtra("channel", channelId);
            intentDown.putExtra("currentPage", currentPage);
            remoteViews.setOnClickPendingIntent(R.id.imageButton_down, PendingIntent.getService(context, 0, intentDown, PendingIntent.FLAG_UPDATE_CURRENT));
            return remoteViews;
        }
        return remoteViews;
    }

    private static void loadItemImage(Context context, RemoteViews remoteViews, ItemViewIds itemViewIds, String picUrl) {
        Bitmap bitmap = null;
        // The byte array is turned into a bitmap; an image wider than 120 pixels or one that fails
        // to decode falls through to the default poster. For example, a 240-pixel-wide cover shows
        // the default.
        byte[] imageData = DataProvider.getInstance().selectDataLoader(1, true).getData(picUrl);
        if (imageData != null) {
            Bitmap loadedBitmap = new BitmapDrawable(new ByteArrayInputStream(imageData)).getBitmap();
            if (!(loadedBitmap == null || loadedBitmap.getWidth() > 120)) {
                remoteViews.setImageViewBitmap(itemViewIds.imageId, loadedBitmap);
                return;
            }
        }
        Resources resources = context.getResources();
        // The fallback decode catches OutOfMemoryError and any other Throwable; the bitmap then
        // stays null and is set on the view as null.
        try {
            bitmap = BitmapFactory.decodeResource(resources, R.drawable.pic_defaultposter_land);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } catch (Throwable e2) {
            e2.printStackTrace();
            System.gc();
        }
        remoteViews.setImageViewBitmap(itemViewIds.imageId, bitmap);
    }

    /**
     * Extras are added only when meaningful: channel and category above zero, name non-null. A
     * channel of 0 is therefore not sent.
     */
    private static void startUpdateService(Context context, String action, String name, int channel, int category) {
        Intent intent = new Intent();
        intent.setClass(context, SohuAppWidgetService.class);
        intent.setAction(action);
        if (channel > 0) {
            intent.putExtra("channel", channel);
        }
        if (category > 0) {
            intent.putExtra("cateCode", category);
        }
        if (name != null) {
            intent.putExtra("channelName", name);
        }
        context.startService(intent);
    }

    /**
     * Shows the spinner and disables every slot, refresh and both arrows; it only changes the
     * RemoteViews object, so the caller must still push it with updateAppWidget.
     */
    private void showLoadingView(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.progressBar, View.VISIBLE);
        for (int i = 0; i < itemViews.length; i++) {
            remoteViews.setBoolean(itemViews[i].rootId, "setEnabled", false);
        }
        remoteViews.setBoolean(R.id.button_refresh, "setEnabled", false);
        remoteViews.setBoolean(R.id.imageButton_up, "setEnabled", false);
        remoteViews.setBoolean(R.id.imageButton_down, "setEnabled", false);
    }

    /**
     * With showScore false, both score views are hidden. A null, empty or non-positive score shows
     * the "no score" label with an empty number. Otherwise the "score" label and the formatted
     * number are set.
     */
    private static void setScoreViews(RemoteViews remoteViews, Context context, int scoreLabelId, int scoreId, String score, boolean showScore) {
        if (!showScore) {
            remoteViews.setViewVisibility(scoreLabelId, View.GONE);
            remoteViews.setViewVisibility(scoreId, View.GONE);
            return;
        }
        try {
            // "0" and "-1" both count as no score; a non-numeric string throws here and is caught
            // below, leaving both views as they were.
            if (score == null || score.equals("") || Float.parseFloat(score) <= 0.0f) {
                remoteViews.setTextViewText(scoreLabelId, context.getResources().getString(R.string.no_fen));
                remoteViews.setTextViewText(scoreId, "");
                remoteViews.setViewVisibility(scoreLabelId, View.VISIBLE);
                remoteViews.setViewVisibility(scoreId, View.VISIBLE);
                return;
            }
            remoteViews.setTextViewText(scoreLabelId, context.getResources().getString(R.string.fen));
            // Only exactly 10 uses the integer format; 9.95 goes through "#0.0".
            if (Float.valueOf(Float.parseFloat(score)).floatValue() == 10.0f) {
                remoteViews.setTextViewText(scoreId, integerScoreFormat.format(Float.parseFloat(score)));
            } else {
                remoteViews.setTextViewText(scoreId, scoreFormat.format(Float.parseFloat(score)));
            }
            // In this branch only the number view is made visible; the label keeps whatever
            // visibility it had.
            remoteViews.setViewVisibility(scoreId, View.VISIBLE);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Compares the parsed total with the count: totalSet "40" and count 40 show "40" plus the "all
     * episodes" suffix, while count 12 shows "12" plus the plain suffix. A null or unparsable
     * total counts as 1.
     */
    private static void setEpisodeText(RemoteViews remoteViews, Context context, String totalSet, int count, int viewId) {
        int totalSetCount = 1;
        if (totalSet != null && !totalSet.equals("")) {
            try {
                totalSetCount = Integer.valueOf(totalSet);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (totalSetCount == count) {
            remoteViews.setTextViewText(viewId, count + context.getResources().getString(R.string.ji_all));
        } else {
            remoteViews.setTextViewText(viewId, count + context.getResources().getString(R.string.ji));
        }
    }

    /**
     * Builds a NEW_TASK intent for an activity started from a receiver, and copies only the extras
     * named in keys. For example, a video click keeps "searchvideo" or "live" and drops everything
     * else.
     */
    private static Intent buildActivityIntent(Context context, Intent source, Class<?> target, String... keys) {
        Intent result = new Intent(context, target);
        result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extras = source.getExtras();
        if (extras != null) {
            // Copies into a new Bundle and iterates over a snapshot of the keys, so removing keys
            // does not touch the source intent or break the loop.
            Bundle copied = new Bundle(extras);
            List<String> allowed = Arrays.asList(keys);
            for (String key : new ArrayList<String>(copied.keySet())) {
                if (!allowed.contains(key)) {
                    copied.remove(key);
                }
            }
            result.putExtras(copied);
        }
        return result;
    }

    private static void setTextOrEmpty(RemoteViews remoteViews, String text, int viewId) {
        // Null, empty or whitespace-only text clears the view, so text left from an item shown
        // earlier in the slot is removed.
        if (text == null || text.toString().trim().equals("")) {
            remoteViews.setTextViewText(viewId, "");
            return;
        }
        remoteViews.setTextViewText(viewId, text);
    }

    public static boolean isNetworkAvailable(Context context) {
        // "connectivity" is the platform's connectivity service name; no active network, or one
        // that reports unavailable, counts as offline.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * Reverse of showLoadingView; like it, it only edits the object, and the caller pushes it.
     */
    private void hideLoadingView(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.progressBar, View.INVISIBLE);
        for (int i = 0; i < itemViews.length; i++) {
            remoteViews.setBoolean(itemViews[i].rootId, "setEnabled", true);
        }
        remoteViews.setBoolean(R.id.button_refresh, "setEnabled", true);
        remoteViews.setBoolean(R.id.imageButton_up, "setEnabled", true);
        remoteViews.setBoolean(R.id.imageButton_down, "setEnabled", true);
    }

    /**
     * Re-enables the slots and hides the error panel; refresh and the arrows are left as they are.
     */
    private void clearErrorView(RemoteViews remoteViews) {
        for (int i = 0; i < itemViews.length; i++) {
            remoteViews.setBoolean(itemViews[i].rootId, "setEnabled", true);
        }
        remoteViews.setViewVisibility(R.id.error, View.INVISIBLE);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Runs when the last widget instance is removed: it stops the data service and drops the
        // cached list.
        context.stopService(new Intent(context, SohuAppWidgetService.class));
        videoList.clear();
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Rebuilt with no data, so the pushed views show no items until the service's update
        // broadcast arrives.
        RemoteViews buildUpdateViews = buildUpdateViews(context, null);
        currentViews = buildUpdateViews;
        if (isNetworkAvailable(context)) {
            if (!isLoading) {
                showLoadingView(buildUpdateViews);
                isLoading = true;
            }
            // The first data request needs a channel name, so it defaults to the localized film
            // name.
            if (channelName == null) {
                channelName = context.getResources().getString(R.string.film);
            }
            startUpdateService(context, "com.sohu.ltecommand.getdata", channelName, channelId, cateCode);
            isErrorShown = false;
        } else {
            // Offline: all slots are disabled and the error panel shown, and isErrorShown stops
            // repeat toasts on later actions.
            for (int i = 0; i < itemViews.length; i++) {
                buildUpdateViews.setBoolean(itemViews[i].rootId, "setEnabled", false);
            }
            buildUpdateViews.setViewVisibility(R.id.error, View.VISIBLE);
            isErrorShown = true;
        }
        // Pushes to every placed instance of this component, not just the ids passed in.
        appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(widgetComponent), buildUpdateViews);
        Environment.getExternalStorageState();
    }

    @Override
    public void onEnabled(Context context) {
        // State 1 and flag 1 are the platform's enabled state and don't-kill-app flag.
        context.getPackageManager().setComponentEnabledSetting(widgetComponent, 1, 1);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RemoteViews remoteViews = null;
        super.onReceive(context, intent);
        try {
            AppWidgetManager instance = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = instance.getAppWidgetIds(widgetComponent);
            String action = intent.getAction();
            // Reply carrying new data. The spinner is first cleared on the previously pushed
            // views, then fresh views are built from the intent's extras and pushed.
            if ("com.sohu.ltevideo.appwidget.update".equals(action)) {
                if (currentViews != null) {
                    RemoteViews remoteViews2 = currentViews;
                    if (isLoading) {
                        hideLoadingView(remoteViews2);
                        instance.updateAppWidget(appWidgetIds, remoteViews2);
                        isLoading = false;
                    }
                }
                RemoteViews buildUpdateViews = buildUpdateViews(context, intent);
                String requestAction = null;
                if (!(intent == null || intent.getExtras() == null)) {
                    requestAction = intent.getExtras().getString("action");
                    if ("com.sohu.ltecommand.up".equals(requestAction) || "com.sohu.ltecommand.down".equals(requestAction)) {
                        // Paging replies are logged with the new current page that
                        // buildUpdateViews just stored.
                        ActionLogUtil.sendWidgetActionLog(21110, String.valueOf(currentPage));
                    }
                }
                if (isNetworkAvailable(context)) {
                    if (isErrorShown) {
                        clearErrorView(buildUpdateViews);
                        isErrorShown = false;
                    }
                } else {
                    boolean isPaging = "com.sohu.ltecommand.up".equals(requestAction) || "com.sohu.ltecommand.down".equals(requestAction);
                    // Offline on a non-paging update with no error shown: toast and return, so the
                    // new views are not pushed and currentViews keeps the old page.
                    if (!isErrorShown && !isPaging) {
                        ToastTools.getToast(context, context.getResources().getString(R.string.network_error)).show();
                        return;
                    }
                }
                try {
                    instance.updateAppWidget(appWidgetIds, buildUpdateViews);
                    // currentViews is replaced only after a successful push, so loading toggles
                    // always act on what is on screen.
                    currentViews = buildUpdateViews;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateImageCounter = 0;
            } else if ("com.sohu.ltevideo.appwidget.change_channel".equals(action)) {
                if (isNetworkAvailable(context)) {
                    if (!isLoading) {
                        if (currentViews != null) {
                            remoteViews = currentViews;
                            showLoadingView(remoteViews);
                        }
                        isLoading = true;
                    }
                    instance.updateAppWidget(appWidgetIds, currentViews);
                    // The channel name, id and category come from the broadcast and are stored
                    // before the request, so later refreshes and paging use the new channel.
                    channelName = intent.getExtras().getString("channelName");
                    channelId = intent.getExtras().getInt("channel");
                    cateCode = intent.getExtras().getInt("cateCode");
                    startUpdateService(context, "com.sohu.ltecommand.getdata", channelName, channelId, cateCode);
                    updateImageCounter = 0;
                } else if (!isErrorShown) {
                    ToastTools.getToast(context, context.getResources().getString(R.string.network_error)).show();
                }
            } else if ("com.sohu.ltecommand.refresh".equals(action)) {
                if (isNetworkAvailable(context)) {
                    // Ignore refresh clicks within five seconds of the last one
                    if (lastRefreshTime <= 0 || System.currentTimeMillis() - lastRefreshTime > 5000) {
                        lastRefreshTime = System.currentTimeMillis();
                        if (!isLoading) {
                            if (currentViews != null) {
                                remoteViews = currentViews;
                                showLoadingView(remoteViews);
                            }
                            isLoading = true;
                        }
                        instance.updateAppWidget(appWidgetIds, currentViews);
                        // Uses the "refresh" service action rather than "getdata", with the stored
                        // channel.
                        startUpdateService(context, "com.sohu.ltecommand.refresh", channelName, channelId, cateCode);
                        updateImageCounter = 0;
                        ActionLogUtil.sendWidgetActionLog(21108, null);
                    }
                } else if (!isErrorShown) {
                    ToastTools.getToast(context, context.getResources().getString(R.string.network_error)).show();
                }
            } else if ("com.sohu.ltecommand.search".equals(action)) {
                Version version = VersionChecker.getInstance().getVersion();
                // An upgrade value of 2 blocks search and item clicks with an "update first"
                // toast; both paths are logged either way.
                if (version != null && version.getUpgrade().intValue() == 2) {
                    ToastTools.getToast(context, context.getString(R.string.use_after_update)).show();
                } else {
                    Intent searchIntent = buildActivityIntent(context, intent, NewSearchActivity.class, "from_widget", "from");
                    context.startActivity(searchIntent);
                }
                ActionLogUtil.sendWidgetActionLog(21106, null);
            } else if ("com.sohu.ltecommand.click.video".equals(action)) {
                Version version2 = VersionChecker.getInstance().getVersion();
                if (version2 != null && version2.getUpgrade().intValue() == 2) {
                    ToastTools.getToast(context, context.getString(R.string.use_after_update)).show();
                } else {
                    // Only the serialized item under "searchvideo" or "live" reaches the detail
                    // screen, together with the widget markers added next.
                    Intent detailIntent = buildActivityIntent(context, intent, VideoDetailActivity.class, "searchvideo", "live");
                    detailIntent.putExtra("from_widget", "is_from_widget");
                    detailIntent.putExtra("channelid", "1000100001");
                    context.startActivity(detailIntent);
                }
                ActionLogUtil.sendWidgetActionLog(21107, null);
            } else if ("com.sohu.ltevideo.appwidget.noData".equals(action)) {
                // Service found no data: the spinner is cleared on the current views and a toast
                // is shown, and the pushed item content stays unchanged.
                if (currentViews != null) {
                    remoteViews = currentViews;
                }
                if (isLoading) {
                    if (remoteViews != null) {
                        hideLoadingView(remoteViews);
                    }
                    isLoading = false;
                }
                if (remoteViews != null) {
                    ToastTools.getToast(context, context.getResources().getString(R.string.no_data_returned)).show();
                    instance.updateAppWidget(appWidgetIds, remoteViews);
                }
            } else if ("com.sohu.ltevideo.appwidget.update.image".equals(action)) {
                // Redraw the item images on every second broadcast, at most twice
                updateImageCounter++;
                // Redraw the item images on every second broadcast, at most twice: counts 1 to 6
                // redraw at 2 and 4 only, until an update, refresh or channel change resets the
                // counter.
                if (updateImageCounter <= 4 && updateImageCounter % 2 == 0) {
                    RemoteViews remoteViews3 = currentViews != null ? currentViews : null;
                    if (!(videoList == null || videoList.size() <= 0)) {
                        // Re-binding reloads each slot's image through loadItemImage, so covers
                        // fetched after the first render appear.
                        fillVideoItems(context, remoteViews3, videoList, currentPage);
                    }
                    instance.updateAppWidget(appWidgetIds, remoteViews3);
                }
            }
        } catch (Exception e2) {
            new StringBuilder("ERROR :: ").append(e2.getMessage());
            e2.printStackTrace();
        }
    }

    /**
     * View ids of one item slot of the widget layout.
     */
    static final class ItemViewIds {
        /**
         * Assigned from constructor arguments in the order root, image, title, length, actor, rate
         * layout, score, score label, cover foot, so in itemViews the tv_video_rate ids become
         * scoreId and the tv_fen ids become scoreLabelId.
         */
        final int rootId, imageId, titleId, lengthId, actorId, rateLayoutId, scoreId, scoreLabelId, coverFootId;

        ItemViewIds(int rootId, int imageId, int titleId, int lengthId, int actorId, int rateLayoutId, int scoreId, int scoreLabelId, int coverFootId) {
            this.rootId = rootId;
            this.imageId = imageId;
            this.titleId = titleId;
            this.lengthId = lengthId;
            this.actorId = actorId;
            this.rateLayoutId = rateLayoutId;
            this.scoreId = scoreId;
            this.scoreLabelId = scoreLabelId;
            this.coverFootId = coverFootId;
        }
    }
}
