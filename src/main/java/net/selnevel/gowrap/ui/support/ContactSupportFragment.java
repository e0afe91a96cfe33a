/*
 * Support screen with a message box that is sent as an email to the configured support address,
 * and a VIP chat button. The button's visibility starts from the host's isVipChatEnabled and is
 * changed later through the VipListener callbacks. Both buttons share one click handler, which
 * tells them apart by identity.
 */
package net.selnevel.gowrap.ui.support;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import net.selnevel.gowrap.GoWrapImpl;
import net.selnevel.gowrap.R;
import net.selnevel.gowrap.config.Configuration.Integrations.Core.LocaleConfiguration;
import net.selnevel.gowrap.integrations.core.CoreSupport;
import net.selnevel.gowrap.integrations.core.Wrapper;
import net.selnevel.gowrap.ui.UIContext;
import net.selnevel.gowrap.ui.VipListener;

public class ContactSupportFragment extends Fragment implements VipListener, View.OnClickListener {

    private EditText messageView;

    private View vipChatButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.net_selnevel_gowrap_contact_support, container, false);
        messageView = view.findViewById(R.id.net_selnevel_gowrap_message);
        view.findViewById(R.id.net_selnevel_gowrap_send_button).setOnClickListener(this);
        vipChatButton = view.findViewById(R.id.net_selnevel_gowrap_vip_chat_button);
        vipChatButton.setOnClickListener(this);
        // Initial state only; onEnableVipChat and onDisableVipChat change it later and need
        // onCreateView to have run first.
        vipChatButton.setVisibility(((UIContext) getActivity()).isVipChatEnabled() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The VIP chat button opens the locale's chat URL with expandUrl set to true; with no
        // locale configuration or no chat URL the tap does nothing.
        if (v == vipChatButton) {
            LocaleConfiguration localeConfiguration = Wrapper.INSTANCE.getLocaleConfiguration(getActivity());
            if (localeConfiguration != null && localeConfiguration.getVipChatUrl() != null) {
                ((UIContext) getActivity()).loadUrl(localeConfiguration.getVipChatUrl(), true);
            }
            return;
        }
        // Trimmed so that a message of only spaces counts as empty and shows the error.
        String message = messageView.getText().toString().trim();
        if (message.isEmpty()) {
            messageView.setError("Please write a message");
            return;
        }
        // ACTION_SENDTO with a mailto URI targets email apps; the subject carries the app id and
        // the guid.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + CoreSupport.INSTANCE.getSupportEmail()));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Support request: app " + CoreSupport.INSTANCE.getAppId() + ", player " + GoWrapImpl.INSTANCE.getGuid());
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // With no app to handle the intent, the send is only logged.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("goWrap", "Exception", e);
        }
    }

    @Override
    public void onEnableVipChat() {
        vipChatButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDisableVipChat() {
        vipChatButton.setVisibility(View.GONE);
    }

}
