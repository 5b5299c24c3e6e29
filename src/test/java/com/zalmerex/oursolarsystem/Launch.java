/*
 * The activity is found through the package manager's launch intent rather than by a named class,
 * so this follows whatever activity the manifest declares. Native graphics mode is what lets
 * draw() paint real pixels into the bitmap, and the qualifier fixes the screen at 360 by 640 dp so
 * the picture's size does not depend on Robolectric's default.
 */
package com.zalmerex.oursolarsystem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.RuntimeEnvironment.getApplication;

/**
 * The device's part: starts the activity that the manifest names as launcher, prints the words on
 * its screen and saves a picture of the screen to target/screen.png. Run: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

	@Test
	public void start() throws Exception {
		Intent launcher = getApplication().getPackageManager()
				.getLaunchIntentForPackage(getApplication().getPackageName());
		// The component name is turned into a class by reflection. asSubclass throws if it is not
		// an Activity, and the launcher intent is null when the manifest declares no launcher.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
				launcher).setup().get();
		View screen = activity.getWindow().getDecorView();
		System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
		print(screen);
		// The decor view has its size only after setup(); a width or height of zero would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so a target folder must already exist
		// there.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/screen.png");
	}

	/**
	 * This is a depth-first walk. An invisible or gone view returns at once together with its
	 * whole subtree, so hidden text never prints.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view.getClass().getName().startsWith("com.google.android.gms.ads")) {
			System.out.println("  [" + view.getClass().getSimpleName() + ": the banner's place]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
