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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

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

	@After
	public void noImage() {
		System.clearProperty(CaptureActivity.SCAN_IMAGE);
	}

	@Test
	public void scanCard() throws Exception {
		show("MECARD:N:李雷;TEL:13900000000;EMAIL:lilei@example.com;ORG:示例公司;;");
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("item 二维码");
		app.step("tap scanning");
		assertEquals(Result_Acivity.class, app.top().getClass());
		assertTrue(app.texts().containsAll(Arrays.asList("姓名：", "李雷", "联系方式：", "13900000000", "E-mail：", "lilei@example.com", "公司名称：", "示例公司")));
		app.find("button").performClick();
		Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, add.getAction());
		assertEquals(Arrays.asList("李雷", "13900000000", "lilei@example.com", "示例公司"), Arrays.asList(add.getStringExtra("name"),
				add.getStringExtra("phone"), add.getStringExtra("email"), add.getStringExtra("company")));
	}

	/** Other text from the home title bar's scanner is shown as it is; a picture that can't be read is said so. */
	@Test
	public void otherText() throws Exception {
		show("营业时间 08:30-17:30");
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("tap btn_right");
		assertEquals(CaptureActivity.class, app.top().getClass());
		assertTrue(app.texts().containsAll(Arrays.asList("扫描结果", "营业时间 08:30-17:30", "关闭")));
		app.step("tap 关闭");
		System.setProperty(CaptureActivity.SCAN_IMAGE, "/nonexistent/qr.png");
		app.step("tap btn_right");
		assertTrue(app.texts().contains("无法读取图片：/nonexistent/qr.png"));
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

	/** The camera's picture: a QR image of the text, made with zxing core, named by scan.image. */
	private static void show(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
		BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 240; y++) {
			for (int x = 0; x < 240; x++) {
				image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
			}
		}
		File file = File.createTempFile("scan-", ".png");
		file.deleteOnExit();
		ImageIO.write(image, "png", file);
		System.setProperty(CaptureActivity.SCAN_IMAGE, file.getPath());
	}
}
