/*
 * Lets the signed-in user ban or report one post, identified by the "id" and "postsId" intent
 * extras. Its writes go under Posts/<id>/<postsId> in the Realtime Database, keyed by the user's
 * uid: the "ban" child gets true, and the "report" child gets the user's explanation. A two-column
 * grid lists every post under Posts/<id> that this user has banned, and it is reloaded after each
 * ban attempt. Both extras and the current user's uid are used directly to build the database
 * paths.
 */
package com.nortetro.gamekaraytu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nortetro.gamekaraytu.Adapter.BanPostsAdapter;
import com.nortetro.gamekaraytu.Modile.PostsModile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Posts_ReportActivity extends AppCompatActivity {
    private TextView posts_ban,posts_report;
    private EditText edit_report;
    private RecyclerView recyclerView;
    private List<PostsModile> postsModileList;
    private BanPostsAdapter banPostsAdapter;
    private FirebaseUser firebaseUser;
    /**
     * postsId and id select the post node in the database, while image_posts is the picture URL
     * shown in the image view.
     */
    private String postsId,id,image_posts;
    private ImageView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts_report);

        firebaseUser= FirebaseAuth.getInstance().getCurrentUser();

        posts_ban=findViewById(R.id.posts_ban);
        posts_report=findViewById(R.id.posts_report);
        edit_report = findViewById(R.id.edit_report);
        webView=findViewById(R.id.webView);

        Intent intent = getIntent();
        if (intent!=null){
            postsId = intent.getStringExtra("postsId");
            id = intent.getStringExtra("id");
            image_posts = intent.getStringExtra("image_posts");

        }
        Glide.with(this).load(image_posts).placeholder(R.drawable.ic_image_search).into(webView);


        postsModileList=new ArrayList<>();
        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter holds this same list object, so loadBannedPosts refills it in place and only
        // needs to notify the adapter.
        banPostsAdapter=new BanPostsAdapter(this,postsModileList);
        recyclerView.setAdapter(banPostsAdapter);


        posts_ban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseReference reference=FirebaseDatabase.getInstance().getReference("Posts").child(id).child(postsId);
                HashMap<String,Object> hashMap=new HashMap<>();
                // updateChildren merges rather than replaces, so if ban holds {uidA: true}, a ban
                // by uidB leaves both entries.
                hashMap.put(""+firebaseUser.getUid(),true);
                reference.child("ban").updateChildren(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (!task.isSuccessful()) Toast.makeText(Posts_ReportActivity.this, R.string.there_is_a_problem_try_again, Toast.LENGTH_SHORT).show();
                        // The list is reloaded whether or not the write succeeded.
                        loadBannedPosts();

                    }
                });
            }
        });



        posts_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explanation needs at least 4 characters, so "spam" is accepted but "bad" is
                // rejected.
                if (edit_report.getText().toString().length()>3){
                    DatabaseReference reference=FirebaseDatabase.getInstance().getReference("Posts").child(id).child(postsId);
                    HashMap<String,Object> hashMap=new HashMap<>();
                    // Keyed by uid, so a second report by the same user overwrites that user's
                    // earlier text.
                    hashMap.put(""+firebaseUser.getUid(),""+edit_report.getText().toString());
                    reference.child("report").updateChildren(hashMap)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (!task.isSuccessful()) {
                                        Toast.makeText(Posts_ReportActivity.this, R.string.there_is_a_problem_try_again, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    Toast.makeText(Posts_ReportActivity.this
                                            , R.string.this_post_has_been_reported_the_topic_will_be_followed_up, Toast.LENGTH_SHORT).show();
                                    // The screen closes only after the report is stored; on
                                    // failure the user stays and can retry.
                                    finish();
                                }
                            });
                }else{
                    Toast.makeText(Posts_ReportActivity.this
                            , R.string.you_should_add_an_explanation_of_your_problem_to_help_you, Toast.LENGTH_SHORT).show();
                }
            }
        });

        loadBannedPosts();

    }


    // Loads the posts that the current user has banned.
    private void loadBannedPosts(){
        // Reads the whole Posts/<id> node once, treating each child as one post.
        DatabaseReference modileDatabaseReference=FirebaseDatabase.getInstance().getReference("Posts").child(id);
        modileDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Cleared first, so calling this again after a ban does not duplicate entries.
                postsModileList.clear();
                for (DataSnapshot snapshot1:snapshot.getChildren()){
                    PostsModile posts = snapshot1.getValue(PostsModile.class);
                    // Only the presence of this user's ban entry is checked, not its value, and
                    // posts banned only by other users are skipped.
                    if (snapshot1.child("ban").child(firebaseUser.getUid()).exists())postsModileList.add(posts);
                }
                banPostsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a cancelled read the list keeps its previous contents.
                Toast.makeText(Posts_ReportActivity.this, R.string.there_is_a_problem_try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
