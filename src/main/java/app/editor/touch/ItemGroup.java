/*
 * Draw item holding a list of TextItem entries; the constructor keeps the given list itself as its
 * items.
 */
package app.editor.touch;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup implements DrawItem {

    public List<TextItem> items = new ArrayList<>();

    public ItemGroup(Path path, Paint paint, Bitmap bitmap, List<TextItem> mItems) {
        new Paint(paint);
        new Path(path);
        this.items = mItems;
    }
}
