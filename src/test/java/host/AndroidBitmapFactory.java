package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowNativeBitmapFactory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Android's decodeFile: null for a file it can't read (the host's legacy graphics throw, as while another thread still
 * writes it). With native graphics (the start command's) the host's native decoder, which already does so, is kept.
 */
@Implements(value = BitmapFactory.class, shadowPicker = AndroidBitmapFactory.Picker.class)
public class AndroidBitmapFactory extends ShadowBitmapFactory {
	@Implementation
	protected static Bitmap decodeFile(String path) {
		try {
			return ShadowBitmapFactory.decodeFile(path);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static class Picker extends GraphicsShadowPicker<Object> {
		public Picker() {
			super(AndroidBitmapFactory.class, ShadowNativeBitmapFactory.class);
		}
	}
}
