/*
 * Lists third-party accounts, with each row showing an icon, a name, and either a bind/unbind
 * button or a subtitle. Which of the two appears depends on whether the constructor's accountType
 * equals the one literal it tests. The icon variant follows the integer resource screen_size:
 * below 2 uses the small login icon, and anything else uses the large one. Click handling is
 * delegated to listener objects built on every bind. setAdapter swaps the whole list, and
 * replaceBindInfoByProvider updates one account's bind flag and redraws.
 */
package com.sohu.ltevideo.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.entity.ThirdAppAccountInfo;
import com.sohu.ltevideo.R;

import java.util.List;

public class BindAccountListAdapter extends BaseAdapter {
	public final static int BIND_REQUEST = 3;
    
	private final LayoutInflater mInflater;
    final Activity context;
    private List<ThirdAppAccountInfo> thirdAppAccounts;
    
    final String passport;
    /**
     * Set only in the constructor, so the row mode stays fixed for the adapter's lifetime.
     */
    boolean isSohuAccount  = false;
    
    int screenSize = 0;
    
    public BindAccountListAdapter(Activity context, List<ThirdAppAccountInfo> thirdAppAccounts,String passport,String accountType) {
        mInflater = LayoutInflater.from(context);
        this.context = context;                
        this.thirdAppAccounts = thirdAppAccounts;
        this.passport = passport;
        
        if("sohu".equals(accountType)){
        	isSohuAccount = true;
        }
        
        screenSize = context.getResources().getInteger(R.integer.screen_size);//根据资源文件获取屏幕尺寸值,不同的尺寸使用不同的图片
    }
    
    @Override
	public int getCount() {
		// Requires a non-null account list from the constructor or setAdapter.
		return this.thirdAppAccounts.size();
	}

	@Override
	public Object getItem(int position) {
		return this.thirdAppAccounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BindAccountViewHolder vh = null;
		// A recycled view without a holder tag is treated like a fresh one and inflated again.
		if (convertView == null || convertView.getTag() == null) {
			vh = new BindAccountViewHolder();
			convertView = mInflater.inflate(R.layout.account_bind_item, null);
			vh.iconView = (ImageView) convertView.findViewById(R.id.third_app_icon);
			vh.titleText = (TextView) convertView.findViewById(R.id.third_app_name);
			vh.subtitleText = (TextView) convertView.findViewById(R.id.currentAccount);
			vh.dividerView = convertView.findViewById(R.id.accountBindLayout);
			vh.bindButton = (Button) convertView.findViewById(R.id.account_bind_checkbox);
			convertView.setTag(vh);
		} else {
			vh = (BindAccountViewHolder) convertView.getTag();
		}

		ThirdAppAccountInfo info  = this.thirdAppAccounts.get(position);
		String iconUrl = "";
		// For example, a screen_size of 1 selects the small icon, while 2 or 3 selects the large
		// one.
		if(screenSize < 2){
			iconUrl = info.getIconLoginSmall();
        }else{
        	iconUrl = info.getIconLoginLarge();
        }

		boolean isNotBlank = null != iconUrl && !"".equals(iconUrl.trim());
		// A null or blank URL skips both the tag and the fetch.
		if (isNotBlank) {
			vh.iconView.setTag(iconUrl);
            final DataProvider dp = DataProvider.getInstance();
            dp.getImageWithContext(context, iconUrl, vh.iconView, 1);
		}		

		vh.titleText.setText(info.getName());
		
		// The button area appears only in this mode, labelled bind in white on green when unbound,
		// or unbind in gray when bound. In the other mode the subtitle is shown instead.
		if(isSohuAccount){
			vh.subtitleText.setVisibility(View.GONE);
			vh.dividerView.setVisibility(View.VISIBLE);
			
			if(!info.isBind()){
				vh.bindButton.setText(context.getString(R.string.bind));
				vh.bindButton.setTextColor(Color.WHITE);
				vh.bindButton.setBackgroundResource(R.drawable.btn_green_4g);
			}else{
				vh.bindButton.setText(context.getString(R.string.unbind));
				vh.bindButton.setTextColor(context.getResources().getColor(R.color.dark3_color));
				vh.bindButton.setBackgroundResource(R.drawable.btn_gray);
			}
		}else{
			vh.subtitleText.setVisibility(View.VISIBLE);
			vh.dividerView.setVisibility(View.GONE);
		}
		// Listeners are rebuilt on every bind so they refer to this row's current account rather
		// than one from an earlier use of the recycled view.
		convertView.setOnClickListener(new BindAccountHolderClickListener(this,vh));
		vh.dividerView.setOnClickListener(new BindButtonClickListener(vh));
		vh.bindButton.setOnClickListener(new ThirdAccountClickListener(this,info));
		return convertView;
	}
	
	public void setAdapter(List<ThirdAppAccountInfo> thirdAppAccounts) {
        this.thirdAppAccounts = thirdAppAccounts;
        notifyDataSetChanged();
	}
	
	public void replaceBindInfoByProvider(String provider,boolean isBind){
		// Stops at the first account whose provider matches. An unknown provider changes nothing
		// and triggers no redraw. Each account must have a non-null provider.
		for(ThirdAppAccountInfo info :thirdAppAccounts){
			if(info.getProvider().equals(provider)){
				info.setBind(isBind);
				notifyDataSetChanged();
				break;
			}
		}
	}


}
