/*
 * Receives the server reply to a posted comment on the share activity, shows a toast for the
 * outcome and then finishes the activity in every branch. The reply string is parsed by
 * JsonDataFactory.isTalkSuccess into a map from status code to message: code 0 shows the server
 * message with a retry suffix, code 1 reports success and, when the activity was opened with
 * intFrom 2, returns the comment content and nickname as an OK result, and any other code shows a
 * generic failure.
 */
package com.sohu.ltevideo;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.parser.json.JsonDataFactory;
import com.sohu.app.widgetHelper.ToastTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class ShareCommentListener implements DataListener
{
    private ShareActivity activity;

    ShareCommentListener(ShareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDataReady(DataHolder data)
    {
        if (data != null && data.mData != null)
        {
            HashMap<Integer, String> hashMap = JsonDataFactory.isTalkSuccess((String) data.mData);

            if (hashMap != null)
            {
                Iterator<Map.Entry<Integer, String>> iter = hashMap.entrySet().iterator();
                // Each map entry produces its own toast, so a map holding several codes shows
                // several toasts before the activity finishes.
                while (iter.hasNext())
                {
                    Map.Entry entry = (Map.Entry) iter.next();
                    switch ((Integer) entry.getKey())
                    {
                        case 0:
                            String message = ((String)entry.getValue());
                            // A null, empty or all-whitespace message falls back to the stock
                            // share-failure text.
                            boolean hasCauseStr = message != null && !"".equals(message.trim());
                            if (hasCauseStr)
                            {
                                String text = (String) entry.getValue() + activity.getResources().getString(R.string.try_later);
                                ToastTools.getToast(activity, text, Toast.LENGTH_SHORT).show();
                            }
                            else
                                ToastTools.getToast(activity, activity.getResources().getString(R.string.share_failure_try_later), Toast.LENGTH_SHORT).show();
                            break;
                        //成功
                        case 1:
                            Toast.makeText(activity, R.string.send_success, Toast.LENGTH_SHORT).show();

                            if (activity.intFrom == 2)
                            {
                                Intent resultData = new Intent();
                                resultData.putExtra("content", activity.currentComment.content);
                                resultData.putExtra("nickName", activity.currentComment.nickname);

                                // setResult runs before the finish call at the end of onDataReady,
                                // so the calling activity receives content and nickName in
                                // onActivityResult.
                                activity.setResult(Activity.RESULT_OK, resultData);
                            }
                            break;
                        default :
                            Toast.makeText(activity, R.string.comment_failure_try_later, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            }
            else
            {
                Toast.makeText(activity, R.string.comment_failure_try_later, Toast.LENGTH_SHORT).show();
            }
            activity.finish();
        }
        else
        {
            // A null holder or null payload is treated as having no comment content.
            Toast.makeText(activity, R.string.no_comment_content, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public void onNoData(int statusCode)
    {
        // statusCode is not inspected; every failure gives the same toast.
        Toast.makeText(activity, R.string.comment_failure_try_later, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

}
