/*
 * Lets the signed-in user change their username and phone, or delete their account. onCreate binds
 * the views, attaches EditProfilePresenter and pre-fills the fields from the profile cached in
 * AppUtils.currentUser. Save and the delete dialog's OK each build a UserProfileRequest with the
 * command "update" or "delete" and pass it to the presenter, which calls back here. An update
 * replaces the cached profile. A deletion clears the static user state, deletes the Firebase user,
 * signs out and restarts at LoadingActivity in a new task.
 */
package crtv.crtvnews.menu.editProfile;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.Task;

import com.google.firebase.auth.FirebaseAuth;

import crtv.crtvnews.R;
import crtv.crtvnews.entities.User;
import crtv.crtvnews.load.LoadingActivity;
import crtv.crtvnews.models.requests.UserProfileRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.LoadingDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileActivity extends AppCompatActivity implements EditProfileView {

    @BindView(R.id.userProfileImage)
    CircleImageView userProfileImage;

    @BindView(R.id.imagePicker)
    ImageView imagePicker;

    @BindView(R.id.userNameET)
    EditText userNameET;

    @BindView(R.id.phoneNumberPrefix)
    TextView phoneNumberPrefix;

    @BindView(R.id.phoneNumberET)
    EditText phoneNumberET;

    @BindView(R.id.userEmailET)
    EditText userEmailET;

    @BindView(R.id.saveButton)
    Button saveButton;

    @BindView(R.id.deleteAccountButton)
    TextView deleteAccountButton;

    private EditProfilePresenter profilePresenter;
    /**
     * Shown by showLoading, which the presenter calls before each request; showError,
     * onAccountDeleted and onProfileUpdated each dismiss it.
     */
    private LoadingDialog loadingDialog;

    private FirebaseAuth auth;
    /**
     * Replaced on every save or delete, so it holds only the latest request.
     */
    private UserProfileRequest profileRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this, getString(R.string.message_loading), "BallSpinFadeLoaderIndicator");

        profilePresenter = new EditProfilePresenter();
        profilePresenter.attachView(this);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Uses the same name priority as the menu header, minus email. If all four are null the
        // field stays empty, and saving then shows the enter_user_name toast.
        if (AppUtils.currentUser.getUsername() != null)
            userNameET.setText(AppUtils.currentUser.getUsername());
        else if (AppUtils.currentUser.getFullName() != null)
            userNameET.setText(AppUtils.currentUser.getFullName());
        else if (AppUtils.currentUser.getFirstName() != null)
            userNameET.setText(AppUtils.currentUser.getFirstName());
        else if (AppUtils.currentUser.getLastName() != null)
            userNameET.setText(AppUtils.currentUser.getLastName());

        if (AppUtils.currentUser.getPhone() != null) {
            phoneNumberET.setText(AppUtils.currentUser.getPhone());
        }
        if (AppUtils.currentUser.getEmail() != null) {
            userEmailET.setText(AppUtils.currentUser.getEmail());
        }
        saveButton.setOnClickListener(this::onSaveClicked);
        deleteAccountButton.setOnClickListener(this::onDeleteClicked);
        // Used only by onAccountDeleted and restartAfterSignOut, which run after a server reply
        // and therefore after onCreate has finished.
        auth = FirebaseAuth.getInstance();
    }

    private void showDeleteAccountDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        // The transparent window background lets the dialog layout supply its own shape. The
        // no-title feature must be requested before setContentView, as Android requires.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_account_dialog);
        dialog.setCancelable(true);

        TextView cancelButton = dialog.findViewById(R.id.cancelButton);
        TextView okButton = dialog.findViewById(R.id.okButton);
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        // The delete request carries only its command. The dialog closes at once, and the
        // presenter's loading dialog covers the wait.
        okButton.setOnClickListener(v -> {
            profileRequest = new UserProfileRequest();
            profileRequest.setCommand("delete");
            profilePresenter.updateOrDeleteProfile(profileRequest);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void submitProfileUpdate() {
        profileRequest = new UserProfileRequest();
        profileRequest.setCommand("update");
        // A username is required: an empty field shows a toast and sends nothing. The phone is
        // sent only when non-empty. The email field is never read here, so its text is not part of
        // the request.
        if (!userNameET.getText().toString().isEmpty()) {
            profileRequest.setUsername(userNameET.getText().toString());
            if (!phoneNumberET.getText().toString().isEmpty()) {
                profileRequest.setPhone(phoneNumberET.getText().toString());
            }
            profilePresenter.updateOrDeleteProfile(profileRequest);
        }
        else {
            Toast.makeText(this, getString(R.string.enter_user_name), Toast.LENGTH_LONG).show();
        }
    }

    private void onSaveClicked(View view) {
        submitProfileUpdate();
    }

    private void onDeleteClicked(View view) {
        showDeleteAccountDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError(String message) {
        // Dismisses the loading dialog first, then shows the presenter's message as a toast.
        loadingDialog.dismiss();
        AppUtils.showErrorToast(message);
    }

    @Override
    public void onAccountDeleted() {
        loadingDialog.dismiss();
        // The cached profile and both ids are cleared before the Firebase account is deleted.
        AppUtils.currentUser = null;
        AppUtils.firebaseId = null;
        AppUtils.userId = null;

        Intent restart = new Intent(this, LoadingActivity.class);
        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Restarts only after the task from delete() completes, whether it succeeded or failed,
        // since the task is not inspected.
        auth.getCurrentUser().delete().addOnCompleteListener(task -> restartAfterSignOut(restart, task));
    }

    /**
     * Signs out after the delete task completes, then starts LoadingActivity with flags that clear
     * the current task.
     */
    private void restartAfterSignOut(Intent restart, Task<Void> task) {
        auth.signOut();
        startActivity(restart);
    }

    @Override
    public void onProfileUpdated(User user) {
        loadingDialog.dismiss();
        // Replaces the cached profile with the server's User. The screen stays open and its fields
        // are not refilled.
        AppUtils.currentUser = user;
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }
}
