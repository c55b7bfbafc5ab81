/*
 * isCompleted tells whether the reward was earned before the ad closed.
 */
package unnamed;

/** Hears the rewarded ad of {@link AdManager}. */
public interface RewardListener {
    void onRewardLoaded();

    void onRewardClosed(boolean isCompleted);

    void onRewardSuccess();
}
