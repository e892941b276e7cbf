/*
 * Lists local files and folders as plain TextView rows built in code. The adapter keeps its own
 * copy of the entries, refilled through setLocalFiles from the constructor and from later calls.
 * getView writes each entry's name, adds the separator or the size, and colours the row by the
 * entry's type.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.app.entity.LocalFile;
import com.sohu.common.util.FormatUtil;
import com.sohu.ltevideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件浏览列表：每行一个文件或文件夹
 */
public class FileBrowserAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<LocalFile> mLocalFiles = new ArrayList<LocalFile>();

	public FileBrowserAdapter(Context context, List<LocalFile> localFiles) {
		mContext = context;
		setLocalFiles(localFiles);
	}

	/**
	 * Copies the entries, so the list the activity refills later is not shared, and redraws.
	 */
	public void setLocalFiles(List<LocalFile> localFiles) {
		mLocalFiles.clear();
		if (localFiles != null) {
			mLocalFiles.addAll(localFiles);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mLocalFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return mLocalFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A folder shows its name with a trailing separator; a file shows its name and size. Files the
	 * player cannot open (type 4) are greyed.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row this adapter makes is a TextView, so a recycled view is cast directly.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(mContext);
			// 12 dp of padding in pixels: at density 2.0 it is 24 px on each side.
			int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			// Full width, with the height fitted to the text.
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		LocalFile file = mLocalFiles.get(position);
		if (file.getType() == LocalFile.TYPE_DIRECTOTY) {
			row.setText(file.getName() + File.separator);
		} else {
			row.setText(file.getName() + "  " + FormatUtil.formatFileSize(file.getSize()));
		}
		// Unsupported files get the grey colour; every other entry, folders included, gets the
		// dark one.
		int color = file.getType() == LocalFile.TYPE_FILE_NOT_SUPPORT ? R.color.gray1_color : R.color.dark3_color;
		row.setTextColor(mContext.getResources().getColor(color));
		return row;
	}
}
