package com.org.wal.Calendar;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ImageLoader;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.entity.Activities;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

/**
 * 活动日历 当天活动列表适配器：图标、标题、内容、热门标识与进入按钮。
 */
public class CalendarAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ItemListView itemListView = null;
	private String url = "";
	private List<Activities> data;
	private ImageLoader mImageLoader;

	public CalendarAdapter(Context context, List<Activities> data) {
		layoutInflater = LayoutInflater.from(context);
		mImageLoader = new ImageLoader();
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views are looked up once; a recycled row brings its holder
		// back through the tag.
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

		url = "";
		if (act != null && act.getIcon() != null) {
			url = act.getIcon().trim();
		}
		// indexOf accepts the scheme anywhere in the text. An empty icon, or one with neither
		// scheme, shows the default image.
		if (url.equals("") || (url.indexOf("http://") == -1 && url.indexOf("https://") == -1)) {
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
		// The content is cut to two lines that end in an ellipsis.
		itemListView.content.setLines(2);
		itemListView.content.setEllipsize(TextUtils.TruncateAt.END);

		String flag = "";
		if (act != null && act.getPopularFlag() != null) {
			flag = act.getPopularFlag().trim();
		}
		// 热门标识
		if (flag.equals("1")) {
			itemListView.view.setVisibility(View.VISIBLE);
		} else {
			itemListView.view.setVisibility(View.GONE);
		}

		// A new listener is set on every bind, so a recycled button opens this row's entry and not
		// an earlier one.
		itemListView.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String promotionInfoId = "";
				// The entry is read again at click time. Without an id, the click does nothing.
				if (data.get(position) != null && data.get(position).getPromotionInfoId() != null) {
					promotionInfoId = data.get(position).getPromotionInfoId().trim();
				}
				if (!TextUtils.isEmpty(promotionInfoId)) {
					// 打开活动详情
					Act_Calendar_Info_Activity.promotionInfoId = promotionInfoId;
					Message msg = new Message();
					msg.what = InterfaceMark.CALENDAR_INFO;
					// handleMessage is called directly, so the message is processed at once on the
					// click thread instead of being queued. The static id is set just before this
					// call.
					S.mainHandler.handleMessage(msg);
				}
			}
		});
		return convertView;
	}
}
