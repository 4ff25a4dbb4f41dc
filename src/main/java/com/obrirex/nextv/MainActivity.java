/*
 * Lists the downloaded videos stored in the app's external downloads folder. onCreate scans that
 * folder once for files ending in .mp4, fills downloadedFiles and then shows either the
 * empty-state layout or the RecyclerView backed by a MediaAdapter over that list. Any exception
 * during the scan or setup becomes a toast instead of a crash.
 */
package com.obrirex.nextv;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.ScreenClickListener;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import app.ui.MediaAdapter;

public class MainActivity extends AppCompatActivity {

    public RecyclerView downloadsRecyclerView;
    public ImageView backButton;
    public LinearLayout emptyStateLayout;

    /**
     * Final, so it is cleared and refilled rather than reassigned; it is filled only in onCreate.
     */
    public final ArrayList<File> downloadedFiles = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setContentView(R.layout.activity_main);

        backButton = findViewById(R.id.btnBack);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        downloadsRecyclerView = findViewById(R.id.recyclerDownloads);

        backButton.setOnClickListener(new ScreenClickListener(this, 2));

        try {
            // getExternalFilesDir returns null when shared storage is unavailable, and listFiles
            // returns null when the folder cannot be read, so both cases are checked and leave the
            // list empty.
            File folder = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            downloadedFiles.clear();
            if (folder != null && folder.exists()) {
                File[] files = folder.listFiles();
                if (files != null) {
                    for (File f : files) {
                        // Only regular files with the exact lowercase suffix count, so a subfolder
                        // or a file named clip.MP4 is skipped.
                        if (f.isFile() && f.getName().endsWith(".mp4")) { downloadedFiles.add(f); }
                    }
                }
            }
            // Exactly one of the two views is made visible, and the adapter is created only when
            // there is at least one file to show.
            if (downloadedFiles.isEmpty()) {
                emptyStateLayout.setVisibility(View.VISIBLE);
                downloadsRecyclerView.setVisibility(View.GONE);
            } else {
                emptyStateLayout.setVisibility(View.GONE);
                downloadsRecyclerView.setVisibility(View.VISIBLE);
                downloadsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                downloadsRecyclerView.setAdapter(new MediaAdapter(this, downloadedFiles, 2));
            }
        } catch (Exception e) {
            Toast.makeText(this, "حدث خطأ في قراءة الملفات المحملة", Toast.LENGTH_SHORT).show();
        }
    }
}
