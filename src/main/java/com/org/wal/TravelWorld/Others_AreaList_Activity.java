/*
 * Shows a searchable, letter-indexed list of roaming countries or regions and records the one the
 * user taps. onCreate builds the views, opens a cancelable progress dialog and starts
 * runnable_CountryList on a new thread. That thread fills SourceDateList from Service_Travel,
 * picking the call by S.TARIFF_TYPE_2, and posts code 1 (error) or 2 (done) to handler, which
 * closes the dialog on the UI thread. On code 2 with data, updataListView normalises the list,
 * sorts it by pinyin and binds a SortMemberAdapter whose sections drive the side bar, the sticky
 * letter header and filterData. A tap stores the row's name and position in S and hands code 29010
 * to S.mainHandler.
 */
package com.org.wal.TravelWorld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.RoamingCountry;
import com.org.wal.CustomView.ClearEditText;
import com.org.wal.CustomView.SideBar;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Others_AreaList_Activity extends Activity{
    
	private String moduleId;
	private TextView title;
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialogText;
	private ProgressDialog dialog = null;
	private SortMemberAdapter adapter;
	private LinearLayout titleLayout;
	private TextView tvNoMatch;
	/**
	 * First visible row seen by the last scroll callback; -1 forces the sticky header's letter to
	 * be rewritten on the next scroll, which filterData relies on after it swaps the shown rows.
	 */
	private int lastFirstVisibleItem = -1;
	private CharacterParser characterParser;
	/**
	 * Null until the loader thread assigns it; after updataListView it holds the normalised copy
	 * from filledData, sorted by pinyin, and every filter pass starts from it.
	 */
	private List<RoamingCountry> SourceDateList;
	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparator pinyinComparator;
	private ClearEditText mClearEditText;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_area);
        
        initTitleBar();
        initViews();
        // The last argument true makes the dialog cancelable, so the user can close it before the
        // loader posts back; handler dismisses it on either result.
        dialog = ProgressDialog.show(Others_AreaList_Activity.this,
				"", "正在加载...", true, true);
        Thread t1 = new Thread(runnable_CountryList);
        t1.start();
    }
    
    protected void onResume() {
    	// S.context is shared across screens, so it is reset on each resume to point at the screen
    	// now in front.
    	S.context = this;
    	super.onResume();
    }
    
    private void initTitleBar(){
    	// The title bar lives in S.Wal_Butler's view tree, not in this activity's layout, so its
    	// views are looked up there.
    	TextView textView = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
    	textView.setText("其他地区");
    	
        Button btn_back = (Button)S.Wal_Butler.findViewById(R.id.btn_left);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setEnabled(true);
        btn_back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
			   Message msg = new Message();
			   msg.what = 29300;
			   // handleMessage is called directly, so the main handler runs at once on the UI
			   // thread instead of queuing the message.
			   S.mainHandler.handleMessage(msg);
			}
        });
        
        Button btn_refresh = (Button)S.Wal_Butler.findViewById(R.id.btn_right);
        btn_refresh.setVisibility(View.GONE);
        btn_refresh.setEnabled(false);
    }
    private void initViews() {
    	characterParser = CharacterParser.getInstance();
    	pinyinComparator = new PinyinComparator();
        titleLayout = (LinearLayout)findViewById(R.id.title_layout);
		title = (TextView)findViewById(R.id.title_layout_catalog);
		tvNoMatch = (TextView)findViewById(R.id.title_layout_no_friends);
		
        sideBar = (SideBar)findViewById(R.id.sidrbar);
        dialogText = (TextView)findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new  SideBar.OnTouchingLetterChangedListener() {
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if(adapter == null || adapter.getCount() <= 0)
					return;
				// Section ids are char codes, so touching 'C' looks up 67; on -1 the list is left
				// where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					sortListView.setSelection(position);
				}
			}
        });
        
        sortListView = (ListView)findViewById(R.id.country_lvcountry);
		sortListView.setCacheColorHint(Color.TRANSPARENT);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions refer to the currently shown, possibly filtered, rows, so the item is
				// read from the adapter rather than from SourceDateList.
				if(SourceDateList != null && ((RoamingCountry) parent.getItemAtPosition(position)).getCountryName() != null){
					S.AREA_NAME = ((RoamingCountry) parent.getItemAtPosition(position)).getCountryName().trim();
				}
				// A list position here is 0 or more, unlike the -1, -2 and -3 that
				// Roam_Tariff_Activity stores for its fixed region buttons.
				S.TARIFF_AREA = position;
				Message msg = new Message();
			    msg.what = 29010;
			    S.mainHandler.handleMessage(msg);
			}
		});
        
        mClearEditText = (ClearEditText)findViewById(R.id.filter_edit);
		mClearEditText.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filtering runs on every keystroke, including when the field is cleared, which
				// brings back the full list.
				filterData(s.toString());
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			public void afterTextChanged(Editable s) {
			}
		});
    }
    /**
     * Builds fresh entries holding only the trimmed name and a sort letter, so other fields of the
     * source items are not carried over. A null name becomes an empty string, which gives empty
     * pinyin and the letter '#'; pinyin starting with 'b' gives 'B', while pinyin starting with a
     * digit or symbol gives '#'. Since every name ends up non-null, filterData can call indexOf on
     * it without a null check.
     */
    private List<RoamingCountry> filledData(List<RoamingCountry> list) {
    	List<RoamingCountry> mSortList = new ArrayList<RoamingCountry>();
        if(list != null){
        	for (int i = 0; i < list.size(); i++) {
        		RoamingCountry sortModel = new RoamingCountry();
        		String name = "";
        		if(list.get(i).getCountryName() != null){
        			name = list.get(i).getCountryName().trim();
        		}
        		sortModel.setCountryName(name);
        		String pinyin = characterParser.getSelling(name);
        		String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
        		
        		// 正则表达式，判断首字母是否是英文字母
        		if (sortString.matches("[A-Z]")) {
        			sortModel.setSortLetters(sortString.toUpperCase());
        		} else {
        			sortModel.setSortLetters("#");
        		}
        		mSortList.add(sortModel);
        	} 
        }
        return mSortList;
    }
    /**
     * A row matches when its name contains the typed text or its pinyin starts with it; both tests
     * are case-sensitive. Before data is loaded (no adapter, or an empty source) it only shows the
     * no-match text. An empty query reuses SourceDateList itself, so that list is re-sorted in
     * place.
     */
    private void filterData(String filterStr) {
    	List<RoamingCountry> filterDateList = new ArrayList<RoamingCountry>();
    	
    	if(adapter == null || SourceDateList == null || SourceDateList.size() ==0){
    		tvNoMatch.setVisibility(View.VISIBLE);
    		return;
    	}
    	
    	if (TextUtils.isEmpty(filterStr)) {
    		filterDateList = SourceDateList;
    		tvNoMatch.setVisibility(View.GONE);
    	} else {
    		filterDateList.clear();
    		for (RoamingCountry sortModel : SourceDateList) {
    			String name = sortModel.getCountryName();
    			if (name.indexOf(filterStr.toString()) != -1
    					||  characterParser.getSelling(name).startsWith(filterStr.toString())) {
    				filterDateList.add(sortModel);
    			}
    		}
    	}
    	Collections.sort(filterDateList, pinyinComparator);
    	// The shown rows change, so the sticky header must be refreshed on the next scroll
    	// callback.
    	lastFirstVisibleItem = -1;
    	adapter.updateListView(filterDateList);
    	// Shown when nothing matches, hidden otherwise.
    	tvNoMatch.setVisibility(filterDateList.size() == 0 ? View.VISIBLE : View.GONE);
    }
    /**
     * The section id is the sort letter's char code, so 'A' gives 65 and '#' gives 35, of the list
     * the adapter shows; -1 past its end.
     */
    public int getSectionForPosition(int position) {
    	return position < adapter.getCount() ? adapter.getSectionForPosition(position) : -1;
    }
    
    public int getPositionForSection(int section) {
    	return adapter.getPositionForSection(section);
    }
    
    /**
     * Replaces SourceDateList with its normalised copy before sorting, so the comparator and the
     * adapter have sort letters to work with; it also installs the scroll listener, so it runs
     * only after data arrives and on the UI thread.
     */
    private void updataListView(){
    	SourceDateList = filledData(SourceDateList);
    	Collections.sort(SourceDateList, pinyinComparator);
    	adapter = new SortMemberAdapter(Others_AreaList_Activity.this, SourceDateList);
		sortListView.setAdapter(adapter);
		sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (totalItemCount == 0) {
					return;
				}
			    // 当前title对应section
				int section = getSectionForPosition(firstVisibleItem);
				// 下一条item对应section
				int nextSection = getSectionForPosition(firstVisibleItem + 1);
				// 下一条item对应position
				int nextSecPosition = getPositionForSection(nextSection);
				// On a new first row, the header snaps back to its normal place and shows the
				// letter of the first row in that row's section.
				if (firstVisibleItem != lastFirstVisibleItem) {
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
							.getLayoutParams();
					params.topMargin = 0;
					titleLayout.setLayoutParams(params);
					title.setText(((RoamingCountry) adapter.getItem(getPositionForSection(section))).getSortLetters());
				}
				// When the next row opens a new section, the header is pushed up by how far the
				// top row's bottom edge has cut into it: with a 40 px header and a bottom edge at
				// 25 px, topMargin becomes -15 and the header slides 15 px up.
				if (nextSecPosition == firstVisibleItem + 1) {
					View childView = view.getChildAt(0);
					if (childView != null) {
						int titleHeight = titleLayout.getHeight();
						int bottom = childView.getBottom();
						ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
								.getLayoutParams();
						if (bottom < titleHeight) {
							float pushedDistance = bottom - titleHeight;
							params.topMargin = (int) pushedDistance;
							titleLayout.setLayoutParams(params);
						} else {
							if (params.topMargin != 0) {
								params.topMargin = 0;
								titleLayout.setLayoutParams(params);
							}
						}
					}
				}
				lastFirstVisibleItem = firstVisibleItem;
			}
		});
    }
    /**
     * Created with the activity on the UI thread, so the loader's messages are handled there; the
     * dialog is dismissed before either code is acted on.
     */
    public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				Toast tt = Toast.makeText(Others_AreaList_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG);
				tt.show();
				tvNoMatch.setVisibility(View.VISIBLE);
				break;
			case 2:
				// A null or empty result is shown as no matches rather than as an error.
				if (SourceDateList != null && SourceDateList.size() != 0) {
					updataListView();
				}else{
					tvNoMatch.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};
	private Runnable runnable_CountryList = new Runnable(){
	    public void run(){
	    	// 0 and 1 are written by Roam_Tariff_Activity's prepaid and after-pay buttons; any
	    	// other value sends no message, so the dialog stays up until the user cancels it.
	    	switch (S.TARIFF_TYPE_2){
	    	    case 0: {
            		SourceDateList = Service_Travel.RoamingCountryAll("100", "0", "");
            		// S.Exception is a shared flag read right after the call; when it is set, code
            		// 1 is posted and no list is built.
            		if(S.Exception){
            			Message msg = new Message();
				        msg.what = 1;
				        handler.sendMessage(msg);
				        break;
            		}
            		 Message msg = new Message();
                     msg.what = 2;
                     handler.sendMessage(msg);
            		break;
	    	    }
            		
	    	    case 1: {
            		SourceDateList = Service_Travel.CountryOrReginAll("100", "0", "");
            		if(S.Exception){
            			Message msg = new Message();
				        msg.what = 1;
				        handler.sendMessage(msg);
				        break;
            		}
            		 Message msg1 = new Message();
                     msg1.what = 2;
                     handler.sendMessage(msg1);
            		break;
	    	    }
	    	    default:
	            break;
	        }
	    }
	};
	private Runnable runnable_Log = new Runnable(){
	    public void run(){
	    }
	};

}
