/*
 * Runs a three-panel screen: an online service request form, a member card view and a customer
 * manager view. Only one panel is shown at a time, by giving it full height while the other two
 * collapse to zero. Each network call runs on its own thread and posts an integer code to one of
 * three Handlers. On the main thread the Handler dismisses the shared progress dialog and updates
 * the UI. Member data fetched at start is cached in S.vipCustom, so the card and manager tabs
 * reuse it, and its flag decides whether the tab menu appears at all.
 */
package com.org.wal.Home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Class.Module;
import com.org.wal.Class.OnlineServiceConfig;
import com.org.wal.Class.ResultInfos;
import com.org.wal.Class.VipCustom;
import com.org.wal.Login.Service_Login;
import com.org.wal.MyDialog;
import com.org.wal.MyDialog.MyDialogSureListener;
import com.org.wal.S;

import java.util.ArrayList;
import java.util.List;

/**
 * 网上服务、会员卡及客户经理界面
 */
public class OnlineService_Activity extends Activity {
	/**
	 * Static, so the value outlives any single instance; showConfig copies it into the input hint
	 * only when it is non-null and non-empty.
	 */
	public static String promptContent = "";
	private Button message;
	private LinearLayout menu;
	private Button online, card, manager;
	private RelativeLayout content_online, content_card, content_manager;
	/**
	 * Height 0 collapses a panel and maxP fills the parent; the three panels are switched by
	 * handing these two shared objects back and forth.
	 */
	private RelativeLayout.LayoutParams minP = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT, 0);
	private RelativeLayout.LayoutParams maxP = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT,
			RelativeLayout.LayoutParams.FILL_PARENT);
	private EditText editText;
	private Button submit;
	private TextView hint2;
	private RadioGroup group;
	/**
	 * Index i in this list matches index i in OSConfigList and the button id i assigned in
	 * showConfig; the checked-change listener depends on that match to pick serviceType.
	 */
	private List<RadioButton> radioButtonList = null;
	private String result = "";
	// 顾问信息
	private ImageView member_card;
	private TextView name, nation, sex, birthday, period, green_channel;
	private TextView manager_name, manager_codeName;
	private EditText manager_info;
	private Button up_manager, call_manager;
	/**
	 * Card tier from 1 to 4, derived from the member level text in initVIPInfos; 0 leaves the card
	 * background unchanged, and the value is not reset between calls.
	 */
	private int type = 0;
	private LinearLayout layout1 = null;
	/**
	 * Card validity shortened to "MM/YY" form, drawn digit by digit as images in Layout_1.
	 */
	private String date = "";
	private LinearLayout layout2 = null;
	private String name_text = "";
	private LinearLayout layout3 = null;
	/**
	 * Card number, grouped with spaces when it has 13 characters, drawn as images in Layout_3.
	 */
	private String code = "";
	private String vipSmsContent = "";
	/**
	 * Pixel sizes for digit and letter images, their left margins and the label height;
	 * initVIPInfos chooses them from the screen size in S.
	 */
	private int num_W, num_H, char_W, char_H, num_space, char_space, text_H;
	private VipCustom vipCustom;
	private ResultInfos resultInfos;
	private String content;
	private String serviceType = "";
	/**
	 * Single progress dialog shared by every background request; each handler dismisses it first,
	 * whatever result code arrives.
	 */
	private ProgressDialog dialog = null;
	/**
	 * Result codes from the submit and lookup threads: 0 no phone value, 1 empty input, 2
	 * S.Exception set, 3 null reply, 4 reply contains the success text, 5 any other reply.
	 */
	private Handler handler_online = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(OnlineService_Activity.this,
						R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;

			case 1:
				Toast.makeText(OnlineService_Activity.this,
						R.string.update_null, Toast.LENGTH_LONG).show();
				break;

			case 2:
				Toast.makeText(OnlineService_Activity.this,
						R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;

			case 3:
				Toast.makeText(OnlineService_Activity.this,
						R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
				break;

			case 4:
				LayoutInflater inflater1 = getLayoutInflater();
				// Builds a custom toast from R.layout.toast, which shows only an image, success
				// here and failure in case 5.
				View layout1 = inflater1.inflate(R.layout.toast,
						(ViewGroup) findViewById(R.id.llToast));
				ImageView tv = (ImageView) layout1
						.findViewById(R.id.tvImageToast);
				tv.setImageResource(R.drawable.submit_success);
				Toast toast1 = new Toast(getApplicationContext());
				toast1.setGravity(Gravity.CENTER_VERTICAL, 12, 40);
				toast1.setDuration(Toast.LENGTH_SHORT);
				toast1.setView(layout1);
				toast1.show();

				// Clears the request text only after a successful submit, so a failed attempt
				// keeps the user's input.
				editText.setText("");
				break;

			case 5:
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast,
						(ViewGroup) findViewById(R.id.llToast));
				ImageView tv1 = (ImageView) layout
						.findViewById(R.id.tvImageToast);
				tv1.setImageResource(R.drawable.submit_lose);
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 12, 40);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
				break;
			}
		}
	};
	/**
	 * Result codes for member lookups and the manager SMS: 1 S.Exception set, 2 member lookup
	 * done, 3 SMS reply ready.
	 */
	private Handler handler_vip = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {

			case 1:
				Toast.makeText(OnlineService_Activity.this,
						R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;

			case 2:
				// A lookup that returned null without setting S.Exception is reported as a parse
				// error.
				if (vipCustom == null) {
					Toast.makeText(OnlineService_Activity.this,
							R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
				} else {
					// Caching the member in S lets later card and manager taps skip the network
					// lookup and go straight to memberPrompt.
					S.vipCustom = vipCustom;
					String flag = "";
					if (S.vipCustom.getVipCustomFlag() != null) {
						flag = S.vipCustom.getVipCustomFlag().trim();
					}
					// A flag of "0" or blank keeps the tab menu hidden, leaving only the online
					// panel; any other flag shows the menu with the first tab selected.
					if (flag.equals("0") || flag.equals("")) {
						menu.setVisibility(View.GONE);
						content_online.setLayoutParams(maxP);
						content_card.setLayoutParams(minP);
						content_manager.setLayoutParams(minP);
					} else {
						menu.setVisibility(View.VISIBLE);
						menu.setBackgroundResource(R.drawable.menu_1);
						content_online.setLayoutParams(maxP);
						content_card.setLayoutParams(minP);
						content_manager.setLayoutParams(minP);

						// Fills the card and manager panels now, so they are ready when their tabs
						// are tapped.
						initVIPInfos();
					}
				}
				break;

			case 3:
				if (resultInfos == null) {
					Toast.makeText(OnlineService_Activity.this,
							R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
				} else {
					String con = "";
					if (resultInfos.getReturnInfoContent() != null) {
						con = resultInfos.getReturnInfoContent();
					}
					Toast.makeText(OnlineService_Activity.this,
							con, Toast.LENGTH_LONG).show();
				}
				break;
				
			case 4:
				Toast.makeText(OnlineService_Activity.this,
						R.string.SUBMIT_DATA_FAILED, Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	private List<OnlineServiceConfig> OSConfigList = null;
	/**
	 * Builds the radio options on the main thread once runnable_OnlineServiceConfig posts code 1,
	 * since the views can only be changed there.
	 */
	private Handler handler_Config = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showConfig();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_vip_service);

		initTitleBar();

		initMenu();

		member_card = (ImageView) findViewById(R.id.member_card);

		name = (TextView) findViewById(R.id.name);
		nation = (TextView) findViewById(R.id.nation);
		sex = (TextView) findViewById(R.id.sex);
		birthday = (TextView) findViewById(R.id.birthday);
		period = (TextView) findViewById(R.id.period);
		green_channel = (TextView) findViewById(R.id.green_channel);

		manager_name = (TextView) findViewById(R.id.manager_name);
		manager_codeName = (TextView) findViewById(R.id.manager_codeName);
		manager_info = (EditText) findViewById(R.id.manager_info);
		call_manager = (Button) findViewById(R.id.call_manager);
		up_manager = (Button) findViewById(R.id.up_manager);

		/**************** 网上服务 **************************/
		editText = (EditText) findViewById(R.id.editText);
		// Shows a Done action on the keyboard instead of a newline key.
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Caps the line count by screen height: for example, S.height 1000 is at least 800
				// but below 1280, so the limit is 6 lines.
				int lines = editText.getLineCount();

				int MAXLINES = 0;
				if (S.height >= 1280) {
					MAXLINES = 8;
				} else if (S.height >= 800) {
					MAXLINES = 6;
				} else if (S.height >= 480) {
					MAXLINES = 5;
				} else {
					MAXLINES = 4;
				}
				if (lines > MAXLINES) {
					String str = s.toString();
					int cursorStart = editText.getSelectionStart();
					int cursorEnd = editText.getSelectionEnd();
					// With a collapsed cursor inside the text, the character before the cursor is
					// removed: "abcdef" with the cursor at 3 becomes "ab" + "def" = "abdef".
					// Otherwise the last character is dropped.
					if (cursorStart == cursorEnd && cursorStart < str.length()
							&& cursorStart >= 1) {
						str = str.substring(0, cursorStart - 1)
								+ str.substring(cursorStart);
					} else {
						str = str.substring(0, s.length() - 1);
					}
					// setText fires this watcher again with the trimmed text, and the cursor is
					// then moved to the end.
					editText.setText(str);
					editText.setSelection(editText.getText().length());
					Toast.makeText(OnlineService_Activity.this,
							R.string.INPUT_TOPLIMIT, Toast.LENGTH_LONG).show();
				}
			}
		});

		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Content and serviceType are set here, before the thread starts, because
				// runnable_submit reads both fields.
				content = editText.getText().toString();
				if (content == null || content.equals("")) {
					Message msg = new Message();
					msg.what = 1;
					handler_online.sendMessage(msg);
					return;
				}
				// Requires a problem type from the radio group; without one, a prompt is shown and
				// nothing is sent.
				if(serviceType == null || serviceType.equals("")){
					// This local MyDialog shadows the progress dialog field, so the OK listener
					// closes the prompt and not the progress dialog.
					MyDialog dialog = new MyDialog(OnlineService_Activity.this, R.style.MyDialog1, 1);
					dialog.show();
					dialog.setTitle(R.string.HINT);
					dialog.setMessage(getResources().getString(R.string.PROBLEM_TYPE_HINT));
					dialog.setSlistener(R.string.Button_OK, new MyDialogSureListener() {
						
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
					return;
				}
				dialog = ProgressDialog.show(OnlineService_Activity.this, "",
						getResources().getString(R.string.SUBMIT_DATA_LOADING),
						true, true);
				new Thread(runnable_submit).start();

				S.setInputMethod(OnlineService_Activity.this, submit.getWindowToken());
			}
		});

		hint2 = (TextView) findViewById(R.id.hint2);

		group = (RadioGroup) findViewById(R.id.radioGroup);
		group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Button ids equal their list indices, so the matching index also selects the
				// OSConfigList entry whose trimmed option value becomes serviceType.
				for (int i = 0; i < radioButtonList.size(); i++) {
					if (radioButtonList.get(i).getId() == checkedId) {
						serviceType = OSConfigList.get(i).getOptionValue().trim();
					}
				}
			}
		});

		// Starts the member lookup as soon as the screen opens; its result, handled as code 2 in
		// handler_vip, decides whether the tab menu is shown.
		dialog = ProgressDialog.show(OnlineService_Activity.this, "", getString(R.string.LOAD_MEMBER_INFO),
				true, true);
		new Thread(runnable_info).start();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		// Points the shared S.context at this activity whenever it returns to the foreground.
		S.context = this;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the message button on the shared title bar that initTitleBar made visible, so it
		// does not remain for the next screen.
		message.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press, not auto-repeats, triggers goBack; returning false for every
		// key leaves all key events unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}

	/**
	 * Sets up the title bar views found through S.Wal_Butler rather than in this activity's own
	 * layout: back button shown, right button hidden, message button shown.
	 */
	private void initTitleBar() {

		ImageView image = (ImageView) S.Wal_Butler
				.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		TextView title = (TextView) S.Wal_Butler
				.findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.ONLINE_TITLE));
		title.setCompoundDrawables(null, null, null, null);

		Button refreash = (Button) S.Wal_Butler
				.findViewById(R.id.btn_right);
		refreash.setVisibility(View.GONE);
		refreash.setEnabled(false);

		message = (Button) S.Wal_Butler
				.findViewById(R.id.btn_right_2);
		message.setVisibility(View.VISIBLE);
		message.setEnabled(true);
		message.setBackgroundResource(R.drawable.feedback_1);
		message.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the message record screen, then logs module "202" on a background thread
				// through runnable_Log.
				Intent intent = new Intent(OnlineService_Activity.this,
						MessageRecord_Activity.class);
				startActivity(intent);
				
				Module.moduleId = "202";
				Module.remindPolicyCode = "";
				new Thread(runnable_Log).start();
			}
		});
	}

	private void goBack() {
		// Called with the submit button's window token before S.goBack, the same pattern the other
		// click handlers use.
		S.setInputMethod(this, submit.getWindowToken());
		
		S.goBack();
	}

	/**
	 * Starts with the menu hidden and only the online panel expanded; the member lookup started in
	 * onCreate may later reveal the menu.
	 */
	private void initMenu() {
		menu = (LinearLayout) findViewById(R.id.menu_id);

		content_online = (RelativeLayout) findViewById(R.id.content_online);
		content_card = (RelativeLayout) findViewById(R.id.content_card);
		content_manager = (RelativeLayout) findViewById(R.id.content_manager);

		menu.setVisibility(View.GONE);
		content_online.setLayoutParams(maxP);
		content_card.setLayoutParams(minP);
		content_manager.setLayoutParams(minP);

		online = (Button) findViewById(R.id.online);
		// Each tab sets its own menu background and expands its own panel, collapsing the other
		// two.
		online.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.setBackgroundResource(R.drawable.menu_1);

				content_online.setLayoutParams(maxP);
				content_card.setLayoutParams(minP);
				content_manager.setLayoutParams(minP);
				
				Module.moduleId = "201";
				new Thread(runnable_Log).start();
			}
		});

		card = (Button) findViewById(R.id.card);
		card.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.setBackgroundResource(R.drawable.menu_2);

				content_online.setLayoutParams(minP);
				content_card.setLayoutParams(maxP);
				content_manager.setLayoutParams(minP);
				S.setInputMethod(OnlineService_Activity.this, up_manager.getWindowToken());
				// The card and manager tabs fetch member data only when none is cached; otherwise
				// memberPrompt decides between filling the panels and showing a non-member alert.
				if (S.vipCustom == null) {
					dialog = ProgressDialog.show(OnlineService_Activity.this,
							"",
							getResources().getString(R.string.LOAD_MEMBER_INFO),
							true, true);
					new Thread(runnable_card).start();
				} else {
					memberPrompt();
				}
			}
		});

		manager = (Button) findViewById(R.id.manager);
		manager.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.setBackgroundResource(R.drawable.menu_3);

				content_online.setLayoutParams(minP);
				content_card.setLayoutParams(minP);
				content_manager.setLayoutParams(maxP);
				S.setInputMethod(OnlineService_Activity.this, up_manager.getWindowToken());
				if (S.vipCustom == null) {
					dialog = ProgressDialog.show(OnlineService_Activity.this,
							"",
							getResources().getString(R.string.LOAD_MEMBER_INFO),
							true, true);
					new Thread(runnable_manager).start();
				} else {
					memberPrompt();
				}
			}
		});

		// Builds the options right away if the list is already loaded; otherwise it is fetched on
		// a thread, and handler_Config calls showConfig when done.
		if (OSConfigList != null && OSConfigList.size() != 0) {
			showConfig();
		} else {
			new Thread(runnable_OnlineServiceConfig).start();
		}
	}

	/**
	 * Replaces the list with a new one and inflates one radio button per config entry, using the
	 * entry's index as its id; for example, 3 entries give ids 0, 1 and 2. A null entry or null
	 * text gives a blank label.
	 */
	private void showConfig() {
		if (promptContent != null && !promptContent.equals("")) {
			editText.setHint(promptContent);
		}
		
		if (OSConfigList != null && OSConfigList.size() != 0) {
			if (radioButtonList != null) {
				radioButtonList.clear();
				radioButtonList = null;
			}
			radioButtonList = new ArrayList<RadioButton>();
			RadioButton tempButton = null;
			String text = "";
			for (int i = 0; i < OSConfigList.size(); i++) {
				tempButton = (RadioButton) LayoutInflater.from(this).inflate(
						R.layout.radio_button, null);
				tempButton.setId(i);
				text = "";
				if (OSConfigList.get(i) != null
						&& OSConfigList.get(i).getOptionText() != null) {
					text = OSConfigList.get(i).getOptionText().trim();
				}
				tempButton.setText(text);
				group.addView(tempButton, i);
				radioButtonList.add(tempButton);
			}
		}
	}

	/**
	 * Reads the same flag rule as handler_vip: "0" or blank means not a member.
	 */
	private void memberPrompt() {
		String flag = "";
		if (S.vipCustom != null && S.vipCustom.getVipCustomFlag() != null) {
			flag = S.vipCustom.getVipCustomFlag().trim();
		}
		if (flag != null && !flag.equals("0") && !flag.equals("")) {
			initVIPInfos();
		} else {
			new AlertDialog.Builder(OnlineService_Activity.this)
					.setTitle(R.string.HINT)
					.setMessage(R.string.NO_MEMBER_HINT)
					.setPositiveButton(R.string.Button_OK,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirming the alert returns to the online panel and clears
									// S.vipCustom, so the next card or manager tap fetches member
									// data again.
									menu.setBackgroundResource(R.drawable.menu_1);

									content_online.setLayoutParams(maxP);
									content_card.setLayoutParams(minP);
									content_manager.setLayoutParams(minP);

									S.vipCustom = null;
								}
							}).show();
		}
	}

	/**
	 * With no cached member, only the bare labels are set and fallback button actions are
	 * attached. With a member, it derives type, date, name_text and code, then renders them as
	 * image rows.
	 */
	private void initVIPInfos() {
		if (S.vipCustom == null) {
			name.setText(getString(R.string.MEMBER_NAME));
			nation.setText(getString(R.string.MEMBER_NATION));
			sex.setText(getString(R.string.MEMBER_GENDER));
			birthday.setText(getString(R.string.MEMBER_BIRTHDAY));
			period.setText(getString(R.string.MEMBER_PERIOD));
			green_channel.setText(getString(R.string.MEMBER_CHANNEL));
			manager_name.setText(getString(R.string.MANAGER_NAME));
			manager_codeName.setText(getString(R.string.MANAGER_NO_));
			up_manager.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(OnlineService_Activity.this,
							R.string.SUBMIT_DATA_FAILED, Toast.LENGTH_LONG)
							.show();
					S.setInputMethod(OnlineService_Activity.this,
							up_manager.getWindowToken());
				}
			});

			call_manager.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + 10018));
					startActivity(intent);
					S.setInputMethod(OnlineService_Activity.this,
							up_manager.getWindowToken());
				}
			});
		} else {
			String level = "";
			if (S.vipCustom.getCustomLevel() != null) {
				level = S.vipCustom.getCustomLevel().trim();
			}
			String silver = getString(R.string.MEMBER_CARD_SILVER);
			String gold = getString(R.string.MEMBER_CARD_GOLD);
			String diamond = getString(R.string.MEMBER_CARD_DIAMOND);
			String extreme = getString(R.string.MEMBER_CARD_EXTREME);
			// Checks tiers in order silver, gold, diamond, extreme, so a level text containing
			// several tier names takes the first match; no match keeps the previous type.
			if (level.indexOf(silver) != -1) {
				type = 1;
			} else if (level.indexOf(gold) != -1) {
				type = 2;
			} else if (level.indexOf(diamond) != -1) {
				type = 3;
			} else if (level.indexOf(extreme) != -1) {
				type = 4;
			}

			String cardValidity = "";
			if (S.vipCustom.getCustomCardValidity() != null) {
				cardValidity = S.vipCustom.getCustomCardValidity().trim();
			}
			if (!cardValidity.equals("")) {
				// Keeps the part before the first space, splits it on "-" and builds month + "/" +
				// the last two characters of the year; this requires a year part of exactly four
				// characters, and otherwise date keeps its previous value.
				String[] s1 = cardValidity.split(" ");
				if (s1[0] != null) {
					String[] s2 = s1[0].split("-");
					if (s2.length > 1 && s2[1] != null && s2[0] != null && s2[0].length() == 4) {
						date = s2[1].trim() + "/"
								+ s2[0].trim().substring(2, 4);
					}
				}
			}
			if (S.vipCustom.getPinyinName() != null) {
				name_text = "mr " + S.vipCustom.getPinyinName().trim();
			}
			String cardCardNumber = "";
			if (S.vipCustom.getCustomCardNumber() != null) {
				cardCardNumber = S.vipCustom.getCustomCardNumber().trim();
			}
			// A 13-character number is grouped 4-4-4-1: "1234567890123" becomes "1234 5678 9012
			// 3". Any other length is used unchanged.
			if (cardCardNumber.length() == 13) {
				code = cardCardNumber.substring(0, 4) + " "
						+ cardCardNumber.substring(4, 8) + " "
						+ cardCardNumber.substring(8, 12) + " "
						+ cardCardNumber.substring(12, 13);
			} else {
				code = cardCardNumber;
			}
		}

		// Three size tiers are chosen by height and width; heights of exactly 1184 and 728 pick
		// the larger tiers whatever the width.
		if ((S.height >= 1280 && S.width >= 720) || S.height == 1184) {
			num_H = 34;
			num_W = 20;
			char_H = 23;
			char_W = 15;
			num_space = 7;
			char_space = 3;

			text_H = 30;
		} else if ((S.height >= 800 && S.width >= 480) || S.height == 728) {
			num_H = 20;
			num_W = 12;
			char_H = 15;
			char_W = 10;
			num_space = 5;
			char_space = 2;

			text_H = 26;
		} else {
			num_H = 15;
			num_W = 8;
			char_H = 10;
			char_W = 5;
			num_space = 4;
			char_space = 2;

			text_H = 18;
		}

		switch (type) {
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
		}
		member_card.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OnlineService_Activity.this,
						VIPCard_Activity.class);
				startActivity(intent);
			}
		});

		// Each row is rebuilt from scratch: removeAllViews drops the images from any earlier call
		// before new ones are added.
		layout1 = (LinearLayout) findViewById(R.id.Layout_1);
		if (layout1 != null) {
			layout1.removeAllViews();
		}

		TextView textView = new TextView(this);
		textView.setTextSize(13);
		// Only the tier-4 card gets white label text; every other type, including 0, gets black.
		if (type == 4) {
			textView.setTextColor(Color.WHITE);
		} else {
			textView.setTextColor(Color.BLACK);
		}
		String str = "";
		textView.setGravity(Gravity.BOTTOM);
		textView.setHeight(text_H);
		textView.setText(getString(R.string.MEMBER_PERIOD));
		// The label takes index 0 in Layout_1, so the character images are inserted from index 1
		// onward.
		layout1.addView(textView, 0);

		if (date != null && date.length() != 0) {
			for (int i = 0; i < date.length(); i++) {
				str = date.substring(i, i + 1);
				ImageView imgView = null;
				// Digits get the larger num size and other characters get the char size;
				// S.getImage chooses the image by card type and character.
				if (S.isNumeric(str)) {
					imgView = getImageView();
				} else {
					imgView = getImageView2();
				}
				imgView.setImageResource(S.getImage(type, str));
				layout1.addView(imgView, i + 1);
			}
		} else {
			ImageView imgView = new ImageView(this);
			// With no date, a blank spacer five digits wide keeps the row's height and width.
			imgView.setLayoutParams(new ViewGroup.LayoutParams(num_W * 5, num_H));
			layout1.addView(imgView, 1);
		}

		layout2 = (LinearLayout) findViewById(R.id.Layout_2);
		if (layout2 != null) {
			layout2.removeAllViews();
		}
		str = "";
		if (name_text != null && name_text.length() != 0) {
			for (int i = 0; i < name_text.length(); i++) {
				str = name_text.substring(i, i + 1);
				ImageView imgView = null;
				if (S.isNumeric(str)) {
					imgView = getImageView();
				} else {
					imgView = getImageView2();
				}
				imgView.setImageResource(S.getImage(type, str));
				layout2.addView(imgView, i);
			}
		} else {
			ImageView imgView = new ImageView(this);
			imgView.setLayoutParams(new ViewGroup.LayoutParams(10, char_H));
			layout2.addView(imgView, 0);
		}

		layout3 = (LinearLayout) findViewById(R.id.Layout_3);
		if (layout3 != null) {
			layout3.removeAllViews();
		}
		str = "";
		if (code != null && code.length() != 0) {
			for (int i = 0; i < code.length(); i++) {
				str = code.substring(i, i + 1);
				ImageView imgView = null;
				if (S.isNumeric(str)) {
					imgView = getImageView();
				} else {
					imgView = getImageView2();
				}
				imgView.setImageResource(S.getImage(type, str));
				layout3.addView(imgView, i);
			}
		} else {
			ImageView imgView = new ImageView(this);
			imgView.setLayoutParams(new ViewGroup.LayoutParams(10, num_H));
			layout3.addView(imgView, 0);
		}

		if (S.vipCustom != null && S.vipCustom.getCustomName() != null) {
			name.setText(getString(R.string.MEMBER_NAME) + S.vipCustom.getCustomName().trim());
		}
		nation.setText(getString(R.string.MEMBER_NATION));
		if (S.vipCustom != null && S.vipCustom.getGender() != null) {
			sex.setText(getString(R.string.MEMBER_GENDER) + S.vipCustom.getGender().trim());
		}
		String birthdate = "";
		if (S.vipCustom != null && S.vipCustom.getBirthdate() != null) {
			birthdate = S.vipCustom.getBirthdate().trim();
		}
		// Keeps only the text before the first space, dropping any time part of the birth date.
		if (birthdate.indexOf(" ") != -1) {
			birthdate = birthdate.substring(0, birthdate.indexOf(" "));
		}
		birthday.setText(getString(R.string.MEMBER_BIRTHDAY) + birthdate);
		String cardValidity = "";
		if (S.vipCustom != null && S.vipCustom.getCustomCardValidity() != null) {
			cardValidity = S.vipCustom.getCustomCardValidity().trim();
		}
		if (cardValidity.indexOf(" ") != -1) {
			cardValidity = cardValidity.substring(0, cardValidity.indexOf(" "));
		}
		period.setText(getString(R.string.MEMBER_PERIOD) + cardValidity);

		green_channel.setText(getString(R.string.MEMBER_CHANNEL));

		if (S.vipCustom != null && S.vipCustom.getCustomManagerId() != null) {
			manager_codeName.setText(getString(R.string.MANAGER_NO_)
					+ S.vipCustom.getCustomManagerId().trim());
		}
		if (S.vipCustom != null && S.vipCustom.getCustomManagerName() != null) {
			manager_name.setText(getString(R.string.MANAGER_NAME)
					+ S.vipCustom.getCustomManagerName().trim());
		}

		// Rejects empty text and text of 100 or more characters, so at most 99 are sent; valid
		// text goes to runnable_call through the vipSmsContent field.
		up_manager.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vipSmsContent = manager_info.getText().toString();
				if (vipSmsContent == null || vipSmsContent.equals("")) {
					Toast.makeText(OnlineService_Activity.this, "发送内容不能为空！",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (vipSmsContent.length() >= 100) {
					Toast.makeText(OnlineService_Activity.this, "发送内容不能大于100字！",
							Toast.LENGTH_LONG).show();
					return;
				}
				
				dialog = ProgressDialog.show(OnlineService_Activity.this, "",
						getString(R.string.LOAD_MEMBER_INFO), true, true);
				new Thread(runnable_call).start();
				S.setInputMethod(OnlineService_Activity.this, up_manager.getWindowToken());
			}
		});

		call_manager.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a direct phone call with ACTION_CALL to a fixed number, the same action
				// as the fallback listener above.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + 10018));
				startActivity(intent);
				S.setInputMethod(OnlineService_Activity.this,
						up_manager.getWindowToken());
			}
		});
	}

	/**
	 * Image view for one digit: num_W by num_H with a num_space left margin, and FIT_XY stretches
	 * the image to that box.
	 */
	private ImageView getImageView() {
		ImageView imgView = new ImageView(this);
		LayoutParams lp = new LinearLayout.LayoutParams(num_W, num_H);
		lp.setMargins(num_space, 0, 0, 0);
		imgView.setLayoutParams(lp);
		imgView.setScaleType(ScaleType.FIT_XY);
		return imgView;
	}

	/**
	 * Same as getImageView but with the char sizes, used for any character that S.isNumeric
	 * rejects.
	 */
	private ImageView getImageView2() {
		ImageView imgView = new ImageView(this);
		LayoutParams lp = new LinearLayout.LayoutParams(char_W, char_H);
		lp.setMargins(char_space, 0, 0, 0);
		imgView.setLayoutParams(lp);
		imgView.setScaleType(ScaleType.FIT_XY);
		return imgView;
	}

	private Runnable runnable_submit = new Runnable() {

		// Sends the request with the phone value from S, the content and serviceType, then checks
		// the shared S.Exception flag before looking at the reply.
		public void run() {
			String phoneNumPara = null;

			phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			if (phoneNumPara == null || phoneNumPara.trim().equals("")) {
				Message msg = new Message();
				msg.what = 0;
				handler_online.sendMessage(msg);
				return;
			}
			
			ResultInfos resultInfo = Service_Home.OnlineService(phoneNumPara, content, serviceType);
			if(S.Exception){
				Message msg = new Message();
				msg.what = 2;
				handler_online.sendMessage(msg);
				return;
			}
			if (resultInfo != null) {
				result = "";
				if (resultInfo.getReturnInfoContent() != null) {
					result = resultInfo.getReturnInfoContent().trim();
				}
				String success = getResources().getString(R.string.SUCCESS);
				// Success means the trimmed reply text contains the SUCCESS string anywhere; a
				// reply with no text counts as failure, code 5.
				if(result.indexOf(success) != -1){
					Message msg = new Message();
					msg.what = 4;
					handler_online.sendMessage(msg);
				}else{
					Message msg = new Message();
					msg.what = 5;
					handler_online.sendMessage(msg);
				}
			}else {
				Message msg = new Message();
				msg.what = 3;
				handler_online.sendMessage(msg);
			}
			
		}

	};
	
	private Runnable runnable_info = new Runnable() {

		// Stores the lookup in the vipCustom field for handler_vip to read; a missing phone value
		// is reported through handler_online code 0 instead.
		public void run() {
			String phoneNumPara = null;

			phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			if (phoneNumPara == null || phoneNumPara.trim().equals("")) {
				Message msg = new Message();
				msg.what = 0;
				handler_online.sendMessage(msg);
				return;
			}

			vipCustom = Service_Home.VipCustom(phoneNumPara);
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				handler_vip.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 2;
				handler_vip.sendMessage(msg);
			}
		}
	};

	private Runnable runnable_card = new Runnable() {

		// Same lookup as runnable_info, followed by logging module "601" on another thread.
		public void run() {
			String phoneNumPara = null;

			phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			if (phoneNumPara == null || phoneNumPara.trim().equals("")) {
				Message msg = new Message();
				msg.what = 0;
				handler_online.sendMessage(msg);
				return;
			}

			vipCustom = Service_Home.VipCustom(phoneNumPara);
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				handler_vip.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 2;
				handler_vip.sendMessage(msg);
			}
			
			// runnable_Log reads Module.moduleId when it runs, so the id is set before that thread
			// is started.
			Module.moduleId = "601";
			new Thread(runnable_Log).start();
		}
	};

	private Runnable runnable_manager = new Runnable() {

		// Same lookup as runnable_card, but it logs module "602".
		public void run() {
			String phoneNumPara = null;

			phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			if (phoneNumPara == null || phoneNumPara.trim().equals("")) {
				Message msg = new Message();
				msg.what = 0;
				handler_online.sendMessage(msg);
				return;
			}

			vipCustom = Service_Home.VipCustom(phoneNumPara);
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				handler_vip.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 2;
				handler_vip.sendMessage(msg);
			}
			
			Module.moduleId = "602";
			new Thread(runnable_Log).start();
		}
	};

	private Runnable runnable_call = new Runnable() {

		// Sends the manager message text in vipSmsContent; the reply goes into resultInfos, and
		// handler_vip shows its text under code 3.
		public void run() {
			String phoneNumPara = null;
			
			phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			if (phoneNumPara == null || phoneNumPara.trim().equals("")) {
				Message msg = new Message();
				msg.what = 0;
				handler_online.sendMessage(msg);
				return;
			}

			resultInfos = Service_Home.VipCustomSms(phoneNumPara, vipSmsContent);
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				handler_vip.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				handler_vip.sendMessage(msg);
			}
		}
	};
	
	private Runnable runnable_OnlineServiceConfig = new Runnable() {

		// Posts code 1 whatever the result; showConfig still sets the hint and skips the buttons
		// when the list is null or empty.
		public void run() {
			OSConfigList = Service_Home.OnlineServiceConfig();

			Message msg = new Message();
			msg.what = 1;
			handler_Config.sendMessage(msg);
		}
	};
	
	private Runnable runnable_Log = new Runnable() {
		
		// Gathers the phone value, app version and device id, clears remindPolicyCode and reports
		// the current Module.moduleId through Service_Login.ClientModuleAccess; its return value
		// is ignored.
		public void run() {
			String phoneNumPara = null, versionInfo = null, uniqueDeviceNumPara = null;

			phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
			versionInfo = S.getVersionCode(OnlineService_Activity.this);
			uniqueDeviceNumPara = S.getIMEICode(OnlineService_Activity.this);

			Module.remindPolicyCode = "";
			Service_Login.ClientModuleAccess(phoneNumPara, versionInfo, Module.moduleId, uniqueDeviceNumPara, Module.remindPolicyCode);

		}
	};
}
