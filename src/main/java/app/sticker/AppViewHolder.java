/*
 * Row holder for an installed-app list. bind looks up the icon and label of the package named by
 * the model's app_id through the PackageManager and shows them. Row clicks go through a
 * ThrottledClickListener2 built from this holder and the shared PackSelectionListener.
 */
package app.sticker;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.models.AppModel;

import app.photoeditor.utils.BitmapLoader;

public class AppViewHolder extends RecyclerView.ViewHolder {
    public PackSelectionListener listener;
    public long lastClickTime = 0;
    public AppModel appModel;
    public ImageView appIconView;
    public TextView appNameText;

    public AppViewHolder(View view, PackSelectionListener listener) {
        super(view);
        this.listener = listener;

        appNameText = (TextView) view.findViewById(R.id.app_text);
        appIconView = (ImageView) view.findViewById(R.id.app_icon);
        int screenW = BitmapLoader.getScreenWidth();
        int holderW = screenW / view.getResources().getInteger(R.integer.home_cats);
        view.setOnClickListener(new ThrottledClickListener2(this, listener));
    }

    public void bind(AppModel item) {
        appModel = item;
        try {

            // Any lookup failure, such as a package that is not installed, throws and is caught
            // below. The views then keep whatever this recycled row showed before.
            Drawable appDrawable = itemView.getContext().getPackageManager().getApplicationIcon(appModel.app_id);
            appIconView.setImageDrawable(appDrawable);
            // The label found here is written back into the model, so later readers of app_name
            // see the installed app's display name.
            appModel.app_name = itemView.getContext().getPackageManager().getApplicationLabel(itemView.getContext().getPackageManager().getApplicationInfo(appModel.app_id, 0)).toString();
            appNameText.setText(appModel.app_name);
            // Hidden only when every lookup above succeeded; an exception skips this line.
            itemView.findViewById(R.id.is_added).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
