/*
 * Static helpers and app-wide shared state for the news app: swapping fragments, converting dp to
 * pixels, turning failures into user-facing text, formatting dates and counts, launching intents
 * (store page, URLs, share sheet), filling a native ad view, managing a messaging topic and
 * showing toasts. The public static fields are mutable state that any screen can read or
 * overwrite, such as the current user, the loaded categories and the sync and premium flags.
 * Several helpers read strings or the context from the application singleton, so they work only
 * after the application object exists.
 */
package crtv.crtvnews.utilis;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.messaging.FirebaseMessaging;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.entities.User;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils {
    public static String firebaseId;
    public static String numberOpenKey = "number_open";
    public static String appReviewedKey = "app_reviewed";
    public static String compactModeKey = "compact_mode";
    public static String privacyOkKey = "privacy_ok";
    public static String notificationsKey = "notifications";
    /**
     * Null until some code assigns it, so readers must check before use.
     */
    public static User currentUser;
    private static SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy H:m:s", Locale.FRENCH);
    public static List<NewsCategory> categories;
    public static boolean isSyncing;
    public static boolean isPremium;
    public static String loaderIndicatorName = "BallSpinFadeLoaderIndicator";

    /**
     * The tag used when addToBackStack is true is the fragment's simple class name, so two fragments of
     * the same class share one tag.
     */
    public static void showFragment(AppCompatActivity activity, Fragment fragment, int frameId, boolean addToBackStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // When the fragment is already added, the whole transaction is skipped and nothing is
        // committed.
        if (!fragment.isAdded()) {
            transaction.replace(frameId, fragment);
            if (addToBackStack) {
                transaction.addToBackStack(fragment.getClass().getSimpleName());
            }
            // Commits even after the activity saved its state, so no IllegalStateException is
            // thrown; the change may then be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    public static int dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // applyDimension multiplies by the screen density and the cast truncates, e.g. 10dp at
        // density 1.5 gives 15px and 3.3dp gives 4.95, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    public static String errorMessageFor(Throwable t) {
        // Network failures reported by Retrofit's onFailure are IOExceptions, so they get the
        // connectivity message; any other throwable gets the generic technical message.
        if (t instanceof IOException) {
            return AfrimoovApp.getInstance().getString(R.string.message_connectivity);
        }

        return AfrimoovApp.getInstance().getString(R.string.technical_error);
    }

    public static String technicalErrorMessage() {
        return AfrimoovApp.getInstance().getString(R.string.technical_error);
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" string and returns only its date part in the device's medium
     * style; an unparseable string yields an empty string, while a null argument is not caught
     * here.
     */
    public static String formatDate(String date) {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date systemDate = null;
        String realDate = "";
        try {
            systemDate = formatter.parse(date);
            System.out.println(systemDate);
            realDate = dateFormat.format(systemDate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(systemDate);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return realDate;
    }

    public static String playStoreUrl() {
        return Uri.parse("https://play.google.com/store/apps/details?id=" + AfrimoovApp.getInstance().getPackageName()).toString();
    }

    public static void openPlayStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null and empty input are rejected before the pattern runs, and matches() requires the
        // whole text to be one address.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static String formatCount(int count) {
        // Values below 500, including negatives, are shown as they are, e.g. 499 gives "499".
        if (count < 500) {
            return String.valueOf(count);
        } else {
            double displayCount = count / 1000d;
            // From 500 up, the count is shown in thousands with one decimal and a French decimal
            // comma, e.g. 500 gives "0,5 k" and 1500 gives "1,5 k".
            return String.format(Locale.FRANCE, "%.1f k", displayCount);
        }
    }

    public static void openUrl(Context c, String url) {
        // No NEW_TASK flag here, so the context must be an Activity; a URL no app can open throws
        // ActivityNotFoundException.
        c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static String userId;
    public static String apiKey = "YOUR_API_KEY";

    /**
     * Asset views are registered first so that the getters below return them; the ad layout must
     * contain all six ids or the casts and calls below fail.
     */
    public static void populateNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.title));
        adView.setStarRatingView(adView.findViewById(R.id.ratingBar));
        adView.setStoreView(adView.findViewById(R.id.playtore));
        adView.setMediaView(adView.findViewById(R.id.illustration));
        adView.setCallToActionView(adView.findViewById(R.id.share));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            // Set back to visible explicitly so that a view hidden for an earlier ad shows again
            // when refilled.
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getMediaContent() == null) {
            adView.getMediaView().setVisibility(View.GONE);
        } else {
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            adView.getMediaView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            adView.getStoreView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            // getStarRating returns a boxed Double, unboxed only after the null check and narrowed
            // to the float that RatingBar takes.
            double starRating = nativeAd.getStarRating();
            ((RatingBar) adView.getStarRatingView()).setRating((float) (starRating));
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    public static void subscribeToTestTopic() {
        // The subscription runs asynchronously and the returned Task is ignored, so success or
        // failure is not reported.
        FirebaseMessaging.getInstance().subscribeToTopic("test_v3_notif");
    }

    public static void shareText(Context context, String textToSend) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Sends plain text through ACTION_SEND without a chooser; NEW_TASK allows the application
        // context that VideosFragment passes in.
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, textToSend);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sendIntent);
    }

    public static void showErrorToast(String message) {
        // Null or empty messages fall back to the generic technical error, so a toast always
        // appears.
        if (message == null || message.isEmpty()) {
            message = AfrimoovApp.getInstance().getString(R.string.technical_error);
        }
        // Uses the application context, so it can be called without an Activity.
        Toast.makeText(AfrimoovApp.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastIfNotEmpty(String content){
        // Unlike showErrorToast, null or empty content shows nothing.
        if (content == null || content.isEmpty()) {
            return;
        }
        Toast.makeText(AfrimoovApp.getInstance(), content, Toast.LENGTH_SHORT).show();
    }

    public static void unsubscribeFromTestTopic() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("test_v3_notif");
    }
}
