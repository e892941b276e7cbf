/*
 * Shows a prompt that can send the user to the system wireless settings and reports the choice
 * back to whoever opened it. onCreate reads the launch extras, which select the result channel and
 * orientation, sizes the window, then wires the two buttons. Both buttons and the back key end in
 * handleRequest3GWAPResult, which either sets the activity result or broadcasts
 * ACTION_UNICOM_CHINA_GET_3GWAP with the result extra, and then finishes. The OK path starts the
 * settings screen first, so that launch happens before the prompt closes.
 */
package com.sohu.ltevideo.freenet;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuActivityRoot;

public class UnicomChina3GWapDialogActivity extends SohuActivityRoot{
    
    
    private static final String TAG = "Unicom3GWapDialogActivity";
    
    public static final String ACTION_UNICOM_CHINA_GET_3GWAP = "com.sohu.ltevideo.get.3gwap";
    
    public static final int REQUEST_UNICOM_CHINA_3GWAP = 101;
    
    /**
     * Extra key used only on the broadcast path, carrying UNICOM_3GWAP_RESULT_OK (1) or
     * UNICOM_3GWAP_RESULT_CANCEL (2). When fromActivity is true, the same numbers are passed as
     * the result code itself, so openers compare against these constants and not against
     * Activity.RESULT_OK (-1).
     */
    public static final String UNICOM_3GWAP_RESULT = "unicom_3gwap_result";
    public static final int UNICOM_3GWAP_RESULT_OK = 1;
    public static final int UNICOM_3GWAP_RESULT_CANCEL = 2;
    
    public static final String FROM_ACTIVITY_KEY = "fromActivity";
    
    public static final String ORIENTATION = "orientation";
    public static final String ORIENTATION_PORTRAIT  = "orientation_portrait";
    public static final String ORIENTATION_LANDSCAPE = "orientation_landscape";
    
    
   
    /**
     * True sends the choice through setResult and false through a broadcast; true is also what
     * initData gets when the launch intent lacks the extra.
     */
    private boolean fromActivity = true;   
    private String orientation = ORIENTATION_PORTRAIT;
    
    private void findViews(){
        Button cancel = (Button)findViewById(R.id.unicom_china_guide_3gwap_cancel);
        
        cancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                handleRequest3GWAPResult(UNICOM_3GWAP_RESULT_CANCEL);
                
            }
        });
        final Button ok = (Button)findViewById(R.id.unicom_china_guide_3gwap_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen is launched before handleRequest3GWAPResult finishes this
                // activity.
                unicom3GwapOk();                
                handleRequest3GWAPResult(UNICOM_3GWAP_RESULT_OK);              
            }
        });
    }
    
    /**
     * Both buttons and the back key go through here, so the choice is reported before finish. The
     * intent is built in both branches but only sent when fromActivity is false.
     */
    final void handleRequest3GWAPResult(int result) {
        Intent intent = new Intent(ACTION_UNICOM_CHINA_GET_3GWAP);
        if(fromActivity){
            this.setResult(result);
        }else{
            intent.putExtra(UNICOM_3GWAP_RESULT, result);
            this.sendBroadcast(intent);
        }
        UnicomChina3GWapDialogActivity.this.finish();
    }
    
    
    private void initData(Intent intent){
        if(null != intent){
            fromActivity = intent.getBooleanExtra(FROM_ACTIVITY_KEY, true);
            // getStringExtra yields null when the extra is missing; the equals check in onCreate
            // is then false and the default orientation is kept.
            orientation = intent.getStringExtra(ORIENTATION);
        }
    }
    
    
    private void setOrientation(String orientation){
        if(ORIENTATION_LANDSCAPE.equals(orientation)){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    
    private void setWindowParam(){
        WindowManager.LayoutParams params = getWindow().getAttributes(); 
        params.width = LayoutParams.WRAP_CONTENT;   
        getWindow().setAttributes(params);              
    }
    
    final void unicom3GwapOk(){
        
        Intent intentRedirect = null;
        // API 11 and above use the public wireless-settings action. Older versions target the
        // settings app's WirelessSettings component explicitly, with a VIEW action.
        if(Build.VERSION.SDK_INT>10){
            intentRedirect = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        }
        else{
            intentRedirect = new Intent();        
            ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");   
            intentRedirect.setComponent(comp);     
            intentRedirect.setAction("android.intent.action.VIEW");  
        }
        startActivity(intentRedirect);
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false);        
        setContentView(R.layout.unicomchina_guide_3gwap_dialog_activity);
        WindowManager.LayoutParams params = getWindow().getAttributes(); 
        
        // Makes the window width follow its content rather than keeping the width it had before.
        params.width = LayoutParams.WRAP_CONTENT;   
        getWindow().setAttributes(params);      
        
        

        
        initData(getIntent());       
        if(ORIENTATION_LANDSCAPE.equals(orientation)){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        
        findViews();

    }
    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back counts as cancel: the result is reported and finish is called before the key is
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleRequest3GWAPResult(UNICOM_3GWAP_RESULT_CANCEL);
        }
        return super.onKeyDown(keyCode, event);
    }

}
