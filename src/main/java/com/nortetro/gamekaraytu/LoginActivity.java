/*
 * Login screen backed by Firebase email and password sign-in, with its state kept in the "USER"
 * shared preferences: the saved username, terms-of-use acceptance, the create_ok flag and a
 * LOGIN_IN_USER flag. If LOGIN_IN_USER is set, later launches go straight to MainActivity. The
 * login and create-account buttons first check terms acceptance. If the terms are not yet
 * accepted, they commit create_ok (0 or 1) and show the Instructions dialog, which records
 * acceptance and opens a new LoginActivity or Create_User_Activity. A successful sign-in stores
 * the user's name and email, sets LOGIN_IN_USER and moves on to MainActivity. The screen also has
 * a password visibility toggle, a password-reset email dialog and a clickable image.
 */
package com.nortetro.gamekaraytu;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class LoginActivity extends AppCompatActivity {
    private EditText username,password;
    private TextView Forgot_your_password,login,create_new_user;
    private String user_username="",user_password="",user_score="0";
    /**
     * True means the password field is masked; the toggle below flips it, and onStart sets it back
     * to true.
     */
    boolean password_off_on= true;
    private ImageView password_off,ad_image;
    /**
     * Read once in onCreate, so acceptance made in the dialog reaches the login flow through the
     * new LoginActivity that the dialog starts.
     */
    private boolean TERMS_OF_USE = false;
    private int create_ok = 0;
    private ProgressBar progressBar;
    private FirebaseAuth mAuth;
    private FirebaseUser firebaseUser;
    /**
     * Set to true only after a successful sign-in in loginUsers; when it is true, onCreate skips
     * this screen.
     */
    private boolean LOGIN_IN_USER = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        if (getSupportActionBar()!=null)getSupportActionBar().hide();

        firebaseUser= FirebaseAuth.getInstance().getCurrentUser();



        // If reading preferences throws, for example because a key holds a different type, the
        // exception is swallowed and the default field values stay in place.
        try {
            SharedPreferences preferences=getSharedPreferences("USER",MODE_PRIVATE);
            user_username=preferences.getString("username","");
            user_password=preferences.getString("password","");
            TERMS_OF_USE = preferences.getBoolean("TERMS_OF_USE", false);
            LOGIN_IN_USER = preferences.getBoolean("LOGIN_IN_USER", false);
            create_ok = preferences.getInt("create_ok", 0);
            if (LOGIN_IN_USER){
                startActivity(new Intent(this,MainActivity.class));
                // finish() does not return from onCreate, so the view setup below still runs
                // before the activity is closed.
                finish();
            }

        }catch (Exception ignored){ }

        ad_image = findViewById(R.id.ad_image);
        progressBar=findViewById(R.id.progressBar);
        username=findViewById(R.id.username);
        password=findViewById(R.id.password);
        login=findViewById(R.id.login);
        mAuth = FirebaseAuth.getInstance();
        create_new_user=findViewById(R.id.create_new_user);
        password_off=findViewById(R.id.password_off);
        Forgot_your_password=findViewById(R.id.Forgot_your_password);

        try {
            // Glide shows the placeholder drawable until the remote image loads, and keeps it if
            // the load fails.
            Glide.with(this).load("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/hq720.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN").placeholder(R.drawable.ic_vip).into(ad_image);
            ad_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image hands the address to whatever app handles ACTION_VIEW for
                    // it.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.example.videoapp"));
                    startActivity(intent);
                }
            });
        }catch (Exception ignored){}

        // Pre-fills both fields from the preferences; each is empty when nothing was saved.
        username.setText(""+user_username);
        password.setText(""+user_password);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TERMS_OF_USE){
                    // The username must have at least 4 characters and the password at least 6, so
                    // "abcd" with "secret" passes, while "abc" is rejected.
                    if ((username.getText().length()>3)&(password.getText().length()>=6)){
                        // The spinner is hidden again only on failure; on success the activity
                        // finishes.
                        progressBar.setVisibility(View.VISIBLE);
                        loginUsers(username.getText().toString(),password.getText().toString());
                    }else {
                        Toast.makeText(LoginActivity.this, R.string.there_is_a_problem_with_your_username_or_password, Toast.LENGTH_SHORT).show();
                    }
                }else {

                    SharedPreferences preferences;
                    preferences = getSharedPreferences("USER", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // The password is not stored here, and create_ok 0 makes the dialog's accept
                    // button return to login.
                    editor.putString("username",""+username.getText().toString());
                    editor.remove("password");
                    editor.putInt("create_ok", 0);
                    // commit() writes synchronously, so the dialog's onCreateView reads the new
                    // create_ok.
                    editor.commit();

                    FragmentManager fm = getSupportFragmentManager();
                    Instructions dialog = new Instructions();
                    dialog.show(fm, null);

                }

            }
        });

        password_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (password_off_on) {
                    password_off_on=false;
                    password_off.setBackgroundResource(R.drawable.ic_remove);
                    // Plain TYPE_CLASS_TEXT shows the characters, while adding
                    // TYPE_TEXT_VARIATION_PASSWORD masks them again.
                    password.setInputType(InputType.TYPE_CLASS_TEXT);
                }else {password_off_on=true;
                    password_off.setBackgroundResource(R.drawable.ic_remove_off);
                    password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);//أخفاء النص
                }
            }
        });

        Forgot_your_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(LoginActivity.this);
                builder.setIcon(R.drawable.ic_notifications_black_24dp);
                builder.setTitle(R.string.add_email);


                final EditText editText=new EditText(LoginActivity.this);
                editText.setHint("Add email...");
                editText.setTextSize(12);
                // Pre-filled with the saved username, because loginUsers passes the username to
                // Firebase as the email address.
                editText.setText(""+user_username);
                builder.setView(editText);


                // The negative button, labelled "send", is the one that requests the reset; the
                // neutral "exit" button only closes the dialog.
                builder.setNegativeButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        FirebaseAuth auth = FirebaseAuth.getInstance();

                            // Only input containing "@gmail.com" is sent to Firebase; any other
                            // input just shows a hint toast.
                            if (editText.getText().toString().contains("@gmail.com")) {
                                auth.sendPasswordResetEmail(""+editText.getText().toString())
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                // On success, an instruction dialog and a toast are
                                                // shown; any failure produces a single generic
                                                // toast.
                                                if (task.isSuccessful()) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                                                    builder.setMessage(R.string._1_inbox_2_spam_emails);
                                                    builder.setTitle(R.string.search_in_gmail);
                                                    builder.setIcon(android.R.drawable.ic_popup_reminder);
                                                    builder.setNeutralButton("ok", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {

                                                        }
                                                    });
                                                    builder.create().show();
                                                    Toast.makeText(LoginActivity.this, R.string.the_request_has_been_sent_via_email, Toast.LENGTH_SHORT).show();
                                                }else {
                                                    Toast.makeText(LoginActivity.this, R.string.try_after_24_hours, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            }else {
                                Toast.makeText(LoginActivity.this, R.string.add_gmail_to_get_the_code, Toast.LENGTH_SHORT).show();
                            }


                    }
                }).setNeutralButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });

        create_new_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With the terms already accepted, account creation opens directly. Otherwise
                // create_ok 1 is committed first, so accepting in the dialog leads to
                // Create_User_Activity.
                if (TERMS_OF_USE) {
                    Intent intent = new Intent(LoginActivity.this, Create_User_Activity.class);
                    startActivity(intent);
                } else {
                    SharedPreferences preferences;
                    preferences = getSharedPreferences("USER", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("create_ok", 1);
                    editor.commit();
                    FragmentManager fm = getSupportFragmentManager();
                    Instructions dialog = new Instructions();
                    dialog.show(fm, null);
                }



            }
        });

    }

    /**
     * Signs in asynchronously. The listener is registered with this activity, so the Tasks API
     * detaches it when the activity stops.
     */
    private void loginUsers(String email,String password){
    mAuth.signInWithEmailAndPassword(email,password).addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
        @Override
        public void onComplete(@NonNull Task<AuthResult> task) {
            if (task.isSuccessful()){
                // After a successful task the current user is set, but the display name can be
                // null; ""+name then stores the text "null".
                String name = mAuth.getCurrentUser().getDisplayName();

                SharedPreferences preferences =getSharedPreferences("USER",MODE_PRIVATE);
                SharedPreferences.Editor editor=preferences.edit();
                editor.putString("name", ""+name);
                editor.putString("username", email);
                // Any saved password is dropped, so the next visit pre-fills only the email.
                editor.remove("password");
                // This makes the next onCreate jump straight to MainActivity until the flag is
                // cleared.
                editor.putBoolean("LOGIN_IN_USER",true);
                editor.commit();

                Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }else {
                Toast.makeText(LoginActivity.this, R.string.there_is_a_problem_try_again, Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }
    });

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Restores the masked state of the toggle flag each time the screen becomes visible.
        password_off_on=true;

        FirebaseApp.initializeApp(this);
        // Installs the Play Integrity App Check provider, so later Firebase requests carry App
        // Check tokens. This runs on every onStart.
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance());

    }
}
