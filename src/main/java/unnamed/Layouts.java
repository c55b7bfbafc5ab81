package unnamed;

import com.unity3d.player.R;

/**
 * Layout resource ids used by the house-ad screens.
 */
public final class Layouts {
    public static final int house_interstitial_potrait = R.layout.house_interstitial_potrait;
    public static final int house_landscape_interstitial = R.layout.house_landscape_interstitial;
    public static final int house_video_potrait = R.layout.house_video_potrait;
}
