package app.editor.touch;

/**
 * Has no methods; marks the items a drawing view keeps on its undo and redo stacks.
 */
public interface DrawItem {
}
