/*
 * Connects AcceptRequestActivity's fields and its two buttons to views found by id under the
 * window's decor view, or under a given root view. Each lookup fails with an exception naming the
 * field or method if the view is missing or has the wrong type. Both buttons forward to the
 * activity's single onClick, wrapped in ButterKnife's debouncing listener so that rapid repeated
 * taps are dropped. unbind reverses all of this.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class AcceptRequestActivity_ViewBinding implements Unbinder {
    private AcceptRequestActivity target;

    /**
     * The button views are kept so that unbind can remove their listeners after the target's
     * fields have been cleared.
     */
    private View btnAcceptView, btnRejectView;

    @UiThread
    public AcceptRequestActivity_ViewBinding(AcceptRequestActivity target) {
        // Uses the decor view as the search root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcceptRequestActivity_ViewBinding(AcceptRequestActivity target, View source) {
        this.target = target;

        target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
        target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
        target.tv_registration_number = Utils.findRequiredViewAsType(source, R.id.tv_registration_number, "field 'tv_registration_number'", TextView.class);
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.tv_estimated_amount = Utils.findRequiredViewAsType(source, R.id.tv_estimate_amount, "field 'tv_estimated_amount'", TextView.class);
        target.tv_payment_type = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tv_payment_type'", TextView.class);
        target.tv_charges_differ = Utils.findRequiredViewAsType(source, R.id.tv_charges_differ, "field 'tv_charges_differ'", TextView.class);


        View btnAccept = Utils.findRequiredView(source, R.id.btn_accept, "method 'onClick'");
        btnAcceptView = btnAccept;
        // Both buttons call the same target.onClick, which tells them apart by view id.
        btnAccept.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        View btnReject = Utils.findRequiredView(source, R.id.btn_reject, "method 'onClick'");
        btnRejectView = btnReject;
        btnReject.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AcceptRequestActivity target = this.target;
        // A second call to unbind throws IllegalStateException, because target has already been
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field lets the views be released along with the activity instead of
        // staying reachable through it.
        target.main = null;
        target.ll_top = null;
        target.iv_user = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_brand = null;
        target.tv_model = null;
        target.tv_registration_number = null;
        target.tv_duration = null;
        target.tv_estimated_amount = null;
        target.tv_payment_type = null;
        target.tv_charges_differ = null;

        btnAcceptView.setOnClickListener(null);
        btnAcceptView = null;
        btnRejectView.setOnClickListener(null);
        btnRejectView = null;


    }
}
