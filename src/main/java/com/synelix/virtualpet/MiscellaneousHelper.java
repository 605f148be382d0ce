/*
 * Bridges a Unity game to Android: the Unity side calls public methods on one instance of this
 * helper, which open store pages, social profiles, mail and share intents, check which packages
 * are installed, copy saved pictures into the gallery and show an in-app FAQ page. Installation
 * checks go through isPackageInstalled and report back to Unity with UnitySendMessage, either at
 * once or, for ProveriDownload, by appending one letter per call to ExternalGamesInstalled until
 * VratiNakonProvere sends and clears it. The share methods raise a non-cancellable dialog through
 * Loader, kept in mLoaderDialog, which only onResume dismisses. The constructor builds the FAQ
 * dialog once, and ShowWebViewDialog falls back to the browser if that build failed. Many methods
 * cast the held activity to UnityPlayerActivity, so it must be one.
 */
package com.synelix.virtualpet;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Holds no static state except jezikShare and tipShareSlike, which are shared by every instance;
 * everything else lives per instance and hangs off activityInstance.
 */
public class MiscellaneousHelper{

	
	/**
	 * Destinations for ContactUS, Rate and OpenPrivacy; the subject goes into the mail intent's
	 * EXTRA_SUBJECT, and the recipient goes into the mailto URI.
	 */
	private String contactEmail = "support@publisher.example";
	private String emailSubject = "Emma The Cat Android OS Feedback";
	private String rateLink = "https://play.google.com/store/apps/details?id=com.synelix.virtualpet";
	private String privacyLink = "http://publisher.example/privacy-policy/";
	
    String VK_url="http://vkontakte.ru/samplestudio"; 
    String YOUTUBE_url="https://www.youtube.com/channel/UC0000000000000000000000";
    String FACEBOOK_appurlPage="fb://page/100000000000001"; 
    String FACEBOOK_weburlPage="https://www.facebook.com/pages/Sample-Studio/100000000000001";
    String FACEBOOK_appurlCompany="fb://page/100000000000002"; 
    String FACEBOOK_weburlCompany="https://www.facebook.com/SampleStudio";
    String TWITTER_url="https://twitter.com/SampleStudio"; 
	
	
	/**
	 * Set by the constructor and used for every intent, resource and dialog here; it must be a
	 * UnityPlayerActivity for the methods that cast it, or they throw ClassCastException.
	 */
	public Activity activityInstance = null;
	public boolean logEnabled = false;
	/**
	 * Gets one letter per ProveriDownload call, 'i' for installed and 'n' for not, in call order;
	 * e.g. installed, missing, installed gives "ini". Only ResetStringGamesInstalled empties it.
	 */
	String ExternalGamesInstalled = "";
    /**
     * Latest dialog from Loader; null until Loader first runs, which is why onResume checks for
     * null before dismissing.
     */
    private AlertDialog mLoaderDialog;
    /**
     * True only when initializeFAQWebView got through every step; ShowWebViewDialog uses it to
     * choose between the dialog and the browser.
     */
    private boolean webViewDialogInitialized = false;
	
	/**
	 * Builds the FAQ dialog at once, so construction needs a live activity whose layout resources
	 * web_view_dialog and its views can be inflated.
	 */
	public MiscellaneousHelper(Activity activityInstance, boolean _logEnabled ) {
		this.activityInstance = activityInstance;
		logEnabled = _logEnabled;
		initializeFAQWebView();
	}
	
    /**
     * Both set by initializeFAQWebView; if it throws before reaching them they stay null while
     * webViewDialogInitialized stays false.
     */
    WebView wb;
	Dialog webViewDialog;
	
	
	/**
	 * Static language name that DefaultShareSlike passes to VratiTextZaTwitterPhoto; that method
	 * picks its text by tipShareSlike, so this value does not change the text.
	 */
	static public String jezikShare = "Engleski";
	

	
	
	/**
	 * Picks one of three string resources by the static tipShareSlike: 0 and 1 each get their own
	 * text, and any other value, negative ones included, gets the third. The text follows the
	 * device's current resource locale.
	 */
	String VratiTextZaTwitterPhoto(String language){
		if(tipShareSlike == 0){
			return activityInstance.getResources().getString(R.string.shareslike1text);
		}else if(tipShareSlike == 1){
			return activityInstance.getResources().getString(R.string.shareslike2text);
		}else{
			return activityInstance.getResources().getString(R.string.shareslike3text);
		}
	}
	
	
	/**
	 * Returns the same resource text for any argument.
	 */
	String VratiTextZaTwitterShare(String language){
			return activityInstance.getResources().getString(R.string.defaultsharetext);
	}
	
	
	/**
	 * Uses the application context and the long duration; Toast needs a thread with a Looper, so
	 * callers off such a thread fail here.
	 */
	public void Toastuj(String textToDisplay) {
		Toast.makeText(activityInstance.getApplicationContext(),
				textToDisplay,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Calls ZabraniChatHead before leaving, as the other outgoing link methods do; an
	 * ActivityNotFoundException from startActivity reaches the caller here, unlike the Call...
	 * methods that catch everything.
	 */
	public void MoreGames(String GameName) {

		((UnityPlayerActivity)activityInstance).ZabraniChatHead();
		
		Uri uriUrl = Uri
				.parse("https://play.google.com/store/apps/dev?id=0000000000000000000");
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		activityInstance.startActivity(launchBrowser);
	}

	/**
	 * Opens a mail chooser whose body lists device model, API level, Wi-Fi state and memory
	 * figures, so a support mail arrives with that context.
	 */
	public void ContactUS() {
		
	    ((UnityPlayerActivity)activityInstance).ZabraniChatHead();
		
		
		Log.i("Unity", "MailTo funkcija");
		
	    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    ActivityManager activityManager = (ActivityManager) activityInstance.getSystemService(activityInstance.ACTIVITY_SERVICE);
	    activityManager.getMemoryInfo(mi);
	    // Bytes to whole MB by integer division: 1,610,612,736 bytes gives 1536, and any remainder
	    // is dropped.
	    long availableMegs = mi.availMem / 1048576L;
	    
	    ConnectivityManager conMan = (ConnectivityManager) activityInstance.getSystemService(activityInstance.CONNECTIVITY_SERVICE);
	    // getNetworkInfo for TYPE_WIFI returns null on devices without Wi-Fi, which counts as no
	    // Wi-Fi. Only a connected Wi-Fi adds a line; mobile data adds nothing.
	    NetworkInfo wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    boolean HasWifi = wifi != null && wifi.isConnectedOrConnecting();
	    
	    // Stays 0 below API 16, where MemoryInfo has no totalMem; that case also leaves the Total
	    // Space line out below.
	    long totalMemMB = 0;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	    	totalMemMB = mi.totalMem / 1048576L;
	    }

	    
	    // Every entry starts with a newline; both "Space" values are the RAM figures from
	    // MemoryInfo in whole MB.
	    String infos = "\nDebug-infos:";
	    infos += "\n - Device Model: "+Build.MANUFACTURER+"  Name: "+Build.MODEL+" ("+Build.PRODUCT+")";
	    // Writes the API level number, e.g. 28, not the release name.
	    infos += "\n - Operating System: " + Build.VERSION.SDK_INT;
	    if(HasWifi){
	    	infos += "\n - Internet: WIFI";
	    }    
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { 
	    	infos += "\n - Total Space: "+String.valueOf(totalMemMB);
	    }
	    
	    infos += "\n - Free Space: "+String.valueOf(availableMegs);
	    
	    
		// ACTION_SENDTO with a mailto URI narrows the chooser to apps that handle mail; the
		// address is taken from the URI, not from an extra.
		Intent send = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", contactEmail, null));
		send.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
		send.putExtra(Intent.EXTRA_TEXT, infos);
		activityInstance.startActivity(Intent.createChooser(send, "Send email..."));
		
		               
	}

	/**
	 * Opens the app's own store listing through ACTION_VIEW; no exception here is caught.
	 */
	public void Rate() {
		
		((UnityPlayerActivity)activityInstance).ZabraniChatHead();
		
		Uri uriUrl = Uri.parse(rateLink);
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		activityInstance.startActivity(launchBrowser);
	}

	/**
	 * Same pattern as Rate, with the privacy page link.
	 */
	public void OpenPrivacy(){
		
		((UnityPlayerActivity)activityInstance).ZabraniChatHead();
		
		Uri uriUrl = Uri.parse(privacyLink);
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		activityInstance.startActivity(launchBrowser);
		
	}
	
	/**
	 * Not wrapped in try, so a device with nothing able to open the link throws to the caller.
	 */
	public void CallFollowVK() {
		
		((UnityPlayerActivity)activityInstance).ZabraniChatHead();
		
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(VK_url));
		activityInstance.startActivity(intent);

	}

	/**
	 * Any failure, such as no app for the link, is swallowed silently and Unity gets no signal.
	 */
	public void CallSubscribeYoutube() {
		try {
			Intent rateIntent = new Intent(Intent.ACTION_VIEW);
			rateIntent.setData(Uri.parse(YOUTUBE_url));
			activityInstance.startActivity(rateIntent);
		} catch (Exception e) {
		}
	}
	
	public void CallFBLikePage() {
		try {
			String FACEBOOK_url = FACEBOOK_weburlPage;
			if(isPackageInstalled("com.facebook.katana", activityInstance.getApplicationContext())){
				FACEBOOK_url = FACEBOOK_appurlPage;
			}
			Intent rateIntent = new Intent(Intent.ACTION_VIEW);
			rateIntent.setData(Uri.parse(FACEBOOK_url));
			activityInstance.startActivity(rateIntent);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same choice as CallFBLikePage, with the company links.
	 */
	public void CallFBLikeCompany() {
		try {
			String FACEBOOK_url = FACEBOOK_weburlCompany;
			if(isPackageInstalled("com.facebook.katana", activityInstance.getApplicationContext())){
				FACEBOOK_url = FACEBOOK_appurlCompany;
			}
			Intent rateIntent = new Intent(Intent.ACTION_VIEW);
			rateIntent.setData(Uri.parse(FACEBOOK_url));
			activityInstance.startActivity(rateIntent);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Opens the profile link; failures are swallowed like the other Call... methods.
	 */
	public void CallFollowOnTwitter() {
		try {
			Intent rateIntent = new Intent(Intent.ACTION_VIEW);
			rateIntent.setData(Uri.parse(TWITTER_url));
			activityInstance.startActivity(rateIntent);
		} catch (Exception e) {
		}
	}


	 /**
	  * Empties the letter buffer whatever the argument.
	  */
	 public void ResetStringGamesInstalled(String stringGame) {
		 ExternalGamesInstalled = "";
	 }
	 
	 /**
	  * Letters keep call order, so position n in the string later sent answers the n-th call since
	  * the last reset.
	  */
	 public void ProveriDownload(String package_name){

		 if(isPackageInstalled(package_name, activityInstance.getApplicationContext())){
			 ExternalGamesInstalled += "i";
		 }else {
		    	ExternalGamesInstalled += "n";
		    }
	 }

	 /**
	  * Sends the buffer to the Unity object Komunikacija, method VracaNakonProvere, then clears it
	  * so the next batch starts empty; an empty string is sent if no check ran since the last
	  * reset.
	  */
	 public void VratiNakonProvere(){
     	Log.i("Unity", "instalirane su: "+ExternalGamesInstalled);
     	UnityPlayer.UnitySendMessage("Komunikacija","VracaNakonProvere", ExternalGamesInstalled);
		ResetStringGamesInstalled("sss");
	 }

	 
	 /**
	  * Checks six fixed packages in this order and sends a six-letter string to
	  * KontrolaInstaliranih.PodesiIkonice; e.g. only the second and fifth installed gives
	  * "ninnin". Unlike ProveriDownload it uses a local string, so nothing carries over between
	  * calls.
	  */
	 public void ProveriDownloadObican(String stringGame) {
			String PreporucenaIgricaZaVirtualPet = "";
			if( isPackageInstalled("com.mytalkingladydog.virtualpet", activityInstance.getApplicationContext())){
				PreporucenaIgricaZaVirtualPet += "i";
		    }  else {
		    	PreporucenaIgricaZaVirtualPet += "n";
		    }
		    
			if( isPackageInstalled("com.mytalkingpanda.virtualpet", activityInstance.getApplicationContext())){
				PreporucenaIgricaZaVirtualPet += "i";
		    }  else {
		    	PreporucenaIgricaZaVirtualPet += "n";
		    }
		    
			if( isPackageInstalled("com.pregnantcatemma.virtualpet", activityInstance.getApplicationContext())){
				PreporucenaIgricaZaVirtualPet += "i";
		    }  else {
		    	PreporucenaIgricaZaVirtualPet += "n";
		    }
		     
		    
		    if( isPackageInstalled("com.mashathedog.myvirtualpet", activityInstance.getApplicationContext())){
		    	PreporucenaIgricaZaVirtualPet += "i";
		    }  else {
		    	PreporucenaIgricaZaVirtualPet += "n";
		    }

		    if( isPackageInstalled("com.oscarthecat.myvirtualpet", activityInstance.getApplicationContext())){
		    	PreporucenaIgricaZaVirtualPet += "i";
		    }  else {
		    	PreporucenaIgricaZaVirtualPet += "n";
		    }

		    if( isPackageInstalled("com.kimmysuperstarcat.virtualpet", activityInstance.getApplicationContext())){
		    	PreporucenaIgricaZaVirtualPet += "i";
		    }  else {
		    	PreporucenaIgricaZaVirtualPet += "n";
		    }
		    
		    
		    Log.i("Unity", "instalirane su: "+ PreporucenaIgricaZaVirtualPet);
		    
		    
		     UnityPlayer.UnitySendMessage("KontrolaInstaliranih","PodesiIkonice", PreporucenaIgricaZaVirtualPet);
			

		}

		/**
		 * Sends the constant "iiiii" without checking any package, so Unity reads all five slots
		 * as installed.
		 */
		public void ProveriDownloadLevelMax(String stringGame) {
			
			UnityPlayer.UnitySendMessage("SetAllElements","GamesChecked", "iiiii");
			
		}
		
	    /**
	     * Sends one message per package, to PodesavamAkoImaInstalirane or
	     * PodesavamAkoNemaInstalirane with the package's label; with the fixed tumblr message,
	     * Unity gets six messages in all.
	     */
	    public void ProveriInstaliraneAplikacije(){
	    	
	    	if( isPackageInstalled("com.google.android.youtube", activityInstance.getApplicationContext())){
	    		UnityPlayer.UnitySendMessage("Komunikacija","PodesavamAkoImaInstalirane", "youtube");
			 }else {
				 UnityPlayer.UnitySendMessage("Komunikacija","PodesavamAkoNemaInstalirane", "youtube");

			 }		
	    	
	    	
	    	if( isPackageInstalled("com.twitter.android", activityInstance.getApplicationContext())){
	    		UnityPlayer.UnitySendMessage("Komunikacija","PodesavamAkoImaInstalirane", "Twitter");
			 }else {
				 UnityPlayer.UnitySendMessage("Komunikacija","PodesavamAkoNemaInstalirane", "Twitter");

			 }
				
	    	if( isPackageInstalled("com.facebook.katana", activityInstance.getApplicationContext())){
	    		UnityPlayer.UnitySendMessage("Komunikacija","PodesavamAkoImaInstalirane", "Facebook");
			 }else {
				 UnityPlayer.UnitySendMessage("Komunikacija","PodesavamAkoNemaInstalirane", "Facebook");

			 }
	    	
	    	if( isPackageInstalled("com.vkontakte.android", activityInstance.getApplicationContext())){
	    		UnityPlayer.UnitySendMessage("Komunikacija","PodesavamAkoImaInstalirane", "vkontakte");
			 }else {
				 UnityPlayer.UnitySendMessage("Komunikacija","PodesavamAkoNemaInstalirane", "vkontakte");

			 }
	    	
	    	if( isPackageInstalled("com.instagram.android", activityInstance.getApplicationContext())){
	    		UnityPlayer.UnitySendMessage("Komunikacija","PodesavamAkoImaInstalirane", "instagram");
			 }else {
				 UnityPlayer.UnitySendMessage("Komunikacija","PodesavamAkoNemaInstalirane", "instagram");

			 }
	    	
	    	// tumblr is always reported as not installed
	    	UnityPlayer.UnitySendMessage("Komunikacija","PodesavamAkoNemaInstalirane", "tumblr");
	    	
	    }
	
	/**
	 * Writes a bundled drawable as a JPEG in the app's files directory and offers it through
	 * ACTION_SEND to any matching app, with the text from VratiTextZaTwitterPhoto.
	 */
	public void CallShareGame(String str){
		try {
	        Bitmap bitmap = BitmapFactory.decodeResource(activityInstance.getResources(),R.drawable.sl1024x500);
	        // getUriForFile below throws IllegalArgumentException if the provider has no path that
	        // covers this folder; the catch then only prints the trace.
	        String extr = activityInstance.getApplicationContext().getFilesDir().getAbsolutePath()+File.separator+"temp_image_folder";
	        File folder = new File(extr);
	        folder.mkdirs();
	        // Fixed name on every call, so each share overwrites the previous picture; CallTweet
	        // writes to this same file.
	        File pic = new File(folder, "featured.jpg");
	          FileOutputStream out = new FileOutputStream(pic);
	        // The bitmap is freed only after the JPEG is fully written and the stream closed; the
	        // stream is closed also when writing fails.
	        try {
	            // Quality 100 is the highest JPEG setting, giving the largest file.
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	            out.flush();
	        } finally {
	            out.close();
	        }
			  bitmap.recycle();
			  System.gc();
			  // The authority must match the FileProvider the app declares; the content Uri lets
			  // the receiving app read a file in private storage.
			  Uri img = FileProvider.getUriForFile(activityInstance,"com.synelix.virtualpet.fileProvider",pic );
			  Intent shareIntent = new Intent(Intent.ACTION_SEND);
			  shareIntent.setType("image/jpg");
			  shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this game");
			  shareIntent.putExtra(Intent.EXTRA_TEXT, VratiTextZaTwitterPhoto(str));
	          shareIntent.putExtra(Intent.EXTRA_STREAM, img);
	          activityInstance.startActivity(shareIntent);
		} catch (Exception e) {

			e.printStackTrace();

		}
	}
	       
	/**
	 * Same steps as CallShareGame, but setPackage limits the intent to one app; if that package is
	 * missing, startActivity throws and the catch prints the trace.
	 */
	public void CallTweet(String str){
		try {
	        Bitmap bitmap = BitmapFactory.decodeResource(activityInstance.getResources(),R.drawable.sl1024x500);
	        String extr = activityInstance.getApplicationContext().getFilesDir().getAbsolutePath()+File.separator+"temp_image_folder";
	        File folder = new File(extr);
	        folder.mkdirs();
	        File pic = new File(folder, "featured.jpg");
	          FileOutputStream out = new FileOutputStream(pic);
	        try {
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	            out.flush();
	        } finally {
	            out.close();
	        }

	            bitmap.recycle();
	            System.gc();
	                Uri img = FileProvider.getUriForFile(activityInstance,"com.synelix.virtualpet.fileProvider",pic );
	                Intent shareIntent = new Intent(Intent.ACTION_SEND);
	                shareIntent.setType("image/jpg");
	         

	            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this game");
	            shareIntent.putExtra(Intent.EXTRA_TEXT, VratiTextZaTwitterPhoto(str));
	                shareIntent.putExtra(Intent.EXTRA_STREAM, img);
	                // With setPackage and no chooser, the system goes straight to that app's
	                // matching activity.
	                shareIntent.setPackage("com.twitter.android");
	                activityInstance.startActivity(shareIntent);
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	// other games plugin

	public void OtvoriExternuIgru(String game){
		((UnityPlayerActivity)activityInstance).ZabraniChatHead();
		((UnityPlayerActivity)activityInstance).LogujFlurryDogadjaj("OtvaraExternu: "+game);
		// game is a package name: installed games are launched, others get their store page, e.g.
		// "a.b" opens details?id=a.b.
		if(isPackageInstalled(game, activityInstance.getApplicationContext())){
			startNewActivity(game);
		} else{
			

			Uri uriUrl = Uri
					.parse("https://play.google.com/store/apps/details?id="+game.toString());
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			activityInstance.startActivity(launchBrowser);
		}
	}
	public void startNewActivity(String packageName) {
        PackageManager manager =activityInstance.getPackageManager();
        Intent i = manager.getLaunchIntentForPackage(packageName);
        if (i == null) {
           
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK puts the store page in its own task rather than on top of the game's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            activityInstance.startActivity(intent);
            return;
        }
        
        // CLEAR_TOP with NEW_TASK brings up the other app in its own task, clearing activities
        // above its root if it was already running.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
       activityInstance.startActivity(i);
       // Ends the game's activity right after the start request, so Back from the other app does
       // not return to it.
       activityInstance.finish();
        
    }


	// OsveziGaleriju
	public void OsveziGaleriju(String path){
		// Copies the file at path into DCIM/Emma The Cat under its own name, adds a MediaStore row
		// for the copy and asks the media scanner to index it, so gallery apps show it.
		Log.i("Unity", "Osvezi galerijuuuuuuuuu");
		Log.i("Unity", path);

		File f = new File(path);
		String name = f.getName();

		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File myDir = new File(dcim, "Emma The Cat");

		if(!myDir.exists()){
			myDir.mkdirs();
		}

		// A file of the same name already in the folder is overwritten by copy.
		File myDirFile = new File(myDir.getAbsolutePath()+File.separator+name);

		try {
			// If copy throws, nothing is inserted or scanned; the catch only logs the exception.
			copy(f, myDirFile);

			String photoPath = myDirFile.getAbsolutePath();

			ContentValues image = new ContentValues();
			image.put(MediaStore.Images.Media.TITLE, "Emma The Cat" );
			image.put(MediaStore.Images.Media.DESCRIPTION, "Emma The Cat");
			image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
			image.put(MediaStore.Images.ImageColumns.BUCKET_ID, "Emma The Cat");
			image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "Emma The Cat");
			// _data holds the absolute path of the copy, which ties the new row to the file on
			// disk.
			image.put("_data", photoPath);

			ContentResolver cr = activityInstance.getContentResolver();
			// The Uri of the new row that insert returns is not kept.
			cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);



			// The scan broadcast runs even though a row was just inserted, so the scanner fills in
			// metadata such as size and dimensions from the file.
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(myDirFile);
			mediaScanIntent.setData(contentUri);
			activityInstance.sendBroadcast(mediaScanIntent);
		} catch (Exception e) {
			Log.i("Unity", "Baca Exception mamu li mu jebem "+e.toString());
		}
	}

	/**
	 * Both streams are closed, also when the copy fails. A target that already exists is truncated.
	 */
	public void copy(File src, File dst) throws IOException {
		try (FileInputStream inStream = new FileInputStream(src);
				FileOutputStream outStream = new FileOutputStream(dst)) {
			// The channels come from the streams and are closed with them by the
			// try-with-resources.
			FileChannel inChannel = inStream.getChannel();
			FileChannel outChannel = outStream.getChannel();
			// transferTo may move fewer bytes than asked, so it is called until all are copied.
			for (long done = 0; done < inChannel.size(); ) {
				done += inChannel.transferTo(done, inChannel.size() - done, outChannel);
			}
		}
	}

	 //******************************** ShareSlike ************************************
	 
	 
	 protected void onResume()
	    {
		  // Closes the loader that the share methods leave open. Since this helper is not an
		  // Activity, it only runs if the activity calls it, or a share fails.
		  if (mLoaderDialog != null)
			  mLoaderDialog.dismiss();
	    }
	 
	  
	/**
	 * Shares a file the game saved, only to the Instagram app and with a fixed caption. The path
	 * must lie under a FileProvider root, or getUriForFile throws. Any exception is logged and
	 * closes the loader dialog; otherwise it stays up until onResume.
	 */
	public void ShareSlikeIN(String pathSave){
        
		
		try{
			
			
			((UnityPlayerActivity)activityInstance).ZabraniChatHead();
			
			// Loader replaces mLoaderDialog each time, so only the newest dialog can be closed by
			// onResume.
			Loader("nesto");
		
			 // pathSave is taken as is; a file outside the provider's paths makes getUriForFile
			 // throw, which goes to the catch.
			 File f = new File(pathSave);
			 
			 Uri img = FileProvider.getUriForFile(activityInstance,
		                "com.synelix.virtualpet.fileProvider",f);
			 
			 Log.i("EclipseLOG", "ShareSlikeIN");
		        
		        Intent shareIntent = new Intent(Intent.ACTION_SEND);
		        
		       shareIntent.setType("image/*");
		        
		        shareIntent.putExtra(Intent.EXTRA_STREAM,img );

			       shareIntent.putExtra(Intent.EXTRA_TEXT, "Go to @samplestudio profile to get the download link! #dog #samplestudio #talkinggames #talkinganimals #talkingdog #talkingpet #virtualpet #doggame #talkingpuppy #talkingcat #animalgames #animalcare #tags4likes #bestgameever #gamesforgirls #gamesforboys #gamesforkids #talkingfriends #petdog");

			       // Limits the intent to that one app; when it is not installed startActivity
			       // throws ActivityNotFoundException.
			       shareIntent.setPackage("com.instagram.android");
			        
			        activityInstance.startActivity(shareIntent);
			        
		        
		        
		}catch(Exception e){
			Log.i("EclipseLOG", "Share failed: " + e);
			onResume();
		}
	}
	
	/**
	 * Shares the file at pathSave to one app with the text from VratiTextZaTwitterPhoto; Message
	 * is only handed to that method. Loader, provider and failure handling match ShareSlikeIN.
	 */
	public void ShareSlikeTW(String pathSave, String Message){
		
		try{
			((UnityPlayerActivity)activityInstance).ZabraniChatHead();
			Loader("nesto");
	        Log.i("EclipseLOG", "ShareSlikeTwiiter");
	        
	        Intent shareIntent = new Intent(Intent.ACTION_SEND);
	       shareIntent.setType("image/*");
	        
	        File f = new File(pathSave);
	        Uri img = FileProvider.getUriForFile(activityInstance,
	                "com.synelix.virtualpet.fileProvider",f);
	        
	        shareIntent.putExtra(Intent.EXTRA_STREAM,img );
	        shareIntent.putExtra(Intent.EXTRA_TEXT, VratiTextZaTwitterPhoto(Message));
	        shareIntent.setPackage("com.twitter.android");
	        
	        activityInstance.startActivity(shareIntent);
	        
	         
	        
		}catch(Exception e){
			Log.i("EclipseLOG", "Share failed: " + e);
			onResume();
		}
	}
	
	    /**
	     * Returns a File named by the argument in Pictures/temp_preview, making the folder first;
	     * the file itself is not created, and mkdirs returns false rather than throwing when it
	     * cannot make the folder.
	     */
	    public static File returnFileForFinalShareSave(String vrednost_za_ime_slike) throws IOException {
	    	
	        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
	        File folder = new File(path, "temp_preview");
	        folder.mkdirs();
	        File file = new File(folder, vrednost_za_ime_slike);
	        
	        return file;
	        
	    }
	
	
	/**
	 * Shares the file to one app with no text extra, only the image stream; loader and failure
	 * handling match ShareSlikeIN.
	 */
	public void ShareSlikeFB(String pathSave){
	    try{
	    	((UnityPlayerActivity)activityInstance).ZabraniChatHead();
	    
	    	Loader("nesto");
		
			  Log.i("EclipseLOG", "ShareSlikeFB");
		        
		        Intent shareIntent = new Intent(Intent.ACTION_SEND);
		       shareIntent.setType("image/*");
		        
		        File f = new File(pathSave);
		        Uri img = FileProvider.getUriForFile(activityInstance,
		                "com.synelix.virtualpet.fileProvider",f);
		        
		        shareIntent.putExtra(Intent.EXTRA_STREAM,img );

		        shareIntent.setPackage("com.facebook.katana");
		        
		        activityInstance.startActivity(shareIntent);
		        
	        
	        
	    }catch(Exception e){
	        Log.i("EclipseLOG", "Share failed: " + e);
	        onResume();
	    }
	}
	
	
	//****************************** Default Share Screenshot ***********************
	
	public void DefaultShareSlike(String pathSave){
        
		
        // No setPackage here, so the system resolves among every app that accepts an image; the
        // loader and failure handling match the other share methods.
        try{
        	
        	
        	((UnityPlayerActivity)activityInstance).ZabraniChatHead();
        	
        	Loader("nesto");
            
           
            Log.i("EclipseLOG", "ShareSlikeDefault");
            
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
          shareIntent.setType("image/*");
            
          File f = new File(pathSave);
          Uri img = FileProvider.getUriForFile(activityInstance,
                  "com.synelix.virtualpet.fileProvider",f);
          
          shareIntent.putExtra(Intent.EXTRA_STREAM, img);
            
            
            shareIntent.putExtra(Intent.EXTRA_TEXT, VratiTextZaTwitterPhoto(jezikShare));

            
            activityInstance.startActivity(shareIntent);
            
                
        }catch(Exception e){
            Log.i("EclipseLOG", "Share failed: " + e);
            onResume();
        }
    }
	
	// ********************************************** HELPER FUNKCIJE **********************************************
	 private boolean isPackageInstalled(String packagename, Context context) {
	     // getPackageInfo throws NameNotFoundException for a package that is not installed; any
	     // exception counts as not installed, so this never throws to its callers.
	     try {
	          context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	         
	         return true;
	         
	     } catch (Exception e) {
	         
	         return false;
	         
	     }
	 }
	 
	 

	 /**
	  * The dialog cannot be cancelled by the user, so something must call dismiss: onResume, or a
	  * share that fails.
	  */
	 public void Loader(String text2) {
			// A new dialog on each call replaces the field; the text2 argument does not reach the
			// dialog.
			mLoaderDialog = new AlertDialog.Builder(activityInstance).create();
			mLoaderDialog.setCancelable(false);
			mLoaderDialog.setTitle(R.string.please_wait_title);
			// Inflated with a null parent, so the root's layout params in view_loading are not
			// applied and the dialog sizes the view itself.
			View inflated = activityInstance.getLayoutInflater().inflate(
					R.layout.view_loading, null);
			mLoaderDialog.setView(inflated);
			mLoaderDialog.show();
	 }
	 
	 public void TumbrlShareSlike(String path, String captionText){

	 }
	 
	//Dodato kod za FAQ 
        private void initializeFAQWebView(){

        	// Any exception leaves webViewDialogInitialized false, so ShowWebViewDialog then opens
        	// the browser; fields set before the failure keep their values.
        	try{
        		
	            // A translucent, untitled, fullscreen theme, so the FAQ page covers the game.
	            webViewDialog = new Dialog(activityInstance, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	            webViewDialog.setContentView(R.layout.web_view_dialog);
	            webViewDialog.setCancelable(true);
	            // FILL_PARENT on both axes makes the dialog window take the whole screen.
	            webViewDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	            
	            
	            wb = (WebView) webViewDialog.findViewById(R.id.webView1);
	            // JavaScript is enabled for every page loaded into this view.
	            wb.getSettings().setJavaScriptEnabled(true);
	            
	            // The dialog has not been shown yet; it only appears when ShowWebViewDialog calls
	            // show.
	            webViewDialog.dismiss();
				
	            // If web_view_dialog has no closeImageBtn, findViewById returns null and
	            // setOnClickListener throws into the catch, leaving the flag false.
	            ImageView closeImage = (ImageView) webViewDialog.findViewById(R.id.closeImageBtn);
	            closeImage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						CloseWebViewDialog();
						
					}
				});
            
	            
	            // Set last, so it is true only when every step above succeeded.
	            webViewDialogInitialized = true;
	            

        	}catch(Exception ecpe){
        		
        		
        		
        	}
        }

        /**
         * Shows the dialog before loading, so the page fills in while it is visible; Locale is
         * appended to the query string as is, in the form CallFAQ produces, e.g. de_DE.
         */
        public void ShowWebViewDialog(String Locale){
        	
        	if(webViewDialogInitialized){
    		    webViewDialog.show();
                wb.loadUrl("http://publisher.example/faq/?locale="+Locale);
        	
        	}else{
        		
        		Intent intentObj = new Intent(Intent.ACTION_VIEW);
        		intentObj.setData(Uri.parse("http://publisher.example/faq/?locale="+Locale));
			    activityInstance.startActivity(intentObj);
        		
        	}
    	 
        }
        /**
         * Hides the FAQ dialog without destroying it, so a later ShowWebViewDialog reuses the same
         * WebView.
         */
        public void CloseWebViewDialog(){
        	webViewDialog.dismiss();
        }
        /**
         * Maps a language name from the game to a language_COUNTRY code, e.g. "Nemacki" to de_DE;
         * "Engleski" and any unknown name give en_US, and a null name makes the String switch
         * throw NullPointerException.
         */
        public void CallFAQ(String Locale){
        	  	
        	
        	String locale = "en_US";
        	
        	switch(Locale){
        		case "Ceski":
        			locale = "cs_CZ";
        			break;
        		case "Danski":
        			locale = "da_DK";
        			break;
        		case "Francuski":
        			locale = "fr_FR";
        			break;
        		case "Spanski":
        			locale = "es_ES";
        			break;
        		case "Portugalski":
        			locale = "pt_PT";
        			break;
        		case "Nemacki":
        			locale = "de_DE";
        			break;
        		case "Holandski":
        			locale = "nl_NL";
        			break;
        		case "Indonezanski":
        			locale = "id_ID";
        			break;
        		case "Malezijski":
        			locale = "ms_MY";
        			break;
        		case "Ruski":
        			locale = "ru_RU";
        			break;
        		case "Srpski":
        			locale = "sr_RS";
        			break;
        		case "Hrvatski":
        			locale = "hr_HR";
        			break;
        		case "Vietnamski":
        			locale = "vi_VN";
        			break;
        		case "Turski":
        			locale = "tr_TR";
        			break;
        		case "Tajlandski":
        			locale = "th_TH";
        			break;
        		case "Kineski":
        			locale = "zh_CN";
        			break;
        		case "Arapski":
        			locale = "ar_SA";
        			break;
        		case "Madjarski":
        			locale = "hu_HU";
        			break;
        		case "Italijanski":
        			locale = "it_IT";
        			break;
        		case "Japanski":
        			locale = "ja_JP";
        			break;
        		case "Koreanski":
        			locale = "ko_KR";
        			break;
        		case "Norveski":
        			locale = "no_NO";
        			break;
        		case "Poljski":
        			locale = "pl_PL";
        			break;
        		case "Rumunski":
        			locale = "ro_RO";
        			break;
        		case "Svedski":
        			locale = "sv_SE";
        			break;
        		case "Engleski":
        			locale = "en_US";
        			break;
        		default:
        			break;
        		
        	}	
        
        	Log.i("Unity", "FAQ  "+ Locale);
        	
        	
        	ShowWebViewDialog(locale);
        	
        }
        
       
        
        /**
         * Returning false from shouldOverrideUrlLoading makes the WebView load every clicked link
         * itself instead of handing it to another app.
         */
        private class HelloWebViewClient extends WebViewClient {

            @Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
              return false;
                }}

	/**
	 * Static, so shared by every instance; it selects the text in VratiTextZaTwitterPhoto, with 0,
	 * 1 or anything else. It defaults to 0, the first text, until something assigns it.
	 */
	public static int tipShareSlike;


	
}
