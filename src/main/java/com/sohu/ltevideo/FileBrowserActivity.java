/*
 * Lets the user walk the external storage tree one folder at a time, starting at ROOT_PATH.
 * onCreate locks the orientation, wires the views in findViews and loads the first folder.
 * initLocalFiles reads mPath, turns each child into a LocalFile through initLocalFile, sorts the
 * entries and hands mFiles to the adapter. mPath, mLocalFile and mFiles are the shared state: the
 * back key sets mPath to the parent of the current folder and reloads, until the root itself is
 * shown.
 */
package com.sohu.ltevideo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.app.entity.LocalFile;
import com.sohu.app.localmedia.scan.filter.FileSuffixFilter;
import com.sohu.ltevideo.adapter.FileBrowserAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 这是一个本地视频文件浏览界面.提供浏览视频功能
 */
public class FileBrowserActivity extends SohuActivityRoot {

    /**
     * Built in findViews over the same mFiles list that initLocalFiles fills, so findViews must
     * run before any load.
     */
    private FileBrowserAdapter mAdapter;
    // 这是手机存储卡的根目录.浏览时从此目录下开始，并向下延伸.
    final static String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    // 当前文件夹
    LocalFile mLocalFile;

    // 回退,关闭按钮
    private LinearLayout mBackLinearLayout;
    // 当前路径
    private TextView mPathView;
    // 文件列表
    private ListView mListView;
    // 记录当前路径
    String mPath = ROOT_PATH;
    // 显示当前文件列表
    List<LocalFile> mFiles = new ArrayList<LocalFile>();
    //文件夹为空时显示提示文字
    private TextView mEmptyView;

    /**
     * 清空文件列表
     */
    private void cleanLocalFileData() {
        if (mFiles.size() > 0) {
            mFiles.clear();
        }
    }

    /**
     * 初始化控件
     */
    private void findViews() {
        mListView = (ListView) findViewById(R.id.file_browser_listView);
        mPathView = (TextView) findViewById(R.id.parent_path);
        mBackLinearLayout = (LinearLayout) findViewById(R.id.file_browser_back);
        mEmptyView = (TextView) findViewById(R.id.empty_folder);
        mPathView.setText(mPath);
        
        ImageView backImage = (ImageView)findViewById(R.id.loca_file_back);
        
        ((LinearLayout)findViewById(R.id.file_browser_path_layout)).setOnClickListener(new ImageViewClickForwarder(backImage));
        backImage.setOnClickListener(new FileBrowserBackListener(FileBrowserActivity.this));
        
        mAdapter = new FileBrowserAdapter(getApplicationContext(), mFiles);
        mListView.setAdapter(mAdapter);
        // 设置监听
        mListView.setOnItemClickListener(new FileItemClickListener(FileBrowserActivity.this));
        // 回退按钮
        mBackLinearLayout.setOnClickListener(new FileBrowserCloseListener(FileBrowserActivity.this));
    }

    /**
     * Builds one LocalFile for a path. A regular file carries its byte length and a supported or
     * unsupported type, chosen by filter.isFiltered. Anything that is not a regular file,
     * including a path that does not exist, is typed as a folder and gets no size.
     */
    private LocalFile initLocalFile(File file, FileSuffixFilter filter) {
        LocalFile localFile = new LocalFile();

        // 文件夹类型为1；文件按后缀过滤结果分为4和3
        if (file.isFile()) {
            localFile.setSize(file.length());
            if (filter.isFiltered(file)) {
                localFile.setType(LocalFile.TYPE_FILE_NOT_SUPPORT);
            } else {
                localFile.setType(LocalFile.TYPE_FILE_SUPPORT);
            }
        } else {
            localFile.setType(LocalFile.TYPE_DIRECTOTY);
        }
        localFile.setName(file.getName());
        localFile.setParentPath(file.getParent());
        localFile.setPath(file.getAbsolutePath());
        return localFile;
    }

    final void initLocalFiles() {
        // The list is emptied and handed to the adapter before reading, even when mPath turns out
        // not to exist.
        if (mFiles.size() > 0) {
            mFiles.clear();
            mAdapter.setLocalFiles(mFiles);
        }
        File file = new File(mPath);
        Log.d(TAG, "getData mPath=" + mPath);
        // When mPath does not exist, nothing else changes: the path label, mLocalFile and the
        // visibility of the list and empty view all keep their previous state.
        if (file.exists()) {
            FileSuffixFilter filter = new FileSuffixFilter();
            mPathView.setText(mPath);

            mLocalFile = initLocalFile(file, filter); // 表示当前文件夹
            // File.list returns null when the path is not a directory or cannot be read, and an
            // empty array for an empty folder; both cases show the empty-folder text.
            String[] files = file.list();
            if (files != null && files.length != 0) {
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);

                for (int i = 0; i < files.length; i++) {
                    StringBuilder builder = new StringBuilder(mPath);
                    Log.d(TAG, "getData file[i]=" + mPath.lastIndexOf("/")+" "+mPath.length());
                    // Adds a separator only when mPath does not already end in '/'. For example
                    // "/sdcard" plus "a.mp4" gives "/sdcard/a.mp4", and "/sdcard/" gives the same
                    // result.
                    if (mPath.lastIndexOf("/") != mPath.length() - 1) {
                        builder.append(File.separatorChar);
                    }
                    builder.append(files[i]);
                    String filePath = builder.toString();
                    filePath = filePath.trim();

                    File newFile = new File(filePath);

                    LocalFile localFile = initLocalFile(newFile, filter);
                    mFiles.add(localFile);
                }
                // LocalFileTypeComparator sets the order; the adapter receives the list only after
                // sorting.
                Collections.sort(mFiles, new LocalFileTypeComparator());
                if (mFiles != null && mFiles.size() > 0) {
                    mAdapter.setLocalFiles(mFiles);
                }
            } else {
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 根据屏幕尺寸配置固定横竖屏
        if (4 == getResources().getInteger(R.integer.screen_size)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.file_browser_activity);
        // Must run before initLocalFiles, which uses mAdapter, mPathView, mListView and
        // mEmptyView.
        findViews(); 
        
        // 加载本地文件列表
        if (ROOT_PATH != null && !"".equals(ROOT_PATH.trim())) {
            initLocalFiles();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mLocalFile != null
                && mLocalFile.getParentPath() != null && !"".equals(mLocalFile.getParentPath().trim())) {
            // At the root, the key falls through to default handling. Deeper down, the parent
            // becomes mPath and is reloaded, so <root>/Movies/a goes to <root>/Movies.
            if (!ROOT_PATH.equals(mLocalFile.getPath())) {
                mPath = mLocalFile.getParentPath();
                initLocalFiles();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
