/*
 * Runs a timed prank screen. onCreate shows a frame animation and starts an 8000 ms timer that
 * sets the camera torch mode every 100 ms. It also vibrates for 8000 ms, sets the music volume and
 * plays a sound clip. The timer closes the screen when it runs out, and onDestroy stops everything
 * that onCreate started. The animation runs only while the window has focus.
 */
package sydalix.production.pranknightvision;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.widget.ImageView;

public class New extends Activity {
	MediaPlayer sound;
	ImageView	animation;
	CountDownTimer flashTimer;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);
		animation = findViewById(R.id.animationImage);
		animation.setBackgroundResource(R.drawable.animation);
		
		
		// 8000 ms at a 100 ms interval gives about 80 ticks, and each tick opens the camera again.
		flashTimer = new CountDownTimer(8000, 100) {
			//This is the method to call when the timer successfully ends.
			public void onFinish() 
			{
				
				finish();
			}

			//Briefly switches the camera torch on at every tick.
			public void onTick(long millisUntilFinished) 
			{
				// The camera is opened fresh on each tick and released in the finally block, so
				// the next tick can open it again; if the release were skipped, the next open
				// would fail.
				Camera mycam = Camera.open();
			    try {
			    Camera.Parameters p = mycam.getParameters();
			    p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			    mycam.setParameters(p);

			    
			    try {
			    // The torch stays in torch mode for this 5 ms sleep, which blocks the thread that
			    // runs the timer callbacks.
			    Thread.sleep(5);
			    } catch (InterruptedException e) {
			        e.printStackTrace();
			    }
			   
			    p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			    } finally {
			    mycam.release();
			    }
			   
			}
		};

		//Start the timer.
		flashTimer.start();
     Vibrator vibr =(Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
     vibr.vibrate(8000);
     // The hardware volume keys now change the music stream, the same stream the sound plays on.
     setVolumeControlStream(AudioManager.STREAM_MUSIC);
     AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
     audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 40, AudioManager.FLAG_VIBRATE);
     sound = MediaPlayer.create(getApplicationContext(),R.raw.ded);
     sound.start();
		}
	
	// Leaving the screen stops the torch, the vibration and the sound.
	protected void onDestroy() {
		super.onDestroy();
		// onDestroy relies on flashTimer and sound having been set in onCreate.
		flashTimer.cancel();
		((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).cancel();
		sound.release();
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {

	    super.onWindowFocusChanged(hasFocus);

	    AnimationDrawable frameAnimation = 
	        (AnimationDrawable) animation.getBackground();

	    if (hasFocus) {
	        frameAnimation.start();
	    } else {
	        frameAnimation.stop();
	    }
	}
	
}
