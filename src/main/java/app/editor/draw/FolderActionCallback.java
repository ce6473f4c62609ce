/*
 * Confirmation handler: once the user confirms the dialog, it asks the FoldersFragment to build a
 * sticker pack from the folder it was given when built.
 */
package app.editor.draw;

import com.garvolor.emoji.models.LocalFolderModel;

import app.editor.ui.ConfirmDialog;

import kotlin.jvm.internal.Intrinsics;

final public class FolderActionCallback implements ConfirmDialog.OnConfirmListener {
    public final FoldersFragment owner;
    public final LocalFolderModel folderModel;

    /**
     * The folder model is fixed when the callback is built, so each dialog needs an instance for
     * its own folder.
     */
    public FolderActionCallback(final FoldersFragment owner, final LocalFolderModel folderModel) {
        this.owner = owner;
        this.folderModel = folderModel;
    }

    @Override
    public final void onConfirm(){
        final FoldersFragment inst = this.owner;
        final LocalFolderModel model = this.folderModel;

        Intrinsics.checkNotNullParameter(inst, "this$0");
        Intrinsics.checkNotNullParameter(model, "$localFolderModel");

        inst.createStickerPackFromFolder(model);
    }
}
