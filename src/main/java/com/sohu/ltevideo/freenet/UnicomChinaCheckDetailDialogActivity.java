/*
 * Shows a two-button prompt about ordering. Confirming opens UnicomChinaOrderActivity and closes
 * the prompt. Cancelling shows a long toast, starts the phone-number service with a
 * PhoneNumAndOrderRelationPolicy listener, and closes. On every destroy, whichever way the prompt
 * was closed, onDestroy sets the partner-tip flag through FreeNetUtils to true.
 */
package com.sohu.ltevideo.freenet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuActivityRoot;
import com.sohu.ltevideo.SohuApplication;

import java.lang.ref.WeakReference;
import java.util.Observable;

public class UnicomChinaCheckDetailDialogActivity extends SohuActivityRoot{


    private void findViews(){
        
        final Button cancel = (Button)findViewById(R.id.unicom_china_check_detail_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                doCancel();
                UnicomChinaCheckDetailDialogActivity.this.finish();
            }
        });
        
        final Button ok = (Button)findViewById(R.id.unicom_china_check_detail_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UnicomChinaCheckDetailDialogActivity.this, UnicomChinaOrderActivity.class);
                UnicomChinaCheckDetailDialogActivity.this.startActivity(intent);
                UnicomChinaCheckDetailDialogActivity.this.finish();
            }
        });
    }
    
    private void setOrientation(){
        // BEHIND makes the prompt take the same orientation as the activity below it in the stack.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
    }
    
    
    private void doCancel()
    {
        ToastTools.getToast(UnicomChinaCheckDetailDialogActivity.this, getString(R.string.message_for_can_order_in_individual_center), Toast.LENGTH_LONG).show();
        // The listener holds only a weak reference to this activity, so the running service does
        // not keep the activity from being collected after finish.
        UnicomUtils.unicomGetPhoneNumberStartService(new PhoneNumAndOrderRelationPolicy(UnicomChinaCheckDetailDialogActivity.this), UnicomChinaCheckDetailDialogActivity.this);
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false);
        setContentView(R.layout.unicomchina_check_detail_dialog_activity);
        
        findViews();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the screen width minus 40 pixels; for example, 720 gives 680, leaving a
        // 40-pixel margin overall.
        params.width = SohuApplication.mScreenWidth - 40;   
        
        getWindow().setAttributes(params);       
        setOrientation();
    }
    
    @Override  
    protected void onDestroy() {
        // Runs whichever button or key closed the prompt, so the flag is set even after cancel.
        FreeNetUtils.setUnicomChinaPartnerTipIsShow(this, true);
        super.onDestroy();
    }
    
    /**
     * Callback handed to the phone-number service. It reports itself alive while the activity can
     * still be reached, and it stops the service on any state notification.
     */
    static class PhoneNumAndOrderRelationPolicy implements PolicyUnicomListener
    {        
        private WeakReference<Activity> mRef = null;
        
        public PhoneNumAndOrderRelationPolicy(Activity activity)
        {
            super();
            mRef = new WeakReference<Activity>(activity);
        }
        
       
        
        @Override
        public void update(Observable observable, Object data) {
            
        }



        private boolean getRefIsValid()
        {
            // Stays false when the reference is null or the activity has already been collected.
            boolean bRet = false;
            if (null != mRef)
            {
                Object tmp = mRef.get();
                if (null != tmp)
                {
                    bRet = true;
                }
            }
            
            return bRet;
        }
        
        @Override
        public boolean isAlive() {
            return getRefIsValid();
        }
        
        
        @Override
        public int onUnicomState(int stateType )
        {
            // stateType is ignored: every call stops the service and returns 0.
            int nRet = 0;
            UnicomUtils.unicomGetPhoneNumberStopService();
                        
            return nRet;
        }
    }
}
