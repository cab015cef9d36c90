/*
 * A title-less dialog with a code field and commit and cancel buttons. Commit passes the trimmed
 * text to the hosting activity through inputListener and clears the field, but leaves the dialog
 * open; cancel clears the field and dismisses. The host activity must implement inputListener, or
 * the cast on commit throws ClassCastException. The button backgrounds depend on
 * WEApplication.skinName.
 */
package com.quarero.jmc.core.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;

public class InputVerificationCodeDialogFragment extends DialogFragment {
    private EditText verificationCode;
    private TextView commit;
    private TextView id_cancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The transparent window lets the layout's own background shape show. The title feature is
        // removed here, before the dialog's content is set, because requestWindowFeature must come
        // before that.
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_input_verification_code_num, container);
        verificationCode = (EditText) view.findViewById(R.id.id_txt);
        commit = (TextView) view.findViewById(R.id.id_commit);
        id_cancel = (TextView) view.findViewById(R.id.id_cancel);
        // Calling equalsIgnoreCase on the literal makes a null skinName fall into the default
        // branch instead of throwing.
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            commit.setBackgroundResource(R.drawable.dialog_share_phone_num_button_commit_e315);
            id_cancel.setBackgroundResource(R.drawable.dialog_share_phone_num_button_cancel_e315);
        } else {
            commit.setBackgroundResource(R.drawable.dialog_share_phone_num_button_commit);
            id_cancel.setBackgroundResource(R.drawable.dialog_share_phone_num_button_cancel);

        }
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty or only whitespace shows a toast and is not sent.
                if (verificationCode.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT)
                            .show();
                } else {

                    ((inputListener) (getActivity()))
                            .inputListener(verificationCode.getText()
                                    .toString().trim());
                    // The field is cleared after the callback and the dialog stays shown, so
                    // dismissing is left to the host.
                    verificationCode.setText("");
                }

            }
        });
        id_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the field so that a reused fragment opens with an empty field.
                verificationCode.setText("");
                dismiss();
            }
        });
        return view;
    }

    /**
     * Implemented by the host activity; it receives the trimmed, non-empty code.
     */
    public interface inputListener {

        public void inputListener(String msg);
    }

}
