/*
 * Builds and drives the filter panel and sort tabs of a CategoryActivity. initViews must run
 * first, since it finds and inflates every view the other methods use. After that,
 * onChannelChanged either shows the ranking channel's own sort bar or requests category data, and
 * the data listener hands it to updateCategories. updateCategories splits the categories into one
 * sort category (alias "o") and the filter categories, builds a row of values for each filter and
 * one tab per sort value, then clicks the default tab or reloads the list. The shared state is
 * activity.mUrlParams, the map of category alias to selected key that the video list reads.
 */
package com.sohu.ltevideo;

import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.openapi.entity.Category;
import com.sohu.app.openapi.entity.CategoryData;
import com.sohu.app.openapi.entity.Channel;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.adapter.SortListAdapter;
import com.sohu.ltevideo.customview.Panel;
import com.sohu.ltevideo.customview.SingleLineGridView;
import com.sohu.ltevideo.utils.ActionLogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CategoryPanelController implements View.OnClickListener {

	public CategoryPanelController(CategoryActivity activity) {
		this.activity = activity;
		sortCategory = null;
		categories = new ArrayList<Category>();
		ugcType = 1;
		tabClickListener = new CategoryTabClickListener(this);
	}

	/**
	 * Returns the item width for the filter grids, which is the widest value text plus the
	 * interval, but never less than the default width. Example: widest text 120 px, interval 20,
	 * default 150 gives 150; widest 140 gives 160.
	 */
	private int measureTextWidth(String[] texts) {
		Paint paint = new Paint();
		paint.setTextSize((int) activity.getResources().getDimension(
				R.dimen.channel_category_list_item_text_size));
		paint.setAntiAlias(true);
		Rect bounds = new Rect();
		int maxWidth = 0;
		int width = 0;
		String text;
		for (int i = 0; i < texts.length; i++) {
			text = texts[i];
			paint.getTextBounds(text, 0, text.length(), bounds);
			width = bounds.right - bounds.left;
			if (width > maxWidth)
				maxWidth = width;
		}
		int defaultMaxWidth = (int) activity.getResources().getDimension(
				R.dimen.channel_category_list_item_default_width);
		int interval = (int) activity.getResources().getDimension(
				R.dimen.channel_category_list_item_interval);
		// With COMPLEX_UNIT_PX the result equals maxWidth.
		int targetWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, maxWidth, activity.getResources()
						.getDisplayMetrics());
		if (targetWidth + interval < defaultMaxWidth) {
			return defaultMaxWidth;
		} else {
			return targetWidth + interval;
		}
	}

	/**
	 * Opening a panel gives its bar the pressed colour and closing it restores the tab background,
	 * so the bar shows which panel is open.
	 */
	private static void togglePanel(Panel mPanel, View btn) {
		if (mPanel.isOpen()) {
			if (mPanel != null && mPanel.isOpen()) {
				mPanel.setOpen(false, true);
				btn.setBackgroundResource(R.drawable.channel_bg_tab);
			}
		} else {
			if (mPanel != null && !mPanel.isOpen()) {
				mPanel.setOpen(true, true);
				btn.setBackgroundResource(R.color.bg_press_color);
			}
		}
	}

	// Shows the recommend area only when every category filter is at its default key.
	static void updateRecommendVisibility(CategoryPanelController controller,
			List<Category> list) {
		boolean allDefault = true;
		for (int i = 0; i < list.size(); i++) {
			Category category = list.get(i);
			// The sort category has no row in the filter panel, so its key is not compared.
			if ("o".equals(category.getCateAlias()))
				continue;
			String value = controller.activity.mUrlParams
					.get(category.getCateAlias());
			if (!category.getDefaultKey().equals(value)) {
				allDefault = false;
				break;
			}
		}
		// Example: filters "area" and "year" both still hold their default keys and the activity
		// has recommend data, so the gallery is shown; changing either filter hides it.
		if (allDefault && controller.activity.mRecommendHelper.hasRecommend) {
			controller.activity.mVideoListHelper
					.setGalleryVisibility(View.VISIBLE);
		} else {
			controller.activity.mVideoListHelper
					.setGalleryVisibility(View.GONE);
		}
	}

	/**
	 * Inflates one horizontally scrolling single-line grid per filter category, separated by
	 * divider lines, and registers each category's default key in mUrlParams. defaultWidth is the
	 * widest value from measureTextWidth; zero or less falls back to the dimension resource.
	 */
	private void buildCategoryViews(List<Category> categories, int defaultWidth) {
		int itemWidth;
		if (defaultWidth <= 0) {
			itemWidth = activity.getResources().getDimensionPixelSize(
					R.dimen.default_channel_category_item_width);
		} else {
			itemWidth = defaultWidth;
		}
		// Number of items that fit on screen at once, e.g. 720 px / 160 px = 4.
		int columnCount = activity.getResources().getDisplayMetrics().widthPixels
				/ itemWidth;

		for (int i = 0; i < categories.size(); i++) {
			final Category category = categories.get(i);
			if ("o".equals(category.getCateAlias()))
				continue;
			HorizontalScrollView hsv = (HorizontalScrollView) activity.mInflator
					.inflate(R.layout.category_values_view, null);
			SingleLineGridView gridView = (SingleLineGridView) ((ViewGroup) hsv
					.getChildAt(0)).getChildAt(0);
			gridView.setColumnWidth(itemWidth);
			gridView.setSelector(R.drawable.transparent);
			final SortListAdapter adapter = new SortListAdapter(category
					.getCateValues().toArray(new String[0]), activity);
			gridView.setAdapter(adapter);

			// The divider goes before every row except the first, so it only separates rows.
			if (i != 0) {
				ImageView image = new ImageView(activity
						.getApplicationContext());
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				image.setLayoutParams(lp);
				image.setBackgroundDrawable(activity.getApplicationContext()
						.getResources().getDrawable(R.drawable.line_list));
				categoryContent.addView(image);
			}

			categoryContent.addView(hsv);
			// Seeding the default key here means the first reload after building already filters
			// with the defaults.
			activity.mUrlParams.put(category.getCateAlias(),
					category.getDefaultKey());
			int defaultKeyIndex = category.getDefaultKeyIndex();
			if (defaultKeyIndex > 0) {
				adapter.setCurrentPosition(defaultKeyIndex);
				// A preselected value past the visible columns is scrolled into view. Example:
				// index 5 with 160 px items scrolls to 640 px, leaving the previous item visible
				// on the left. The scroll is posted because the new row has no layout yet.
				if (defaultKeyIndex >= columnCount) {
					hsv.post(new ScrollToPositionRunnable(hsv, itemWidth
							* (defaultKeyIndex - 1)));
				}
			}

			gridView.setOnItemClickListener(new CategoryItemClickListener(this,
					category, categories));
		}
	}

	// Resets the text color of every sort button except the one at the given index.
	static void resetSortButtonColors(CategoryPanelController controller,
			int index) {
		// Relies on buildTitleButtons having added one child of sortContent per map entry in the
		// same order, so the loop index matches the child position.
		Collection<Integer> indexes = controller.viewIndexMap.values();
		for (int i = 0; i < indexes.size(); i++) {
			if (i != index) {
				((TextView) controller.sortContent.getChildAt(i).findViewById(
						R.id.sort_btn)).setTextColor(controller.activity
						.getApplicationContext().getResources()
						.getColor(R.color.dark3_color));
			}
		}
	}

	/**
	 * Adds one tab per sort value to sortContent and returns the first tab whose search key equals
	 * the default key, or null when none matches. getCateSearchKeys must hold at least as many
	 * entries as getCateValues.
	 */
	private View buildTitleButtons() {
		View ret = null;
		if (sortCategory != null && sortCategory.getCateValues() != null
				&& sortCategory.getCateSearchKeys() != null) {
			String defaultKey = sortCategory.getDefaultKey();
			for (int i = 0; i < sortCategory.getCateValues().size(); i++) {
				String value = sortCategory.getCateValues().get(i);
				View button = View.inflate(activity.getApplicationContext(),
						R.layout.category_title_button, null);
				TextView buttonText = (TextView) button
						.findViewById(R.id.sort_btn);
				ImageView buttonline = (ImageView) button
						.findViewById(R.id.sort_btn_line);
				buttonText.setText(value);
				String key = sortCategory.getCateSearchKeys().get(i);
				if (ret == null && key != null && key.equals(defaultKey)) {
					ret = button;
				}
				// The last tab has no separator line after it.
				if (i == sortCategory.getCateValues().size() - 1) {
					buttonline.setVisibility(View.GONE);
				}
				// The tag carries the search key for the tab click listener, and viewIndexMap lets
				// a tab's position be found from its view.
				button.setTag(key);
				button.setOnClickListener(tabClickListener);
				sortContent.addView(button);
				viewIndexMap.put(button, i);
			}
		}
		return ret;
	}

	/**
	 * Must run before any other method here, since all of them use the views found or inflated
	 * below. The same category_panel layout is inflated twice, once for the sort panel and once
	 * for the filter panel.
	 */
	public final void initViews() {
		sortArea = (LinearLayout) activity
				.findViewById(R.id.common_sort_areas);
		sequenceText = (TextView) activity.findViewById(R.id.sequence);
		sortTopBar = (LinearLayout) activity
				.findViewById(R.id.sort_topBar);
		topBarLayout = (LinearLayout) activity
				.findViewById(R.id.linearlayout_topBar);

		displayImage = (ImageView) activity.findViewById(R.id.displayImg);
		displayTopBar = (LinearLayout) activity
				.findViewById(R.id.display_topBar);

		LinearLayout sortLayout = (LinearLayout) activity
				.findViewById(R.id.sort_layout);
		View sortView = activity.mInflator.inflate(R.layout.category_panel,
				null);
		sortLayout.addView(sortView);
		sortPanel = (Panel) sortView.findViewById(R.id.panel);
		sortContent = (LinearLayout) sortView.findViewById(R.id.panelContent);

		LinearLayout mLayout = (LinearLayout) activity
				.findViewById(R.id.sort_category_layout);
		View view = activity.mInflator.inflate(R.layout.category_panel, null);
		mLayout.addView(view);
		categoryPanel = (Panel) view.findViewById(R.id.panel);
		categoryContent = (LinearLayout) view.findViewById(R.id.panelContent);
		topBarLayout.setOnClickListener(this);
		sortTopBar.setOnClickListener(this);
		displayTopBar.setOnClickListener(this);
	}

	/**
	 * Rebuilds both panels for a new channel. Everything from the previous channel is dropped
	 * first, including the sort key in mUrlParams, so stale tabs or keys never remain.
	 */
	public final void updateCategories(CategoryData categoryData) {
		categoryContent.removeAllViews();
		selectedIndex = -1;
		viewIndexMap = new HashMap<View, Integer>();
		sortContent.removeAllViews();
		activity.mUrlParams.remove("o");
		categories.clear();
		sortCategory = null;
		int displayMode;
		// The display mode is stored per old channel id. Ids 1, 2 and 9003 default to mode 4 and
		// all others to mode 3 when nothing is saved.
		int oldChannelId = activity.mChannelHelper.channel.getOldChannelId();
		
		if (1 == oldChannelId || 2 == oldChannelId || 9003 == oldChannelId) {
			displayMode = 
					SettingsSharedpreferenceTools.getSharedIntData(
							activity.getApplicationContext(),
							String.valueOf(oldChannelId),
							4);
		} else {
			displayMode =
					SettingsSharedpreferenceTools.getSharedIntData(
							activity.getApplicationContext(),
							String.valueOf(oldChannelId),
							3);
		}
		// Mode 4 shows the list icon and mode 3 the grid icon; any other stored value leaves the
		// icon and the activity's mode unchanged.
		if (4 == displayMode) {
			displayImage.setBackgroundResource(R.drawable.channel_pic_list);
			activity.setmDisplayModel(4);
		} else if (3 == displayMode) {
			displayImage.setBackgroundResource(R.drawable.channel_pic_grid);
			activity.setmDisplayModel(3);
		}
		if (categoryData != null && categoryData.getCategorys() != null
				&& categoryData.getCategorys().size() > 0) {
			final List<Category> categoryList = categoryData.getCategorys();
			ugcType = categoryData.getUgc();
			int categoriesMaxWith = 0;
			// The single "o" category becomes the sort tabs, and every other one becomes a filter
			// row and adds its widest value to the shared item width.
			for (int i = 0; i < categoryList.size(); i++) {
				Category category = categoryList.get(i);
				if ("o".equals(category.getCateAlias()))
					sortCategory = category;
				else {
					categories.add(category);
					int width = measureTextWidth(category.getCateValues()
							.toArray(new String[0]));
					if (width > categoriesMaxWith)
						categoriesMaxWith = width;
				}
			}

			// The sort area appears only when there is both a sort category and at least one
			// filter category.
			if (sortCategory != null && categories.size() > 0) {
				if (sortArea.getVisibility() != View.VISIBLE)
					sortArea.setVisibility(View.VISIBLE);
				buildCategoryViews(categories, categoriesMaxWith);
				View defaultActiveBtn = buildTitleButtons();
				if (defaultActiveBtn != null) {
					// Clicking the default tab sends the default sort through the same listener as
					// a user tap; the list is reloaded directly only when no tab matches the
					// default key.
					defaultActiveBtn.performClick();
				} else {
					activity.mVideoListHelper.reload();
				}
			} else {

				if (sortArea.getVisibility() != View.GONE)
					sortArea.setVisibility(View.GONE);
				activity.mVideoListHelper.reload();
			}
		} else {
			if (sortArea.getVisibility() != View.GONE)
				sortArea.setVisibility(View.GONE);
			activity.mVideoListHelper.reload();
		}
	}

	/**
	 * Loads the channel just selected. The ranking channel swaps the filter bar for its own sort
	 * and channel bar and loads its list; any other channel asks for its filter categories, and
	 * updateCategories then loads the list.
	 */
	public final void onChannelChanged() {
		// Without a channel there is nothing to load, so only the pending loading dialog is
		// dismissed.
		Channel channel = activity.mChannelHelper == null ? null : activity.mChannelHelper.channel;
		if (channel == null) {
			activity.dismissLoadingDialog(true);
			return;
		}
		activity.closeAllPanel();
		// The previous channel's filter keys must not reach the new channel's list.
		activity.mUrlParams.clear();
		if (channel.getChannelId() == CategoryActivity.TOP_CHANNEL_ID) {
			hideSortArea();
			activity.topVideoHelper.setSortAreaVisible(true);
			activity.mVideoListHelper.reload();
		} else {
			activity.topVideoHelper.setSortAreaVisible(false);
			String url = URLFactory.getChannelCategoryUrl(channel.getChannelId());
			DataProvider.getInstance().getOpenAPIDataWithContext(activity, url,
					new ChannelCategoryDataListener(activity.mChannelHelper),
					new CategoryDataTypeToken().getType(), true);
		}
	}

	/**
	 * Scrolls the sort tabs, when they sit in a horizontal scroll view, so that the tab at
	 * position is in the middle.
	 */
	final void centerTab(int position) {
		View tab = sortContent.getChildAt(position);
		ViewParent parent = sortContent.getParent();
		while (parent != null && !(parent instanceof HorizontalScrollView)) {
			parent = parent.getParent();
		}
		if (tab == null || parent == null) {
			return;
		}
		HorizontalScrollView scrollView = (HorizontalScrollView) parent;
		// Example: a tab at left 400 and width 100 in a 300 px wide scroll view gives 400 + 50 -
		// 150 = 300. Tabs near the start would give a negative value, which is clamped to 0.
		int x = tab.getLeft() + tab.getWidth() / 2 - scrollView.getWidth() / 2;
		scrollView.smoothScrollTo(Math.max(0, x), 0);
	}

	public final void hideSortArea() {
		if (sortArea.getVisibility() != View.GONE)
			sortArea.setVisibility(View.GONE);
	}

	public final int getUgcType() {
		return this.ugcType;
	}

	/**
	 * Returns false before initViews has set both panels.
	 */
	public final boolean isAnyPanelOpen() {
		return this.categoryPanel != null && this.sortPanel != null
				&& (categoryPanel.isOpen() || sortPanel.isOpen());
	}
	
	public final void closeAllPanels() {
		if (this.sortPanel.isOpen()) {
			togglePanel(this.sortPanel, this.sortTopBar);
		}
		if ( this.categoryPanel.isOpen() ){
			togglePanel(this.categoryPanel, this.topBarLayout);
		}
	}

	@Override
	public final void onClick(View v) {
		if (v == null)
			return;

		// Opening one panel first closes the other, so at most one of them is open at a time.
		if (v.equals(topBarLayout)) {
			if (sortPanel != null && sortPanel.isOpen()) {
				togglePanel(this.sortPanel, this.sortTopBar);
			}
			togglePanel(this.categoryPanel, v);
			activity.sendChanelListClickLog("5002", "", "", "");
			int chanelId = activity.mChannelHelper.channel.getChannelId();
			ActionLogUtil.sendCategoryLog(
					5004, null, null, chanelId
							+ "", null);
		} else if (v.equals(sortTopBar)) {
			if (categoryPanel != null && categoryPanel.isOpen()) {
				togglePanel(this.categoryPanel, this.topBarLayout);
			}
			togglePanel(this.sortPanel, v);

		} else if (v.equals(displayTopBar)) {
			// Logged as 0 when switching to mode 3 and 1 when switching to mode 4; it stays -1 if
			// the current mode is neither.
			int toStyle = -1;
			activity.closeAllPanel();
			if (activity.getmDisplayModel() == 4) {
				toStyle = 0;
				displayImage.setBackgroundResource(R.drawable.channel_pic_grid);
				activity.setmDisplayModel(3);
				activity.mVideoListHelper.reload();
				// Saved under the same old channel id key that updateCategories reads, so the
				// choice survives a channel change.
				SettingsSharedpreferenceTools.setSharedData(
						activity.getApplicationContext(),
						String.valueOf(activity.mChannelHelper.channel
								.getOldChannelId()),
						3);

			} else if (activity.getmDisplayModel() == 3) {
				toStyle = 1;
				displayImage.setBackgroundResource(R.drawable.channel_pic_list);
				activity.setmDisplayModel(4);
				activity.mVideoListHelper.reload();
				SettingsSharedpreferenceTools.setSharedData(
						activity.getApplicationContext(),
						String.valueOf(activity.mChannelHelper.channel
								.getOldChannelId()),
						4);
			}
			int chanelId = activity.mChannelHelper.channel.getChannelId();
			ActionLogUtil.sendCategoryLog(5011, null,
					toStyle + "", chanelId + "", null);
		}

	}

	final CategoryActivity activity;
	LinearLayout sortContent;
	/**
	 * The category with alias "o", or null when the current data has none.
	 */
	Category sortCategory;
	final List<Category> categories;
	Panel sortPanel;
	Panel categoryPanel;
	private ImageView displayImage;
	LinearLayout topBarLayout;
	LinearLayout sortTopBar;
	TextView sequenceText;
	private LinearLayout sortArea;
	/**
	 * Maps each sort tab view to its position; recreated on every updateCategories.
	 */
	Map<View, Integer> viewIndexMap;
	private LinearLayout displayTopBar;
	private LinearLayout categoryContent;

	int selectedIndex;
	/**
	 * Taken from the category data's ugc value and 1 until data arrives.
	 */
	private int ugcType;
	private final View.OnClickListener tabClickListener;
}
