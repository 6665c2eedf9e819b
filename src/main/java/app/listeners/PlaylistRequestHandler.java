package app.listeners;

import com.lanverex.player.activities.ChangePlaylistActivity;
import com.lanverex.player.models.AppInfoModel;

import y2.k1_2;
import y2.l1_2;

/**
 * Which constructor ran decides what the fields hold. execute() needs the objects from the second
 * constructor and invoke() those from the third; both cast without checking.
 */
public final class PlaylistRequestHandler  implements v2.b_2, y4.j_2 {
    public final Object player;
    public final Object movie;
    public final int position;

    public PlaylistRequestHandler(ChangePlaylistActivity player, int position, AppInfoModel.UrlModel urlModel) {
        this.player = player;
        this.position = position;
        this.movie=urlModel;
    }

    public PlaylistRequestHandler(i7.c0_2 extractor, n2.i_2 movie, int position) {
        this.player= extractor;
        this.movie=movie;
        this.position = position;
    }

    public PlaylistRequestHandler(int position, l1_2 series, l1_2 group) {
        this.position = position;
        this.player= series;
        this.movie=group;
    }

    @Override
    public Object execute() {
        i7.c0_2 extractor = (i7.c0_2) player;
        n2.i_2 movie = (n2.i_2) this.movie;
        ((q3.d0_2)extractor.b).x(movie, position+1, false);
        return null;
    }

    @Override
    public void invoke(Object value) {
        l1_2 series = (l1_2) player;
        l1_2 group = (l1_2) movie;
        ((k1_2) value).m(position, series, group);
    }

}
