package cj.mobile.ads;

public class ExposeCallback implements ExposeListener {
    public final ConfigSource owner;

    @Override
    public void onExpose() {
        // The exposure report is sent only when a controller exists. The flag and progress are reset
        // whenever adData is present.
        if (owner.adData != null) {
            if (owner.adData.getController() != null) {
                owner.adData.getController().report(owner.adData, AdController.EVENT_EXPOSE);
            }
            owner.adData.exposeFlag = 0;
            owner.progress = 100;
        }
    }

    public ExposeCallback(ConfigSource configSource) {
        this.owner = configSource;
    }
}
