/*
 * Displays 29 bundled drawables named d1 to d29 one at a time, lets the user step through them,
 * and sets the shown one as the device wallpaper, with StartApp ads shown along the way. picIndex
 * is shared by the preview, the arrow buttons and the wallpaper thread. A launch counter in the
 * activity's private preferences decides when a rating prompt appears.
 */
package coolness.ez.genwp.SpeedBoats;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.IOException;

public class MainActivity extends FragmentActivity 
{
	/**
	 * An ad fires whenever the new picture index is a multiple of this value, so with 2 that is on
	 * every even picture.
	 */
	final int adPicInterval = 2;
	final int rateTimeout = 45;
		
	private StartAppAd startAppAd = new StartAppAd(this);
	String startAppDevId = "YOUR_STARTAPP_DEV_ID", startAppAppId = "YOUR_STARTAPP_APP_ID"; 
	
	ImageView bgPreview;	
	static Handler handler;	
	/**
	 * The rating dialog shows when the stored run count is a multiple of this value.
	 */
	int rateInterval = 6;        
	/**
	 * Always within 1 to 29, matching the drawable names d1 to d29.
	 */
	int picIndex = 1;
	/**
	 * Static reference to this activity, which the rating dialog uses as its builder context.
	 */
	static Context activity;
	static boolean inBackground;
	int runCount;

	void showRateDialog()
	{		
		new AlertDialog.Builder(activity).setTitle("Rate now?").setMessage("Rate this?!").setNegativeButton("NO WAY",
				new DialogInterface.OnClickListener(){@Override
				public void onClick(DialogInterface dialog,int which){dialog.cancel();
				}
			}).setPositiveButton("YES OK",new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog,int which){Intent intent=new Intent(Intent.ACTION_VIEW);
					// The market scheme opens this app's own store page.
					intent.setData(Uri.parse("market://details?id="+activity.getPackageName()));
					startActivity(intent);}}).show();
	}
	
	
	
	@Override
	public void onBackPressed()
	{
		startAppAd.onBackPressed();
		inBackground=true;	
		
    	super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		handler = new Handler();
		activity = this;
		inBackground = false;
		
		// The SDK is initialised before the splash ad and before any other ad call.
		StartAppSDK.init(this, startAppDevId, startAppAppId, true);    	
        StartAppAd.showSplash(this, savedInstanceState);		
		
		// Loads runCount from preferences so that maybeShowRateDialog sees the count saved before
		// this launch.
		refreshState();
                
		setContentView(R.layout.activity_main);
		
		bgPreview = findViewById(R.id.bgpicprev);
		
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getDrawableId("d" + picIndex));
		bgPreview.setImageBitmap(bitmap);
		       
		
	    maybeShowRateDialog();   		
	}
	
	void maybeShowRateDialog()
	{		
    	// The count is checked before it is incremented. On the first launch it is 0, so the
    	// dialog shows and 1 is stored. The next prompt comes on the launch that reads 6.
    	if (runCount%rateInterval==0)
    	{
    		showRateDialog();
    	}    	
    	
  		runCount = incrementRunCount();
	}	
	
   public void getsMoreWp(View v)
   {
 	   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example Developer"));
 	   startActivity(intent);
   }
	
	 public void setitwpnow(View v) 
	 {
		 Context context = getApplicationContext();
		 Toast toast = Toast.makeText(context, "*setting background*", Toast.LENGTH_LONG);
		 toast.show();
	
		 new Thread() 
		 {
			 @Override
			 public void run() 
			 {
				 WallpaperManager myWallpaperManager = 
						 WallpaperManager.getInstance(getApplicationContext());
            
				 // The bitmap is decoded on this worker thread, so picIndex is read when the
				 // thread runs, not when the button is tapped.
				 Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getDrawableId("d" + picIndex));			 
				 
				 try
				 {
					 myWallpaperManager.setBitmap(bitmap);						
				 } 
				 catch (IOException e) 
				 {
				 }
			 }
		 }.start();
		 
		 // The ad is shown at once, without waiting for the wallpaper thread to finish.
		 showAndLoadAd();
	 }
	
	@Override
	public void onPause()
	{
	    super.onPause();
	    
		inBackground = true;
	    startAppAd.onPause();
	}
	
	@Override
	public void onStop()
	{
	    super.onStop();
	    
		inBackground = true;
	    startAppAd.onPause();	
	}    
	
	@Override
	public void onResume()
	{
	    super.onResume();
	    
		inBackground = false;
		refreshState();
	    startAppAd.onResume();
	}	 
	
	private int getDrawableId(String name)
	{
	    // Resolves a drawable by its name at runtime, so d1 to d29 need not be listed
	    // individually.
	    return getResources().getIdentifier(name, "drawable", getPackageName());
	}				
	
	void refreshState()
	{
	    runCount = getPreferences(Context.MODE_PRIVATE).getInt("appruncount", 0);
	}
	
	void showAndLoadAd() 
	{
        startAppAd.showAd();         
        startAppAd.loadAd();    		
	}
	
	
    public void previousPicButton(View v) 
    {
    	picIndex--;
    	
    	// Wraps around, so going back from picture 1 shows picture 29.
    	if (picIndex < 1)
    		picIndex = 29;
    	    	
    	Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getDrawableId("d" + picIndex));
		bgPreview.setImageBitmap(bitmap);
		
		if (picIndex%adPicInterval==0)
			showAndLoadAd();
    }    	
	
    public void nextPicButton(View v) 
    {    	            	
    	picIndex++;
    	
    	// Wraps forward, so going past picture 29 returns to picture 1.
    	if (picIndex > 29)
    		picIndex = 1;
    	    	
    	Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getDrawableId("d" + picIndex));
		bgPreview.setImageBitmap(bitmap);
		
		if (picIndex%adPicInterval==0)
			showAndLoadAd();
    }        
    
    int incrementRunCount()
    {
    	SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
    	int count = preferences.getInt("appruncount", 0);
    	count++;
    	// commit writes synchronously, so the new count is stored before it is returned.
    	preferences.edit().putInt("appruncount", count).commit();    	
    	
    	return count;
    }
}
