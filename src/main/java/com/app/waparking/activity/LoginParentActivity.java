package com.app.waparking.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.waparking.R;
import com.app.waparking.adapter.LoginParentViewPagerAdapter;
import com.app.waparking.fragment.SignUpFragment;
import com.app.waparking.util.StaticData;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.material.tabs.TabLayout;

/**
 * Email login screen (LoginActivity's "login with email"): two tabs, LoginFragment and
 * SignUpFragment. A social login of a new user continues in the sign-up tab, prefilled; a finished
 * email sign-up returns to the login tab. Facebook's login result comes back to this activity and
 * goes to the callback the login tab registered on getCallbackManager().
 */
public class LoginParentActivity extends BaseActivity {

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_parent);
        ButterKnife.bind(this);
        setUpToolbar();

        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        viewPager.setAdapter(new LoginParentViewPagerAdapter(this, getSupportFragmentManager()));
        tabs.setupWithViewPager(viewPager);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Back on the login tab, a half-done social sign-up is dropped.
                SignUpFragment signUpFragment = getSignUpFragment();
                if (tab.getPosition() == 0 && signUpFragment != null && signUpFragment.getView() != null)
                    signUpFragment.resetEverything();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setUpToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.login_with_email));
    }

    private SignUpFragment getSignUpFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            if (fragment instanceof SignUpFragment) return (SignUpFragment) fragment;
        return null;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /** A Facebook (mode "2") or Google (mode "3") login found no account: sign up with its details. */
    public void onNewSocialUser(String mode, String name, String email, String id, String imageUrl) {
        viewPager.setCurrentItem(1);
        SignUpFragment signUpFragment = getSignUpFragment();
        if (signUpFragment == null) return;
        if (mode.equals(StaticData.FB_MODE))
            signUpFragment.onFbLogin(name, email, id, imageUrl);
        else
            signUpFragment.onGoogleLogin(name, email, id, imageUrl);
    }

    /** Called by SignUpFragment once an email sign-up is confirmed: the user logs in next. */
    public void onSignUpComplete() {
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
