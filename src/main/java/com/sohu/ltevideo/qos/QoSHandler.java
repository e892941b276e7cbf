/*
 * Runs the QoS state machine on the service's background looper, driven by integer message codes.
 * 300 passes a server IP to the partner strategy, 203 removes it, 208 is the repeating timer tick,
 * 209 is a five-minute recheck, 204 exits, and 90/94 log strategy results. The service posts these
 * from its start commands. State lives in the shared QoSService fields (strategy, active,
 * alertDialog), which the dialog listeners also change. A successful 300 arms the 209 recheck and
 * starts the 208 ticks; once quality time runs out a tick posts 203, so the IP is removed.
 */
package com.sohu.ltevideo.qos;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.sohu.app.constants.AppConstants;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.qos.huawei.HuaweiQoSPrefs;
import com.sohu.ltevideo.qos.huawei.HuaweiQoSSession;
import com.sohu.ltevideo.qos.zte.ZteQosManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class QoSHandler extends Handler {

    private QoSService service;

    public QoSHandler(QoSService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    private Message createMessage(int what) {
        // Result messages target the service's current handler; after onDestroy clears it, null
        // comes back and the 203 and 300 paths skip sending.
        return null == service.handler ? null : service.handler.obtainMessage(what);
    }

    /**
     * Resolves the IP in three steps: a non-blank string in message.obj, else a DNS lookup of a
     * fixed API host, else a fixed fallback address, so the result is never blank. The lookup
     * blocks this handler's thread, which is the service's HandlerThread rather than the main
     * thread.
     */
    private static String resolveServerIp(Message message) {
        boolean isEmpty = true;
        String strIp = null;
        if (null != message.obj && message.obj instanceof String) {
            strIp = (String) message.obj;
        }

        // Whitespace-only values count as empty, so an obj of " " still triggers the lookup.
        isEmpty = TextUtils.isEmpty(strIp == null ? strIp : strIp.trim());
        if (isEmpty) {
            try {
                InetAddress inetAddress = InetAddress.getByName(Uri.parse("http://api.video.example")
                        .getHost());
                strIp = inetAddress.getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        isEmpty = TextUtils.isEmpty(strIp == null ? strIp : strIp.trim());
        if (isEmpty) {
            strIp = "203.0.113.10";
        }
        return strIp;
    }

    /**
     * Schedules the next timer tick while quality time remains; otherwise turns QoS off,
     * toggles the choice dialog and removes the IP.
     */
    private void checkStatsOrAlert2(boolean bUpdate) {
        // Any pending tick is dropped first so at most one 208 is queued, even when this runs from
        // a 300 message outside the tick cycle.
        if (hasMessages(208)) {
            removeMessages(208);
        }

        if (bUpdate) {
            long lResidueTimeMillis = QosTimeStats.tickTimer(service, false, bUpdate);
            // Ticks run at half the delay: 5000 ms left gives min(5000, 2000) = 2000 and a tick in
            // 1000 ms; 600 ms left gives a tick in 300 ms; Long.MAX_VALUE is treated as 2000 too.
            long delayMillis = lResidueTimeMillis > 0 ? (lResidueTimeMillis == Long.MAX_VALUE ? 2 * DateUtils.SECOND_IN_MILLIS
                    : Math.min(lResidueTimeMillis, 2 * DateUtils.SECOND_IN_MILLIS)) : 0;

            if (lResidueTimeMillis > 0) {
                sendEmptyMessageDelayed(208, delayMillis / 2);
                new StringBuilder("checkStatsOrAlert() lResidueTimeMillis:").append(lResidueTimeMillis)
                        .append("delayMillis/2:").append(delayMillis / 2);
            }

            // Time exhausted: only the first pass while active touches the dialog, because active
            // is cleared here; every such pass still posts 203 to remove the IP.
            if (lResidueTimeMillis <= 0) {
                if (true == service.active) {
                    service.active = false;
                    if (0 != QosMessageUtil.getQosQuality(service)) {
                        if (QosMessageUtil.isLogEnabled()) {
                            QosMessageUtil.setQosQuality(service, 0);
                        }
                        // An open dialog is cancelled; otherwise a new choice dialog is shown with
                        // a system alert window type, since it is shown from the service rather
                        // than an activity.
                        if (null != service.alertDialog && service.alertDialog.isShowing()) {
                            service.alertDialog.cancel();
                            service.alertDialog = null;
                        } else {
                            service.alertDialog = service.createChoiceDialog(service);
                            if (null != service.alertDialog) {
                                service.alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                service.alertDialog.show();
                            }
                        }
                    }
                }
                sendEmptyMessage(203);
            }
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 90: // remove IP result
                QosMessageUtil.logResult(90, msg);
                break;

            case 94: // obtain IP result
                QosMessageUtil.logResult(94, msg);
                break;

            case 203: // remove IP
                // Every pending obtain, tick and recheck is cleared so nothing re-obtains or
                // re-checks after the IP is removed.
                removeMessages(203);
                removeMessages(300);
                removeMessages(208);
                removeMessages(209);

                if (null != service.strategy) {
                    Message message = createMessage(90);
                    // Stats are reported whether or not clearing succeeded; the toast shows only
                    // on success, with a correlation id only for partner "755".
                    boolean success = service.strategy.clearResidue(service, message);
                    QosTimeStats.reportQosStats(service);
                    if (success) {
                        String strCorrelationId = "755".equals(AppConstants.getInstance().mPartnerNo) ? HuaweiQoSPrefs
                                .getCorrelationId(message) : "";
                        Toast.makeText(service, service.getString(R.string.qos_remove_success, strCorrelationId),
                                Toast.LENGTH_SHORT).show();
                    }
                    if (null != message) {
                        // The strategy was handed this 90 message; it is sent back to the handler
                        // so case 90 logs the result.
                        try {
                            message.sendToTarget();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case 204: // exit
                // Pending work is dropped, then removal runs synchronously through a direct
                // handleMessage call unless the strategy reports status 32, so it completes before
                // stopSelf.
                removeCallbacksAndMessages(null);
                if (null != service.strategy) {
                    if (32 != service.strategy.getStatus()) {
                        handleMessage(obtainMessage(203));
                    }
                }
                service.stopSelf();
                break;

            case 208: // timer tick
                checkStatsOrAlert2(true);
                break;

            case 209: // remove the IP unless a new one is pending
                // A queued 300 means a new IP is on the way, so removal is skipped; otherwise a
                // 203 is queued.
                if (!hasMessages(300)) {
                    removeMessages(209);
                    createMessage(203).sendToTarget();
                }
                break;

            case 300: // obtain IP
                // The strategy is chosen once, from the partner number: "755" and "799" each map
                // to their own session class, while a blank or other number leaves it null and the
                // message does nothing.
                if (null == service.strategy) {
                    int partnerType = -1;
                    String partnerNo = AppConstants.getInstance().mPartnerNo;
                    if (null == partnerNo || "".equals(partnerNo.trim())) {
                        partnerType = 0;
                    } else if (partnerNo.equals("755")) {
                        partnerType = 1;
                    } else if (partnerNo.equals("799")) {
                        partnerType = 2;
                    }
                    switch (partnerType) {
                        case 1:
                            service.strategy = new HuaweiQoSSession();
                            break;

                        case 2:
                            service.strategy = new ZteQosManager();
                            break;

                        default:
                            service.strategy = null;
                            break;
                    }
                }
                if (null != service.strategy) {
                    String strIp = resolveServerIp(msg);
                    Message message = createMessage(94);
                    boolean success = service.strategy.updateServerIp(service, strIp, message);
                    if (true == success) {
                        // Each successful obtain restarts the five-minute 209 countdown, so the IP
                        // is removed five minutes after the last success unless another obtain is
                        // pending.
                        if (hasMessages(209)) {
                            removeMessages(209);
                        }
                        sendEmptyMessageDelayed(209, 300000L);// checked again after 5 minutes.
                        // The success toast is skipped while the timer is already running.
                        if (!QosTimeStats.isTimerRunning()) {
                            Toast.makeText(service, service.getString(R.string.qos_update_ip_success, strIp),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    QosTimeStats.updateQosStatus(service, success);
                    // On failure this only clears pending ticks; on success it starts or continues
                    // the tick cycle.
                    checkStatsOrAlert2(success);
                    if (null != message) {
                        message.sendToTarget();
                    }
                }
                break;

            default:
                break;
        }

    }
}
