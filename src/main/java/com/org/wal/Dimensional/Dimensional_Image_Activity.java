/*
 * Shows a contact card as a QR code. onCreate and onNewIntent both pass the incoming Intent to
 * setString, which copies eight string extras into fields and fills the name, phone and email
 * labels. It then joins all eight values into a MECARD text and hands it to createImage for
 * encoding. The fields persist so the title bar's edit button can forward the same values to
 * Dimensional_Edit_Activity. If encoding yields no bitmap, the app icon and a short toast appear
 * instead of the code.
 */
package com.org.wal.Dimensional;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class Dimensional_Image_Activity extends Activity {
	private ImageView qrcode_image;
	private TextView qrcode_name, qrcode_tel, qrcode_Email;
	private String name, tel, mail, url, company, job, address, remarks;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and the title layout
		// is attached only after that. initTitleBar must come next because its buttons live in
		// that title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.dimensionalimage);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
		initTitleBar();
		qrcode_image = (ImageView) findViewById(R.id.qrcode_image);
		qrcode_name = (TextView) findViewById(R.id.qrcode_name);
		qrcode_tel = (TextView) findViewById(R.id.qrcode_tel);
		qrcode_Email = (TextView) findViewById(R.id.qrcode_email);
		Intent intent = getIntent();
		setString(intent);
	}

	private void initTitleBar() {
		ImageView image = (ImageView) findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		Button back = (Button) findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("我的名片");

		Button refresh = (Button) findViewById(R.id.btn_right);
		refresh.setVisibility(View.VISIBLE);
		refresh.setEnabled(true);
		refresh.setText("编辑");
		refresh.setTextColor(getResources().getColor(R.color.background_color));
		refresh.setBackgroundResource(R.drawable.btn_background);
		// The edit button forwards all eight current fields under the same keys setString reads,
		// so the editor starts from what is shown.
		refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Dimensional_Image_Activity.this,
						Dimensional_Edit_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", name);
				bundle.putString("tel", tel);
				bundle.putString("mail", mail);
				bundle.putString("url", url);
				bundle.putString("company", company);
				bundle.putString("job", job);
				bundle.putString("address", address);
				bundle.putString("remarks", remarks);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setString(intent);
	}

	private void setString(Intent intent) {
		// With no Intent or no extras nothing is redrawn, and the fields keep their earlier
		// values.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				name = (String) bundle.get("name");
				tel = (String) bundle.get("tel");
				mail = (String) bundle.get("mail");
				url = (String) bundle.get("url");
				company = (String) bundle.get("company");
				job = (String) bundle.get("job");
				address = (String) bundle.get("address");
				remarks = (String) bundle.get("remarks");

				// A null or empty value clears the label rather than leaving text from an earlier
				// Intent.
				if (name != null && !name.equals("")) {
					qrcode_name.setText("姓名：" + name);
				} else {
					qrcode_name.setText("");
				}
				if (tel != null && !tel.equals("")) {
					qrcode_tel.setText("电话：" + tel);
				} else {
					qrcode_tel.setText("");
				}
				if (mail != null && !mail.equals("")) {
					qrcode_Email.setText("邮箱：" + mail);
				} else {
					qrcode_Email.setText("");
				}

				// Each value follows its MECARD tag and is closed with ';', and the whole record
				// ends with ';;'.
				String MeCard = "MECARD:" + "N:" + name + ";" + "TEL:" + tel
						+ ";" + "EMAIL:" + mail + ";" + "URL:" + url + ";"
						+ "ORG:" + company + ";" + "TIL:" + job + ";" + "ADR:"
						+ address + ";" + "NOTE:" + remarks + ";;";
				Bitmap mBitmap = createImage(MeCard);
				if (mBitmap == null) {
					qrcode_image.setImageResource(R.drawable.app_icon);
					Toast.makeText(getApplicationContext(), "二维码名片生成失败！", Toast.LENGTH_SHORT).show();
				} else {
					qrcode_image.setImageBitmap(createImage(MeCard));
				}
			}
		}
	}

	/**
	 * Returns a 300 by 300 ARGB bitmap of the QR code for the given text. It returns null when the
	 * text is null or empty, or when the ZXing encoder throws WriterException.
	 */
	private Bitmap createImage(String MeCard) {
		QRCodeWriter writer = new QRCodeWriter();

		try {
			if (MeCard == null || "".equals(MeCard) || MeCard.length() < 1) {
				return null;
			}
			int QR_WIDTH = 300;
			int QR_HEIGHT = 300;

			// 设置编码字符
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// UTF-8 lets the encoder carry non-ASCII characters in names and addresses.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			QRCodeWriter writer2 = new QRCodeWriter();
			BitMatrix bitMatrix = writer2.encode(MeCard,
					com.google.zxing.BarcodeFormat.QR_CODE, QR_WIDTH,
					QR_HEIGHT, hints);

			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (bitMatrix.get(x, y)) {
						// Rows are stored one after another, so pixel (x, y) sits at y * 300 + x;
						// for example, x = 5, y = 2 gives index 605. Set modules become opaque
						// black and unset ones opaque white.
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}
				}
			}
			// 生成二维码图片的格式，使用ARGB_8888
			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
					Bitmap.Config.ARGB_8888);
			// The stride equals the width because the array holds full rows with no padding.
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
}
