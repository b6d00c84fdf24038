package crtv.crtvnews.menu;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import de.hdodenhof.circleimageview.CircleImageView;

import y1.b_2;
import y1.c_2;

/**
 * Looks up each MenuFragment field by id in source and wires loginLayout to disconnect(). Every id
 * here must exist in the bound layout.
 */
public class MenuFragment_ViewBinding implements Unbinder {
    private View loginLayoutView;

    public MenuFragment_ViewBinding(final MenuFragment target, View source) {
        target.profileImage = c_2.c(source, R.id.userProfileImage, "field 'profileImage'", CircleImageView.class);
        target.userName = c_2.c(source, R.id.userName, "field 'userName'", TextView.class);
        target.editProfile = c_2.c(source, R.id.editProfileButton, "field 'editProfile'", Button.class);
        target.summary = c_2.c(source, R.id.summary, "field 'summary'", TextView.class);
        // A single lookup serves both the loginLayout field and its click listener, so the
        // description names both uses.
        View viewloginLayout = c_2.b(source, R.id.loginLayout, "field 'loginLayout' and method 'disconnect'");
        target.loginLayout = c_2.a(viewloginLayout, R.id.loginLayout, "field 'loginLayout'", RelativeLayout.class);
        // Keeps the listener's view reachable from this binding.
        loginLayoutView = viewloginLayout;
        loginLayoutView.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.disconnect();
            }
        });
        target.loginTextView = c_2.c(source, R.id.loginTextView, "field 'loginTextView'", TextView.class);
        target.notificationLayout = c_2.c(source, R.id.notificationLayout, "field 'notificationLayout'", RelativeLayout.class);
        target.subjectsLayout = c_2.c(source, R.id.subjectsLayout, "field 'subjectsLayout'", RelativeLayout.class);
        target.savedArticlesLayout = c_2.c(source, R.id.savedArticlesLayout, "field 'savedArticlesLayout'", RelativeLayout.class);
        target.shareLayout = c_2.c(source, R.id.shareLayout, "field 'shareLayout'", RelativeLayout.class);
        target.otherAppsLayout = c_2.c(source, R.id.otherAppsLayout, "field 'otherAppsLayout'", RelativeLayout.class);
        target.termsLayout = c_2.c(source, R.id.termsLayout, "field 'termsLayout'", RelativeLayout.class);
        // These three are bound as plain View, so their layout types can change without editing
        // this class.
        target.errorView = c_2.b(source, R.id.error_view, "field 'errorView'");
        target.options = c_2.b(source, R.id.options, "field 'options'");
        target.headerLayout = c_2.b(source, R.id.headerLayout, "field 'headerLayout'");
        target.notificationSwitch = c_2.c(source, R.id.notificationSwitch, "field 'notificationSwitch'", SwitchCompat.class);
    }
}
