package cj.mobile.ads;

public class ExposeCallback implements ExposeListener {
    public final ConfigSource owner;

    @Override
    public void onExpose() {
        // The "6" report is sent only when a controller exists. The flag and progress are reset
        // whenever adData is present.
        if (owner.adData != null) {
            if (owner.adData.getController() != null) {
                owner.adData.getController().report(owner.adData, "6");
            }
            owner.adData.exposeFlag = 0;
            owner.progress = 100;
        }
    }

    public ExposeCallback(ConfigSource configSource) {
        this.owner = configSource;
    }
}
