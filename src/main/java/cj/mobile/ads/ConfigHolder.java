/*
 * Wraps one ConfigSource in a final field set at construction.
 */
package cj.mobile.ads;

public class ConfigHolder {
    public final ConfigSource config;

    public ConfigHolder(ConfigSource configSource) {
        this.config = configSource;
    }
}
