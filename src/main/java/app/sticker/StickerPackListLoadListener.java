package app.sticker;

import com.garvolor.emoji.StickerPackListPagerActivity3;

import g.i.b.b.n.e_2;
import g.i.b.b.n.j_2;

public class StickerPackListLoadListener implements e_2<g.i.d.b0.x> {
    public StickerPackListLoadListener(StickerPackListPagerActivity3 out){

    }
    @Override
    public void a(j_2<g.i.d.b0.x> task) {
        // Only the u() true case is handled; each entry of e() is read for its "name" and
        // "tray_image_file" strings.
        if (task.u()) {
            g.i.d.b0.x query = task.q();
            for (g.i.d.b0.j_2 snapshot : query.e()) {
                String name = snapshot.l("name", String.class);
                String imageUrl = snapshot.l("tray_image_file", String.class);
            }
        }
    }
}
