/*
 * Converts a Firestore query of text sticker documents into TextSticker objects and hands the
 * whole list to a TextStickersTask run with the worker's application context. Each document's id,
 * image and demo URIs, text list, create date, and font, colour, border and shadow settings are
 * copied field by field. A null or empty result stops before any task starts, and a failed query
 * is logged and recorded under the Update TextStickers tag.
 */
package app.emoji.tasks;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.garvolor.emoji.models.TextSticker;
import com.garvolor.emoji.wrk.UpdateTextStickersWorker;

import app.sticker.storage.StickerHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

    public final class UpdateTextStickersResultListener implements OnCompleteListener<QuerySnapshot> {
        /**
         * Typed as a plain Worker, because only its application context is used.
         */
        public final androidx.work.Worker worker;

        public UpdateTextStickersResultListener(androidx.work.Worker updateTextStickersWorker) {
            this.worker = updateTextStickersWorker;
        }

        @Override // OnCompleteListener
        public final void onComplete(Task<QuerySnapshot> task) {
            androidx.work.Worker updateTextStickersWorker = this.worker;
            if (task.isSuccessful()) {
                List<TextSticker> textStickers = new ArrayList<>();
                try {
                    // Returning here means no task starts for an empty result; an exception from
                    // this check is printed, and the loop still runs.
                    if (task.getResult() == null || ((QuerySnapshot) task.getResult()).isEmpty()) {
                        return;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                Iterator<QueryDocumentSnapshot> it = ((QuerySnapshot) task.getResult()).iterator();
                while (it.hasNext()) {
                    QueryDocumentSnapshot next = it.next();
                    try {
                        TextSticker textSticker = new TextSticker();
                        String id = next.getId();
                        textSticker.setID(id);
                        // A missing key yields null, which every cast accepts, so absent fields
                        // stay null. A value of another type, such as a number where a String is
                        // expected, throws ClassCastException, and the catch below drops that
                        // document.
                        textSticker.setImageUri((String) next.getData().get("imageUri"));

                        textSticker.setDemoUri((String) next.getData().get("demoUri"));
                        textSticker.setTextList((List) next.getData().get("textList"));
                        // getDate converts the stored Firestore timestamp to a java.util.Date.
                        textSticker.setCreateDate(next.getDate("createDate"));
                        textSticker.setFontName((String) next.getData().get("fontName"));
                        textSticker.setFontColors((List) next.getData().get("fontColors"));
                        // Whole-number fields such as fontSize, borderSize and the shadow offsets
                        // come back from Firestore as Long.
                        textSticker.setFontSize((Long) next.getData().get("fontSize"));
                        textSticker.setFontColorType((Long) next.getData().get("fontColorType"));
                        textSticker.setBgColor((String) next.getData().get("bgColor"));
                        textSticker.setBorderColor((String) next.getData().get("borderColor"));
                        textSticker.setBorderSize((Long) next.getData().get("borderSize"));
                        textSticker.setShadowX((Long) next.getData().get("shadowX"));
                        textSticker.setShadowY((Long) next.getData().get("shadowY"));
                        textSticker.setShadowColor((String) next.getData().get("shadowColor"));

                        textStickers.add(textSticker);
                    } catch (Exception exception) {
                        // a malformed document is skipped
                    }

                }
                Context context = updateTextStickersWorker.getApplicationContext();
                StickerHelper.TextStickersTask stickersTask = new StickerHelper.TextStickersTask();
                stickersTask.context = context;
                // Every document that converted goes to one task in a single call.
                stickersTask.execute(new List[]{textStickers});
                return;
            }
            try {
                StickerHelper.logAndRecord("Update TextStickers", task.getException());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
