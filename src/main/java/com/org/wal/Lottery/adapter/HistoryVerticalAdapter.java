/*
 * Binds LotteryUserHistory records to lottery_history_item rows showing an icon, the policy name,
 * the prize name, a state line, a short time and a usage button. The state line depends on the
 * prize type. For VAS and ITOP it shows a label that setOperation picks from the operation flag;
 * for any other or empty type it shows the prize code, or is hidden when there is none.
 * setPrizeUsage shows the usage button when the entry has a usage URL or usage text. On click, the
 * button opens the URL in WebView_Alone_Activity, or else shows the text in a HintPopupDialog.
 * Each adapter instance builds its own Volley request queue and bitmap cache.
 */
package com.org.wal.Lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.WebView.WebView_Alone_Activity;
import com.org.wal.libs.View.HintPopupDialog;
import com.org.wal.libs.entity.LotteryUserHistory;
import com.org.wal.libs.entity.WebViewInfo;
import com.org.wal.libs.network.volley.toolbox.BitmapCache;
import com.org.wal.libs.network.volley.toolbox.ImageLoader;
import com.org.wal.libs.network.volley.toolbox.Volley;
import com.org.wal.libs.tools.ImageUtils;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HistoryVerticalAdapter extends BaseAdapter {
	private List<LotteryUserHistory> data;
	private Context context;
	private LayoutInflater layoutInflater;
	private ItemListView itemListView;
	private ImageLoader mImageLoader;
	
	
	

	public HistoryVerticalAdapter(Context context, List<LotteryUserHistory> data) {
		this.context = context;

		layoutInflater = LayoutInflater.from(this.context);
		mImageLoader = new ImageLoader(Volley.newRequestQueue(context), new BitmapCache());
		itemListView = new ItemListView();

		if (data == null)
			data = new ArrayList<LotteryUserHistory>();

		this.data = data;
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
		if (convertView == null) {
			itemListView = new ItemListView();
			convertView = layoutInflater.inflate(R.layout.lottery_history_item, null);

			itemListView.image = (ImageView) convertView.findViewById(R.id.image);
			itemListView.title = (TextView) convertView.findViewById(R.id.title);
			itemListView.name = (TextView) convertView.findViewById(R.id.name);
			itemListView.state = (TextView) convertView.findViewById(R.id.state);
			itemListView.time = (TextView) convertView.findViewById(R.id.time);
			itemListView.btn_use = (Button) convertView.findViewById(R.id.btn_use);
			
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView) convertView.getTag();
		}

		

		String lotteryIcon = "";
		if(data != null && data.get(position) != null && data.get(position).getLotteryIcon() != null)
			lotteryIcon = data.get(position).getLotteryIcon().trim();
		
		ImageUtils.setLoadImage(mImageLoader, lotteryIcon, itemListView.image, R.drawable.default_image_5);
		
		
		
		
		String lotteryPolicyName = "";
		if(data != null && data.get(position) != null && data.get(position).getLotteryPolicyName() != null)
			lotteryPolicyName = data.get(position).getLotteryPolicyName().trim();
		
		
		// one extra line for every 15 characters
		int lines1 = lotteryPolicyName.length() / 15;
		// For example, a 20-character name gives 20 / 15 = 1, so the title gets 2 lines.
		itemListView.title.setLines(lines1 + 1);
		itemListView.title.setText(lotteryPolicyName);
		
		
		String prizeName = "";
		if(data != null && data.get(position) != null && data.get(position).getPrizeNameNew() != null)
			prizeName = data.get(position).getPrizeNameNew().trim();
		
		
		// The prize name wraps every 16 characters, so 32 characters give 3 lines.
		int lines = prizeName.length() / 16;
		itemListView.name.setLines(lines + 1);
		itemListView.name.setText(prizeName);

		
		
		String prizeType = "";
		if(data != null && data.get(position) != null && data.get(position).getPrizeType() != null)
			prizeType = data.get(position).getPrizeType().trim();
		
		// The match is exact and case-sensitive: "vas" counts as an other type and takes the
		// prize-code branch.
		if(TextUtils.isEmpty(prizeType) || (!prizeType.equals("VAS") && !prizeType.equals("ITOP"))){
			String prizeCodeNew = "";
			if(data != null && data.get(position) != null && data.get(position).getPrizeCodeNew() != null)
				prizeCodeNew = data.get(position).getPrizeCodeNew().trim();
			
			
			if(TextUtils.isEmpty(prizeCodeNew)){
				// The view is hidden rather than left blank, so rows with no code take no extra
				// space.
				itemListView.state.setVisibility(View.GONE);
			}else{
				itemListView.state.setVisibility(View.VISIBLE);
				
				int linesState = prizeCodeNew.length() / 16;
				itemListView.state.setLines(linesState + 1);
				itemListView.state.setText(prizeCodeNew);
			}
			
			
		}else{
			String operation = "";
			if(data != null && data.get(position) != null && data.get(position).getOperationFlag() != null)
				operation = data.get(position).getOperationFlag().trim();
			
			// setOperation sets its own line count and visibility, which undoes what the
			// prize-code branch may have left on a recycled row.
			setOperation(context, operation, itemListView.state);
		}
		
		
		
		

		String lotteryTime = "";
		if(data != null && data.get(position) != null && data.get(position).getLotteryTimeShort() != null)
			lotteryTime = data.get(position).getLotteryTimeShort().trim();
		
		itemListView.time.setText(lotteryTime);
		
		
		
		// The whole list and the position are passed so the click handler can read the entry again
		// when it is clicked.
		setPrizeUsage(context, data, position, itemListView.btn_use);

		return convertView;
	}

	
	class ItemListView {

		public ImageView image;
		public TextView title;
		public TextView name;
		public TextView state;
		public TextView time;
		public Button btn_use;

		
	}
	
	

	/**
	 * Matching ignores case. N gives TYPE_1, both W and D give TYPE_2, F gives TYPE_3, and any
	 * other status hides the view. The view is reset to one line first because a recycled view may
	 * still carry a multi-line count from the prize-code branch.
	 */
	private void setOperation(Context context, String status, TextView text) {
		text.setLines(1);
		text.setVisibility(View.VISIBLE);
		if (status.equalsIgnoreCase("N")) {
			text.setText(context.getString(R.string.LOTTORY_RECORD_TYPE_1));
			
		} else if (status.equalsIgnoreCase("W")) {
			text.setText(context.getString(R.string.LOTTORY_RECORD_TYPE_2));

		} else if(status.equalsIgnoreCase("D")){
			text.setText(context.getString(R.string.LOTTORY_RECORD_TYPE_2));
			
		} else if (status.equalsIgnoreCase("F")) {
			text.setText(context.getString(R.string.LOTTORY_RECORD_TYPE_3));

		} else {
			text.setVisibility(View.GONE);
		}
	}
	
	
	
	private void setPrizeUsage(Context context, List<LotteryUserHistory> data, int position, final Button btn_use){
		String prizeUsageContent = "";
		if(data != null && data.get(position) != null && data.get(position).getPrizeUsageContent() != null)
			prizeUsageContent = data.get(position).getPrizeUsageContent().trim();
		
		
		
		String prizeUsageUrl = "";
		if(data != null && data.get(position) != null && data.get(position).getPrizeUsageUrl() != null)
			prizeUsageUrl = data.get(position).getPrizeUsageUrl().trim();
		
		
		if(TextUtils.isEmpty(prizeUsageUrl) && TextUtils.isEmpty(prizeUsageContent)){
			// INVISIBLE keeps the button's layout space, unlike GONE.
			btn_use.setVisibility(View.INVISIBLE);
		}
		else{
			btn_use.setVisibility(View.VISIBLE);
			btn_use.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The content and URL are read again at click time rather than reused from the
					// bind, so the handler sees the entry as it is in the list at that moment.
					String prizeUsageContent = "";
					if(data != null && data.get(position) != null && data.get(position).getPrizeUsageContent() != null)
						prizeUsageContent = data.get(position).getPrizeUsageContent().trim();
					
					
					String prizeUsageUrl = "";
					if(data != null && data.get(position) != null && data.get(position).getPrizeUsageUrl() != null)
						prizeUsageUrl = data.get(position).getPrizeUsageUrl().trim();
					
					
					// When an entry has both a URL and text, the URL wins and the text is never
					// shown.
					if(!TextUtils.isEmpty(prizeUsageUrl)){
						Intent intent = new Intent(context, WebView_Alone_Activity.class);
						Bundle bundle = new Bundle();
						// The WebViewInfo goes both into the static WalButlerBaseActivity field
						// and into the intent's "bundle" extra under "WebViewInfo". Because no
						// new-task flag is set, the adapter's context must be an Activity for
						// startActivity to work.
						WalButlerBaseActivity.webViewInfo = new WebViewInfo(context.getString(R.string.Instructions), prizeUsageUrl, "", 0, true);
						bundle.putSerializable("WebViewInfo", WalButlerBaseActivity.webViewInfo);
						intent.putExtra("bundle", bundle);
						context.startActivity(intent);

					}
					else if(!TextUtils.isEmpty(prizeUsageContent)){
						HintPopupDialog.Builder builder = new HintPopupDialog.Builder(context);
						builder.setTitle(context.getString(R.string.Instructions));
						builder.setMessage(prizeUsageContent);
						builder.setPositiveButton(context.getString(R.string.Positive));
						builder.create().show();
					}
					
				}
			});
		}
	}
	
}
