/*
 * Sets an animated vector drawable on an ImageView and starts its animation at once.
 */
package applock.fingerprint.password.utils;

import android.annotation.TargetApi;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.widget.ImageView;

public class AnimatedVectorHelper {

	@TargetApi(Build.VERSION_CODES.M)
	public static void setAnimatedDrawable(ImageView icon, AnimatedVectorDrawable drawable) {
		// The drawable is attached first, so the animation plays where it is shown.
		icon.setImageDrawable(drawable);
		drawable.start();
	}

}
