package cj.mobile.ads;

import cj.mobile.blk.api.CustomController;

/** The motion interactions: the shake of splash ads, the twist of full-screen ads (InteractionView). */
public final class ShakeConfig {
    /** AdInteraction.type of an ad that asks for the shake interaction. */
    public static final int TYPE_SHAKE = 2;
    /** A reading past this, in g, is part of a shake. */
    public static final float MOVE_LEVEL = 1.3f;
    /** A shake whose strongest reading reaches this, in g, clicks. */
    public static final float THRESHOLD = 2.0f;
    /** How long after the show a shake may click. */
    public static final long TIME_MILLIS = 3000L;

    /** AdInteraction.type of a full-screen ad that asks for the twist interaction. */
    public static final int TYPE_TWIST = 3;
    /** A gyroscope reading past this, in rad/s, is part of a twist. */
    public static final float TWIST_LEVEL = 1f;
    /** A twist whose fastest turn reaches this, in rad/s, clicks. */
    public static final float TWIST_THRESHOLD = 4f;

    private ShakeConfig() {
    }

    /** Whether the ad asks for the shake and the host lets the SDK use the sensors. */
    public static boolean isEnabled(AdInteraction interaction) {
        return isEnabled(interaction, TYPE_SHAKE);
    }

    /** Whether the ad asks for the interaction of that type and the host lets the SDK use the sensors. */
    public static boolean isEnabled(AdInteraction interaction, int type) {
        CustomController custom = AdSingleton.getCustomController(AdSingleton.getInstance());
        return interaction != null && AdData.valueOf(interaction.type) == type
                && (custom == null || custom.canUseSensor());
    }
}
