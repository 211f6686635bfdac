package com.nortetro.gamekaraytu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Random;

public class Add_PostsActivity extends AppCompatActivity {
     private ImageView image_posts;
     private EditText edit_link_image;
     private EditText edit_link;
     private TextView posts;
     /**
      * Read from the "DOWNLOAD_VIDEO" extra and used as the child key under Posts, so each video
      * gets its own branch of posts.
      */
     private String videoId;
     private ProgressBar progressBar;

     private Random random;
     private boolean ad = false;
     /**
      * Holds the randomly chosen default link, but newPosts reads the image text field, not this
      * field.
      */
     private String uri;

     @Override
     protected void onCreate(Bundle savedInstanceState){
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_add_posts);

         progressBar = findViewById(R.id.progressBar);

         edit_link = findViewById(R.id.edit_link);
         edit_link_image = findViewById(R.id.edit_link_image);
         posts = findViewById(R.id.posts);
         image_posts = findViewById(R.id.image_posts);


         Intent intent = getIntent();
         // When the extra is absent, getStringExtra returns null and videoId keeps that value.
         if(intent != null){
             videoId = intent.getStringExtra("DOWNLOAD_VIDEO");
         }


         // Pick a random default image for the post
         random = new Random();
         // nextInt(6) yields 0 to 5 inclusive, so each of the six cases can be drawn with equal
         // chance. Each case assigns one link to uri, the text field and the Glide preview, which
         // keeps all three in step; a draw of 4 loads the case 4 link everywhere.
         switch (random.nextInt(6)){
             case 1:
                 uri = "https://eshrahle.com/wp-content/uploads/2022/04/278714806_959268668070428_958093521501477218_n.jpg.webp";
                 // The watcher is attached only further down, so setting the text here does not
                 // reload the preview by itself; the explicit Glide call on the next line does
                 // that.
                 edit_link_image.setText("https://eshrahle.com/wp-content/uploads/2022/04/278714806_959268668070428_958093521501477218_n.jpg.webp");
                 Glide.with(Add_PostsActivity.this).load("https://eshrahle.com/wp-content/uploads/2022/04/278714806_959268668070428_958093521501477218_n.jpg.webp").into(image_posts);
                 break;

             case 2:
                 uri = "https://1.bp.blogspot.com/-DBr4COkE338/YZlcBq3qimI/AAAAAAAADiE/aabn1o8YH9YHunTr3Igmgz2MbMrdXmVvwCLcBGAsYHQ/s560/%25D8%25AA%25D8%25AD%25D9%2585%25D9%258A%25D9%2584-%25D8%25A7%25D9%2584%25D9%2581%25D9%258A%25D8%25AF%25D9%258A%25D9%2588-%25D9%2585%25D9%2586-%25D8%25AA%25D9%258A%25D9%2583-%25D8%25AA%25D9%2588%25D9%2583-%25D8%25A8%25D8%25AF%25D9%2588%25D9%2586-%25D8%25A7%25D9%2584%25D8%25B9%25D9%2584%25D8%25A7%25D9%2585%25D8%25A9-%25D8%25A7%25D9%2584%25D9%2585%25D8%25A7%25D8%25A6%25D9%258A%25D8%25A9.jpg";
                 edit_link_image.setText("https://1.bp.blogspot.com/-DBr4COkE338/YZlcBq3qimI/AAAAAAAADiE/aabn1o8YH9YHunTr3Igmgz2MbMrdXmVvwCLcBGAsYHQ/s560/%25D8%25AA%25D8%25AD%25D9%2585%25D9%258A%25D9%2584-%25D8%25A7%25D9%2584%25D9%2581%25D9%258A%25D8%25AF%25D9%258A%25D9%2588-%25D9%2585%25D9%2586-%25D8%25AA%25D9%258A%25D9%2583-%25D8%25AA%25D9%2588%25D9%2583-%25D8%25A8%25D8%25AF%25D9%2588%25D9%2586-%25D8%25A7%25D9%2584%25D8%25B9%25D9%2584%25D8%25A7%25D9%2585%25D8%25A9-%25D8%25A7%25D9%2584%25D9%2585%25D8%25A7%25D8%25A6%25D9%258A%25D8%25A9.jpg");
                 Glide.with(Add_PostsActivity.this).load("https://1.bp.blogspot.com/-DBr4COkE338/YZlcBq3qimI/AAAAAAAADiE/aabn1o8YH9YHunTr3Igmgz2MbMrdXmVvwCLcBGAsYHQ/s560/%25D8%25AA%25D8%25AD%25D9%2585%25D9%258A%25D9%2584-%25D8%25A7%25D9%2584%25D9%2581%25D9%258A%25D8%25AF%25D9%258A%25D9%2588-%25D9%2585%25D9%2586-%25D8%25AA%25D9%258A%25D9%2583-%25D8%25AA%25D9%2588%25D9%2583-%25D8%25A8%25D8%25AF%25D9%2588%25D9%2586-%25D8%25A7%25D9%2584%25D8%25B9%25D9%2584%25D8%25A7%25D9%2585%25D8%25A9-%25D8%25A7%25D9%2584%25D9%2585%25D8%25A7%25D8%25A6%25D9%258A%25D8%25A9.jpg").into(image_posts);
                 break;

             case 3:
                 uri = "https://play-lh.googleusercontent.com/rHsHbL5wkNuX4Jaa6xbjSB81jKmPRWhHeWPp_RoV0r0lPtMsXH0x9Rke8yptfkpZvg=h500";
                 edit_link_image.setText("https://play-lh.googleusercontent.com/rHsHbL5wkNuX4Jaa6xbjSB81jKmPRWhHeWPp_RoV0r0lPtMsXH0x9Rke8yptfkpZvg=h500");
                 Glide.with(Add_PostsActivity.this).load("https://play-lh.googleusercontent.com/rHsHbL5wkNuX4Jaa6xbjSB81jKmPRWhHeWPp_RoV0r0lPtMsXH0x9Rke8yptfkpZvg=h500").into(image_posts);
                 break;

             case 4:
                 uri = "https://4.bp.blogspot.com/--fHd6E6_9VQ/W5oM90A2qyI/AAAAAAAAPrI/qL6Sla5L24kmgRkmzwTrL3r5y8qrn2yGACLcBGAs/s1600/video%2Bto%2Bmp3.jpg";
                 edit_link_image.setText("https://4.bp.blogspot.com/--fHd6E6_9VQ/W5oM90A2qyI/AAAAAAAAPrI/qL6Sla5L24kmgRkmzwTrL3r5y8qrn2yGACLcBGAs/s1600/video%2Bto%2Bmp3.jpg");
                 Glide.with(Add_PostsActivity.this).load("https://4.bp.blogspot.com/--fHd6E6_9VQ/W5oM90A2qyI/AAAAAAAAPrI/qL6Sla5L24kmgRkmzwTrL3r5y8qrn2yGACLcBGAs/s1600/video%2Bto%2Bmp3.jpg").into(image_posts);
                 break;

             case 5:
                 uri = "https://i0.wp.com/touch-tech.net/wp-content/uploads/2018/11/%D8%AA%D8%AD%D9%85%D9%8A%D9%84-%D9%81%D9%8A%D8%AF%D9%8A%D9%88-%D9%85%D9%86-%D8%A3%D9%8A-%D9%85%D9%88%D9%82%D8%B9-%D8%B9%D9%84%D9%89-%D8%A7%D9%84%D8%A7%D9%86%D8%AA%D8%B1%D9%86%D8%AA-%D8%A8%D8%AF%D9%88%D9%86-%D8%A8%D8%B1%D8%A7%D9%85%D8%AC.jpg?ssl=1";
                 edit_link_image.setText("https://i0.wp.com/touch-tech.net/wp-content/uploads/2018/11/%D8%AA%D8%AD%D9%85%D9%8A%D9%84-%D9%81%D9%8A%D8%AF%D9%8A%D9%88-%D9%85%D9%86-%D8%A3%D9%8A-%D9%85%D9%88%D9%82%D8%B9-%D8%B9%D9%84%D9%89-%D8%A7%D9%84%D8%A7%D9%86%D8%AA%D8%B1%D9%86%D8%AA-%D8%A8%D8%AF%D9%88%D9%86-%D8%A8%D8%B1%D8%A7%D9%85%D8%AC.jpg?ssl=1");
                 Glide.with(Add_PostsActivity.this).load("https://i0.wp.com/touch-tech.net/wp-content/uploads/2018/11/%D8%AA%D8%AD%D9%85%D9%8A%D9%84-%D9%81%D9%8A%D8%AF%D9%8A%D9%88-%D9%85%D9%86-%D8%A3%D9%8A-%D9%85%D9%88%D9%82%D8%B9-%D8%B9%D9%84%D9%89-%D8%A7%D9%84%D8%A7%D9%86%D8%AA%D8%B1%D9%86%D8%AA-%D8%A8%D8%AF%D9%88%D9%86-%D8%A8%D8%B1%D8%A7%D9%85%D8%AC.jpg?ssl=1").into(image_posts);
                 break;

             case 0:
                 uri = "https://teqani101.com/wp-content/uploads/2021/11/%D8%A3%D9%81%D8%B6%D9%84-%D8%A8%D8%B1%D9%86%D8%A7%D9%85%D8%AC-%D8%AA%D8%AD%D9%85%D9%8A%D9%84-%D8%A7%D9%84%D9%81%D9%8A%D8%AF%D9%8A%D9%88-%D9%85%D9%86-%D8%AA%D9%8A%D9%83-%D8%AA%D9%88%D9%83-2022.jpg";
                 edit_link_image.setText("https://teqani101.com/wp-content/uploads/2021/11/%D8%A3%D9%81%D8%B6%D9%84-%D8%A8%D8%B1%D9%86%D8%A7%D9%85%D8%AC-%D8%AA%D8%AD%D9%85%D9%8A%D9%84-%D8%A7%D9%84%D9%81%D9%8A%D8%AF%D9%8A%D9%88-%D9%85%D9%86-%D8%AA%D9%8A%D9%83-%D8%AA%D9%88%D9%83-2022.jpg");
                 Glide.with(Add_PostsActivity.this).load("https://teqani101.com/wp-content/uploads/2021/11/%D8%A3%D9%81%D8%B6%D9%84-%D8%A8%D8%B1%D9%86%D8%A7%D9%85%D8%AC-%D8%AA%D8%AD%D9%85%D9%8A%D9%84-%D8%A7%D9%84%D9%81%D9%8A%D8%AF%D9%8A%D9%88-%D9%85%D9%86-%D8%AA%D9%8A%D9%83-%D8%AA%D9%88%D9%83-2022.jpg").into(image_posts);
                 break;
         }


         // Runs on every keystroke or paste and loads the whole current text rather than just the
         // changed part s, so incomplete links are also handed to Glide.
         edit_link_image.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

             }

             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {

                 // Every edit starts a new load into the same ImageView, so the preview shows
                 // whatever the field holds after the last change.
                 Glide.with(Add_PostsActivity.this).load(edit_link_image.getText().toString()).into(image_posts);
             }

             @Override
             public void afterTextChanged(Editable s) {

             }
         });


         // Both checks must pass before anything is written; a tap with neither link shows only
         // the post-link message, because the post link is tested first.
         posts.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (edit_link.getText().toString().contains("https://")) {
                     if (edit_link_image.getText().toString().contains("https://")) {
                         // The spinner is shown before the write starts and is hidden again only
                         // by the failure listener; on success the screen closes instead.
                         progressBar.setVisibility(View.VISIBLE);
                         newPosts();
                     }else {
                         Toast.makeText(Add_PostsActivity.this, R.string.you_must_add_a_link_to_the_images, Toast.LENGTH_SHORT).show();
                     }
                 } else {
                     Toast.makeText(Add_PostsActivity.this, R.string.you_must_add_a_link_to_the_post, Toast.LENGTH_SHORT).show();
                 }
             }
         });

     }



     /**
      * Builds a map of four text fields and merges it into Posts/<videoId>/<uid> with
      * updateChildren. A second post by the same user for the same video overwrites that user's
      * fields instead of adding a new node, and entries by other users under the video are left as
      * they are.
      */
     private void newPosts(){
         DatabaseReference firebaseDatabase = FirebaseDatabase.getInstance().getReference("Posts").child(videoId);
         // Needs a signed-in user; the uid serves both as the child key and as the stored postId
         // value.
         String currentUser = FirebaseAuth.getInstance().getCurrentUser().getUid();
         HashMap<String, Object> posts = new HashMap<>();


         // The ""+ concatenation makes every stored value a String, so all four fields are saved
         // as text.
         posts.put("postId", ""+ currentUser);
         posts.put("id", ""+ videoId);
         posts.put("description", ""+ edit_link.getText().toString());
         posts.put("image_posts", ""+ edit_link_image.getText().toString());

         // updateChildren changes only the four keys in the map and keeps any other children
         // already stored at that node.
         firebaseDatabase.child(currentUser).updateChildren(posts).addOnCompleteListener(new OnCompleteListener<Void>() {
             @Override
             public void onComplete(@NonNull Task<Void> task) {
                 // An unsuccessful completion returns here without acting; the failure listener
                 // below hides the spinner and reports the problem.
                 if (!task.isSuccessful()) return;
                 Intent intent = new Intent(Add_PostsActivity.this, MainActivity.class);
                 startActivity(intent);
                 // Finishing removes the form from the back stack, so pressing back in
                 // MainActivity does not reopen it.
                 finish();
             }
         }).addOnFailureListener(new OnFailureListener() {
             @Override
             public void onFailure(@NonNull Exception e) {
                 progressBar.setVisibility(View.GONE);

                 Toast.makeText(Add_PostsActivity.this, "There is a problem with the Internet!!", Toast.LENGTH_SHORT).show();
             }
         });



     }

 }
