/*
 * Shows the posts stored under Posts/posts in the Realtime Database as a vertical list, leaving
 * out each post whose ban child holds the signed-in user's uid. onCreate creates the list and
 * hands that same list object to PostsAdapter. It then calls readPosts, which refills the list
 * once, stores a randomly picked ad row in the "POSTS" preferences and notifies the adapter. The
 * floating button opens Add_PostsActivity with the same feed key.
 */
package com.nortetro.gamekaraytu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nortetro.gamekaraytu.Adapter.PostsAdapter;
import com.nortetro.gamekaraytu.Modile.PostsModile;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * Used both as the database child that readPosts reads and as the DOWNLOAD_VIDEO extra, so the
     * add screen writes to the feed this screen lists.
     */
    private static final String videoId = "posts";
    private RecyclerView recyclerView;
    private List<PostsModile> postsModileList;
    private PostsAdapter postsAdapter;
    private FirebaseUser firebaseUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Read once here. readPosts calls getUid() on it for every post, so the screen expects a
        // signed-in user.
        firebaseUser= FirebaseAuth.getInstance().getCurrentUser();

        postsModileList=new ArrayList<>();
        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this list object, so readPosts must fill it in place rather than
        // assign a new list.
        postsAdapter=new PostsAdapter(this,postsModileList);
        recyclerView.setAdapter(postsAdapter);

        findViewById(R.id.floating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Add_PostsActivity.class);
                intent.putExtra("DOWNLOAD_VIDEO", videoId);
                startActivity(intent);
            }
        });

        readPosts();
    }

    // Loads the posts that the current user has not banned.
    private void readPosts(){
        // A single read: posts added or banned later appear only when the activity is created
        // again.
        FirebaseDatabase.getInstance().getReference("Posts").child(videoId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                postsModileList.clear();
                for (DataSnapshot snapshot1:snapshot.getChildren()){
                    PostsModile posts = snapshot1.getValue(PostsModile.class);
                    // Any value under ban/<uid> hides the post, not only true.
                    if (!snapshot1.child("ban").child(firebaseUser.getUid()).exists())postsModileList.add(posts);
                }
                // The row that shows the ad slot, counted from 1, as PostsAdapter reads it.
                SharedPreferences.Editor editor = getSharedPreferences("POSTS", MODE_PRIVATE).edit();
                // Example: two posts give nextInt(2) + 1, which is 1 or 2. An empty list stores 0
                // instead, because nextInt(0) would throw.
                editor.putInt("POST_ADD", postsModileList.isEmpty() ? 0 : new Random().nextInt(postsModileList.size()) + 1);
                // commit() writes synchronously, so the row is saved before the adapter rebinds on
                // the next line.
                editor.commit();
                postsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
}
