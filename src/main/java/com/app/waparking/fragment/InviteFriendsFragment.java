/*
 * Offers ways to share an invite message: buttons for specific apps, a general share action and
 * copying the invite code shown on screen. Every tap goes to onClick, which picks the action by
 * view id.
 */
package com.app.waparking.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.util.Utills;

public class InviteFriendsFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.tv_invite_code)
    TextView tv_invite_code;

    private Context mContext;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_friends, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();

        // The code shown is a fixed text, and the copy action reads it back from this view.
        tv_invite_code.setText("XXUI89");

        return view;
    }

    @OnClick({R.id.ll_fb, R.id.ll_whatsapp, R.id.ll_gmail, R.id.ll_more, R.id.ll_twitter, R.id.ll_invite_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fb:
                // Each app helper returns null when it can't build an intent, and this case is
                // reported to the user as the app not being installed.
                Intent fbIntent = Utills.newFacebookIntent(mContext.getPackageManager(), getString(R.string.share_message));
                if (fbIntent != null)
                    startActivity(fbIntent);
                else
                    showSnackBar(main, getString(R.string.not_installed, getString(R.string.facebook)));
                break;

            case R.id.ll_whatsapp:
                Intent whatsAppIntent = Utills.newWhatsAppIntent(mContext.getPackageManager(), getString(R.string.share_message));
                if (whatsAppIntent != null)
                    startActivity(whatsAppIntent);
                else
                    showSnackBar(main, getString(R.string.not_installed, getString(R.string.whatsapp)));
                break;

            case R.id.ll_gmail:
                Intent gmailIntent = Utills.newGmailIntent(mContext.getPackageManager(), getString(R.string.share_subject), getString(R.string.share_message));
                if (gmailIntent != null)
                    startActivity(gmailIntent);
                else
                    showSnackBar(main, getString(R.string.not_installed, getString(R.string.gmail)));
                break;

            case R.id.ll_twitter:
                Intent twitterIntent = Utills.newTwitterIntent(mContext.getPackageManager(), getString(R.string.share_message));
                if (twitterIntent != null)
                    startActivity(twitterIntent);
                else
                    showSnackBar(main, getString(R.string.not_installed, getString(R.string.twitter)));
                break;

            case R.id.ll_more:
                // A plain-text send that any app handling ACTION_SEND can take, with the subject
                // and message as extras.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;

            case R.id.ll_invite_code:
                ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the code as it is shown, with surrounding whitespace trimmed.
                ClipData data = ClipData.newPlainText("label", tv_invite_code.getText().toString().trim());
                // If there is no clipboard service, nothing is copied and no confirmation is
                // shown.
                if (manager != null) {
                    manager.setPrimaryClip(data);
                    showSnackBar(main, getString(R.string.copied));
                }
                break;
        }
    }
}
