package crtv.crtvnews.load;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import crtv.crtvnews.R;

public class LoadingFragment_ViewBinding implements Unbinder {


    public LoadingFragment_ViewBinding(LoadingFragment target, View source) {

        // The quoted strings name the field each id feeds. mainContent and errorView are plain
        // View, so they take no class argument.
        target.loadingIndicatorView = y1.c_2.c(source, R.id.loadingIndicator, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
        target.txtError = y1.c_2.c(source, R.id.txt_error, "field 'txtError'", TextView.class);
        target.btnRetry = y1.c_2.c(source, R.id.btn_retry, "field 'btnRetry'", TextView.class);
        target.mainContent = y1.c_2.b(source, R.id.main_content, "field 'mainContent'");
        target.errorView = y1.c_2.b(source, R.id.error_view, "field 'errorView'");

    }

}
