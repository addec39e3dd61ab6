/*
 * Hosts a customer-service screen with three panels: a feedback form, a member card and a manager
 * contact form. A panel is shown by giving its RelativeLayout maxP and collapsing the others to
 * zero height with minP. The menu that switches panels is shown only after the member record
 * arrives and its flag is neither empty nor "0". Network work runs on plain threads that store
 * results in fields (OSConfigList, vipCustom, resultInfos) and post a numbered message to
 * UIHandler, which closes the loading indicator and updates views on the main thread. Click
 * handlers set onlineSubmitContent, serviceType or vipSmsContent before starting the thread that
 * reads them.
 */
package com.org.wal.OnlineService;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Home.Service_Home_New;
import com.org.wal.libs.View.MyDialog;
import com.org.wal.libs.entity.OnlineServiceConfig;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.entity.VipCustom;
import com.org.wal.libs.tools.ImageUtils;
import com.org.wal.libs.tools.NumberUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.ArrayList;
import java.util.List;

/***************************************************
 * 功能说明：在线客服Activity
 * 
 * *********************************************** */
public class OnlineService_Activity extends WalButlerBaseActivity
{
	// message记录
	private Button message;
	// 上下文信息
	private Context mContext = null;
	// 输入框
	private EditText editText, manager_info;
	// 提交按钮
	private Button submit;
	// 选项
	private List<RadioButton> radioButtonList = null;
	// 结果
	private String result = "";
	// 菜单
	private LinearLayout menu;
	/**
	 * Menu buttons; each click repaints the menu background with its own drawable and gives its
	 * panel maxP.
	 */
	private Button online, card, manager;

	/**
	 * Panels switched by layout params; every switch gives exactly one of them maxP.
	 */
	private RelativeLayout content_online, content_card, content_manager;

	/**
	 * Full width and zero height, which collapses a panel while keeping it in the layout.
	 */
	private RelativeLayout.LayoutParams minP = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT, 0);
	/**
	 * Fills the parent, making a panel the visible one.
	 */
	private RelativeLayout.LayoutParams maxP = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT,
			RelativeLayout.LayoutParams.FILL_PARENT);

	// 会员卡总类型
	private int type = 0;
	// 会员卡日期
	private String date = "";
	// 姓名
	private String name_text = "";
	// 条码
	private String code = "";
	// 会员卡点长宽
	private int num_W, num_H, char_W, char_H;
	// 点文字间距
	private int num_space, char_space;
	// 有效期文字高度
	private int text_H;
	// 会员、经理信息对象
	public static VipCustom vipCustom;
	// 经理短信提交内容
	private String vipSmsContent = "";
	// 客户反馈提示语
	public static String promptContent = "";
	// 在线客服提交内容
	private String onlineSubmitContent;
	// 问题选项
	private String serviceType = "";
	// 结果信息
	private ResultInfos resultInfos;
	// 在线客服配置信息
	private List<OnlineServiceConfig> OSConfigList = null;

	/**
	 * initMenu must run before initView, because initView starts the member fetch whose UIHandler
	 * case 4 uses menu and the panel fields assigned in initMenu.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The layout must be set before initMenu and initView call findViewById.
		setContentView(R.layout.online_vip_service);

		mContext = this;

		initTitleBar();

		initMenu();
		initView();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		mContext = this;
		// S.context is pointed back at this activity each time it starts.
		S.context = this;
	}

	@Override
	protected void onDestroy()
	{
		// The message button comes from the S.Wal_Butler view tree, not this activity's layout, so
		// it is hidden here when the activity is destroyed.
		super.onDestroy();
		if (message != null)
			message.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Only the first key-down of a press runs BackModule; auto-repeat events for a held key
		// still return true but do nothing.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0))
		{
			BackModule();
		}
		// The back key is reported as handled, so the main screen does not go back a second time.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	/*******************************************************************
	 * 功能说明:初始化标题栏
	 ******************************************************************/
	private void initTitleBar()
	{
		// The title bar views are looked up through S.Wal_Butler, not this activity's layout: the
		// left image and the right refresh button are hidden, and the back button is wired to
		// BackModule.
		ImageView image = (ImageView) S.Wal_Butler
				.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);

		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				BackModule();
			}
		});
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);

		title.setText(getString(R.string.ONLINE_TITLE));
		title.setTextSize(18);
		title.setCompoundDrawables(null, null, null, null);

		Button refreash = (Button) S.Wal_Butler.findViewById(R.id.btn_right);

		refreash.setVisibility(View.GONE);
		refreash.setEnabled(false);

		// The second right button is reused as the entry to MessageRecord_Activity, and access
		// code 202 is logged on each tap.
		message = (Button) S.Wal_Butler.findViewById(R.id.btn_right_2);
		message.setVisibility(View.VISIBLE);
		message.setEnabled(true);
		message.setBackgroundResource(R.drawable.feedback_1);
		message.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext,
						MessageRecord_Activity.class);
				startActivity(intent);
				ModuleAccessLogSubmit("202");
			}
		});
	}

	/*******************************************************************
	 * 功能说明:初始化菜单
	 ******************************************************************/
	private void initMenu()
	{
		// Starts with the menu hidden and only the feedback panel expanded, so non-members never
		// see the card or manager panels.
		menu = (LinearLayout) findViewById(R.id.menu_id);
		content_online = (RelativeLayout) findViewById(R.id.content_online);
		content_card = (RelativeLayout) findViewById(R.id.content_card);
		content_manager = (RelativeLayout) findViewById(R.id.content_manager);

		menu.setVisibility(View.GONE);
		content_online.setLayoutParams(maxP);
		content_card.setLayoutParams(minP);
		content_manager.setLayoutParams(minP);

		online = (Button) findViewById(R.id.online);
		online.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				menu.setBackgroundResource(R.drawable.menu_1);
				content_online.setLayoutParams(maxP);
				content_card.setLayoutParams(minP);
				content_manager.setLayoutParams(minP);
			}
		});

		card = (Button) findViewById(R.id.card);
		card.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				menu.setBackgroundResource(R.drawable.menu_2);
				content_online.setLayoutParams(minP);
				content_card.setLayoutParams(maxP);
				content_manager.setLayoutParams(minP);

				// Without a cached member record this fetches one, and the reply is handled by
				// UIHandler case 4, which resets the panels to the feedback one and fills the card
				// for members. With a cached record, memberPrompt either shows the non-member
				// dialog or fills the card views.
				if (vipCustom == null)
				{
					showLoading();
					new Thread(runnable_vipCustom).start();
				}
				else
				{
					memberPrompt(vipCustom);

				}
				ModuleAccessLogSubmit("601");
			}
		});

		manager = (Button) findViewById(R.id.manager);
		manager.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				menu.setBackgroundResource(R.drawable.menu_3);
				content_online.setLayoutParams(minP);
				content_card.setLayoutParams(minP);
				content_manager.setLayoutParams(maxP);

				// The same fetch-or-prompt path as the card button, with only the access code and
				// the expanded panel differing.
				if (vipCustom == null)
				{
					showLoading();
					new Thread(runnable_vipCustom).start();
				}
				else
				{
					memberPrompt(vipCustom);
				}
				ModuleAccessLogSubmit("602");

			}
		});

	}

	/*******************************************************************
	 * 功能说明:初始化控件信息
	 ******************************************************************/
	private void initView()
	{
		// With a loaded option list the form is built at once; otherwise the config is fetched,
		// and UIHandler case 1 calls initOnline once it arrives.
		if (OSConfigList != null && OSConfigList.size() != 0)
		{
			initOnline(OSConfigList);
		}
		else
		{
			showLoading();
			new Thread(runnable_OnlineServiceConfig).start();
		}

		// A static vipCustom left by an earlier instance is shown at once, and a fresh fetch still
		// starts in every case; it replaces the static value and runs UIHandler case 4.
		if (vipCustom != null)
			memberPrompt(vipCustom);
		new Thread(runnable_vipCustom).start();
		ModuleAccessLogSubmit("201");
	}

	/*******************************************************************
	 * 功能说明:初始化在线客服
	 ******************************************************************/
	private void initOnline(final List<OnlineServiceConfig> OSConfigList)
	{
		// The IME "done" action replaces Enter's default action in the soft keyboard; the hint
		// comes from the static promptContent only when it is non-empty.
		editText = (EditText) findViewById(R.id.editText);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		if (promptContent != null && !promptContent.equals(""))
			editText.setHint(promptContent);

		editText.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The line cap depends on S.height: at least 1280 gives 8, at least 800 gives 6,
				// at least 480 gives 5, otherwise 4. For example, with S.height 800, text reaching
				// a seventh line is trimmed.
				int lines = editText.getLineCount();

				int MAXLINES;

				if (S.height >= 1280)
				{
					MAXLINES = 8;
				}
				else if (S.height >= 800)
				{
					MAXLINES = 6;
				}
				else if (S.height >= 480)
				{
					MAXLINES = 5;
				}
				else
				{
					MAXLINES = 4;
				}

				if (lines > MAXLINES)
				{
					String str = s.toString();
					int cursorStart = editText.getSelectionStart();
					int cursorEnd = editText.getSelectionEnd();
					// When the selection is a single caret strictly after the first character and
					// before the end, the character just before the caret is removed, so "abc|d"
					// (caret 3) becomes "abd". Otherwise the last character is dropped.
					if (cursorStart == cursorEnd && cursorStart < str.length()
							&& cursorStart >= 1)
					{
						str = str.substring(0, cursorStart - 1)
								+ str.substring(cursorStart);
					}
					else
					{
						str = s.toString().substring(0, s.length() - 1);
					}

					// setText runs this watcher again, so while the text still exceeds the cap
					// each pass removes one more character. The caret is then placed at the end.
					editText.setText(str);
					int length = editText.getText().length();
					editText.setSelection(length);
					Toast.makeText(mContext, R.string.INPUT_TOPLIMIT,
							Toast.LENGTH_LONG).show();
				}
			}
		});
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onlineSubmitContent = editText.getText().toString();

				// Empty input is reported through UIHandler case 0, which shows msg.obj as a
				// toast; that case also calls closeLoading, although no loading view was opened
				// here.
				if (TextUtils.isEmpty(onlineSubmitContent))
				{
					Message msg = new Message();
					msg.what = 0;
					msg.obj = getString(R.string.update_null);
					UIHandler.sendMessage(msg);
				}
				else
				{
					// A problem type must be chosen first; serviceType stays empty until a radio
					// button is checked.
					if (serviceType == null || serviceType.equals(""))
					{
						final MyDialog dialog = new MyDialog(mContext,
								R.style.MyDialog1, 1);
						dialog.show();
						dialog.setTitle(R.string.HINT);
						dialog.setMessage(getString(R.string.PROBLEM_TYPE_HINT));
						dialog.setSlistener(R.string.Button_OK,
								new MyDialog.MyDialogSureListener()
								{
									@Override
									public void onClick(View v)
									{
										dialog.dismiss();
									}
								});
					}
					else
					{
						// The worker thread reads onlineSubmitContent and serviceType, which are
						// set above before it starts.
						showLoading();
						new Thread(runnable_submit).start();
						ModuleAccessLogSubmit("202");
						setInputMethod(submit.getWindowToken());
					}
				}
			}
		});

		RadioGroup group = (RadioGroup) this.findViewById(R.id.radioGroup);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Each radio button's id equals its position (set when the buttons are built), so
				// the matching index selects the OSConfigList entry whose trimmed option value
				// becomes serviceType.
				for (int i = 0; i < radioButtonList.size(); i++)
				{
					if (radioButtonList.get(i).getId() == checkedId)
					{
						serviceType = OSConfigList.get(i).getOptionValue()
								.trim();
					}
				}
			}
		});

		// Rebuilds radioButtonList from scratch so that list positions line up with OSConfigList
		// positions.
		if (OSConfigList != null && OSConfigList.size() != 0)
		{
			if (radioButtonList != null)
			{
				radioButtonList.clear();
				radioButtonList = null;
			}
			radioButtonList = new ArrayList<RadioButton>();

			for (int i = 0; i < OSConfigList.size(); i++)
			{
				RadioButton tempButton = (RadioButton) LayoutInflater.from(
						mContext).inflate(R.layout.radio_button, null);
				// The id is the list index, which the check listener above relies on to map a
				// checked id back to its config entry.
				tempButton.setId(i);

				// A null entry or null text still produces a button, with an empty label, so later
				// indexes stay aligned with the config list.
				String text = "";
				if (OSConfigList.get(i) != null
						&& OSConfigList.get(i).getOptionText() != null)
					text = OSConfigList.get(i).getOptionText().trim();

				tempButton.setText(text);
				group.addView(tempButton, i);
				radioButtonList.add(tempButton);
			}
		}
	}

	/*******************************************************************
	 * 功能说明:会员提示
	 ******************************************************************/
	private void memberPrompt(VipCustom vipCustom)
	{
		// The trimmed VIP flag decides membership: empty (including null or missing) or "0" shows
		// the non-member dialog, and any other value fills the card and manager views.
		String flag = "";

		if (vipCustom != null)
			if (vipCustom.getVipCustomFlag() != null)
				flag = vipCustom.getVipCustomFlag().trim();
		if (flag == null || flag.equals("0") || flag.equals(""))
		{
			new AlertDialog.Builder(mContext)
					.setTitle(R.string.HINT)
					.setMessage(R.string.NO_MEMBER_HINT)
					.setPositiveButton(R.string.Button_OK,
							new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog,
										int which)
								{
									// Confirming the dialog switches back to the feedback panel,
									// since the card and manager panels have nothing to show.
									menu.setBackgroundResource(R.drawable.menu_1);
									content_online.setLayoutParams(maxP);
									content_card.setLayoutParams(minP);
									content_manager.setLayoutParams(minP);
								}

							}).show();

		}
		else
		{
			initVIPInfos(vipCustom);
		}
	}

	/*******************************************************************
	 * 功能说明:初始化会员卡与经理信息
	 ******************************************************************/
	private void initVIPInfos(VipCustom vipCustom)
	{
		// All views are looked up on each call, because this method runs again whenever fresh
		// member data arrives.
		ImageView member_card = (ImageView) findViewById(R.id.member_card);
		TextView name = (TextView) findViewById(R.id.name);
		TextView nation = (TextView) findViewById(R.id.nation);
		TextView sex = (TextView) findViewById(R.id.sex);
		TextView birthday = (TextView) findViewById(R.id.birthday);
		TextView period = (TextView) findViewById(R.id.period);
		TextView green_channel = (TextView) findViewById(R.id.green_channel);
		TextView manager_name = (TextView) findViewById(R.id.manager_name);
		TextView manager_codeName = (TextView) findViewById(R.id.manager_codeName);
		manager_info = (EditText) findViewById(R.id.manager_info);
		Button call_manager = (Button) findViewById(R.id.call_manager);
		Button up_manager = (Button) findViewById(R.id.up_manager);

		// Without a record only the bare labels are shown, and the submit button just reports a
		// failure.
		if (vipCustom == null)
		{
			name.setText(getString(R.string.MEMBER_NAME));
			nation.setText(getString(R.string.MEMBER_NATION));
			sex.setText(getString(R.string.MEMBER_GENDER));
			birthday.setText(getString(R.string.MEMBER_BIRTHDAY));
			period.setText(getString(R.string.MEMBER_PERIOD));
			green_channel.setText(getString(R.string.MEMBER_CHANNEL));
			manager_name.setText(getString(R.string.MANAGER_NAME));
			manager_codeName.setText(getString(R.string.MANAGER_NO_));

			up_manager.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Toast.makeText(mContext, R.string.SUBMIT_DATA_FAILED,
							Toast.LENGTH_LONG).show();
				}
			});

			call_manager.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:10018"));
					startActivity(intent);
				}
			});
		}
		else
		{
			// The trimmed level is searched for the localized silver, gold, diamond and extreme
			// names in that order, and the first match sets type to 1–4. type then chooses both
			// the card background and the glyph images.
			String level = "";
			if (vipCustom.getCustomLevel() != null)
				level = vipCustom.getCustomLevel().trim();

			String silver = getString(R.string.MEMBER_CARD_SILVER);
			String gold = getString(R.string.MEMBER_CARD_GOLD);
			String diamond = getString(R.string.MEMBER_CARD_DIAMOND);
			String extreme = getString(R.string.MEMBER_CARD_EXTREME);

			if (level.indexOf(silver) != -1)
			{// 银卡
				type = 1;
			}
			else if (level.indexOf(gold) != -1)
			{// 金卡
				type = 2;
			}
			else if (level.indexOf(diamond) != -1)
			{// 钻卡
				type = 3;
			}
			else if (level.indexOf(extreme) != -1)
			{// 至尊卡
				type = 4;
			}

			String cardValidity = "";
			if (vipCustom.getCustomCardValidity() != null)
				cardValidity = vipCustom.getCustomCardValidity().trim();

			// Takes the part before the first space, splits it on "-", and when the first piece
			// has four characters builds "second piece/last two of first". For example "YYYY-MM-DD
			// hh:mm:ss" yields "MM/YY".
			if (!cardValidity.equals(""))
			{
				String[] s1 = cardValidity.split(" ");
				if (s1[0] != null)
				{
					String[] s2 = s1[0].split("-");
					if (s2.length > 1 && s2[1] != null && s2[0] != null)
					{

						if (s2[0].length() == 4)
							date = s2[1].trim() + "/"
									+ s2[0].trim().substring(2, 4);

					}
				}

			}

			// The "mr " prefix is drawn with glyph images like the rest of the name, so its space
			// and letters use the character cell size.
			if (vipCustom.getPinyinName() != null)
				name_text = "mr " + vipCustom.getPinyinName().trim();

			String cardCardNumber = "";
			if (vipCustom.getCustomCardNumber() != null)
				cardCardNumber = vipCustom.getCustomCardNumber().trim();

			// A 13-character card number is grouped 4-4-4-1 with spaces, so "1234567890123"
			// becomes "1234 5678 9012 3". Any other length is drawn as given.
			if (cardCardNumber.length() == 13)
			{

				code = cardCardNumber.substring(0, 4) + " "
						+ cardCardNumber.substring(4, 8) + " "
						+ cardCardNumber.substring(8, 12) + " "
						+ cardCardNumber.substring(12, 13);
			}
			else
				code = cardCardNumber;
		}

		// Glyph cell sizes, margins and the label height are chosen in three tiers from S.height
		// and S.width. The first tier also matches S.height 1184 and the second S.height 728,
		// whatever the width.
		if ((S.height >= 1280 && S.width >= 720)
				|| S.height == 1184)
		{
			num_H = 34;
			num_W = 20;
			char_H = 23;
			char_W = 15;

			num_space = 7;
			char_space = 3;

			text_H = 30;
		}
		else if ((S.height >= 800 && S.width >= 480)
				|| S.height == 728)
		{
			num_H = 20;
			num_W = 12;
			char_H = 15;
			char_W = 10;

			num_space = 5;
			char_space = 2;

			text_H = 26;
		}
		else
		{
			num_H = 15;
			num_W = 8;
			char_H = 10;
			char_W = 5;

			num_space = 4;
			char_space = 2;

			text_H = 18;
		}

		// type 0 (no level matched) leaves the card image's background as the layout defines it.
		switch (type)
		{
		case 1:
			member_card.setBackgroundResource(R.drawable.silver_card);
			break;
		case 2:
			member_card.setBackgroundResource(R.drawable.gold_card);
			break;
		case 3:
			member_card.setBackgroundResource(R.drawable.diamond_card);
			break;
		case 4:
			member_card.setBackgroundResource(R.drawable.extreme_card);
			break;
		default:
			break;
		}

		member_card.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, VIPCard_Activity.class);
				startActivity(intent);
			}
		});

		// Each card row is cleared and rebuilt from image views, one per character. Characters
		// that NumberUtils.isNumeric accepts get the digit cell from getImageView, and all others
		// get the smaller cell from getImageView2; both use the image from
		// ImageUtils.getImage(type, character).
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.Layout_1);
		if (layout1 != null)
			layout1.removeAllViews();
		// The validity label sits at index 0 and is bottom-aligned at height text_H so it lines up
		// with the glyphs. It is white on the type 4 card and black on the others.
		TextView textView = new TextView(mContext);
		textView.setTextSize(13);

		if (type == 4)
			textView.setTextColor(Color.WHITE);
		else
			textView.setTextColor(Color.BLACK);

		textView.setGravity(Gravity.BOTTOM);
		textView.setHeight(text_H);

		textView.setText(getString(R.string.MEMBER_PERIOD));
		layout1.addView(textView, 0);

		// Glyphs go in after the label at index i+1. A five-character date like "MM/YY" gives four
		// digit cells and one character cell for the slash.
		if (date != null && date.length() != 0)
		{
			for (int i = 0; i < date.length(); i++)
			{
				String str = date.substring(i, i + 1);
				ImageView imgView;
				if (NumberUtils.isNumeric(str))
					imgView = getImageView();
				else
					imgView = getImageView2();

				imgView.setImageResource(ImageUtils.getImage(type, str));
				layout1.addView(imgView, i + 1);
			}
		}
		else
		{
			// With no date, a blank view five digit cells wide and num_H tall keeps the row's
			// size.
			ImageView imgView = new ImageView(mContext);
			android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(
					num_W * 5, num_H);
			imgView.setLayoutParams(lp);
			layout1.addView(imgView, 1);
		}

		LinearLayout layout2 = (LinearLayout) findViewById(R.id.Layout_2);
		if (layout2 != null)
			layout2.removeAllViews();
		if (name_text != null && name_text.length() != 0)
		{
			for (int i = 0; i < name_text.length(); i++)
			{
				String str = name_text.substring(i, i + 1);
				ImageView imgView;
				if (NumberUtils.isNumeric(str))
					imgView = getImageView();
				else
					imgView = getImageView2();

				imgView.setImageResource(ImageUtils.getImage(type, str));
				layout2.addView(imgView, i);
			}
		}
		else
		{
			// An empty name leaves a 10-pixel-wide blank of character height so the row does not
			// collapse.
			ImageView imgView = new ImageView(mContext);
			android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(
					10, char_H);
			imgView.setLayoutParams(lp);
			layout2.addView(imgView, 0);
		}

		LinearLayout layout3 = (LinearLayout) findViewById(R.id.Layout_3);
		if (layout3 != null)
			layout3.removeAllViews();
		if (code != null && code.length() != 0)
		{

			for (int i = 0; i < code.length(); i++)
			{
				String str = code.substring(i, i + 1);
				ImageView imgView;
				if (NumberUtils.isNumeric(str))
					imgView = getImageView();
				else
					imgView = getImageView2();

				imgView.setImageResource(ImageUtils.getImage(type, str));
				layout3.addView(imgView, i);
			}
		}
		else
		{
			// An empty card number leaves a 10-pixel-wide blank of digit height in its row.
			ImageView imgView = new ImageView(mContext);
			android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(
					10, num_H);
			imgView.setLayoutParams(lp);
			layout3.addView(imgView, 0);
		}

		// Name, gender and manager fields are set only when the value is non-null, otherwise they
		// keep their current text. Nation and the green channel line always show just their label.
		if (vipCustom != null && vipCustom.getCustomName() != null)
			name.setText(getString(R.string.MEMBER_NAME)
					+ vipCustom.getCustomName().trim());

		nation.setText(getString(R.string.MEMBER_NATION));

		if (vipCustom != null && vipCustom.getGender() != null)
			sex.setText(getString(R.string.MEMBER_GENDER)
					+ vipCustom.getGender().trim());

		String birthdate = "";
		if (vipCustom != null && vipCustom.getBirthdate() != null)
			birthdate = vipCustom.getBirthdate().trim();

		// Only the text before the first space is shown, so a time part after the date is dropped.
		if (birthdate.indexOf(" ") != -1)
		{
			birthdate = birthdate.substring(0, birthdate.indexOf(" "));
		}
		birthday.setText(getString(R.string.MEMBER_BIRTHDAY) + birthdate);

		String cardValidity = "";
		if (vipCustom != null && vipCustom.getCustomCardValidity() != null)
			cardValidity = vipCustom.getCustomCardValidity().trim();

		// The validity text is cut at the first space in the same way.
		if (cardValidity.indexOf(" ") != -1)
		{
			cardValidity = cardValidity
					.substring(0, cardValidity.indexOf(" "));
		}
		period.setText(getString(R.string.MEMBER_PERIOD) + cardValidity);

		green_channel.setText(getString(R.string.MEMBER_CHANNEL));

		if (vipCustom != null && vipCustom.getCustomManagerId() != null)
			manager_codeName.setText(getString(R.string.MANAGER_NO_)
					+ vipCustom.getCustomManagerId().trim());

		if (vipCustom != null && vipCustom.getCustomManagerName() != null)
			manager_name.setText(getString(R.string.MANAGER_NAME)
					+ vipCustom.getCustomManagerName().trim());

		up_manager.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// vipSmsContent is read by runnable_managerSms after the thread starts, so it is
				// set before the thread is launched.
				vipSmsContent = manager_info.getText().toString();

				if (vipSmsContent == null || vipSmsContent.equals(""))
				{
					Toast.makeText(mContext, "发送内容不能为空！", Toast.LENGTH_LONG)
							.show();
				}
				else
				{
					// Only 1 to 100 characters are accepted.
					if (vipSmsContent.length() > 100)
					{
						Toast.makeText(mContext, "发送内容不能大于100字！",
								Toast.LENGTH_LONG).show();
					}
					else
					{
						showLoading();
						new Thread(runnable_managerSms).start();
					}
				}

			}
		});

		call_manager.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// ACTION_CALL starts the call without a dialer step, and Android requires the
				// CALL_PHONE permission for it.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:10018"));
				startActivity(intent);
			}
		});

	}

	/**
	 * Builds a digit cell of num_W by num_H with num_space left margin, stretched to fit by
	 * FIT_XY.
	 */
	private ImageView getImageView()
	{
		ImageView imgView = new ImageView(mContext);
		android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				num_W, num_H);
		lp.setMargins(num_space, 0, 0, 0);
		imgView.setLayoutParams(lp);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imgView;
	}

	/**
	 * Builds a non-digit cell of char_W by char_H with char_space left margin.
	 */
	private ImageView getImageView2()
	{
		ImageView imgView = new ImageView(mContext);
		android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				char_W, char_H);
		lp.setMargins(char_space, 0, 0, 0);
		imgView.setLayoutParams(lp);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imgView;
	}

	/**
	 * Created without an explicit Looper, so it handles messages on the thread that built the
	 * activity. The worker runnables post 1 (config ready), 2 and 3 (feedback sent or failed), 4
	 * (member record) and 5 (manager reply); the submit handler posts 0 (plain toast).
	 */
	private Handler UIHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Every message first closes the loading indicator, whether or not one was shown.
			closeLoading();
			switch (msg.what)
			{
			case 1:// 在线客服
				// An empty or missing config leaves the form without option buttons.
				if (OSConfigList == null || OSConfigList.size() == 0)
					break;
				initOnline(OSConfigList);
				break;
			case 2:// 在线客服提交
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast,
						(ViewGroup) findViewById(R.id.llToast));
				ImageView tvImage = (ImageView) layout
						.findViewById(R.id.tvImageToast);
				tvImage.setImageResource(R.drawable.submit_success);

				Toast toast = new Toast(getApplicationContext());
				// Both result toasts use the same custom layout and position and differ only in
				// their image.
				toast.setGravity(Gravity.CENTER_VERTICAL, 12, 40);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();

				// The input is cleared only on success; after a failure the text stays for another
				// attempt.
				editText.setText("");

				break;
			case 3:// 在线客服提交失败
				LayoutInflater inflater2 = getLayoutInflater();
				View layout2 = inflater2.inflate(R.layout.toast,
						(ViewGroup) findViewById(R.id.llToast));
				ImageView tvImage2 = (ImageView) layout2
						.findViewById(R.id.tvImageToast);
				tvImage2.setImageResource(R.drawable.submit_lose);

				Toast toast2 = new Toast(getApplicationContext());
				toast2.setGravity(Gravity.CENTER_VERTICAL, 12, 40);
				toast2.setDuration(Toast.LENGTH_SHORT);
				toast2.setView(layout2);
				toast2.show();
				break;
			case 4:// 会员与经理提示
				// A null record here means the fetch returned nothing, reported with the
				// parse-error message.
				if (vipCustom == null)
				{
					Toast.makeText(mContext, R.string.Data_SAXParser,
							Toast.LENGTH_LONG).show();

					break;
				}
				String flag;

				if (vipCustom.getVipCustomFlag() != null)
					flag = vipCustom.getVipCustomFlag().trim();
				else
					flag = "";

				// Same membership rule as memberPrompt: empty or "0" keeps the menu hidden and the
				// feedback panel expanded.
				if (flag == null || flag.equals("0") || flag.equals(""))
				{
					menu.setVisibility(View.GONE);
					content_online.setLayoutParams(maxP);
					content_card.setLayoutParams(minP);
					content_manager.setLayoutParams(minP);
				}
				else
				{
					// For a member the menu appears with the first tab highlighted, and the card
					// views are filled.
					menu.setVisibility(View.VISIBLE);
					menu.setBackgroundResource(R.drawable.menu_1);
					content_online.setLayoutParams(maxP);
					content_card.setLayoutParams(minP);
					content_manager.setLayoutParams(minP);

					initVIPInfos(vipCustom);
				}
				break;
			case 5:// 经理提交
				if (resultInfos == null)
				{
					Toast.makeText(mContext, R.string.Data_SAXParser,
							Toast.LENGTH_LONG).show();
					break;
				}
				// The server's reply text is shown as is, or a generic failure when it is empty or
				// null.
				String con = "";
				if (resultInfos.getReturnInfoContent() != null)
					con = resultInfos.getReturnInfoContent();
				if (TextUtils.isEmpty(con))
					Toast.makeText(mContext, R.string.SUBMIT_DATA_FAILED,
							Toast.LENGTH_LONG).show();
				else
					Toast.makeText(mContext, con, Toast.LENGTH_LONG).show();
				break;
			case 0:
				if (msg.obj != null)
				{
					Toast.makeText(mContext, (String) msg.obj,
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};
	/** 在线客服配置Runnable **/
	private Runnable runnable_OnlineServiceConfig = new Runnable()
	{
		@Override
		public void run()
		{
			// Each runnable posts MSG_PROC_TOKEN_INVALID_CHECK through sendProMessage after its
			// network call and before notifying UIHandler.
			OSConfigList = Service_Home_New.OnlineServiceConfig(mContext,
					getPhoneNum());
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			UIHandler.sendEmptyMessage(1);
		}
	};
	/** 在线客服Runnable **/
	private Runnable runnable_submit = new Runnable()
	{
		@Override
		public void run()
		{
			ResultInfos resultInfo = Service_Home_New.OnlineService(mContext,
					getPhoneNum(), onlineSubmitContent, serviceType);

			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);

			if (resultInfo != null)
			{
				result = "";
				if (resultInfo.getReturnInfoContent() != null)
					result = resultInfo.getReturnInfoContent().trim();

				// Success is decided by whether the trimmed reply contains the localized SUCCESS
				// string. A null result or any other reply posts 3.
				String success = getString(R.string.SUCCESS);
				if (result.indexOf(success) != -1)
					UIHandler.sendEmptyMessage(2);
				else
					UIHandler.sendEmptyMessage(3);

			}
			else
				UIHandler.sendEmptyMessage(3);
		}
	};
	/** 获取会员信息Runnable **/
	private Runnable runnable_vipCustom = new Runnable()
	{
		@Override
		public void run()
		{
			// Overwrites the static vipCustom even with null, which UIHandler case 4 reports as a
			// parse error.
			vipCustom = Service_Home_New.VipCustom(mContext, getPhoneNum());
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			UIHandler.sendEmptyMessage(4);
		}
	};
	/** 提交经理Runnable **/
	private Runnable runnable_managerSms = new Runnable()
	{
		@Override
		public void run()
		{
			// The reply, or null, is stored in resultInfos, which UIHandler case 5 reads.
			resultInfos = Service_Home_New.VipCustomSms(mContext,
					getPhoneNum(), vipSmsContent);
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			UIHandler.sendEmptyMessage(5);
		}
	};

}
