package sydalix.production.pranknightvision;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, which stands in for the phone: plays the home screen, which starts
 * the launcher entry named by -Dentry (the first by default), and the system, which runs the clock and
 * starts what a screen starts. Run it with: mvn test -Dtest=Start [-Dentry=Proprites]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Caps the time on a screen that never finishes by itself, so the run always ends.
	 */
	static final int SECONDS_PER_SCREEN = 60;

	@Test
	public void run() throws Exception {
		// The phone's decoder: every sound lasts one second.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		List<ResolveInfo> entries = context.getPackageManager().queryIntentActivities(home, 0);
		// Empty picks the first launcher entry.
		String wanted = System.getProperty("entry", "");
		Intent intent = null;
		for (ResolveInfo entry : entries) {
			String name = entry.activityInfo.name;
			System.out.println("launcher entry: " + name + " \"" + entry.loadLabel(context.getPackageManager()) + "\"");
			// The dot keeps a name from matching the end of a longer class name. Only the first
			// match is used.
			if (intent == null && (wanted.isEmpty() || name.endsWith("." + wanted)))
				intent = new Intent(home).setClassName(context, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (intent == null)
			throw new IllegalArgumentException("no launcher entry " + wanted);
		while (intent != null) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// Focus is given as a screen in front has it, since some screens start work on focus.
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
			Activity activity = screen.get();
			System.out.println("front: " + type.getSimpleName());
			int seconds = 0;
			while (!activity.isFinishing() && seconds < SECONDS_PER_SCREEN) {
				// One second at a time, so the loop stops within a second of the screen finishing.
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				seconds++;
			}
			// Null ends the run after this screen closes.
			intent = shadowOf(activity).getNextStartedActivity();
			if (!activity.isFinishing()) {
				System.out.println(type.getSimpleName() + " still in front after " + seconds + " s");
				break;
			}
			// The finished screen is torn down so that its cleanup runs before the next one
			// starts.
			screen.windowFocusChanged(false).pause().stop().destroy();
			System.out.println("closed: " + type.getSimpleName() + " after " + seconds + " s");
		}
	}
}
