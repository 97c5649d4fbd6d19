package com.solralix.x116;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solralix.x116.entity.ShowUserInfo;
import com.solralix.x116.http.Constants;

import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.StubServer;

/**
 * The start, outside the default test run (mvn -q test -Dtest=StartApp): the stub server and the
 * manifest's launcher, signed in as -Dstart.uid=N if given; starts the services it asks for, as the
 * system would; once the tabs are in, prints the texts the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.SignedInApp.class)
public class StartApp {

	/**
	 * A new process of the app after a sign-in as -Dstart.uid: no user is known, the account is saved
	 * as a sign-in does, then the app starts.
	 */
	public static class SignedInApp extends SolraLixDragonApp {
		@Override
		public void onCreate() {
			// Clears the static user left by an earlier app in the same JVM.
			myuserid = "";
			user = new ShowUserInfo();
			String uid = System.getProperty("start.uid");
			if (uid != null) {
				// commit writes the account at once, so super.onCreate already finds it. uid 7 is
				// saved with the token "token7".
				getSharedPreferences("user_info", MODE_PRIVATE).edit().putString("uid", uid).putString("token", "token" + uid).commit();
			}
			super.onCreate();
		}
	}

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(URI.create(Constants.SERVER).getPort(), System.getProperty("stub.data", "stubs/data.json"));
		try {
			Intent launcher = SolraLixDragonApp.app.getPackageManager().getLaunchIntentForPackage(SolraLixDragonApp.app.getPackageName());
			Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
			// Robolectric does not run started services by itself. Each one is run here in turn,
			// including any that a service starts.
			for (Intent service; (service = shadowOf(activity.getApplication()).getNextStartedService()) != null;) {
				Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
			}
			ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.square_tabs);
			// Waits at least 20 rounds (2 s), and at most 100 (10 s) when the tabs are slow to
			// appear. Each round takes 100 ms of real time and 100 ms on the looper's clock.
			for (int i = 0; i < 100 && (tabs.getChildCount() == 0 || i < 20); i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			View screen = activity.getWindow().getDecorView();
			printTexts(screen);
			// Drawing the decor view gives real pixels only because of the NATIVE graphics mode.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream("target/start.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screenshot: target/start.png");
		} finally {
			server.stop();
		}
	}

	/**
	 * Prints depth-first. A hidden view skips its whole subtree, and empty texts are left out.
	 */
	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
