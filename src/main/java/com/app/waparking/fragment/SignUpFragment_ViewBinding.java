/*
 * Connects the fields of SignUpFragment to the views of its inflated layout, and routes taps on
 * the sign-up button, the password eye icon and the promotions label to its onClick. The
 * constructor fills the fields; unbind later clears them and detaches the listeners, so the two
 * are called in that order, once each.
 */
package com.app.waparking.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class SignUpFragment_ViewBinding implements Unbinder {
    /**
     * Set until unbind; a null value afterwards marks the binding as cleared.
     */
    private SignUpFragment target;

    /**
     * The click views are kept so that unbind can remove their listeners.
     */
    private View btnSignupView;
    private View ivTogglePasswordView;
    private View tvPromotionsView;

    @UiThread
    public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout, and the quoted text names the
        // field or method in the error message.
        target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
        target.et_first_name = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'et_first_name'", EditText.class);
        target.et_last_name = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'et_last_name'", EditText.class);
        target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        ivTogglePasswordView = Utils.findRequiredView(source, R.id.iv_toggle_password, "field 'iv_toggle_password' and method 'onClick'");
        target.iv_toggle_password = Utils.castView(ivTogglePasswordView, R.id.iv_toggle_password, "field 'iv_toggle_password'", ImageView.class);
        // DebouncingOnClickListener drops further clicks on these views until a posted re-enable
        // runs on the main thread, so repeated taps within that short window call onClick once.
        ivTogglePasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.toggle_promotions = Utils.findRequiredViewAsType(source, R.id.toggle_promotions, "field 'toggle_promotions'", ToggleButton.class);
        target.cb_agree_terms = Utils.findRequiredViewAsType(source, R.id.cb_agree_terms, "field 'cb_agree_terms'", CheckBox.class);
        btnSignupView = Utils.findRequiredView(source, R.id.btn_signup, "method 'onClick'");
        btnSignupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        tvPromotionsView = Utils.findRequiredView(source, R.id.tv_promotions, "method 'onClick'");
        tvPromotionsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignUpFragment target = this.target;
        // A second call to unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main = null;
        target.et_first_name = null;
        target.et_last_name = null;
        target.et_email = null;
        target.et_password = null;
        target.iv_toggle_password = null;
        target.toggle_promotions = null;
        target.cb_agree_terms = null;

        // Removing the listeners drops their references to target.
        ivTogglePasswordView.setOnClickListener(null);
        ivTogglePasswordView = null;
        btnSignupView.setOnClickListener(null);
        btnSignupView = null;
        tvPromotionsView.setOnClickListener(null);
        tvPromotionsView = null;
    }
}
