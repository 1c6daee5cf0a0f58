package cj.mobile.ads;

import cj.mobile.blk.api.CustomController;

/** The shake interaction of splash ads. */
public final class ShakeConfig {
    /** AdInteraction.type of an ad that asks for the shake interaction. */
    public static final int TYPE_SHAKE = 2;
    /** A reading past this, in g, is part of a shake. */
    public static final float MOVE_LEVEL = 1.3f;
    /** A shake whose strongest reading reaches this, in g, clicks. */
    public static final float THRESHOLD = 2.0f;
    /** How long after the show a shake may click. */
    public static final long TIME_MILLIS = 3000L;

    private ShakeConfig() {
    }

    /** Whether the ad asks for the shake and the host lets the SDK use the sensors. */
    public static boolean isEnabled(AdInteraction interaction) {
        CustomController custom = AdSingleton.getCustomController(AdSingleton.getInstance());
        return interaction != null && AdData.valueOf(interaction.type) == TYPE_SHAKE
                && (custom == null || custom.canUseSensor());
    }
}
