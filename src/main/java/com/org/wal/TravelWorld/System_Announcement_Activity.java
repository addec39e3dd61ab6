/*
 * Shows the system notice titles held in S.noticeBoardList as a numbered list and hands navigation
 * to S.mainHandler. onCreate sets up the shared title bar on S.Wal_Butler, then binds the list
 * through the inner NoticeBoardAdapter. A tap stores the chosen notice's trimmed id in
 * S.noticeBoardId and only then passes message 29110 to S.mainHandler, so the id is in place
 * before that handler runs. The left title button and the back key both pass message 29000. The
 * handler field rebuilds the adapter from S.noticeBoardList on message 2 or shows a data-error
 * toast on message 1.
 */
package com.org.wal.TravelWorld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.NoticeBoard;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统公告的公告标题列表
 */
public class System_Announcement_Activity extends Activity {

	private ListView lv_noticeBoard = null;// 系统公告的公告标题列表控件对象
	private NoticeBoardAdapter adapter = null;// 系统公告的公告标题列表数据加载适配器对象
	
	private ProgressDialog dialog = null;// 进程提示对话框对象
	
	/**
	 * 线程处理类对象
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
		
			// The dialog is dismissed before the switch, so it closes whichever result code
			// arrives.
			if(dialog!=null){
				dialog.dismiss();
			}
			
			switch(msg.what){
			case 1: Toast.makeText(System_Announcement_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
					break;
			// A fresh adapter is built from the shared list when it exists; when it is null the
			// current adapter is left in place.
			case 2: if(S.noticeBoardList!=null){
						adapter = new NoticeBoardAdapter(S.noticeBoardList);
						lv_noticeBoard.setAdapter(adapter);
					}
					break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.system_announcement);
        initTitleBar();
        
        lv_noticeBoard = (ListView)findViewById(R.id.lv_noticeBoard);//获取listview对象
        lv_noticeBoard.setCacheColorHint(Color.TRANSPARENT);
        lv_noticeBoard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes S.noticeBoardList directly, the same list the adapter
				// wraps, so row n maps to element n.
				S.noticeBoardId = S.noticeBoardList.get(position).getNoticeBoardId().trim();
				System.out.println("S.noticeBoardId = "+S.noticeBoardId);
				Message msg = new Message();
				msg.what = 29110;
				// handleMessage is called directly rather than posted, so the main handler runs
				// synchronously inside this click callback.
				S.mainHandler.handleMessage(msg);
			}
        });//给listview设置监听事件
        
    	adapter = new NoticeBoardAdapter(S.noticeBoardList);
    	lv_noticeBoard.setAdapter(adapter);
	}
	
	@Override
	protected void onResume(){
		
		// Each resume points the shared S.context at this activity while it is in the foreground.
		S.context = this;
		super.onResume();
	}

	/**
	 * 初始化标题栏
	 */
    private void initTitleBar() {
    	
    	// The title bar views are looked up on S.Wal_Butler, not on this activity's own layout.
    	TextView tv = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
    	tv.setText("系统公告");
    	
		Button btn_left = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setEnabled(true);
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 29000;
				S.mainHandler.handleMessage(msg);
			}
		});
		
		Button btn_right = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		btn_right.setEnabled(false);
    }
	
	 /**
     * 监听返回键
     */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	// Checking for a repeat count of 0 reacts only to the first key-down, so holding the back
    	// key sends one message rather than many.
    	if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){//判断是否按了返回键
			Message msg = new Message();
			msg.what = 29000;
			S.mainHandler.handleMessage(msg);
		}
    	// super.onKeyDown is not called and false is returned, so the activity's own back handling
    	// is skipped here.
    	return false;
    }
	
	/**
	 * 系统公告的公告标题列表数据加载适配器内部类
	 */
	class NoticeBoardAdapter extends BaseAdapter{
		
		private LayoutInflater inflater = null;// LayoutInflater对象 
		List<NoticeBoard> list = null;
		
		public NoticeBoardAdapter(List<NoticeBoard> list){
			
			// A null list becomes an empty one, so getCount returns 0 and the screen shows no rows
			// instead of failing; a non-null list is kept by reference.
			this.list = list==null?new ArrayList<NoticeBoard>():list;
			inflater = LayoutInflater.from(System_Announcement_Activity.this);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			Holder myHolder = null;
			// A recycled row already carries its Holder as a tag, so inflation and view lookups
			// happen only for new rows.
			if(convertView==null){
				myHolder = new Holder();
				convertView = inflater.inflate(R.layout.system_announcement_item, null);
				myHolder.text_title = (TextView)convertView.findViewById(R.id.text_title);
				myHolder.img_title = (ImageView)convertView.findViewById(R.id.img_title);
				convertView.setTag(myHolder);
			}else{
				myHolder = (Holder)convertView.getTag();
			}
			
			// Evaluation runs left to right, so position + 1 is added as numbers before the string
			// join: position 0 with title "Notice" shows "1:Notice".
			myHolder.text_title.setText(position+1+":"+list.get(position).getTitle());
			return convertView;
		}
		
		class Holder{
			TextView text_title = null;//标题控件对象
			ImageView img_title = null;//图标控件对象
		}
	}
}
