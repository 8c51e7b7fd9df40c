/*
 * Binds the payment details layout's views into fields of a PaymentDetailsActivity and sends
 * clicks on the address proof image, the PAN card image and the submit button to its onClick
 * method. The constructor finds each view under a root view and throws if any view is missing. It
 * keeps the three clickable views so that unbind can detach their listeners. unbind clears every
 * field, so each binding can be released only once.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class PaymentDetailsActivity_ViewBinding implements Unbinder 
{

	/**
	 * Set to null by unbind, and that null marks the binding as cleared.
	 */
	private PaymentDetailsActivity target;
	private View ivAddressProofView;
	private View ivPanCardView;
	private View btnSubmitView;

	@UiThread
	public PaymentDetailsActivity_ViewBinding(PaymentDetailsActivity target) {
		// The window's decor view is used as the root, so the lookups search the activity's whole
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PaymentDetailsActivity_ViewBinding(final PaymentDetailsActivity target, View source) {
		this.target = target;

		View view;
		target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
		target.et_bank_name = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'et_bank_name'", EditText.class);
		// The field names do not always match the layout IDs: for example, et_account_no is bound
		// to et_account_number.
		target.et_account_no = Utils.findRequiredViewAsType(source, R.id.et_account_number, "field 'et_account_no'", EditText.class);
		target.et_confirm_account_no = Utils.findRequiredViewAsType(source, R.id.et_confirm_account_no, "field 'et_confirm_account_no'", EditText.class);
		target.et_ifsc = Utils.findRequiredViewAsType(source, R.id.et_ifsc, "field 'et_ifsc'", EditText.class);
		target.et_holder_name = Utils.findRequiredViewAsType(source, R.id.et_account_holder_name, "field 'et_holder_name'", EditText.class);
		target.et_gst_no = Utils.findRequiredViewAsType(source, R.id.et_gst_number, "field 'et_gst_no'", EditText.class);
		target.et_pan_no = Utils.findRequiredViewAsType(source, R.id.et_pan_number, "field 'et_pan_no'", EditText.class);
		// The same View is both stored in a field and given a click listener, so it is looked up
		// only once.
		view = Utils.findRequiredView(source, R.id.iv_address_proof, "field 'iv_address_proof' and method 'onClick'");
		target.iv_address_proof = Utils.castView(view, R.id.iv_address_proof, "field 'iv_address_proof'", ImageView.class);
		ivAddressProofView = view;
		// Each anonymous listener captures target, which is why unbind must remove the listeners.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_pan_card, "field 'iv_pan_card' and method 'onClick'");
		target.iv_pan_card = Utils.castView(view, R.id.iv_pan_card, "field 'iv_pan_card'", ImageView.class);
		ivPanCardView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		// The submit button gets only a click handler and is not stored in any activity field.
		view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
		btnSubmitView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});

	}

	@Override
	@CallSuper
	public void unbind() {
		PaymentDetailsActivity target = this.target;
		// Calling unbind a second time throws instead of failing silently on already cleared
		// fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.main = null;
		target.et_bank_name = null;
		target.et_account_no = null;
		target.et_confirm_account_no = null;
		target.et_ifsc = null;
		target.et_holder_name = null;
		target.et_gst_no = null;
		target.et_pan_no = null;
		target.iv_address_proof = null;
		target.iv_pan_card = null;

		// Removing the listeners stops the views from holding the activity through their captured
		// target.
		ivAddressProofView.setOnClickListener(null);
		ivAddressProofView = null;
		ivPanCardView.setOnClickListener(null);
		ivPanCardView = null;
		btnSubmitView.setOnClickListener(null);
		btnSubmitView = null;
	}
}
