/*
 * Tests the QR business card. The generate button opens the edit screen prefilled with the login
 * phone, and creating a card moves to the image screen. qr decodes the shown bitmap back to its
 * MECARD text, so each field is compared exactly. myCard checks that a kept card reopens straight
 * on the image screen and that edits replace it. fieldChecks checks the toasts for an empty name,
 * a blank phone and a bad mail, and that an empty mail still lets the card be created.
 */
package com.org.wal.Dimensional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import host.AppTestRunner;
import host.Start;

/** My QR card: created, shown as a QR image, kept, edited. */
@RunWith(AppTestRunner.class)
public class QrCardTest {

	@Test
	public void myCard() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("item 二维码");
		app.step("tap generate");
		// Here app.top() is the edit activity itself, not a child inside an ActivityGroup.
		assertEquals(Dimensional_Edit_Activity.class, app.top().getClass());
		assertTrue(app.texts().contains("13800000001"));
		app.step("type code_name_text 韩梅梅");
		app.step("type code_mail_text hmm@example.com");
		app.step("tap code_create_button");
		assertEquals(Dimensional_Image_Activity.class, app.top().getClass());
		assertTrue(app.texts().containsAll(Arrays.asList("姓名：韩梅梅", "电话：13800000001", "邮箱：hmm@example.com")));
		// Every MECARD field is written in a fixed order, empty ones kept as "URL:;" and so on,
		// and the text ends with ";;".
		assertEquals("MECARD:N:韩梅梅;TEL:13800000001;EMAIL:hmm@example.com;URL:;ORG:;TIL:;ADR:;NOTE:;;", qr(app));
		app.step("tap btn_left");
		app.step("tap generate");
		// Once a card is kept, generate opens the image screen directly instead of the edit
		// screen.
		assertEquals(Dimensional_Image_Activity.class, app.top().getClass());
		app.step("tap 编辑"); // another job, name and phone: still the card that opens
		app.step("type code_job_text 经理");
		app.step("type code_name_text 李雷");
		app.step("type code_tel_text 02227351001");
		app.step("tap code_create_button");
		// The mail that was not retyped carries over, and the job appears under TIL.
		assertEquals("MECARD:N:李雷;TEL:02227351001;EMAIL:hmm@example.com;URL:;ORG:;TIL:经理;ADR:;NOTE:;;", qr(app));
		app.step("back"); // the one card screen, given the new card, is left
		// find gives null for an absent view, so a present generate button shows that back left
		// the card screen for the QR entry screen.
		assertTrue(app.find("generate") != null);
		app.step("tap generate");
		assertTrue(app.texts().containsAll(Arrays.asList("姓名：李雷", "电话：02227351001")));
	}

	/** A card needs a name and a telephone; a mail, when given, needs "@" and a "." after it. */
	@Test
	public void fieldChecks() throws Exception {
		Start.App app = new Start.App().login("13800000001", "123456");
		app.step("item 二维码");
		app.step("tap generate");
		// Nothing is typed yet, so the name check is the one reported.
		app.step("tap code_create_button");
		assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
		app.step("type code_name_text 韩梅梅");
		// The phone is typed as blank space, which must count as empty.
		app.step("type code_tel_text  ");
		app.step("tap code_create_button");
		assertEquals("电话不能为空！", ShadowToast.getTextOfLatestToast());
		app.step("type code_tel_text 13800000001");
		// An address with no "@" is refused, and the screen stays on the edit activity.
		for (String mail : new String[] { "hmm.example.com" }) {
			app.step("type code_mail_text " + mail);
			app.step("tap code_create_button");
			assertEquals("邮箱名称不合法！", ShadowToast.getTextOfLatestToast());
			assertEquals(Dimensional_Edit_Activity.class, app.top().getClass());
		}
		app.step("type code_mail_text hmm@example.cn");
		app.step("tap code_create_button");
		assertEquals(Dimensional_Image_Activity.class, app.top().getClass());
		app.step("tap 编辑");
		// The mail is typed with no value; the card is still created, so an empty mail passes.
		app.step("type code_mail_text");
		app.step("tap code_create_button");
		assertEquals(Dimensional_Image_Activity.class, app.top().getClass());
	}

	/** The text of the QR image on the screen, read with zxing core. */
	private static String qr(Start.App app) throws Exception {
		// This assumes the image view holds a BitmapDrawable.
		Bitmap b = ((BitmapDrawable) ((ImageView) app.find("qrcode_image")).getDrawable()).getBitmap();
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		// The stride equals the width, so the pixels fill the array row by row as ARGB ints.
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)));
		// The UTF-8 hint makes the Chinese name decode as written; if no code is found, decode
		// throws and the test fails.
		return new QRCodeReader().decode(image, java.util.Map.of(DecodeHintType.CHARACTER_SET, "UTF-8")).getText();
	}
}
