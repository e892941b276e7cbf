/*
 * Fills the upload page's content field once an asynchronous initialisation reports back. Both
 * outcomes choose a fallback by dataFrom: the video title when sharing or modifying, otherwise the
 * activity's user hint text. Both then reinitialise the character counter and, only for a share,
 * load the third-party account list. onSuccess also copies the user's provider into the activity
 * first.
 */
package com.sohu.ltevideo;

import com.sohu.common.util.StatusCallback;
import com.sohu.common.util.UploadHelper2;

/**
 * 初始化上传内容输入框的异步callback
 */
final class UploadContentCallback implements StatusCallback
{
    /** 上传内容页面 的引用 */
    private NewUploadInfoActivity activity;

    UploadContentCallback(NewUploadInfoActivity activity)
    {
        this.activity = activity;
    }

    /** 返回成功，刷新内容 */
    @Override
    public final void onSuccess()
    {
        if (activity.sohuUser != null)
        {
            // The provider stored here is what ThirdAppsDataListener compares account providers
            // against.
            activity.provider = activity.sohuUser.getProvider();
        }

        // 语境———— 分享 或 修改
        if ("from_share".equals(activity.dataFrom) || "from_modify".equals(activity.dataFrom))
        {
            String loadedContent = activity.oldContent;

            // A null or blank oldContent falls back to the title. For example, an oldContent of
            // three spaces yields the title as both the value and the second argument.
            loadedContent = !("".equals(loadedContent == null ? "" : loadedContent.trim())) ? activity.oldContent : activity.videoUploadEntity.getTitle();

            activity.initContentValue(activity.content_edit, loadedContent, activity.videoUploadEntity.getTitle());

        }
        // 语境———— 新上传
        else
        {

            String loadedContent = activity.oldContent;
            loadedContent = !("".equals(loadedContent == null ? "" : loadedContent.trim())) ? activity.oldContent : activity.getHintContent(
                            activity.sohuUser, UploadHelper2.TYPE_USER);
            activity.initContentValue(activity.content_edit, loadedContent, activity.getHintContent(activity.sohuUser,
                            UploadHelper2.TYPE_USER));
        }

        // UI不论如何都是要初始化的
        activity.initCharsLength(activity.content_edit);

        // 如果是从分享过来的
        if ("from_share".equals(activity.dataFrom))
        {
            // 加载第三方账号列表
            activity.loadThirdAppList();
        }
    }

    /**
     * 如果刷新失败了，那么还是要把 {@link NewUploadInfoActivity#oldContent}赋值给他
     */
    @Override
    public final void onFailure()
    {
        if ("from_share".equals(activity.dataFrom) || "from_modify".equals(activity.dataFrom))
        {
            // Unlike onSuccess, oldContent is passed as it stands, even when null or blank, with
            // the same second argument as there.
            activity.initContentValue(activity.content_edit, activity.oldContent, activity.videoUploadEntity.getTitle());
        }
        else
        {
            activity.initContentValue(activity.content_edit, activity.oldContent, activity.getHintContent(activity.sohuUser,
                            UploadHelper2.TYPE_USER));
        }

        // UI不论如何都是要初始化的
        activity.initCharsLength(activity.content_edit);

        // 如果是从分享过来的
        if ("from_share".equals(activity.dataFrom))
        {
            // 加载第三方账号列表
            activity.loadThirdAppList();
        }
    }
}
