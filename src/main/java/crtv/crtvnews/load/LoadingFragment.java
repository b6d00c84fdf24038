/*
 * Signs the user in with Firebase, anonymously when no user exists, and then asks the server for
 * the user's profile through LoadingPresenter. When the profile arrives, the fragment stores the
 * user in AppUtils, starts a background category fetch and posts LOAD_FINISH for LoadingActivity.
 * A failure at the sign-in step or the profile step switches to the error view.
 */
package crtv.crtvnews.load;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.wang.avi.AVLoadingIndicatorView;

import crtv.crtvnews.R;
import crtv.crtvnews.entities.User;
import crtv.crtvnews.models.requests.UserProfileRequest;
import crtv.crtvnews.utilis.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class LoadingFragment extends Fragment implements LoadingView {
    /**
     * The presenter is created in onCreateView and released in onDestroyView, so its callbacks
     * stop reaching a view that is gone.
     */
    private LoadingPresenter presenter;

    @BindView(R.id.loadingIndicator)
    AVLoadingIndicatorView loadingIndicatorView;

    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.btn_retry)
    TextView btnRetry;
    @BindView(R.id.main_content)
    View mainContent;
    @BindView(R.id.error_view)
    View errorView;



    private FirebaseAuth auth;
    /**
     * Read in onCreateView and replaced after an anonymous sign-in; the profile request reads its
     * fields from it.
     */
    private FirebaseUser user;

    private void requestUserData() {
        UserProfileRequest rq=new UserProfileRequest();
        rq.setCommand("get");
        // These fields come from the Firebase user, and an anonymous account may have no name,
        // email or phone, so they can be null.
        rq.setUsername(user.getDisplayName());
        rq.setEmail(user.getEmail());
        rq.setPhone(user.getPhoneNumber());
        presenter.loadUser(rq);
    }

    private void onAuthSuccess(AuthResult result){
        // After signInAnonymously succeeds, getCurrentUser() returns the new anonymous account.
        user=auth.getCurrentUser();
        // The Firebase id is stored before requestUserData runs.
        AppUtils.firebaseId=user.getUid();
        requestUserData();
    }

    private void onAuthFailure(Exception error){
        // The exception is not shown; the user sees the general technical message.
        showError(AppUtils.technicalErrorMessage());
    }

    private void notifyLoadFinished(){
        EventBus.getDefault().post(LoadingActivity.LoadState.LOAD_FINISH);

    }

    /**
     * With no user, auth.signInAnonymously() runs and its result goes to onAuthSuccess or onAuthFailure. An
     * existing user skips straight to the profile request.
     */
    private void checkCurrentUser(){
        if (user==null){
            auth.signInAnonymously()
            .addOnSuccessListener(result -> {
                onAuthSuccess(result);
            })
            .addOnFailureListener(e -> {
                onAuthFailure(e);
            });

        }else{
            AppUtils.firebaseId=user.getUid();
            requestUserData();
        }
    }

    @Override
    public void showError(String message) {
        // txtError always shows the technical message, and a non-empty message is written onto the
        // retry button instead.
        txtError.setText(AppUtils.technicalErrorMessage());
        if (message != null && !message.isEmpty())
            btnRetry.setText(message);
        txtError.setTextColor(getResources().getColor(R.color.white));
        btnRetry.setTextColor(getResources().getColor(R.color.white));

        mainContent.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);


    }

    /**
     * The reverse of showError: the loading content again, without the error view.
     */
    @Override
    public void showLoading() {
        errorView.setVisibility(View.GONE);
        mainContent.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All setup, including sign-in, starts here, so it runs again whenever the view is created
        // again.
        View view=inflater.inflate(R.layout.load,container,false);
        ButterKnife.bind(this,view);
        this.presenter=new LoadingPresenter();
        presenter.attachView(this);

        auth=FirebaseAuth.getInstance();
        user=auth.getCurrentUser();
        checkCurrentUser();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Attaching null releases the view; LoadingPresenter checks for a null view before each
        // callback.
        presenter.attachView(null);
        super.onDestroyView();
    }

    @Override
    public void onUserLoaded(User user) {
        AppUtils.userId=user.getId();
        AppUtils.currentUser=user;


        // fetchCategories is not waited for: LOAD_FINISH is posted at once, and
        // AppUtils.categories is filled in whenever that reply arrives.
        presenter.fetchCategories();
        notifyLoadFinished();
    }

}
