/*
 * Centered popup that shows a scrollable notice with an acknowledge button; its title view is
 * hidden on creation. Callers fill it through setContent and open or close it through
 * showPopupWindow, and tapping the button dismisses it.
 */
package com.org.wal.CustomView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.graphics.Color;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.NoticeInfoPopup;
import com.org.wal.libs.log.DebugLog;

public class QuestionHintView extends PopupWindow implements View.OnClickListener{

    private static final String TAG  = "QuestionHintView";
    private Context mContext = null;
    private TextView tv_hinttitle = null;//頂部標題
    private TextView tv_hint = null;//內容
    private Button btn_iknow = null;//知道了
    
    public QuestionHintView(Context context){
    	super(context);
    	mContext = context;
    	initView();
    }
    
    public QuestionHintView(Context context, AttributeSet  attrs){
    	super(context, attrs);
    	mContext = context;
    	initView();
    }
    
    private void initView() {
		DebugLog.i(TAG,"initView...");
        // Inflated without a parent, the layout becomes the popup's whole content.
        RelativeLayout conentView = (RelativeLayout)View.inflate(mContext,R.layout.popup_question,null);
        //	設置View
        this.setContentView(conentView);
        
        // Focusable so the popup takes input focus while shown; touches outside it are not passed
        // to it.
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.update();
        
        //	實例化一個透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //	設置彈出窗體的背景
        this.setBackgroundDrawable(dw);
        
        //	初始化界面
        tv_hinttitle  = (TextView)conentView.findViewById(R.id.tv_hinttitle);
        // Hidden here, so title text that setContent sets later does not show unless the
        // visibility changes.
        tv_hinttitle.setVisibility(View.GONE);
        
        // Scrolling movement lets long notice text scroll inside its fixed area.
        tv_hint = (TextView)conentView.findViewById(R.id.tv_hint);
        //设置TextView的滚动方法
        tv_hint.setMovementMethod(ScrollingMovementMethod.getInstance());
        
        btn_iknow = (Button)conentView.findViewById(R.id.btn_iknow);
        btn_iknow.setOnClickListener(this);
        tv_hinttitle.setVisibility(View.GONE);
    }

	/**
	 * Acts as a toggle. A call with a parent while the popup is hidden shows it centered on
	 * screen, and a call while it is showing or with a null parent dismisses it.
	 */
	public  void showPopupWindow(View parent, int x, int y){
		if(parent!=null && !this.isShowing()){
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}else{
			dismiss();
		}
		
	}
	
	
	/**
	 * Same toggle as the three-argument overload, plus a log entry.
	 */
	public void showPopupWindow(View parent){
		DebugLog.i(TAG,"showPopupWindow...");
		if(parent!=null && !this.isShowing()){
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}else{
			dismiss();
		}
	}
	
	
	/*
	 *func: setContent...
	 *param: {String   title; String  text;}
	 *retu: void
	 *
	 */
	public void setContent(String title, String text){
		tv_hinttitle.setText(title);
		tv_hint.setText(text);
	}
	
	/*
	 *func: setContent...
	 *param: {NoticeInfoPopup    noticeInfoPopup;}
	 *retu: void
	 *
	 */
	public void setContent(NoticeInfoPopup  noticeInfoPopup){
		// A null notice closes the popup instead of filling it. Null title or content fields
		// become empty strings, and both values are trimmed.
		if(noticeInfoPopup==null){
			dismiss();
		}else{
			String title = "";
			if(noticeInfoPopup.getTitle()!=null){
				title = noticeInfoPopup.getTitle().trim();
			}
			tv_hinttitle.setText(title);
			
			String content = "";
			if(noticeInfoPopup.getContent()!=null){
				content = noticeInfoPopup.getContent().trim();
			}
			tv_hint.setText(content);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Either the acknowledge button or a view with the delete id sharing this listener closes
		// the popup.
		switch(v.getId()){
		case R.id.btn_iknow:
			this.dismiss();
			break;
			
		case R.id.btn_delete:
			dismiss();
			break;
		}		
	}
}
