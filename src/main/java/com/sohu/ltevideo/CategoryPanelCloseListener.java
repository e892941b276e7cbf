/*
 * Closes every open panel of the owning CategoryActivity when the view it is attached to is
 * clicked; the clicked view itself is not used.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.view.View.OnClickListener;

final class CategoryPanelCloseListener implements OnClickListener {
    private CategoryActivity activity;

    CategoryPanelCloseListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.closeAllPanel();
    }
}
