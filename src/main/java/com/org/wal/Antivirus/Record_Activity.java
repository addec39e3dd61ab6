/*
 * Lists the stored scan records in the reverse of the order DB.query returns them, using
 * RecordAdapter over the shared static records list. The title bar's right button deletes all
 * records after a confirmation dialog, then empties that same list so the adapter shows no rows.
 */
package com.org.wal.Antivirus;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.View.MyDialog;
import com.org.wal.libs.data.Virus.DBManager_VirusRecord;
import com.org.wal.libs.entity.VirusRecord;

import java.util.Collections;
import java.util.List;

/**
 * 检测日志
 */
public class Record_Activity extends Activity {
	private RecordAdapter adapter;// 自定义适配器
	private ListView record_List;
	private Button delete=null;
	/**
	 * The same list instance is handed to the adapter, so clearing it empties the screen after a
	 * notify.
	 */
	public static List<VirusRecord> records = null;
	public static DBManager_VirusRecord DB =null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.virus_record);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_3);

		// Has to run first, because it assigns delete, which the empty case below hides.
		initTitleBar();

		//数据库操作
		DB = new DBManager_VirusRecord(this);
		records = DB.query();
		// When there are no records, a toast is shown and the method returns early, so the list
		// view and adapter are never set up and adapter stays null.
		if (records == null||records.size() == 0) {
			Toast.makeText(this, R.string.virus_log_hint_2, Toast.LENGTH_LONG).show();

			delete.setVisibility(View.GONE);

			return;
		}
		// Reverses in place: a query result [A, B, C] is shown as C, B, A.
		Collections.reverse(records);
		record_List=(ListView)findViewById(R.id.record_List);

		adapter = new RecordAdapter(this,records);
		record_List.setAdapter(adapter);

		//删除记录
		delete.setVisibility(View.VISIBLE);

	}

	private void initTitleBar(){
		ImageView image=(ImageView)findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back=(Button)findViewById(R.id.btn_left);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView title=(TextView)findViewById(R.id.title_text);
		title.setText(getString(R.string.virus_log_title));

		delete = (Button)findViewById(R.id.btn_right);
		delete.setVisibility(View.VISIBLE);
		// Checks again for no records before asking, so an empty list shows the toast instead of
		// the dialog.
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 删除记录
				if (records == null||records.size() == 0) {
					Toast.makeText(Record_Activity.this, R.string.virus_log_hint_2, Toast.LENGTH_LONG).show();

					return;
				}

				MyDialog dialog =new MyDialog(Record_Activity.this, R.style.MyDialog1,2);
				dialog.show();
				dialog.setTitle(R.string.HINT);
				dialog.setMessage(getString(R.string.virus_delete_hint));

				dialog.setSlistener(R.string.Button_OK, new MyDialog.MyDialogSureListener() {

					@Override
					public void onClick(View v) {
						// Deletes the stored rows, then clears the shared list and refreshes the
						// adapter, so the screen matches the database.
						DB.delete();
						records.clear();
						adapter.notifyDataSetChanged();
						Toast.makeText(Record_Activity.this, R.string.virus_delete_hint_2, Toast.LENGTH_LONG).show();

					}
				});

				// The No button has no listener.
				dialog.setClistener(R.string.Button_NO, null);

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the screen. The method returns false for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

}
