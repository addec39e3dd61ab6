/*
 * Backs a list of notice entries where each row shows the entry's trimmed title and an icon that
 * is visible only when the trimmed read status is exactly "N". Rows are recycled through a holder
 * kept in each view's tag, and the list given to the constructor is the only data the adapter
 * reads.
 */
package com.org.wal.MessageBox.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.NoticeInfoDetail;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	private Context context = null;
	private List<NoticeInfoDetail> list = null;

	public MessageListAdapter() {

	}

	public MessageListAdapter(Context context, List<NoticeInfoDetail> list) {
		this.context = context;
		// A null or empty list is replaced by a new empty list, so getCount on an adapter built
		// here returns 0 instead of failing.
		if (list == null || list.size() <= 0) {
			list = new ArrayList<NoticeInfoDetail>();
		}

		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.message_item, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.message_no);
			holder.title = (TextView) convertView.findViewById(R.id.title);

			// Storing the holder in the tag lets recycled rows skip the two findViewById lookups.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {

			String state = "";
			if (list.get(position) != null
					&& list.get(position).getReadSts() != null) {
				state = list.get(position).getReadSts().trim();
			}
			// The state stays "" for a null entry or a null status, so such rows hide the icon; "
			// N " also counts as unread because of the trim.
			if (state.equals("N")) {
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.GONE);
			}

			// A null entry or title shows as an empty row title.
			String Title = "";
			if (list.get(position) != null
					&& list.get(position).getTitle() != null) {
				Title = list.get(position).getTitle().trim();
			}
			holder.title.setText(Title);

		}
		return convertView;

	}

	class ViewHolder {
		ImageView icon;
		TextView title;
	}

}
