/*
 * Modal loading dialog that shows an animated indicator named by the caller and a text message.
 * Its window is transparent, so only the layout's content is drawn.
 */
package crtv.crtvnews.utilis;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import crtv.crtvnews.R;

public class LoadingDialog extends Dialog {
    private AVLoadingIndicatorView indicatorView;
    private TextView messageView;

    public LoadingDialog(Context context, String message, String indicator) {
        super(context);
        // This is requested before setContentView because Android rejects window features once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps don't close it, so the caller must dismiss it.
        this.setCancelable(false);
        this.setContentView(R.layout.custom_dialog_layout);
        this.indicatorView = this.findViewById(R.id.avi);
        this.indicatorView.setIndicator(indicator);
        this.messageView = this.findViewById(R.id.progressMessage);
        this.messageView.setText(message);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
