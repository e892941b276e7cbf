package com.sohu.ltevideo.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's views out side by side and scrolls sideways (drag and fling).
 * Only the views on screen are kept; views scrolled off are given back to the adapter as convert
 * views. A tap on a child that does not handle clicks itself goes to the OnItemClickListener.
 * The horizontal offset is reported to the {@link HorizontalScrollListener} and can be restored
 * with {@link #setSelectionFromLeft(int, boolean)}.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** Adapter position of the view just left of the first child. */
	private int mLeftViewIndex = -1;
	/** Adapter position of the view that would come right of the last child. */
	private int mRightViewIndex = 0;
	/** Offset shown now, in pixels from the first item's left edge. */
	private int mCurrentX;
	/** Offset to show at the next layout. */
	private int mNextX;
	/** Largest offset; known once the last item has been laid out. */
	private int mMaxX = Integer.MAX_VALUE;
	/** Left edge of the first child, relative to this view. */
	private int mDisplayOffset = 0;
	private boolean mDataChanged = false;
	/** True while a sideways drag is going on; then the touch stream belongs to this view. */
	private boolean mScrolling = false;
	/** True while this view's own onTouchEvent feeds the gesture detector. */
	private boolean mOwnTouch = false;

	private final Queue<View> mRemovedViewQueue = new LinkedList<View>();
	private final DataSetObserver mDataObserver = new AdapterObserver(this);
	private Scroller mScroller;
	private GestureDetector mGesture;
	private HorizontalScrollListener mScrollListener;

	public HorizontialListView(Context context) {
		super(context);
		init(context);
	}

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorizontialListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureListener(this));
	}

	/**
	 * Told of every change of the horizontal offset.
	 */
	public void setCurrentXpositionListener(HorizontalScrollListener listener) {
		mScrollListener = listener;
	}

	/**
	 * Scrolls so that the given offset (pixels from the first item's left edge) is at the left.
	 */
	public void setSelectionFromLeft(int x, boolean animate) {
		if (animate) {
			mScroller.startScroll(mNextX, 0, x - mNextX, 0);
		} else {
			mScroller.forceFinished(true);
			mNextX = x;
		}
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mRemovedViewQueue.clear();
		reset();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// Items are tapped, never selected.
		return null;
	}

	@Override
	public void setSelection(int position) {
		// Items are tapped, never selected; positions are restored by offset with
		// setSelectionFromLeft.
	}

	private synchronized void reset() {
		mLeftViewIndex = -1;
		mRightViewIndex = 0;
		mDisplayOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
		removeAllViewsInLayout();
	}

	final synchronized void onDataChanged() {
		mDataChanged = true;
		invalidate();
		requestLayout();
	}

	final synchronized void onDataInvalidated() {
		reset();
		invalidate();
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
			// Without a fixed height the list is as high as its first item.
			View child = mAdapter.getView(0, mRemovedViewQueue.poll(), this);
			if (child != null) {
				measureItem(child, MeasureSpec.getSize(widthMeasureSpec), 0);
				int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
				if (heightMode == MeasureSpec.AT_MOST) {
					height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
				}
				setMeasuredDimension(getMeasuredWidth(), height);
				mRemovedViewQueue.offer(child);
			}
		}
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (mDataChanged) {
			// Rebuild the children from the adapter, keeping the wanted offset.
			int wantedX = mNextX;
			for (int i = 0; i < getChildCount(); i++) {
				mRemovedViewQueue.offer(getChildAt(i));
			}
			reset();
			mNextX = wantedX;
			mDataChanged = false;
		}
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		if (mNextX <= 0) {
			mNextX = 0;
			mScroller.forceFinished(true);
		}
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
		}

		int dx = mCurrentX - mNextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);

		int oldX = mCurrentX;
		mCurrentX = mNextX;
		// The end became known only now and lies left of the wanted offset: clamp in the next pass.
		if (mNextX > mMaxX) {
			post(new RelayoutRunnable(this));
		}
		if (oldX != mCurrentX && mScrollListener != null) {
			mScrollListener.onCurrentXChanged(mCurrentX);
		}
		if (!mScroller.isFinished()) {
			post(new RelayoutRunnable(this));
		}
	}

	private void addAndMeasureChild(View child, int viewIndex) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewIndex, params, true);
		measureItem(child, getWidth(), getHeight() - getPaddingTop() - getPaddingBottom());
	}

	/**
	 * Measures a child against the given room: a fixed size in its layout params is kept, anything
	 * else gets at most the room (the full height for MATCH_PARENT). A room of 0 leaves the side
	 * unlimited.
	 */
	private static void measureItem(View child, int width, int height) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		int widthSpec;
		int heightSpec;
		if (params != null && params.width > 0) {
			widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
		} else if (width > 0) {
			widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
		} else {
			widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		if (params != null && params.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		} else if (height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(height,
					params != null && params.height == ViewGroup.LayoutParams.MATCH_PARENT
							? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(widthSpec, heightSpec);
	}

	private void fillList(int dx) {
		// Without children (all scrolled off), the next item goes where the first one was.
		int edge = mDisplayOffset;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);

		// mDisplayOffset is the first child's left edge, also for a child added just now.
		fillListLeft(mDisplayOffset, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
			View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (mRightViewIndex == mAdapter.getCount() - 1) {
				mMaxX = Math.max(0, mCurrentX + rightEdge - getWidth());
			}
			mRightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
			View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			mLeftViewIndex--;
			mDisplayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			mDisplayOffset += child.getMeasuredWidth();
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mLeftViewIndex++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mRightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			mDisplayOffset += dx;
			int left = mDisplayOffset;
			int top = getPaddingTop();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a child owns the touch, the gesture is watched here; once it turns into a sideways
		// drag the rest of the touch is taken from the child.
		mGesture.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			endDrag();
		}
		return mScrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// ACTION_DOWN has already gone through onInterceptTouchEvent.
		if (ev.getAction() != MotionEvent.ACTION_DOWN) {
			mOwnTouch = true;
			mGesture.onTouchEvent(ev);
			mOwnTouch = false;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			endDrag();
		}
		return true;
	}

	private void endDrag() {
		mScrolling = false;
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(false);
		}
	}

	final boolean onDown() {
		mScroller.forceFinished(true);
		return true;
	}

	final boolean onScroll(float distanceX, float distanceY) {
		if (!mScrolling && Math.abs(distanceX) > Math.abs(distanceY)) {
			mScrolling = true;
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
		if (mScrolling) {
			synchronized (this) {
				mNextX += (int) distanceX;
			}
			requestLayout();
		}
		return mScrolling;
	}

	final boolean onFling(float velocityX) {
		if (!mScrolling) {
			return false;
		}
		synchronized (this) {
			mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0,
					mMaxX == Integer.MAX_VALUE ? Integer.MAX_VALUE / 2 : mMaxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	/**
	 * A tap that no child handled: the child under it counts as the clicked item.
	 */
	final boolean onSingleTapUp(MotionEvent e) {
		if (!mOwnTouch) {
			// The tap went to a child that handles its own clicks.
			return false;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
					&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
				int position = mLeftViewIndex + 1 + i;
				performItemClick(child, position, mAdapter.getItemId(position));
				return true;
			}
		}
		return false;
	}

	/**
	 * Turns the touch stream into scrolling and taps.
	 */
	private static final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		private final HorizontialListView owner;

		GestureListener(HorizontialListView owner) {
			this.owner = owner;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return owner.onDown();
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return owner.onScroll(distanceX, distanceY);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return owner.onFling(velocityX);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return owner.onSingleTapUp(e);
		}
	}

	/**
	 * Rebuilds the children when the adapter's data changes.
	 */
	private static final class AdapterObserver extends DataSetObserver {
		private final HorizontialListView owner;

		AdapterObserver(HorizontialListView owner) {
			this.owner = owner;
		}

		@Override
		public void onChanged() {
			owner.onDataChanged();
		}

		@Override
		public void onInvalidated() {
			owner.onDataInvalidated();
		}
	}

	/**
	 * Runs the next layout pass while a fling or a restored offset is still on its way.
	 */
	private static final class RelayoutRunnable implements Runnable {
		private final HorizontialListView owner;

		RelayoutRunnable(HorizontialListView owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			owner.requestLayout();
		}
	}
}
