/*
 * RelativeLayout that ignores setPressed(true) while its View parent is pressed, so the parent's
 * press does not spread to it. setPressed(false), and any call when the parent is not a View, pass
 * straight through to RelativeLayout.
 */
package com.sohu.ltevideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class UnPressedRelativeLayout extends RelativeLayout{

    public UnPressedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UnPressedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnPressedRelativeLayout(Context context) {
        super(context);
    }
    
    @Override
    public void setPressed(boolean pressed) {
        if (getParent() != null && getParent() instanceof View) {
            if(!((View)getParent()).isPressed()||!pressed) {
            	super.setPressed(pressed);
            }
        } else {
            super.setPressed(pressed);
        }
    }
}
