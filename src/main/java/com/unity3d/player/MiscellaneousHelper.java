/*
 * Helper bound to one Activity whose public methods open external pages, email and share sheets,
 * check which packages are installed, and copy images into the gallery. Most methods build an
 * implicit Intent and start it from activityInstance; results of package checks go back through
 * UnityPlayer.UnitySendMessage. Two pieces of state link calls: ExternalGamesInstalled is filled
 * one letter per ProveriDownload call and is sent and cleared by VratiNakonProvere, and
 * mLoaderDialog is opened by Loader at the start of each image share and closed by onResume. The
 * image shares expose files through FileProvider with one fixed authority, so each shared path
 * must lie inside that provider's configured paths.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Every intent, resource lookup and dialog goes through activityInstance, so it must be non-null.
 * Methods that cast it to UnityPlayerActivity also need it to be that type, or they throw
 * ClassCastException before doing anything else.
 */
public class MiscellaneousHelper {

	/**
	 * Static, so one value is shared by all instances. It selects the share text in
	 * VratiTextZaTwitterPhoto: 0 gives the first resource, 1 the second, and any other value,
	 * negative ones included, the third.
	 */
	public static int tipShareSlike = 0;

    /**
     * Static; DefaultShareSlike passes it to VratiTextZaTwitterPhoto, where the text depends only
     * on tipShareSlike. Its default equals the first case key that CallFAQ matches.
     */
    public static String jezikShare = "Engleski";

	/**
	 * Recipient of the mailto URI in ContactUS; emailSubject, rateLink and privacyLink are read
	 * only by ContactUS, Rate and OpenPrivacy.
	 */
	private String contactEmail = "feedback@examplestudio.example";
	private String emailSubject = "Emma The Cat Android OS Feedback";
	private String rateLink = "https://play.google.com/store/apps/details?id=com.synelix.virtualpet";
	private String privacyLink = "https://examplestudio.example/privacy-policy-for-free-apps/";
	
	String VK_url = "http://vkontakte.ru/examplestudio";
	String YOUTUBE_url = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID";
	String FACEBOOK_appurlPage = "fb://page/100000000000001";
	String FACEBOOK_weburlPage = "https://www.facebook.com/pages/Example-Games/100000000000001";

    String FACEBOOK_appurlCompany = "fb://page/100000000000002";
    String FACEBOOK_weburlCompany = "https://www.facebook.com/examplestudio";
	String TWITTER_url = "https://twitter.com/examplestudio";
	
	
	public Activity activityInstance = null;
	public boolean logEnabled = false;
	/**
	 * One character per ProveriDownload call, 'i' or 'n', in call order; it keeps growing until
	 * VratiNakonProvere sends it and resets it.
	 */
	String ExternalGamesInstalled = "";
    private boolean webViewDialogInitialized = false;
	
	
	public MiscellaneousHelper(Activity activityInstancee, boolean logEnabledFromUnity) {
		activityInstance = activityInstancee;
		logEnabled = logEnabledFromUnity;
	}
	
	/**
	 * The argument plays no part in the choice; only tipShareSlike does. For example,
	 * tipShareSlike = 1 returns shareslike2text and tipShareSlike = 5 returns shareslike3text.
	 */
	String VratiTextZaTwitterPhoto(String sharecounter)
	{
		if (tipShareSlike == 0)
		{
			return activityInstance.getResources().getString(R.string.shareslike1text);
		}
		else if (tipShareSlike == 1)
		{
			return activityInstance.getResources().getString(R.string.shareslike2text);
		}
        else {
            return activityInstance.getResources().getString(R.string.shareslike3text);
        }
	}
	
	/**
	 * The incoming value is overwritten at once, so every call returns the defaultsharetext
	 * resource whatever was passed.
	 */
	String VratiTextZaTwitterShare(String sharecounter)
	{
		sharecounter = activityInstance.getResources().getString(R.string.defaultsharetext);
		return sharecounter;
	}
	
	/**
	 * Uses the application context and a long duration; like any Toast.makeText call, it must run
	 * on a thread that has a Looper.
	 */
	public void Toastuj(String text) {
		Context context = activityInstance.getApplicationContext();
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	}
	
	/**
	 * The argument is not read. There is no try/catch, so if no app can view the URI, the
	 * ActivityNotFoundException reaches the caller.
	 */
	public void MoreGames(String dummy) {
		((UnityPlayerActivity)activityInstance).ZabraniChatHead();
		String developerAccount = "1000000000000000001";
		Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=" +developerAccount);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		activityInstance.startActivity(intent);	
	}

	/**
	 * Builds a body of device diagnostics, then lets the user pick an email app. Nothing is
	 * caught, so a missing email handler or a failed system service lookup propagates.
	 */
	public void ContactUS() { 
		((UnityPlayerActivity)activityInstance).ZabraniChatHead();
		Log.i("Unity", "MailTo funkcija");
		String defaultMessage = "";	

		String subject = emailSubject;
		
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) activityInstance.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		// Integer division turns bytes into whole MiB, e.g. 1,610,612,736 bytes / 1,048,576 =
		// 1536.
		long availableMegs = mi.availMem / 1048576L;

		ConnectivityManager cm = (ConnectivityManager) activityInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
		// On devices with no Wi-Fi interface this returns null, which counts as not connected.
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        // MemoryInfo.totalMem exists only from API 16. Below that, memorySize stays 0 and the
        // "Total Space" line is left out of the body at the check further down.
        long memorySize = 0;
        if (android.os.Build.VERSION.SDK_INT >= 16)
        {
            memorySize = mi.totalMem / 1048576L;
        }

        // The body reads e.g. "\nDebug-infos:\n - Device Model: ...\n - Operating System: 30\n -
        // Internet: WIFI\n - Total Space: 3712\n - Free Space: 1536". Both "Space" values come
        // from ActivityManager.MemoryInfo, that is, RAM in MiB.
        String body = "";
        body += "\nDebug-infos:";
        body += "\n - Device Model: " + Build.MANUFACTURER + "  Name: " + Build.MODEL + " (" + Build.PRODUCT + ")";

        body += "\n - Operating System: " + Build.VERSION.SDK_INT;
        if (isConnected)
            body += "\n - Internet: WIFI";

        if (android.os.Build.VERSION.SDK_INT >= 16)
        {
            body += "\n - Total Space: " + String.valueOf(memorySize);
        }

        body += "\n - Free Space: " + String.valueOf(availableMegs);

			// ACTION_SENDTO with a mailto URI limits the handlers to email clients; the chooser
			// below wraps it under its own title.
			Intent email =  new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",contactEmail, null));
			email.putExtra(Intent.EXTRA_SUBJECT, subject);
			email.putExtra(Intent.EXTRA_TEXT, defaultMessage + body);

		activityInstance.startActivity(Intent.createChooser(email, "Send email..."));
	}
	
	/**
	 * Like MoreGames, it has no try/catch, so a missing viewer for the URI throws to the caller.
	 */
	public void Rate() { 
		((UnityPlayerActivity)activityInstance).ZabraniChatHead();
		Uri uri = Uri.parse(rateLink);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		activityInstance.startActivity(intent);
	}

	public void OpenPrivacy() { 
		((UnityPlayerActivity)activityInstance).ZabraniChatHead();
		Uri uri = Uri.parse(privacyLink);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		activityInstance.startActivity(intent);
	}
	public void CallFollowVK() {
		((UnityPlayerActivity)activityInstance).ZabraniChatHead();
		Intent followVk = new Intent(Intent.ACTION_VIEW);
		followVk.setData(Uri.parse(this.VK_url));
		activityInstance.startActivity(followVk);
	}
	
	/**
	 * Any failure, including a missing viewer, is swallowed, and the caller gets no sign that
	 * nothing opened.
	 */
	public void CallSubscribeYoutube() {
		try {
			Intent youtube = new Intent(Intent.ACTION_VIEW);
			youtube.setData(Uri.parse(this.YOUTUBE_url));
			activityInstance.startActivity(youtube);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * The installed check decides between the app URI and the web URL. isPackageInstalled returns
	 * a primitive, so the Boolean here is never null.
	 */
	public void CallFBLikePage() {
		try {
			String url;
			String facebook;
			facebook = "com.facebook.katana";
			
			Boolean isIntalledFacebook = isPackageInstalled(facebook, activityInstance.getApplicationContext());
			
			if (isIntalledFacebook)
			{
				url = FACEBOOK_appurlPage;
			}
			else
			{
				url = FACEBOOK_weburlPage;
			}
			
			Intent fb = new Intent(Intent.ACTION_VIEW);
			fb.setData(Uri.parse(url));
			activityInstance.startActivity(fb);	
		} catch (Exception e) {
			
		}
		
	}

    /**
     * Same flow as CallFBLikePage, using the company URI pair.
     */
    public void CallFBLikeCompany() {
        try {
            String url;
            String facebook;
            facebook = "com.facebook.katana";

            Boolean isIntalledFacebook = isPackageInstalled(facebook, activityInstance.getApplicationContext());

            if (isIntalledFacebook)
            {
                url = FACEBOOK_appurlCompany;
            }
            else
            {
                url = FACEBOOK_weburlCompany;
            }

            Intent fb = new Intent(Intent.ACTION_VIEW);
            fb.setData(Uri.parse(url));
            activityInstance.startActivity(fb);
        } catch (Exception e) {

        }

    }


    /**
     * Opens TWITTER_url with ACTION_VIEW; exceptions are swallowed as in CallSubscribeYoutube.
     */
    public void CallFollowOnTwitter() {
		try {
			Intent goToGooglePlus = new Intent(Intent.ACTION_VIEW);
			String url = TWITTER_url;
			goToGooglePlus.setData(Uri.parse(url));
			activityInstance.startActivity(goToGooglePlus);
		} catch (Exception E) { }
	}
	
	/**
	 * Called with an ignored argument by callers and with a placeholder by VratiNakonProvere; it
	 * only empties the accumulated result.
	 */
	public void ResetStringGamesInstalled(String dummy)
	{
		ExternalGamesInstalled = "";
	}

	
	/**
	 * Call it once per package in the order the receiver expects. Installed, missing, installed
	 * builds "ini". The letters pile up across calls until VratiNakonProvere is called.
	 */
	public void ProveriDownload(String GameToCheck)
	{
		if(isPackageInstalled(GameToCheck, activityInstance.getApplicationContext()))
			ExternalGamesInstalled += "i";
		else
			ExternalGamesInstalled += "n";
	}
	
	/**
	 * Sends the accumulated letters to "Komunikacija"/"VracaNakonProvere" and then clears them.
	 * Sending must come first, or the message would carry an empty string, and clearing makes the
	 * next round start fresh.
	 */
	public void VratiNakonProvere()
	{
	Log.i("Unity", "instalirane su: " + ExternalGamesInstalled);
	UnityPlayer.UnitySendMessage("Komunikacija", "VracaNakonProvere", ExternalGamesInstalled);
	ResetStringGamesInstalled("sss");
	}
	
	/**
	 * The argument is not read. Six fixed packages are checked in a fixed order, so the result
	 * always has six letters, letter k being 'i' if the k-th package is installed. For example,
	 * only the first and fourth installed gives "innınn" with the pattern i,n,n,i,n,n.
	 */
	public void ProveriDownloadObican(String GameToCheck)
	{
        String PrvaIgra = "com.emmathegardener.flowergardengames";
        String DrugaIgra = "com.myvirtualpetdog.louiethepuggame";
        String TrecaIgra = "com.pregnantcatemma.virtualpet";
        String CetvrtaIgra = "com.mashathedog.myvirtualpet";
        String PetaIgra = "com.oscarthecat.myvirtualpet";
        String SestaIgra = "com.kimmysuperstarcat.virtualpet";

        String ToReturn = "";
		if (isPackageInstalled(PrvaIgra, activityInstance.getApplicationContext()))
            ToReturn += "i";
        else
            ToReturn += "n";

        if (isPackageInstalled(DrugaIgra, activityInstance.getApplicationContext()))
            ToReturn += "i";
        else
            ToReturn += "n";

        if (isPackageInstalled(TrecaIgra, activityInstance.getApplicationContext()))
            ToReturn += "i";
        else
            ToReturn += "n";

        if (isPackageInstalled(CetvrtaIgra, activityInstance.getApplicationContext()))
            ToReturn += "i";
        else
            ToReturn += "n";

        if (isPackageInstalled(PetaIgra, activityInstance.getApplicationContext()))
            ToReturn += "i";
        else
            ToReturn += "n";

        if (isPackageInstalled(SestaIgra, activityInstance.getApplicationContext()))
            ToReturn += "i";
        else
            ToReturn += "n";


        Log.i("Unity", "instalirane su: " + ToReturn);
		// The receiver reads letters by position, so reordering the checks above changes which
		// icon each letter controls.
		UnityPlayer.UnitySendMessage("KontrolaInstaliranih", "PodesiIkonice", ToReturn);

	}
	
	
	/**
	 * Checks nothing and ignores its argument; it always reports the fixed string "iiiii" to
	 * "SetAllElements"/"GamesChecked".
	 */
	public void ProveriDownloadLevelMax(String GameToCheck)
	{

		UnityPlayer.UnitySendMessage("SetAllElements", "GamesChecked", "iiiii");
		
	}
		
	
	
	/**
	 * Sends exactly six messages to "Komunikacija", one per service. The method name tells
	 * installed from not installed, and the argument names the service. The first five come from
	 * package checks; tumblr is always reported as not installed.
	 */
	public void ProveriInstaliraneAplikacije()
	{
		if(isPackageInstalled("com.google.android.youtube", activityInstance.getApplicationContext()))
			{UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoImaInstalirane", "youtube");}
		else
			{UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoNemaInstalirane", "youtube");}

		if(isPackageInstalled("com.twitter.android", activityInstance.getApplicationContext()))
			{UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoImaInstalirane", "Twitter");}
		else
			{UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoNemaInstalirane", "Twitter");}

		if(isPackageInstalled("com.facebook.katana", activityInstance.getApplicationContext()))
			{UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoImaInstalirane", "Facebook");}
		else
			{UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoNemaInstalirane", "Facebook");}
		
		if(isPackageInstalled("com.vkontakte.android", activityInstance.getApplicationContext()))
			{UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoImaInstalirane", "vkontakte");}
		else
			{UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoNemaInstalirane", "vkontakte");}	
		
		if(isPackageInstalled("com.instagram.android", activityInstance.getApplicationContext()))
			{UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoImaInstalirane", "instagram");}
		else
			{UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoNemaInstalirane", "instagram");}
		
		UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoNemaInstalirane", "tumblr");
		
		
	}
		
	/**
	 * Writes a bundled drawable as a quality-100 JPEG to filesDir/temp_image_folder/featured.jpg,
	 * overwriting the previous one, and then shares it. A decode, write or FileProvider failure is
	 * caught and only printed, so the caller sees nothing.
	 */
	public void CallShareGame(String SharePopUpCounter) {
		try {
			Bitmap bitmap = BitmapFactory.decodeResource(activityInstance.getResources(), R.drawable.sl1024x500);
			File dest = new File(activityInstance.getApplicationContext().getFilesDir().getAbsolutePath()  + File.separator + "temp_image_folder");
			dest.mkdirs();
			dest = new File(dest, "featured.jpg");
			FileOutputStream out = new FileOutputStream(dest);
			try {
				// The finally block closes the stream even when compress or flush throws, so the
				// file handle does not leak before the outer catch runs.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
			// The bitmap is no longer needed once it is on disk, so its pixel memory is freed
			// before the share starts.
			bitmap.recycle();
			System.gc();
			
			// getUriForFile throws IllegalArgumentException if filesDir/temp_image_folder is not
			// covered by the provider's paths; the outer catch handles it.
			Uri bmpUri = FileProvider.getUriForFile(activityInstance, "com.synelix.virtualpet.fileProvider", dest);
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("image/jpg");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out this game");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, VratiTextZaTwitterPhoto(SharePopUpCounter));
			emailIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
			activityInstance.startActivity(emailIntent);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}



	/**
	 * Writes the same featured.jpg as CallShareGame, so the two methods overwrite each other's
	 * file. Restricting the intent to the Twitter package means a missing app ends in
	 * ActivityNotFoundException, which is caught and printed.
	 */
	public void CallTweet(String SharePopUpCounter) {
		try {
			Bitmap bitmap = BitmapFactory.decodeResource(activityInstance.getResources(), R.drawable.sl1024x500);
			File dest = new File(activityInstance.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "temp_image_folder");
			dest.mkdirs();
			dest = new File(dest, "featured.jpg");
			FileOutputStream out = new FileOutputStream(dest);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
			bitmap.recycle();
			System.gc();

			Uri bmpUri = FileProvider.getUriForFile(activityInstance, "com.synelix.virtualpet.fileProvider", dest);
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("image/jpg");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out this game");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, VratiTextZaTwitterPhoto(SharePopUpCounter));
			emailIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
			emailIntent.setPackage("com.twitter.android");
			activityInstance.startActivity(emailIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    /**
     * An installed package is launched through startNewActivity; otherwise its store page opens
     * with ACTION_VIEW. The final startActivity is not guarded.
     */
    public void OtvoriExternuIgru(String packageName) {
		((UnityPlayerActivity)activityInstance).ZabraniChatHead();
		((UnityPlayerActivity)activityInstance).LogujFlurryDogadjaj("OtvaraExternu: " + packageName);
		if(isPackageInstalled(packageName, activityInstance.getApplicationContext()))
		{
			startNewActivity(packageName);
		}
		else
		{
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName.toString());
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			activityInstance.startActivity(intent);								
		}

	}

    public void startNewActivity(String packageName) {
        Intent intent = activityInstance.getPackageManager().getLaunchIntentForPackage(packageName);

            if (intent != null)
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activityInstance.startActivity(intent);
                // finish() closes this activity after the other app is launched; the market
                // fallback leaves it open.
                activityInstance.finish();
            }
            else
            {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                activityInstance.startActivity(intent);
            }
    }

    /**
     * Copies the file into DCIM/<album>/, inserts a MediaStore row that points at the copy's path,
     * then asks the media scanner to index it. Any exception from copying onwards is logged, and
     * the remaining steps are skipped.
     */
    public void OsveziGaleriju (String pathSlike)
    {
        Log.i("Unity", "Osvezi galerijuuuuuuuuu");
        Log.i("Unity", pathSlike);
        File fil = new File(pathSlike);
        String filename = fil.getName();
        File pictures   = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        String AlbumTittle = "Emma The Cat";

        File wallpaperDirectory = new File(pictures, AlbumTittle);
        // The mkdirs result is not checked; if the folder cannot be made, copy throws
        // FileNotFoundException and the catch logs it.
        if(!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        // The copy keeps the source file name, so a second image with the same name overwrites the
        // first.
        File finalFile = new File(wallpaperDirectory.getAbsolutePath() + File.separator + filename);

        try {
            copy(fil, finalFile);
            String path = finalFile.getAbsolutePath();

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, AlbumTittle);
            values.put(MediaStore.Images.Media.DESCRIPTION, "Emma The Cat");
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, AlbumTittle);
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, AlbumTittle);
            values.put("_data", path);
            activityInstance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(path);
            Uri contentUri = Uri.fromFile(f);
            intent.setData(contentUri);
            activityInstance.sendBroadcast(intent);

        } catch (Exception e) {
            Log.i("Unity", "Baca Exception mamu li mu jebem " + e.toString());
        }
    }

    /**
     * Copies the whole file, calling transferTo until all bytes are moved. Both streams are
     * closed, also when the copy fails.
     */
    public void copy(File src, File dst) throws IOException {
        try (FileInputStream inStream = new FileInputStream(src);
                FileOutputStream outStream = new FileOutputStream(dst)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            // transferTo may move fewer bytes than asked, so the loop resumes at offset done until
            // the full size is copied. For example, a 10 MiB file could take an 8 MiB transfer and
            // then a 2 MiB one. An empty source skips the loop and leaves an empty destination.
            for (long done = 0; done < inChannel.size(); ) {
                done += inChannel.transferTo(done, inChannel.size() - done, outChannel);
            }
        }
    }

    /**
     * A plain method, since the class does not extend Activity; the share methods call it from
     * their catch blocks. It dismisses only the dialog that mLoaderDialog currently refers to and
     * does not clear the field, so later calls dismiss that same dialog again.
     */
    protected void onResume () {
        if (mLoaderDialog != null){
            mLoaderDialog.dismiss();
        }
    }

    /**
     * Shares a file through Instagram with a fixed caption. The loader is shown first and is
     * dismissed by onResume, or here if the share fails, e.g. for a file outside the
     * FileProvider's paths.
     */
    public void ShareSlikeIN(String pathSlike)
    {
        try {
            ((UnityPlayerActivity) activityInstance).ZabraniChatHead();
            Loader("nesto");
            File fil = new File(pathSlike);
            Uri uri = FileProvider.getUriForFile(activityInstance, "com.synelix.virtualpet.fileProvider", fil);

            Log.i("EclipseLOG", "ShareSlikeIN");
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "Go to @examplestudiogames profile to get the download link! #dog #examplestudio #talkinggames #talkinganimals #talkingdog #talkingpet #virtualpet #doggame #talkingpuppy #talkingcat #animalgames #animalcare #tags4likes #bestgameever #gamesforgirls #gamesforboys #gamesforkids #talkingfriends #petdog");
            // With the package fixed, a device without Instagram throws ActivityNotFoundException,
            // which takes the catch path that closes the loader.
            intent.setPackage("com.instagram.android");
            activityInstance.startActivity(intent);
        } catch (Exception e) {
            Log.i("EclipseLOG", "Share failed: " + e);
            onResume();
        }
    }

    /**
     * packageName only reaches VratiTextZaTwitterPhoto, so the caption is one of the three
     * tipShareSlike texts. After a successful start, the loader stays open until onResume is
     * called.
     */
    public void ShareSlikeTW(String pathSlike, String packageName)
    {
        try {
            ((UnityPlayerActivity) activityInstance).ZabraniChatHead();
            Loader("nesto");
            Log.i("EclipseLOG", "ShareSlikeTwiiter");
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("image/*");

            File fil = new File(pathSlike);
            Uri uri = FileProvider.getUriForFile(activityInstance, "com.synelix.virtualpet.fileProvider", fil);

            emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, VratiTextZaTwitterPhoto(packageName));

            emailIntent.setPackage("com.twitter.android");
            activityInstance.startActivity(emailIntent);
        } catch (Exception e) {
            Log.i("EclipseLOG", "Share failed: " + e);
            onResume();
        }
    }

    /**
     * Only creates Pictures/temp_preview and returns the path for saveName. The file itself is not
     * created, and an existing one is left untouched.
     */
    public static File returnFileForFinalShareSave(String saveName) throws IOException {
        File tempFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp_preview" );
        tempFolder.mkdirs();
        File driftFile = new File(tempFolder, saveName);
        return driftFile;
    }


    /**
     * Sends only the image stream, with no text extra, and only to the Facebook package. A missing
     * app or FileProvider failure logs the error and closes the loader.
     */
    public void ShareSlikeFB(String pathSlike)
    {
        try {
            ((UnityPlayerActivity) activityInstance).ZabraniChatHead();
            Loader("nesto");
            Log.i("EclipseLOG", "ShareSlikeFB");
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("image/*");

            File fil = new File(pathSlike);
            Uri uri = FileProvider.getUriForFile(activityInstance, "com.synelix.virtualpet.fileProvider", fil);

            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            emailIntent.setPackage("com.facebook.katana");
            activityInstance.startActivity(emailIntent);
        } catch (Exception e) {
            Log.i("EclipseLOG", "Share failed: " + e);
            onResume();
        }
    }

    public void DefaultShareSlike (String pathSlike)
    {
        try {
            ((UnityPlayerActivity) activityInstance).ZabraniChatHead();
            Loader("nesto");
            Log.i("EclipseLOG", "ShareSlikeDefault");
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("image/*");

            File fil = new File(pathSlike);
            Uri uri = FileProvider.getUriForFile(activityInstance, "com.synelix.virtualpet.fileProvider", fil);


            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, VratiTextZaTwitterPhoto(jezikShare));
            activityInstance.startActivity(emailIntent);
        } catch (Exception e) {
            Log.i("EclipseLOG", "Share failed: " + e);
            onResume();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package. Every exception, not
     * just that one, is mapped to false, so lookup failures count as "not installed".
     */
    private boolean isPackageInstalled(String packagename, Context context) {
		boolean vratiDaLiJeUspesnoput;
		try
		{
			PackageManager pm = context.getPackageManager();
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			vratiDaLiJeUspesnoput = true;
		}
	    catch (Exception e)
	    {
	    	vratiDaLiJeUspesnoput = false;
	    }
		
		return vratiDaLiJeUspesnoput;
	}

    /**
     * Null until the first Loader call, which is why onResume checks it before dismissing.
     */
    private AlertDialog mLoaderDialog;

    /**
     * Each call replaces mLoaderDialog without dismissing the previous dialog, so only the newest
     * one can still be closed through onResume. The dialog cannot be cancelled by the user. msg is
     * not shown.
     */
    public void Loader(String msg){

        mLoaderDialog = new AlertDialog.Builder(activityInstance).create();
        mLoaderDialog.setCancelable(false);
        mLoaderDialog.setTitle(R.string.please_wait_title);

        LayoutInflater li = activityInstance.getLayoutInflater();
        // Inflated with a null root, so the root layout parameters declared in view_loading are
        // not applied; the dialog sizes the view itself.
        View customDialog = li.inflate(R.layout.view_loading, null);

        mLoaderDialog.setView(customDialog);
        mLoaderDialog.show();

    }






    /**
     * Returning false lets the WebView load every URL itself instead of handing it to another app.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    WebView wb;
    Dialog webViewDialog;
    /**
     * Opens the FAQ page in an external viewer rather than a dialog; posalji is appended unencoded
     * as the locale query value, e.g. "de_DE" gives "...?locale=de_DE". Nothing is caught, so a
     * missing browser throws.
     */
    public void ShowWebViewDialog(String posalji)
    {
        Uri uri = Uri.parse("https://www.examplestudio.example/faq/?locale=" + posalji);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activityInstance.startActivity(intent);
    }

    private void initializeFAQWebView()
    {

    }


    /**
     * Maps a language key to a locale code and opens the FAQ with it, e.g. "Nemacki" becomes
     * "de_DE". Unknown keys fall to the default "en_US", while a null ShowLanguage makes the
     * String switch throw NullPointerException before anything opens.
     */
    public void CallFAQ(String ShowLanguage)
    {
        String lang = "en_US";
        switch (ShowLanguage)
        {
            case "Engleski":
                lang = "en_US";
                break;
            case "Spanski":
                lang = "es_ES";
                break;
            case "Francuski":
                lang = "fr_FR";
                break;
            case "Nemacki":
                lang = "de_DE";
                break;
            case "Ruski":
                lang = "ru_RU";
                break;
            case "Italijanski":
                lang = "it_IT";
                break;
            case "Japanski":
                lang = "ja_JP";
                break;
            case "Koreanski":
                lang = "ko_KR";
                break;
            case "Portugalski":
                lang = "pt_PT";
                break;
            case "Turski":
                lang = "tr_TR";
                break;
            case "Vietnamski":
                lang = "vi_VN";
                break;
            case "Kineski":
                lang = "zh_CN";
                break;
            case "Danski":
                lang = "da_DK";
                break;
            case "Indonezanski":
                lang = "id_ID";
                break;
            case "Holandski":
                lang = "nl_NL";
                break;
            case "Norveski":
                lang = "no_NO";
                break;
            case "Malezijski":
                lang = "ms_MY";
                break;
            case "Tajlandski":
                lang = "th_TH";
                break;
            case "Arapski":
                lang = "ar_SA";
                break;
            case "Poljski":
                lang = "pl_PL";
                break;
            case "Madjarski":
                lang = "hu_HU";
                break;
            case "Ceski":
                lang = "cs_CZ";
                break;
            case "Svedski":
                lang = "sv_SE";
                break;
            case "Hrvatski":
                lang = "hr_HR";
                break;
            case "Srpski":
                lang = "sr_RS";
                break;
            case "Rumunski":
                lang = "ro_RO";
                break;
            default:
                lang = "en_US";
                break;
        }
        Log.i("Unity", "FAQ  " + ShowLanguage);
        ShowWebViewDialog(lang);
    }

    public void CloseWebViewDialog() {
    }

    public void TumbrlShareSlike(String pathSlike, String packageName)
    {

    }

}
