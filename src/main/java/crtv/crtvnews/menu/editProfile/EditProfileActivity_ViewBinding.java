package crtv.crtvnews.menu.editProfile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import de.hdodenhof.circleimageview.CircleImageView;

import y1.c_2;

/**
 * Looks up each EditProfileActivity field by id in source. Every id here must exist in the bound
 * layout before onCreate reads the fields.
 */
public class EditProfileActivity_ViewBinding implements Unbinder {
    public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
        target.userProfileImage = c_2.c(source, R.id.userProfileImage, "field 'userProfileImage'", CircleImageView.class);
        target.imagePicker = c_2.c(source, R.id.imagePicker, "field 'imagePicker'", ImageView.class);
        target.userNameET = c_2.c(source, R.id.userNameET, "field 'userNameET'", EditText.class);
        target.phoneNumberPrefix = c_2.c(source, R.id.phoneNumberPrefix, "field 'phoneNumberPrefix'", TextView.class);
        target.phoneNumberET = c_2.c(source, R.id.phoneNumberET, "field 'phoneNumberET'", EditText.class);
        target.userEmailET = c_2.c(source, R.id.userEmailET, "field 'userEmailET'", EditText.class);
        target.saveButton = c_2.c(source, R.id.saveButton, "field 'saveButton'", Button.class);
        target.deleteAccountButton = c_2.c(source, R.id.deleteAccountButton, "field 'deleteAccountButton'", TextView.class);
    }
}
