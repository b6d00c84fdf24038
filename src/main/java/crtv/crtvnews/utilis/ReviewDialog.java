/*
 * Asks the user to rate the app in a fixed-size dialog that can't be cancelled. Cancel only closes
 * the dialog. Review saves a reviewed flag in default preferences, closes the dialog and calls
 * AppUtils.openPlayStore.
 */
package crtv.crtvnews.utilis;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import crtv.crtvnews.R;

public class ReviewDialog extends Dialog {
    public ReviewDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.review_dialog);
        ButterKnife.bind(this);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = this.getWindow();
        // The dialog is 320 by 380 dp converted to pixels, so it keeps the same physical size at
        // any density.
        int width = AppUtils.dpToPx(this.getContext(), 320);
        int height = AppUtils.dpToPx(this.getContext(), 380);
        if (window != null )window.setLayout(width, height);
        this.setCancelable(false);
    }

    @OnClick(R.id.annuler)
    void annuler(){
        this.dismiss();
    }

    @OnClick(R.id.review)
    void goToPlayStore(){
        // The flag is saved before the store call, so it stays set even if that call throws; apply
        // writes it to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit().putBoolean(AppUtils.appReviewedKey, true).apply();
        this.dismiss();
        AppUtils.openPlayStore(this.getContext());
    }
}
