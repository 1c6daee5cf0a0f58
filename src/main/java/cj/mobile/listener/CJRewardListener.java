package cj.mobile.listener;

public interface CJRewardListener {
    void onShow();

    void onClick();

    void onVideoStart();

    void onVideoEnd();

    /**
     * @param token hash(slotId + sign key), which the app's backend can check
     */
    void onReward(String token);

    void onClose();
}
