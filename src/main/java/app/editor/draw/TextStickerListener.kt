/*
 * Turns a completed Firestore query into TextSticker objects and passes them to TextStickerScreen.
 * A failed task, a null result or an empty snapshot ends the call with nothing added. Otherwise
 * each document's fields are copied by name onto a new TextSticker and appended to the shared
 * textStickers list, and addStickers is called once with that whole list.
 */
package app.editor.draw

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.garvolor.emoji.models.TextSticker

class TextStickerListener(
    val textStickers: ArrayList<TextSticker>,
    val owner: TextStickerScreen
) : OnCompleteListener<QuerySnapshot> {
    override fun onComplete(task: Task<QuerySnapshot>) {
        if (!task.isSuccessful) return
        if (task.result == null) return
        if (task.result!!.size() > 0) {
            val existing = task.result
            for (doc in existing) {
                // A field of an unexpected type throws on its cast; the empty catch drops just
                // that document and keeps the rest.
                try {
                    val textSticker = TextSticker()
                    textSticker.iD = doc.id
                    val data = doc.data
                    textSticker.imageUri = data["imageUri"] as String?
                    textSticker.demoUri = data["demoUri"] as String?
                    textSticker.textList = data["textList"] as List<String>?
                    textSticker.createDate = doc.getDate("createDate")
                    textSticker.fontName = data["fontName"] as String?
                    textSticker.fontColors = data["fontColors"] as List<String>?
                    textSticker.fontSize = data["fontSize"] as Long?
                    textSticker.fontColorType = data["fontColorType"] as Long?
                    textSticker.bgColor = data["bgColor"] as String?
                    textSticker.borderColor = data["borderColor"] as String?
                    textSticker.borderSize = data["borderSize"] as Long?
                    if (doc.contains("textType")) {
                        // Firestore returns whole numbers as Long, hence the Long casts here and
                        // the toInt conversion; textType and isLocked are assigned only when
                        // present, so TextSticker's defaults apply otherwise.
                        textSticker.textType = (data["textType"] as Long).toInt()
                    }
                    textSticker.shadowX = data["shadowX"] as Long?
                    textSticker.shadowY = data["shadowY"] as Long?
                    textSticker.shadowColor = data["shadowColor"] as String?
                    if (data.containsKey("isLocked")) {
                        textSticker.isLocked = data["isLocked"] as Boolean
                    }
                    textStickers.add(textSticker)
                } catch (e: Exception) {
                }
            }
            // The list passed also holds any stickers that were in textStickers before this call,
            // since new ones are appended rather than replacing them.
            TextStickerScreen.addStickers(owner, textStickers)
        }
    }
}
