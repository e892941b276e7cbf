/*
 * Dialog that lists storage volumes from StoragePathHelper and saves the chosen one as the video
 * cache location. canShowVideoCacheDialog decides whether it is needed before one of the static
 * show methods builds it. onCreate fills the list with the saved or default volume preselected,
 * picks the title by type, and registers as an observer of StoragePathHelper. Any notification
 * from StoragePathHelper dismisses the dialog. close writes the adapter's selected volume to
 * optimize_storage_name and optimize_storage_path and reports it to the callback before
 * dismissing.
 */
package com.sohu.ltevideo.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.common.storage.StorageVolume;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.adapter.StorageAdapter;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class VideoStorageSwitchDialog extends AlertDialog implements Observer {
    public static final String TAG = "VideoStorageSwitchDialog";
    /**
     * Optional callback for the volume saved by close. When it is null, only the preferences are
     * written.
     */
    private final CacheSizeCallback storageSelectedCallBack;
    public static final int TYPE_DEFAULT = 0; //默认
    public static final int TYPE_CACHE_FAILE = 1;//缓存失败
    private StoragePathHelper storageManager;
    private StorageAdapter storageAdapter;
    private View btnCancel;
    private TextView noDataView;
    private ListView mListView;
    private TextView titleTextView;
    /**
     * Selects the title and hint text in onCreate. Values other than the two TYPE constants leave
     * the title as the layout sets it.
     */
    private int type = TYPE_DEFAULT ;
    /**
     * Fetched in the constructors with the dialog's context, while onCreate fetches storageManager
     * with the application context. Only this field is observed.
     */
    final StoragePathHelper sohuStorageManager;
    private final DialogInterface.OnCancelListener onCancelListener = new StorageCancelListener(this);
    private final DialogInterface.OnDismissListener onDismissListener = new StorageDismissListener(this);
    
    private final AdapterView.OnItemClickListener onItemClickListener = new StorageItemClickListener(this);
    
    private final View.OnClickListener onClickListener = new StorageButtonClickListener(this);
    
    /**
     * 关闭并且保存数据
     */
    final void close() {
        try {
            if (storageAdapter != null) {
                StorageVolume stroageVolume = storageAdapter.getSelectedVolume();
                if (stroageVolume != null) {
                    // A volume is saved only if both its path and its description are non-null and
                    // non-blank. Otherwise nothing is written and no callback runs, but the dialog
                    // still closes.
                    boolean isEffect = (stroageVolume.getPath() != null && !"".equals(stroageVolume.getPath().trim())) ;

                    isEffect = isEffect && (stroageVolume.getDescription() != null && !"".equals(stroageVolume.getDescription().trim()));
                    if(isEffect){
                        SettingsSharedpreferenceTools.setSharedData(getContext().getApplicationContext(),"optimize_storage_name", stroageVolume.getDescription());
                        SettingsSharedpreferenceTools.setSharedData(getContext().getApplicationContext(),"optimize_storage_path", stroageVolume.getPath());
                        if(storageSelectedCallBack != null) {
                            storageSelectedCallBack.onStorageSelected(stroageVolume);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // dismiss runs after the try block, so the dialog closes even when reading or saving the
        // selection throws.
        dismiss();
    }

    private void displayNodata(boolean visible, String tips) {
        if (noDataView != null) {
            noDataView.setVisibility(visible ? View.VISIBLE : View.GONE);
            noDataView.setText(tips);
        }
    }

    private void displayStorageList(boolean visible) {
        if (mListView != null) {
            mListView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds and shows a dialog of the given type, TYPE_DEFAULT or TYPE_CACHE_FAILE. The overload
     * below always uses TYPE_DEFAULT.
     */
    public static void show(Context context, int type,CacheSizeCallback storageSelectedCallBack) {
        (new VideoStorageSwitchDialog(context,type, storageSelectedCallBack)).show();
    }

    public static void show(Context context, CacheSizeCallback storageSelectedCallBack) {
        (new VideoStorageSwitchDialog(context, storageSelectedCallBack)).show();
    }

    protected VideoStorageSwitchDialog(Context context, CacheSizeCallback storageSelectedCallBack) {
        super(context);
        this.storageSelectedCallBack = storageSelectedCallBack;
        sohuStorageManager = StoragePathHelper.getInstance(context);
    }
    
    protected VideoStorageSwitchDialog(Context context,int type, CacheSizeCallback storageSelectedCallBack) {
        super(context);
        this.storageSelectedCallBack = storageSelectedCallBack;
        this.type = type;
        sohuStorageManager = StoragePathHelper.getInstance(context);
    }

    /**
     * 未保存存储路径时才显示；只有一个存储路径时直接保存它并返回false
     */
    public static boolean canShowVideoCacheDialog(Context context){
        // For example, with no saved path, two volumes give true, and zero volumes or a null list
        // also give true. Exactly one volume gives false and saves that volume immediately. Any
        // saved non-blank path gives false.
        boolean isCanShow = true;
        String path =  SettingsSharedpreferenceTools.getSharedStringData(context.getApplicationContext(), "optimize_storage_path", "");
        boolean isHasSetPath = path != null && !"".equals(path.trim());
        if(!isHasSetPath){
           List<StorageVolume> storageVolumeList = StoragePathHelper.getInstance(context.getApplicationContext()).getStorageVolumes(context.getApplicationContext(), false);
           //存储路径个数必须是1
           if(storageVolumeList != null && storageVolumeList.size() == 1){
               StorageVolume volume = storageVolumeList.get(0);
               SettingsSharedpreferenceTools.setSharedData(context, "optimize_storage_name", volume.getDescription());
               SettingsSharedpreferenceTools.setSharedData(context, "optimize_storage_path",volume.getPath());
               return false;
           }
        }
        // Reached either with a saved path, giving false, or with a volume count other than one,
        // giving true.
        isCanShow = !isHasSetPath;
        return isCanShow;
    }
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = View.inflate(getContext(), R.layout.view_storage_setting, null);
        setContentView(layout);
        btnCancel = layout.findViewById(R.id.btn_cancel);
        noDataView = (TextView) layout.findViewById(R.id.no_storage);
        mListView = (ListView) layout.findViewById(R.id.storage_list);
        titleTextView = (TextView) layout.findViewById(R.id.title);
        
        if(type == TYPE_DEFAULT) {
            titleTextView.setText(R.string.storage_setting);
        } else if(type == TYPE_CACHE_FAILE) {
            titleTextView.setText(R.string.cache_video_fail);
        }
        final Context applicationContext = getContext().getApplicationContext();
        storageManager = StoragePathHelper.getInstance(applicationContext);
        // The list may be null. The adapter still receives it, and the branch below hides the
        // ListView in that case.
        final List<StorageVolume> storageVolumeList = storageManager.getStorageVolumes(applicationContext, true);
        StorageVolume selectedStroageVolume = storageManager.getSavedVolume(applicationContext);
        // 没有已保存的存储时使用默认存储
        if (selectedStroageVolume == null) {
            selectedStroageVolume = storageManager.getDefaultVolume(storageVolumeList);
        }
        storageAdapter = new StorageAdapter(applicationContext, storageVolumeList, selectedStroageVolume);
        mListView.setAdapter(storageAdapter);
        mListView.setOnItemClickListener(onItemClickListener);
        btnCancel.setOnClickListener(onClickListener);
        // A null or empty list shows the no-storage text in place of the list. Otherwise the list
        // is shown, and the not-found-selected-storage hint appears only for TYPE_CACHE_FAILE.
        if (storageVolumeList == null || storageVolumeList.size() <= 0) {
            displayNodata(true, getContext().getString(R.string.no_storage));
            if (mListView != null) {
                mListView.setVisibility(View.GONE);
            }
        } else {
            if(type == TYPE_CACHE_FAILE ) {
                displayNodata(true, getContext().getString(R.string.not_find_selected_storage));
            } else {
            	displayNodata(false, "");
            }
            displayStorageList(true);
        }
        // This registration pairs with update below, so any notification from StoragePathHelper
        // closes the dialog, whatever data it carries.
        sohuStorageManager.addObserver(this);
        
        this.setOnDismissListener(onDismissListener);
        setCancelable(true);
        setOnCancelListener(onCancelListener);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications from any other Observable are ignored.
        if (observable instanceof StoragePathHelper) {
            this.dismiss();
        }
    }
    
}
