/*
 * Lists common questions and answers fetched from the help service, with a search box that
 * refetches the list filtered by its text. Each fetch runs on a new thread that replaces the
 * shared list and then messages a main-thread handler, which closes the loading dialog and
 * rebuilds the view with a fresh adapter. Tapping a row opens a dialog with that entry's question
 * and answer. The list field is written by the fetch thread and read by the view, the adapter and
 * the click listener.
 */
package com.org.wal.More;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.View.HintPopupDialog;
import com.org.wal.libs.entity.QAListInfo;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.List;

/*
 * 常见问题列表页
 */
public class CommonQuestionsActivity extends WalButlerBaseActivity {

	/**
	 * Set again in onStart, so the fetch and the dialogs use this activity as their context.
	 */
	private Context mContext = null;
	/**
	 * This screen's list, fetched on each visit. Each search replaces it.
	 */
	public List<QAListInfo> mQAlistInfo = null;//问答列表
	/**
	 * The last search text sent; the fetch replaces a null or empty value with "" so the service
	 * never gets null.
	 */
	private String strContent = "";
	private EditText mEdContent;
	@Override

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_common_questions);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_news);
		mContext = this;
		initTitleBar();
		initDate();

	}

	@Override
	protected void onStart() {
		super.onStart();
		mContext = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			CommonQuestionsActivity.this.finish();
		}
		return false;
	}

	/**
	 * Uses an existing list when there is one; otherwise the view is built only after the
	 * background fetch reports back through the handler.
	 */
	private void initDate() {
		if (mQAlistInfo != null && mQAlistInfo.size() > 0) {
			initView();
		} else {//第一次进页面获取数据
			showLoading();
			new Thread(runnable_UserQAList).start();
		}
		
		ModuleAccessLogSubmit("103");//页面模块访问日志提交,进入常见问题
	}

	private void initTitleBar() {
		ImageView image = (ImageView) this.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back = (Button) this.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonQuestionsActivity.this.finish();
			}
		});

		TextView title = (TextView) this.findViewById(R.id.title_text);
		title.setText(getString(R.string.Common_Problem));

		Button refresh = (Button) this.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}

	/**
	 * Runs after every fetch, so listeners are rebound and a new adapter is attached each time
	 * over the freshly fetched list.
	 */
	private void initView() {
		Button mBtnSearch = (Button) findViewById(R.id.btn_Search);
		mEdContent = (EditText) findViewById(R.id.ed_Text);
		mBtnSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoading();
				new Thread(runnable_UserQAList).start();
			}
		});
		ListView contentList = (ListView) findViewById(R.id.content_list);
		TextView content_null = (TextView) findViewById(R.id.content_null);

		// An empty or null result hides the list and shows the empty text; the previous adapter
		// stays attached to the hidden list.
		if (mQAlistInfo == null || mQAlistInfo.size() == 0) {
			contentList.setVisibility(View.INVISIBLE);
			content_null.setVisibility(View.VISIBLE);
		} else {
			contentList.setVisibility(View.VISIBLE);
			content_null.setVisibility(View.INVISIBLE);

			QAListAdapter adapter = new QAListAdapter(mContext, mQAlistInfo);
			contentList.setAdapter(adapter);
		}

		contentList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Both the bounds and the null item are checked because a search can replace the
				// list while the old rows are still shown.
				if (mQAlistInfo != null && mQAlistInfo.size() > position) {
					QAListInfo QAInfo = mQAlistInfo.get(position);
					if (QAInfo != null) {
						showQADetail(QAInfo);
					}
				}
			}
		});
	}
	
	/**
	 * Built on the main thread, so initView runs there after each fetch.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			closeLoading();
			switch (msg.what) {
			case 0:
				
				initView();
				break;
			default:
				break;
			}
		}
		
	};
	
	private Runnable runnable_UserQAList = new Runnable(){

		@Override
		public void run() {
			// mEdContent is null until initView first runs, so the first fetch searches with ""
			// and later fetches use the search box.
			if (mEdContent != null) {
				strContent = mEdContent.getText().toString();
			}
			if (TextUtils.isEmpty(strContent)) {
				strContent = "";
			}
			// The whole list is replaced, which is why the click listener checks bounds and null
			// items.
			mQAlistInfo = Service_Help_New.QAList(mContext, getPhoneNum(), strContent);
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			handler.sendEmptyMessage(0);
		}
	
	};
	
	/**
	 * 
	 * @param mInfo 问答信息
	 */
	private void showQADetail(QAListInfo mInfo){
		// A missing question or answer leaves that part empty rather than showing null; the title
		// is the Question_ string followed by the trimmed question.
		if (mInfo != null) {
			String title = "";
			if (!TextUtils.isEmpty(mInfo.getQuestion())) {
				title = getString(R.string.Question_) + mInfo.getQuestion().trim();
			}
			String message = "";
			if (!TextUtils.isEmpty(mInfo.getAnswer())) {
				message = mInfo.getAnswer().trim();
			}
			HintPopupDialog.Builder builder = new HintPopupDialog.Builder(mContext);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton(getString(R.string.Positive));
			builder.create().show();
		}
	}

	/**
	 * Shows each question numbered from 1, followed by "、" and the trimmed question text.
	 */
	class QAListAdapter extends BaseAdapter {
		private Context context = null;
		private List<QAListInfo> mlist;
		private ViewHolder viewHolder = new ViewHolder();

		public QAListAdapter(Context context, List<QAListInfo> mlist) {
			this.context = context;
			this.mlist = mlist;
		}

		/**
		 * A non-empty list refreshes the rows; an empty one invalidates the data set.
		 */
		public void RefreshContactList(List<QAListInfo> mlist) {

			this.mlist = mlist;
			if (this.mlist.size() != 0) {
				this.notifyDataSetChanged();
			} else {
				this.notifyDataSetInvalidated();
			}
		}

		@Override
		public int getCount() {

			return mlist.size();
		}

		@Override
		public Object getItem(int position) {

			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Row ids are the positions, so they change whenever the list is replaced.
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if (v == null) {
				v = LayoutInflater.from(context).inflate(
						R.layout.qa_list_item, parent, false);
				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) v.getTag();
			}

			// 题目名称
			viewHolder.titleName = (TextView) v.findViewById(R.id.title);

			String Question = "";
			if (mlist != null && mlist.get(position).getQuestion() != null) {
				Question = mlist.get(position).getQuestion().trim();
			}
			// For example, position 0 with question " How? " shows "1、How?".
			viewHolder.titleName.setText((position + 1) + "、" + Question);

			return v;

		}

		class ViewHolder {
			TextView titleName;
		}
	}

}
