/*
 * Shows a bottom sheet that lists the user's editable sticker packs so one can be chosen, with a
 * "new pack" entry at the top. onCreateDialog builds the sheet and starts LoadPacksTask, which
 * loads the packs off the main thread and fills the shared packs list and adapter when it
 * finishes. A choice, an empty result and a dismissal are each reported to the listener as
 * StickerItemActionListener calls.
 */
package app.editor.draw;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;

import app.sticker.BaseStickerActivity.StickerItemActionListener;
import app.sticker.ListItem;
import app.sticker.PackSelectionListener;
import app.sticker.StickerListAdapter;
import app.stickers.util.StickerPackUtil;

import java.util.ArrayList;
import java.util.List;

public class StickerPackPickerDialog  extends BottomSheetDialogFragment implements PackSelectionListener {

    public RecyclerView stickerList;
    public StickerListAdapter adapter;
    public ImageButton addButton = null;
    public ImageButton cancelButton = null;
    public Sticker sticker;


    /**
     * This is the adapter's backing list. After loading, index 0 holds the new-pack entry and the
     * eligible packs follow, so adapter positions index straight into it.
     */
    public List<ListItem> packs = new ArrayList<>();
    /**
     * Must also implement StickerItemActionListener, because each report casts it to that type;
     * while it is null, nothing is reported.
     */
    public EditorMarker listener;

    public StickerPackPickerDialog(){}
    /**
     * When a sticker is given, only packs that match its animated flag are offered.
     */
    public StickerPackPickerDialog(Sticker sticker) {
        this.sticker = sticker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new BottomSheetDialog(requireContext(), 0);
        dialog.setContentView(R.layout.fragment_collections);
        addButton = dialog.findViewById(R.id.btn_add);
        cancelButton = dialog.findViewById(R.id.btn_cancel);

        // If binding the buttons fails, the error is printed and the sheet is still built.
        try {
            bindButtons();
        }catch (Exception err){
            err.printStackTrace();
        }

        stickerList = dialog.findViewById(R.id.items_list);

        // A span count of 1 lays the packs out in a single column.
        GridLayoutManager layout = new GridLayoutManager(getContext(), 1);

        stickerList.setLayoutManager(layout);

        final int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        stickerList.addItemDecoration(new GridSpacingDecoration(spacing));

        // Loading runs asynchronously, so the list stays empty until onPostExecute sets the
        // adapter.
        new LoadPacksTask().execute();

       return dialog;
    }

    public final void bindButtons(){
        // handle add button click
        addButton.setOnClickListener(new LastStyleClickListener(this));
        cancelButton.setOnClickListener(new DismissEditorClickListener(this));

    }

    @Override
    public void updateItem(int requestCode, int resultCode, String data) {

    }

    /**
     * Dismisses the sheet, then hands the chosen pack to the listener; position 0 is the new-pack
     * entry. Dismissing also triggers onDismiss, so the listener receives the (-1, 41, null) call
     * as well.
     */
    @Override
    public void selectItem(int position, int action){
        if(listener != null){
            dismiss();
            ((StickerItemActionListener) listener).onItemAction(position, action, packs.get(position));
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null){
            ((StickerItemActionListener) listener).onItemAction(-1, 41, null);
        }
    }

    /**
     * Loads the sticker packs and populates the recycler view
     */
    public class LoadPacksTask extends AsyncTask<Void, Void, List<MyStickerPack>> {
        @Override
        protected List<MyStickerPack> doInBackground(Void... params) {

            List<MyStickerPack> allPacks = null;
            // Any exception here makes the task return null, which onPostExecute treats as nothing
            // to show.
            try {
                List stickerPacks = StickerPackUtil.loadStickerPacks(getContext(), 2);
                if(sticker != null){
                    allPacks = StickerPackUtil.filterMyStickerPacks(stickerPacks, false, sticker.isAnimated);
                }else {
                    allPacks = StickerPackUtil.toMyStickerPacks(stickerPacks, false);
                }

            } catch (Exception err) {
                err.printStackTrace();
            }
            return allPacks;
        }

        @Override
        protected void onPostExecute(List<MyStickerPack> result) {
            if (result != null) {
                try {
                    // Does not fill the list for a fragment that is being removed or is already
                    // detached.
                    if (isRemoving() || isDetached()) return;

                    // build user list
                    List<MyStickerPack> userPacks = new ArrayList<>();

                    for (MyStickerPack pack : result) {

                        // Read-only packs and packs that already hold 30 or more stickers are
                        // skipped. For example, a read-only pack A, a pack B with 12 stickers and
                        // a pack C with 30 give packs = [new pack, B].
                        if (pack.readOnly) {
                            continue;
                        }

                        // skip packs that already hold 30 or more stickers
                        if (pack.stickersCount >= 30) {
                            continue;
                        }

                        userPacks.add(pack);
                    }

                    MyStickerPack newPack = new MyStickerPack();
                    newPack.identifier = "0";
                    newPack.name = getString(R.string.btn_new_pack);

                    // When no pack is eligible, the sheet closes and the listener receives
                    // position 0, action 1 and the new-pack entry directly. Without a listener,
                    // the sheet stays open with an empty list.
                    if(userPacks.isEmpty()){
                        if(listener != null){
                            dismiss();
                            ((StickerItemActionListener) listener).onItemAction(0, 1, newPack);
                        }
                        return;
                    }

                    // add collections
                    packs.addAll(userPacks);

                    // insert new pack button at top
                    packs.add(0, newPack);

                    // build adapter
                    adapter = new StickerListAdapter();
                    adapter.items = packs;
                    adapter.listener = StickerPackPickerDialog.this;
                    stickerList.setAdapter(adapter);

                } catch (Exception err) {
                    err.printStackTrace();
                }
            }

        }
    }
}
