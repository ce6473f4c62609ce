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

import com.firebase.ui.auth.KickoffActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.activities.MainActivity;
import com.garvolor.emoji.activities.SearchPacksListActivity;
import com.garvolor.emoji.models.CatsModel;
import com.garvolor.emoji.models.HListItems;
import com.garvolor.emoji.models.PacksList;
import com.garvolor.emoji.models.TabModel;

import e.b.c.n_2;
import e.j.h.e_2;

import g.i.b.b.e.f_2;
import g.i.b.b.e.o.o_2;
import g.i.b.b.h.d.k_2;
import g.i.b.b.h.i.sb;
import g.i.b.b.n.j_2;
import g.i.b.b.n.l_2;
import g.i.d.b0.v;
import g.i.d.b0.x;
import g.i.d.s.s;
import app.sticker.HomeItemListener;
import app.sticker.SignOutCompleteListener;
import app.sticker.StickerPackValidator;
import app.sticker.ChooseTheme1Listener;
import app.sticker.ChooseTheme6Listener;
import app.sticker.ChooseTheme7Listener;
import app.sticker.ChooseTheme9Listener;
import app.sticker.EmojisLoadedListener;
import app.sticker.PackManager;
import app.sticker.ShareLinkListener;
import app.sticker.ChooseTheme8Listener;
import app.sticker.ListItem;
import app.sticker.StoragePermissionNotNowListener;
import app.sticker.ChooseTheme2Listener;
import app.sticker.EmojisLoadFailedListener;
import app.sticker.StoragePermissionOkListener;
import app.sticker.ChooseTheme3Listener;
import app.sticker.ChooseTheme5Listener;
import app.sticker.UserDataSyncListener;
import app.sticker.AppPreferences;
import app.sticker.ChooseTheme4Listener;
import app.sticker.StickerListAdapter;
import app.sticker.ChooseTheme0Listener;
import app.sticker.RestorePacksListener;
import app.sticker.SpacingDecoration;
import app.sticker.FeedbackNotNowListener;
import app.sticker.FeedbackSubmitListener;
import app.sticker.BaseStickerActivity;
import app.sticker.HomeSpanSizeLookup;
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
    public final List<ListItem> items = new ArrayList<>();
    public CatsModel categories = new CatsModel();
    public Toolbar toolbar;
    public e.b.c.i_2 feedbackDialog;
    public e.b.c.i_2 ratingDialog;
    public RecyclerView homeList;
    public FloatingActionButton fab;
    public View loadingView;
    public StickerListAdapter adapter;
    public MenuItem signOutItem;
    public MenuItem signInItem;
    public MenuItem myStickersItem;
    public MenuItem restoreItem;
    public GridLayoutManager gridLayoutManager;
    public Handler handler = new Handler();
    public int backPressCount = 0;
    public HListItems allPacksTab = new HListItems();
    public List<Integer> selectedFeedbackItems = new ArrayList<>();
    public Runnable resetBackPressTask = () -> backPressCount = 0;
    public ArrayList<StickerPack> stickerPacks;

    public static void animateIn(StickerPackListPagerActivity3 menuActivity) {

        final Locale locale = Locale.getDefault();
        Locale rootLocale = e_2.a;
        // Layout direction 0 is left-to-right. In right-to-left locales the animated value is
        // negated below, so the list enters from the opposite side.
        boolean isLtr = TextUtils.getLayoutDirectionFromLocale(locale) == 0;

        // The list slides from 500 px off-screen to its resting position of 0 over 1000 ms.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(-500, 0f);

        valueAnimator.setInterpolator(new e.q.a.a.b());
        valueAnimator.setDuration(1000);

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The list is made visible only once the slide has finished.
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
                // Negating turns the range into 500 to 0. The list then enters from the right
                // instead of the left.
                if (!isLtr)
                    value = -value;
                menuActivity.homeList.setTranslationX(value);
            }
        });
        valueAnimator.start();
    }

    public static void loadEmojis(StickerPackListPagerActivity3 activity) {
        FirebaseFirestore db = FirebaseFirestore.b();
        // The literal arguments name the "Emojis" collection, the "show" flag it must match as
        // true, and the "uses_count" field sorted in descending order. The value 60 is passed with
        // them. Success and failure go to separate listeners on the same executor.
        j_2<x> task = db.a("Emojis").k("show", true).e("uses_count", v.a.DESCENDING).b(60).a();
        Executor executor = l_2.a;
        task.e(executor, new EmojisLoadedListener(activity));
        task.h(executor, EmojisLoadFailedListener.INSTANCE);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4345 and 1230 are private request codes. 1230 must match the code passed to
        // startActivityForResult for the sign-in flow.
        if (requestCode == 4345) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == 1230) {
            g.h.a.a.i_2 response = g.h.a.a.i_2.b(data);

            if (resultCode == RESULT_OK) {
                // Successfully signed in
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                s user = firebaseAuth.f;

                if (user != null) {
                    // After a successful sign-in, local packs are loaded first. FetchPacksTask
                    // then sends their identifiers to the user's "USER_DATA" document.
                    new FetchPacksTask(this).execute();
                    user.A1();
                    user.u1();

                    // Sign-in changes which of sign in, sign out and restore are shown, so the
                    // menu is refreshed here.
                    updateMenuItems();
                    Toast.makeText(this, "Hi " + user.t1(), 1).show();
                }
            } else {
                // Sign in failed
                if (response != null)
                    response.f.getMessage();
            }

        }
    }

    @Override
    public void onBackPressed() {
        try {
            // When the layout manager's reading is above 5, the first back press goes to the call
            // with 0 and returns. It never shows a dialog or counts toward exit.
            if (gridLayoutManager != null && gridLayoutManager != null && homeList != null) {
                if (gridLayoutManager.j1() > 5) {
                    gridLayoutManager.M0(0);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "show_support_us" drives the rating dialog. Closing it or choosing feedback stores
        // Integer.MIN_VALUE. Rating stores Integer.MAX_VALUE. The "binding_3" choice stores 1, and
        // cancelling the feedback dialog stores 2.
        if (AppPreferences.getBoolean("show_support_us")) {
            int app_name_id = R.string.app_name;
            g.i.b.c.o.b builder = new g.i.b.c.o.b(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_playstore_rate, null);
            TextView title = view.findViewById(R.id.enjoy_title);
            TextView text = view.findViewById(R.id.enjoy_text);

            title.setText(getString(R.string.alert_ratings, getString(app_name_id)));
            text.setText(getString(R.string.alert_ratings_desc, getString(app_name_id)));
            view.findViewById(R.id.close_btn).setOnClickListener(view1 -> {
                AppPreferences.saveInt("show_support_us", Integer.MIN_VALUE);
                ratingDialog.dismiss();
            });
            view.findViewWithTag("binding_1").setOnClickListener(v -> {
                AppPreferences.saveInt("show_support_us", Integer.MAX_VALUE);
                try {
                    String id = getPackageName();
                    // The market: scheme is tried first. If nothing handles it, the same id falls
                    // back to the web store URL.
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
                ratingDialog.dismiss();
            });
            view.findViewWithTag("binding_2").setOnClickListener(view1 -> {
                AppPreferences.saveInt("show_support_us", Integer.MIN_VALUE);
                ratingDialog.dismiss();
                showFeedbackDialog();
            });
            view.findViewWithTag("binding_3").setOnClickListener(view1 -> {
                AppPreferences.saveInt("show_support_us", 1);
                ratingDialog.dismiss();
            });
            // The dialog cannot be cancelled by back or an outside touch. It closes only through
            // its own buttons.
            builder.a_4.l = false;
            builder.a_4.s = view;
            builder.a_4.r = 0;
            ratingDialog = builder.a();
            ratingDialog.show();

            // After a 1 s delay, the "binding_3" button plays the up_rotate animation and is then
            // hidden. After that, only the other choices remain.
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
            // Any pending reset is removed first so that only one is ever queued. Each press
            // restarts the 4 s window.
            handler.removeCallbacks(resetBackPressTask);
            handler.postDelayed(resetBackPressTask, 4000);
            Toast.makeText(this, R.string.tap_to_exit, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The "getNetPacksTries" counter starts from 0 each time this activity is created.
        AppPreferences.putInt("getNetPacksTries", 0);
        StickerPackUtil.applyTheme(this);

        PackManager.INSTANCE.init(getApplicationContext());
        try {
            StickerHelper.logLowMemory(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A "SHOW_MY_PACKS" intent with a "sticker_pack_id" extra is forwarded to
        // MyStickerPacksListActivity.
        if (getIntent().getAction() != null && getIntent().getAction().equals("SHOW_MY_PACKS")) {
            try {

                String stickerPackId = getIntent().getStringExtra("sticker_pack_id");
                if (stickerPackId != null) {
                    Intent i = new Intent(StickerPackListPagerActivity3.this, MyStickerPacksListActivity.class);
                    i.putExtra("sticker_pack_id", stickerPackId);
                    i.setAction("SHOW_MY_PACKS");
                    startActivity(i);
                    // The action is cleared so that a later pass through onCreate with the same
                    // intent does not forward a second time.
                    getIntent().setAction(null);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new ClearCacheTask().execute();
        setContentView(R.layout.activity_sticker_pack_list_pager33);

        /* Init views */

        homeList = findViewById(R.id.home_list);

        // The adapter, HomeSpanSizeLookup and HomeItemListener all hold this same list instance.
        // It must be mutated in place, never replaced, or they stop seeing updates.
        items.clear();
        categories.name = "";
        categories.spans = 1;
        adapter = new StickerListAdapter();
        adapter.items = items;

        homeList.setAdapter(adapter);

        // The column count comes from the R.integer.home_cats resource, so it can differ per
        // configuration. HomeSpanSizeLookup decides how many columns each item takes.
        gridLayoutManager = new GridLayoutManager(this, this.getResources().getInteger(R.integer.home_cats));

        gridLayoutManager.M = new HomeSpanSizeLookup(this, items);

        SpacingDecoration spacingDecoration = new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_3));
        homeList.f(spacingDecoration);

        homeList.setLayoutManager(gridLayoutManager);
        adapter.listener = new HomeItemListener(this, items);
        toolbar = findViewById(R.id.tool_bar);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddAStickers(null);
            }
        });
        fab.setSupportImageTintList(ColorStateList.valueOf(Color.WHITE));

        loadingView = findViewById(R.id.loading_item);

        g.i.d.h_2.g(this);


        /* Populate list */
        new LoadPacksTask(this).execute();

        h0(toolbar);

        b0();
    }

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
     * Restore and sign out appear only for a user for whom B1() is false. Sign in is always the
     * opposite of sign out.
     */
    public final void updateMenuItems() {
        // The menu items are null until onCreateOptionsMenu has run. The resulting exception is
        // caught and only printed.
        try {
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            s user = firebaseAuth.f;

            restoreItem.setVisible(user != null && !user.B1());
            signOutItem.setVisible(user != null && !user.B1());
            signInItem.setVisible(!signOutItem.isVisible());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_gift) {
            return true;
        } else if (item.getItemId() == R.id.action_theme) {
            g.i.b.c.o.b builder = new g.i.b.c.o.b(this);
            builder.r(R.layout.dialog_theme2);
            feedbackDialog = builder.a();
            feedbackDialog.show();

            MaterialButton check = null;
            // The stored theme defaults to 8. A value outside 0 to 9 leaves check null, so no
            // button is marked. The listeners below then receive null.
            switch (AppPreferences.getInt("theme", 8)) {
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

            if (check != null)
                g.d.a.a.a.F(this, R.dimen.drawee_hierarchy_progress_radius, check);

            feedbackDialog.findViewById(R.id.choose_theme_0).setOnClickListener(new ChooseTheme0Listener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_1).setOnClickListener(new ChooseTheme1Listener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_2).setOnClickListener(new ChooseTheme2Listener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_3).setOnClickListener(new ChooseTheme3Listener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_4).setOnClickListener(new ChooseTheme4Listener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_5).setOnClickListener(new ChooseTheme5Listener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_6).setOnClickListener(new ChooseTheme6Listener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_7).setOnClickListener(new ChooseTheme7Listener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_8).setOnClickListener(new ChooseTheme8Listener(this, check));
            feedbackDialog.findViewById(R.id.choose_theme_9).setOnClickListener(new ChooseTheme9Listener(this, check));
            return true;
        } else if (item.getItemId() == R.id.action_search) {
            Intent intent = new Intent(this, SearchPacksListActivity.class);
            ArrayList<String> stack = new ArrayList<>();
            intent.putStringArrayListExtra("APP_STACK", stack);
            super.startActivity(intent);
            overridePendingTransition(0, 0);
            return true;
        } else if (item.getItemId() == R.id.action_restore) {

            FirebaseFirestore db = FirebaseFirestore.b();
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            s user = firebaseAuth.f;
            if (user != null && !user.B1()) {
                if (user.u1() != null) {
                    // The restore listener runs only for a user with a non-null u1(), which is
                    // used as the "USER_DATA" document key.
                    db.a("USER_DATA").n(user.u1()).b().e(l_2.a, new RestorePacksListener(this, db));
                }
            }
            return true;
        } else if (item.getItemId() == R.id.action_signin) {
            // A single provider is configured. The checks below reject an anonymous-only list and
            // any provider set twice. An empty list would get a default provider added.
            List<g.h.a.a.e_2.a> providers = Arrays.asList(
                    new g.h.a.a.e_2.a[]{new g.h.a.a.e_2.a.d_2().a()}
            );
            g.h.a.a.e_2 authUi = g.h.a.a.e_2.a(g.i.d.h_2.c());
            ArrayList<g.h.a.a.e_2.a> selectedProviders = new ArrayList<>();
            Set<String> supportedProviders = g.h.a.a.e_2.a_4;
            g.h.a.a.j_2.c(providers, "idpConfigs cannot be null");
            if (providers.size() == 1 && providers.get(0).a_4.equals("anonymous")) {
                throw new IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
            }
            selectedProviders.clear();
            for (g.h.a.a.e_2.a provider : providers) {
                if (selectedProviders.contains(provider)) {
                    throw new IllegalArgumentException("Each provider can only be set once. " + provider.a_4 + " was set twice.");
                }
                selectedProviders.add(provider);
            }
            if (selectedProviders.isEmpty()) {
                selectedProviders.add(new g.h.a.a.e_2.a.c_2().a());
            }
            g.i.d.h_2 firebaseApp = authUi.f;
            firebaseApp.a();
            Context appContext = firebaseApp.d;
            g.i.d.h_2 namedApp = authUi.f;
            namedApp.a();
            String appName = namedApp.e;
            g.h.a.a.l.a.b flowParameters = new g.h.a.a.l.a.b(appName, selectedProviders, null, R.style.FirebaseUI, -1, null, null,
                    true, true, false, false, false, null, null, null);
            // Request code 1230 routes the result to the sign-in branch of onActivityResult.
            startActivityForResult(g.h.a.a.m.c_2.i0(appContext, KickoffActivity.class, flowParameters), 1230);
            return true;
        } else if (item.getItemId() == R.id.action_signout) {
            Set<String> supportedProviders = g.h.a.a.e_2.a_4;
            g.h.a.a.e_2 authUi = g.h.a.a.e_2.a(g.i.d.h_2.c());
            Object lock = g.i.b.b.e.e_2.c;
            // A result of 0 means Google Play services is available. Otherwise, the credentials
            // step is replaced by an already completed task, so sign out still proceeds.
            boolean playServicesAvailable = g.i.b.b.e.e_2.d.d(this, f_2.a_4) == 0;
            if (!playServicesAvailable) {
                Log.w("AuthUI", "Google Play services not available during signOut");
            }
            j_2 credentialsTask;
            if (playServicesAvailable) {
                g.i.b.b.e.m.c_2 credentialsClient = g.h.a.a.j_2.m(this);
                g.i.b.b.b.a.d.d_2 credentialsApi = g.i.b.b.b.a.a.g_4;
                g.i.b.b.e.m.d_2 apiClient = credentialsClient.h;
                g.i.b.b.c.a.i(apiClient, "client must not be null");
                credentialsTask = o_2.a(apiClient.b(new k_2(apiClient)));
            } else {
                credentialsTask = sb.e(null);
            }
            credentialsTask.l(new g.h.a.a.c_2(authUi));
            // SignOutCompleteListener runs only after both the sign-out task and the credentials
            // task have finished.
            sb.g(authUi.c(this), credentialsTask).l(new g.h.a.a.d_2(authUi)).d(new SignOutCompleteListener(this));
            return true;
        } else if (item.getItemId() == R.id.action_my_stickers) {
            showMyStickers(null);
        } else if (item.getItemId() == R.id.action_stickers) {
            startActivity(new Intent(this, StickersListActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_day) {
            // This flips between modes 1 and 2. Any mode other than 2 becomes 2. The choice is
            // stored under "MODE_NIGH".
            int mode = n_2.a_4 == 2 ? 1 : 2;
            n_2.w(mode);
            AppPreferences.putInt("MODE_NIGH", mode);
            FirebaseAnalytics.getInstance(getApplicationContext()).a("DARK_MODE", null);
            return true;
        } else if (item.getItemId() == R.id.action_help) {
            try {
                Intent tutorial = new Intent(Intent.ACTION_VIEW);
                // The help link can be overridden through the "create_help" preference. If nothing
                // can open it, the exception is only printed.
                tutorial.setData(Uri.parse(AppPreferences.getString("create_help", "https://youtu.be/EXAMPLE_VIDEO")));
                launchActivity(tutorial);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.id.action_share_app) {
            showDownloadDialog();
            g.i.d.x.a shareDialog = g.i.d.x.b.c()
                    .a();
            shareDialog.c(Uri.parse("https://play.google.com/store/apps/details?id=com.example.stickers"));
            shareDialog.b("https://" + getString(R.string.host) + "/d");

            Bundle extras = new Bundle();
            extras.putString("st", getString(R.string.app_name));
            // The link metadata uses "st" for the app name as title, "si" for the image URL from
            // the "social_img" preference, and "sd" for the description.
            extras.putParcelable("si", Uri.parse(AppPreferences.getString("social_img", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/social_img%2Fshare.png?alt=media&token=YOUR_DOWNLOAD_TOKEN")));
            extras.putString("sd", "WhatsApp Stickers \uD83D\uDD25");
            shareDialog.c.putAll(extras);

            shareDialog.a().c(this, new ShareLinkListener(this));
            return true;
        } else if (item.getItemId() == R.id.action_privacy) {
            String url = getString(R.string.privacy_policy_url);
            try {
                Uri uri = Uri.parse(url);
                launchActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.id.action_rate) {
            try {
                showFeedbackDialog();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions,
            int[] grantResults) {
        // Check for read storage permission
        if (requestCode == 10) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Intent data, when present, opens the editor directly with that URI. Otherwise
                // the main screen is opened.
                if (getIntent().getData() != null) {
                    Uri uri = getIntent().getData();
                    Intent intent = new Intent(this, EditorV2Activity.class);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
            } else {
                g.i.b.c.o.b builder = new g.i.b.c.o.b(this);
                // The denial dialog cannot be cancelled, so the user must pick OK or not now.
                builder.a_4.g = getString(R.string.alert_permission_storage_denied2, getString(R.string.app_name), getString(R.string.app_name));
                builder.a_4.l = false;
                builder.a_4.e = getString(R.string.alert_permission_storage_denied1);
                builder.p(getString(R.string.ok), new StoragePermissionOkListener(this));
                builder.n(getString(R.string.not_now), new StoragePermissionNotNowListener(this));

                builder.a().show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPreferences.context = getApplicationContext();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Without read permission, this only sends the request. The actual navigation happens in
     * onRequestPermissionsResult once it is granted.
     */
    public void showAddAStickers(View view) {
        if (!hasReadPermission()) {
            e.j.b.a.c(this, readPermissions, 10);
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
        launchActivity(new Intent(this, MyStickerPacksListActivity.class));
    }

    public void showStickers(View view) {
        startActivity(new Intent(this, StickersListActivity.class));
    }

    /**
     * Every startActivity from this class adds an empty "APP_STACK" list and plays the forward
     * transition. The search item calls super directly, so it gets no transition.
     */
    @Override
    public void startActivity(Intent intent) {

        ArrayList<String> stack = new ArrayList<>();

        intent.putStringArrayListExtra("APP_STACK", stack);

        super.startActivity(intent);
        StickerPackUtil.playForwardTransition(this);
    }

    public void tryAgain(View view) {
        new LoadPacksTask(this).execute();
    }

    public final void showFeedbackDialog() {

        try {
            g.i.b.c.o.b builder = new g.i.b.c.o.b(this);
            String[] feedbackItems = {
                    getString(R.string.feedback_list_item_1),
                    getString(R.string.feedback_list_item_2),
                    getString(R.string.feedback_list_item_3),
                    getString(R.string.feedback_list_item_4),
                    getString(R.string.feedback_list_item_5)
            };
            builder.a_4.o = feedbackItems;
            // The selection list is kept in a field, so it survives after this dialog is closed.
            builder.a_4.x = (dialog, which, isChecked) -> {
                if (isChecked) {
                    selectedFeedbackItems.add(which);
                } else if (selectedFeedbackItems.contains(which)) {
                    // Integer.valueOf makes remove() take the value out. A bare int would remove
                    // by index.
                    selectedFeedbackItems.remove(Integer.valueOf(which));
                }
                int feedbackSize = selectedFeedbackItems.size();
            };
            builder.a_4.t = null;
            builder.a_4.u = true;
            builder.q(R.string.feedback_list_title);

            // Dismissing the list stores 2 under "show_support_us", the same as the cancel button.
            builder.a_4.m = dialog -> AppPreferences.saveInt("show_support_us", 2);
            builder.o(R.string.submit_btn, (dialog, which) -> {
                StickerPackListPagerActivity3 activity = StickerPackListPagerActivity3.this;
                try {
                    g.i.b.c.o.b inputBuilder = new g.i.b.c.o.b(activity);
                    ViewGroup layout = (ConstraintLayout) ((LayoutInflater) activity.getSystemService("layout_inflater"))
                            .inflate(R.layout.feedback_dialog, null);
                    TextInputEditText input = layout.findViewById(R.id.input);
                    inputBuilder.a_4.s = layout;
                    inputBuilder.a_4.r = 0;
                    // The positive button starts with no listener. Its real listener is attached
                    // after show(), so pressing it does not close the dialog automatically.
                    inputBuilder.p(activity.getString(R.string.submit_btn), null);
                    inputBuilder.n(activity.getString(R.string.not_now), new FeedbackNotNowListener(activity));
                    activity.feedbackDialog = inputBuilder.a();
                    activity.feedbackDialog.show();
                    // Button -1 is the positive button. It exists only once the dialog has been
                    // shown.
                    activity.feedbackDialog.d(-1).setOnClickListener(new FeedbackSubmitListener(activity, input));
                    input.requestFocus();
                } catch (Exception ignored) {
                }
            });
            builder.m(R.string.cancel, (dialog, which) -> {
                AppPreferences.saveInt("show_support_us", 2);
                dialog.dismiss();
            });
            builder.a().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void launchActivity(Intent intent) {

        ArrayList<String> stack = new ArrayList<>();

        intent.putStringArrayListExtra("APP_STACK", stack);

        super.startActivity(intent);
        StickerPackUtil.playForwardTransition(this);
    }

    /**
     * Holds only a weak reference, so a finished activity can be collected. Each step checks for
     * null before touching views.
     */
    public static class LoadPacksTask extends AsyncTask<Void, Void, List<ListItem>> {

        public final WeakReference<StickerPackListPagerActivity3> activityRef;

        public LoadPacksTask(StickerPackListPagerActivity3 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            StickerPackListPagerActivity3 activity = activityRef.get();
            if (activity != null) {

                activity.loadingView.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tray_btn).setVisibility(View.GONE);

                activity.categories.items.clear();
                activity.categories.spans = 1;

            }
        }

        @Override
        public List<ListItem> doInBackground(Void... nothing) {
            // On any failure, null is returned, and onPostExecute then leaves the loading view
            // showing.
            List<ListItem> tabs = null;

            try {
                StickerPackListPagerActivity3 activity = activityRef.get();
                if (activity != null) {
                    List<ListItem> packTabs = new ArrayList<>();
                    List<PacksList> dbPacks = StickerHelper.getInstance(activity).packsListDao().getAll();
                    for (PacksList pack : dbPacks) {
                        TabModel tab = new TabModel();
                        tab.id = pack.id;
                        tab.title = pack.getTitle(activity);
                        tab.icon = pack.icon;
                        packTabs.add(tab);
                    }
                    // The all-packs tab is always first, ahead of the stored packs in database
                    // order.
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
                    // The insert is reported from position 0 with the results' size. This matches
                    // only when items was empty before the addAll.
                    activity.adapter.a_4.d(0, results.size());

                    // Emojis are requested and the slide-in started only after the tabs are in
                    // place.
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
                    // Each file is handled in its own try, so one failure does not stop the rest.
                    for (String file : (ArrayList<String>) StickerPackUtil.listStickerPackFiles(StickerPackListPagerActivity3.this)) {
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
     * The Pair holds either an error message with a null list, or a null message with the packs.
     * onPostExecute acts only when the message is null.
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
                        List<StickerPack> stickerPacks = StickerPackUtil.loadStickerPacks(context, 3);
                        if (!stickerPacks.isEmpty()) {
                            stickerPackList.addAll(stickerPacks);
                        }
                    } catch (IOException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                    if (stickerPackList.size() == 0) {
                        // An empty result, whether from no packs or a load exception, counts as an
                        // error.
                        return new Pair<>("could not find any packs", null);
                    }

                    for (StickerPack stickerPack : stickerPackList) {
                        try {
                            // A pack that fails validation is logged but stays in the list.
                            StickerPackValidator.validate(context, stickerPack);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    return new Pair<>("could not fetch sticker packs", null);
                }
            } catch (Exception e) {
                Log.e("EntryActivity", "error fetching sticker packs", e);
                return new Pair<>(e.getMessage(), null);
            }
            return new Pair<>(null, stickerPackList);
        }

        @Override
        public void onPostExecute(Pair<String, ArrayList<StickerPack>> stringListPair) {
            StickerPackListPagerActivity3 activity = activityRef.get();
            if (activity != null) {
                if (stringListPair.first == null) {
                    activity.stickerPacks = stringListPair.second;
                    ArrayList<String> identifiers = new ArrayList<>();
                    FirebaseFirestore db = FirebaseFirestore.b();
                    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                    s user = firebaseAuth.f;
                    // Only for a signed-in user, the identifiers of all loaded packs go to
                    // UserDataSyncListener. u1() is the document key.
                    if (user != null) {
                        for (StickerPack stickerPack : activity.stickerPacks) {
                            identifiers.add(stickerPack.identifier);
                        }
                        db.a("USER_DATA").n(user.u1()).b().e(l_2.a, new UserDataSyncListener(identifiers, db, user));
                    }
                }
            }
        }
    }
}
