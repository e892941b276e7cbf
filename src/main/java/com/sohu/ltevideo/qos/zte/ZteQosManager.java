/*
 * Carries out QoS strategy calls by releasing or requesting network resources through LinkModel,
 * using requests from ZteRequestBuilder. Each call moves status through a progress code: 31 while
 * clearing, then 32 or 30, and 51 while updating the server, then 52 or 50; a new instance starts
 * at 0. Result code 2001 means success, read either directly or from the message the result is
 * copied into. The last server URL confirmed without a message is remembered so that repeating it
 * sends no request.
 */
package com.sohu.ltevideo.qos.zte;

import android.content.Context;
import android.os.Message;

import com.sohu.ltevideo.qos.QoSStrategy;
import com.sohu.ltevideo.qos.QosMessageUtil;
import com.sohu.ltevideo.qos.QosTimeStats;
import com.sohu.ltevideo.qos.huawei.HuaweiQoSPrefs;
import com.talletia.qos.bean.SetResourceRequest;
import com.talletia.qos.bean.TransferParam;
import com.talletia.stats.model.LinkModel;

import java.util.LinkedList;
import java.util.List;

/**
 * 中兴QoS管理
 * 
 */
public final class ZteQosManager implements QoSStrategy {
    
    /**
     * Cleared by clearResidue, so the next updateServerIp always sends a request.
     */
    private String serverUrl = null;
    private int status = -1;

    
    public ZteQosManager() {
        // Clearing the shared flag lets QosTimeStats.updateQosStatus drive the timer while this
        // strategy is in use.
        QosTimeStats.setQosEnabled(false);
        this.status = 0;
    }

    /**
     * Message types 90, 91, 92 and 94 succeed only with result code 2001; any other type, or a
     * null message, counts as failure.
     */
    private static boolean isSuccessResult(Message message) {
        boolean success = false;

        if (message != null) {
            final int statusCode = QosMessageUtil.getStatusCode(message);
            final int resultCode = QosMessageUtil.getResultCode(message);
            final int msgType = message.what;
            
            switch (msgType) {
                case 91:
                    success = (resultCode == 2001);
                    break;
                    
                case 92:
                    success = (resultCode == 2001);
                    break;
                    
                case 90:
                    success = (resultCode == 2001);
                    break;
                    
                case 94:
                    success = (resultCode == 2001);
                    break;
            }
        }
        
        return success;
    }

    @Override
    public final int getStatus() {
        return this.status;
    }

    /**
     * 清除QoS残留
     * 
     * @return true:成功, false:失败
     */
    @Override
    public final boolean clearResidue(Context context, Message message) {
        boolean success = false;
        
        if (context != null) {
            this.status = 31;

            // A null transfer list is passed when releasing, so the request carries no transfer
            // parameters.
            SetResourceRequest request = ZteRequestBuilder.buildRequest(context, null);
            int result = LinkModel.getInstance(context).releaseResource(request);
            serverUrl = null;
            
            // With a message the result is also written into it.
            if (message != null) {
                QosMessageUtil.setStatusCode(message, result);
                QosMessageUtil.setResultCode(message, result);
                HuaweiQoSPrefs.setCorrelationId(message, "");
                // With a message, success also depends on message.what being one of the handled
                // types, not just on the result.
                success = ZteQosManager.isSuccessResult(message);
            } else {
                success = (result == 2001);
            }
            if (success) {
                this.status = 32;
            } else {
                this.status = 30;
            }
        }
        return success;
    }

    /**
     * 服务器地址更新
     * @return true:成功
     */
    @Override
    public final boolean updateServerIp(Context context, String url, Message message) {
        boolean success = true;
        this.status = 51;

        // A null context or a null or blank URL fails at once and leaves status 50.
        if ((context == null) || (url == null) || "".equals(url.trim())) {
            success = false;
        }
        
        if (success) {
            // An unchanged URL sends nothing and counts as success, giving status 52.
            if (!url.equals(this.serverUrl)) {
                TransferParam transfer = new TransferParam(1, "HD", "TCP", "all", url, "80");
                List<TransferParam> list = new LinkedList<TransferParam>();
                list.add(transfer);
                SetResourceRequest request = ZteRequestBuilder.buildRequest(context, list);
                int result = LinkModel.getInstance(context).setResource(request);

                // With a message, the result and the URL under "ServerUrl" go into it, and
                // serverUrl is not updated on this path.
                if (message != null) {
                    QosMessageUtil.setStatusCode(message, result);
                    QosMessageUtil.setResultCode(message, result);
                    QosMessageUtil.setMessageString(message, "ServerUrl", url);
                    success = ZteQosManager.isSuccessResult(message);
                } else {
                    success = (result == 2001);
                    if (success) {
                        serverUrl = url;
                    }
                }
            }
        }

        if (success) {
            this.status = 52;
        } else {
            this.status = 50;
        }
        
        return success;
    }
}
