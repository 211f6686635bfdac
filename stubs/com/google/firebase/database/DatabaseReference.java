// Stand-in for Firebase Realtime Database's DatabaseReference (the server is not served here): a
// path into the in-memory tree of FirebaseDatabase. Listeners are called on the main thread, as the
// real service calls them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final Map<String, Object> root;
    private final List<String> path;

    DatabaseReference(Map<String, Object> root, List<String> path) {
        this.root = root;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(root, childPath);
    }

    // Merges the map into the node, as the server does; a key that the server refuses fails the write.
    @SuppressWarnings("unchecked")
    public Task<Void> updateChildren(Map<String, Object> update) {
        List<String> keys = new ArrayList<>(path);
        keys.addAll(update.keySet());
        for (String key : keys) {
            if (key.isEmpty() || key.matches(".*[.#$\\[\\]].*")) {
                return Tasks.forException(new IllegalArgumentException("Invalid key: " + key));
            }
        }
        synchronized (root) {
            Map<String, Object> node = root;
            for (String key : path) {
                Object child = node.get(key);
                if (!(child instanceof Map)) {
                    child = new TreeMap<String, Object>();
                    node.put(key, child);
                }
                node = (Map<String, Object>) child;
            }
            node.putAll(update);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        synchronized (root) {
            Object parent = DataSnapshot.find(root, path.subList(0, path.size() - 1));
            if (parent instanceof Map) {
                ((Map<?, ?>) parent).remove(path.get(path.size() - 1));
            }
        }
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot;
        synchronized (root) {
            snapshot = new DataSnapshot(DataSnapshot.copy(DataSnapshot.find(root, path)));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
