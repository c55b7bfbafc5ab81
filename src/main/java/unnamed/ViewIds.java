package unnamed;

import com.unity3d.player.R;

/**
 * View ids used by the house-ad screens.
 */
public final class ViewIds {
    public static final int image = R.id.image;
    public static final int button_close = R.id.button_close;
    public static final int surfaceView = R.id.surfaceView;
    public static final int textCount = R.id.textCount;
}
