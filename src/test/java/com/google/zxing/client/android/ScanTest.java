package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.android.result.CardResultParser;
import com.google.zxing.client.android.result.Result_Acivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.org.wal.libs.entity.Item;
import com.org.wal.main.S;

import host.AppTestRunner;
import host.Start;

import static org.robolectric.Shadows.shadowOf;

/** Scanning: the camera's picture decoded; a card's fields shown and offered to the contacts, other text shown as it is. */
@RunWith(AppTestRunner.class)
public class ScanTest {

	/** A card made with the QR card screen, scanned after a picture with no code in it. */
	@Test
	public void scanCard() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("item 二维码");
		app.step("tap generate");
		app.step("type code_name_text 李雷");
		app.step("type code_mail_text lilei@example.com");
		app.step("type code_company_text 示例公司");
		app.step("tap code_create_button");
		Bitmap card = ((BitmapDrawable) ((ImageView) app.find("qrcode_image")).getDrawable()).getBitmap();
		BufferedImage image = new BufferedImage(card.getWidth(), card.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < card.getHeight(); y++) {
			for (int x = 0; x < card.getWidth(); x++) {
				image.setRGB(x, y, card.getPixel(x, y));
			}
		}
		app.step("tap btn_left");
		app.step("tap scanning");
		app.step("scan src/main/res/drawable/app_icon.png");
		assertEquals(CaptureActivity.class, app.top().getClass());
		app.has("未识别到二维码");
		app.step("scan " + picture(image));
		assertEquals(Result_Acivity.class, app.top().getClass());
		app.has("姓名：", "李雷", "联系方式：", "13800000001", "E-mail：", "lilei@example.com", "公司名称：", "示例公司", "添加到通讯录");
		app.find("添加到通讯录").performClick();
		Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, add.getAction());
		assertEquals(Arrays.asList("李雷", "13800000001", "lilei@example.com", "示例公司"), Arrays.asList(add.getStringExtra("name"),
				add.getStringExtra("phone"), add.getStringExtra("email"), add.getStringExtra("company")));
	}

	/** Other text, from the home title bar's scanner, is shown as it is. */
	@Test
	public void otherText() throws Exception {
		BitMatrix m = new QRCodeWriter().encode("营业时间 08:30-17:30", BarcodeFormat.QR_CODE, 240, 240, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
		BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 240; y++) {
			for (int x = 0; x < 240; x++) {
				image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
			}
		}
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("tap btn_right");
		app.step("scan " + picture(image));
		assertEquals(CaptureActivity.class, app.top().getClass());
		app.has("扫描结果", "营业时间 08:30-17:30", "关闭");
	}

	/** MECARD: fields split at ";" and ":", the first of a key kept, a URL's colons kept, unknown keys and BDAY not listed. */
	@Test
	public void mecardParsing() {
		List<Item> card = CardResultParser.MECardParser("MECARD:N:王;N:李;URL:http://example.com:8080/a;BDAY:19900101;X:y;NOTE:a:b;TEL;");
		StringBuilder shown = new StringBuilder();
		for (Item i : card) {
			shown.append(i.getKey()).append(i.getValue()).append('|');
		}
		assertEquals("姓名：王|备注：a:b|网站地址：http://example.com:8080/a|", shown.toString());
		assertEquals("19900101", S.scanResult.getBirthday());
		assertNull(CardResultParser.MECardParser("N:王;"));
	}

	/** vCard: the name's components in their order, family name first, as shown and as added to the contacts. */
	@Test
	public void vcardName() {
		assertEquals("陈静", CardResultParser.VCardParser("BEGIN:VCARD\nN:陈;静;;;\nEND:VCARD").get(0).getValue());
		assertEquals("陈静", S.scanResult.getNames());
	}

	/** The picture as a file, for the camera's scan step. */
	private static String picture(BufferedImage image) throws Exception {
		File file = File.createTempFile("scan-", ".png");
		file.deleteOnExit();
		ImageIO.write(image, "png", file);
		return file.getPath();
	}
}
