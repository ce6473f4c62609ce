/*
 * Runs a sticker app's home screen. It shows a grid of pack-list tabs read from the local
 * database, then asks Firestore for up to 60 emojis and slides the grid in from the side. onCreate
 * builds the grid around one shared items list, which the adapter, span lookup and click callback
 * all read and LoadPacksTask appends to, and it starts a cache cleanup and the tab load. The
 * options menu handles theme choice, search, night mode, sharing, help, and Firebase sign-in,
 * sign-out and restore; after a successful sign-in, FetchPacksTask loads the installed packs and
 * sends their identifiers to the user's Firestore document. A back press first jumps the grid to
 * the top, may then show a rating prompt that leads to a feedback dialog, and otherwise needs a
 * second tap within four seconds to close the screen.
 */
package com.garvolor.emoji;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.activities.MainActivity;
import com.garvolor.emoji.activities.SearchPacksListActivity;
import com.garvolor.emoji.models.CatsModel;
import com.garvolor.emoji.models.HListItems;
import com.garvolor.emoji.models.PacksList;
import com.garvolor.emoji.models.TabModel;

import app.sticker.StickerPackListClickCallback;
import app.sticker.ActivityDoneListener;
import app.sticker.StickerPackValidator;
import app.sticker.ThemeSelectListener;
import app.sticker.ThemeSixClickListener;
import app.sticker.ThemeSevenClickListener;
import app.sticker.ThemeButtonClickListener;
import app.sticker.EmojiLoadListener;
import app.sticker.PackManager;
import app.sticker.ShareResultHandler;
import app.sticker.ThemeClickListener;
import app.sticker.ListItem;
import app.sticker.OpenMainDialogListener;
import app.sticker.ThemeChangeClickListener;
import app.sticker.ListPagerFailureListener;
import app.sticker.ShareDialogListener;
import app.sticker.ThemeSelectClickListener;
import app.sticker.ThemeSelectAltClickListener;
import app.sticker.UserPacksSyncListener;
import app.sticker.AppPreferences;
import app.sticker.ThemeChangeClickListener3;
import app.sticker.StickerListAdapter;
import app.sticker.ThemeChangeListener;
import app.sticker.StickerPackQueryListener;
import app.sticker.SpacingDecoration;
import app.sticker.SupportDialogListener;
import app.sticker.FeedbackSendListener;
import app.sticker.BaseStickerActivity;
import app.sticker.StickerPackSpanLookup;
import app.sticker.storage.StickerHelper;
import app.stickers.util.StickerPackUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;

public class StickerPackListPagerActivity3 extends BaseStickerActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * The adapter, the span lookup and the click callback hold this same list object; it is final
     * and changed only in place (clear, addAll), so all three keep seeing the current tabs.
     */
    public final List<ListItem> items = new ArrayList<>();
    /**
     * Reset to an empty name and one span in onCreate; LoadPacksTask.onPreExecute clears its items
     * and sets spans back to 1 before each load.
     */
    public CatsModel categories = new CatsModel();
    public Toolbar toolbar;
    /**
     * Refers to whichever of two dialogs was shown last: the theme picker or the free-text
     * feedback dialog. Each assignment replaces the previous reference.
     */
    public AlertDialog feedbackDialog;
    /**
     * Assigned just before the rating prompt is shown; the prompt's button lambdas read this
     * field, so it is set by the time any of them runs.
     */
    public AlertDialog ratingDialog;
    public RecyclerView homeList;
    public FloatingActionButton fab;
    public View loadingView;
    public StickerListAdapter adapter;
    public MenuItem signOutItem;
    public MenuItem signInItem;
    public MenuItem myStickersItem;
    public MenuItem restoreItem;
    public GridLayoutManager gridLayoutManager;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper; it runs resetBackPressTask.
     */
    public Handler handler = new Handler();
    /**
     * Counts back presses toward the two-tap exit. resetBackPressTask sets it back to 0 four
     * seconds after the latest counted press.
     */
    public int backPressCount = 0;
    /**
     * LoadPacksTask always puts this tab at index 0, ahead of the database rows.
     */
    public HListItems allPacksTab = new HListItems();
    /**
     * Indices of the checked options in the feedback list, added and removed as boxes are ticked.
     */
    public List<Integer> selectedFeedbackItems = new ArrayList<>();
    public Runnable resetBackPressTask = () -> backPressCount = 0;
    /**
     * Filled by FetchPacksTask after a successful sign-in and null until then.
     */
    public ArrayList<StickerPack> stickerPacks;

    /**
     * Slides homeList horizontally into place after the tabs load, using an eased 1000 ms
     * animation.
     */
    public static void animateIn(StickerPackListPagerActivity3 menuActivity) {

        final Locale locale = Locale.getDefault();
        Locale rootLocale = Locale.ROOT;
        // Layout direction 0 is View.LAYOUT_DIRECTION_LTR, so isLtr is false for right-to-left
        // locales such as Arabic or Hebrew.
        boolean isLtr = TextUtils.getLayoutDirectionFromLocale(locale) == 0;

        // The list starts 500 px toward the start side and eases to offset 0, its resting
        // position.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(-500, 0f);

        valueAnimator.setInterpolator(new FastOutSlowInInterpolator());
        valueAnimator.setDuration(1000);

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only when the animation ends; a cancelled animation leaves visibility
                // unchanged.
                menuActivity.homeList.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                // In right-to-left locales the offset is negated, so the list enters from the
                // right: -500 becomes +500, and 0 stays 0.
                if (!isLtr)
                    value = -value;
                menuActivity.homeList.setTranslationX(value);
            }
        });
        valueAnimator.start();
    }

    /**
     * Asks Firestore for the emojis to show; EmojiLoadListener gets the result through the
     * activity it was built with.
     */
    public static void loadEmojis(StickerPackListPagerActivity3 activity) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Only documents with show == true, most-used first by uses_count, at most 60 of them.
        Task<QuerySnapshot> task = db.collection("Emojis").whereEqualTo("show", true).orderBy("uses_count", Query.Direction.DESCENDING).limit(60).get();
        Executor executor = TaskExecutors.MAIN_THREAD;
        // Both listeners run on the main thread. The complete listener fires on success and on
        // failure, and the failure listener fires only on failure.
        task.addOnCompleteListener(executor, new EmojiLoadListener(activity));
        task.addOnFailureListener(executor, ListPagerFailureListener.INSTANCE);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 4345 closes this screen; any other result for that code leaves
        // it open.
        if (requestCode == 4345) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == 1230) {
            // 1230 is the request code the sign-in menu item passes. FirebaseUI returns a null
            // response when the user backs out of the flow, which is why the failure branch checks
            // for null.
            IdpResponse response = IdpResponse.fromResultIntent(data);

            if (resultCode == RESULT_OK) {
                // Successfully signed in
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                FirebaseUser user = firebaseAuth.getCurrentUser();

                if (user != null) {
                    // With a user now signed in, FetchPacksTask loads the installed packs and
                    // syncs their identifiers; updateMenuItems then shows sign-out and restore in
                    // place of sign-in.
                    new FetchPacksTask(this).execute();
                    user.getUid();
                    user.getEmail();

                    updateMenuItems();
                    Toast.makeText(this, "Hi " + user.getDisplayName(), Toast.LENGTH_LONG).show();
                }
            } else {
                // Sign in failed
                if (response != null)
                    response.getError().getMessage();
            }

        }
    }

    /**
     * Back presses are handled in a fixed order: scroll to the top, then the rating prompt, then
     * the two-tap exit.
     */
    @Override
    public void onBackPressed() {
        try {
            if (gridLayoutManager != null && gridLayoutManager != null && homeList != null) {
                // Positions 0 to 5 count as near the top. At position 6 or beyond, the press only
                // scrolls to 0 and is consumed, so leaving takes further presses.
                if (gridLayoutManager.findFirstVisibleItemPosition() > 5) {
                    gridLayoutManager.scrollToPosition(0);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // AppPreferences.shouldShow reads the stored show_support_us value to decide whether the
        // prompt appears. The prompt's choices write Integer.MIN_VALUE, Integer.MAX_VALUE or 1,
        // and the feedback dialog writes 2.
        if (AppPreferences.shouldShow("show_support_us")) {
            int app_name_id = R.string.app_name;
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_playstore_rate, null);
            TextView title = view.findViewById(R.id.enjoy_title);
            TextView text = view.findViewById(R.id.enjoy_text);

            title.setText(getString(R.string.alert_ratings, getString(app_name_id)));
            text.setText(getString(R.string.alert_ratings_desc, getString(app_name_id)));
            view.findViewById(R.id.close_btn).setOnClickListener(view1 -> {
                AppPreferences.putInt("show_support_us", Integer.MIN_VALUE);
                ratingDialog.dismiss();
            });
            view.findViewWithTag("binding_1").setOnClickListener(v -> {
                AppPreferences.putInt("show_support_us", Integer.MAX_VALUE);
                try {
                    String id = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + id)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                    }
                } catch (Exception r) {
                    r.printStackTrace();
                }
                // The prompt closes whether or not a store page opened.
                ratingDialog.dismiss();
            });
            view.findViewWithTag("binding_2").setOnClickListener(view1 -> {
                AppPreferences.putInt("show_support_us", Integer.MIN_VALUE);
                ratingDialog.dismiss();
                // The rating prompt closes before the feedback dialog opens, so only one of them
                // is on screen.
                showFeedbackDialog();
            });
            view.findViewWithTag("binding_3").setOnClickListener(view1 -> {
                AppPreferences.putInt("show_support_us", 1);
                ratingDialog.dismiss();
            });
            // Not cancelable, so neither a back press nor an outside tap closes it; only its
            // buttons do.
            builder.setCancelable(false);
            builder.setView(view);
            ratingDialog = builder.create();
            ratingDialog.show();

            // After a 1000 ms delay, binding_3 plays the up_rotate animator and is hidden when the
            // animation ends, which removes that choice from the prompt.
            Animator animator = AnimatorInflater.loadAnimator(this, R.animator.up_rotate);
            animator.setTarget(view.findViewWithTag("binding_3"));
            animator.setStartDelay(1000);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.findViewWithTag("binding_3").setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        } else if (++backPressCount == 2) {
            finish();
            return;
        } else {
            // Removing any pending reset first keeps at most one reset scheduled, timed from this
            // press.
            handler.removeCallbacks(resetBackPressTask);
            handler.postDelayed(resetBackPressTask, 4000);
            Toast.makeText(this, R.string.tap_to_exit, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Sets the getNetPacksTries counter back to 0 each time this screen is created.
        AppPreferences.putInt("getNetPacksTries", 0);
        // Runs before setContentView, so the layout is inflated after this theme step.
        StickerPackUtil.applyTheme(this);

        // PackManager is initialised before ClearCacheTask starts, because that task calls
        // PackManager.INSTANCE from a background thread.
        PackManager.INSTANCE.init(getApplicationContext());
        try {
            // A failure here is only printed, and creation continues.
            StickerHelper.logLowMemory(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A SHOW_MY_PACKS launch that carries a sticker_pack_id is forwarded to
        // MyStickerPacksListActivity with the same action and id; without an id, nothing is
        // forwarded.
        if (getIntent().getAction() != null && getIntent().getAction().equals("SHOW_MY_PACKS")) {
            try {

                String stickerPackId = getIntent().getStringExtra("sticker_pack_id");
                if (stickerPackId != null) {
                    Intent i = new Intent(StickerPackListPagerActivity3.this, MyStickerPacksListActivity.class);
                    i.putExtra("sticker_pack_id", stickerPackId);
                    i.setAction("SHOW_MY_PACKS");
                    startActivity(i);
                    // Clearing the action stops this intent from matching SHOW_MY_PACKS on any
                    // later check.
                    getIntent().setAction(null);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cache cleanup runs in the background alongside the rest of onCreate and returns
        // nothing to the screen.
        new ClearCacheTask().execute();
        setContentView(R.layout.activity_sticker_pack_list_pager33);

        /* Init views */

        homeList = findViewById(R.id.home_list);

        // items is emptied before the adapter receives it, so LoadPacksTask can insert its tabs
        // starting at position 0.
        items.clear();
        categories.name = "";
        categories.spans = 1;
        adapter = new StickerListAdapter();
        // The adapter gets the list object itself, which LoadPacksTask later appends to.
        adapter.items = items;

        homeList.setAdapter(adapter);

        // The column count comes from the home_cats integer resource. StickerPackSpanLookup, which
        // reads the same items list, decides how many columns each entry spans.
        gridLayoutManager = new GridLayoutManager(this, this.getResources().getInteger(R.integer.home_cats));

        gridLayoutManager.setSpanSizeLookup(new StickerPackSpanLookup(this, items));

        SpacingDecoration spacingDecoration = new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_3));
        homeList.addItemDecoration(spacingDecoration);

        homeList.setLayoutManager(gridLayoutManager);
        // The click callback gets the same list, so it resolves taps against the tabs currently
        // shown.
        adapter.listener = new StickerPackListClickCallback(this, items);
        toolbar = findViewById(R.id.tool_bar);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the same path as showAddAStickers from a layout click, with a null view.
                showAddAStickers(null);
            }
        });
        fab.setSupportImageTintList(ColorStateList.valueOf(Color.WHITE));

        loadingView = findViewById(R.id.loading_item);

        // Firebase is initialised before LoadPacksTask starts, whose completion calls loadEmojis
        // and so uses Firestore.
        FirebaseApp.initializeApp(this);


        /* Populate list */
        new LoadPacksTask(this).execute();

        setSupportActionBar(toolbar);

        getSupportActionBar();
    }

    /**
     * Keeps references to four menu items so updateMenuItems can toggle them later; until this
     * runs, those fields are null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.dtoolbar, menu);

        restoreItem = menu.findItem(R.id.action_restore);
        signInItem = menu.findItem(R.id.action_signin);
        signOutItem = menu.findItem(R.id.action_signout);
        myStickersItem = menu.findItem(R.id.action_my_stickers);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Restore and sign out appear only for a user for whom isAnonymous() is false. Sign in is always the
     * opposite of sign out.
     */
    public final void updateMenuItems() {
        // If the menu has not been created yet, the item fields are null; the resulting exception
        // is caught and printed, and visibility stays as it was.
        try {
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            FirebaseUser user = firebaseAuth.getCurrentUser();

            restoreItem.setVisible(user != null && !user.isAnonymous());
            signOutItem.setVisible(user != null && !user.isAnonymous());
            signInItem.setVisible(!signOutItem.isVisible());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_gift) {
            // The gift item is consumed with no action.
            return true;
        } else if (item.getItemId() == R.id.action_theme) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            // The theme picker is stored in feedbackDialog. Its buttons are looked up only after
            // show(), because the dialog's content view is installed when the dialog is first
            // shown.
            builder.setView(R.layout.dialog_theme2);
            feedbackDialog = builder.create();
            feedbackDialog.show();

            MaterialButton check = null;
            // The stored theme defaults to 3. A value outside 0 to 9 leaves check null, so no
            // button is marked. The listeners below then receive null.
            switch (AppPreferences.getInt("theme", 3)) {
                case 0:
                    check = feedbackDialog.findViewById(R.id.choose_theme_0);
                    break;
                case 1:
                    check = feedbackDialog.findViewById(R.id.choose_theme_1);
                    break;
                case 2:
                    check = feedbackDialog.findViewById(R.id.choose_theme_2);
                    break;
                case 3:
                    check = feedbackDialog.findViewById(R.id.choose_theme_3);
                    break;
                case 4:
                    check = feedbackDialog.findViewById(R.id.choose_theme_4);
                    break;
                case 5:
                    check = feedbackDialog.findViewById(R.id.choose_theme_5);
                    break;
                case 6:
                    check = feedbackDialog.findViewById(R.id.choose_theme_6);
                    break;
                case 7:
                    check = feedbackDialog.findViewById(R.id.choose_theme_7);
                    break;
                case 8:
                    check = feedbackDialog.findViewById(R.id.choose_theme_8);
                    break;
                case 9:
                    check = feedbackDialog.findViewById(R.id.choose_theme_9);
                    break;
            }

            // The button for the current theme gets a larger icon, sized by
            // drawee_hierarchy_progress_radius, to mark it.
            if (check != null)
                check.setIconSize(getResources().getDimensionPixelSize(R.dimen.drawee_hierarchy_progress_radius));

            // Each of the ten buttons gets its own listener class, each built with this activity
            // and the marked button.
            feedbackDialog.findViewById(R.id.choose_theme_0).setOnClickListener(new ThemeChangeListener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_1).setOnClickListener(new ThemeSelectListener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_2).setOnClickListener(new ThemeChangeClickListener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_3).setOnClickListener(new ThemeSelectClickListener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_4).setOnClickListener(new ThemeChangeClickListener3(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_5).setOnClickListener(new ThemeSelectAltClickListener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_6).setOnClickListener(new ThemeSixClickListener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_7).setOnClickListener(new ThemeSevenClickListener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_8).setOnClickListener(new ThemeClickListener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_9).setOnClickListener(new ThemeButtonClickListener(this, check));
            return true;
        } else if (item.getItemId() == R.id.action_search) {
            Intent intent = new Intent(this, SearchPacksListActivity.class);
            // Search is started through super.startActivity, which skips the override's forward
            // transition, and overridePendingTransition(0, 0) turns the animation off; APP_STACK
            // is added here by hand instead.
            ArrayList<String> stack = new ArrayList<>();
            intent.putStringArrayListExtra("APP_STACK", stack);
            super.startActivity(intent);
            overridePendingTransition(0, 0);
            return true;
        } else if (item.getItemId() == R.id.action_restore) {

            // Restore does nothing for a missing or anonymous user, but the tap is still reported
            // as handled.
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null && !user.isAnonymous()) {
                if (user.getEmail() != null) {
                    // The restore listener runs only for a user with a non-null getEmail(), which is
                    // used as the "USER_DATA" document key.
                    db.collection("USER_DATA").document(user.getEmail()).get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new StickerPackQueryListener(this, db));
                }
            }
            return true;
        } else if (item.getItemId() == R.id.action_signin) {
            // A single provider is configured.
            List<AuthUI.IdpConfig> providers = Arrays.asList(new AuthUI.IdpConfig.GoogleBuilder().build());
            // The request code 1230 is matched in onActivityResult, which reacts to the sign-in
            // result.
            startActivityForResult(AuthUI.getInstance(FirebaseApp.getInstance()).createSignInIntentBuilder()
                    .setAvailableProviders(providers).setTheme(R.style.FirebaseUI).build(), 1230);
            return true;
        } else if (item.getItemId() == R.id.action_signout) {
            // ActivityDoneListener runs once the sign-out task has finished.
            AuthUI.getInstance(FirebaseApp.getInstance()).signOut(this).addOnCompleteListener(new ActivityDoneListener(this));
            return true;
        } else if (item.getItemId() == R.id.action_my_stickers) {
            showMyStickers(null);
        } else if (item.getItemId() == R.id.action_stickers) {
            startActivity(new Intent(this, StickersListActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_day) {
            // Night mode 2 (MODE_NIGHT_YES) switches to 1 (MODE_NIGHT_NO), and every other mode,
            // such as follow-system, switches to 2; the new mode is saved under MODE_NIGH and
            // logged as DARK_MODE.
            int mode = AppCompatDelegate.getDefaultNightMode() == 2 ? 1 : 2;
            AppCompatDelegate.setDefaultNightMode(mode);
            AppPreferences.putInt("MODE_NIGH", mode);
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("DARK_MODE", null);
            return true;
        } else if (item.getItemId() == R.id.action_help) {
            try {
                Intent tutorial = new Intent(Intent.ACTION_VIEW);
                // The tutorial URL is read from the create_help preference, with a built-in
                // default. A missing viewer app raises ActivityNotFoundException, which is caught
                // and printed.
                tutorial.setData(Uri.parse(AppPreferences.getString("create_help", "https://youtu.be/EXAMPLE_VIDEO")));
                launchActivity(tutorial);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.id.action_share_app) {
            // The download dialog is shown at once, while the short dynamic link is built
            // asynchronously.
            showDownloadDialog();
            DynamicLink.Builder shareDialog = FirebaseDynamicLinks.getInstance()
                    .createDynamicLink();
            shareDialog.setLink(Uri.parse("https://play.google.com/store/apps/details?id=com.example.stickers"));
            shareDialog.setDomainUriPrefix("https://" + getString(R.string.host) + "/d");

            // The title, image and description pass through a Bundle under st, si and sd, then are
            // read back into the social meta tags.
            Bundle extras = new Bundle();
            extras.putString("st", getString(R.string.app_name));
            extras.putParcelable("si", Uri.parse(AppPreferences.getString("social_img", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/social_img%2Fshare.png?alt=media&token=YOUR_DOWNLOAD_TOKEN")));
            extras.putString("sd", "WhatsApp Stickers \uD83D\uDD25");
            shareDialog.setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(extras.getString("st"))
                    .setImageUrl((Uri) extras.getParcelable("si")).setDescription(extras.getString("sd")).build());

            // The Activity-scoped listener is detached when the activity stops, so
            // ShareResultHandler runs only while this screen is active.
            shareDialog.buildShortDynamicLink().addOnCompleteListener(this, new ShareResultHandler(this));
            return true;
        } else if (item.getItemId() == R.id.action_privacy) {
            String url = getString(R.string.privacy_policy_url);
            try {
                Uri uri = Uri.parse(url);
                // The privacy URL comes from a string resource; if no app can open it, the
                // exception is caught and printed.
                launchActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.id.action_rate) {
            try {
                // Rate skips the rating prompt and opens the feedback dialog directly; any
                // exception still returns true.
                showFeedbackDialog();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Request code 10 is the one showAddAStickers uses. An empty grantResults array, as after a
     * cancelled request, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions,
            int[] grantResults) {
        // Check for read storage permission
        if (requestCode == 10) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On a grant, this repeats showAddAStickers' granted branch: a data URI on the
                // launch intent goes to the editor, and otherwise the main screen opens.
                if (getIntent().getData() != null) {
                    Uri uri = getIntent().getData();
                    Intent intent = new Intent(this, EditorV2Activity.class);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
            } else {
                // The denial dialog cannot be cancelled, so the user must pick one of its two
                // buttons, each handled by its own listener.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                builder.setMessage(getString(R.string.alert_permission_storage_denied2, getString(R.string.app_name), getString(R.string.app_name)));
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.alert_permission_storage_denied1));
                builder.setPositiveButton(getString(R.string.ok), new ShareDialogListener(this));
                builder.setNegativeButton(getString(R.string.not_now), new OpenMainDialogListener(this));

                builder.create().show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume so AppPreferences holds the application context, which
        // outlives this activity.
        AppPreferences.context = getApplicationContext();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Without read permission, this only requests it with code 10, and onRequestPermissionsResult
     * picks the destination. With permission, it opens EditorV2Activity for the launch intent's
     * data URI, or MainActivity when there is none.
     */
    public void showAddAStickers(View view) {
        if (!hasReadPermission()) {
            ActivityCompat.requestPermissions(this, readPermissions, 10);
        } else {
            if (getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                Intent intent = new Intent(this, EditorV2Activity.class);
                intent.setData(uri);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
    }

    public void showMyStickers(View view) {
        // Goes through launchActivity, so APP_STACK and the forward transition are applied.
        launchActivity(new Intent(this, MyStickerPacksListActivity.class));
    }

    public void showStickers(View view) {
        startActivity(new Intent(this, StickersListActivity.class));
    }

    /**
     * Every startActivity call on this activity, including those from the lambdas and listeners
     * here, gets an empty APP_STACK list and the forward transition; super.startActivity skips
     * both.
     */
    @Override
    public void startActivity(Intent intent) {

        ArrayList<String> stack = new ArrayList<>();

        intent.putStringArrayListExtra("APP_STACK", stack);

        super.startActivity(intent);
        StickerPackUtil.playForwardTransition(this);
    }

    /**
     * Starts a new LoadPacksTask, which shows the loading view again and appends the tabs it reads
     * to items.
     */
    public void tryAgain(View view) {
        new LoadPacksTask(this).execute();
    }

    public final void showFeedbackDialog() {

        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            // Five fixed options. Their indices 0 to 4 are what selectedFeedbackItems records.
            String[] feedbackItems = {
                    getString(R.string.feedback_list_item_1),
                    getString(R.string.feedback_list_item_2),
                    getString(R.string.feedback_list_item_3),
                    getString(R.string.feedback_list_item_4),
                    getString(R.string.feedback_list_item_5)
            };
            // Passing null for the checked array leaves every box unticked when the dialog opens.
            builder.setMultiChoiceItems(feedbackItems, null, (dialog, which, isChecked) -> {
                if (isChecked) {
                    selectedFeedbackItems.add(which);
                } else if (selectedFeedbackItems.contains(which)) {
                    // Integer.valueOf makes this remove by value, not by position: with the list
                    // [3], unticking option 3 removes the element 3, whereas remove(3) would look
                    // for index 3 and throw.
                    selectedFeedbackItems.remove(Integer.valueOf(which));
                }
                int feedbackSize = selectedFeedbackItems.size();
            });
            builder.setTitle(R.string.feedback_list_title);

            // Any dismissal, Submit included, stores 2 under show_support_us; Cancel also stores 2
            // before it dismisses.
            builder.setOnDismissListener(dialog -> AppPreferences.putInt("show_support_us", 2));
            builder.setPositiveButton(R.string.submit_btn, (dialog, which) -> {
                StickerPackListPagerActivity3 activity = StickerPackListPagerActivity3.this;
                try {
                    MaterialAlertDialogBuilder inputBuilder = new MaterialAlertDialogBuilder(activity);
                    // layout_inflater is Context.LAYOUT_INFLATER_SERVICE. The root of
                    // feedback_dialog must be a ConstraintLayout; a failed cast, like any other
                    // error in this block, is ignored and no input dialog appears.
                    ViewGroup layout = (ConstraintLayout) ((LayoutInflater) activity.getSystemService("layout_inflater"))
                            .inflate(R.layout.feedback_dialog, null);
                    TextInputEditText input = layout.findViewById(R.id.input);
                    inputBuilder.setView(layout);
                    // A null listener here is replaced after show(), once the button exists.
                    inputBuilder.setPositiveButton(activity.getString(R.string.submit_btn), null);
                    inputBuilder.setNegativeButton(activity.getString(R.string.not_now), new SupportDialogListener(activity));
                    activity.feedbackDialog = inputBuilder.create();
                    activity.feedbackDialog.show();
                    // -1 is DialogInterface.BUTTON_POSITIVE. Setting its click listener after
                    // show() replaces the dialog's own handler, so tapping Submit no longer closes
                    // the dialog by itself, and FeedbackSendListener, given the input field,
                    // decides what happens next.
                    activity.feedbackDialog.getButton(-1).setOnClickListener(new FeedbackSendListener(activity, input));
                    input.requestFocus();
                } catch (Exception ignored) {
                }
            });
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                AppPreferences.putInt("show_support_us", 2);
                dialog.dismiss();
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as the startActivity override, but calls super.startActivity directly.
     */
    public void launchActivity(Intent intent) {

        ArrayList<String> stack = new ArrayList<>();

        intent.putStringArrayListExtra("APP_STACK", stack);

        super.startActivity(intent);
        StickerPackUtil.playForwardTransition(this);
    }

    /**
     * Reads pack-list rows from the local database in the background and turns them into tabs for
     * the grid; on completion it triggers the emoji load and the slide-in.
     */
    public static class LoadPacksTask extends AsyncTask<Void, Void, List<ListItem>> {

        /**
         * A weak reference lets the activity be collected while the task runs, so each stage
         * checks it for null before use.
         */
        public final WeakReference<StickerPackListPagerActivity3> activityRef;

        public LoadPacksTask(StickerPackListPagerActivity3 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            StickerPackListPagerActivity3 activity = activityRef.get();
            if (activity != null) {

                // The loading view stays visible until onPostExecute receives a non-null result.
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tray_btn).setVisibility(View.GONE);

                activity.categories.items.clear();
                activity.categories.spans = 1;

            }
        }

        @Override
        public List<ListItem> doInBackground(Void... nothing) {
            // Stays null if the activity is gone or the database read fails; onPostExecute then
            // leaves the screen untouched.
            List<ListItem> tabs = null;

            try {
                StickerPackListPagerActivity3 activity = activityRef.get();
                if (activity != null) {
                    List<ListItem> packTabs = new ArrayList<>();
                    // Runs off the main thread, so the database read does not block the UI.
                    List<PacksList> dbPacks = StickerHelper.getDatabase(activity).getStickerDao().getAllPacksLists();
                    for (PacksList pack : dbPacks) {
                        TabModel tab = new TabModel();
                        tab.id = pack.id;
                        tab.title = pack.getTitle(activity);
                        tab.icon = pack.icon;
                        packTabs.add(tab);
                    }
                    // The all-packs tab goes in front: three database rows give a list of four,
                    // with allPacksTab at index 0.
                    packTabs.add(0, activity.allPacksTab);
                    tabs = packTabs;
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return tabs;

        }

        @Override
        public void onPostExecute(List<ListItem> results) {
            StickerPackListPagerActivity3 activity = activityRef.get();
            if (activity != null && results != null) {
                try {
                    activity.loadingView.setVisibility(View.GONE);
                    activity.findViewById(R.id.tray_btn).setVisibility(View.GONE);
                    activity.items.addAll(results);
                    // The insert range starts at 0 because items was cleared in onCreate. Three
                    // rows notify four insertions, at positions 0 to 3.
                    activity.adapter.notifyItemRangeInserted(0, results.size());

                    // The emojis load and the slide-in start only after the local tabs are in the
                    // list.
                    loadEmojis(activity);
                    animateIn(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class ClearCacheTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            try {
                try {
                    // Each pack directory name is checked in turn; a failure for one name is
                    // printed, and the loop moves on to the next.
                    for (String file : (ArrayList<String>) StickerPackUtil.getPackDirNames(StickerPackListPagerActivity3.this)) {
                        try {
                            PackManager.INSTANCE.removeInvalidStickers(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Loads the installed sticker packs after sign-in and validates each one. Its Pair result
     * holds an error message in first, or null there with the pack list in second.
     */
    public static class FetchPacksTask extends AsyncTask<Void, Void, Pair<String, ArrayList<StickerPack>>> {

        public final WeakReference<StickerPackListPagerActivity3> activityRef;

        public FetchPacksTask(StickerPackListPagerActivity3 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Pair<String, ArrayList<StickerPack>> doInBackground(Void... nothing) {
            ArrayList<StickerPack> stickerPackList = new ArrayList<>();
            try {
                Context context = activityRef.get();
                if (context != null) {
                    try {
                        // IOException and IllegalStateException from loading are printed, and the
                        // list stays empty.
                        List<StickerPack> stickerPacks = StickerPackUtil.loadStickerPacks(context, 3);
                        if (!stickerPacks.isEmpty()) {
                            stickerPackList.addAll(stickerPacks);
                        }
                    } catch (IOException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                    // No packs, whether none exist or loading failed, becomes the could not find
                    // any packs error.
                    if (stickerPackList.size() == 0) {
                        return new Pair<>("could not find any packs", null);
                    }

                    for (StickerPack stickerPack : stickerPackList) {
                        try {
                            // A pack that fails validation is only logged, and it stays in the
                            // returned list.
                            StickerPackValidator.validate(context, stickerPack);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    return new Pair<>("could not fetch sticker packs", null);
                }
            } catch (Exception e) {
                // Any other exception ends the task with its message as the error.
                Log.e("EntryActivity", "error fetching sticker packs", e);
                return new Pair<>(e.getMessage(), null);
            }
            return new Pair<>(null, stickerPackList);
        }

        @Override
        public void onPostExecute(Pair<String, ArrayList<StickerPack>> stringListPair) {
            StickerPackListPagerActivity3 activity = activityRef.get();
            if (activity != null) {
                // Only a null error stores the packs and continues; an error result is ignored
                // here.
                if (stringListPair.first == null) {
                    activity.stickerPacks = stringListPair.second;
                    ArrayList<String> identifiers = new ArrayList<>();
                    FirebaseFirestore db = FirebaseFirestore.getInstance();
                    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    // Only for a signed-in user, the identifiers of all loaded packs go to
                    // UserDataSyncListener. getEmail() is the document key.
                    if (user != null) {
                        // Identifiers are collected in the same order as the loaded pack list.
                        for (StickerPack stickerPack : activity.stickerPacks) {
                            identifiers.add(stickerPack.identifier);
                        }
                        db.collection("USER_DATA").document(user.getEmail()).get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new UserPacksSyncListener(identifiers, db, user));
                    }
                }
            }
        }
    }
}
