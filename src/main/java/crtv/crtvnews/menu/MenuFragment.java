/*
 * Shows the account tab inside HomeActivity: a greeting header built from the profile cached in
 * AppUtils, a sign-in or sign-out row, and rows that open profile editing, subjects, saved
 * articles, sharing, other apps and terms. onCreateView binds the views through ButterKnife, reads
 * the FirebaseAuth user to fill the header, and then attaches the row listeners. The login row
 * branches on the Firebase user held in currentUser. Anonymous users get AuthenticationFragment,
 * whose result re-runs updateProfileView. Other users get a confirmation dialog that ends in
 * logout, which clears the session and the static user state and restarts from LoadingActivity in
 * a fresh task.
 */
package crtv.crtvnews.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.authentication.AuthResultCode;
import crtv.crtvnews.authentication.AuthenticationFragment;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.load.LoadingActivity;
import crtv.crtvnews.menu.editProfile.EditProfileActivity;
import crtv.crtvnews.menu.saveItems.SavedItemsActivity;
import crtv.crtvnews.menu.subjects.SubjectsActivity;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BaseView;
import crtv.crtvnews.utilis.LoadingDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class MenuFragment extends Fragment implements BaseView {

    @BindView(R.id.error_view)
    View errorView;

    @BindView(R.id.options)
    View options;

    @BindView(R.id.headerLayout)
    View headerLayout;

    @BindView(R.id.userProfileImage)
    CircleImageView profileImage;

    @BindView(R.id.userName)
    TextView userName;

    @BindView(R.id.editProfileButton)
    Button editProfile;

    @BindView(R.id.summary)
    TextView summary;

    @BindView(R.id.loginLayout)
    RelativeLayout loginLayout;

    @BindView(R.id.loginTextView)
    TextView loginTextView;

    @BindView(R.id.notificationLayout)
    RelativeLayout notificationLayout;

    @BindView(R.id.notificationSwitch)
    SwitchCompat notificationSwitch;

    @BindView(R.id.subjectsLayout)
    RelativeLayout subjectsLayout;

    @BindView(R.id.savedArticlesLayout)
    RelativeLayout savedArticlesLayout;

    @BindView(R.id.shareLayout)
    RelativeLayout shareLayout;

    @BindView(R.id.otherAppsLayout)
    RelativeLayout otherAppsLayout;

    @BindView(R.id.termsLayout)
    RelativeLayout termsLayout;

    /**
     * Set only by updateProfileView, so onLoginLayoutClicked sees the user as of the last header
     * refresh: view creation or a login result.
     */
    private FirebaseUser currentUser;
    private FirebaseAuth auth;
    private MenuPresenter presenter;

    /**
     * Assigned in onCreateView; the row openers and onResume dereference it, so they rely on
     * onCreateView having run first.
     */
    private HomeActivity homeActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.menu_layout, container, false);
        ButterKnife.bind(this, rootView);

        presenter = new MenuPresenter();
        presenter.attachView(this);
        // The cast throws ClassCastException unless getActivity() returns a HomeActivity.
        homeActivity = (HomeActivity) getActivity();
        auth = FirebaseAuth.getInstance();

        // Must come after auth is assigned, because updateProfileView calls auth.getCurrentUser().
        updateProfileView();

        editProfile.setOnClickListener(this::openEditProfile);
        subjectsLayout.setOnClickListener(this::openSubjects);
        savedArticlesLayout.setOnClickListener(this::openSavedItems);
        // shareApp and openOtherApps are static and use the application instance instead of the
        // activity, so they do not depend on homeActivity.
        shareLayout.setOnClickListener(MenuFragment::shareApp);
        otherAppsLayout.setOnClickListener(MenuFragment::openOtherApps);
        termsLayout.setOnClickListener(this::openTerms);

        new LoadingDialog(getContext(), "", "");

        return rootView;
    }

    private void openEditProfile(View view) {
        homeActivity.startActivity(new Intent(homeActivity, EditProfileActivity.class));
    }

    private void openSubjects(View view) {
        homeActivity.startActivity(new Intent(homeActivity, SubjectsActivity.class));
    }

    private void openSavedItems(View view) {
        homeActivity.startActivity(new Intent(homeActivity, SavedItemsActivity.class));
    }

    private static void shareApp(View view) {
        // The store link is built from the running package name, so the shared text follows
        // whatever package id the app is installed under.
        AppUtils.shareText(AfrimoovApp.getInstance(), "https://play.google.com/store/apps/details?id=" + AfrimoovApp.getInstance().getPackageName());
    }

    private static void openOtherApps(View view) {
        AppUtils.openPlayStore(AfrimoovApp.getInstance());
    }

    private void openTerms(View view) {
        // Unlike the other openers, this goes through the fragment's own startActivity with
        // getActivity() as the context, not through homeActivity.
        startActivity(new Intent(getActivity(), TermsAndConditions.class));
    }

    /**
     * The signature matches DialogInterface.OnClickListener so it can be passed as a method
     * reference to the positive button; dialog and which are ignored.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        logout();
    }

    private void logout() {
        // Signs out of Firebase first, then nulls the static ids and cached profile in AppUtils so
        // the restarted screens find no previous user.
        FirebaseAuth.getInstance().signOut();
        AppUtils.firebaseId = null;
        AppUtils.userId = null;
        AppUtils.currentUser = null;
        Intent restart = new Intent(getActivity(), LoadingActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task,
        // HomeActivity included, so Back cannot return to the signed-in screens.
        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(restart);
    }

    private void updateProfileView() {
        currentUser = auth.getCurrentUser();
        // A null Firebase user also yields false here, so it takes the signed-in branch along with
        // non-anonymous users.
        boolean isAnonymous = currentUser != null && currentUser.isAnonymous();
        if (!isAnonymous) {
            // Uses the first non-null value in this order: username, full name, first name, last
            // name, email. For example, a null username and a full name of "Ana B" produce
            // hello_str, a space, then "Ana B". If all five are null, the text is the greeting
            // followed by a trailing space.
            String userNameString = "";
            if (AppUtils.currentUser.getUsername() != null) {
                userNameString = AppUtils.currentUser.getUsername();
            }
            else if (AppUtils.currentUser.getFullName() != null) {
                userNameString = AppUtils.currentUser.getFullName();
            }
            else if (AppUtils.currentUser.getFirstName() != null) {
                userNameString = AppUtils.currentUser.getFirstName();
            }
            else if (AppUtils.currentUser.getLastName() != null) {
                userNameString = AppUtils.currentUser.getLastName();
            }
            else if (AppUtils.currentUser.getEmail() != null) {
                userNameString = AppUtils.currentUser.getEmail();
            }
            // Signed-in layout: the edit button is shown, the summary is hidden, and the row label
            // becomes sign out.
            editProfile.setVisibility(View.VISIBLE);
            summary.setVisibility(View.GONE);
            userName.setText(String.format("%s %s", getString(R.string.hello_str), userNameString));
            loginTextView.setText(R.string.sign_out);
        }
        else {
            // Anonymous layout: the edit button is hidden, the profile description is shown, and
            // the row offers login or registration.
            editProfile.setVisibility(View.GONE);
            summary.setVisibility(View.VISIBLE);
            summary.setText(getString(R.string.profile_description));
            userName.setText(R.string.hello_str);
            loginTextView.setText(R.string.login_or_register);
        }
    }

    /**
     * Callback handed to AuthenticationFragment. The result code is ignored and the header is
     * rebuilt from the current auth state, which also refreshes currentUser for the login row.
     */
    private void onLoginResult(AuthResultCode authResult) {
        updateProfileView();
    }

    @OnClick(R.id.loginLayout)
    void onLoginLayoutClicked() {
        // Anonymous users are offered to log in, others are asked to confirm signing out
        if (currentUser.isAnonymous()) {
            // Shown with the child fragment manager, so the dialog is tied to this fragment's
            // lifecycle.
            AuthenticationFragment.newInstance(this::onLoginResult).show(getChildFragmentManager(), null);
        }
        else {
            new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setTitle("Déconnexion")
                    .setMessage("Souhaitez-vous vraiment vous déconnecter ?")
                    .setPositiveButton("Se déconnecter", this::onLogoutConfirmed)
                    .setNegativeButton("Annuler", null)
                    .show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the tab becomes visible and re-applies HomeActivity's chrome. It stores
        // tab index 5 in a static field, shows the toolbar, selects the bottom menu item, sets the
        // title and hides the back button.
        HomeActivity.currentTab = 5;
        homeActivity.setToolbarVisible(true);
        homeActivity.setSelectedItemId(R.id.bottom_menu);
        homeActivity.setHeaderTitle(getString(R.string.my_account));
        homeActivity.backButtonView.setVisibility(View.GONE);
    }

    /**
     * MenuPresenter sends no request, so there is no progress or error to show.
     */
    @Override
    public void showError(String errorMessage) {
    }

    @Override
    public void showLoading() {
    }
}
