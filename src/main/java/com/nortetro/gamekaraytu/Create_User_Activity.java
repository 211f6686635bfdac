/*
 * Registers a new email-and-password account with Firebase Authentication and keeps the entered
 * name and username in the private "USER" preferences. onCreate restores the saved values, loads a
 * promotional image that opens a web link when tapped, and sets up a username watcher, a show/hide
 * password toggle and the create button. The button checks the field lengths, saves the name and
 * username, and calls createNewUsers only for @gmail.com addresses. On success that method sets
 * LOGIN_IN_USER and opens MainActivity. On failure it shows a dialog that can send a password
 * reset email.
 */
package com.nortetro.gamekaraytu;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class Create_User_Activity extends AppCompatActivity {
    private ProgressBar progressBar;

    private TextView create_new_user;
    private EditText name;
    private EditText username;
    private EditText password;
    private ImageView password_off;
    /**
     * These three hold the values read from preferences in onCreate; user_username is also used
     * later to prefill the reset dialog's email field.
     */
    String user_name;
    String user_username;
    String user_password;

    /**
     * true means the password is hidden; onStart sets it back to true each time the screen becomes
     * visible.
     */
    boolean password_off_on = true;
    /**
     * Read from preferences and, when it is 1, reset to 0 in storage; this field keeps the value
     * that was read.
     */
    int create_ok;

    private boolean TERMS_OF_USE = false;

    private ImageView ad_image;

    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_user);


        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        progressBar = findViewById(R.id.progressBar);

        // Every key lives in the "USER" file, and missing keys fall back to an empty string, false
        // or 0.
        SharedPreferences sharedPreferences = getSharedPreferences("USER",MODE_PRIVATE);
         user_name = sharedPreferences.getString("name", "");
         user_username = sharedPreferences.getString("username", "");
         user_password = sharedPreferences.getString("password", "");
         TERMS_OF_USE = sharedPreferences.getBoolean("TERMS_OF_USE", false);
         create_ok = sharedPreferences.getInt("create_ok", 0);








        ad_image = findViewById(R.id.ad_image);
        // The empty catch lets the screen open even if setting up the image or its click listener
        // throws.
        try {

            Glide.with(Create_User_Activity.this)
                    .load("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/hq720.jpg?alt=media&token=YOUR_TOKEN")
                    .placeholder(R.drawable.ic_vip)
                    .into(ad_image);



            ad_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.example.app"));
                    startActivity(browserIntent);
                }
            });


        }catch (Exception e){

        }


        if (create_ok == 1){
            SharedPreferences.Editor editor = getSharedPreferences("USER",MODE_PRIVATE).edit();
            editor.putInt("create_ok" , 0);
            // commit writes to disk synchronously before onCreate continues.
            editor.commit();
        }





        mAuth = FirebaseAuth.getInstance();


        name = findViewById(R.id.name);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);


        // Completes the username to a Gmail address once the user starts typing the password
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!username.getText().toString().contains("@") && username.getText().toString().length() > 5){
                    String a = username.getText().toString()+"@gmail.com";
                    username.setText(""+a);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // The watcher is already attached, so filling the password on the next line can also
        // trigger the @gmail.com completion of this restored username.
        username.setText(""+ user_username);
        // The stored password is removed on every create attempt, so after an attempt this
        // normally restores "".
        password.setText(""+ user_password);

        password_off = findViewById(R.id.password_off);
        password_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap shows the password as plain text with the ic_remove icon, and the
                // next tap restores the password variation.
                if (password_off_on){
                    password_off_on = false;
                    password_off.setBackgroundResource(R.drawable.ic_remove);
                    password.setInputType(InputType.TYPE_CLASS_TEXT);
                }else {
                    password_off_on = true;
                    password_off.setBackgroundResource(R.drawable.ic_remove_off);
                    password.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);


                }
            }
        });



        create_new_user = findViewById(R.id.create_new_user);
        create_new_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The username must be longer than 3 characters and the password at least 6:
                // "abcd" with "123456" passes, and "abc" fails.
                if (username.getText().toString().length() > 3 && password.getText().toString().length() >= 6){

                    SharedPreferences.Editor editor = getSharedPreferences("USER", MODE_PRIVATE).edit();
                    editor.putString("name", name.getText().toString());
                    editor.putString("username", username.getText().toString());
                    // The name and username are saved even if the address check below fails; the
                    // password is dropped from storage.
                    editor.remove("password");
                    editor.commit();

                    // Only usernames containing @gmail.com reach Firebase; any other address only
                    // gets a toast.
                    if (username.getText().toString().contains("@gmail.com")){
                        progressBar.setVisibility(View.VISIBLE);
                        createNewUsers(username.getText().toString(), password.getText().toString());
                    }else {
                        Toast.makeText(Create_User_Activity.this, R.string.add_gmail_to_get_the_code, Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(Create_User_Activity.this, R.string.you_have_to_add_gmail_and_password, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }



    @Override
    protected void onStart() {
        super.onStart();
        password_off_on = true;

    }

    /**
     * The parameters shadow the username and password fields, so inside this method username is
     * the address string, not the EditText. The completion listener is tied to this activity.
     */
    private void createNewUsers(String username, String password){

        mAuth.createUserWithEmailAndPassword(username, password).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()){

                    SharedPreferences.Editor editor = getSharedPreferences("USER", MODE_PRIVATE).edit();
                    editor.putString("name", ""+ name.getText().toString());
                    // username is the address that was registered, taken from the parameter.
                    editor.putString("username", ""+ username);
                    editor.remove("password");
                    // This flag is set only when the account was created.
                    editor.putBoolean("LOGIN_IN_USER", true);
                    editor.commit();

                    Intent intent = new Intent(Create_User_Activity.this, MainActivity.class);
                    startActivity(intent);
                    finish();

                }else {
                    // On any failure the spinner is hidden and a dialog opens. Its input is
                    // prefilled with the username read from preferences in onCreate, not with the
                    // current field value.
                    progressBar.setVisibility(View.GONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(Create_User_Activity.this);
                    builder.setTitle(R.string.there_error);
                    builder.setMessage(R.string.if_you_have_an_account_before_you_must_submit_forgot_your_password);
                    final EditText input = new EditText(Create_User_Activity.this);

                    input.setHint("Add email...");
                    input.setTextSize(12);
                    input.setText(""+user_username);


                    builder.setView(input);

                    builder.setNeutralButton(R.string.forgot_your_password, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            FirebaseAuth firebaseAuth_password = FirebaseAuth.getInstance();
                            // A reset email is requested only for input containing @gmail.com;
                            // anything else shows the gmail hint.
                            if (input.getText().toString().contains("@gmail.com")){
                                firebaseAuth_password.sendPasswordResetEmail(""+input.getText().toString()).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()){



                                            AlertDialog.Builder alert = new AlertDialog.Builder(Create_User_Activity.this);
                                            alert.setMessage(R.string._1_inbox_2_spam_emails);
                                            alert.setTitle(R.string.search_in_gmail);
                                            alert.setIcon(android.R.drawable.ic_popup_reminder);
                                            AlertDialog dialog2 = alert.setNeutralButton("ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                }
                                            }).create();
                                            dialog2.show();


                                            Toast.makeText(Create_User_Activity.this, R.string.the_request_has_been_sent_via_email, Toast.LENGTH_SHORT).show();
                                        }else {
                                            // Every failure of the reset request shows this same
                                            // message.
                                            Toast.makeText(Create_User_Activity.this, R.string.try_after_24_hours, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }else {
                                Toast.makeText(Create_User_Activity.this, R.string.add_gmail_to_get_the_code, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Exit only dismisses the dialog and leaves the form as it is, so the user can
                    // try again.
                    builder.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();

                }
            }
        });
    }
}
