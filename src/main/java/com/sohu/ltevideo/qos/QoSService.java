/*
 * Started service that owns QoS state during playback: each start command carries an action
 * string, which onStartCommand turns into messages for a QoSHandler on its own HandlerThread or
 * into the quality choice dialog. Its package-private fields are state shared through this one
 * instance with the handler and the dialog listeners. Static helpers let other components send
 * EXIT, SHOW_ALERT and CHECK_RESIDUE_TIME without holding a reference. onCreate must run before
 * any command, because it creates the handler every action posts to.
 */
package com.sohu.ltevideo.qos;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.view.WindowManager;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.AppConstants;
import com.sohu.ltevideo.R;

public class QoSService extends Service {
    private HandlerThread handlerThread = null;
    /**
     * Messages are posted from onStartCommand on the main thread and handled on handlerThread;
     * null after onDestroy.
     */
    QoSHandler handler = null;
    /**
     * Chosen by the 300 message from the partner number and dropped on destroy.
     */
    QoSStrategy strategy = null;
    /**
     * Last IP from UPDATE_SERVERIP, reused by RESUME and CHECK_RESIDUE_TIME when their intent
     * carries no data.
     */
    private String serverIp = null;
    /**
     * Cleared by PAUSE and by the handler when quality time runs out, set again by RESUME and
     * CHECK_RESIDUE_TIME; obtain requests are only posted while it is true.
     */
    boolean active = true;
    /**
     * The one dialog the service tracks; the listeners and the handler set it to null when it
     * closes.
     */
    AlertDialog alertDialog = null;
    /**
     * Pending level from the choice dialog, -1 before any dialog is built; ConfirmClickListener
     * keeps the old level when it is -1.
     */
    int selectedChoice = -1;

    public static void requestExit(Context context) {
        if (null == context) {
            return;
        }
        Intent service = new Intent(context, QoSService.class);
        service.setAction("EXIT");
        context.startService(service);
    }

    public static void showQualitySelect(Context context) {
        if (null == context) {
            return;
        }
        Intent service = new Intent(context, QoSService.class);
        service.setAction("SHOW_ALERT");
        context.startService(service);
    }

    public static void checkResidueTime(Context context) {
        if (null == context) {
            return;
        }
        Intent service = new Intent(context, QoSService.class);
        service.setAction("CHECK_RESIDUE_TIME");
        context.startService(service);
    }

    /**
     * Row index equals quality level 0-4, and selectedChoice is reset to the stored level so a
     * pick from an earlier dialog does not carry over. Remaining time is shown in whole seconds,
     * e.g. 90500 ms of time at level 1 shows as 90.
     */
    final AlertDialog createChoiceDialog(final Context context) {
        selectedChoice = QosMessageUtil.getQosQuality(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.qos_str_title);
        builder.setIcon(R.drawable.ic_qos_logo);
        // quality levels 1-4: fluency, high, super, original
        final String[] items = new String[] {
                (0 == selectedChoice) ? (context.getString(R.string.qos_str_none)) : (context
                        .getString(R.string.qos_str_cancel)),
                context.getString(
                        R.string.name_residue_time_format,
                        context.getString(R.string.qos_str_fluency),
                        QosTimeStats.getValidQualityTime(context, 1) / DateUtils.SECOND_IN_MILLIS),
                context.getString(R.string.name_residue_time_format, context.getString(R.string.qos_str_high),
                        QosTimeStats.getValidQualityTime(context, 2) / DateUtils.SECOND_IN_MILLIS),
                context.getString(
                        R.string.name_residue_time_format,
                        context.getString(R.string.qos_str_super),
                        QosTimeStats.getValidQualityTime(context, 3) / DateUtils.SECOND_IN_MILLIS),
                context.getString(
                        R.string.name_residue_time_format,
                        context.getString(R.string.qos_str_original),
                        QosTimeStats.getValidQualityTime(context, 4) / DateUtils.SECOND_IN_MILLIS) };
        // The stored level is preselected, matching selectedChoice, so confirming without tapping
        // keeps it.
        builder.setSingleChoiceItems(items, QosMessageUtil.getQosQuality(context), new QoSChoiceListener(this));
        builder.setPositiveButton(R.string.qos_str_btn_ok, new ConfirmClickListener(this, context));
        builder.setNegativeButton(R.string.qos_str_btn_cancel, new CancelClickListener(this));
        builder.setNeutralButton(R.string.qos_use_info, new UseInfoClickListener(context));
        builder.setOnCancelListener(new DismissListener(this));
        return builder.create();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Handler messages run on this background thread, so blocking work such as the DNS lookup
        // in the handler stays off the main thread.
        handlerThread = new HandlerThread(QoSService.class.getName());
        handlerThread.start();
        handler = new QoSHandler(this, handlerThread.getLooper());
        QosTimeStats.initForPartner();
    }

    @Override
    public void onDestroy() {
        // Queued ticks, rechecks and obtains are discarded and the looper stopped; the IP is not
        // removed here, only on the 204 path before stopSelf.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (null != handlerThread) {
            handlerThread.quit();
            handlerThread = null;
        }

        strategy = null;

        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.cancel();
            alertDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            String notifyId = intent.getDataString();
            String strAction = intent.getAction();
            if (null == strAction || "".equals(strAction.trim())) {
                new StringBuilder("onStartCommand () strAString=").append(strAction);
            } else if ("RELEASE".equals(strAction)) {
                // remove IP
                handler.obtainMessage(203).sendToTarget();
            } else if ("UPDATE_SERVERIP".equals(strAction)) {
                // The IP is stored even when the gate below fails, so a later RESUME can use it.
                serverIp = notifyId;
                // Obtain gate shared by several actions: a non-zero level, a 3G or 4G network,
                // active, and some quality time left.
                boolean bReady2Update = (0 != QosMessageUtil.getQosQuality(QoSService.this))
                        && (NetTools.is4G() || NetTools.is3G())
                        && (true == active) && (QosTimeStats.hasQualityTime(QoSService.this));

                if (bReady2Update) {
                    // obtain IP
                    handler.obtainMessage(300, notifyId).sendToTarget();
                }
            } else if ("PAUSE".equals(strAction)) {
                // active is cleared before removal, so the RESUME-style gates reject obtains until
                // active is set again.
                active = false;
                handler.obtainMessage(203).sendToTarget();
            } else if ("RESUME".equals(strAction)) {
                active = true;
                // With no data the saved IP is used; if none was saved, obj is null and the
                // handler resolves an IP itself.
                if (null == notifyId || "".equals(notifyId.trim())) {
                    notifyId = serverIp;
                }
                boolean bReady2Update = (0 != QosMessageUtil.getQosQuality(QoSService.this))
                        && (NetTools.is4G() || NetTools.is3G()) && (true == active)
                        && (true == QosTimeStats.hasQualityTime(QoSService.this));

                if (bReady2Update) {
                    handler.obtainMessage(300, notifyId).sendToTarget();
                }
            } else if ("BUFFER_HIGH".equals(strAction)) {
                boolean bReady2Update = (0 != QosMessageUtil.getQosQuality(QoSService.this))
                        && (NetTools.is4G() || NetTools.is3G());

                if (bReady2Update) {
                }
            } else if ("BUFFER_LOW".equals(strAction)) {
                boolean bReady2Update = (0 != QosMessageUtil.getQosQuality(QoSService.this))
                        && (NetTools.is4G() || NetTools.is3G());

                if (bReady2Update) {
                }

                if ("799".equals(AppConstants.getInstance().mPartnerNo)) {
                }
            } else if ("CHECK_RESIDUE_TIME".endsWith(strAction)) {
                active = true;
                if (null == notifyId || "".equals(notifyId.trim())) {
                    notifyId = serverIp;
                }
                boolean bReady2Update = (0 != QosMessageUtil.getQosQuality(QoSService.this))
                        && (NetTools.is4G() || NetTools.is3G())
                        && (true == active) && (QosTimeStats.hasQualityTime(QoSService.this));
                if (bReady2Update) {
                    handler.obtainMessage(300, notifyId).sendToTarget();
                }
            } else if ("EXIT".equals(strAction)) {
                // Only one exit is queued, and it sits behind earlier messages so those are
                // handled before the 204 path tears down.
                if (handler.hasMessages(204)) {
                    handler.removeMessages(204);
                }
                handler.obtainMessage(204).sendToTarget();// sync other messages.
            } else if ("SHOW_ALERT".equals(strAction)) {
                // tickTimer runs before the dialog is built, and the dialog reads the remaining
                // quality time.
                QosTimeStats.tickTimer(QoSService.this, false, true);
                // An open dialog is replaced, never stacked.
                if (null != alertDialog && alertDialog.isShowing()) {
                    alertDialog.cancel();
                    alertDialog = null;
                }
                if (LteNetworkChecker.isQosNetworkAllowed()) {
                    alertDialog = createChoiceDialog(QoSService.this);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(QoSService.this);
                    builder.setTitle(R.string.qos_unsupport_title);
                    builder.setIcon(R.drawable.ic_qos_logo);
                    builder.setMessage(R.string.qos_unsupport_message);
                    builder.setNegativeButton(R.string.close, new CloseClickListener(this));
                    builder.setOnCancelListener(new UnsupportedCancelListener(this));
                    alertDialog = builder.create();
                }
                if (null != alertDialog) {
                    // The dialog is shown from a service with no activity window, so it needs a
                    // system alert window type.
                    alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    alertDialog.show();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
