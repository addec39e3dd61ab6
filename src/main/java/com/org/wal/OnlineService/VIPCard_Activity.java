/*
 * Draws a VIP membership card from the VipCustom held statically by OnlineService_Activity.
 * onCreate derives the card tier from keywords in the level text, formats the validity as
 * month/two-digit year, prefixes the pinyin name, and groups a 13-character card number into
 * blocks. It then picks glyph sizes from the screen dimensions in S and builds three rows one
 * character at a time, one ImageView each, with ImageUtils choosing the image from tier and
 * character. With no customer data it posts a message whose handler shows an error toast and
 * finishes, and the rest of onCreate still runs with the default values.
 */
package com.org.wal.OnlineService;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.VipCustom;
import com.org.wal.libs.tools.ImageUtils;
import com.org.wal.libs.tools.NumberUtils;
import com.org.wal.main.S;

public class VIPCard_Activity extends Activity {

	private VipCustom vipCustom;
	/**
	 * Stays 0 when no keyword matches; no card background is then set and the label text is black.
	 */
	private int type = 0;
	/**
	 * Pixel sizes and left margins for digit glyphs (num_*) and other glyphs (char_*), assigned in
	 * onCreate by screen tier.
	 */
	private int num_W;
	private int num_H;
	
	private int char_W;
	private int char_H;
	
	private int num_space;
	private int char_space;
	
	private ImageView card_background;
	private LinearLayout layout1 = null;
	private String date = "";
	private LinearLayout layout2 = null;
	private String name = "";
	
	private LinearLayout layout3 = null;
	private String code = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vipcard);
		
		vipCustom = OnlineService_Activity.vipCustom;
		
		if(vipCustom == null) {
			Message msg = new Message();
			msg.what = 1;
			// Sent rather than handled inline, so onCreate completes with empty rows before the
			// toast and finish run.
			handler.sendMessage(msg);
		} else {
			String level = "";
			if(OnlineService_Activity.vipCustom.getCustomLevel() != null) {
				level = vipCustom.getCustomLevel().trim();
			}		
			// The checks run in this order and the first keyword found sets the tier, so a level
			// text containing several keywords gets the earliest one.
			if(level.indexOf("银") != -1) {
				type = 1;
			} else if(level.indexOf("金") != -1) {
				type = 2;
			} else if(level.indexOf("钻石") != -1) {
				type = 3;
			} else if(level.indexOf("至尊") != -1) {
				type = 4;
			} 
			
			String cardValidity = "";
			if(vipCustom.getCustomCardValidity() != null) {
				cardValidity = vipCustom.getCustomCardValidity().trim();
			}	
			if(!cardValidity.equals("")) {
				// Keeps the part before the first space and splits it on '-'. When the first piece
				// has four characters, the result is the second piece, a slash, and the last two
				// characters of the first piece; a value shaped YYYY-MM-DD hh:mm becomes MM/YY.
				String s1[] = cardValidity.split(" ");
				if(s1[0] != null) {
					String s2[] = s1[0].split("-");
					if(s2.length > 1 && s2[1] != null && s2[0] != null && s2[0].length() == 4) {
						date = s2[1].trim() +"/"+ s2[0].trim().substring(2, 4);
					}
				}
			}
			if(vipCustom.getPinyinName() != null) {
				name = "mr "+ vipCustom.getPinyinName().trim();
			}
			String cardCardNumber = "";
			if(vipCustom.getCustomCardNumber() != null) {
				cardCardNumber = vipCustom.getCustomCardNumber().trim();
			}
			
			// Only 13-character numbers are grouped 4-4-4-1; for example, 1234567890123 becomes
			// "1234 5678 9012 3". Any other length is drawn unchanged.
			if(cardCardNumber.length() == 13) {
				code = cardCardNumber.substring(0, 4) +" "+ cardCardNumber.substring(4, 8)
						+" "+ cardCardNumber.substring(8, 12) +" "+ cardCardNumber.substring(12, 13);
			} else {
				code = cardCardNumber;
			}
		}
		
		// Three size tiers in pixels. Screens of at least 1280 by 720 get the largest; at least
		// 800 by 480, or a height of exactly 728, get the middle tier.
		if(S.height >= 1280 && S.width >= 720) {
			num_W = 40;
			num_H = 68;
			
			char_W = 30;
			char_H = 45;
			
			num_space = 10;
			char_space = 5;
		} else if((S.height >= 800 && S.width >= 480) || S.height == 728) {
			num_W = 25;
			num_H = 45;
			
			char_W = 18;
			char_H = 28;
			
			num_space = 5;
			char_space = 2;
		} else {
			num_W = 16;
			num_H = 30;
			
			char_W = 12;
			char_H = 20;
			
			num_space = 5;
			char_space = 2;
		}
		
		card_background = (ImageView) findViewById(R.id.card_background);
		
		// There is no default case, so type 0 leaves the layout's own background.
		switch (type) {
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
		
		layout1 = (LinearLayout) findViewById(R.id.Layout_1);
		TextView textView = new TextView(VIPCard_Activity.this);
		// The label is white only on the type 4 card, which sets it apart from the other tiers.
		textView.setTextSize(22);
		
		if(type == 4) {
			textView.setTextColor(Color.WHITE);
		} else {
			textView.setTextColor(Color.BLACK);
		}
		textView.setGravity(Gravity.TOP);
		textView.setText("有效期限：");
		
		// The label takes index 0, so the date glyphs are inserted from index 1.
		layout1.addView(textView, 0);
		
		if(date != null && date.length() != 0) {
			for(int i = 0; i < date.length(); i++) {
				ImageView imgView = null;
				String character = date.substring(i, i + 1);
				
				// Characters accepted by NumberUtils.isNumeric get the digit size; the slash,
				// spaces and letters get the character size.
				if(NumberUtils.isNumeric(character)) {
					imgView = getImageView();
				} else {
					imgView = getImageView2();
				}
				
				imgView.setImageResource(ImageUtils.getImage(type, character));
				
				layout1.addView(imgView, i + 1);
			}
		} else {
			ImageView imgView = new ImageView(VIPCard_Activity.this);
			// An empty placeholder five digit-widths wide keeps the row's width and height when
			// there is no date.
			imgView.setLayoutParams(new ViewGroup.LayoutParams(num_W * 5, num_H));
			layout1.addView(imgView, 1);
		}
		
		layout2 = (LinearLayout) findViewById(R.id.Layout_2);
		
		if(name != null && name.length() != 0) {
			for(int i = 0; i < name.length(); i++) {
				ImageView imgView = null;
				String character = name.substring(i, i + 1);
				
				if(NumberUtils.isNumeric(character)) {
					imgView = getImageView();
				} else {
					imgView = getImageView2();
				}
				imgView.setImageResource(ImageUtils.getImage(type, character));
				
				layout2.addView(imgView, i);
			}
		} else {
			ImageView imgView = new ImageView(VIPCard_Activity.this);
			// A 10-pixel-wide placeholder keeps the name row at character height when there is no
			// name.
			imgView.setLayoutParams(new ViewGroup.LayoutParams(10, char_H));
			layout2.addView(imgView, 0);
		}
		
		layout3 = (LinearLayout) findViewById(R.id.Layout_3);
		
		if(code != null && code.length() != 0) {
			for(int i = 0; i < code.length(); i++) {
				ImageView imgView = null;
				String character = code.substring(i, i + 1);
				
				if(NumberUtils.isNumeric(character)) {
					imgView = getImageView();
				} else {
					imgView = getImageView2();
				}
				imgView.setImageResource(ImageUtils.getImage(type, character));
				
				layout3.addView(imgView, i);
			}
		} else {
			ImageView imgView = new ImageView(VIPCard_Activity.this);
			// The card-number placeholder uses the digit height, because that row normally holds
			// digits.
			imgView.setLayoutParams(new ViewGroup.LayoutParams(10, num_H));
			layout3.addView(imgView, 0);
		}
	}
	
	/**
	 * Digit glyph view: num_W by num_H with a num_space left margin, and FIT_XY stretches the
	 * image to exactly that box.
	 */
	private ImageView getImageView() {
		ImageView imgView = new ImageView(VIPCard_Activity.this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(num_W, num_H);
		lp.setMargins(num_space, 0, 0, 0);
		
		imgView.setLayoutParams(lp);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		return imgView;
	}

	/**
	 * Same as getImageView, but with the character sizes and char_space margin used for
	 * non-digits.
	 */
	private ImageView getImageView2() {
		ImageView imgView = new ImageView(VIPCard_Activity.this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(char_W, char_H);
		lp.setMargins(char_space, 0, 0, 0);
		
		imgView.setLayoutParams(lp);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		return imgView;
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					// Raised only when OnlineService_Activity.vipCustom is null; closes the card
					// screen after the toast.
					Toast.makeText(VIPCard_Activity.this, "会员信息错误！", Toast.LENGTH_LONG).show();
					finish();
					break;
				}
			}

		}
	};
}
