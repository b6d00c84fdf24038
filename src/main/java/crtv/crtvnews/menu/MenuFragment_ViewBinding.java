/*
 * Binds the views of a MenuFragment: ButterKnife.bind(this, rootView) in MenuFragment.onCreateView
 * reaches this constructor, which assigns each @BindView field from source.
 */
package crtv.crtvnews.menu;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Looks up each MenuFragment field by id in source and wires loginLayout to
 * onLoginLayoutClicked(). Every id here must exist in the bound layout.
 */
public class MenuFragment_ViewBinding implements Unbinder {
    /**
     * Holds the login row view that received the click listener; unbind has no body, so the
     * listener and all fields stay set.
     */
    private View loginLayoutView;

    public MenuFragment_ViewBinding(final MenuFragment target, View source) {
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.userProfileImage, "field 'profileImage'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.editProfile = Utils.findRequiredViewAsType(source, R.id.editProfileButton, "field 'editProfile'", Button.class);
        target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
        // The login row is looked up once as a plain View and then cast, because the same view
        // serves both the field and the click wiring. A missing id is reported with both names.
        View viewloginLayout = Utils.findRequiredView(source, R.id.loginLayout, "field 'loginLayout' and method 'onLoginLayoutClicked'");
        target.loginLayout = Utils.castView(viewloginLayout, R.id.loginLayout, "field 'loginLayout'", RelativeLayout.class);
        loginLayoutView = viewloginLayout;
        // The debouncing listener ignores further clicks until the main thread has moved past the
        // current one, so a quick double tap yields a single onLoginLayoutClicked call.
        loginLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginLayoutClicked();
            }
        });
        target.loginTextView = Utils.findRequiredViewAsType(source, R.id.loginTextView, "field 'loginTextView'", TextView.class);
        target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'notificationLayout'", RelativeLayout.class);
        target.subjectsLayout = Utils.findRequiredViewAsType(source, R.id.subjectsLayout, "field 'subjectsLayout'", RelativeLayout.class);
        target.savedArticlesLayout = Utils.findRequiredViewAsType(source, R.id.savedArticlesLayout, "field 'savedArticlesLayout'", RelativeLayout.class);
        target.shareLayout = Utils.findRequiredViewAsType(source, R.id.shareLayout, "field 'shareLayout'", RelativeLayout.class);
        target.otherAppsLayout = Utils.findRequiredViewAsType(source, R.id.otherAppsLayout, "field 'otherAppsLayout'", RelativeLayout.class);
        target.termsLayout = Utils.findRequiredViewAsType(source, R.id.termsLayout, "field 'termsLayout'", RelativeLayout.class);
        // These three fields are plain View lookups with no type check, so any widget class at
        // these ids is accepted.
        target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
        target.options = Utils.findRequiredView(source, R.id.options, "field 'options'");
        target.headerLayout = Utils.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
        // Fails binding unless the view at notificationSwitch is a SwitchCompat.
        target.notificationSwitch = Utils.findRequiredViewAsType(source, R.id.notificationSwitch, "field 'notificationSwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
    }
}
