/*
 * Builds the home screen list from the activity_000_classes array: each class name is resolved to
 * its manifest label, and the labels are shown in the array's order. A tap uses the row position
 * to pick the class name back from the same array and opens it.
 */
package com.mivorio.dev635826.app818264;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: lists the feed screens of activity_000_classes by their labels and opens the one
 * tapped.
 */
public class MainActivity extends ListActivity {

    private String[] screenClassNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because list positions in onListItemClick index this array.
        screenClassNames = getResources().getStringArray(R.array.activity_000_classes);
        PackageManager packageManager = getPackageManager();
        List<CharSequence> labels = new ArrayList<>();
        try {
            for (String className : screenClassNames) {
                // The label comes from the manifest entry of the named activity; if that entry has
                // no label of its own, loadLabel falls back to the application's label.
                labels.add(packageManager.getActivityInfo(new ComponentName(this, className), 0)
                        .loadLabel(packageManager));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // One unlisted class fails the whole screen at creation rather than leaving a row that
            // can't open.
            throw new IllegalStateException("A screen of activity_000_classes is not in the manifest", e);
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        try {
            // Labels were added in array order, so the row position is also the index of the class
            // name.
            startActivity(ActivityIntents.createIntent(this, Class.forName(screenClassNames[position])));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
