/*
 * Dialog with a traffic-monitoring switch, month and day text views and a close button. onCreate
 * inflates the layout and sets the switch from TrafficMonitor.isMonitorEnabled. It wires the
 * switch and close button to listener objects that hold this dialog. It then starts a
 * TrafficMonitor recording whose TrafficStatusCallback also receives this dialog. The static
 * getMBScale2FromBytes converts byte counts to megabytes with two decimals.
 */
package com.sohu.ltevideo.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.receiver.NetWorkBroadCastReceiver;
import com.sohu.ltevideo.traffic.TrafficMonitor;

import java.math.BigDecimal;

public class TrafficMonitorSettingDialog extends AlertDialog{
    
    
    private static final String TAG = "TrafficMonitorDialog";
    Context mContext;
    TextView mTrafficMonthTextView;
    TextView mTrafficDayTextView;
    private Switch mOpenTrafficMonitorSwitch;
    private ImageButton mCloseImgBtn;
    
    /**
     * One megabyte as 1,048,576 bytes, the divisor used by getMBScale2FromBytes.
     */
    private static final int MB = 1024*1024;
    
    
    private final SwitchChangeListener switchLisener = new TrafficSwitchListener(this);
    
    /**
     * Divides by MB and rounds half-up to two places. For example, 1,572,864 bytes gives exactly
     * 1.5, and 1,000,000 bytes (0.9536…) gives 0.95.
     */
    static double getMBScale2FromBytes(long bytes){
        double bd = bytes / (double)MB;
        BigDecimal b = new BigDecimal(bd);
        b = b.setScale(2,BigDecimal.ROUND_HALF_UP);
        return b.doubleValue();
    }
    
    public TrafficMonitorSettingDialog(Context context) {
        super(context, R.style.Theme_TraffficMonitorDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = View.inflate(getContext(), R.layout.traffic_monitor_dialog, null);
        setContentView(layout);
        mOpenTrafficMonitorSwitch = (Switch)findViewById(R.id.open_traffic_monitor_switch);
        mOpenTrafficMonitorSwitch.setChecked(TrafficMonitor.isMonitorEnabled(mContext));
        mOpenTrafficMonitorSwitch.setClickable(true);
        mOpenTrafficMonitorSwitch.setOnSwitchListener(switchLisener);
        mTrafficMonthTextView = (TextView)findViewById(R.id.traffic_month_textview);
        mTrafficDayTextView = (TextView)findViewById(R.id.traffic_day_textview);
        mCloseImgBtn = (ImageButton)findViewById(R.id.close_imgbtn);
        mCloseImgBtn.setOnClickListener(new CloseClickListener(this));
        TrafficMonitor trafficMonitor = new TrafficMonitor();
        // NetWorkBroadCastReceiver.currentNetStaus is read here, so the recording gets whatever
        // network state that static field holds when onCreate runs.
        trafficMonitor.recordWithCallback(new TrafficStatusCallback(this), NetWorkBroadCastReceiver.currentNetStaus,this.mContext);
    }
}
