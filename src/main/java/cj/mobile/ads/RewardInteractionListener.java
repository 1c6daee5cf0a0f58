package cj.mobile.ads;

/** What a full-screen ad's view tells about its showing. */
public interface RewardInteractionListener {
    void onPlayStart();

    /** The video, or an image ad's countdown, reached its end. */
    void onPlayEnd();

    void onRewardVerify();

    void onSkip();

    void onClosed();
}
