/*
 * Shows one web page whose URL, title and surrounding bars come from the launching intent. process
 * runs the setup in a fixed order, each step using what the previous one set. initData reads the
 * extras, initH5Processor picks a WebActionBase, initViewByData configures the headers and the
 * WebView, and setListeners binds the processor. requestData then loads the page, or finishes when
 * there is no URL. onCreate and onNewIntent both run process. The activity watches network changes
 * between onStart and onStop, and forwards the action from a request-code-1000 result to the
 * processor.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.appHelper.netHelper.NetworkInfoObservable;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.webbar.AdCloseBar;
import com.sohu.ltevideo.webbar.NavFooterBar;
import com.sohu.ltevideo.webbar.NavStateBar;
import com.sohu.ltevideo.webbar.RecommendTopicHeader;
import com.sohu.ltevideo.webbar.WebActionBase;
import com.sohu.ltevideo.utils.H5CacheHelper;

import java.util.Observable;
import java.util.Observer;

/**
 * H5显示页面，根据参数调整显示内容
 */
public class IndividualH5Activity extends SohuActivityRoot implements Observer{
	public static final String TAG = "IndividualH5Activity";
    
	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String FROM = "from";
	public static final String FROM_ADVERT = "from_advert";
	
	public static final String SHOW_LOACTION = "show_loaction";
	public static final String SHOW_NAVIGATION = "show_navigation";
    public static final String EX1 = "ex1"; //选择页面处理器
	
    String title;
    private String url;
    private boolean showLocation = false; 
    private boolean showNavigation = false;
    private  int processorId = -1;
    private String from;
    
    private View parentView;
    
    private String action;
    private final String ACTION = "action";
    
    WebActionBase h5Processor;
    
    View loadingLayout;
    
    TextView tvTitle;
    private View headerView;
    private View adHeaderView;
    
    WebView webView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needFilterTouch = false;
        parentView = getLayoutInflater().inflate(R.layout.activity_indiviualh5, null);
        
        setContentView(parentView);
        
        findViews();
        process(getIntent());
        
    }

    private void findViews() {
		loadingLayout = findViewById(R.id.loadingView);
		webView = (WebView) findViewById(R.id.webView);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		headerView = findViewById(R.id.indiviaul_header);
		adHeaderView = findViewById(R.id.indiviaul_ad_header);
	}

	private void process(Intent intent) {
    	initData(intent);
    	initH5Processor();
    	initViewByData();
    	setListeners();
    	requestData(url);
	}

	private void requestData(String url) {
		// A missing or blank url closes the activity instead of loading anything.
		if(url == null || "".equals(url.trim())){
			this.finish();
		} else {
			webView.loadUrl(url);
		}
	}

	private void setListeners() {
		if(h5Processor != null){
			h5Processor.bindListeners();
		}
	}

	private void initViewByData() {
		if(h5Processor != null)
        	h5Processor.attachViews();
		if(tvTitle != null)
        tvTitle.setText(title);
		
		// When from equals FROM_ADVERT, the ad header is shown and the normal header hidden; any
		// other value, including null, does the reverse.
		if (FROM_ADVERT.equals(from)) {
			adHeaderView.setVisibility(View.VISIBLE);
			headerView.setVisibility(View.GONE);
		} else {
			adHeaderView.setVisibility(View.GONE);
			headerView.setVisibility(View.VISIBLE);
		}
		
		if(webView != null){
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// JavaScript is on and LOAD_NO_CACHE makes each load come from the network rather than
			// the cache.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			
			// Both clients are field initializers, so they exist before onCreate reaches this
			// point.
			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(webChromeClient);
			
			webView.requestFocus();
		}
	}

	private void initH5Processor() {
		WebActionBase h5Adapter;
    	// EX1 selects the processor: 1 gives RecommendTopicHeader and 2 gives AdCloseBar. Any
    	// other value gets a navigation bar chosen by showNavigation, NavFooterBar when true and
    	// NavStateBar when false.
    	switch (processorId) {
		case 1:
			h5Adapter = new RecommendTopicHeader(IndividualH5Activity.this, parentView,webView);
			break;
        case 2:
            h5Adapter = new AdCloseBar(IndividualH5Activity.this, parentView,webView);
            break;
		default:
			if(showNavigation){
				h5Adapter = new NavFooterBar(IndividualH5Activity.this,parentView, webView);
			} else {
				h5Adapter = new NavStateBar(IndividualH5Activity.this, parentView,webView);
			}
			break;
		}
    	
		h5Processor = h5Adapter;
	}

	private void initData(Intent intent) {
    	if(intent != null){
    		/**
    		 * 标题
    		 */
    		String title = intent.getStringExtra(TITLE);
    		// A null or blank title becomes an empty string.
    		this.title = (title == null || "".equals(title.trim())) ? "" : title;
    		/**
    		 * url
    		 */
    		String url = intent.getStringExtra(URL);
    		// The url field is replaced only when the extra is non-blank, and the value passes
    		// through H5CacheHelper.appendClientParams before it is stored.
    		if (url != null && !"".equals(url.trim())) {
    			this.url = url;
    			this.url = H5CacheHelper.appendClientParams(this.url, this);
    		}
    		showLocation = intent.getBooleanExtra(SHOW_LOACTION, false);
    		showNavigation = intent.getBooleanExtra(SHOW_NAVIGATION, false);
    		// A missing EX1 reads as 0, which falls to the default branch in initH5Processor.
    		processorId = intent.getIntExtra(EX1, 0);
    		from= intent.getStringExtra(FROM);
    	}
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        
		// Registered in onStart and removed in onStop, so update only fires between those two
		// calls.
		addNetworkInfoObserver(this);
    }
	
	@Override
	protected void onResume() {
	    super.onResume();
	}
	
	@Override
    protected void onStop() {
        super.onStop();
        
        removeNetworkInfoObserver(this);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loadingLayout != null)
			loadingLayout.setVisibility(View.GONE);
	}
	
	private final WebChromeClient webChromeClient = new WebChromeClient(){
    	@Override
    	public void onProgressChanged(WebView view, int newProgress) {
    		super.onProgressChanged(view, newProgress); 
    		// The loading view hides once progress reaches 80; at 79 it stays shown.
    		if(newProgress >= 80){
				if(loadingLayout != null)
				loadingLayout.setVisibility(View.GONE);
			}
    	}
    };
    
	private final WebViewClient webViewClient = new H5WebViewClient(IndividualH5Activity.this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        process(intent);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof NetworkInfoObservable) {
            // A network_current value of 0 or -1 shows the network error toast; other values are
            // ignored.
            if(NetTools.network_current == 0 || NetTools.network_current == -1){
                ToastTools.getToast(this, R.string.netError).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result for request code 1000 with result code 1 is forwarded, and its
        // "action" extra may still be null.
        if(data == null || requestCode != 1000 || resultCode != 1){
            return;
        }
        String action = data.getStringExtra(ACTION);
        if(h5Processor != null){
            h5Processor.onAction(action);
        }
    }
    
}
