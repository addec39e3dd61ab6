package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import android.hardware.Camera;

/** The phone's camera: Robolectric's, which keeps the one the app opened, so that the host can show it a picture (the scan step). */
@Implements(Camera.class)
public class ShadowOpenedCamera extends ShadowCamera {
	static Camera opened;

	@Implementation
	protected static Camera open(int cameraId) {
		return opened = ShadowCamera.open(cameraId);
	}
}
