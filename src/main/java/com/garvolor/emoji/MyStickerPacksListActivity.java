/*
 * Shows the user's own sticker packs in a vertical list and acts as a hub for creating packs,
 * switching theme, help, sharing, rating and settings. onCreate builds the views, the optional
 * adaptive banner ad and the adapter, then fills the list through loadStickerPacks; onResume
 * registers a local receiver for "UPDATE_MY_PACKS" so later updates can refill the same list. The
 * adapter holds the same list object as stickerPacks, so every reload clears and refills that one
 * list and then notifies the adapter. Request code 10 ties the storage-permission checks in
 * createPack and the add-pack menu item to onRequestPermissionsResult, which opens the pack
 * creator once permission is granted. Every launch from here passes through the startActivity
 * override, which adds an "APP_STACK" extra and plays the forward transition.
 */
package com.garvolor.emoji;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.garvolor.emoji.activities.MainActivity;
import com.garvolor.emoji.activities.SettingsActivity;

import app.sticker.ThemeLightClickListener;
import app.sticker.ThemeDarkClickListener;
import app.sticker.ThemeChangeClickListener2;
import app.sticker.ThemeResetClickListener;
import app.sticker.ThemeFiveClickListener;
import app.sticker.ThemeSixMyPacksClickListener;
import app.sticker.MyPacksAdsListener;
import app.sticker.MyPacksUpdateReceiver;
import app.sticker.MyPacksListenerStub;
import app.sticker.OpenMainClickListener;
import app.sticker.ListItem;
import app.sticker.RequestStorageClickListener;
import app.sticker.DismissDialogListener;
import app.sticker.AppPreferences;
import app.sticker.StickerListAdapter;
import app.sticker.ShareLinkListener;
import app.sticker.StickerPackListLayoutListener;
import app.sticker.BaseStickerActivity;
import app.stickers.util.StickerPackUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyStickerPacksListActivity extends BaseStickerActivity {
    /** The newest instance; StickerPackUtil.finishActivities closes it when its name is in APP_STACK. */
    public static MyStickerPacksListActivity instance;
    public List<ListItem> stickerPacks;
    public static int spanCount = 4;
    public BroadcastReceiver updateReceiver;
    public LocalBroadcastManager broadcastManager;
    public Toolbar toolbar;
    public StickerListAdapter adapter;
    public AlertDialog dialog;
    public View loadingView;
    public LinearLayoutManager layoutManager;
    public View overflowButton;
    public RecyclerView stickerPackList;
    /**
     * Read from "EXTRA_NEW_ITEM" in onCreate; when true, loadStickerPacks marks the first pack in
     * display order as new.
     */
    public boolean showNewItem;
    public FloatingActionButton addPackFab;
    public AdView adView;

    public MyStickerPacksListActivity() {
        stickerPacks = new ArrayList<>();
        showNewItem = false;
        final List<String> importTxtFileExtensions = new ArrayList<>();
        final List<String> importZipFileExtensions = new ArrayList<>();
    }

    /**
     * Without read permission this only asks for it with request code 10;
     * onRequestPermissionsResult then opens the creator or explains the denial.
     */
    public void createPack(View view) {
        if (!hasReadPermission()) {
            ActivityCompat.requestPermissions(this, readPermissions, 10);
            return;
        }
        Intent intent = new Intent(this , MainActivity.class);
        startActivity(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 4345 and RESULT_OK closes this screen as well.
        if (requestCode == 4345 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back first scrolls a long list to the top: if the first visible row is 8, it scrolls
            // to 0, and only a later back press with the first visible row at 5 or less leaves the
            // screen.
            if (layoutManager != null && stickerPackList != null
                && layoutManager.findFirstVisibleItemPosition() > 5) {
                stickerPackList.smoothScrollToPosition(0);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The receiver is unregistered here and again in onDestroy; both calls are wrapped in
            // try blocks, and broadcastManager is not reset to null.
            if (broadcastManager != null && updateReceiver != null) broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the presence of the extra named after the package plus "myself" matters, not its
        // value; in that case this screen is replaced by the pager activity in a cleared task
        // rather than popped.
        if (getIntent().hasExtra( getPackageName() + "myself")) {
            Intent intent123 = new Intent(this, StickerPackListPagerActivity3.class);
            intent123.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity( intent123);
            finish();
            overridePendingTransition( R.anim.fade_in, R.anim.fade_out );
        } else {
            super.onBackPressed();
            StickerPackUtil.playBackTransition(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        StickerPackUtil.applyTheme(this);

        // A "SHOW_MY_PACKS" intent carrying a pack id opens that pack's details on top; clearing
        // the action means later checks of getIntent() in this instance no longer see it.
        if ( getIntent().getAction() != null && getIntent().getAction().equals("SHOW_MY_PACKS")) {
            try {
                final String stickerPackId = getIntent().getStringExtra("sticker_pack_id");

                if (stickerPackId != null) {
                    final Intent intent = new Intent(this, MyStickersPackDetailsActivity.class);
                    intent.putExtra("sticker_pack_id" , stickerPackId);
                    startActivity(intent);
                    getIntent().setAction(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setContentView(R.layout.activity_my_sticker_packs_list);
        showNewItem = getIntent().getBooleanExtra("EXTRA_NEW_ITEM", false);

        stickerPackList = findViewById(R.id.sticker_pack_list);
        // The list is emptied before the adapter receives it, so the adapter starts empty and
        // loadStickerPacks can report what it adds.
        stickerPacks.clear();
        overflowButton = findViewById(R.id.imageView7);
        loadingView = findViewById(R.id.loading_item);

        adapter = new StickerListAdapter();
        // The adapter reads this exact list object, so loadStickerPacks must mutate stickerPacks
        // in place instead of assigning a new list.
        adapter.items = stickerPacks;
        stickerPackList.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // The decoration is only built (which checks the orientation); it is never attached to the list.
        new DividerItemDecoration(stickerPackList.getContext(), layoutManager.getOrientation());

        stickerPackList.setLayoutManager(layoutManager);
        // The layout listener gets this activity, so it can reach its public views and fields once
        // the list is laid out.
        stickerPackList.getViewTreeObserver().addOnGlobalLayoutListener(new StickerPackListLayoutListener(this));

        adapter.listener = new MyPacksListenerStub(this);

        toolbar = findViewById(R.id.tool_bar);

        addPackFab = findViewById(R.id.fab);

        addPackFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyStickerPacksListActivity.this , StickersListActivity.class));
            }
        });

        overflowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbar.showOverflowMenu();
            }
        });
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        }

        // With "show_ads" false the ad container is hidden and adView stays null; the preference
        // defaults to true.
        boolean showAds = AppPreferences.getBoolean("show_ads" , true);
        if (!showAds) {
            findViewById(R.id.ads_container).setVisibility(View.GONE);
        } else {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.admob_id));

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float widthPixels = displayMetrics.widthPixels; //the width of the screen in pixels
            float density = displayMetrics.density;
            // The adaptive banner needs the width in dp: for example 1080 pixels at density 2.75
            // gives 392.7 dp, which the cast below makes 392.
            float widthDp = widthPixels / density; //the width of the screen in dp
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) widthDp);

            adView.setAdSize(adSize);

            ((RelativeLayout) findViewById(R.id.ads_container)).addView(adView);

            adView.setAdListener(new MyPacksAdsListener(this));

            adView.loadAd(adRequest);
        }

        // Runs last, after the adapter, layout manager and loading view exist, because
        // loadStickerPacks uses all of them.
        loadStickerPacks();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.stickers_packs_list_toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if ( broadcastManager != null) broadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Uses the same permission gate and request code 10 as createPack.
        if (item.getItemId() == R.id.action_add_pack) {
            if (!hasReadPermission()) {
                ActivityCompat.requestPermissions(this, readPermissions, 10);
                return true;
            }
            startActivity(new Intent(this , MainActivity.class));

        } else if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this , SettingsActivity.class));
        } else if (item.getItemId() == R.id.action_theme ) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            builder.setView(R.layout.dialog_theme);
            // The new dialog replaces any earlier one held in this field.
            dialog = builder.create();
            dialog.show();
            // The theme buttons are looked up only after show(), because before that the dialog
            // has not inflated its layout and findViewById would find nothing.
            dialog.findViewById(R.id.theme_1).setOnClickListener(new ThemeLightClickListener(this));
            dialog.findViewById(R.id.theme_2).setOnClickListener(new ThemeDarkClickListener(this));
            dialog.findViewById(R.id.theme_3).setOnClickListener(new ThemeChangeClickListener2(this));
            dialog.findViewById(R.id.theme_4).setOnClickListener(new ThemeResetClickListener(this));
            dialog.findViewById(R.id.theme_5).setOnClickListener(new ThemeFiveClickListener(this));
            dialog.findViewById(R.id.theme_6).setOnClickListener(new ThemeSixMyPacksClickListener(this));

        } else if (item.getItemId() == R.id.action_stickers) {

            startActivity(new Intent(this, StickersListActivity.class));

        } else if (item.getItemId() == R.id.action_help) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
            builder.setView(R.layout.activity_how_to_use);
            builder.setPositiveButton(android.R.string.ok, new DismissDialogListener(this));
            builder.setTitle(R.string.add_pack_address);
            dialog = builder.create();
            dialog.show();

        } else if (item.getItemId() == R.id.action_share_app) {

            // Builds a short share link with social preview tags; ShareLinkListener handles the
            // finished task, and passing this activity ties that listener to the activity's
            // lifecycle.
            DynamicLink.Builder dynamicLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();

            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.emoji");
            dynamicLinkBuilder.setLink(uri);
            // The link domain comes from the "host" string resource with "/d" appended.
            dynamicLinkBuilder.setDomainUriPrefix("https://" + MyStickerPacksListActivity.this.getString(R.string.host) + "/d");

            Bundle bundle = new Bundle();
            bundle.putString("st", getString(R.string.app_name));
            // The preview image comes from the "social_img" preference, with a fixed image address
            // used when none is stored.
            bundle.putParcelable("si", Uri.parse(AppPreferences.getString("social_img", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT.appspot.com/o/social_img%2Fshare.png?alt=media&token=YOUR_TOKEN")));
            bundle.putString("sd", "WhatsApp Stickers");
            dynamicLinkBuilder.setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(bundle.getString("st")).setImageUrl(bundle.getParcelable("si")).setDescription(bundle.getString("sd")).build());

            dynamicLinkBuilder.buildShortDynamicLink().addOnCompleteListener(MyStickerPacksListActivity.this, new ShareLinkListener(this));

        } else if (item.getItemId() == R.id.action_privacy) {

            final Uri uri = Uri.parse("https://privacy.example/home");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

        } else if (item.getItemId() == R.id.action_rate) {

            // If nothing on the device handles the market scheme, the ActivityNotFoundException is
            // only logged and the item still counts as handled.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setData(Uri.parse("market://details?id=com.example.emoji"));

                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            // Items not matched above go to the superclass, which is also where the home-as-up
            // arrow is handled.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 10 is handled; any other code is ignored.
        switch (requestCode) {
            case 10: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this , MainActivity.class);
                    startActivity(intent);
                } else {
                    // On denial a dialog explains why storage access is needed; the positive
                    // button leads to RequestStorageClickListener and the negative one to
                    // OpenMainClickListener.
                    String permission1 = getString(R.string.ok);
                    String permission2 = getString(R.string.not_now);
                    String message = getString(R.string.alert_permission_storage_denied2, getString(R.string.app_name) , getString(R.string.app_name));
                    String message2 = getString(R.string.alert_permission_storage_denied1);
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                    builder.setMessage(message);
                    builder.setTitle(message2);
                    builder.setPositiveButton(permission1 , new RequestStorageClickListener(this));
                    builder.setNegativeButton(permission2 , new OpenMainClickListener(this));
                    builder.create().show();
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is created only once and reused on later resumes.
        if (updateReceiver == null) updateReceiver = new MyPacksUpdateReceiver(this);
        // A non-null manager means it is registered already, so one update reloads the list once.
        if (broadcastManager != null) return;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_MY_PACKS");
        broadcastManager = LocalBroadcastManager.getInstance( this );
        broadcastManager.registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every intent started from this activity, including the one built in onBackPressed, gets
        // an empty "APP_STACK" list, so StickerPackUtil.finishActivities finds no activity names
        // in it.
        ArrayList<String> stackActivities = new ArrayList<>();

        intent.putStringArrayListExtra("APP_STACK", stackActivities );

        super.startActivity(intent);

        StickerPackUtil.playForwardTransition(this);
    }

    public final void loadStickerPacks() {
        try {
            loadingView.setVisibility(View.VISIBLE);

            int previousStickerPackCount = adapter.getItemCount();
            // The adapter is told about the removal before the list is cleared, using the count
            // read while the old items were still there.
            adapter.notifyItemRangeRemoved(0, previousStickerPackCount);

            stickerPacks.clear();

            List<StickerPack> localStickerPacks = StickerPackUtil.loadStickerPacks(this, 2);

            List<MyStickerPack> myPacks = StickerPackUtil.toMyStickerPacks(localStickerPacks, true);

            try {
                // Reversing puts the last loaded pack first, and that pack is the one flagged as
                // new.
                Collections.reverse(myPacks);
                myPacks.size();

                // If no packs load while showNewItem is true, get(0) throws; the inner catch logs
                // it, and the code after the catch hides the loading view and shows the empty
                // panel.
                if (showNewItem) myPacks.get(0).isNew = true;

                stickerPacks.addAll(myPacks);

                loadingView.setVisibility(View.GONE);
                int newStickerPackCount = localStickerPacks.size();
                adapter.notifyItemRangeInserted(0, newStickerPackCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Hidden again here so the loading view also goes away after either exception path.
        loadingView.setVisibility(View.GONE);

        // The "new pack" panel appears only when nothing loaded; it is made INVISIBLE rather than
        // GONE, so it still takes up layout space.
        findViewById(R.id.new_pack_panel).setVisibility(stickerPacks.isEmpty() ?
                View.VISIBLE : View.INVISIBLE);
    }
}
