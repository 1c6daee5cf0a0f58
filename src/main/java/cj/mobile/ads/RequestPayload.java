package cj.mobile.ads;

/** What an API object asks AdLoader to load (AdRequestParams). */
public interface RequestPayload {
}
