/*
 * Holds the SDK's settings in final fields copied from a Builder at build. Later builder calls
 * don't change a config that is already built, and each build makes a new config. By default
 * useHttps is true, showLog is false, and the controller is a fresh CustomController that allows
 * everything. appId, appSecret, logo and initCallback stay null unless they are set.
 */
package cj.mobile.blk.api;

import android.graphics.Bitmap;

/** The settings CJADSdk.init takes; made with its Builder. */
public class CJADSdkConfig {
    public final String appId;
    public final String appSecret;
    public final boolean showLog;
    public final boolean useHttps;
    public final Bitmap logo;
    public final CustomController customController;
    public final InitCallback initCallback;

    private CJADSdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.appSecret = builder.appSecret;
        this.showLog = builder.showLog;
        this.useHttps = builder.useHttps;
        this.logo = builder.logo;
        this.customController = builder.customController;
        this.initCallback = builder.initCallback;
    }

    public static class Builder {
        private String appId;
        private String appSecret;
        private boolean showLog;
        private boolean useHttps = true;
        private Bitmap logo;
        /**
         * Each builder makes its own default controller, so two configs built from separate
         * builders never share one.
         */
        private CustomController customController = new CustomController();
        private InitCallback initCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder showLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder setLogo(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        /**
         * A null argument replaces the default controller with null; nothing here puts the default
         * back.
         */
        public Builder customController(CustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder setInitCallback(InitCallback initCallback) {
            this.initCallback = initCallback;
            return this;
        }

        /**
         * Nothing is checked: a missing appId or appSecret still builds.
         */
        public CJADSdkConfig build() {
            return new CJADSdkConfig(this);
        }
    }
}
