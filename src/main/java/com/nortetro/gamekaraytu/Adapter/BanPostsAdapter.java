/*
 * Binds a list of posts into ban_posts_item rows, each showing the post image through Glide and a
 * cancel control. Tapping cancel removes the signed-in user's key under Posts/<id>/<postId>/ban in
 * the Firebase Realtime Database, shows a confirmation toast and starts MainActivity. The current
 * user is read again on every bind and stored in a field that the click listeners read when
 * tapped.
 */
package com.nortetro.gamekaraytu.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.nortetro.gamekaraytu.MainActivity;
import com.nortetro.gamekaraytu.Modile.PostsModile;
import com.nortetro.gamekaraytu.R;

import java.util.List;

public class BanPostsAdapter extends RecyclerView.Adapter<BanPostsAdapter.ViewHolder> {
    private final Context context;
    /**
     * Overwritten on each bind, so a listener uses whichever user was signed in at the most recent
     * bind, not at the bind that created it.
     */
    private FirebaseUser firebaseUser;
    private final List<PostsModile> postsModileList;

    public BanPostsAdapter(Context context, List<PostsModile> postsModileList) {
        this.context = context;
        this.postsModileList = postsModileList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.ban_posts_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        this.firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // The position indexes the list directly and getItemCount returns its size, so changes to
        // the list must be reported to the adapter before rows are bound again.
        final PostsModile postsModile = this.postsModileList.get(position);
        Glide.with(this.context).load(postsModile.getImage_posts()).into(holder.webView);
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this user's key under the post's ban node is removed, so other users'
                // entries stay. removeValue runs asynchronously, so the toast and the new activity
                // do not wait for the write to finish.
                FirebaseDatabase.getInstance().getReference("Posts").child(postsModile.getId()).child(postsModile.getPostId()).child("ban").child(BanPostsAdapter.this.firebaseUser.getUid()).removeValue();
                Toast.makeText(BanPostsAdapter.this.context, R.string.the_ban_has_been_successfully_cancelled, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(BanPostsAdapter.this.context, MainActivity.class);
                BanPostsAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.postsModileList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView cancel;
        public ImageView webView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.cancel = itemView.findViewById(R.id.cancel);
            this.webView = itemView.findViewById(R.id.webView);
        }
    }
}
