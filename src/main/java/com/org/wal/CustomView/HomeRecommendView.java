/*
 * Hosts the home page's list of recommended activities inside a LinearLayout and reports taps
 * through its own OnItemClickListener. showRecommend installs a fresh RecommendAdapter for each
 * non-empty list and stretches the ListView to its full content height through
 * HomePackageUsageView. The adapter binds each Activities entry to a recycled row with an icon or
 * banner, a title, two lines of content and a popular marker. A tap on the row and a tap on its
 * enter button both reach the same registered listener, with the list, the row view and the
 * position. The listener may be set before or after data arrives, because it is read at click
 * time.
 */
package com.org.wal.CustomView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ImageLoader;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.entity.Activities;
import com.org.wal.libs.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

/*
 * 首页推荐活动列表View
 */
public class HomeRecommendView extends LinearLayout {

	private static final String TAG = "HomeRecommendView";
	private ListView listView_recommend = null;                     //推荐列表
	private OnItemClickListener onItemClickListener = null;         //监听器--点击

	public HomeRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRecommend();
	}

	private void initRecommend() {
		DebugLog.i(TAG, "initRecommend...");
		// attachToRoot true puts the inflated layout directly inside this view.
		LayoutInflater.from(getContext()).inflate(R.layout.activity_home_recommend, this, true);
		listView_recommend = (ListView) findViewById(R.id.listView_recommend);
		listView_recommend.setFocusable(false);
		listView_recommend.setOnItemClickListener(new MyItemClickListener());
	}

	public void showRecommend(List<Activities> datas) {
		// A null or empty list keeps the current adapter.
		if (datas != null && datas.size() > 0) {
			// Each call builds a new adapter over the given list, replacing the rows shown before.
			listView_recommend.setAdapter(new RecommendAdapter(getContext(), datas));
			// The list sits in the home ScrollView, so it is sized to show every row.
			HomePackageUsageView.setListViewHeightBasedOnChildren(listView_recommend);
		}
	}

	//推荐活动适配器
	class RecommendAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private ItemListView itemListView = null;
		private ImageLoader mImageLoader;
		private List<Activities> data;

		public RecommendAdapter(Context context, List<Activities> data) {
			this.layoutInflater = LayoutInflater.from(context);
			this.mImageLoader = new ImageLoader();
			// A null list becomes empty, so getCount returns 0.
			this.data = data == null ? new ArrayList<Activities>() : data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			// A new row is inflated once and its views are kept in the holder stored as the tag.
			// Recycled rows reuse that holder, and every part is rebound below.
			if (convertView == null) {
				itemListView = new ItemListView();
				convertView = layoutInflater.inflate(R.layout.simple_menu_item_2, null);
				itemListView.imageView = (ImageView) convertView.findViewById(R.id.image);
				itemListView.view = convertView.findViewById(R.id.re_img);
				itemListView.textView = (TextView) convertView.findViewById(R.id.title);
				itemListView.content = (TextView) convertView.findViewById(R.id.content);
				itemListView.button = (Button) convertView.findViewById(R.id.enter_btn);
				convertView.setTag(itemListView);
			} else {
				itemListView = (ItemListView) convertView.getTag();
			}
			Activities act = data.get(position);

			// The icon is shown, or the banner when the icon is missing.
			String url = "";
			if (act != null && act.getIcon() != null) {
				url = act.getIcon().trim();
			}
			if (TextUtils.isEmpty(url) && act != null && act.getBanner() != null) {
				url = act.getBanner().trim();
			}
			// An empty url contains neither scheme, so a row with no icon and no banner shows the
			// default image. The scheme may appear anywhere in the text.
			if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1) {
				itemListView.imageView.setImageResource(R.drawable.default_image_5);
			} else {
				mImageLoader.loadImage(url, this, itemListView);
			}

			String title = "";
			if (act != null && act.getTitle() != null) {
				title = act.getTitle().trim();
			}
			itemListView.textView.setText(title);

			String content = "";
			if (act != null && act.getContent() != null) {
				content = act.getContent().trim();
			}
			itemListView.content.setText(content);
			itemListView.content.setLines(2);
			// The content is limited to two lines ending in an ellipsis.
			itemListView.content.setEllipsize(TextUtils.TruncateAt.END);

			// 热门标识
			String flag = "";
			if (act != null && act.getPopularFlag() != null) {
				flag = act.getPopularFlag().trim();
			}
			itemListView.view.setVisibility("1".equals(flag) ? View.VISIBLE : View.GONE);

			// The enter button opens the same entry as a tap on the row.
			final View row = convertView;
			itemListView.button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						// parent is the ListView given to getView, cast to AdapterView to fit the
						// listener's signature.
						onItemClickListener.onItemClick((AdapterView<?>) parent, row, position);
					}
				}
			});
			return convertView;
		}
	}

	////////////////////////Listener///////////////////////

	private class MyItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			if (onItemClickListener != null) {
				// The row id is dropped; the listener gets the list, the row view and the
				// position.
				onItemClickListener.onItemClick(adapterView, view, position);
			}
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	//声明接口-推荐条目点击监听事件
	public interface OnItemClickListener {
		/**
		 * position is the row's index in the adapter's list.
		 */
		public void onItemClick(AdapterView<?> parent, View view, int position);
	}
}
