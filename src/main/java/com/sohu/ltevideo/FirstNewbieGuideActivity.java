/*
 * Shows a welcome ViewPager the first time the app is opened, and lets the user leave it through a
 * button, the back key or an exit dialog. onCreate sets up the window, binds the views and builds
 * the pages. initViewPager puts one animated ImageView into mViewList and attaches
 * GuidePagerAdapter and GuidePageChangeListener to the pager. mCurrentSelectedPage drives the back
 * key: page 0 asks to exit, and any other page steps back one. firstNewGuideOver ends the guide by
 * storing a preference, finishing and publishing "guide_over" through GuideStateObservable.
 */
package com.sohu.ltevideo;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.ltevideo.behavior.GuideStateObservable;

import java.util.ArrayList;

/**
 * 欢迎页面，用户第一次打开应用时显示
 */
public class FirstNewbieGuideActivity extends SohuActivityRoot {
    /**
     * The only dialog id onCreateDialog serves; any other id yields null.
     */
    private static final int DIALOG_EXIT = 1;
    private ViewPager mViewPager=null;
    private Button mNextButton=null;
    ImageView mGuideTitle=null;
    /**
     * Package-visible page list; initViewPager adds at most one page to it.
     */
    final ArrayList<View> mViewList = new ArrayList<View>();
    /**
     * Starts at 0, matching setCurrentItem(0); in this class only onKeyDown reads it.
     */
    int mCurrentSelectedPage=0;
    /**
     * Both listeners are created with the activity during construction, before onCreate, so they
     * already exist when findViews and getExitDialog use them.
     */
    private final View.OnClickListener mOnClickListener = new GuideStartClickListener(this);  //监听按钮
    private final DialogTools.DialogOnClickListener exitDialogListener = new GuideDialogClickListener(
            this);  //退出dialog监听

    private void findViews() {
        mViewPager = (ViewPager) findViewById(R.id.firstguide_viewpager);
        mGuideTitle = (ImageView) findViewById(R.id.firstguide_title);
        mNextButton = (Button) findViewById(R.id.firstguide_next);
        mNextButton.setOnClickListener(mOnClickListener);
    }

    /**
     * Writes 0 under the stored key only when an application context is available. finish does not
     * stop the method, so the guide_over signal is still sent.
     */
    void firstNewGuideOver() {
        Context ctx = getApplicationContext();
        if(ctx != null){
            SettingsSharedpreferenceTools.setSharedData(ctx, "isnewbie_v3.0.", 0);
        }
        finish();
        GuideStateObservable.getInstance().setGuideSource("guide_over");
    }
    
    private void onPageSelectedAction() {
    }

    /**
     * @return 退出提示框
     */
    private  Dialog getExitDialog() {
        return DialogTools.dialogCustom(this, this
                .getResources().getString(R.string.exit_content),
                R.drawable.logo_icon, null, this.getResources().getString(R.string.ok), null,
                getResources().getString(R.string.cancel), exitDialogListener);
    }

    /**
     * 初始化翻页adapter.
     */
    private void initViewPager() {
        try {
            final ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            final Animation animationSet = AnimationUtils.loadAnimation(this, R.anim.firstguide_scale);
            final Animation animationSet1 = AnimationUtils.loadAnimation(this, R.anim.firstguide_scale_two);
            final Animation animationSet2 = AnimationUtils.loadAnimation(this,
                    R.anim.firstguide_translate);
             
            // The three animations are chained through listeners. The first one's listener holds
            // the image and the second animation; the second one's listener holds the activity and
            // the third.
            animationSet1.setAnimationListener(new GuideTitleAnimationListener(this,animationSet2));
            animationSet.setAnimationListener
            (new ImageAnimationListener(imageView, animationSet1));
            imageView.setAnimation(animationSet);
            mViewList.add(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this);
        mViewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
    }
    
    /**
     * Ends the guide the same way as firstNewGuideOver but does not write the preference.
     */
    private void startFirstNavigationActivityGroup() {
        finish();
        GuideStateObservable.getInstance().setGuideSource("guide_over");
    }

    
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不支持自动旋转时，按配置固定横竖屏
        if (!this.getResources().getBoolean(R.bool.support_auto_orientation)) {
            // Orientation is locked only when auto rotation is unsupported: a value of 0 locks
            // landscape, anything else portrait.
            if(getResources().getInteger(R.integer.origentation) == 0)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // requestWindowFeature must be called before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.firstguide_activity);
        findViews();
        initViewPager();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case DIALOG_EXIT :
            dialog = getExitDialog();
            break;
            
        default :
            break;
        }

        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. Page 0 opens the exit dialog through showExitDialog,
        // and any other page moves one back, for example page 2 goes to 1.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrentSelectedPage==0) {
                showExitDialog(new GuideExitCallback());
            } else {
                int page=mCurrentSelectedPage-1;
                if(page<0){
                    page=0;
                    mViewPager.setCurrentItem(page);
                }else{
                    mViewPager.setCurrentItem(page);
                }
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
