/*
 * A non-cancellable dialog that signs a user up or in with e-mail and password or with a Google
 * account, then registers or loads that user on the backend. Either path builds a Firebase
 * AuthCredential and calls firebaseLinking, which first tries to link it to the current Firebase
 * user; success submits an "update" request, while failure falls back to signing in with the same
 * credential and submits a "get" request carrying the Firebase uid. AuthPresenter answers through
 * onUserLoaded, which stores the user in AppUtils, posts RESULT_OK on EventBus and calls the
 * listener, or through onAuthError; both close the dialog. All collaborators are created in
 * onCreateView.
 */
package crtv.crtvnews.authentication;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.entities.User;
import crtv.crtvnews.models.requests.UserProfileRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuthenticationFragment extends DialogFragment implements AuthView {

    private FirebaseAuth firebaseAuth;
    private GoogleSignInClient googleSignInClient;
    private AuthPresenter presenter;
    private String userName, email;
    private AuthListener listener;
    private LoadingDialog progressDialog;
    /**
     * true shows the sign-in form without the user name field; false shows sign-up.
     */
    private boolean isSignInMode;
    /**
     * One request lives as long as the view and is filled in steps: the form or Google account
     * sets names and e-mail, then a Firebase handler sets the command and ids. Fields set by an
     * earlier attempt stay set.
     */
    private UserProfileRequest userRequest;
    
    @BindView(R.id.title) TextView title;
    @BindView(R.id.emailEditText) TextView emailEditText;
    @BindView(R.id.passEditText) TextView passEditText;
    @BindView(R.id.userNameEditText) TextView userNameEditText;
    @BindView(R.id.googletText) TextView googletText;
    @BindView(R.id.inscription) TextView inscription;
    @BindView(R.id.continueButton) TextView continueButton;

    /**
     * The listener travels in the arguments Bundle, which is why AuthListener must be
     * Serializable. onCreateView() reads it back under the same "listener" key.
     */
    public static AuthenticationFragment newInstance(AuthListener listener) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("listener", listener);
        AuthenticationFragment fragment = new AuthenticationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.close) void close() {
        dismiss();
    }

    /**
     * Checks run in order user name, e-mail, password; the first failure shows a toast and stops.
     * Example: in sign-up mode with an empty name, the name toast shows even if the e-mail is also
     * invalid.
     */
    @OnClick(R.id.continueButton) void connexion() {
        email = emailEditText.getText().toString();
        String password = passEditText.getText().toString();
        userName = userNameEditText.getText().toString();

        // A user name is only demanded while its field is shown. toggleMode hides that field in
        // sign-in mode.
        if (userName.isEmpty() && !isSignInMode) {
            Toast.makeText(AfrimoovApp.getInstance(), getString(R.string.enter_user_name), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!AppUtils.isValidEmail(email)) {
            Toast.makeText(AfrimoovApp.getInstance(), getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
            return;
        }

        // At least six characters: "abcde" is refused, "abcdef" passes.
        if (password.length() < 6) {
            Toast.makeText(AfrimoovApp.getInstance(), getString(R.string.invalid_pass), Toast.LENGTH_SHORT).show();
            return;
        }

        // Without a user name, use the part of the e-mail before '@'
        if (isSignInMode && userName.isEmpty()) {
            userName = email.substring(0, email.indexOf("@"));
        }
        userRequest.setEmail(email);
        userRequest.setUsername(userName);
        userRequest.setFullName(userName);
        // The credential carries the typed password, which is kept in no field.
        firebaseLinking(EmailAuthProvider.getCredential(this.email, password));
    }

    @OnClick(R.id.googletText) void getGoogleAccount() {
        // Needs googleSignInClient, which onCreateView builds.
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Request code 0 must match the check in onActivityResult.
        startActivityForResult(signInIntent, 0);
    }

    @OnClick(R.id.inscription) void toggleMode() {
        // The flag and every label flip together. The user name field is hidden while isSignInMode
        // is true.
        isSignInMode = !isSignInMode;
        userNameEditText.setVisibility(isSignInMode ? View.GONE : View.VISIBLE);
        inscription.setText(isSignInMode ? R.string.sign_up : R.string.sign_in);
        title.setText(isSignInMode ? R.string.login_to_continue : R.string.signup_to_continue);
        googletText.setText(isSignInMode ? R.string.signin_with_google : R.string.signup_with_google);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * DialogFragment later puts the view from onCreateView into this dialog, so llRoot only holds
     * its place. The window is fixed at 320 by 400 dp over a transparent background.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout llRoot = new LinearLayout(getActivity());
        llRoot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(llRoot);

        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(AppUtils.dpToPx(getContext(), 320), AppUtils.dpToPx(getContext(), 400));

        // Back presses and outside taps do not close it; only close() or a result handler calls
        // dismiss.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result returned from the Google sign-in intent started in getGoogleAccount()
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException on a cancelled or failed sign-in; that is only
                // logged, and the dialog stays open with no loading shown.
                GoogleSignInAccount account = task.getResult(ApiException.class);

                userRequest.setUsername(account.getDisplayName());
                userRequest.setFirstName(account.getGivenName());
                userRequest.setLastName(account.getFamilyName());
                // Family name comes first: given "A" and family "B" give "B A".
                userRequest.setFullName(account.getFamilyName()+" "+account.getGivenName());
                userRequest.setEmail(account.getEmail());

                this.userName = account.getDisplayName();
                this.email = account.getEmail();
                // An id token is present because onCreateView asked for one with
                // default_web_client_id.
                firebaseLinking(GoogleAuthProvider.getCredential(account.getIdToken(), null));
            } catch (ApiException e) {
                Log.w("AuthenticationFragment", "Google sign in failed", e);
            }
        }
    }

    /**
     * Reached only after linking failed; its handlers close the loading dialog.
     */
    private void signInWithCredential(AuthCredential credential) {
        firebaseAuth.signInWithCredential(credential)
                .addOnSuccessListener(this::onSignInSuccess)
                .addOnFailureListener(this::onSignInFailure);
    }

    @Subscribe
    public void firebaseLinking(AuthCredential credential) {
        // The loading dialog stays up through a link failure. It is dismissed by whichever success
        // or sign-in-failure handler runs.
        progressDialog.show();
        // getCurrentUser() is called without a check, so a Firebase user must already be signed in
        // here.
        firebaseAuth.getCurrentUser()
                .linkWithCredential(credential)
                .addOnSuccessListener(this::onLinkSuccess)
                .addOnFailureListener(e -> onLinkFailure(credential, e));
    }

    private void onLinkSuccess(AuthResult authResult) {
        progressDialog.dismiss();
        FirebaseUser firebaseUser = authResult.getUser();

        // A successful link keeps the current Firebase user and sends command "update" with its
        // phone number, which Firebase returns as null when there is none.
        userRequest.setCommand("update");
        userRequest.setPhone(firebaseUser.getPhoneNumber());
        presenter.submitUser(userRequest);
    }

    /**
     * Any link failure, whatever its cause, is retried as a plain sign-in with the same
     * credential; the error is only printed.
     */
    private void onLinkFailure(AuthCredential credential, Exception e) {
        e.printStackTrace();
        signInWithCredential(credential);
    }

    private void onSignInSuccess(AuthResult authResult) {
        progressDialog.dismiss();
        FirebaseUser firebaseUser = authResult.getUser();

        // The sign-in path sends an empty user id and the Firebase uid under command "get"; the
        // link path sets neither.
        userRequest.setCommand("get");
        userRequest.setUserId("");
        userRequest.setFirebaseId(firebaseUser.getUid());
        userRequest.setPhone(firebaseUser.getPhoneNumber());

        presenter.submitUser(userRequest);
    }

    private void onSignInFailure(Exception e) {
        progressDialog.dismiss();
        // Shows Firebase's message and leaves the dialog open, so the user can try again.
        AppUtils.showErrorToast(e.getMessage());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void showLoading() {
        // submitUser calls this, so the loading dialog shows again after a link or sign-in handler
        // dismissed it.
        progressDialog.show();
    }

    @Override
    public void showError(String errorMessage) {
        // Errors reported through BaseView take the same route as presenter errors.
        onAuthError(errorMessage);
    }

    @Override
    public void onAuthError(String error) {
        // Every error closes the whole dialog, even an empty message that shows no toast; the
        // listener is not called.
        progressDialog.dismiss();
        if (error!=null && !error.isEmpty()) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    @Override
    public void onUserLoaded(User user) {
        // Global state is set before anyone is told, so receivers can already read currentUser and
        // the ids.
        AppUtils.currentUser = user;
        progressDialog.dismiss();
        AppUtils.firebaseId = user.getFirebaseId();
        AppUtils.userId = user.getId();
        // EventBus subscribers to AuthResultCode hear first; the listener from the arguments is
        // called next, and is skipped when null.
        EventBus.getDefault().post(AuthResultCode.RESULT_OK);
        if (listener != null)
            listener.onResult(AuthResultCode.RESULT_OK);
        dismiss();
    }

    @Override @SuppressWarnings("all")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signup_dialog, container,
                false);
        ButterKnife.bind(this, view);
        progressDialog = new LoadingDialog(getContext(), getString(R.string.please_wait), "BallSpinFadeLoaderIndicator");

        presenter = AuthPresenter.create();
        // Attached before any click can reach submitUser, which needs the view.
        presenter.attachView(this);

        userRequest = new UserProfileRequest();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail().build();
        googleSignInClient = GoogleSignIn.getClient(AfrimoovApp
                .getInstance(), gso);
        firebaseAuth = FirebaseAuth.getInstance();
        // Every new dialog opens in sign-in mode, whatever toggle state an earlier one had.
        isSignInMode = true;
        // getArguments() is read without a check, so instances must come from newInstance; a null
        // listener is allowed.
        listener = (AuthListener)getArguments().getSerializable("listener");
        return view;
    }
}
