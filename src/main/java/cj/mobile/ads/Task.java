package cj.mobile.ads;

/** One step of an ad's flow. */
public interface Task {
    void run();
}
