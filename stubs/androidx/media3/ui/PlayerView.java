// Stand-in for media3 PlayerView: a plain frame that holds the player it shows.
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    private Player player;
    private int resizeMode;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        // Only stored; media3 also attaches the video surface and controls to the player.
        this.player = player;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    /** How the video fits the view (0 fit, 1 fixed width, 2 fixed height, ...). */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        requestLayout();
    }
}
