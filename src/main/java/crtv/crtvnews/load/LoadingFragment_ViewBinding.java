/*
 * Finds each @BindView target of LoadingFragment in the inflated view and assigns it by id.
 * findRequiredView and findRequiredViewAsType throw if an id is missing or has the wrong type, and
 * the error names the field. unbind() clears nothing, so the fields keep their views.
 */
package crtv.crtvnews.load;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import crtv.crtvnews.R;

public class LoadingFragment_ViewBinding implements Unbinder {


    public LoadingFragment_ViewBinding(LoadingFragment target, View source) {

        target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingIndicator, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
        target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", TextView.class);
        target.mainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mainContent'");
        target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");

    }

    @Override
    public void unbind() {
    }

}
