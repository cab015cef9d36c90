/*
 * Builds the phone-entry dialog from an inflated layout with a transparent window background and
 * no title bar, picking the button backgrounds by the application's skin name. Commit hands a
 * non-empty trimmed number to the hosting activity, clears the field and closes; an empty entry
 * only shows a toast and leaves the dialog open. Cancel clears the field and closes without any
 * callback. Both buttons are looked up in the inflated layout by id, so the layout must contain
 * the field and both buttons.
 */
package com.quarero.jmc.core.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;

/**
 * Dialog that asks for the phone number of the user to share with. The hosting activity must
 * implement phoneNumInputListener; it gets the trimmed number and the dialog closes.
 */
public class ShareUserPhoneDialogFragment extends DialogFragment {
    private EditText phoneNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A window feature has to be requested before the dialog's content is set, which is why it
        // happens here while the view is still being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_input_verification_code_num, container);
        phoneNum = (EditText) view.findViewById(R.id.id_txt);
        // The field is switched to phone input, and its hint is the same text the empty-input
        // toast shows.
        phoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneNum.setHint("请输入手机号");
        TextView commit = (TextView) view.findViewById(R.id.id_commit);
        TextView cancel = (TextView) view.findViewById(R.id.id_cancel);
        // Calling equalsIgnoreCase on the literal means a null skinName does not throw; it simply
        // selects the default backgrounds.
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            commit.setBackgroundResource(R.drawable.dialog_share_phone_num_button_commit_e315);
            cancel.setBackgroundResource(R.drawable.dialog_share_phone_num_button_cancel_e315);
        } else {
            commit.setBackgroundResource(R.drawable.dialog_share_phone_num_button_commit);
            cancel.setBackgroundResource(R.drawable.dialog_share_phone_num_button_cancel);
        }
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneNum.getText().toString().trim();
                // Whitespace-only input trims to an empty string and is treated the same as no
                // input.
                if (phone.isEmpty()) {
                    Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    ((phoneNumInputListener) getActivity()).onphoneNumInputListener(phone);
                    // The callback runs before the field is cleared and the dialog dismissed, so
                    // the listener sees the number while the dialog is still showing.
                    phoneNum.setText("");
                    dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNum.setText("");
                dismiss();
            }
        });
        return view;
    }

    public interface phoneNumInputListener {
        void onphoneNumInputListener(String phone);
    }
}
