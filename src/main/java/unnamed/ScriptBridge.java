/*
 * Exposes device, file, UI and system features to script code as plain methods, and carries script
 * events back into the JavaScript side. Factory methods build widgets or views that share this
 * bridge's context, and size values given as fractions of host.layoutWidth and host.layoutHeight
 * unless the style or options contain "px". Events travel through fireEvent: with a host activity
 * they go to host.fireScriptEvent; otherwise they are posted to a Handler or loaded into
 * app.webView as a "javascript:_Run(...)" URL. Speech follows a two-step order: the first
 * speakText call creates the engine, and the text is spoken later in onInit.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.smartphoneremote.droidscript.ScriptService;
import com.smartphoneremote.ioioscript.AbsoluteLayoutIF;
import com.smartphoneremote.ioioscript.ButtonIF;
import com.smartphoneremote.ioioscript.CamView;
import com.smartphoneremote.ioioscript.CheckBoxIF;
import com.smartphoneremote.ioioscript.ChromeActivity;
import com.smartphoneremote.ioioscript.EditTextIF;
import com.smartphoneremote.ioioscript.FrameLayoutIF;
import com.smartphoneremote.ioioscript.GLViewIF;
import com.smartphoneremote.ioioscript.IEvent;
import com.smartphoneremote.ioioscript.IOIOScript;
import com.smartphoneremote.ioioscript.ImageBtnIF;
import com.smartphoneremote.ioioscript.ImageGridIF;
import com.smartphoneremote.ioioscript.ImageViewIF;
import com.smartphoneremote.ioioscript.LinearLayoutIF;
import com.smartphoneremote.ioioscript.ListIF;
import com.smartphoneremote.ioioscript.NewActivity;
import com.smartphoneremote.ioioscript.PluginIF;
import com.smartphoneremote.ioioscript.ScrollViewIF;
import com.smartphoneremote.ioioscript.SeekBarIF;
import com.smartphoneremote.ioioscript.SpinnerIF;
import com.smartphoneremote.ioioscript.TabHostIF;
import com.smartphoneremote.ioioscript.TextViewIF;
import com.smartphoneremote.ioioscript.ToggleButtonIF;
import com.smartphoneremote.ioioscript.UserActivity;
import com.smartphoneremote.ioioscript.VideoViewIF;
import com.smartphoneremote.ioioscript.WebGLViewIF;
import com.smartphoneremote.ioioscript.WebViewIF;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Class to handle Javascript bridging.
public final class ScriptBridge implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener, IEvent
{
   /**
    * Log tag shared by every log call in this class, including the static helpers.
    */
   private static String TAG="Nxt";
   public ScriptDriver driver;         //Script parser.
   /**
    * Shared application state; it supplies the standalone flag, the web view used for service-side
    * events, and postMessage for debug output.
    */
   public AppState app = null;        //Application state.
   /**
    * May be null, in which case events bypass the host and exitApp stops the service instead of
    * finishing an activity.
    */
   public IOIOScript host = null;     //Main activity.
   private Service service = null;      //Main android service.
   public Context context = null;      //Android context to use. 
   /**
    * Timestamp in milliseconds used by showToast to drop toasts requested within 10 ms of the
    * previous one.
    */
   private long lastToastTime = 0;    //Last time a toast message was shown.
   public boolean debugEnabled = false;      //Flag if debugging is on or off.
   public boolean traceEnabled = false;      //Flag if debugging (tracing) is on or off.
   /**
    * Created with the no-argument constructor while the bridge is being built, so it posts to the
    * looper of the thread that constructs the bridge.
    */
   private Handler handler = new Handler();  //Handler for GUI thread (used to fire script events from non-UI threads).
   /**
    * The event text is placed between runPrefix and runSuffix, so "OnStart()" becomes
    * javascript:_Run("OnStart()"); the text must not contain an unescaped double quote or it
    * closes the string early.
    */
   public String runPrefix="javascript:_Run(\"";
   public String runSuffix="\")";
   
   private Toast toast;              //Temp variable used to show toast messages.
   private TextToSpeech tts;         //Android text-to-speech engine.
   /**
    * Holds the text from the first speakText call until the engine finishes initialising and
    * onInit can speak it.
    */
   private String pendingText="";    //Current script text to speak.
   /**
    * Taken from the options argument of speakText and called with "()" appended when an utterance
    * completes; null means no callback.
    */
   private String pendingCallback=null; //Callback function for speech done.   
   
   /**
    * The constructor only stores references; the TTS engine and toast are created lazily by the
    * first call that needs them.
    */
   ScriptBridge(Context cx, IOIOScript act, Service srv, AppState st)
   {         
      context=cx;    
      host=act;
      service=srv;
      app = st;
   }
   
   //Fire an event from any thread (defers event to GUI thread if necessary).
   private void fireEvent( String _eventStr, boolean immediate)
   {
      // With a host activity present, the host decides how and on which thread the event runs, and
      // the immediate flag is passed through unchanged.
      if (host!=null) host.fireScriptEvent(_eventStr, immediate);
      else
         try
         {
            Log.d(TAG,"Firing service event: " + _eventStr);
            // Immediate events are wrapped in a FireEventTask and posted to the handler's thread,
            // so this branch can be called from any thread.
            if( immediate )
            {
               //Defer to GUI thread and call Js function.
               Runnable r = new FireEventTask(this, _eventStr);
               handler.post(r);
            }
            else
               if( this.app.webReady )
                  this.app.webView.loadUrl(runPrefix + _eventStr + runSuffix );
         }
         catch( Exception e ){
           Log.e(TAG, "FireEvent failed!",e); 
         }
   }
    
   public static void sleepSeconds(float seconds)
   {
      try
      {  
         // Seconds are converted to whole milliseconds by truncation, e.g. 1.5 becomes 1500 and
         // 0.0004 becomes 0, which sleeps for no time.
         int millis = (int)(seconds * 1000);
         Thread.sleep( millis ); 
      }
      catch( Exception e ){
        Log.e(TAG, "Wait failed!",e); 
      }
   }
    
   public static void saveFileData(String _path, String _dir, String _base64, String _options)
   {
      // Relative paths are resolved against IOIOScript.appPath inside FileUtils; the data arrives
      // as a base64 string.
      FileUtils.saveData(_path, _dir, _base64, _options, IOIOScript.appPath);
   }
    
   //Check if bluetooth adapter is turned on.
   public static boolean isBluetoothOn()
   {
      BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      //If the adapter is null, then Bluetooth is not supported.
      if (bluetoothAdapter == null) return false;
      // A present but disabled adapter returns false, the same result as a device with no
      // Bluetooth.
      if (!bluetoothAdapter.isEnabled()) return false;
      else return true;  //Bluetooth is already on.
   }
   
   //Call a Javascript function to handle Java callback.
   private void callScriptFunction( String _name, String _event, String _details )
   {  
       // Builds a call to the script-side _Call helper, e.g. name "OnTouch", event "1", details
       // "2,3" gives _Call('OnTouch',1,[2,3]); event and details are inserted as raw script text,
       // so they must already be valid expressions.
       fireSimpleEvent("_Call('" + _name + "'," + _event + ",[" + _details + "])");
   }
    
   public static void runScriptService(String fileName)
   {
      ScriptService.runScript(fileName);
   }
    
  
   public static void writeTextFile(String _fileName, String _text)
   {
       // Relative file names are resolved against IOIOScript.appPath by FileUtils.
       FileUtils.writeText(_fileName, _text, IOIOScript.appPath);
   }
    
   public static String getStandardDirectory(String type)
   {
       String dir = "";
       // Matching ignores case, so "Pictures" and "PICTURES" both work; any name outside the nine
       // listed returns the empty string.
       String dirName = type.toLowerCase();
       if( dirName.equals("pictures") )
           dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
       else if( dirName.equals("downloads") )
           dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
       else if( dirName.equals("movies") )
           dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString();
       else if( dirName.equals("alarms") )
           dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS).toString();
       else if( dirName.equals("dcim") )
           dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
       else if( dirName.equals("music") )
           dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString();
       else if( dirName.equals("notifications") )
           dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS).toString();
       else if( dirName.equals("podcasts") )
           dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS).toString();
       else if( dirName.equals("ringtones") )
           dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).toString();
       return dir;
   }   
    
    
   public static String getEnvVar(String _varName)
   {
       // Returns null when the variable is not defined in the process environment.
       return System.getenv(_varName);
   }
    
    
   public static void deleteFile(final String _path)
   {
      FileUtils.deletePath(_path, IOIOScript.appPath);
   }

   public static String getSecondaryStoragePath()
   {
      // Tries three environment variables in turn, moving on when one is null or empty; if all
      // three are unset the result is null.
      String path = System.getenv("EXTERNAL_STORAGE2");
      if( path==null || path.length()==0 )
         path = System.getenv("SECONDARY_STORAGE");
      if( path==null || path.length()==0 )
         path = System.getenv("EXTERNAL_SDCARD_STORAGE");
      return path; 
   }
   
   public static String getPrimaryStoragePath()
   {
      // Returns null when EXTERNAL_STORAGE is not set.
      return System.getenv("EXTERNAL_STORAGE");
   }
   
   public static void removeFile(String _path)
   {
      // Unlike deleteFile, which calls FileUtils.deletePath, this calls FileUtils.deleteFile.
      FileUtils.deleteFile(_path, IOIOScript.appPath);
   }
   
   //Create a sensor widget.
   public final Object createSensorWidget(){ return new SensorWidget(context, this); }
   
   //Create a context widget.
   public final Object createContextWidget(String _type) 
   { return new ContextWidget(this); }
   
    /**
     * Create a camera preview widget.
     */
    public final Object createPreview(){ return new PreviewWidget(context,this); }
    /**
     * Create a device plugin widget.
     */
    public final Object createPlugin(String _plugName)
    {         
       // The plugin widget gets both the context and the host, so it can reach the activity as
       // well as this bridge.
       return new PluginWidget(context, this, host, _plugName);
    }
    /**
     * Create a callback object.
     */
    public final Object createCallback(String _callbackName){ return new IoioController(this, _callbackName); }
    /**
     * Create a device widget.
     */
    public final Object createDevice( String type )
    { 
       // Only a type equal to "sony", ignoring case, selects SonyDevice; every other string builds
       // a GenericDevice over host.deviceLink, which requires a non-null host.
       if (type.compareToIgnoreCase("sony") == 0)
          return new SonyDevice(context, this);
       else return new GenericDevice(context, host, host.deviceLink);       
    }
    
    /**
     * Create a ServiceCallback widget.
     */
    public final Object createServiceCallback(String func)
    {
       return new ServiceCallback(this, func);
    }    

    /**
     * Create a script file widget.
     */
    public final Object createScriptFile(String type){ 
       return new ScriptFileWidget(context, this, type); 
    }
    
    
    /**
     * Debug event fired from driver.
     */
    @Override
    public final void OnDebug(final String text){
    }

    /**
     * Error event fired from driver.
     */
    @Override
    public final void OnError(final String text){
    }

    /**
     * IEvent: Fire a simple event.
     */
    @Override
    public final void OnEvent(final String text){
          // Simple events always take the non-immediate path of fireEvent.
          fireSimpleEvent(text);
    }
    
    /**
     * IEvent: Call a specific callback.
     */
    @Override
    public final void OnEvent(final String func, String event, String details){
        // Routes a named callback through the _Call helper built in callScriptFunction.
        callScriptFunction( func, event, details);
    }
    
    /**
     * IEvent: Fire an event function.
     */
    @Override
    public final void OnEvent(final String text, boolean uiThread){
       // The boolean is passed to fireEvent as its immediate flag.
       fireEvent(text, uiThread);
    }
    /**
     * IEvent: Fire a low priority event.
     */
    @Override
    public final void OnEventFast(final String text){
    }
    
    
   // GET AND RETURN SENSOR VALUES.
   public final float getSensorValue( int id, String type ) //{Value}
   {
      float val = 0;
      // The id is a position, not a key: it is checked against the size and then mapped to a key
      // with keyAt. An out-of-range position returns 0.
      if( id < host.sensors.size() )
      {
         SensorReader sensed = host.sensors.get(host.sensors.keyAt(id));
         val = sensed.getValue(type);
      }
      return val;
   }
   
   
   public final Object addSeekBar(float left, float top, String options) //{SeekBar}
   {
      SeekBarIF w = new SeekBarIF(context, options);
      // Places the bar at the given left and top through the host before returning it to the
      // script.
      host.placeView( w, left, top );
      return w;
   }
   

   
   
   public final Object addWebView( float width, float height, String style, int sdkVer )  //{WebView}
   {
      WebViewIF w = new WebViewIF(context,style, sdkVer);
      // Size is applied only when both values are above -1; they are fractions of the layout, e.g.
      // 0.5 with layoutWidth 720 gives 360 pixels.
      if( width>-1 && height>-1 )
      {
         int w2 = (int)(width * host.layoutWidth);
         int h2 = (int)(height * host.layoutHeight);
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( w2, h2 ); 
         w.setLayoutParams(params);
      }
      return w;
   }
   
   //Add  custom surface and view.
   public final Object addCustomView(int width, int height, int left, int top, String media) throws IOException
   {
       CustomView view = new CustomView(context, this, width, height, left, top, media);
       return view;
   }
   
   //Add a grid of images. 
   public final Object addImageGrid(String media, float width, float height, int x, int y, int padx, String style) 
   throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException  
   {
      // Without "px" in the style the sizes are fractions scaled by the layout size; a -1 width
      // with layoutWidth 720 becomes -720, which still fails the test below, so FILL_PARENT is
      // kept.
      if( style.indexOf("px")==-1 )
      {
         width = width * host.layoutWidth;
         height = height * host.layoutHeight;
      }
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
      // Each dimension is applied on its own, so the grid can have a fixed width and a
      // content-wrapping height.
      if( width>-1 ) params.width = (int)width;
      if( height>-1 ) params.height = (int)height;    
      // The grid receives the already-scaled sizes as well as the layout params.
      ImageGridIF gv = new ImageGridIF(context, media, width, height, x, y, padx, style);
      gv.setLayoutParams(params);
      return gv;
   }
   
   
   public final Object addImageView(String src, float width, float height, String style, int left, int top)
   throws Exception //{ImageView}
   {
      return new ImageViewIF(context, host, src, width, height, style, left, top);
   } 


   
   
  //List files in an asset folder.
  public final String listFiles( String _folder, String _type, int _depth, String _options ) //{Array}
  {
      // Options are flags matched as case-insensitive substrings, so "AlphaSort,FullPath" enables
      // both.
      boolean alphaSort = _options.toLowerCase().indexOf("alphasort") >= 0;
      boolean fullPath = _options.toLowerCase().indexOf("fullpath") >= 0;
      AssetManager amgr = context.getAssets();
      // Entries are joined with commas and wrapped in brackets so the caller gets the text of an
      // array literal.
      String list = FileUtils.listFolder(amgr, _folder, _type, ",", true, _depth, IOIOScript.appPath, alphaSort, fullPath );
      return "[" + list + "]";
  }
  
   
   /* Hide the virtual keyboard. */
   public final void hideKeyboard( )
   {
      Log.d(TAG,"Hiding keyboard");
      // The token of the host's main layout is used, so this call needs a host activity with its
      // layout attached.
      InputMethodManager mgr = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
      mgr.hideSoftInputFromWindow(host.mainLayout.getApplicationWindowToken(),0);
      
   }  
   
   
   /**
    * Set the current screen brightness.
    * value = a value in the range 0.0 - 1.0 where: -1.0 currently selected, 0.0 darkest,  1.0 brightest
    */
   public final void setScreenBrightness( float _value )
   {
       WindowManager.LayoutParams layout = host.getWindow().getAttributes();
       // Values from 0.0 to 1.0 override the window brightness; -1.0 returns it to the user's
       // system setting.
       layout.screenBrightness = _value;
       host.getWindow().setAttributes(layout);
   } 
   
   
   
   /**
    * Kill a process and wait until it is gone.
    */
   public final void killProcess( final int pid )
   {
      try
      {
            // A pid of 0 skips the kill, but the loop below still runs and waits for that pid to
            // disappear from the list.
            if( pid != 0 )
            {
               Log.d(TAG,"Killing process: " + pid);
               android.os.Process.killProcess( pid );
            }
            boolean waiting = true;
            ActivityManager activityManager = (ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE);     
            while( waiting )
            {
               // Polls about every millisecond; while getRunningAppProcesses returns null, waiting
               // stays true and the loop keeps trying.
               Thread.sleep(1);
               List<ActivityManager.RunningAppProcessInfo> runningList = activityManager.getRunningAppProcesses();
               if( runningList != null )
               {
                  waiting = false;
                  // waiting is reset before each scan and set again only if the pid is still
                  // listed, so the loop ends on the first scan that no longer finds it.
                  for (int i=0; i<runningList.size(); i++) 
                  {   
                     ActivityManager.RunningAppProcessInfo prc = runningList.get(i);
                      if( prc.pid == pid ) waiting = true;
                  }
               }
            }
      }
      catch (Exception e) {  Log.d(TAG,"Failed to kill process"); }
   }
   
   
   //Attach a layout to the main layout.
   public final void attachToLayout( ViewGroup _layout )
   {
      // The layout is passed with index -1 to host.insertLayout under the main layout.
      host.insertLayout( host.mainLayout, _layout, -1);
   }

   //Attach to a named layout.
   public final void attachToNamedLayout( ViewGroup _layout, String type )
   {
      // The type argument is not read; the layout is inserted under the main layout exactly as in
      // attachToLayout.
      host.insertLayout( host.mainLayout, _layout, -1);
   }


   /**
    * Fire a 'simple' event - an event with no arguments.
    */
   public final void fireSimpleEvent(final String event) 
   {
      fireEvent(event,false);
   }

   
   public final void showProgressDialog(String title, float max) //{Dialog}
   {
      // Any existing progress dialog is dismissed first, so only one is shown at a time.
      if( host.progressDialog!=null ) host.progressDialog.dismiss();
      host.progressDialog = new ProgressDialog(host);
      // The dialog starts indeterminate, so the value set below does not show until setProgress
      // switches it to determinate mode.
      host.progressDialog.setIndeterminate(true);
      host.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      host.progressDialog.setMessage(title);
      // The user cannot dismiss the dialog; it stays up until hideProgressDialog or a later
      // showProgressDialog call.
      host.progressDialog.setCancelable(false);
      host.progressDialog.setOwnerActivity(host);
      host.progressDialog.show();
      host.progressDialog.setProgress((int)max);
   }
   
   //Hide the progress dialog.
   public final void hideProgressDialog()
   {
      // The reference is kept after dismissing, so a later setProgress call still updates the
      // dismissed dialog object.
      if( host.progressDialog!=null ) host.progressDialog.dismiss();
   }
   
   //Show a wait dialog with the given message.
   public final void showWaitDialog( String msg )
   {
      // The message is stored on the host before either dialog is rebuilt, so the host can read it
      // later.
      host.waitMessage = msg;
      if( host.waitDialog!=null ) host.waitDialog.dismiss();
      if( host.busyDialog!=null ) host.busyDialog.dismiss();
      // An empty message fills waitDialog and any other message fills busyDialog; both are
      // dismissed first, so at most one is visible afterwards.
      if( msg.length()==0 ) host.waitDialog = ProgressDialog.show(host, "", msg, true);
      else host.busyDialog = ProgressDialog.show(host, "", msg, true);
   }
   
   //Hide the wait dialogs.
   public final void hideWaitDialog()
   {
      if( host.waitDialog!=null ) host.waitDialog.dismiss();
      if( host.busyDialog!=null ) host.busyDialog.dismiss();
   }
   

   
   /**
    * Use text to speech to speak a sentence.
    */
   public final void speakText(String text, float pitch, float speed, String options)
   {
      // The first call only stores the text and creates the engine; speaking happens in onInit
      // after the engine reports its status.
      if( tts==null )
      {        
         Log.d(TAG,"Checking for Text-To-Speech engine...");
         pendingText=text;
         pendingCallback=options;
         Log.d(TAG,"Creating Text-To-Speech engine");
         tts = new TextToSpeech( context, this );
         tts.setPitch( pitch );
         tts.setSpeechRate( speed );
         tts.setOnUtteranceCompletedListener(this);
      }
      else
      {
         Log.d(TAG,"Doing Text-To-Speech...");
         pendingCallback=options;
         tts.setPitch( pitch );
         tts.setSpeechRate( speed );
         // The listener is set again on every call, and pendingCallback is overwritten, so only
         // the latest request's callback fires on completion.
         tts.setOnUtteranceCompletedListener(this);
         HashMap<String, String> hash = new HashMap<String,String>();
         // Speech is routed to the alarm stream and tagged with utterance id "done", which is
         // needed for the completion callback to be reported.
         hash.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM) );
         hash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "done");
         // QUEUE_FLUSH drops any speech still queued, so a new call interrupts the previous
         // sentence.
         tts.speak(text, TextToSpeech.QUEUE_FLUSH, hash);
      }
   }
   
   
   /**
    * Init event fired by TTS engine.
    */
   @Override
   public final void onInit(int status)
   {
      if (status == TextToSpeech.SUCCESS) {
          Locale loc = Locale.getDefault();
          // The default locale is checked first; only the available cases switch the engine
          // language, and other results leave the engine's current language.
          switch( tts.isLanguageAvailable( loc ) )
          {   
             case TextToSpeech.LANG_NOT_SUPPORTED:
                Log.d(TAG,"TTS LANGUAGE NOT SUPPORTED");
                break;
             case TextToSpeech.LANG_MISSING_DATA:
                Log.d(TAG,"MISSING TTS DATA");
                Log.d(TAG,"Asking user for TTS data.");
                Intent installIntent = new Intent();
                installIntent.setAction( TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                // Starts the system activity that installs missing voice data; the pending text is
                // still spoken below with the current language.
                context.startActivity(installIntent);                
                break;
             case TextToSpeech.LANG_COUNTRY_AVAILABLE:
             case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
             case TextToSpeech.LANG_AVAILABLE:
                  Log.d(TAG,"SUPPORTED");
                  tts.setLanguage(loc);
                  break;
             default:
                  break;
          }
          HashMap<String, String> hash = new HashMap<String,String>();
          hash.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM) );
          hash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "done");
          Log.d(TAG,"Doing Text-To-Speech...");
          // Speaks the text stored by the first speakText call, using the same stream and
          // utterance id as later calls.
          tts.speak(pendingText, TextToSpeech.QUEUE_FLUSH, hash);
     } 
     else     // Initialization failed.
          Log.d(TAG,"Error initializing Text-To-Speech engine");
   }
      
   /**
    *  Utterance completed event fired by TTS engine.
    */
   @Override
   public final void onUtteranceCompleted(String uttId)
   {
      Log.d(TAG,"TTS: "+uttId);
      // The callback name is turned into a script call, e.g. "OnSpoken" fires "OnSpoken()" through
      // the non-immediate event path.
      if( pendingCallback!=null )
      {
         fireSimpleEvent(pendingCallback +"()");
      }
   }
   
   
   //Check if a folder exists.
   public final boolean folderExists( String _path )
   {
      // A path counts as a folder only if FileUtils finds it in storage or the assets and also
      // reports it as a folder.
      return FileUtils.exists(context.getAssets(), _path, IOIOScript.appPath) && FileUtils.isFolder(_path, IOIOScript.appPath);
   }
   
   //Check if a file exists.
   public final boolean fileExists( String _path )
   {
      // The same existence test as folderExists, but with the folder test negated.
      return FileUtils.exists(context.getAssets(), _path, IOIOScript.appPath) && !FileUtils.isFolder(_path, IOIOScript.appPath);
   }
   
   //Read a text file.
   public final String readFile( String _path )
   {
      // A null type is passed to FileUtils.readText here, whereas readAssetText passes the
      // caller's type.
      return FileUtils.readText(context.getAssets(), _path, null, IOIOScript.appPath);
   }
   
   //Get the folder holding the app databases.
   public final String getDatabaseFolder()
   {
      // Asks for the path of a dummy database named "x" and removes "/x", e.g.
      // "/data/data/pkg/databases/x" becomes "/data/data/pkg/databases".
      return context.getDatabasePath("x").getAbsolutePath().replace("/x", "");
   }
  
   //Create a Multimedia widget.
   public final Object createAudioWidget( String type, String file)
   {
      return new AudioWidget(context, this, type, file);
   }    
   
   //Set an alarm.
   public final void setAlarm( String cmd, int alarmId, String func, long time, long repeatTime )
   {
      // The command is matched by substring in the order set, repeat, cancel, so any command
      // containing "set" schedules a single alarm even if it also contains "repeat".
      String how = cmd.toLowerCase();
      Calendar cal = Calendar.getInstance();
      Log.d(TAG,"cal.getTimeInMillis => "+cal.getTimeInMillis());
      Intent myIntent = new Intent();
      // The receiver is addressed by class name inside this package, so the broadcast reaches only
      // that receiver.
      myIntent.setClassName( context.getPackageName(), "com.smartphoneremote.ioioscript.AlarmReceiver" );       
      myIntent.putExtra( NewActivity.keyCallback, func ); //[callback]
      myIntent.putExtra( NewActivity.keyAlarmId, alarmId );
      // Inside an activity the script file and name are attached only for user apps; in a service
      // the file comes from the stored "_CurFile" setting.
      if( host!=null )
      {
         if( host.isUserApp )
         {
            myIntent.putExtra( NewActivity.keyFile, host.scriptFile);
            myIntent.putExtra( NewActivity.keyName, host.scriptName);
         }
      }
      else
      {
         String curFile = FileUtils.getSetting(context,"_CurFile", "", "spremote");
         myIntent.putExtra( NewActivity.keyFile, curFile);
      }
      Log.d(TAG,"Setting alarm for " + time + " ms UTC");
      // The alarm id is the request code, so a cancel with the same id matches this pending
      // intent, and FLAG_UPDATE_CURRENT replaces the extras of an existing one.
      PendingIntent pendingIntent = PendingIntent.getBroadcast( context, alarmId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT );
      AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      if( how.indexOf("set")>=0 )
         alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent );
      else if( how.indexOf("repeat")>=0 )
         alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, repeatTime, pendingIntent );
      else if( how.indexOf("cancel")>=0 )
         alarmManager.cancel( pendingIntent );
   }
   

   
    /**
     * Persist a globally accessible variable to be used from another script file.
     */
    public final void setAppValue( String ParamName, String Value ) {   host.appData.put(ParamName, Value);    }
    
    public final void saveImageToGallery( String _name, String _id, String _title ) throws Exception
    {
       // Looks the bitmap up by id through the host, so the id must name a view the host knows as
       // a bitmap source.
       Bitmap bitmap = host.findBitmapSource(_id).getBitmap();
       FileUtils.saveToGallery(host.getApplicationContext(), _name, bitmap, _title);
    }
    
   
   /**
    * Send an e-mail to a recipient.
    */
   
   public final void sendEmail( String recipient, String subject, String message, String filename )
   {
      final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
      // The "message/rfc822" type limits the chooser to apps that handle e-mail.
      emailIntent.setType("message/rfc822");
      emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {recipient});
      emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
      emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message );
      if (filename != null) 
      {
         emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://"+filename));
      }
      try {
         host.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
      } 
      catch (ActivityNotFoundException ex) {
         Toast.makeText(host,"There are no email clients installed.",Toast.LENGTH_SHORT).show();
      }
  }
     
   
   //Launch a Java Intent so we can make/use plugins.
   public final void launchIntent( String _package, String _class, String _action, String _category, String _data, String _mime, String _extras, String _wait) 
   throws JSONException
   {
      // Sets an explicit component from the package and class names, so both must be non-null.
      Intent intent = new Intent();
      intent.setComponent( new ComponentName(_package, _class) );
      if( _data!=null ) intent.setData( Uri.parse(_data) );
      // setDataAndType reuses the data parsed above, because setType alone would clear it.
      if( _mime!=null )intent.setDataAndType(intent.getData(), _mime);
      if(_action!=null) intent.setAction( _action );
      if(_category!=null) intent.addCategory( _category );
      if(_extras!=null)
      { //array of {name: value, type: }
         // Each extra is an object with "name", "type" and "value"; a missing key makes getString
         // throw JSONException to the caller.
         final JSONArray list = new JSONArray(_extras);
         for( int i=0; i<list.length(); i++ )
         {
            JSONObject item = list.getJSONObject(i);
            String name = item.getString("name");
            String type = item.getString("type");
            String value = item.getString("value");
            Log.d(TAG,"Adding extra: "+name+" "+type+" "+value); 
            // Types are matched exactly and in lower case; an unknown type is logged above but not
            // added to the intent.
            if( type.equals("string") ) intent.putExtra(name, value);
            else if( type.equals("float") ) intent.putExtra(name, FileUtils.parseFloat(value) );
            else if( type.equals("int") ) intent.putExtra(name, FileUtils.parseInt(value) );
            else if( type.equals("list") ) intent.putExtra(name, value.split(",") );
            else if( type.equals("file") ) intent.putExtra(name, Uri.parse("file://"+value ) );
         }
      }
      // Inside a service, starting an activity needs FLAG_ACTIVITY_NEW_TASK.
      if( service!=null ) intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );            
      // A wait string containing "result" starts the activity through the host with request code
      // 66; otherwise no result is returned.
      if( _wait.toLowerCase().indexOf("result")>=0 )
         host.startActivityForResult(intent, 66);
      else
         context.startActivity(intent); 
   }   
   
   
    /**
    * Write a text file to the app's script folder or assets.
    */
   public final void saveScriptFile( String src, String text, boolean append ) throws IOException
   { 
      String filename;
      // Standalone apps write under "user/" through the asset writer, user apps write to an
      // absolute SD card path and return early, and every other case writes to the asset path as
      // given.
      if( app.standalone ) filename = "user/" + src;
      else
      {
         if( host.isUserApp )
         {
            filename = "/sdcard/" + IOIOScript.rootFolder + "/" + host.appName + "/" + src;
            FileUtils.writeFile( filename, text, append, null, "" );
            return;
         }
         else filename = src;
      }
      FileUtils.writeAsset(context.getAssets(), filename, text, append, false, "" );
   }
   
   //Show or hides the progress widget.
   public final void setProgressVisible( final boolean show )
   {
      // Does nothing if the host has no progress view.
      if( host.progressView!=null )
         host.setViewMode( host.progressView, show?"show":"hide" );
   }  
   
   
   public final void logScript( final String[] elements, boolean firstOnly  )
   {
       // Always builds the full summary and closes it with " )".
       logScriptCore (elements, firstOnly, false, 0, false);
   }
   
   public final void logScriptQuiet( final String[] elements, boolean firstOnly, boolean start  )
   {
       // Passing start as true leaves out the closing " )" when the summary is built.
       logScriptCore (elements, firstOnly, start, 0, false);
   }
   
   //Log or print a script statement.
   public final void logScriptCore( final String[] elements, boolean firstOnly, boolean start, int nStart, boolean all  )
   {
      // Nothing is built unless tracing, debugging or the all flag is on, which avoids string work
      // when logging is off.
      if( traceEnabled || debugEnabled || all ) 
      {
         String summary;
         if( !firstOnly )
         {
            summary = "";
            for( int i=nStart; i<elements.length; i++ )
            {
               // No separator is added before the first argument, because the first element is
               // expected to end with "(": elements "Foo(", "1", "abc" give "Foo( 1, abc )".
               if( i > nStart + 1) summary += ", ";
               // Each element has the word "undefined" removed, so missing script arguments show
               // as empty.
               String e = elements[i].replace("undefined", "");
               if( i==nStart )
               {
                   String line1 = e.replace("(", "( ");
                   // The first element is cut to 48 characters and later ones to 24, each with
                   // "..." appended when cut.
                   summary += line1.length() > 48 ? line1.substring(0,48) + "..." : line1;
               }
               else 
               {
                   summary += e.length() > 24 ? e.substring(0,24) + "..." : e; 
               }
            }
            if( !start ) summary = summary + " )"; 
         }
         else summary = elements[0]; 
         // Only debug mode or the all flag posts the message; trace mode alone shows it only
         // through the progress view below.
         if( debugEnabled || all ) app.postMessage("Debug", summary, false );
         if( host!=null && host.progressView!=null )
         {
            // The progress view is updated through the host's UI handler, because this method can
            // run on a non-UI thread.
            Runnable r = new DebugLogTask(this, firstOnly, summary);
            host.uiHandler.post(r);
         }
      }
   }
   
   /**
    * Displays the virtual keyboard.
    */
   public final boolean showKeyboard( View elem )
   {
      InputMethodManager mgr = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
      // Flag 0 asks for the keyboard without forcing it, so the element normally needs focus for
      // it to appear.
      mgr.showSoftInput(elem,0);
      return true;
   }   
   
   public final Object addScrollView(float width, float height, String style)
   {
      ScrollViewIF sv = new ScrollViewIF(context, style);
      // Scaling is always applied and only when both sizes are above -1; there is no "px" option
      // for scroll views.
      if( width>-1 && height>-1 )
      {
         int width2 = (int)(width * host.layoutWidth);
         int height2 = (int)(height * host.layoutHeight);
         sv.setLayoutParams(new LinearLayout.LayoutParams(width2, height2));
      }
      return sv;
   }
   
   //Create an object wrapper to store a input register or holding register value.
   public final Object createValueWidget( int value, String name )
   {
      return new ValueWidget( this, value, name );
   }   
   
   public final Object addTextView(String txt, float width, float height, String style) //{TextView}
   {
      TextViewIF tb = new TextViewIF(context, txt, style);
      // Sizes without "px" in the style are fractions, e.g. 0.25 with layoutWidth 800 gives 200;
      // -1 stays negative after scaling and is skipped below.
      if( style.indexOf("px")==-1 )
      {
         width *= host.layoutWidth;
         height *= host.layoutHeight;
      }
      if( width>-1) tb.setWidth( (int)width );
      if( height>-1) tb.setHeight( (int)height );
      return tb;
   }

   public final String getClipboardText() {
      ClipboardManager cm = 
         (ClipboardManager)host.getSystemService(Context.CLIPBOARD_SERVICE);
      // Returns an empty string rather than null when the clipboard holds no text.
      return cm.hasText() ? cm.getText().toString() : "";
   }  

   /** 
    * Returns the latest sensor value of the specified type. 
    */
   public final String getSensorString( int id ) //{Value}
   {
      String val = "";
      // Uses the same position-to-key lookup as getSensorValue, returning an empty string for an
      // out-of-range position.
      if( id < host.sensors.size() )
      {
         SensorReader sensed = host.sensors.get(host.sensors.keyAt(id));
         val = sensed.getValueText();
      }
      return val;
   }   

   
    //Attach a layout as the top layout.
    public final void attachTopLayout( ViewGroup _layout )
    {
       // The false flag is the only difference from attachTopLayoutFlagged.
       host.setTopLayout( host.mainLayout, _layout, false );
    }
    
    //Attach a layout as the top layout, with the flag set.
    public final void attachTopLayoutFlagged( ViewGroup _layout )
    {
       host.setTopLayout( host.mainLayout, _layout, true );
    }
    
    
    //Execute a Javascript expression (without quotes.)
    public final void executeStatement( String stmnt )
    {
       Log.d(TAG,"Executing statement...");
       // The statement runs on the host's script handler thread, so the call returns before it
       // executes.
       Runnable task = new ExecuteStatementTask(this, stmnt);
       host.scriptHandler.post(task);
    }   
   
   public final void setOrientation2( String orient, String callback )
   {
            int newOri = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            // Names are matched ignoring case; any other name sets SCREEN_ORIENTATION_UNSPECIFIED,
            // which lets the system choose.
            if( orient.compareToIgnoreCase("landscape") == 0 )
               newOri = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            else if( orient.compareToIgnoreCase("portrait") == 0 )
               newOri = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

            host.setRequestedOrientation( newOri );
            if( callback!=null )
            {
                // The callback fires straight after the request, not after the rotation has
                // finished.
                host.fireScriptEvent( callback + "()", true );
            }
   }
   
    //Start an activity, passing it an object map as input.
   public final void startActivityWithExtras(String _url, String _name, String _extras )
   {
      // Paths not starting with "/" are treated as relative to IOIOScript.appPath.
      if( !_url.startsWith("/") ) _url = IOIOScript.appPath + _url;
      String name = _name.toLowerCase();
      Intent intent;
      // The Chrome setting takes priority; otherwise non-user apps that are not standalone use
      // NewActivity, and all others use UserActivity.
      if( IOIOScript.useChrome )
         intent = new Intent( host, ChromeActivity.class );      
      else if( !host.isUserApp && !app.standalone )
         intent = new Intent( host, NewActivity.class );      
      else
         intent = new Intent( host, UserActivity.class );      
      intent.putExtra( NewActivity.keyFile, _url );
      intent.putExtra( NewActivity.keyName, name );
      // The extras string is passed as it is, under the key the target activity reads.
      intent.putExtra( NewActivity.keyExtras, _extras );
      host.startActivity(intent);
   }
   
   public final boolean startWorkerThread( boolean enableAnim )
   {
      // An empty message puts up host.waitDialog before the worker thread starts.
      showWaitDialog("");            
      // WaitThreadTask runs on a new plain thread, so this method returns true at once without
      // waiting for it.
      Thread wt = new Thread( new WaitThreadTask(this, enableAnim) );
      wt.start();
      return true;
   }    
   
   //Create a camera view.
   public final Object addCamView(float width, float height, String txt )
   {
      String txt2 = txt.toLowerCase();
      CamView cv = new CamView(context, host, host, txt2);
      if( width > -1 && height > -1 )
      {
         // The options are lowercased once and reused for the "px" check, so "PX" also selects
         // pixel sizes.
         if( txt2.indexOf("px")==-1 )
         {
             width *= host.layoutWidth;
             height *= host.layoutHeight;
         }
         cv.setLayoutParams( new LinearLayout.LayoutParams((int)width, (int)height));
      }
      return cv;
   }
   
   public final Object addEditText(String txt, float width, float height, String style) //{EditText}
   {
      EditTextIF et = new EditTextIF(context, style);
      et.setInitialText(txt);
      // Placement goes through the host with the width and height values as passed, with no
      // scaling here.
      host.placeView(et, width, height );
      return et;
   }
   
   //Create an in-app dialog from Javascript.
   public final Object createScriptDialog(String _title, String _message, String _onOk, String _onCancel) //{ScriptDialog}
   {
      return new ScriptDialog(context, this, _title, _message, _onOk, _onCancel);
   }  
   
   public final String getData( String ParamName ) 
   { 
      // Returns null for a name that was never set.
      String value = (String)host.appData.get(ParamName);
      Log.d(TAG,"GetData: "+ParamName+"->"+value); 
      return value; 
   }
   
   public final void setProgress(float max) {
      if(host.progressDialog!=null) {
         // Switches to determinate mode with a fixed maximum of 100 and truncates the value, e.g.
         // 42.7 shows as 42.
         host.progressDialog.setIndeterminate(false);
         host.progressDialog.setMax(100);
         host.progressDialog.setProgress((int)max);
      }
   }
      
   
   //Set the menu items for the current Activity. 
   public final void setMenuItems( String title, String scriptCmd )
   {
      // Each comma-separated entry is an optional "caption:icon" pair, e.g. "Open:open.png,Save"
      // gives captions Open and Save with icons "open.png" and "".
      host.menuTitles = title;
      host.menuCallback = scriptCmd;
      // Both lists are cleared and refilled together, so each caption index matches its icon
      // index.
      host.menuItems.clear();
      host.menuIcons.clear();
      String[] list = title.split(",");
      for( int i=0; i<list.length; i++ )
      {
         String[] item = list[i].split(":");
         String caption = item[0].trim();
         host.menuItems.add(caption);
         if( item.length>1 ) host.menuIcons.add(item[1].trim());
         else host.menuIcons.add("");
      }       
   }

  
     //Copy a file between folders.
     public final void copyFileTo(String src, String srcFolder, String dstFolder) 
     {
        // Relative source paths are resolved against IOIOScript.appPath before the copy.
        if( !src.startsWith("/") ) src = IOIOScript.appPath + src;
        File file = new File(src); 
        FileUtils.copyFile(host, file, srcFolder, dstFolder);
     }
     

    /**
     * Exit the app.
     */
    public final void exitApp( boolean waitMs ){
       // With a host the activity is finished; without one, app state is shut down and the service
       // stops itself.
       if( host != null )
          host.finish();
       else
       {
          app.shutdown();
          service.stopSelf();
       }
       // A true flag also kills this process after finishing, so nothing after this call runs.
       if( waitMs ) 
       {
         Log.d(TAG,"Killing process");
         System.runFinalization();
         int pid = android.os.Process.myPid();
         android.os.Process.killProcess( pid );
       }
    }
    
    /**
     * Get the display width.
     */
    public final int getDisplayWidth(){ return host.displayWidth;    }
    
    /**
     * Create an Android MediaView so we can watch video.
     */
    public final Object addVideoView(float width, float height, String txt )  //{MediaView}
    {
       String txt2 = txt.toLowerCase();
       VideoViewIF mv = new VideoViewIF(context, host, txt2);
       if( width > -1 && height > -1 )
       {
          // Pixel sizes are chosen by "px" in the lowercased options; both sizes must be above -1
          // for any size to be applied.
          if (txt2.indexOf("px")==-1)
          {
           width *= host.layoutWidth;
           height *= host.layoutHeight;
          }
          mv.setLayoutParams( new LinearLayout.LayoutParams((int)width, (int)height));
       }
       return mv;
    }   
    
    /**
     * Create a Button control.
     * @param txt
     * @param width
     * @param height
     * @param style
     * @return
     */
    public final Object addButton(String txt, float width, float height, String style) //{Button}
    {
       ButtonIF b = new ButtonIF(context, txt, style);
       // Without "px" the sizes are fractions of the layout; a negative result stays unset, so the
       // button wraps its text.
       if( style.indexOf("px")==-1 )
       {
          width = width * host.layoutWidth;
          height = height * host.layoutHeight;
       }
       if( width>-1) b.setWidth((int)width);
       if( height>-1) b.setHeight((int)height);
       return b;
    }    
    
    //Set the clipboard text
    public final void setClipboardText(String text) {
       ClipboardManager cm = 
          (ClipboardManager)host.getSystemService(Context.CLIPBOARD_SERVICE);
       cm.setText(text);
    }
    
    //Load and run a  a Java service.
    public final void startService( String _package, String _class )
    {
       // The intent is stored on the host so stopService can stop the same service later.
       host.serviceIntent = new Intent();
       host.serviceIntent.setClassName(_package,_class);
       host.startService(host.serviceIntent);
    }
    
    //Stop the Java service started by startService.
    public final void stopService()
    {
       // Depends on startService having run first; without it host.serviceIntent has not been set
       // by this class.
       host.stopService(host.serviceIntent);
    }
    
    //Share a file with the specified subject and text.
    public final void shareFile( String _file, String _subject, String _body )
    {
       Intent share = new Intent( android.content.Intent.ACTION_SEND);
       share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://"+_file));
       share.putExtra(Intent.EXTRA_SUBJECT, _subject);
       share.putExtra(Intent.EXTRA_TEXT, _body);
       share.setType("multipart/*");
       context.startActivity(Intent.createChooser(share,_body));
    }
    
    public final void setAutoRun( boolean autoRun ){ host.autoRun = autoRun;    }
    
    public final int getDisplayHeight(){ return host.displayHeight;    }
    
    public final Object addGLView( float width, float height, String txt )  //{GLView}
    {
       String txt2 = txt.toLowerCase();
       GLViewIF glView = new GLViewIF(context, host, txt2);
       if( width > -1 && height > -1 )
       {
          // Same sizing rule as the other views: "px" means pixels, otherwise fractions of the
          // layout size.
          if (txt2.indexOf("px")==-1)
          {
           width *= host.layoutWidth;
           height *= host.layoutHeight;
          }
          glView.setLayoutParams( new LinearLayout.LayoutParams((int)width, (int)height));
       }
       return glView;
   }
        
    /**
     * Create a Spinner widget
     */
    public final Object addSpinner( String _list, float x, float y, String style ) 
    {
       // The x and y values are passed to host.placeView for positioning.
       SpinnerIF w = new SpinnerIF(context, _list, style);
       host.placeView( w, x, y );
       return w;
    }     

    /**
     * Create a key-value store.
     */
    public final Object createKeyValueStore(String key, String value, String table)
    {
      // Creates the store on the given table and writes the first key and value before returning
      // it.
      KeyValueStore sw = new KeyValueStore(context,table);
      sw.put(key,value);
      return sw;
    }
    
    /**
     * Dial a phone number.
     * Requires permission: <uses-permission android:name="android.permission.CALL_PHONE"/> 
     */
    public final void dialNumber( String number )
    {
        Intent intent = new Intent(android.content.Intent.ACTION_CALL); 
        // The number is appended to "tel:" unchanged.
        intent.setData(Uri.parse("tel:" + number)); 
        host.startActivity(intent);
    }    
    
    /**
     * Set a value on the app state.
     */
    public final void setAppValueAlias( String AliasName, String ParamName ) 
    { 
       app.setValue( AliasName, ParamName );
    }
       
    /**
     * Get the layout width used to scale relative sizes.
     */
    public final int getLayoutWidth(){ return host.layoutWidth;    }
    
    public final Object addWebGLView(float width, float height, String txt)  //{WebGLView}
    {
       String txt2 = txt.toLowerCase();
       // Unlike the other views, the host is passed as the context argument here.
       WebGLViewIF webGLView = new WebGLViewIF(host, host, txt2);
       if( width > -1 && height > -1 )
       {
          if (txt2.indexOf("px")==-1)
          {
           width *= host.layoutWidth;
           height *= host.layoutHeight;
          }
          webGLView.setLayoutParams( new LinearLayout.LayoutParams((int)width, (int)height));
       }
       return webGLView;
    }   
    
    public final Object addCheckBox(String txt, float width, float height, String style)   //{CheckBox}
    {
      CheckBoxIF cb = new CheckBoxIF(context, style);
      cb.setText(txt);
      // Sizes without "px" are scaled; negative results after scaling are skipped, so that
      // dimension wraps its content.
      if( style.indexOf("px")==-1 )
      {
         width = width * host.layoutWidth;
         height = height * host.layoutHeight;
      }
      if( width>-1) cb.setWidth((int)width);
      if( height>-1) cb.setHeight((int)height);
      return cb;
    }
    
    //Create a store widget kept in a file.
    public final Object createStoreWidget(String _type, String _options, String _fileName) 
    { 
       return new StoreWidget(context, _type, _options, _fileName ); 
    }
    

    public final void acquireWakeLock(String txt) 
    {
      String txt2 = txt.toLowerCase();
      // Any existing wake lock is released first, so repeated calls never stack locks.
      if( host.wakeLock!=null ) host.wakeLock.release();
      host.wakeLock = null;
      PowerManager pm = (PowerManager)host.getSystemService(Context.POWER_SERVICE);
      // "full" or "true" selects a full wake lock and "partial" a partial one; any other text
      // leaves no lock held.
      if (txt2.indexOf("full")>=0 || txt2.indexOf("true")>=0 )
         host.wakeLock = pm.newWakeLock( PowerManager.FULL_WAKE_LOCK, "NoScrnLock");
      else if( txt2.indexOf("partial")>=0 )
         host.wakeLock = pm.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, "NoScrnLock");
      if( host.wakeLock!=null ) host.wakeLock.acquire();  //Keep device on.
      Log.d(TAG,"Aquired wakelock" );
    }   
    
    
    //Invoke a method on a Java class.
    public final void invokeFunction( String _funcName, String _extras ) 
    {
        // The function name and extras string are passed to the host as given.
        host.invokeMethod(_funcName, _extras);
    }   
    
    public final int getLayoutHeight(){ return host.layoutHeight;    }
    
    public final Object addToggleButton(String txt, float width, float height, String style)  //{ToggleButton}
    {
       ToggleButtonIF tb = new ToggleButtonIF(context, txt, style);
       // Same sizing rule as addButton, with negative results skipped.
       if( style.indexOf("px")==-1 )
       {
          width = width * host.layoutWidth;
          height = height * host.layoutHeight;
       }
       if( width>-1) tb.setWidth((int)width);
       if( height>-1) tb.setHeight((int)height);
       return tb;
    }
    
    //Read text from an asset.
    public final String readAssetText( String path, String type ){
       // Relative paths are resolved by FileUtils against IOIOScript.appPath or the assets.
       String txt = FileUtils.readText(context.getAssets(),path,type, IOIOScript.appPath);
       return txt;
    }
    
    //Open a URL in the default browser or associated Activity.
    public final void openUrl(String url) 
    {
       Uri uri = Uri.parse(url);
       // ACTION_VIEW lets the system pick the handler for the URI scheme, e.g. a browser for http
       // links.
       Intent intent = new Intent(Intent.ACTION_VIEW, uri);
       host.startActivity(intent);
    }      
     
    /**
     * Get the top of the content view relative to the layout height.
     */
    public final float getContentTop() 
    {
       Window window = host.getWindow();
       View view = window.findViewById(Window.ID_ANDROID_CONTENT);
       // Returns the content top as a fraction of the layout height, e.g. a top of 50 pixels with
       // layoutHeight 1000 gives 0.05.
       float h = view.getTop(); 
       return h / host.layoutHeight;
    }
    
    
    //Create an ImageBtn element.
    public final Object addImageButton(String media, float width, float height, String style)
    {
       ImageBtnIF iv = new ImageBtnIF(context, media, style);
       // Both sizes must be above -1, and they are always scaled as fractions with no "px" option.
       if (width>-1 && height>-1)
       {
          int width2 = (int)(width * host.layoutWidth);
          int height2 = (int)(height * host.layoutHeight);
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width2,height2);
          iv.setLayoutParams(params);      
       }
       return iv;
    }       
    
    //Create a ListView control.
    public final Object addListView(String _list, float width, float height, String style)  //{ListView} 
    {
        ListIF lv = new ListIF( context, _list, style );
        // Sizes without "px" in the style are scaled; a -1 width stays negative, so FILL_PARENT is
        // kept.
        if( style.indexOf("px")==-1 )
        {
           width = width * host.layoutWidth;
           height = height * host.layoutHeight;
        }

        // The default is full parent width and content height, overridden per dimension below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
        if( width>-1 ) params.width = (int)width;
        if( height>-1 ) params.height = (int)height;         
        lv.setLayoutParams(params);
        return lv;
    }
    
    //Get the device orientation name.
    public final String getOrientationName() {
       int rot = host.getWindowManager().getDefaultDisplay().getOrientation();
       // Odd rotation values (90 or 270 degrees) count as landscape, while 0 and 180 count as
       // portrait.
       String orient = rot%2==1 ? "Landscape" : "Portrait";
       return orient;
    }
    
    /**
     * Cause the specified command to be executed in the UI thread.
     */
    
    public final void runOnUiThread( String _command )
    {
       // The command is wrapped in a RunOnUiTask and posted to the host's UI handler.
       Runnable task = new RunOnUiTask(this, _command);
       host.uiHandler.post(task);
    }    
    
    public final void showToast(String _text, String _length){
        String show = _length.toLowerCase();
        // Requests within 10 ms of the last shown toast are dropped; otherwise the previous toast
        // is cancelled so they do not queue.
        if( System.currentTimeMillis() - lastToastTime > 10 ) {
          lastToastTime = System.currentTimeMillis();
          if( toast != null ) toast.cancel();
          int duration = Toast.LENGTH_LONG;
          // Duration is long unless the option text contains "short".
          if( show.indexOf("short") >= 0 ) duration = Toast.LENGTH_SHORT;
          toast = Toast.makeText(context, _text, duration);
          // With a host and no "bottom" option, the toast sits at the top, offset by a quarter of
          // the display height, e.g. 480 pixels on a 1920-pixel display.
          if( host != null && show.indexOf("bottom") == -1)
              toast.setGravity(Gravity.TOP, 0, host.displayHeight/4 );
          toast.show();
       }
    }      
    
    
    //Create an Android layout.
    public final Object addLayout(String orient, String preset ) //{layout} 
    {
       ViewGroup l = null;
       String pset = preset.toLowerCase();
       // Only "absolute", "frame" and "linear" are recognised, ignoring case; any other type
       // returns null.
       if( orient.compareToIgnoreCase("absolute") == 0 )
          l= new AbsoluteLayoutIF(context, pset);
       else if( orient.compareToIgnoreCase("frame") == 0 )
          l= new FrameLayoutIF(context, pset);
       else if( orient.compareToIgnoreCase("linear") == 0 )
       {
          l = new LinearLayoutIF(context, pset);
          // Linear layouts are vertical unless the preset contains "horizontal".
          if( pset.indexOf("horizontal")>=0 )
             ((LinearLayout)l).setOrientation(LinearLayout.HORIZONTAL);
          else ((LinearLayout)l).setOrientation(LinearLayout.VERTICAL);           
       }
       // A preset containing "smartwatch" also stores the layout as host.watchLayout.
       if( pset.indexOf("smartwatch")>=0 ) {
          host.watchLayout = l;
       }
       return l;
    }
    
    /**
     * Get the screen orientation name.
     */
    public final String getConfigOrientation( ) {
       int rot = host.getResources().getConfiguration().orientation;
       // Any value other than landscape, including undefined, is reported as Portrait.
       String orient = rot==Configuration.ORIENTATION_LANDSCAPE ? "Landscape" : "Portrait";
       return orient;
    }
    
    //Vibrate the device.
    public final void vibrate2(String seq) {
       // The pattern lists off and on times in milliseconds, starting with a delay, e.g.
       // "0,200,100,200" buzzes twice; a non-numeric entry throws NumberFormatException.
       String[] parts = seq.split(",");
       long[] list = new long[parts.length];
       for(int i=0; i<parts.length; i++) {
          list[i] = Long.parseLong(parts[i]);
       }
       Vibrator vr = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
       // A repeat index of -1 plays the pattern once.
       vr.vibrate(list, -1);
    }
       
    public final Object addTabHost(String tabList, String options){
       TabHostIF tth = new TabHostIF(context, options);  
       // One tab is added per comma-separated name, in the order given.
       String[] parts = tabList.split(",");
       for(int i=0; i<parts.length; i++)
          tth.addTab(parts[i]);
       return tth;
    }
    
    public final void acquireWifiLock() 
    {
      // Any previous lock is released before a new full-mode lock is created and acquired.
      if( host.wifiLock!=null ) host.wifiLock.release();
      host.wifiLock = null;
      WifiManager wm = (WifiManager)host.getSystemService(Context.WIFI_SERVICE);
      host.wifiLock = wm.createWifiLock( WifiManager.WIFI_MODE_FULL, "WifiLock");
      host.wifiLock.acquire();  //Keep wifi on.
      Log.d(TAG,"Aquired wifi lock" );
    }
    
    /**
     * Create a list widget.
     */
    public final Object createListWidget(String _type, String _options) 
    {          
       return new ListWidget(context, this, _type, _options ); 
    }
    
    /**
     * Check if the screen is on.
     */
    public final boolean isScreenOn2( ) { 
       PowerManager pm = (PowerManager)host.getSystemService(Context.POWER_SERVICE);
       // Reports whether the screen is on, via PowerManager.isScreenOn.
       return pm.isScreenOn();
    }
    
    /**
     * Create a plugin widget.
     */
    public final Object createPluginWidget(String _type, String _options) 
    throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException 
    { 
       // The plugin also receives app.standalone.
       return new PluginIF(context, this, _type, app.standalone, _options ); 
    }

    /**
     * Puts android into sleep mode. 
     */
    
    public final void sleepScreen() 
    {
       PowerManager pm = (PowerManager) host.getSystemService(Context.POWER_SERVICE);
       // Passes the current uptime as the sleep time, as goToSleep expects a time on the uptime
       // clock.
       pm.goToSleep(SystemClock.uptimeMillis()); 
    }    
    
    /**
     * Create an ImageSetWidget Android context widget.
     */
    public final Object createImageSetWidget(String _dir, String _options) 
    {          
       return new ImageSetWidget(context, this, _dir, _options ); 
    }  
    
    //Get a private app directory by name.
    public final String getPrivateDir( String name )
    {
        // Context.getDir creates the private directory if it is missing, so the path returned
        // exists.
        File dir = context.getDir( name, Context.MODE_PRIVATE);
        return dir.getAbsolutePath();
    }
    
    //Finish the NewActivity..
    public final void finishScriptActivity() {
       // Finishes an activity the host started for a result with request code 42.
       host.finishActivity(42);
    }    
    
    /**
     * Create a file widget.
     */
    public final Object createFileWidget(String _type, String _options) 
    {          
       return new FileWidget(context, this, _type, _options ); 
    }      

    //kill any child apps or processes.
    public final void killChildProcesses() {
       // The child pid is stored as text in app data and parsed before the kill.
       String pid = (String)host.appData.get("PID");
       if( pid !=null ) {
          Log.d(TAG,"Killing child process "+pid);
          android.os.Process.killProcess( FileUtils.parseInt(pid) );
       }
       String svcPid = (String)host.appData.get("_PID_Svc");
       // A stored service pid only triggers a stopService call on the script service by class
       // name; the pid value is logged but not used.
       if( svcPid!=null ) {
       Log.d(TAG,"Stopping child service "+svcPid);
       Intent intent = new Intent();
       intent.setClassName( "com.smartphoneremote.androidscriptfree", "com.smartphoneremote.droidscript.ScriptService");
       context.stopService(intent);
       } 
    }
    
    //Delete an SQLite data base.
    public final void deleteDatabase(String _fileName) {
       // Names containing "/" are used as paths; plain names are resolved in the database folder
       // of host.dataContext.
       if( _fileName.indexOf("/")>=0 ) {
          FileUtils.deleteFile(_fileName, IOIOScript.appPath);
          // The "-journal" file that SQLite keeps beside a database is deleted too.
          FileUtils.deleteFile(_fileName+"-journal", IOIOScript.appPath);
       }
       else {
          File dbFile = host.dataContext.getDatabasePath(_fileName);
          FileUtils.deleteFile(dbFile.getAbsolutePath(), IOIOScript.appPath);
          FileUtils.deleteFile(dbFile.getAbsolutePath()+"-journal", IOIOScript.appPath);
       }
    }
    
    //Create a widget configured from a string.
    public final Object createBasicWidget(String _config)
    {
       BasicWidget w = new BasicWidget(context);
       // Configuration is applied at once, before the widget is returned to the script.
       w.configure(_config);
       return w;
    }
    
    //Create a widget bound to this bridge.
    public final Object createBridgeWidget()
    {
       return new BridgeWidget(context, this);
    }
    
    /**
     * Create a database widget.
     */
    public final Object createDatabaseWidget(String _dbFile) 
    throws IOException 
    { 
       return new DatabaseWidget(context, this, _dbFile ); 
    }

    public final Object createLocationWidget( ) 
    { 
       return new LocationWidget(context, this ); 
    }
    
    //Create an Android general purpose timer widget.
    public final Object createTimerWidget(String _type) 
    {          
       return new TimerWidget(context, this, _type ); 
    }

    
    /**
     * Create a system widget.
     */    
    public final Object createSystemWidget() { 
       Object sw = null;
       // Returns null on versions below Eclair, so scripts must check the result.
       if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR )
          sw = new SystemWidget(context, this); 
       return sw;
    }
    
   /**
    * Create a window manager widget.
    */    
    public final Object createWindowWidget(String fontName) { 
       Object sw = null;
       // Same version check as createSystemWidget, returning null on older versions.
       if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR )
          sw = new WindowWidget(context, fontName); 
       return sw;
    }
    
    /**
     * Create a system power widget.
     */    
     public final Object createPowerWidget( ) { 
        return new PowerWidget(context, this); 
     }   
     
     /**
      * Create an Android Media/Multimedia widget.
      */
     public final Object createMediaWidget(String _type) 
     {          
        return new MediaWidget(context, this, _type ); 
     }

     
     /**
      * Create an Android Service widget.
      */
     public final Object createServiceWidget(  ) 
     {          
        return new ServiceWidget(context, this); 
     } 

    
    /**
     * Create an Android app widget.
     */
    public final Object createAppWidget(String _type) 
    {          
       return new AppWidget(context, this, _type ); 
    }
}
