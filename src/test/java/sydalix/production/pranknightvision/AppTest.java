/*
 * Runs the app's screens under Robolectric, whose shadows stand in for the camera, clock,
 * vibrator, audio and media player, and asserts what each screen is expected to do. The launcher
 * query pins which screens the home screen can open. The shared checkButtons helper drives the
 * three buttons of either camera screen in a fixed order, reading both overlays and the camera's
 * color effect. The timing tests advance the main looper by set amounts so that each assertion
 * falls on one side of a delay: 29 and then 2 more seconds around 30, 60 for a screen that must
 * stay, and 8 for the scare screen.
 */
package sydalix.production.pranknightvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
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

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void launcherEntriesAreTheTwoCameraScreens() {
		Context context = RuntimeEnvironment.getApplication();
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		List<String> names = new ArrayList<>();
		for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(home, 0))
			names.add(entry.activityInfo.name);
		// Sorting makes the comparison independent of the package manager's order. Proprites sorts
		// before Proprites2 because it is a prefix of that name.
		names.sort(null);
		assertEquals(List.of(Proprites.class.getName(), Proprites2.class.getName()), names);
	}

	// Each button shows at most one overlay; bt3 sets sepia, bt1 and bt2 reset the effect to none.
	private static void checkButtons(CameraActivity screen) {
		View overlay1 = screen.findViewById(R.id.imageView1), overlay2 = screen.findViewById(R.id.imageView2);
		assertEquals(View.VISIBLE, overlay1.getVisibility());
		assertEquals(View.INVISIBLE, overlay2.getVisibility());
		screen.findViewById(R.id.bt3).performClick();
		// This is the camera CameraActivity opened in onResume. setupActivity runs through resume,
		// so the field is not null here.
		assertEquals(Camera.Parameters.EFFECT_SEPIA, screen.camera.getParameters().getColorEffect());
		assertEquals(View.INVISIBLE, overlay1.getVisibility());
		assertEquals(View.INVISIBLE, overlay2.getVisibility());
		screen.findViewById(R.id.bt2).performClick();
		assertEquals(Camera.Parameters.EFFECT_NONE, screen.camera.getParameters().getColorEffect());
		assertEquals(View.INVISIBLE, overlay1.getVisibility());
		assertEquals(View.VISIBLE, overlay2.getVisibility());
		// Sepia is set again first, so bt1 has to reset a real effect rather than find none
		// already set.
		screen.findViewById(R.id.bt3).performClick();
		screen.findViewById(R.id.bt1).performClick();
		assertEquals(Camera.Parameters.EFFECT_NONE, screen.camera.getParameters().getColorEffect());
		assertEquals(View.VISIBLE, overlay1.getVisibility());
		assertEquals(View.INVISIBLE, overlay2.getVisibility());
	}

	@Test
	public void nightVisionScreenButtonsAndNeverLeaves() {
		Proprites2 screen = Robolectric.setupActivity(Proprites2.class);
		checkButtons(screen);
		// A full minute on the main looper stands in for any delay this screen might schedule.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertFalse(screen.isFinishing());
	}

	@Test
	public void prankScreenButtonsThenScareScreenAfter30s() {
		Proprites screen = Robolectric.setupActivity(Proprites.class);
		checkButtons(screen);
		ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
		assertFalse(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
		// The two added seconds give 31 in total, crossing the 30-second mark that the 29-second
		// idle stayed under.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(screen.isFinishing());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(New.class.getName(), next.getComponent().getClassName());
		// Only this one flag is masked out, so any other flags on the intent do not affect the
		// check.
		assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION);
	}

	@Test
	public void prankScreenLeftBefore30sOpensNothing() {
		ActivityController<Proprites> controller = Robolectric.buildActivity(Proprites.class).setup();
		// The screen is destroyed before its 30 seconds run out, so the later 31-second idle shows
		// that nothing starts afterwards.
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void previewStartsWithTheSurfaceAndCameraIsReleasedOnPause() {
		ActivityController<Proprites2> controller = Robolectric.buildActivity(Proprites2.class).setup();
		Proprites2 screen = controller.get();
		Camera camera = screen.camera;
		// After setup, surfaceReady is still false, so startPreview returned early in onResume.
		// The loop below calls surfaceCreated by hand, which sets the flag and starts the preview.
		assertFalse(shadowOf(camera).isPreviewing());
		SurfaceView surface = screen.findViewById(R.id.surfaceView1);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(surface.getHolder());
		assertTrue(shadowOf(camera).isPreviewing());
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		controller.resume();
		// Resume opens a new camera, which is why screen.camera is read again. Since the surface
		// is still marked ready, startPreview starts the preview at once.
		assertTrue(shadowOf(screen.camera).isPreviewing());
	}

	@Test
	public void scareScreenAnimatesVibratesPlaysAndClosesAfter8s() {
		// Every sound is given a one-second duration so the shadow player can prepare and play it.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<New> controller = Robolectric.buildActivity(New.class).setup().windowFocusChanged(true);
		New screen = controller.get();
		AnimationDrawable animation = (AnimationDrawable) screen.animation.getBackground();
		assertTrue(animation.isRunning());
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(8000, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(15, ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(screen.sound.isPlaying());
		controller.windowFocusChanged(false);
		assertFalse(animation.isRunning());
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertTrue(screen.isFinishing());
		controller.pause().stop().destroy();
		// END is the player's state after release, so the destroy step must have freed it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.sound).getState());
	}
}
