/*
 * Process-wide singleton that holds the current screen-share state and pauses or resumes sharing
 * as the screen turns off or on. register hooks a receiver for screen on and off broadcasts on the
 * application context, and unregister removes it. While shareStatus is Running, the receiver sends
 * each event to the conference projection interface if useTelConf is set, otherwise to the capture
 * client with projectionIntent.
 */
package unnamed;

import ali.mmpc.pwp.PwpClient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.android.projection.data.FocusConstants;
import com.alibaba.android.projection.data.FocusDeviceObject;
import com.alibaba.dingtalk.telebase.TelConfProjectionInterface;

public class ScreenShareManager {
    
    private static volatile ScreenShareManager instance;
    /**
     * Double-checked locking on a volatile field yields one instance across threads.
     */
    public static ScreenShareManager getInstance() {
        if (instance == null) {
            synchronized(ScreenShareManager.class) {
                if (instance == null) {
                    instance = new ScreenShareManager();
                }
            }
        }
        return instance;
    }
    
    public FocusConstants.AppShareStatus shareStatus = FocusConstants.AppShareStatus.Idle;
    public FocusDeviceObject shareDevice;
    
    /**
     * Static, so it is resolved when the class loads. Using the application context keeps the
     * receiver from holding an Activity.
     */
    private static Context appContext = AppContextHolder.getInstance().getContext().getApplicationContext();
    
    public Intent projectionIntent;
    
    public boolean useTelConf = false;
    
    /**
     * Lets unregister do nothing when the receiver was not registered.
     */
    boolean registered = false;
    
    public final void unregister() {
        if (appContext != null && registered) {
            registered = false;
            appContext.unregisterReceiver(screenReceiver);
        }
    }
    
    /**
     * Each call registers the receiver, so pair each register with one unregister.
     */
    public final void register() {
        if (appContext != null) {
            registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            appContext.registerReceiver(screenReceiver, filter);
        }
    }
    
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() { 
        @Override
        public final void onReceive(Context context, Intent intent) { 
            String action = intent.getAction();
            // Screen broadcasts are ignored unless a share is running.
            if (shareStatus == FocusConstants.AppShareStatus.Running) {
                if (useTelConf) {
                    TelConfProjectionInterface manager = TelConfProjectionInterface.getInstance();
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        if (manager != null) {
                            manager.resumeProjection();
                        }
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        if (manager != null) {
                            manager.pauseProjection();
                        }
                    }
                } else {
                    PwpClient mProjectionClient = PwpClient.getInstance();
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        if (mProjectionClient != null) {
                            // Resuming capture passes projectionIntent, so it must be set before
                            // the share starts running.
                            mProjectionClient.resumeScreenCapture(projectionIntent);
                        }
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        if (mProjectionClient != null) {
                            mProjectionClient.pauseScreenCapture();
                        }
                    }
                }
            }
        } 
     };
}
