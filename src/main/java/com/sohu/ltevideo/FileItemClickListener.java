/*
 * Handles a tap on a file browser row, chosen by LocalFile type. Supported files open in
 * PlayActivity, unsupported files show a toast, and every other type is treated as a directory:
 * its path becomes mPath and the list is reloaded.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sohu.app.entity.LocalFile;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayDataUtil;
import com.sohu.app.widgetHelper.ToastTools;

/**
 * @Description item 条目的回调函数
 * 
 */
final class FileItemClickListener implements AdapterView.OnItemClickListener {
    private FileBrowserActivity activity;

    FileItemClickListener(FileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position indexes mFiles directly, so the list rows must be in mFiles order.
        LocalFile localFile = activity.mFiles.get(position);
        int type = localFile.getType();

        if (LocalFile.TYPE_FILE_SUPPORT == type) {
            // PlayData starts from a fixed string, then getPlayDataByUrl fills it from the file
            // path and display name.
            PlayData data = new PlayData("1000040002");
            String path = localFile.getPath();
            PlayDataUtil.getPlayDataByUrl(path, data, localFile.getName());
            Intent toPlay = new Intent(activity, PlayActivity.class);
            // FLAG_ACTIVITY_NEW_TASK starts the player in a new task.
            toPlay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // PlayActivity receives the data as a Serializable under key "playData".
            bundle.putSerializable("playData", data);
            toPlay.putExtras(bundle);
            activity.startActivity(toPlay);

        } else if (LocalFile.TYPE_FILE_NOT_SUPPORT == type) {
            ToastTools.getToast(activity.getApplicationContext(),
                    activity.getString(R.string.not_support_folder)).show();
        } else {
            activity.mPath = localFile.getPath();
            activity.initLocalFiles();
        }
    }
}
