/*
 * Adds two half-transparent overlays and three filter buttons on top of the camera screen that
 * CameraActivity provides, along with the camera field the click handler uses. One HandleClick
 * instance serves all three buttons: bt1 and bt2 each show one overlay and clear the color effect,
 * and bt3 hides both overlays and applies sepia. A 30000 ms timer starts in onCreate and hands
 * over to New when it ends.
 */
package sydalix.production.pranknightvision;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

public class Proprites extends CameraActivity {
	ImageView imv; 
	ImageView imv2;
	CountDownTimer prankTimer;
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// After 30000 ms this screen closes and opens New with no transition, unless it was left
		// before; onTick does nothing.
		prankTimer = new CountDownTimer(30000, 100) {
			//This is the method to call when the timer successfully ends.
			public void onFinish() 
			{
				// finish only schedules this screen to close, so the startActivity call after it
				// still launches New.
				finish();
				Intent intent = new Intent(Proprites.this, New.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}

			public void onTick(long millisUntilFinished) 
			{
				
			}
		};

		//Start the timer.
		prankTimer.start();
		imv = findViewById(R.id.imageView1);
		// With the int form of setAlpha, 125 out of 255 is roughly half opacity.
		imv.setAlpha(125);
		imv.setMaxHeight(100);
		imv.setMaxWidth(100);
		imv.setVisibility(View.VISIBLE);
		imv2 = findViewById(R.id.imageView2);
		imv2.setAlpha(125);
		// A single listener is shared by all three buttons and picks its branch by view id.
		HandleClick hc = new HandleClick();
		findViewById(R.id.bt1).setOnClickListener(hc);
		findViewById(R.id.bt2).setOnClickListener(hc);
		findViewById(R.id.bt3).setOnClickListener(hc);
		}

	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here means that leaving the screen before 30000 ms never runs onFinish, so
		// New does not open.
		prankTimer.cancel();
	}
		public class HandleClick implements View.OnClickListener
		{
			public void onClick(View v)
			{
			// The ifs are separate rather than else-if, but the ids differ, so at most one branch
			// runs per click.
			if(v.getId()==R.id.bt1)
			{
				imv.setVisibility(View.VISIBLE);
				imv2.setVisibility(View.INVISIBLE);
				// Each branch reads the current parameters, changes only the color effect and
				// writes them back, so it needs the camera to be open already.
				Camera.Parameters parameters = camera.getParameters();
				parameters.setColorEffect(Camera.Parameters.EFFECT_NONE);
			    camera.setParameters(parameters);
			 
			}
			if(v.getId()==R.id.bt2)
			{
				imv.setVisibility(View.INVISIBLE);
				imv2.setVisibility(View.VISIBLE);
				Camera.Parameters parameters = camera.getParameters();
				parameters.setColorEffect(Camera.Parameters.EFFECT_NONE);
			    camera.setParameters(parameters);
			
			}
			if(v.getId()==R.id.bt3)
			{
				imv.setVisibility(View.INVISIBLE);
				imv2.setVisibility(View.INVISIBLE);
				Camera.Parameters parameters = camera.getParameters();
				parameters.setColorEffect(Camera.Parameters.EFFECT_SEPIA);
			    camera.setParameters(parameters);
			}
				    
		    
			}
		}
		
	}
