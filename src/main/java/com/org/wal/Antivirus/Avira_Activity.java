/*
 * Runs one virus scan and shows its progress and result, then stores a summary record. onCreate
 * binds the views, starts a rotating animation and calls VirusManager.ScanVirus on a new thread,
 * with this activity as the EScanListener. Each listener callback posts its view changes through
 * runOnUiThread: onScanProgress appends entries to the shared mlist shown by MainAadapter, and
 * onScanFinished, onNetError or onNetClosed replace that list with a result or error panel. The
 * fields Ttitle, Ttime, Tviruses, Tresult, Tdanger and Tcautious gather the outcome, and onDestroy
 * writes them as a VirusRecord. The title back button, the back key and btn_Cancel each call
 * ScanCancel and then finish.
 */
package com.org.wal.Antivirus;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberia.mobileguard.module.virus.AppEntry;
import com.evberia.mobileguard.module.virus.EScanListener;
import com.evberia.mobileguard.module.virus.VirusManager;
import com.oblatix.tiexin.R;
import com.org.wal.libs.View.MyDialog;
import com.org.wal.libs.data.Virus.DBManager_VirusRecord;
import com.org.wal.libs.entity.VirusRecord;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the scan listener passed to ScanVirus and as the click listener for btn_Cancel.
 */
public class Avira_Activity extends Activity implements EScanListener, OnClickListener {
    private ListView lv;
    /**
     * Set in onScanFinished to the entry list the scan reported, which may be null or empty.
     */
    public static List<AppEntry> virusList;
    private VirusManager manager;
    private ImageView iv_loading;
    private SpannableString msp = null;
    private ListView virus_result_list;
    private LinearLayout btn_download;
    private TextView iv_download;
    private ImageView scan_ing_image;
    private Animation anim;
    private TextView iv_virus_size;
    /**
     * These views are static so the static showVirusResult can reach them, and each onCreate
     * rebinds them through init.
     */
    private static RelativeLayout scan_ing;
    private static RelativeLayout scan_result_title;
    private static RelativeLayout virus_Title_Layout;
    private LinearLayout scan_result_content_1;
    private LinearLayout scan_result_content_2;
    private TextView tv_scan_method;
    private TextView tv_scan_time;
    private TextView tv_content;
    private static TextView iv_virus;
    private static TextView scan_title;
    private static TextView scan_hint;
    private Button btn_Cancel;
    /**
     * This is static, so the static showVirusResult can read it. Each scan starts it at 0, and a
     * finished scan that reports entries sets it; onDestroy stores it.
     */
    private static int Tviruses = 0;
    /**
     * Holds the intent action; it is used as the screen title, the record title and the scan
     * method text. onDestroy writes a record only when it is non-null and non-empty.
     */
    private String Ttitle = "";
    private String Ttime = "";
    private int Tdanger = 0;
    private int Tcautious = 0;
    /**
     * Stays 2 until a scan finishes. onScanFinished sets it to 1 when entries are reported and to
     * 0 when none are, and RecordAdapter maps these three values to its hint strings.
     */
    private int Tresult = 2;
    private static List<AppEntry> mlist;
    /**
     * Wall-clock milliseconds; only the no-entries branch of onScanFinished turns their difference
     * into elapsed seconds.
     */
    private static long startTime;
    private static long endTime;
    private MainAadapter mAdapter;
    private static VirusAadapter vAdapter;
    private DBManager_VirusRecord DB = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView, and setFeatureInt
        // after it, so that initTitleBar can find the title bar views.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.virus_avira_2);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
        initTitleBar();

        // This must be created before MainAadapter wraps it below. The progress callbacks append
        // to this same list.
        mlist = new ArrayList<AppEntry>();
        // Because the field is static it keeps the previous scan's count, so each new screen
        // resets it.
        Tviruses = 0;

        // init loads the animation that the next lines start, so it has to run first.
        init();

        startTime = System.currentTimeMillis();

        scan_ing_image.startAnimation(anim);

        manager = VirusManager.getInstance(this);

        // The scan runs off the UI thread, which is why every callback hands its view work to
        // runOnUiThread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                manager.ScanVirus(Avira_Activity.this, Avira_Activity.this);
            }
        }).start();

        // Runnables posted by a background thread through runOnUiThread wait until onCreate
        // returns, so mAdapter is set before they use it.
        mAdapter = new MainAadapter(this, mlist);
        lv.setAdapter(mAdapter);

        btn_download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK opens the link in whichever app handles ACTION_VIEW, in
                // its own task.
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("http://security.example/"));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            }
        });

        // Stamps the record time when the scan starts; onDestroy fills it in only if it is still
        // empty.
        Ttime = DateUtils.getDateTime(1);
    }

    private void initTitleBar() {
        ImageView image = (ImageView) findViewById(R.id.image_left);
        image.setVisibility(View.GONE);

        Button back = (Button) findViewById(R.id.btn_left);
        back.setVisibility(View.VISIBLE);
        back.setEnabled(true);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the scan before closing, so the background thread does not keep calling
                // back into the finished screen.
                if (manager != null) manager.ScanCancel();

                finish();
            }
        });

        Ttitle = getIntent().getAction();
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(Ttitle);

        Button refresh = (Button) findViewById(R.id.btn_right);
        refresh.setVisibility(View.GONE);
        refresh.setEnabled(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press acts and auto-repeats are ignored. The method returns false for
        // every key, marking none as handled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (manager != null) manager.ScanCancel();

            finish();
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels again so that a destroy which did not come through a back or cancel button also
        // stops the scan.
        if (manager != null) manager.ScanCancel();

        // A record is stored even when no scan result arrived; Tresult is then still 2.
        if (Ttitle != null && !Ttitle.equals("")) {
            if (Ttime == null || Ttime.equals("")) Ttime = DateUtils.getDateTime(1);

            VirusRecord br = new VirusRecord();
            br.setTitle(Ttitle);
            br.setTime(Ttime);
            br.setViruses(Tviruses);
            br.setDanger(Tdanger);
            br.setCautious(Tcautious);
            br.setResult(Tresult);
            DB = new DBManager_VirusRecord(this);
            DB.add(br);
        }
    }

    public void init() throws Resources.NotFoundException {
        btn_download = (LinearLayout) this.findViewById(R.id.btn_download);
        scan_ing = (RelativeLayout) this.findViewById(R.id.scan_ing);
        virus_Title_Layout = (RelativeLayout) this.findViewById(R.id.virus_Title_Layout);
        scan_result_title = (RelativeLayout) this.findViewById(R.id.scan_result_title);
        scan_result_content_1 = (LinearLayout) this.findViewById(R.id.scan_result_1);

        scan_title = (TextView) this.findViewById(R.id.scan_title);
        scan_hint = (TextView) this.findViewById(R.id.scan_hint);
        btn_Cancel = (Button) findViewById(R.id.btn_Cancel);
        lv = (ListView) this.findViewById(R.id.lv_virus);
        virus_result_list = (ListView) this.findViewById(R.id.virus_result_list);
        tv_content = (TextView) this.findViewById(R.id.tv_content);
        iv_download = (TextView) this.findViewById(R.id.iv_download);
        tv_scan_method = (TextView) this.findViewById(R.id.tv_scan_method);
        tv_scan_time = (TextView) this.findViewById(R.id.tv_scan_time);
        iv_virus_size = (TextView) this.findViewById(R.id.iv_virus_size);
        iv_loading = (ImageView) this.findViewById(R.id.iv_loading);
        scan_ing_image = (ImageView) this.findViewById(R.id.scan_ing_image);
        iv_virus = (TextView) this.findViewById(R.id.iv_virus);
        // Starts with the in-progress text; the result callbacks overwrite it later.
        iv_virus.setText(getString(R.string.is_testing));

        btn_Cancel.setOnClickListener(this);

        anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        msp = new SpannableString(this.getString(R.string.content));
        // Enlarges characters 2 to 7 (the end index 8 is exclusive) to 18 dip, since true means
        // device-independent units. setSpan throws IndexOutOfBoundsException if the string is
        // shorter than 8 characters.
        msp.setSpan(new AbsoluteSizeSpan(18, true), 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(msp);
    }

    /**
     * Only hides the progress list and stops the spinner. It leaves the result panels and every
     * record field as they are.
     */
    @Override
    public void onNetClosed() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                iv_virus.setText(getString(R.string.result_testing));

                lv.setVisibility(View.GONE);
                scan_ing_image.setVisibility(View.INVISIBLE);
                scan_ing_image.clearAnimation();
            }
        });
    }

    /**
     * Has no body, so a cancel changes no view and no record field.
     */
    @Override
    public void onScanCancel() {

    }

    @Override
    public void onScanFinished(final int virusSize, final List virusEntries) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The raw List is stored as List<AppEntry> without a check; a wrong element type
                // would fail only when an element is read.
                virusList = virusEntries;
                scan_ing_image.setVisibility(View.INVISIBLE);
                scan_ing_image.clearAnimation();
                scan_ing.setVisibility(View.GONE);
                scan_result_title.setVisibility(View.VISIBLE);
                // Empties the progress list and notifies its adapter so the hidden list holds no
                // stale rows.
                mlist.clear();
                mAdapter.notifyDataSetChanged();
                lv.setVisibility(View.GONE);
                btn_Cancel.setVisibility(View.VISIBLE);
                btn_Cancel.setText(getString(R.string.End));
                iv_virus.setText(S.Wal_Butler.getResources().getString(R.string.result_testing));

                // With 3 entries, Tviruses becomes 3, Tresult becomes 1 and the list is shown with
                // "(3)" in the status. With a null or empty list, Tresult becomes 0 and the
                // summary is shown instead.
                if (virusList != null && virusList.size() > 0) {
                    Tviruses = virusList.size();
                    Tresult = 1;
                    scan_result_content_1.setVisibility(View.GONE);
                    virus_result_list.setVisibility(View.VISIBLE);
                    vAdapter = new VirusAadapter(Avira_Activity.this, virusList);
                    virus_result_list.setAdapter(vAdapter);
                    showVirusResult(virusList);
                } else {
                    Tresult = 0;
                    scan_title.setText(getString(R.string.scan_result_2));
                    scan_hint.setText(getString(R.string.scan_result_hint_2));
                    scan_result_content_1.setVisibility(View.VISIBLE);
                    virus_result_list.setVisibility(View.GONE);
                    tv_scan_method.setText(Ttitle);
                    endTime = System.currentTimeMillis();
                    // Integer division truncates, so 12 500 ms of scanning shows as "12" seconds.
                    String usedTiems = Long.toString((endTime - startTime) / 1000);
                    tv_scan_time.setText(usedTiems + getString(R.string.second));
                    // Shows the count passed by the callback, not the size of the entry list.
                    iv_virus_size.setText(virusSize + "");
                }
            }
        });

    }

    /**
     * Chooses the header from the list: non-empty gives the red background and the count in
     * parentheses, otherwise the green background and a hint built around Tviruses. It reads only
     * static fields and S.Wal_Butler resources, and needs vAdapter already set, as onScanFinished
     * sets it just before the call.
     */
    public static void showVirusResult(List<AppEntry> virusList_) {
        if (virusList_ != null && virusList_.size() > 0) {
            virus_Title_Layout.setBackgroundResource(R.drawable.virus_red_bg);
            scan_title.setText(S.Wal_Butler.getResources().getString(R.string.scan_result_1));
            scan_hint.setText(S.Wal_Butler.getResources().getString(R.string.scan_result_hint_1));
            iv_virus.setText(S.Wal_Butler.getResources().getString(R.string.result_testing) + S.Wal_Butler.getResources().getString(R.string.virus_size_2) + "(" + virusList_.size() + ")");
        } else {
            virus_Title_Layout.setBackgroundResource(R.drawable.virus_green_bg);
            scan_title.setText(S.Wal_Butler.getResources().getString(R.string.scan_result_3));
            scan_hint.setText(S.Wal_Butler.getResources().getString(R.string.scan_result_hint_3) + Tviruses + S.Wal_Butler.getResources().getString(R.string.scan_result_hint_4));
            iv_virus.setText(S.Wal_Butler.getResources().getString(R.string.result_testing) + S.Wal_Butler.getResources().getString(R.string.virus_size_2) + "(0)");
        }
        vAdapter.notifyDataSetChanged();
    }

    /**
     * Null entries are ignored. Each entry is appended to mlist, and the list scrolls to the new
     * last row so the most recently scanned app stays visible.
     */
    @Override
    public void onScanProgress(final AppEntry entry) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (entry != null) {
                    iv_virus.setText(getString(R.string.is_testing));

                    mlist.add(entry);
                    lv.requestLayout();
                    // Passes the same mlist instance that the adapter was built with, followed by
                    // a refresh.
                    mAdapter.setData(mlist);
                    mAdapter.notifyDataSetChanged();
                    lv.setSelection(mlist.size() - 1);

                }
            }
        });

    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // Only btn_Cancel is registered with this listener, so any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.btn_Cancel:
                if (manager != null) manager.ScanCancel();

                finish();
                break;
        }
    }

    /**
     * Performs the same teardown as onScanFinished, but hides both result panels, shows the error
     * texts and opens the settings dialog. Tresult keeps its current value.
     */
    @Override
    public void onNetError() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                scan_ing_image.setVisibility(View.INVISIBLE);
                scan_ing_image.clearAnimation();
                scan_ing.setVisibility(View.GONE);
                scan_result_title.setVisibility(View.VISIBLE);
                mlist.clear();
                mAdapter.notifyDataSetChanged();
                lv.setVisibility(View.GONE);
                btn_Cancel.setVisibility(View.VISIBLE);
                btn_Cancel.setText(getString(R.string.End));
                iv_virus.setText(S.Wal_Butler.getResources().getString(R.string.result_testing) + S.Wal_Butler.getResources().getString(R.string.scan_result_hint_6));
                scan_title.setText(getString(R.string.scan_result_4));
                scan_hint.setText(getString(R.string.scan_result_hint_5));
                scan_result_content_1.setVisibility(View.GONE);
                virus_result_list.setVisibility(View.GONE);

                showDialog();
            }
        });
    }

    /**
     * The left button has no listener. The right button opens the general settings screen on API
     * levels above 10 (11 and up) and the wireless settings screen on older ones.
     */
    private void showDialog() {
        MyDialog dialog = new MyDialog(Avira_Activity.this, R.style.MyDialog1, 2);
        dialog.show();
        dialog.setTitle(R.string.virus_error_hint);
        dialog.setMessage(R.string.virus_error_message);
        dialog.setSlistener(R.string.virus_error_cancel, null);
        dialog.setClistener(R.string.virus_error_set, new MyDialog.MyDialogCancleListener() {

            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT > 10) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                } else {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            }
        });
    }
}
