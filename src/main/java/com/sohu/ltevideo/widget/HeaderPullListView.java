package com.sohu.ltevideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.ltevideo.R;

/**
 * ListView with a pull-down header: pulling the list down while its first row is at the top shows
 * the header; letting go once it is fully shown calls the {@link RefreshListener}, and the header
 * stays until {@link #onRefreshComplete()}.
 * <p>
 * The owner's scroll listener replaces the list's own, so it reports the first visible row through
 * {@link #setFirstItemIndex(int)}; a pull starts only while that is 0.
 */
public class HeaderPullListView extends ListView {

	/** The header is fully shown: letting go refreshes. */
	public static final int RELEASE_TO_REFRESH = 0;
	/** The header is partly shown: letting go hides it again. */
	public static final int PULL_TO_REFRESH = 1;
	/** The refresh listener is working; the header stays shown. */
	public static final int REFRESHING = 2;
	/** The header is hidden. */
	public static final int DONE = 3;

	/** The header follows the finger at a third of its distance. */
	private static final int RATIO = 3;

	private LinearLayout headerView;
	private TextView tipsText;
	private ProgressBar progressBar;
	private int headerHeight;

	private int state = DONE;
	private int firstItemIndex = 0;
	private boolean isRecording = false;
	private int startY;

	private RefreshListener refreshListener;

	public HeaderPullListView(Context context) {
		super(context);
		init(context);
	}

	public HeaderPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeaderPullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.HORIZONTAL);
		headerView.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		headerView.addView(progressBar);
		tipsText = new TextView(context);
		tipsText.setPadding(padding, padding, padding, padding);
		tipsText.setText(R.string.pull_to_refresh);
		headerView.addView(tipsText);

		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerHeight, 0, 0);
		addHeaderView(headerView, null, false);
	}

	public void setonRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * Reported by the owner's scroll listener: the adapter position of the first visible row.
	 */
	public void setFirstItemIndex(int firstItemIndex) {
		this.firstItemIndex = firstItemIndex;
	}

	/**
	 * One of {@link #RELEASE_TO_REFRESH}, {@link #PULL_TO_REFRESH}, {@link #REFRESHING} and
	 * {@link #DONE}.
	 */
	public int getState() {
		return state;
	}

	/**
	 * Hides the header after a refresh (harmless when none runs).
	 */
	public void onRefreshComplete() {
		changeState(DONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (atTop() && !isRecording) {
					isRecording = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int y = (int) event.getY();
				if (!isRecording && atTop()) {
					isRecording = true;
					startY = y;
				}
				if (isRecording && state != REFRESHING) {
					int pulled = (y - startY) / RATIO;
					if (state == RELEASE_TO_REFRESH) {
						setSelection(0);
						if (pulled <= 0) {
							changeState(DONE);
						} else if (pulled < headerHeight) {
							changeState(PULL_TO_REFRESH);
						}
					} else if (state == PULL_TO_REFRESH) {
						setSelection(0);
						if (pulled <= 0) {
							changeState(DONE);
						} else if (pulled >= headerHeight) {
							changeState(RELEASE_TO_REFRESH);
						}
					} else if (state == DONE && pulled > 0) {
						changeState(pulled >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					}
					if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
						headerView.setPadding(0, pulled - headerHeight, 0, 0);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == PULL_TO_REFRESH) {
					changeState(DONE);
				} else if (state == RELEASE_TO_REFRESH) {
					changeState(REFRESHING);
					refreshListener.onRefresh();
				}
				isRecording = false;
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The list shows its first row (the pull header) at the top.
	 */
	private boolean atTop() {
		return firstItemIndex == 0 && getFirstVisiblePosition() == 0;
	}

	private void changeState(int newState) {
		state = newState;
		switch (newState) {
		case RELEASE_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsText.setText(R.string.release_to_refresh);
			break;
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsText.setText(R.string.pull_to_refresh);
			break;
		case REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			tipsText.setText(R.string.refreshing);
			break;
		case DONE:
		default:
			headerView.setPadding(0, -headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			tipsText.setText(R.string.pull_to_refresh);
			break;
		}
	}
}
