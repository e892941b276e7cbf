/*
 * Shows a modal list of AppPlat entries and reports the tapped one through
 * AppPlat.AppPlatChangedListener. The static show method stores the list and listener with
 * setParam and then shows the dialog. Showing triggers onCreate, which inflates the layout, wires
 * both buttons and calls initView to bind and size the list. The list and listener must therefore
 * be set before show() runs.
 */
package com.sohu.ltevideo.search.entity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.search.adapter.AppPlatAdapter;

import java.util.List;

public class AppPlatDialog extends AlertDialog {
	public static final String TAG = "AppPlatDialog";
	private final Context mContext;
	private Button mOkBtn;
	private Button mCancelBtn;
	private ListView mListView;
	private List<AppPlat> appPlats;
	private AppPlat.AppPlatChangedListener appPlatChangedListener;
	private AppPlatAdapter appPlatAdapter;
	/**
	 * Every click, from either button or any other view, ends by dismissing the dialog; the switch
	 * cases take no action of their own.
	 */
	private final  View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btn_ok_app_plat:
			{
				break;
			}

			case R.id.btn_cancel_app_plat:
			{
				break;
			}

			default:
				break;
			}
			
			AppPlatDialog.this.dismiss();
		}
	};
	

	protected AppPlatDialog(Context context){
		super(context);
		mContext = context;
	}
	protected AppPlatDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}
	protected AppPlatDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	/**
	 * 初始化平台列表
	 */
	private void initView() {
		// The adapter is created once and reused if initView runs again. The list height is set by
		// hand: the number of platforms times (item height + 2) plus 2 pixels. For example, 3
		// platforms with a 48-pixel item height give 3 * 50 + 2 = 152, truncated to int. appPlats
		// must not be null here, or size() throws.
		if (appPlatAdapter==null) {
			appPlatAdapter = new AppPlatAdapter(mContext);
		}
		mListView.setAdapter(appPlatAdapter);
		mListView.getLayoutParams().height = (int) (appPlats.size()*(mContext.getResources().getDimension(R.dimen.search_history_hotkey_suggest_item_height)+2)+2);
		appPlatAdapter.updateAppPlatVideos(appPlats);
		 mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                // The dialog closes on a tap only when a listener is set; with no listener the
	                // tap does nothing.
	                if (parent != null) {
	                    AppPlatAdapter adapter = (AppPlatAdapter) parent.getAdapter();
	                    AppPlat appPlat = adapter.getItem(position);
	                    if (appPlatChangedListener!=null) {
	                        appPlatChangedListener.onAppPlatChanged(appPlat);
	                        dismiss();
	                    }
	                }
	            }

	           

	        });
	}

	/**
	 * 设置参数
	 * 
	 * @param aAppPlats
	 *            平台列表
	 */
	private void setParam(List<AppPlat> aAppPlats,AppPlat.AppPlatChangedListener appPlatChangedListener) {
		// Stores the arguments by reference; nothing is validated here.
		appPlats = aAppPlats;
		this.appPlatChangedListener = appPlatChangedListener;
	}

	/**
	 * Call this method rather than the protected constructors. It is the path that runs setParam
	 * before onCreate needs appPlats.
	 */
	public static AppPlatDialog show(Context context,List<AppPlat> appPlats,AppPlat.AppPlatChangedListener appPlatChangedListener) {
		
		AppPlatDialog aDialog = new AppPlatDialog(context);
		aDialog.setParam(appPlats,appPlatChangedListener);
        aDialog.setCancelable(true);
        aDialog.show();
		DisplayMetrics dm = new DisplayMetrics();
        int width;
        int height;
        aDialog.getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        // The window attributes are changed after show(), once the window exists, so the dialog
        // fills the screen width and wraps its content height.
        WindowManager.LayoutParams params = aDialog.getWindow()
                .getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;   
        System.out.println("width:"+params.width+",height:"+params.height);
        aDialog.getWindow().setAttributes(params);
        return aDialog;
		
	}

	/**
	 * The OK button is disabled, so only Cancel or a list tap closes the dialog through user
	 * input. initView runs before setContentView, and it needs mListView to be assigned first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_app_plat, null);
        mListView = (ListView) view.findViewById(R.id.dialog_app_plat_listview);
        mOkBtn = (Button) view.findViewById(R.id.btn_ok_app_plat);
        mOkBtn.setEnabled(false);
        mOkBtn.setOnClickListener(mOnClickListener);
        mCancelBtn = (Button) view.findViewById(R.id.btn_cancel_app_plat);
        mCancelBtn.setOnClickListener(mOnClickListener);
        initView();
        setContentView(view);
	};
}
