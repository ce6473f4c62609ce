/*
 * Turns the pack list into a search screen. It reuses the parent's loading flow and overrides only
 * where packs come from. Nothing loads until a term is submitted. The database query and the
 * Firestore query both use the stored term.
 */
package com.garvolor.emoji.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPack;
import com.garvolor.emoji.StickerPacksListActivity;

import app.editor.callbacks.PacksQueryCompleteListener;
import app.editor.callbacks.SearchPacksFailureListener;
import app.editor.callbacks.SearchPacksLayoutListener;
import app.sticker.db.StickerDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Pack search: a submitted term is matched against the packs' text, tags included, in the
 * database; when nothing matches there, the "Packs" collection is asked by search term.
 */
public class SearchPacksListActivity extends StickerPacksListActivity implements SearchView.OnQueryTextListener {
    /**
     * Starts empty, and stays empty until the first submitted query.
     */
    public String term = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout listener on the list is added after the parent's onCreate, so recyclerView
        // already exists at this point.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SearchPacksLayoutListener(this));
        SearchView searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_packs_list;
    }

    /**
     * Nothing is searched before a term is submitted.
     */
    @Override
    public void loadPacks() {
        if (!term.isEmpty()) {
            super.loadPacks();
        }
    }

    @Override
    public List<StickerPack> queryPacks(StickerDao dao) {
        // Database search on the current term. The parent falls back to queryRemotePacks when this
        // finds nothing.
        return dao.searchStickerPacks(term);
    }

    @Override
    public void queryRemotePacks() {
        // Firestore matches only packs whose search_term field equals the submitted text exactly.
        // The results start from an empty list.
        FirebaseFirestore.getInstance().collection("Packs").whereEqualTo("search_term", term).get()
                .addOnCompleteListener(new PacksQueryCompleteListener(this, new ArrayList<StickerPack>()))
                .addOnFailureListener(new SearchPacksFailureListener(this));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The term is stored before loading because queryPacks and queryRemotePacks read the
        // field, not the argument.
        term = query;
        loadPacks();
        // Returning false keeps the SearchView's default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone never searches; only a submit does.
        return false;
    }
}
