/*
 * Shows a terms-of-use dialog whose accept button records acceptance in the "USER" shared
 * preferences and then opens either the account-creation screen or the login screen. The choice
 * depends on the create_ok value that LoginActivity writes just before showing the dialog. A
 * second button opens an external privacy page. Both values are read once, when the dialog's view
 * is built.
 */
package com.nortetro.gamekaraytu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

public class Instructions extends DialogFragment implements View.OnClickListener {
    View form;
    private boolean TERMS_OF_USE = false;
    /**
     * A value of 1 means the dialog was opened from the create-account button; any other value,
     * including the default 0, leads back to login.
     */
    private int create_ok = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        this.form = inflater.inflate(R.layout.activity_instructions, container, false);

        SharedPreferences preferences = Objects.requireNonNull(getActivity()).getSharedPreferences("USER", Context.MODE_PRIVATE);
        TERMS_OF_USE = preferences.getBoolean("TERMS_OF_USE", TERMS_OF_USE);
        // Read here, after LoginActivity has already committed the flag, so the current choice is
        // seen.
        create_ok = preferences.getInt("create_ok", 0);


        form.findViewById(R.id.Acceptance).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("USER", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("TERMS_OF_USE", true);
                // apply() writes to disk in the background, but the in-memory preferences change
                // at once, so the next screen already reads TERMS_OF_USE as true.
                edit.apply();

                // For example, create_ok 1 opens Create_User_Activity, while 0 opens a fresh
                // LoginActivity.
                if (create_ok == 1) {
                    Intent intent = new Intent(getContext(), Create_User_Activity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                // Dismissed after the next screen is started, so the dialog does not stay over the
                // old activity.
                Instructions.this.dismiss();
            }
        });

        form.findViewById(R.id.btn_privacy).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Uri uri = Uri.parse("https://www.privacy-page.example/p/blog-page_12.html");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);

            }
        });

        return form;
    }

    public void onClick(View view) {
    }

}
