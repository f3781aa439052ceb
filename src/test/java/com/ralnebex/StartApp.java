package com.ralnebex;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralnebex.mainview.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its users do, in its host: `mvn -B test -Dtest=StartApp`.
 * On a fresh bank the launcher (ExamProTypeAnimActivity) runs, hands over to the main screen, and
 * what the main screen shows is saved as target/start-app.png. Not a CI test (no *Test name).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		ActivityController<MainActivity> started = new AppHost().startLauncher().awaitMain(60000);
		assertNotNull("the launcher did not reach the main screen", started);
		MainActivity main = started.get();

		View root = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target", "start-app.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("StartApp: main screen saved to " + png.getAbsolutePath());
	}
}
