package sydalix.production.pranknightvision;

import java.io.IOException;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows layout main3 with the camera's live preview on surfaceView1. The camera is held open while
 * the screen is in front, so that the subclasses' buttons can change its parameters, and released
 * when it pauses, so that another screen can open it.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
	Camera camera;
	SurfaceHolder holder;
	boolean surfaceReady;
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main3);
		holder = ((SurfaceView)findViewById(R.id.surfaceView1)).getHolder();
		holder.addCallback(this);
	}

	protected void onResume() 
	{
		super.onResume();
		// Opened on every resume because onPause releases it. Starting here covers a surface that
		// outlived the pause.
		camera = Camera.open();
		startPreview();
	}

	protected void onPause() 
	{
		super.onPause();
		camera.stopPreview();
		camera.release();
		// Null lets startPreview and surfaceDestroyed see that there is no camera.
		camera = null;
	}

	// The preview can start only once both the camera and the surface exist.
	void startPreview() 
	{
		if (camera == null || !surfaceReady)
			return;
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void surfaceCreated(SurfaceHolder h) 
	{
		// The surface may appear before or after onResume, so whichever comes second starts the
		// preview.
		surfaceReady = true;
		startPreview();
	}

	public void surfaceChanged(SurfaceHolder h, int format, int width, int height) 
	{
	}

	public void surfaceDestroyed(SurfaceHolder h) 
	{
		// This can follow onPause, after the camera is released and nulled.
		surfaceReady = false;
		if (camera != null)
			camera.stopPreview();
	}
}
