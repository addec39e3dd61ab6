/*
 * Shows a member card. The card background is chosen from the member level in S.vipCustom. The
 * validity date, name and card number are spelled out as rows of per-character images in three
 * LinearLayouts. Digit glyphs use the num sizes and other characters the char sizes, both picked
 * from S.height and S.width; S.getImage(type, s) supplies each character's drawable. With no
 * member data, an error toast is queued and the activity finishes, while the rest of onCreate
 * still builds placeholder rows.
 */
package com.org.wal.Home;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.S;

public class VIPCard_Activity extends Activity {
    /**
     * Stays 0 when the level matches none of the four kinds, and then no card background is set.
     */
    private int type = 0; //1：银卡，2：金卡，3：钻石卡，4：至尊卡
    private int num_H;
    private int num_W;
    private int char_H;
    private int char_W;
    private int num_space;
    private int char_space;

    private ImageView card_background;
    private LinearLayout layout1 = null;
    private String date = ""; //有效期限
    private LinearLayout layout2 = null;
    private String name = ""; //持卡人姓名
    private LinearLayout layout3 = null;
    private String code = "";//卡号

    private Handler handler = new Handler(){
    	public void handleMessage(Message msg)
        {
    		switch(msg.what)
    		{
    		case 1:
    			Toast.makeText(VIPCard_Activity.this, "会员信息错误！", Toast.LENGTH_LONG).show();
    			VIPCard_Activity.this.finish();
        		break;
    		}
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vipcard);

        if(S.vipCustom==null)
        {
        	Message msg=new Message();
            msg.what=1;
            // sendMessage only queues the message, so the toast and finish happen after onCreate
            // has returned.
            handler.sendMessage(msg);
        }
        else
        {
	        String customLevel ="";
	        if(S.vipCustom.getCustomLevel()!=null)
	        {
	        	customLevel = S.vipCustom.getCustomLevel().trim();
	        }
	        // Levels are matched by substring in the order silver, gold, diamond, supreme, and the
	        // first match wins.
	        if(customLevel.indexOf("银")!=-1)//银卡
	        {
	        	type = 1;
	        }
	        else if(customLevel.indexOf("金")!=-1)//金卡
	        {
	        	type = 2;
	        }
	        else if(customLevel.indexOf("钻石")!=-1)//钻石卡
	        {
	        	type = 3;
	        }
	        else if(customLevel.indexOf("至尊")!=-1)//至尊卡
	        {
	        	type = 4;
	        }
	        
	        String cardCardValidity = "";
	        if(S.vipCustom.getCustomCardValidity()!=null)
	        {
	        	cardCardValidity = S.vipCustom.getCustomCardValidity().trim();
	        }
	        if(!cardCardValidity.equals(""))
	        {
	        	// Takes the part before the first space, splits it on "-", and needs a
	        	// four-character year: a value shaped yyyy-MM-dd hh:mm becomes MM/yy.
	        	String[] cardCardValidity1 = cardCardValidity.split(" ");
	        	if(cardCardValidity1[0]!=null)
	        	{
	        		String[] cardCardValidity2 = cardCardValidity1[0].split("-");
	        		if(cardCardValidity2.length>1 && cardCardValidity2[1]!=null && cardCardValidity2[0]!=null && cardCardValidity2[0].length()==4)
	        		{
	        			date = cardCardValidity2[1].trim() + "/" + cardCardValidity2[0].trim().substring(2,4);
	        		}
	        	}
	        }
	        if(S.vipCustom.getPinyinName()!=null)
	        {
	        	// The name row always starts with "mr " when a pinyin name exists, and the spaces
	        	// are drawn as non-digit glyphs.
	        	name = "mr " + S.vipCustom.getPinyinName().trim();
	        }
	        String customCardNumber="";
	        if(S.vipCustom.getCustomCardNumber()!=null)
	        {
	        	customCardNumber = S.vipCustom.getCustomCardNumber().trim();
	        }
	        // A 13-character number is grouped 4-4-4-1, e.g. 1234567890123 becomes "1234 5678 9012
	        // 3"; any other length is shown as-is.
	        if(customCardNumber.length()==13)
	        {
	        	code = customCardNumber.substring(0,4) + " " + customCardNumber.substring(4,8) + " " + customCardNumber.substring(8,12) + " " + customCardNumber.substring(12,13);
	        }
	        else
	        {
	        	code = customCardNumber;
	        }
        }

        // Three size tiers: at least 1280x720 is large, at least 800x480 or a height of exactly
        // 728 is medium, and anything else is small.
        if (S.height >= 1280 && S.width >= 720) {
            num_H = 68;
            num_W = 40;
            char_H = 45;
            char_W = 30;
            num_space = 10;
            char_space = 5;
        } else if ((S.height >= 800 && S.width >= 480)||S.height==728) {
            num_H = 45;
            num_W = 25;
            char_H = 28;
            char_W = 18;
              num_space = 5;
            char_space = 2;
        }else
        {
            num_H = 30;
            num_W = 16;
            char_H = 20;
            char_W =12;
            num_space = 5;
            char_space = 2;
        }


        card_background = (ImageView)findViewById(R.id.card_background);

        switch (type)
        {
            case 1:
                card_background.setBackgroundResource(R.drawable.silver_card);
                break;
            case 2:
                card_background.setBackgroundResource(R.drawable.gold_card);
                break;
            case 3:
                card_background.setBackgroundResource(R.drawable.diamond_card);
                break;
            case 4:
                card_background.setBackgroundResource(R.drawable.extreme_card);
                break;
        }
        layout1=(LinearLayout)findViewById(R.id.Layout_1);
        TextView textView = new TextView(this);
        textView.setTextSize(22);
        if(type == 4)
            textView.setTextColor(Color.WHITE);
        else
            textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.TOP);
        textView.setText("有效期限：");
        // The caption takes index 0, which is why date glyphs are inserted at i + 1.
        layout1.addView(textView, 0);
		if (date != null && date.length() != 0) {
			for (int i = 0; i < date.length(); i++) {
				ImageView iv;
				String s = date.substring(i, i+1);
				if(S.isNumeric(s))
				{
					iv = getImageView();
				}
				else
				{
					iv = getImageView2();
				}
				iv.setImageResource(S.getImage(type, s));

				layout1.addView(iv, i + 1);
			}
		}
		else
		{
	        // An empty date gets a blank view five digits wide and one digit high, so the row
	        // keeps its size.
	        ImageView iv = new ImageView(this);
	        ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(
		            num_W*5, num_H);
	        iv.setLayoutParams(para);
	        layout1.addView(iv, 1);
		}

        layout2=(LinearLayout)findViewById(R.id.Layout_2);
		if (name != null && name.length() != 0) {
			for (int i = 0; i < name.length(); i++) {
				ImageView iv;
				String s = name.substring(i, i+1);
				if(S.isNumeric(s))
				{
					iv = getImageView();
				}
				else
				{
					iv = getImageView2();
				}
				iv.setImageResource(S.getImage(type, s));
				layout2.addView(iv, i);
			}
		}
		else
		{
	        ImageView iv = new ImageView(this);
	        // An empty name or number gets a 10-pixel-wide blank that keeps the row height.
	        ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(10,char_H);
	        iv.setLayoutParams(para);
	        layout2.addView(iv, 0);
		}


        layout3=(LinearLayout)findViewById(R.id.Layout_3);
		if (code != null && code.length() != 0) {
			for (int i = 0; i < code.length(); i++) {
				ImageView iv;
				String s = code.substring(i, i+1);
				if(S.isNumeric(s))
				{
					iv = getImageView();
				}
				else
				{
					iv = getImageView2();
				}
				iv.setImageResource(S.getImage(type, s));
				layout3.addView(iv, i);
			}
		}
		else
		{
	        ImageView iv = new ImageView(this);
	        ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(10,num_H);
	        iv.setLayoutParams(para);
	        layout3.addView(iv, 0);
		}

    }

    private ImageView getImageView()
    {
        ImageView iv = new ImageView(this);
        // A fixed box with a left margin as letter spacing; FIT_XY stretches each glyph to fill
        // it.
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(num_W, num_H);
        para.setMargins(num_space, 0, 0, 0);
        iv.setLayoutParams(para);
        iv.setScaleType(ScaleType.FIT_XY);
        return  iv;
    }
    private ImageView getImageView2()
    {
        ImageView iv = new ImageView(this);
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(char_W, char_H);
        para.setMargins(char_space, 0, 0, 0);
        iv.setLayoutParams(para);
        iv.setScaleType(ScaleType.FIT_XY);
        return iv;
    }
}
