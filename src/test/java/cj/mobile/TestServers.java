package cj.mobile;

import java.io.IOException;
import java.io.UncheckedIOException;

import server.MediationBackend;

/**
 * Starts the stand-in servers once per run and points the SDK's address settings at them. Call
 * before any SDK class reads its address.
 */
public final class TestServers {
    private static MediationBackend mediationBackend;

    public static synchronized MediationBackend mediationBackend() {
        if (mediationBackend == null) {
            try {
                mediationBackend = MediationBackend.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("cj.mobile.api.url", mediationBackend.url());
        }
        return mediationBackend;
    }
}
