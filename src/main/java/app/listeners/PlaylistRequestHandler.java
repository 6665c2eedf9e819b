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
    public final Object owner;
    public final Object item;
    public final int position;

    public PlaylistRequestHandler(ChangePlaylistActivity owner, int position, AppInfoModel.UrlModel urlModel) {
        this.owner = owner;
        this.position = position;
        this.item=urlModel;
    }

    /*
    public PlaylistRequestHandler(i7.c0_2 extractor, n2.i_2 movie, int position) {
        this.owner= extractor;
        this.item=movie;
        this.position = position;
    }
    */

    public PlaylistRequestHandler(int position, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
        this.position = position;
        this.owner= oldPosition;
        this.item=newPosition;
    }

    /*
    @Override
    public Object execute() {
        i7.c0_2 extractor = (i7.c0_2) owner;
        n2.i_2 movie = (n2.i_2) this.item;
        ((q3.d0_2)extractor.b).x(movie, position+1, false);
        return null;
    }
    */

    @Override
    public void invoke(Object value) {
        Player.PositionInfo oldPosition = (Player.PositionInfo) owner;
        Player.PositionInfo newPosition = (Player.PositionInfo) item;
        ((Player.Listener) value).onPositionDiscontinuity(oldPosition, newPosition, position);
    }

}
