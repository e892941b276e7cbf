package com.sohu.ltevideo;

import android.view.View;
import android.widget.ImageView;

/**
 * Forwards a click to the wrapped image view.
 * 
 */
final class ImageViewClickForwarder implements View.OnClickListener {
    private ImageView imageView;

    ImageViewClickForwarder(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // Re-dispatches the click so the image view's own listener handles it.
        imageView.performClick();
    }

}
