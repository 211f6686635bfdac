/*
 * Tests the feed, add-post, post-row, web-view, ad-row and report screens against the Realtime
 * Database. Before each test the Posts and AD nodes are emptied and a new account is created and
 * signed in, with its uid kept in me. Helpers write posts directly with updateChildren, read
 * values back through a one-shot listener, and lay out a RecyclerView so that its view holders
 * exist. The main looper is idled after each action so queued callbacks run before the asserts.
 */
package com.nortetro.gamekaraytu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.nortetro.gamekaraytu.Adapter.PostsAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    private String me;

    @Before
    public void signUp() {
        // Removes posts and ads left by earlier tests so item counts start from zero.
        FirebaseDatabase.getInstance().getReference("Posts").removeValue();
        FirebaseDatabase.getInstance().getReference("AD").removeValue();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(UUID.randomUUID() + "@gmail.com", "secret1");
        // Creating the account signs it in, so getCurrentUser() is not null here.
        me = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Writes a post keyed by uid, with postId equal to that key. When bannedByMe is true it also
     * writes ban/<current uid> = true, the child MainActivity checks.
     */
    private static void post(String uid, boolean bannedByMe) {
        HashMap<String, Object> post = new HashMap<>();
        post.put("postId", uid);
        post.put("id", "posts");
        post.put("description", "https://example.com/" + uid);
        post.put("image_posts", "https://example.com/" + uid + ".jpg");
        FirebaseDatabase.getInstance().getReference("Posts").child("posts").child(uid).updateChildren(post);
        if (bannedByMe) {
            HashMap<String, Object> ban = new HashMap<>();
            ban.put(FirebaseAuth.getInstance().getCurrentUser().getUid(), true);
            FirebaseDatabase.getInstance().getReference("Posts/posts").child(uid).child("ban").updateChildren(ban);
        }
    }

    /**
     * The one-element array carries the value out of the anonymous listener, which can only
     * capture effectively final locals. The result is null when the node is missing or the
     * listener has not fired.
     */
    private static Object read(String path) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        ShadowLooper.idleMainLooper();
        return value[0];
    }

    /**
     * Measuring and laying out on a 1000 by 10000 area makes the RecyclerView create holders for
     * its rows. Without that, findViewHolderForAdapterPosition gives null.
     */
    private static RecyclerView list(Activity activity) {
        ShadowLooper.idleMainLooper();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1000, 10000);
        return recyclerView;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Of three posts, the banned one is left out, so there are 2 rows. The ad row is nextInt(2) +
     * 1, so it is 1 or 2.
     */
    @Test
    public void feedListsThePostsThatTheUserHasNotBanned() {
        post("banned", true);
        post("first", false);
        post("second", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, list(activity).getAdapter().getItemCount());
        int adRow = activity.getSharedPreferences("POSTS", 0).getInt("POST_ADD", 0);
        assertTrue(adRow == 1 || adRow == 2);

        activity.findViewById(R.id.floating).performClick();
        Intent intent = next();
        assertEquals(Add_PostsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("posts", intent.getStringExtra("DOWNLOAD_VIDEO"));
    }

    /**
     * The feed key goes in as the DOWNLOAD_VIDEO extra, as MainActivity sends it.
     */
    private static Add_PostsActivity addPost(String feed, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add_PostsActivity.class).putExtra("DOWNLOAD_VIDEO", feed);
        Add_PostsActivity activity = Robolectric.buildActivity(Add_PostsActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_link)).setText(link);
        activity.findViewById(R.id.posts).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The post is stored under the author's uid, so each user has one post per feed. The image
     * link was left empty and still comes back starting with https.
     */
    @Test
    public void addedPostIsWrittenAndOpensTheFeed() {
        Add_PostsActivity activity = addPost("posts", "https://example.com/mine");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Object post = read("Posts/posts/" + me);
        assertEquals("https://example.com/mine", ((Map<?, ?>) post).get("description"));
        assertEquals(me, ((Map<?, ?>) post).get("postId"));
        assertTrue(((String) ((Map<?, ?>) post).get("image_posts")).startsWith("https://"));
    }

    /**
     * A link without https is refused, and so is an http image link, and neither writes anything.
     * A feed key containing a dot, which the database does not accept in keys, makes the write
     * fail with the Internet toast and starts nothing.
     */
    @Test
    public void addPostRefusesLinksWithoutHttpsAndReportsAFailedWrite() {
        addPost("posts", "example.com");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.you_must_add_a_link_to_the_post), ShadowToast.getTextOfLatestToast());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add_PostsActivity.class).putExtra("DOWNLOAD_VIDEO", "posts");
        Add_PostsActivity activity = Robolectric.buildActivity(Add_PostsActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_link_image)).setText("http://example.com/a.jpg");
        ((EditText) activity.findViewById(R.id.edit_link)).setText("https://example.com/mine");
        activity.findViewById(R.id.posts).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.you_must_add_a_link_to_the_images), ShadowToast.getTextOfLatestToast());
        assertNull(read("Posts"));

        addPost("bad.feed", "https://example.com/mine");
        assertEquals("There is a problem with the Internet!!", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    /**
     * Database children come back in key order. The uid in me is made of hex characters, which
     * sort before the "o" of "other", so the user's own post is row 0.
     */
    @Test
    public void postRowDeletesOwnPostsAndOpensLinksAndReports() {
        post(me, false);
        post("other", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recyclerView = list(activity);
        View mine = recyclerView.findViewHolderForAdapterPosition(0).itemView;
        View other = recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, other.findViewById(R.id.delete).getVisibility());

        // Clicking the image opens WebViewActivity with the post's description as the link.
        other.findViewById(R.id.image_posts).performClick();
        Intent intent = next();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.com/other", intent.getStringExtra("link"));
        // Both report buttons send the feed id, the post id and the image link.
        for (int button : new int[] {R.id.report_btn, R.id.report_btn2}) {
            other.findViewById(button).performClick();
            intent = next();
            assertEquals(Posts_ReportActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("posts", intent.getStringExtra("id"));
            assertEquals("other", intent.getStringExtra("postsId"));
            assertEquals("https://example.com/other.jpg", intent.getStringExtra("image_posts"));
        }

        assertEquals(View.VISIBLE, mine.findViewById(R.id.delete).getVisibility());
        // The negative button confirms the delete. Only the user's own post is removed, and the
        // feed is opened again.
        mine.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(read("Posts/posts/" + me));
        assertTrue(read("Posts/posts/other") != null);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void webViewShowsTheLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("link", "https://example.com/page");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://example.com/page", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void adRowShowsTheHouseAdTheNativeAdOrNothing() {
        post("other", false);
        post("second", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recyclerView = list(activity);
        // POST_ADD counts from 1, so subtracting 1 gives the adapter position, 0 or 1 for two
        // posts.
        int adRow = activity.getSharedPreferences("POSTS", 0).getInt("POST_ADD", 0) - 1;
        PostsAdapter.ViewHolder holder = (PostsAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(adRow);
        Set<String> seen = new HashSet<>();
        // The row is rebound at least 60 times, and the loop keeps going until the house ad is
        // visible, so the click below finds it shown. In each seen pair, 0 is VISIBLE and 8 is
        // GONE: "0/8" is the house ad, "8/0" the native ad and "8/8" neither.
        for (int i = 0; i < 60 || holder.ad_me.getVisibility() != View.VISIBLE; i++) {
            recyclerView.getAdapter().onBindViewHolder(holder, adRow);
            ShadowLooper.idleMainLooper();
            seen.add(holder.ad_me.getVisibility() + "/" + holder.adView.getVisibility());
        }
        assertEquals(new HashSet<>(Arrays.asList("0/8", "8/0", "8/8")), seen);
        Map<?, ?> ad = (Map<?, ?>) read("AD/posts");
        assertEquals("https://media.example/banner.jpg", ad.get("image"));
        holder.ad_me.performClick();
        assertEquals(Uri.parse((String) ad.get("link")), next().getData());
        // With two rows, 1 - adRow is the other row, and the house ad must be GONE there.
        recyclerView.getAdapter().onBindViewHolder(holder, 1 - adRow);
        assertEquals(View.GONE, holder.ad_me.getVisibility());
    }

    private static Posts_ReportActivity report(String postsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Posts_ReportActivity.class)
                .putExtra("id", "posts").putExtra("postsId", postsId).putExtra("image_posts", "https://example.com/a.jpg");
        return Robolectric.buildActivity(Posts_ReportActivity.class, intent).setup().get();
    }

    /**
     * The report screen lists the posts the user blocked, which starts with none. posts_ban adds
     * this post and writes ban/<me> = true. "abc" is refused as too short and writes nothing.
     * "spam post" is stored at report/<me>, shows the success toast and finishes the screen. The
     * dotted key "bad.post" makes the write fail, and the screen stays open.
     */
    @Test
    public void reportScreenBlocksAndReportsThePost() {
        post("other", false);
        Posts_ReportActivity activity = report("other");
        assertEquals(0, list(activity).getAdapter().getItemCount());
        activity.findViewById(R.id.posts_ban).performClick();
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals(true, read("Posts/posts/other/ban/" + me));

        EditText reason = activity.findViewById(R.id.edit_report);
        reason.setText("abc");
        activity.findViewById(R.id.posts_report).performClick();
        assertEquals(activity.getString(R.string.you_should_add_an_explanation_of_your_problem_to_help_you), ShadowToast.getTextOfLatestToast());
        assertNull(read("Posts/posts/other/report"));
        reason.setText("spam post");
        activity.findViewById(R.id.posts_report).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("spam post", read("Posts/posts/other/report/" + me));
        assertEquals(activity.getString(R.string.this_post_has_been_reported_the_topic_will_be_followed_up), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        Posts_ReportActivity failed = report("bad.post");
        ((EditText) failed.findViewById(R.id.edit_report)).setText("spam post");
        failed.findViewById(R.id.posts_report).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(failed.getString(R.string.there_is_a_problem_try_again), ShadowToast.getTextOfLatestToast());
        assertFalse(failed.isFinishing());
    }

    /**
     * The grid holds the one post blocked by me. Cancelling the block shows the success toast and
     * opens the feed, which then lists both posts.
     */
    @Test
    public void cancellingABlockBringsThePostBackToTheFeed() {
        post("blocked", true);
        post("other", false);
        RecyclerView grid = list(report("other"));
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cancel).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.the_ban_has_been_successfully_cancelled), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(2, list(Robolectric.buildActivity(MainActivity.class).setup().get()).getAdapter().getItemCount());
    }
}
