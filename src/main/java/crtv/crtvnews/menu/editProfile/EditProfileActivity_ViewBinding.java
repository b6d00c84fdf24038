/*
 * Assigns each @BindView field of EditProfileActivity from the root view when
 * ButterKnife.bind(this) runs in onCreate. Every lookup is required and type-checked, so a missing
 * id or a different widget class fails binding with the field named in the message. No click
 * handlers are wired here; onCreate sets the listeners itself, and unbind does nothing.
 */
package crtv.crtvnews.menu.editProfile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public class EditProfileActivity_ViewBinding implements Unbinder {
    public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
        target.userProfileImage = Utils.findRequiredViewAsType(source, R.id.userProfileImage, "field 'userProfileImage'", CircleImageView.class);
        target.imagePicker = Utils.findRequiredViewAsType(source, R.id.imagePicker, "field 'imagePicker'", ImageView.class);
        target.userNameET = Utils.findRequiredViewAsType(source, R.id.userNameET, "field 'userNameET'", EditText.class);
        target.phoneNumberPrefix = Utils.findRequiredViewAsType(source, R.id.phoneNumberPrefix, "field 'phoneNumberPrefix'", TextView.class);
        target.phoneNumberET = Utils.findRequiredViewAsType(source, R.id.phoneNumberET, "field 'phoneNumberET'", EditText.class);
        target.userEmailET = Utils.findRequiredViewAsType(source, R.id.userEmailET, "field 'userEmailET'", EditText.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", Button.class);
        target.deleteAccountButton = Utils.findRequiredViewAsType(source, R.id.deleteAccountButton, "field 'deleteAccountButton'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
