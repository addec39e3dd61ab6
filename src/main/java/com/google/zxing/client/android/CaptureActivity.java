/*
 * Runs a camera preview and decodes one frame at a time until a code is read. A frame is requested
 * through requestFrame and decoded on the decode HandlerThread. The text is then posted back to
 * the main thread, and a miss schedules the next frame after FRAME_DELAY. The camera opens only
 * while cameraMode and hasSurface are both true, permission is held and no result is pending. The
 * handled flag stops further frames once a result is taken, and only continue scanning clears it.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.client.android.result.CardResultParser;
import com.google.zxing.client.android.result.Result_Acivity;
import com.google.zxing.common.HybridBinarizer;
import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.Item;
import com.org.wal.main.S;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描二维码：识别摄像头的预览画面。
 * 名片（MECARD:、BEGIN:VCARD、CARD:）解析后放入 S.cardList 并打开 Result_Acivity；
 * 其他内容用对话框显示，网址可以直接打开。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
	private static final String TAG = "CaptureActivity";

	private static final int REQUEST_CAMERA = 1;
	/** 一帧没有识别出来时，隔多久取下一帧 */
	private static final long FRAME_DELAY = 200;

	private SurfaceView previewView;
	private TextView hint;
	private Camera camera;
	/**
	 * Camera index used both by Camera.open and by the orientation lookup; it is never changed
	 * from 0.
	 */
	private int cameraId = 0;
	/**
	 * True between surfaceCreated and surfaceDestroyed; the preview can be attached only while it
	 * holds.
	 */
	private boolean hasSurface = false;
	/**
	 * True once a camera exists; set back to false when permission is denied or opening fails,
	 * which also hides the continue-scanning button.
	 */
	private boolean cameraMode = false;
	/**
	 * Set when a decoded text is taken; it blocks openCamera, requestFrame and any later
	 * handleDecode call.
	 */
	private boolean handled = false;

	/**
	 * Main-thread handler for UI updates and delayed frame requests.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private HandlerThread decodeThread;
	/**
	 * Decoding runs here, off the main thread, so that preview and UI are not held up by a slow
	 * frame.
	 */
	private Handler decodeHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture);

		Button back = (Button) findViewById(R.id.btn_left);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		hint = (TextView) findViewById(R.id.hint);

		// The decode thread is started before any camera can open, because the first preview
		// callback already posts to decodeHandler.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());

		int cameras = 0;
		// getNumberOfCameras can throw when the camera service is unavailable; that counts as zero
		// cameras.
		try {
			cameras = Camera.getNumberOfCameras();
		} catch (RuntimeException e) {
			Log.w(TAG, "no camera service", e);
		}
		if (cameras > 0) {
			cameraMode = true;
			// The surface callback is registered only in camera mode, so without a camera the
			// preview surface never triggers openCamera.
			previewView.getHolder().addCallback(this);
			// Only the request is made here. The camera opens later from surfaceCreated or the
			// permission result, whichever comes once both surface and permission are there.
			if (Build.VERSION.SDK_INT >= 23
					&& checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] { android.Manifest.permission.CAMERA }, REQUEST_CAMERA);
			}
		} else {
			noCamera();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause released the camera. It is reopened here only if the surface survived; otherwise
		// surfaceCreated opens it.
		if (cameraMode && hasSurface) {
			openCamera(previewView.getHolder());
		}
	}

	@Override
	protected void onPause() {
		// The camera is released whenever the activity leaves the foreground.
		closeCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending frame requests and posted results before the decode thread stops.
		handler.removeCallbacksAndMessages(null);
		if (decodeThread != null) {
			decodeThread.quit();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != REQUEST_CAMERA) {
			return;
		}
		// If the surface is not there yet, surfaceCreated opens the camera later.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (hasSurface) {
				openCamera(previewView.getHolder());
			}
		} else {
			// 不能用摄像头时，和没有摄像头一样处理
			cameraMode = false;
			noCamera();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (cameraMode) {
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		// A destroyed surface cannot show the preview, so the camera is released with it.
		closeCamera();
	}

	private void openCamera(SurfaceHolder holder) {
		// Repeat calls are harmless: a second surfaceCreated or permission result while open does
		// nothing, and nothing opens while a result is being handled.
		if (camera != null || handled) {
			return;
		}
		// Permission is checked again because surfaceCreated can arrive before the user answers
		// the request.
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			camera = Camera.open(cameraId);
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			// Continuous focus is set only when supported; otherwise the camera keeps its default
			// focus mode.
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			camera.setDisplayOrientation(displayOrientation());
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// Asks for the first frame; later frames are requested only after each failed decode.
			requestFrame.run();
		} catch (Exception e) {
			Log.w(TAG, "camera open failed", e);
			closeCamera();
			cameraMode = false;
			noCamera();
		}
	}

	private void closeCamera() {
		// Removes a delayed frame request so it cannot fire against a released camera.
		handler.removeCallbacks(requestFrame);
		if (camera != null) {
			try {
				// Clearing the callback and stopping the preview may throw on a broken camera;
				// release still runs afterwards.
				camera.setOneShotPreviewCallback(null);
				camera.stopPreview();
			} catch (RuntimeException e) {
				Log.w(TAG, "stop preview", e);
			}
			camera.release();
			camera = null;
		}
	}

	/**
	 * Rotation for setDisplayOrientation, from the sensor orientation and the display rotation.
	 * Example: a back camera with orientation 90 and display rotation 90 gives (90 - 90 + 360) %
	 * 360 = 0. A front camera with orientation 270 and rotation 0 gives (360 - 270) % 360 = 90,
	 * compensating for the front camera's mirroring.
	 */
	private int displayOrientation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = 0;
		switch (getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}

	/**
	 * A one-shot callback delivers a single frame, so each frame is asked for again. Doing nothing
	 * once the camera is closed or a result is taken ends the loop.
	 */
	private final Runnable requestFrame = new Runnable() {
		@Override
		public void run() {
			if (camera != null && !handled) {
				camera.setOneShotPreviewCallback(previewCallback);
			}
		}
	};

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(final byte[] data, Camera cam) {
			if (data == null || cam == null) {
				return;
			}
			// The preview size is read on the callback while the camera is still open, then
			// captured by the decode task.
			final Camera.Size size = cam.getParameters().getPreviewSize();
			decodeHandler.post(new Runnable() {
				@Override
				public void run() {
					// The whole frame is the scan area, with no cropping and no horizontal flip.
					LuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
							size.width, size.height, false);
					final String text = decode(source);
					// Back on the main thread, where views and the camera may be touched.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (text != null) {
								handleDecode(text);
							} else {
								hint.setText("未识别到二维码");
								// Schedules the next frame; closeCamera removes this request if it
								// is still pending.
								handler.postDelayed(requestFrame, FRAME_DELAY);
							}
						}
					});
				}
			});
		}
	};

	/** 没有可用的摄像头 */
	private void noCamera() {
		hint.setText("未找到可用的摄像头");
		Toast.makeText(this, "未找到可用的摄像头", Toast.LENGTH_LONG).show();
	}

	/**
	 * 先按 UTF-8 识别（本程序生成的名片是 UTF-8）；结果里有乱码时让 zxing 自己判断字符集再识别一次。
	 * 没有识别出来时返回 null。
	 */
	private static String decode(LuminanceSource source) {
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		MultiFormatReader reader = new MultiFormatReader();
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER trades decoding speed for accuracy on every frame.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		String text;
		try {
			text = reader.decode(bitmap, hints).getText();
		} catch (ReaderException e) {
			return null;
		}
		// The second pass reuses the same bitmap and hints without the character set. If it fails,
		// the UTF-8 text from the first pass is returned.
		if (text != null && (!IsChineseOrNot.isChineseCharacter(text) || IsChineseOrNot.isSpecialCharacter(text))) {
			hints.remove(DecodeHintType.CHARACTER_SET);
			try {
				text = reader.decode(bitmap, hints).getText();
			} catch (ReaderException e) {
				Log.d(TAG, "second decode failed");
			}
		}
		return text;
	}

	private void handleDecode(String text) {
		// A result from a frame queued before the camera closed can still arrive; the flag makes
		// only the first one count.
		if (handled || isFinishing()) {
			return;
		}
		handled = true;
		// Stops the preview so no more frames are decoded while the result is shown.
		closeCamera();
		String content = text.trim();
		Log.d(TAG, "decoded: " + content);

		List<Item> card = null;
		// Prefix checks are case sensitive and run on the trimmed text; the first matching prefix
		// picks the parser.
		if (content.startsWith("MECARD:")) {
			card = CardResultParser.MECardParser(content);
		} else if (content.startsWith("BEGIN:VCARD")) {
			card = CardResultParser.VCardParser(content);
		} else if (content.startsWith("CARD:")) {
			card = CardResultParser.CardParser(content);
		}
		if (card != null) {
			// The card reaches Result_Acivity through the static S.cardList, so it is set before
			// that activity starts.
			S.cardList = card;
			startActivity(new Intent(this, Result_Acivity.class));
			finish();
			return;
		}
		// Anything else, including card text a parser returned null for, is shown as plain text.
		showText(content);
	}

	/** 不是名片：显示内容；网址可以打开 */
	private void showText(final String content) {
		hint.setText(content);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("扫描结果");
		builder.setMessage(content);
		// Not cancelable, so the dialog ends only through a button, and each button decides
		// whether the activity finishes.
		builder.setCancelable(false);
		if (isUrl(content)) {
			builder.setPositiveButton("打开", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content)));
					} catch (ActivityNotFoundException e) {
						Toast.makeText(CaptureActivity.this, "没有可以打开网址的应用", Toast.LENGTH_LONG).show();
					}
					// The activity finishes whether or not an app could open the link.
					finish();
				}
			});
		}
		if (cameraMode) {
			builder.setNeutralButton("继续扫描", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Clearing handled first lets openCamera and requestFrame run again.
					handled = false;
					hint.setText("");
					if (hasSurface) {
						openCamera(previewView.getHolder());
					}
				}
			});
		}
		builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.show();
	}

	private static boolean isUrl(String content) {
		String lower = content.toLowerCase();
		return (lower.startsWith("http://") || lower.startsWith("https://")) && content.indexOf(' ') < 0
				&& content.indexOf('\n') < 0;
	}
}
