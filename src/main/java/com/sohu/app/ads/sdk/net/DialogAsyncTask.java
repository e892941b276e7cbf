/*
 * Base AsyncTask that hands its parameters to the subclass's doRequest on a background thread and
 * feeds the result to handleResult on the UI thread, dismissing any showing progress dialog first.
 * Cancelling the dialog also cancels the task while cancelable is true.
 */
package com.sohu.app.ads.sdk.net;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

public abstract class DialogAsyncTask extends AsyncTask<Object, Object, Object>
    implements DialogInterface.OnCancelListener {

    private Dialog progressDialog = null;
    private boolean showProgress = false;
    private boolean cancelable = true;

    /**
     * 构建一个新的AsyncTask，不显示进度条
     */
    public DialogAsyncTask() {
        this.showProgress = false;
    }

    /**
     * 关闭进度条对话框
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the reference makes a later dismiss call a no-op.
            progressDialog = null;
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return doRequest(params);
    }
    
    /**
     * 处理异步网络请求
     */
    protected abstract Object doRequest(Object... params);

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelable) {
            this.dismissDialog();
            // cancel(true) interrupts the background thread, and AsyncTask then skips
            // onPostExecute, so handleResult never runs.
            cancel(true);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        dismissDialog();
        handleResult(result);
    }

    /**
     * 处理请求结果
     * 
     * @param result
     *            指定查询的结果
     */
    protected abstract String handleResult(Object result);
    @Override
    protected void onPreExecute() {
        if ((progressDialog != null) && showProgress) {
            progressDialog.show();
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
    }
}
