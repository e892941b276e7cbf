/*
 * Keeps a shared list of selected paths in step with a checkbox and reports the new list size to
 * the adapter's callback.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

final class SelectPathCheckListener implements View.OnClickListener {
    private ArrayList list;
    private String path;
    private UploadAdapter adapter;

    SelectPathCheckListener(UploadAdapter adapter, ArrayList list, String path) {
        this.adapter = adapter;
        this.list = list;
        this.path = path;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view must be a CheckBox. Checking adds the path, and unchecking removes one
        // occurrence if it is present.
        CheckBox checkBox = (CheckBox) v;
        if (checkBox.isChecked()) {
            this.list.add(this.path);
        } else if (this.list.contains(this.path)) {
            this.list.remove(this.path);
        }
        this.adapter.callback.onCheckStateChanged(this.list.size());
    }
}
