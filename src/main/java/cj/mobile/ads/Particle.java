package cj.mobile.ads;

import android.view.View;

/** One floating item of a ParticleSimulator: its view, its position and its speed per frame, in pixels. */
public class Particle {
    public final View view;
    public float x;
    public float y;
    public float vx;
    public float vy;

    public Particle(View view, float x, float y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }
}
