package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.app.entity.Comments;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments of the detail page's comments tab, one row per comment: the nickname over the text.
 * getCount() is the number of comments loaded, which the tab also uses as the next page index.
 */
public class CommentsAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<Comments> comments = new ArrayList<Comments>();
	/** True once a page load came back without data: paging may be retried later. */
	private boolean loadingMoreData;

	public CommentsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Adds a page of comments; clear first drops the ones shown.
	 */
	public void addList(List<Comments> list, boolean clear) {
		if (clear) {
			comments.clear();
		}
		if (list != null) {
			comments.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void setLoadingMoreData(boolean loadingMoreData, boolean refresh) {
		this.loadingMoreData = loadingMoreData;
		if (refresh) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Comments getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
		}
		Comments comment = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(comment.nickname);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(comment.content);
		return convertView;
	}
}
