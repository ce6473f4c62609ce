/*
 * Sets up the sticker-creation screen. It builds a pager with either the text page alone or the
 * gallery and text pages, based on an intent flag and the storage permission, and asks through a
 * dialog when that permission is missing. Every screen launched from here receives an APP_STACK
 * list of the screens opened so far. A camera result is passed back to the gallery fragment, which
 * must have stored currentPhotoPath before the capture started.
 */
package com.garvolor.emoji.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.R;

import java.io.File;
import java.util.ArrayList;

import app.editor.callbacks.MainDialogClickListener;
import app.editor.callbacks.MainDialogClickListener2;
import app.editor.callbacks.TabConfigurator;
import app.editor.draw.EmojiPagerAdapter;
import app.editor.draw.FoldersFragment;
import app.stickers.util.StickerPackUtil;

/**
 * "Create sticker" picker: the device gallery (FoldersFragment) and the text sticker templates
 * (TextStickerScreen) as tabs. Without storage permission, or with show_add_text, only the text
 * page is shown. Reads identifier, total, SHOW_ADD (in FoldersFragment), show_add_text, APP_STACK.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static reference overwritten on every onCreate, so it always points at the most recently
     * created instance.
     */
    public static MainActivity instance;
    public String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * onRequestPermissionsResult reacts only to this code; a result with any other code is ignored
     * and leaves the pager unset.
     */
    public int permissionRequestCode = 10;
    /** Set by FoldersFragment.createImageFile before the camera starts; read on its result. */
    public String currentPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StickerPackUtil.applyTheme(this);
        instance = this;
        setContentView(R.layout.activity_main);
        // The flag is checked first, so the text page alone is shown even when storage permission
        // is already granted.
        if (getIntent().getBooleanExtra("show_add_text", false)) {
            onDialogOptionSelected(1);
        } else if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            onDialogOptionSelected(2);
        } else {
            // Not cancelable, so the dialog can only be left through one of its two buttons.
            new MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.storage_permission_message)
                    .setPositiveButton(R.string.ok, new MainDialogClickListener2(this))
                    .setNegativeButton(R.string.not_now, new MainDialogClickListener(this))
                    .setCancelable(false)
                    .show();
        }
    }

    /** Shows the pages: 1 = text stickers only, 2 = gallery and text stickers. */
    public void onDialogOptionSelected(int pages) {
        ViewPager2 pager = findViewById(R.id.files_view_pager);
        // The same page count goes to the adapter and to TabConfigurator, keeping tab count and
        // page count equal.
        pager.setAdapter(new EmojiPagerAdapter(this, pages));
        new TabLayoutMediator((TabLayout) findViewById(R.id.files_tab_layout), pager,
                new TabConfigurator(pages, this)).attach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
        super.onRequestPermissionsResult(requestCode, perms, results);
        if (requestCode == permissionRequestCode) {
            // An empty results array, as from an interrupted request, counts as denied and falls
            // back to the text page.
            boolean granted = results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED;
            onDialogOptionSelected(granted ? 2 : 1);
        }
    }

    /** The incoming APP_STACK plus this screen, for the screens it opens to finish the chain. */
    public ArrayList<String> getOpenActivities() {
        ArrayList<String> stack = new ArrayList<>();
        ArrayList<String> incoming = getIntent().getStringArrayListExtra("APP_STACK");
        if (incoming != null) {
            // For example, incoming [A, B] yields [A, B, MainActivity]; a missing extra yields
            // just [MainActivity].
            stack.addAll(incoming);
        }
        stack.add(MainActivity.class.getSimpleName());
        return stack;
    }

    @Override
    public void startActivity(Intent intent) {
        // Because startActivity is overridden, every launch from this activity, openStickerPack
        // included, gets the stack, replacing any APP_STACK the caller had set.
        intent.putStringArrayListExtra("APP_STACK", getOpenActivities());
        super.startActivity(intent);
        StickerPackUtil.playForwardTransition(this);
    }

    /** Opens a pack just made from a folder, with the done button that closes this chain. */
    public void openStickerPack(String identifier, String name) {
        Intent intent = new Intent(this, MyStickersPackDetailsActivity.class);
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("show_done_button", true);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result (FoldersFragment starts the capture with request code 1).
        if (requestCode == 1 && resultCode == RESULT_OK && currentPhotoPath != null) {
            // FileProvider throws IllegalArgumentException unless this authority is configured for
            // the file's location.
            Uri uri = FileProvider.getUriForFile(this, "com.garvolor.emoji.provider", new File(currentPhotoPath));
            // Every attached FoldersFragment receives the photo; if none is attached, the result
            // is dropped.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FoldersFragment) {
                    ((FoldersFragment) fragment).openCropEditor(uri);
                }
            }
        }
    }
}
