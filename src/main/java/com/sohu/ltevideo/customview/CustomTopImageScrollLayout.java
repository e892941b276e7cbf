/*
 * Shows a header image above a content column and stretches the image taller while a finger drags
 * down at the top. On release, a handler shrinks the image back to its resting height over 40
 * timed frames. dispatchTouchEvent sends every event to onCustomTouchEvent and then to normal
 * dispatch, so children still get taps while the drag is tracked. mTopHeight is the shared state:
 * the move branch, the shrink handler, computeScroll and onLayout all lay the image out from 0 to
 * mTopHeight and place the content frame just below it, overlapping by mTopMargin. mContentHeight
 * comes from onMeasure and feeds both the scroll clamp and the content placement.
 */
package com.sohu.ltevideo.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuApplication;

import java.lang.ref.WeakReference;

public class CustomTopImageScrollLayout extends FrameLayout {

	public static final String TAG = "CustomTopImageScrollLayout";
	private Context mContext = null;
	ImageView mTopImage = null;
	LinearLayout mContentFrame = null;
	/**
	 * Shorter side of the screen, set in initViews and used as the width of both children. The
	 * image rests at half of it and may stretch to all of it.
	 */
	int mScreeenWith = 0;
	/**
	 * Pixels by which the content frame is pulled up over the bottom of the image in every layout
	 * pass.
	 */
	int mTopMargin = 0;
	int mContentHeight = 0;
	/**
	 * Current image height in pixels. It starts at mScreeenWith / 2 and is changed by dragging, by
	 * the shrink frames and by computeScroll.
	 */
	int mTopHeight = 0;
	private float mLastMotionY;
	private int mMinimumVelocity;
	private int mMaximumVelocity;
	private boolean mIsBeingDragged = false;
	/**
	 * Holds INVALID_POINTER (-1) when no drag is being tracked.
	 */
	private int mActivePointerId = -1;
	private Scroller mImageScroller;
	/**
	 * Tracked scroll offset. Only mScrollY is updated by the drag code; mScrollX is passed through
	 * unchanged.
	 */
	int mScrollX = 0;
	int mScrollY = 0;
    
	public CustomTopImageScrollLayout(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public CustomTopImageScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	public CustomTopImageScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initViews();
	}

	private void initViews() {
		// computeScroll derives the image height from this scroller. ACTION_DOWN aborts any run
		// still in progress so the finger takes over.
		mImageScroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
        final ViewConfiguration configuration = ViewConfiguration.get(mContext);
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		// calculate the height, decide the proper layout
		mScreeenWith = Math.min(SohuApplication.mScreenWidth, SohuApplication.mScreenHeight);
		// Resting image height is half the short side: on a 720 x 1280 screen the short side is
		// 720, giving 360.
		mTopHeight = mScreeenWith / 2;
		mTopMargin = getResources().getDimensionPixelSize(R.dimen.individual_top_margin); 
		
		mTopImage = new ImageView(mContext);
		FrameLayout.LayoutParams topFrameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTopHeight, Gravity.TOP | Gravity.LEFT);
		mTopImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mTopImage.setId(R.string.app_name);
		mTopImage.setImageResource(R.drawable.individual_bg);
		addView(mTopImage, topFrameParams);
		
		mContentFrame = new LinearLayout(mContext);
		FrameLayout.LayoutParams contentFrameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
		// Content starts right under the resting image. layoutContentView later moves it up by
		// mTopMargin.
		contentFrameParams.topMargin = mTopHeight;
		addView(mContentFrame, contentFrameParams);
	}

    private void initVelocityTrackerIfNotExists() {
        
    }

    private void recycleVelocityTracker() {
        
    }

    /**
     * Same value as the resting image height, half the short side.
     */
    private int getScrollRange() {
        return mScreeenWith / 2;
    }
    
    /**
     * Release the drag.
     *
     */
    private void endDrag() {
        mIsBeingDragged = false;
        recycleVelocityTracker();
    }
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		onCustomTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}

	/**
	 * 处理touch事件
	 * 
	 * @param e
	 */
	private void onCustomTouchEvent(MotionEvent e) {
        final int action = e.getAction();
        
        
        // Masking strips the pointer index bits, so ACTION_POINTER_UP matches whichever pointer
        // lifted.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // A drag is tracked only when the layout has children; with none, MOVE and UP are
                // ignored until the next DOWN.
                mIsBeingDragged = (getChildCount() != 0);
                if (mIsBeingDragged) {
                     if (!mImageScroller.isFinished()) {
                    	 mImageScroller.abortAnimation();
                     }
                     // Drops any pending shrink frame, so the finger owns mTopHeight from this
                     // point.
                     mHandler.removeMessages(1);
                     // Remember where the motion event started
                     mLastMotionY = e.getY();
                     mActivePointerId = e.getPointerId(0);
                 }
                 break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mIsBeingDragged) {
                    final int activePointerIndex = e.findPointerIndex(mActivePointerId);
                    final float y = e.getY(activePointerIndex);
                    // The cast happens before the halving, so movement is truncated and then
                    // halved. A finger moving down 41 px gives (int)(-41.0) / 2 = -20. A positive
                    // deltaY means the finger moved up.
                    int deltaY = (int) (mLastMotionY - y)/2;
                    
                    mLastMotionY = y;

                    final int oldX = mScrollX;
                    final int oldY = mScrollY;
                    mScrollY = oldY + deltaY;
                    
                    // Largest scroll offset: content height plus the current image height minus
                    // this view's height. For example, 1000 + 360 - 1200 = 160. When the content
                    // fits, the value is negative and the clamp below pushes mScrollY under 0.
                    final int range = mContentHeight + mTopHeight - getMeasuredHeight();
                    if (mScrollY > range) {
                    	mScrollY = range;
                    }
                    // Pulling down past the top stretches the image instead of scrolling. The
                    // height stays between the resting height and the short side.
                    if (mScrollY < 0) {      
                    	// With the image at 360 and deltaY = -20, the height becomes 380. On a 720
                    	// short side it is then clamped to 360..720.
                    	mTopHeight = mTopHeight - deltaY;
                    	
                    	if (mTopHeight > mScreeenWith) {
                    		mTopHeight = mScreeenWith;
                    	}
                    	if (mTopHeight < mScreeenWith / 2) {
                    		mTopHeight = mScreeenWith / 2;
                    	}
                    	
                    	// The offset stays pinned at 0 while the image is stretched, so the
                    	// content follows the image instead of scrolling.
                    	mScrollY = 0;
                    	
                	} 
                    
                    // Pushing up while the image is still stretched shrinks it first, down to the
                    // resting height, before any real scrolling happens.
                    if (mScrollY > 0 && (mTopHeight > mScreeenWith / 2)) {      
                    	mTopHeight = mTopHeight - deltaY;
                    	
                    	if (mTopHeight < mScreeenWith / 2) {
                    		mTopHeight = mScreeenWith / 2;
                    	}
                    	
                    	mScrollY = 0;
                    	
                	} 
                    
                    // Children are laid out directly instead of requesting a layout pass, so the
                    // new height shows on this frame.
                    mTopImage.layout(0, 0, mScreeenWith, mTopHeight);
                    layoutContentView();
    				// Calling onScrollChanged by hand ends in scrollTo, which applies mScrollY as
    				// this view's vertical scroll.
    				onScrollChanged(mScrollX, mScrollY, oldX, oldY);
                    
    				invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            {

                if (mIsBeingDragged && getChildCount() > 0) {
                    mActivePointerId = INVALID_POINTER;
                    endDrag();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            {

                if (mIsBeingDragged) {
                    // Only a stretched image is animated back. A height of 500 on a 720 short side
                    // shrinks by 500 - 360 = 140.
                    if (mTopHeight > mScreeenWith/2) {
                    	postUpdateImageShrink(mTopHeight - mScreeenWith/2);
                    	postInvalidate();
                    	Log.d(TAG, "****************startScroll -- > !!! ");
                    }
                    mActivePointerId = INVALID_POINTER;
                    endDrag();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(e);
                break;
            default:
                break;
        }
	}

	 private static final int INVALID_POINTER = -1;
	/**
     * Switches the active pointer when the active one goes up.
     *
     * @param ev The pointer up event.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        // The index of the lifted pointer is packed into the action bits and shifted down here.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionY = ev.getY(newPointerIndex);

            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }
	
	 /**
	  * Number of shrink steps. At one message every 10 ms this is about 400 ms plus scheduling
	  * delay.
	  */
	 private final double frameCount = 40;
	 /**
	  * Shrink state shared with ShrinkHandler: frameIndex counts the steps done, shrinkRange is
	  * the pixels to remove, and oldHeight is the height at release.
	  */
	 int frameIndex = 0;
	 int shrinkRange = 0;
	 int oldHeight = 0;
	 /**
	  * Created with the default constructor, so it runs on the looper of the thread that built the
	  * view.
	  */
	 final Handler mHandler = new ShrinkHandler(this);
	 
	 // Animates the top image back to its normal height frame by frame
	 private static class ShrinkHandler extends Handler {
		 /**
		  * A weak reference, so queued frame messages do not keep a detached layout alive.
		  */
		 WeakReference<CustomTopImageScrollLayout> objWeakReference = null;
		 
		public ShrinkHandler(CustomTopImageScrollLayout object) {
			objWeakReference = new WeakReference<CustomTopImageScrollLayout>(object);
		}
		@Override
		public void handleMessage(Message msg) {
			CustomTopImageScrollLayout object = objWeakReference.get();
			if (object != null) {
                switch (msg.what) {
                	case 1:
                		object.frameIndex = object.frameIndex + 1;
                		// frameIndex starts at 0, so frames 1 through 40 run and frame 41 stops
                		// the chain. Frame 40 lands exactly on oldHeight - shrinkRange.
                		if (object.frameIndex > object.frameCount || object.frameIndex < 0) {
                			return;
                		} 
                		// The division is done in double and the result truncated. With oldHeight
                		// 500 and shrinkRange 140, frame 1 gives 500 - 3.5 = 496 and frame 40
                		// gives 360.
                		object.mTopHeight = (int) (object.oldHeight - (object.shrinkRange)/object.frameCount * object.frameIndex);
                		Log.d(TAG, "postUpdateImageShrink --- " + object.mTopHeight + " -- " + object.shrinkRange);
                		object.mTopImage.layout(0, 0, object.mScreeenWith, object.mTopHeight);
                		object.layoutContentView();
                		// Each frame schedules the next one 10 ms later until the bound check
                		// above returns.
                		object.mHandler.sendMessageDelayed(object.mHandler.obtainMessage(1), 10);
                		break;
                	default:break;
                }
            }
		}
    }
	
	/**
	 * Captures the start height and distance and resets the counter before posting, because the
	 * handler reads these fields on every frame.
	 */
	private void postUpdateImageShrink(int value) {
		Log.d(TAG, "****************postUpdateImageShrink -- > value =  " + value);
		frameIndex = 0;
   		shrinkRange = value;
   		oldHeight = mTopHeight;
   		
   		mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 10);
	}
	
	private void layoutContentView() {
		// Top sits mTopMargin above the image bottom and the bottom sits mContentHeight below it,
		// so the frame is mContentHeight + mTopMargin tall. A height of 360 and a margin of 20 put
		// its top at 340.
		mContentFrame.layout(0, (mTopHeight - mTopMargin), mScreeenWith, mTopHeight + mContentHeight);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Claims every event that reaches this view, so the parent does not take over mid-drag.
		return true;
	}

	/**
	 * 设置顶部图片
	 */
	public void setTopImageDrawable(Drawable drawable) {
		mTopImage.setImageDrawable(drawable);

	}

	/**
	 * 设置顶部图片
	 */
	public void setTopImageBitmap(Bitmap bitmap) {
		mTopImage.setImageBitmap(bitmap);
	}

	/**
	 * 设置资源图片
	 */
	public void setTopImageResource(int resId) {
		mTopImage.setImageResource(resId);
	}

	/**
	 * 设置内容view
	 */
	public void setViewContent(View view) {
		// A null view, or one that already has a parent, is ignored without error. Each accepted
		// call appends another child to the content frame.
		if (view != null && view.getParent() == null) {
			LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			contentParams.gravity = Gravity.LEFT;
			mContentFrame.addView(view, contentParams);
		}
	}

	/**
	 * 设置点击顶部监听
	 */
	public void setOnTopImageClickListener(OnClickListener clickListener) {
		mTopImage.setOnClickListener(clickListener);
	}
	
	@Override
	public void computeScroll() {
		 if (!mImageScroller.isFinished() && !mImageScroller.computeScrollOffset()) {
             mImageScroller.getCurrX();
             int currY = mImageScroller.getCurrY();
        	 mTopHeight = currY + mScreeenWith/2;
             mTopImage.layout(0, 0, mScreeenWith, mTopHeight);
             mContentFrame.layout(0, (mTopHeight - mTopMargin), mScreeenWith, mTopHeight + mContentHeight);
             postInvalidate();
         }

	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Applies only the vertical offset; the horizontal argument is dropped.
		scrollTo(0, t);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Both children are measured again with an unspecified height, so the content reports its
		// full natural height instead of being limited by this view.
		mTopImage.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mContentFrame.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mContentHeight = mContentFrame.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// After FrameLayout places children from their params, both are moved to the drag-driven
		// geometry, so a layout pass keeps a stretched height.
		super.onLayout(changed, l, t, r, b);
		mTopImage.layout(0, 0, mScreeenWith, mTopHeight);
		mContentFrame.layout(0, (mTopHeight - mTopMargin), mScreeenWith, mTopHeight + mContentHeight);
	}
}
