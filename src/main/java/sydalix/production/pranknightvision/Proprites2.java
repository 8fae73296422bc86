/*
 * Works like Proprites, with the same overlays, buttons and shared click handler on top of the
 * CameraActivity camera, but without a timer. The screen stays open until the user leaves it, and
 * it never opens New.
 */
package sydalix.production.pranknightvision;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class Proprites2 extends CameraActivity {
	ImageView imv; 
	ImageView imv2;
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		imv = findViewById(R.id.imageView1);
		// 125 out of 255 makes both overlays roughly half transparent.
		imv.setAlpha(125);
		imv.setMaxHeight(100);
		imv.setMaxWidth(100);
		imv.setVisibility(View.VISIBLE);
		imv2 = findViewById(R.id.imageView2);
		imv2.setAlpha(125);
		// The one handler serves all three buttons and tells them apart by view id.
		HandleClick hc = new HandleClick();
		findViewById(R.id.bt1).setOnClickListener(hc);
		findViewById(R.id.bt2).setOnClickListener(hc);
		findViewById(R.id.bt3).setOnClickListener(hc);
		}
		public class HandleClick implements View.OnClickListener
		{
			public void onClick(View v)
			{
			if(v.getId()==R.id.bt1)
			{
				imv.setVisibility(View.VISIBLE);
				imv2.setVisibility(View.INVISIBLE);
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
			// Only bt3 changes the color effect, to sepia, and it hides both overlays; bt1 and bt2
			// set the effect back to none.
			if(v.getId()==R.id.bt3)
			{
				imv.setVisibility(View.INVISIBLE);
				imv2.setVisibility(View.INVISIBLE);
				// The parameters are read and written again so the other camera settings are kept.
				Camera.Parameters parameters = camera.getParameters();
				parameters.setColorEffect(Camera.Parameters.EFFECT_SEPIA);
			    camera.setParameters(parameters);
			}
				    
		    
			}
		}
		
	}
