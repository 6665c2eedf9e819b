package app.listeners;

import com.lanverex.player.activities.ChangePlaylistActivity;
import com.lanverex.player.models.AppInfoModel;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Which constructor ran decides what the fields hold. execute() needs the objects from the second
 * constructor and invoke() those from the third; both cast without checking.
 */
public final class PlaylistRequestHandler  implements ListenerSet.Event {
    public final Object player;
    public final Object movie;
    public final int position;

    public PlaylistRequestHandler(ChangePlaylistActivity player, int position, AppInfoModel.UrlModel urlModel) {
        this.player = player;
        this.position = position;
        this.movie=urlModel;
    }

    /*
    public PlaylistRequestHandler(i7.c0_2 extractor, n2.i_2 movie, int position) {
        this.player= extractor;
        this.movie=movie;
        this.position = position;
    }
    */

    public PlaylistRequestHandler(int position, Player.PositionInfo series, Player.PositionInfo group) {
        this.position = position;
        this.player= series;
        this.movie=group;
    }

    /*
    @Override
    public Object execute() {
        i7.c0_2 extractor = (i7.c0_2) player;
        n2.i_2 movie = (n2.i_2) this.movie;
        ((q3.d0_2)extractor.b).x(movie, position+1, false);
        return null;
    }
    */

    @Override
    public void invoke(Object value) {
        Player.PositionInfo series = (Player.PositionInfo) player;
        Player.PositionInfo group = (Player.PositionInfo) movie;
        ((Player.Listener) value).onPositionDiscontinuity(series, group, position);
    }

}
