/*
 * Static helpers that the app's screens and modules call for everyday checks and actions, most of
 * them thin aliases that forward to one core method per concern. Activity and fragment checks all
 * lead to isActivityAlive, which unwraps context wrappers through getActivity; toasts lead to
 * toastNow, which moves to the main thread; server errors pass through the runtime's translate
 * before they are toasted. Size and network helpers fall back to the application when given no
 * context, and language checks read the locale the runtime keeps in its preferences. The device id
 * and the first-launch flags share one preferences file, the clock adds a learnt server offset,
 * and feature checks read named switches with a default.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;
import android.widget.Toast;

import com.alibaba.doraemon.threadpool.Thread;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's everyday helpers: whether an activity or fragment can still be used, toasts and
 * error messages, dp/px and screen sizes, the soft keyboard, network, language and device
 * checks, the clock, the app's feature switches, and named task runners. Callers name the same
 * helper in several ways; each name is kept.
 */
public class AppUtils {
    /**
     * Tag of every Log line written here; the Logger4 line in startServiceSafely names the same
     * tag on its own.
     */
    private static final String TAG = "ActivityUtils";
    /**
     * One preferences file holds both the fallback device id and the first-launch flags, so
     * clearing the app's data resets both.
     */
    private static final String PREFS = "app_launch";
    /**
     * Seeded with the time the class loads, in milliseconds, so the first generateId of a run
     * returns that time plus one and each later call one more.
     */
    private static final AtomicLong SEED = new AtomicLong(System.currentTimeMillis());

    /**
     * Protected rather than private, so the class can be extended even though every member is
     * static.
     */
    protected AppUtils() {
    }

    /**
     * Every helper that takes no context, or falls back when given null, reads the application
     * here.
     */
    private static Context app() {
        return AppContextHolder.getContext();
    }

    /**
     * Each feature check passes its switch key and its default to the switch manager.
     */
    private static boolean flag(String name, boolean def) {
        return FeatureSwitchManager.getInstance().isEnabled(name, def);
    }

    // ---- activities and fragments ----

    /** A context is usable unless it is an activity that is finishing or destroyed. */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        // Wrappers such as a themed context are unwrapped to the activity inside, so a wrapper
        // around a finishing activity also reads as dead.
        Activity activity = getActivity(context);
        // With no activity behind it, such as an application or service context, the context
        // counts as usable.
        if (activity == null) {
            return !(context instanceof Activity);
        }
        if (activity.isFinishing()) {
            return false;
        }
        // Activity.isDestroyed exists from API 17, so older devices rely on isFinishing alone.
        return Build.VERSION.SDK_INT < 17 || !activity.isDestroyed();
    }

    public static boolean isActivityValid(Context context) {
        return isActivityAlive(context);
    }

    /** The longer side of the screen, in pixels. */
    public static int getScreenSize(Context context) {
        // Unlike getMaxImageSide, this needs a non-null context and has no fallback to the
        // application.
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isAlive(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isActive(Context context) {
        return isActivityAlive(context);
    }

    /** A fragment that is added to an activity that is still alive. */
    public static boolean isActive(android.support.v4.app.Fragment fragment) {
        // Unlike isFragmentAlive, this takes only the support fragment and doesn't check
        // isDetached.
        return fragment != null && fragment.isAdded() && isActivityAlive(fragment.getActivity());
    }

    public static boolean isActivityActive(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isActivityAvailable(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isActivityUsable(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isValid(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isContextAlive(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isContextValid(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isUsable(Context context) {
        return isActivityAlive(context);
    }

    /** True when the given activity can no longer be used; no activity given is none that is invalid. */
    public static boolean isActivityInvalid(Context context) {
        // Null gives false here, but true from isInvalid and the other negated names below, which
        // treat null as unusable.
        return context != null && !isActivityAlive(context);
    }

    public static boolean isInvalid(Context context) {
        return !isActivityAlive(context);
    }

    public static boolean isActivityDestroyed(Context context) {
        return !isActivityAlive(context);
    }

    public static boolean isFinishing(Context context) {
        return !isActivityAlive(context);
    }

    public static boolean isFinishingOrDestroyed(Context context) {
        return !isActivityAlive(context);
    }

    /** Opens the chat of the conversation. */
    public static void openConversation(Activity activity, String conversationId) {
        // Nothing opens for a finishing or destroyed activity or for an empty id.
        if (isActivityAlive(activity) && !TextUtils.isEmpty(conversationId)) {
            com.alibaba.android.dingtalkim.base.IMInterface.getInstance().openConversation(activity, conversationId, false);
        }
    }

    /** Hands the text to the apps that can share it, through the system's chooser. */
    public static void shareMessage(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        // Starting an activity from a context that isn't an activity needs a new task; without the
        // flag Android refuses the start with an exception.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** A fragment (framework or support) is usable while it is added to a live activity. */
    public static boolean isFragmentAlive(Object fragment) {
        // Anything that is neither fragment class, null included, counts as not alive.
        if (fragment instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) fragment;
            return f.isAdded() && !f.isDetached() && isActivityAlive(f.getActivity());
        }
        if (fragment instanceof Fragment) {
            Fragment f = (Fragment) fragment;
            return f.isAdded() && !f.isDetached() && isActivityAlive(f.getActivity());
        }
        return false;
    }

    public static boolean isFragmentValid(Object fragment) {
        return isFragmentAlive(fragment);
    }

    public static boolean isFragmentUsable(Object fragment) {
        return isFragmentAlive(fragment);
    }

    /** The activity behind a context, unwrapping context wrappers; null when there is none. */
    public static Activity getActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            // A wrapper whose base is itself would loop forever, so that ends the walk with null;
            // a null base ends the loop and also gives null.
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    /** Whether the activity's window has focus, that is whether it is in front of the user. */
    public static boolean isForeground(Activity activity) {
        // A dialog or system panel over the activity takes the window focus, so the activity reads
        // as not in front while it shows.
        return isActivityAlive(activity) && activity.hasWindowFocus();
    }

    /** Whether the given activity is in front; with none given, none is. */
    public static boolean isInForeground(Activity activity) {
        return activity != null && isForeground(activity);
    }

    /** A callback handed to a live activity's work is wrapped so it stops reaching the dead one. */
    public static boolean needsProxy(Activity activity) {
        // Only checks that an activity is given; its state is not looked at.
        return activity != null;
    }

    /** Whether the device has a secure lock screen. */
    public static boolean isDeviceLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True when a PIN, pattern or password is set, whether or not the screen is locked right
        // now; a missing service reads false.
        return km != null && km.isKeyguardSecure();
    }

    // ---- toasts and errors ----

    private static void toastNow(final CharSequence text, final int gravity, final int x, final int y, final int duration) {
        final Context context = app();
        // Before the application exists, or with empty text, no toast is made.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, text, duration);
                // Gravity 0 keeps the system's default place, and the offsets are then ignored.
                if (gravity != 0) {
                    toast.setGravity(gravity, x, y);
                }
                toast.show();
            }
        };
        // Toasts need a thread with a looper: on the main thread the toast shows at once, from any
        // other thread it is posted to the main one and the call returns before it shows.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            show.run();
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(show);
        }
    }

    public static void showToast(String text) {
        toastNow(text, 0, 0, 0, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        Context context = app();
        if (context != null) {
            // The string is resolved through the application, so before it exists nothing shows.
            showToast(context.getString(resId));
        }
    }

    /** A message with its code: the message when there is one, else the error of the code. */
    public static void showToast(String text, String code) {
        // The arguments swap order here: text becomes showError's reason and code its code, so an
        // empty text shows the generic server message.
        showError(code, text);
    }

    public static void showToast(String text, int gravity, int x, int y, int duration) {
        showPositionedToast(text, gravity, x, y, duration);
    }

    /** Shows the text at the given gravity and offset; a duration over 1 s shows it long. */
    public static void showPositionedToast(String text, int gravity, int x, int y, int duration) {
        // Durations map as: 0 short; 1, which is LENGTH_LONG, long; 2 to 1999 short; 2000 and
        // above long; a negative value long. For example 1500 shows short and 3000 long.
        toastNow(text, gravity, x, y, duration > 1 && duration != Toast.LENGTH_LONG && duration < 2000 ? Toast.LENGTH_SHORT
                : (duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG));
    }

    public static void showToast(String text, int duration) {
        // Only LENGTH_LONG shows long; any other number, 3000 included, shows short.
        toastNow(text, 0, 0, 0, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text) {
        // The given context is ignored; the application's is used.
        showToast(text);
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void showToastResource(int resId) {
        showToast(resId);
    }

    public static void showToastById(int resId) {
        showToast(resId);
    }

    public static void showTipById(int resId) {
        showToast(resId);
    }

    public static void showTip(String text) {
        showToast(text);
    }

    /** A message for developers: written to the log only. */
    public static void showDebugMessage(String message) {
        // Written at debug level only, so nothing shows on screen.
        Log.d(TAG, message);
    }

    public static void toast(String text) {
        showToast(text);
    }

    public static void toast(int resId) {
        showToast(resId);
    }

    public static void showTextToast(String text) {
        showToast(text);
    }

    public static void showToastText(String text) {
        showToast(text);
    }

    public static void showToastMessage(String text) {
        showToast(text);
    }

    /** A message in a dialog that the user closes with its OK button. */
    public static void showMessage(android.app.Activity activity, String message) {
        // Nothing is shown on a missing or finishing activity; the OK button has no listener, so a
        // tap just closes the dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog.Builder(activity)
                .setMessage(message).setPositiveButton(com.alibaba.android.rimet.R.string.sure, null).show();
    }

    /** The message to show for a server error: its reason, else the generic one. */
    public static String errorMessage(String code, String reason) {
        // The runtime's translate returns the reason when it isn't empty, else the app's generic
        // server-down string; the code is not used to choose. For example ("500", "") gives the
        // generic text.
        return AppContextHolder.getInstance().errorTranslator.translate(code, reason);
    }

    public static void showError(String text) {
        // With no code the log line reads "error null: " followed by the text.
        showError(null, text);
    }

    public static void showError(String code, String reason) {
        // The code and reason are logged at warning level every time, even when the toast shows
        // only the generic text.
        Log.w(TAG, "error " + code + ": " + reason);
        showToast(errorMessage(code, reason));
    }

    public static void showErrorToast(String code, String reason) {
        showError(code, reason);
    }

    public static void showErrorTip(String code, String reason) {
        showError(code, reason);
    }

    public static void showErrorMessage(String code, String reason) {
        showError(code, reason);
    }

    public static void toastError(String code, String reason) {
        showError(code, reason);
    }

    public static void handleError(String code, String reason) {
        showError(code, reason);
    }

    public static void handleServerError(String code, String reason) {
        showError(code, reason);
    }

    public static void reportError(String code, String reason) {
        showError(code, reason);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    // ---- sizes ----

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to the application's display, so the size helpers below work
        // without one.
        Context c = context != null ? context : app();
        return c.getResources().getDisplayMetrics();
    }

    public static float getEmotionTextSize(Context context, float textSize) {
        return getEmotionSize(context, textSize);
    }

    /** The height left for content: the screen less the status bar. */
    public static int getAvailableHeight(Context context) {
        return getUsableHeight(context);
    }

    public static String formatSize(long bytes) {
        return formatFileSize(bytes);
    }

    public static Bitmap loadBitmap(Resources resources, int resId) {
        // BitmapFactory returns null when the resource can't be decoded as a bitmap.
        return BitmapFactory.decodeResource(resources, resId);
    }

    /** A search view for an action bar, with the given hint, opened at once. */
    public static SearchView createSearchView(Context context, int hintResId) {
        SearchView searchView = new SearchView(context);
        searchView.setQueryHint(context.getString(hintResId));
        // Not iconified, so the field shows expanded from the start rather than as a search icon.
        searchView.setIconifiedByDefault(false);
        return searchView;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel for non-negative values: 10 dp at density 2.625 is 26.25,
        // plus 0.5 is 26.75, cast to 26.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    /** As {@link #dp2px(Context, float)}, with the app's display. */
    public static int dp2px(float dp) {
        return dp2px(app(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPixel(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dp(Context context, float dp) {
        // Unrounded, for drawing code that takes floats.
        return dp * metrics(context).density;
    }

    public static int spToPx(Context context, float sp) {
        // Uses scaledDensity, so the user's font-size setting enlarges the result: 14 sp at
        // scaledDensity 3.0 is 42, plus 0.5 is 42.5, cast to 42.
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // 100 px at density 3 is 33.33, plus 0.5 is 33.83, cast to 33.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static float pxToDip(Context context, float px) {
        return px / metrics(context).density;
    }

    public static float toDp(Context context, float px) {
        return px / metrics(context).density;
    }

    /** Emotions are drawn at the text's size. */
    public static float getEmotionSize(Context context, float textSize) {
        // The text size is returned unchanged; the context is not read.
        return textSize;
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static int getScreenWidth(Context context) {
        // The display's current width, so width and height trade places when the screen turns.
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The largest side that an image needs to show in full on this screen. */
    public static int getMaxImageSide(Context context) {
        DisplayMetrics dm = metrics(context);
        // For a 1080 by 2160 screen this is 2160 whichever way the device is held.
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        Context c = context != null ? context : app();
        // The platform's status_bar_height dimension is looked up by name; when it is not found,
        // 24 dp is assumed, which is 72 px at density 3.
        int id = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? c.getResources().getDimensionPixelSize(id) : dp2px(c, 24f);
    }

    /** The screen height less the status bar. */
    public static int getUsableHeight(Context context) {
        // For example a 2160 px high screen with a 72 px status bar leaves 2088.
        return getScreenHeight(context) - getStatusBarHeight(context);
    }

    public static boolean isLargeScreen() {
        Configuration config = app().getResources().getConfiguration();
        // Masks the size bits of screenLayout, so both LARGE and XLARGE count.
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isSmallScreen() {
        // Width in dp under 360: 480 px at density 1.5 is 320 dp and small; 1080 px at density 3
        // is exactly 360 dp and not.
        return metrics(null).widthPixels / metrics(null).density < 360f;
    }

    public static String formatFileSize(long bytes) {
        // Units and number format come from the application context, giving text such as 1.5 MB.
        return Formatter.formatFileSize(app(), bytes);
    }

    // ---- soft keyboard ----

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hide the keyboard whether it was shown implicitly or explicitly; the view's
            // window token says which window's keyboard to hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The input method attaches to the focused view, so focus is requested before the keyboard
        // is asked for.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request that the system may decline, for example while a
            // hardware keyboard is attached.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    // ---- dialogs ----

    /** The app's pickers show without a title and close when touched outside. */
    public static void applyDialogStyle(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        // Touches outside close the dialog and its window is centred; a null dialog or window
        // changes nothing.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
    }

    public static void prepareDialog(Dialog dialog) {
        applyDialogStyle(dialog);
    }

    // ---- network ----

    private static NetworkInfo activeNetwork(Context context) {
        Context c = context != null ? context : app();
        // A null context falls back to the application; with no connectivity service the result is
        // null, which every caller reads as no network.
        ConnectivityManager cm = c != null ? (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Available means the network could be used, not that it is connected, so this can be true
        // while isNetworkConnected is false.
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only Wi-Fi counts; a phone on mobile data reads false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isEthernetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_ETHERNET;
    }

    /** Whether this device shares its connection as a Wi-Fi hotspot. */
    public static boolean isWifiApEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return false;
        }
        try {
            // The hotspot query is not in the public API, so it is called by reflection; any
            // failure, such as the method being absent on a device, reads as off.
            Object on = WifiManager.class.getMethod("isWifiApEnabled").invoke(wm);
            return Boolean.TRUE.equals(on);
        } catch (Exception e) {
            return false;
        }
    }

    /** The type of the active network ("wifi", "mobile", ...), "none" without one. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Wi-Fi gives "wifi"; other types give the system's type name in lower case, such as
        // "mobile" or "ethernet".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getTypeName().toLowerCase(Locale.US);
    }

    // ---- device ----

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    /** Devices older than Android 7 take the old code paths. */
    public static boolean isOldDevice() {
        // API 24 is Android 7.0.
        return Build.VERSION.SDK_INT < 24;
    }

    public static boolean requiresZimV2() {
        // Off unless the face_zim_v2 switch turns it on.
        return flag("face_zim_v2", false);
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // Either the GPS or the network provider counts, so location by cell and Wi-Fi alone reads
        // as enabled.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isLocationServiceEnabled() {
        return isLocationEnabled();
    }

    public static boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts here, unlike isLocationEnabled.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device id: the system's Android id, else one made and kept for this install. */
    public static String getDeviceId() {
        return getSecureDeviceId(app());
    }

    public static String getSecureDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The system's id wins; only when it is empty is a random UUID made once and kept in the
        // app_launch preferences, so it lasts across restarts but not across a data clear or
        // reinstall.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any failure, such as the package not being found, gives an empty string.
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    // ---- language ----

    private static Locale locale() {
        // Every language check reads the runtime's locale: the language saved in its preferences,
        // else the system default, so a change through setLocale applies to the next check.
        return AppContextHolder.getInstance().runtime.getLocale();
    }

    public static String getLanguage() {
        return locale().getLanguage();
    }

    public static String getAppLanguage() {
        return getLanguage();
    }

    public static String getCurrentLanguage() {
        return getLanguage();
    }

    /** The locale as language_COUNTRY, such as zh_CN or en_US. */
    public static String getLocale() {
        // This is Locale.toString, so a locale with a script reads like zh_CN_#Hans.
        return locale().toString();
    }

    public static String getCurrentLocale() {
        return getLocale();
    }

    public static String getLanguageTag() {
        // BCP 47 form with hyphens, such as zh-CN.
        return locale().toLanguageTag();
    }

    public static boolean isChineseLanguage() {
        return "zh".equals(locale().getLanguage());
    }

    public static boolean isChineseLocale() {
        return isSimplifiedChinese();
    }

    public static boolean isSimplifiedChinese() {
        Locale l = locale();
        // Chinese of any region except Taiwan, Hong Kong or Macau and without the Hant script:
        // zh_CN, zh_SG and bare zh all count.
        return "zh".equals(l.getLanguage()) && !isTraditionalChinese() && !isHongKongChinese();
    }

    public static boolean isZhCn() {
        return isSimplifiedChinese();
    }

    public static boolean isTraditionalChinese() {
        Locale l = locale();
        // Region TW or script Hant is enough, so zh-Hant-HK counts here and in isHongKongChinese
        // too.
        return "zh".equals(l.getLanguage()) && ("TW".equals(l.getCountry()) || "Hant".equals(l.getScript()));
    }

    public static boolean isZhTw() {
        return isTraditionalChinese();
    }

    public static boolean isTraditionalChineseLanguage() {
        return isTraditionalChinese() || isHongKongChinese();
    }

    public static boolean isTraditionalChineseLocale() {
        return isTraditionalChineseLanguage();
    }

    public static boolean isHongKongChinese() {
        Locale l = locale();
        // Macau is grouped with Hong Kong.
        return "zh".equals(l.getLanguage()) && ("HK".equals(l.getCountry()) || "MO".equals(l.getCountry()));
    }

    public static boolean isEnUs() {
        // Only the language is checked, so en_GB also reads true.
        return "en".equals(locale().getLanguage());
    }

    public static boolean isJaJp() {
        // Only the language is checked; the region is ignored.
        return "ja".equals(locale().getLanguage());
    }

    /** Whether the text holds a CJK ideograph. */
    public static boolean containsChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Walks by char index; a supplementary ideograph is found at its high surrogate, where
            // codePointAt reads the whole code point. "abc汉" gives true, "abc" false.
            if (Character.UnicodeScript.of(text.codePointAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }

    /** The region follows the language: a Chinese locale means the China region. */
    public static boolean isChinaRegion() {
        // Country CN or simplified Chinese is enough, so both zh_SG and en_CN count as the China
        // region.
        return "CN".equals(locale().getCountry()) || isSimplifiedChinese();
    }

    public static boolean isDomesticEdition() {
        return !isOverseasEdition();
    }

    public static boolean isOverseasEdition() {
        // Off by default, so without the edition_overseas switch the app treats itself as
        // domestic.
        return flag("edition_overseas", false);
    }

    // ---- clock ----

    public static long currentTime() {
        // Every clock name below returns this same value.
        return ServerClock.now();
    }

    public static long getCurrentTime() {
        return currentTime();
    }

    public static long currentTimeMillis() {
        return currentTime();
    }

    public static long now() {
        return currentTime();
    }

    public static long getServerTime() {
        return currentTime();
    }

    public static long getServerTimeMillis() {
        return currentTime();
    }

    public static long getServerTimestamp() {
        return currentTime();
    }

    /** An id that no earlier call of this run returned. */
    public static long generateId() {
        // The atomic increment keeps ids unique across threads within the process; a new run
        // reseeds from its own start time.
        return SEED.incrementAndGet();
    }

    public static long generateSeed() {
        return generateId();
    }

    public static long getAnnounceSeed() {
        return generateId();
    }

    /** The server's clock: the device clock plus the offset last learnt from a server answer. */
    static final class ServerClock {
        /**
         * Zero until sync is called, so now() then equals the device clock; volatile so every
         * thread sees the latest offset.
         */
        private static volatile long offset;

        static long now() {
            return System.currentTimeMillis() + offset;
        }

        static void sync(long serverTime) {
            // Example: a server time of 1500 while the device reads 1000 gives offset 500, so
            // now() then reads the device time plus 500.
            offset = serverTime - System.currentTimeMillis();
        }
    }

    // ---- first launch ----

    private static SharedPreferences launchPrefs() {
        return app().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isFirstLaunch() {
        // True until clearFirstLaunch writes false; clearing the app's data makes it true again.
        return launchPrefs().getBoolean("first_launch", true);
    }

    public static void clearFirstLaunch() {
        launchPrefs().edit().putBoolean("first_launch", false).apply();
    }

    /**
     * Kept apart from first_launch, so each flag can be cleared on its own.
     */
    public static boolean isAppFirstInstalled() {
        return launchPrefs().getBoolean("first_installed", true);
    }

    public static void clearAppFirstInstalled() {
        launchPrefs().edit().putBoolean("first_installed", false).apply();
    }

    // ---- feature switches ----

    public static boolean isOnlineEnv() {
        // Defaults to true, so without the switch the online environment is assumed.
        return flag("env_online", true);
    }

    public static boolean isAuthorized() {
        return flag("privacy_authorized", true);
    }

    public static boolean isCardGuideAvailable() {
        return flag("namecard_guide", true);
    }

    public static boolean isFeatureSupported() {
        // Off unless the face_experience_plan switch turns it on.
        return flag("face_experience_plan", false);
    }

    public static boolean isFeatureRestricted() {
        return flag("projection_restricted", false);
    }

    public static boolean canShowBanner() {
        return flag("org_banner", true);
    }

    public static boolean isEnabled() {
        // Reads the dept_manager switch, on by default.
        return flag("dept_manager", true);
    }

    public static boolean isFormatEnabled() {
        return flag("login_phone_format", true);
    }

    public static boolean isFeedbackEnabled() {
        return flag("feedback", true);
    }

    public static boolean isBurnChatInfoEnabled() {
        return flag("burn_chat_info", true);
    }

    public static boolean isAvailable() {
        // Reads the red_packet_quick_reply switch, on by default.
        return flag("red_packet_quick_reply", true);
    }

    public static boolean isSupported() {
        // Reads the screen_shot_feedback switch, on by default.
        return flag("screen_shot_feedback", true);
    }

    public static boolean isCompactMode() {
        return flag("compact_mode", false);
    }

    public static boolean isWideGroupTag() {
        return flag("wide_group_tag", false);
    }

    public static boolean isTipHidden() {
        return flag("tip_hidden", false);
    }

    public static boolean isMysteriousTipEnabled() {
        return flag("mysterious_tip", false);
    }

    public static boolean isMysteriousTipForced() {
        return flag("mysterious_tip_forced", false);
    }

    public static boolean isMailEnabled() {
        return flag("mail", true);
    }

    public static boolean isManagerVerifyEnabled() {
        return flag("manager_verify", true);
    }

    public static boolean isPrimaryServiceEnabled() {
        return flag("service_primary", true);
    }

    public static boolean isSecondaryServiceEnabled() {
        return flag("service_secondary", false);
    }

    public static boolean isSafeMode() {
        return flag("space_safe_mode", false);
    }

    public static boolean isSimulLiveSupported() {
        return flag("live_simul", false);
    }

    public static boolean isSmallIconStyle() {
        return flag("small_icon_style", false);
    }

    /** The menu shows its icons unless the switch turns that off. */
    public static boolean isMenuIconEnabled() {
        return flag("menu_icons", true);
    }

    // ---- task runners ----

    /** A runner of the named group; its tasks run on the app's worker threads. */
    public static Thread newThread(String group) {
        // Each call builds a new runner and puts it in the named group; two calls with one name
        // give two runners in the same group.
        Thread thread = new Thread();
        thread.addThread2Group(group);
        return thread;
    }

    /** A runner of the named group that runs at most {@code concurrents} of its tasks at once. */
    public static Thread newThread(String group, int concurrents) {
        Thread thread = newThread(group);
        // The limit is set after the runner joins its group; a value of 1 runs the group's tasks
        // one at a time.
        thread.setGroupConcurrents(concurrents);
        return thread;
    }

    public static Thread getThread(String group) {
        return newThread(group);
    }

    public static Thread thread(String group) {
        return newThread(group);
    }

    public static Thread getThread(String group, int concurrents) {
        return newThread(group, concurrents);
    }

    public static Thread createThread(String group) {
        return newThread(group);
    }

    public static Thread createThread(String group, int concurrents) {
        return newThread(group, concurrents);
    }

    public static Thread getLimitedThread(String group, int concurrents) {
        return newThread(group, concurrents);
    }

    public static Thread createExecutor(String group) {
        return newThread(group);
    }

    public static Thread createTask(String group) {
        return newThread(group);
    }

    public static Thread createTaskRunner(String group) {
        return newThread(group);
    }

    public static Thread createTaskThread(String group) {
        return newThread(group);
    }

    public static Thread createWorker(String group) {
        return newThread(group);
    }

    public static Thread createWorker(String group, int concurrents) {
        return newThread(group, concurrents);
    }

    public static Thread createWorker2(String group) {
        return newThread(group);
    }

    public static Thread createPriorityTask(String group, int concurrents) {
        return newThread(group, concurrents);
    }

    public static Thread createTaskExecutor(String group, int concurrents) {
        return newThread(group, concurrents);
    }

    public static Thread getExecutor(String group, int concurrents) {
        return newThread(group, concurrents);
    }

    public static Thread newDefaultWorker(String group) {
        return newThread(group);
    }

    public static Thread newWorker(String group) {
        return newThread(group);
    }

    public static Thread newWorker(String group, int concurrents) {
        return newThread(group, concurrents);
    }

    public static Thread newTask(String group) {
        return newThread(group);
    }

    public static Thread newTaskRunner(String group, int concurrents) {
        return newThread(group, concurrents);
    }

    public static Thread newTaskThread(String group, int concurrents) {
        return newThread(group, concurrents);
    }

    public static Thread newTaskThread(String group) {
        return newThread(group);
    }

    public static Thread newPriorityTaskThread(String group, int concurrents) {
        return newThread(group, concurrents);
    }

    public static Thread getTaskThread(String group) {
        return newThread(group);
    }

    public static Thread getWorker(String group) {
        return newThread(group);
    }

    public static Thread asyncThread(String group) {
        return newThread(group);
    }

    /** Starts the service; a start that the system refuses (the app in the background) is logged. */
    public static void startService(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            // Android 8 and later throw IllegalStateException for a background start of a
            // background service, and a service that isn't exported or needs a permission throws
            // SecurityException; both are logged and swallowed, while other exceptions still reach
            // the caller.
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            Log.w(TAG, "startService " + intent.getComponent() + ": " + e);
        }
    }

    /**
     * Shows the activity full screen (no status bar) and lays the content view out under the
     * system bars; a gone activity or a missing view changes nothing.
     */
    public static void applyFullScreen(Activity activity, View contentView) {
        if (activity == null || activity.getWindow() == null || contentView == null) {
            return;
        }
        // FLAG_FULLSCREEN hides the status bar for this window.
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps the
        // insets the same whether the bars show or not, so the layout doesn't jump when they
        // change.
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Starts the service; a service that cannot be started (not declared, or not allowed) is logged. */
    public static boolean startServiceSafely(Context context, Intent intent) {
        try {
            // startService returns null when no such service is found, which reads as false; a
            // null context or intent also gives false without any start.
            return context != null && intent != null && context.startService(intent) != null;
        } catch (RuntimeException e) {
            // Any runtime exception, the background-start one included, ends in false and a single
            // Logger4 line.
            Logger4.log("general", "ActivityUtils", "startService failed: " + e.getMessage());
            return false;
        }
    }

    public static boolean isOnline(Context context) {
        return isNetworkConnected(context);
    }

    /** Whether the device has an su binary on its usual paths. */
    public static boolean isDeviceRooted(Context context) {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            // A file named su in any of these four folders counts, whether or not it can be run.
            if (new java.io.File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
