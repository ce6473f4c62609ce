/*
 * Same behavior as FolderActionCallback: on confirmation it asks the FoldersFragment to create a
 * sticker pack from the folder model it was built with.
 */
package app.editor.draw;

import com.garvolor.emoji.models.LocalFolderModel;

import app.editor.ui.ConfirmDialog;

import kotlin.jvm.internal.Intrinsics;

final public class FolderActionCallbackTwo implements ConfirmDialog.OnConfirmListener {
    public final FoldersFragment owner;
    public final LocalFolderModel folderModel;

    public FolderActionCallbackTwo(final FoldersFragment owner, final LocalFolderModel folderModel) {
        this.owner = owner;
        this.folderModel = folderModel;
    }

    @Override
    public final void onConfirm(){
        final FoldersFragment af = this.owner;
        final LocalFolderModel model = this.folderModel;

        // Both captured values are checked first, so a null owner or model throws before
        // createStickerPackFromFolder is reached.
        Intrinsics.checkNotNullParameter(af, "this$0");
        Intrinsics.checkNotNullParameter(model, "$localFolderModel");

        af.createStickerPackFromFolder(model);
    }
}
