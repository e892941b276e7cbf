/*
 * One click handler for the preload dialog's controls, dispatched by view id. Each quality option
 * sets mDownloadType, copies its label into the quality field, recolors itself and closes the
 * option list, while the quality field toggles that list. The start, already-preloaded and cancel
 * buttons first close an open option list, then call startPreload, forwardToPreload or dismiss.
 */
package com.sohu.ltevideo.detail;

import android.view.View;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;

final class PreloadDialogClickListener implements View.OnClickListener {
    private PreloadDialog dialog;
    
    PreloadDialogClickListener(PreloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Ids not handled here fall to default and do nothing.
        switch (v.getId()) {
            case R.id.download_type_ori:
                // Each option maps to a fixed mDownloadType value: ori 3, super 2, high 1, nor 0;
                // the remaining steps of each branch only update the views.
                this.dialog.mDownloadType = 3;
                this.dialog.clearRedTextView();
                // The chosen option's own label is copied, so the quality field reads the same
                // text as the option picked.
                this.dialog.mDownloadTypeTv.setText(this.dialog.mDownloadOriTv.getText());
                this.dialog.mDownloadOriTv
                        .setTextColor(this.dialog.mContext.getResources().getColor(R.color.bg_focus_color_oppo));
                // Closing the list in the same click means one tap both picks an option and hides
                // the choices.
                this.dialog.mDownloadTypeContainer.setVisibility(View.GONE);
                return;
            case R.id.download_type_super:
                this.dialog.mDownloadType = 2;
                this.dialog.clearRedTextView();
                this.dialog.mDownloadTypeTv.setText(this.dialog.mDownloadSuperTv.getText());
                this.dialog.mDownloadSuperTv
                        .setTextColor(this.dialog.mContext.getResources().getColor(R.color.bg_focus_color_oppo));
                this.dialog.mDownloadTypeContainer.setVisibility(View.GONE);
                return;
            case R.id.download_type_high:
                this.dialog.mDownloadType = 1;
                this.dialog.clearRedTextView();
                this.dialog.mDownloadTypeTv.setText(this.dialog.mDownloadHighTv.getText());
                this.dialog.mDownloadHighTv
                        .setTextColor(this.dialog.mContext.getResources().getColor(R.color.bg_focus_color_oppo));
                this.dialog.mDownloadTypeContainer.setVisibility(View.GONE);
                return;
            case R.id.download_type_nor:
                this.dialog.mDownloadType = 0;
                this.dialog.clearRedTextView();
                this.dialog.mDownloadTypeTv.setText(this.dialog.mDownloadNorTv.getText());
                this.dialog.mDownloadNorTv
                        .setTextColor(this.dialog.mContext.getResources().getColor(R.color.bg_focus_color_oppo));
                this.dialog.mDownloadTypeContainer.setVisibility(View.GONE);
                return;
            case R.id.download_type_area:
                // Toggles the option list open or closed.
                if (this.dialog.mDownloadTypeContainer.getVisibility() == View.VISIBLE) {
                    this.dialog.mDownloadTypeContainer.setVisibility(View.GONE);
                    return;
                } else {
                    this.dialog.mDownloadTypeContainer.setVisibility(View.VISIBLE);
                    return;
                }
            case R.id.dialog_preload_start_preload_btn:
                // All three action buttons share this step, so an open option list is closed
                // whichever of them is pressed; it is skipped when the container is null.
                if (this.dialog.mDownloadTypeContainer != null && this.dialog.mDownloadTypeContainer.getVisibility() == View.VISIBLE) {
                    this.dialog.mDownloadTypeContainer.setVisibility(View.GONE);
                }
                // The same toast shows for a missing adapter and for zero checked items, so
                // startPreload runs only with at least one checked item.
                if (this.dialog.mAdapter == null) {
                    ToastTools.getToast(this.dialog.getContext(), "\u8bf7\u60a8\u9009\u62e9\u8981\u79bb\u7ebf\u7f13\u5b58\u7684\u89c6\u9891").show();
                    return;
                } else if (this.dialog.mAdapter.getCheckedItemsCount() > 0) {
                    this.dialog.startPreload();
                    return;
                } else {
                    ToastTools.getToast(this.dialog.getContext(), "\u8bf7\u60a8\u9009\u62e9\u8981\u79bb\u7ebf\u7f13\u5b58\u7684\u89c6\u9891").show();
                    return;
                }
            case R.id.dialog_preload_has_preloaded_btn:
                if (this.dialog.mDownloadTypeContainer != null && this.dialog.mDownloadTypeContainer.getVisibility() == View.VISIBLE) {
                    this.dialog.mDownloadTypeContainer.setVisibility(View.GONE);
                }
                this.dialog.forwardToPreload();
                return;
            case R.id.dialog_preload_cancel_btn:
                if (this.dialog.mDownloadTypeContainer != null && this.dialog.mDownloadTypeContainer.getVisibility() == View.VISIBLE) {
                    this.dialog.mDownloadTypeContainer.setVisibility(View.GONE);
                }
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
