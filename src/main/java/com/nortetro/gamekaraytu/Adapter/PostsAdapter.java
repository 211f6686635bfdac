/*
 * Binds posts into post_item rows. Glide loads each image with a placeholder, and tapping the
 * image opens WebViewActivity with the post's description as the "link" extra. Both report buttons
 * open Posts_ReportActivity with the post's id, postId and image. A delete control appears only
 * when postId equals the signed-in user's uid, and confirming it removes Posts/<id>/<postId> and
 * starts MainActivity. One row, picked by the "POST_ADD" value in the "POSTS" shared preferences,
 * can also show a house ad read from AD/posts or a native ad from AppLovin MAX, whose loader and
 * ad are kept in shared fields.
 */
package com.nortetro.gamekaraytu.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nortetro.gamekaraytu.MainActivity;
import com.nortetro.gamekaraytu.Modile.PostsModile;
import com.nortetro.gamekaraytu.Posts_ReportActivity;
import com.nortetro.gamekaraytu.R;
import com.nortetro.gamekaraytu.WebViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.ViewHolder> {
    private final Context mContext;
    private FirebaseUser firebaseUser;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    private final List<PostsModile> postsList;
    /**
     * A 1-based row number: the ad row is the one at position posts_add - 1. The default 0 gives
     * -1, which matches no row, and a value above the item count also shows no ad.
     */
    int posts_add = 0;

    public PostsAdapter(Context mContext, List<PostsModile> postsList) {
        this.mContext = mContext;
        this.postsList = postsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.post_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Read again on every bind, so a changed preference takes effect on the next bind. For
        // example, a stored 3 puts the ad slot on the row at position 2.
        this.posts_add = this.mContext.getSharedPreferences("POSTS", Context.MODE_PRIVATE).getInt("POST_ADD", 0);
        this.firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        final PostsModile posts = this.postsList.get(position);
        Glide.with(this.mContext).load(posts.getImage_posts()).placeholder(R.drawable.ic_image_search).into(holder.image_posts);
        // Both branches set the visibility because holders are recycled. Without the GONE branch,
        // a row reused from the user's own post would keep showing its delete control.
        if (posts.getPostId().equals(this.firebaseUser.getUid())) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PostsAdapter.this.mContext);
                    builder.setMessage(R.string.do_you_want_to_delete_the_post);
                    // Delete is placed on the negative button and exit on the positive one, so
                    // their on-screen positions follow the dialog's order for those button roles.
                    builder.setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When postId is null, nothing is removed and the dialog closes
                            // without any feedback.
                            if (posts.getPostId() != null) {
                                // removeValue is asynchronous, and MainActivity is started right
                                // away without waiting for the removal to finish.
                                FirebaseDatabase.getInstance().getReference("Posts").child(posts.getId()).child(posts.getPostId()).removeValue();
                                Intent intent = new Intent(PostsAdapter.this.mContext, MainActivity.class);
                                PostsAdapter.this.mContext.startActivity(intent);
                            }
                        }
                    }).setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                }
            });
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        holder.report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PostsAdapter.this.mContext, Posts_ReportActivity.class);
                intent.putExtra("id", posts.getId());
                intent.putExtra("postsId", posts.getPostId());
                intent.putExtra("image_posts", posts.getImage_posts());
                PostsAdapter.this.mContext.startActivity(intent);
            }
        });
        // Launches the same intent with the same extras as report_btn, so either button leads to
        // the same report screen.
        holder.report_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PostsAdapter.this.mContext, Posts_ReportActivity.class);
                intent.putExtra("id", posts.getId());
                intent.putExtra("postsId", posts.getPostId());
                intent.putExtra("image_posts", posts.getImage_posts());
                PostsAdapter.this.mContext.startActivity(intent);
            }
        });
        holder.image_posts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PostsAdapter.this.mContext, WebViewActivity.class);
                // The description, not the image URL, is passed under the "link" key, and
                // WebViewActivity reads that key.
                intent.putExtra("link", posts.getDescription());
                PostsAdapter.this.mContext.startActivity(intent);
            }
        });
        // The item at the stored ad position randomly shows the house ad, a native ad or nothing.
        if (position == this.posts_add - 1) {
            // nextInt(3) returns 0, 1 or 2 with equal chance. Here 1 shows the house ad, 0 the
            // native ad and 2 neither, so each outcome happens about a third of the time. The draw
            // is repeated on every rebind, so the same row can change between binds.
            int random = new Random().nextInt(3);
            if (random == 1) {
                adMe(holder.ad_me);
                holder.adView.setVisibility(View.GONE);
                holder.ad_me.setVisibility(View.VISIBLE);
            } else if (random == 0) {
                holder.adView.setVisibility(View.VISIBLE);
                holder.ad_me.setVisibility(View.GONE);
                adOpen(holder.adView);
            } else {
                holder.adView.setVisibility(View.GONE);
                holder.ad_me.setVisibility(View.GONE);
            }
        } else {
            // Both ad views are hidden on all other rows, so a recycled holder that showed an ad
            // at the ad position does not carry it to another row.
            holder.adView.setVisibility(View.GONE);
            holder.ad_me.setVisibility(View.GONE);
        }
    }

    /**
     * Loads one native ad asynchronously into the given container. The container is changed only
     * when a load succeeds.
     */
    private void adOpen(final FrameLayout nativeAdContainer) {
        // A new loader is created for each call. The field keeps the loader of the held ad, so
        // that ad is destroyed through the loader that loaded it.
        final MaxNativeAdLoader loader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", this.mContext);
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                // The previously held ad and its loader are destroyed before they are replaced, so
                // at most one loaded ad is kept alive by this adapter.
                if (PostsAdapter.this.nativeAd != null) {
                    PostsAdapter.this.nativeAdLoader.destroy(PostsAdapter.this.nativeAd);
                    PostsAdapter.this.nativeAdLoader.destroy();
                }
                PostsAdapter.this.nativeAdLoader = loader;
                PostsAdapter.this.nativeAd = ad;
                // Clearing first keeps the container to one ad view when the same row loads ads
                // more than once.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                // Only the failed loader is destroyed. The held ad, its loader and the container's
                // current contents are left as they were.
                loader.destroy();
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
            }
        });
        loader.loadAd();
    }

    /**
     * Reads AD/posts once. When the node exists, it loads the image into the given view and makes
     * a tap open the stored link. When it does not exist, it writes default values and leaves the
     * view as it was.
     */
    private void adMe(final ImageView adMe) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("AD").child("posts");
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // Concatenating with "" turns a missing child into the text "null" instead of
                    // a null reference, so the later calls always receive a String.
                    String image = "" + dataSnapshot.child("image").getValue();
                    final String link = "" + dataSnapshot.child("link").getValue();
                    Glide.with(PostsAdapter.this.mContext).load(image).into(adMe);
                    adMe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // ACTION_VIEW with the parsed link lets the system choose which app
                            // handles it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            PostsAdapter.this.mContext.startActivity(intent);
                        }
                    });
                    // Returning here skips the default write below, which runs only when the node
                    // is absent.
                    return;
                }
                // No house ad configured yet: store a default one.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("image", "https://media.example/banner.jpg");
                hashMap.put("link", "https://play.google.com/store/apps/details?id=com.example.otherapp");
                // updateChildren writes just the image and link keys. Nothing is shown on this
                // call, so the house ad first appears on a later bind, when the read finds data.
                reference.updateChildren(hashMap);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.postsList.size();
    }

    /**
     * Looks up each row's views once per inflated row, so binds reuse the references instead of
     * searching the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adView;
        public ImageView ad_me;
        public ImageView delete;
        public ImageView image_posts;
        public TextView report_btn;
        public TextView report_btn2;

        public ViewHolder(View itemView) {
            super(itemView);
            this.image_posts = itemView.findViewById(R.id.image_posts);
            this.adView = itemView.findViewById(R.id.adView);
            this.ad_me = itemView.findViewById(R.id.ad_me);
            this.delete = itemView.findViewById(R.id.delete);
            this.report_btn = itemView.findViewById(R.id.report_btn);
            this.report_btn2 = itemView.findViewById(R.id.report_btn2);
        }
    }
}
