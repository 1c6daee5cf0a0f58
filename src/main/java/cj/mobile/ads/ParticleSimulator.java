package cj.mobile.ads;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 列表粒子随机漂移与碰撞动画
 */
public final class ParticleSimulator {

	public final View hostView;
	public final List<Particle> particles = new ArrayList<Particle>();
	public boolean running;
	public final Random random = new Random();
	/**
	 * The same Runnable instance is always posted, so removeCallbacks can find and cancel the
	 * pending step.
	 */
	public final Runnable updateTask = this::step;
	/**
	 * 限制最大速度
	 */
	private static final float maxVelocity = 7.2F;
	private static final float minVelocity = -maxVelocity;
	/**
	 * Delay between frames in milliseconds. 14 ms gives about 71 steps per second.
	 */
	public int delayMillis = 14;
	public int maxX;
	public int maxY;
	public int itemSize;
	public int padding;

	public ParticleSimulator(View hostView){

		if(hostView == null){
			throw new IllegalArgumentException("host");
		}
		this.hostView = hostView;
	}

	public void start(){

		// Runs on the view's thread. Removing before posting keeps only one step loop pending,
		// even if start is called repeatedly.
		this.hostView.post(() -> {
			try {

				// move to origin position
				for (Particle particle : particles) {

					particle.view.setX(particle.x);
					particle.view.setY(particle.y);
				}

				running = true;

				hostView.removeCallbacks(updateTask);
				hostView.postDelayed(updateTask, delayMillis);

			} catch (Throwable e) {
				Logger.error(e);
			}
		});

	}

	/**
	 * Stops the loop, then returns the non-null particle views and empties the list. Returns an
	 * empty list when there are no particles.
	 */
	public List<View> stopAndCollect() {
		try {

			// stop
			running = false;
			hostView.removeCallbacks(updateTask);
		} catch (Throwable error) {
			Logger.error(error);
		}

		try {

			if (particles.isEmpty()) {
				return Collections.emptyList();
			}

			List<View> views = new ArrayList<View>(particles.size());

			for (Particle particle : particles) {
				View view = particle.view;
				if(view != null){
					views.add(view);
				}
			}
			particles.clear();

			return views;
		} catch (Throwable error) {
			Logger.error(error);
		}

		return new ArrayList<>();
	}

	/**
	 * One frame: jitter with damping and a speed cap, bounce off the bounds, separate overlapping
	 * pairs, clamp again, move the views, then reschedule.
	 */
	public final void step() {

		try {

			if(!running){
				return;
			}

			int count = particles.size();

			if (count == 0) {
				running = false;
				return;
			}

			int boundsMinX = 0;
			// The right bound leaves room for the item width, e.g. maxX 300 and itemSize 40 give
			// 260. It never goes below 0. The bottom bound subtracts nothing.
			int boundsMaxX = Math.max(boundsMinX, maxX - itemSize);
			int boundsMinY = 0;
			int boundsMaxY = maxY;
			// Two particles overlap when their centers are closer than item size plus padding.
			float collisionDistance = itemSize + padding;
			float epsilon = 0.01F;
			float pushFactor = 0.51F;
			float damping = 0.997F;
			float boundsDamping = 0.62F;
			for (int i = 0; i < count; i++) {

				Particle particle = particles.get(i);
				// Random kick of at most ±0.525 px per axis each frame.
				float scaledX = (random.nextFloat() - 0.5F) * 1.05F;
				particle.vx += scaledX;
				float scaledY = (random.nextFloat() - 0.5F) * 1.05F;
				particle.vy += scaledY;
				particle.vx *= damping;
				particle.vy *= damping;

				if (particle.vx > maxVelocity) {
					particle.vx = maxVelocity;
				} else if (particle.vx < minVelocity) {
					particle.vx = minVelocity;
				}

				if (particle.vy > maxVelocity) {
					particle.vy = maxVelocity;
				} else if (particle.vy < minVelocity) {
					particle.vy = minVelocity;
				}
				particle.x += particle.vx;
				particle.y += particle.vy;
			}
			for (int i = 0; i < count; i++) {

				Particle particle = particles.get(i);

				if (particle.x < boundsMinX) {
					particle.x = boundsMinX;
					// The velocity is turned back inward and keeps 62% of its speed.
					particle.vx = Math.abs(particle.vx) * boundsDamping;
				}
				if (particle.y < boundsMinY) {
					particle.y = boundsMinY;
					particle.vy = Math.abs(particle.vy) * boundsDamping;
				}
				if (particle.x > boundsMaxX) {
					particle.x = boundsMaxX;
					particle.vx = -Math.abs(particle.vx) * boundsDamping;
				}
				if (particle.y > boundsMaxY) {
					particle.y = boundsMaxY;
					particle.vy = -Math.abs(particle.vy) * boundsDamping;
				}
			}
			// push overlapping particles apart over several passes
			for (int pass = 0; pass < 5; pass++) {

				// Several passes are needed because separating one pair can create overlap with
				// another.
				for (int i = 0; i < count; i++) {

					for (int j = i + 1; j < count; j++) {

						Particle leftParticle = particles.get(i);
						Particle rightParticle = particles.get(j);

						float leftCenterX = leftParticle.x + itemSize * 0.5F;
						float leftCenterY = leftParticle.y + itemSize * 0.5F;
						float rightCenterX = rightParticle.x + itemSize * 0.5F;
						float rightCenterY = rightParticle.y + itemSize * 0.5F;
						float dx = leftCenterX - rightCenterX;
						float dy = leftCenterY - rightCenterY;
						float distance = (float) Math.hypot(dx, dy);

						// Nearly coincident centers get a fixed horizontal direction, so the
						// division below uses a nonzero distance.
						if (distance < epsilon) {
							distance = epsilon;
							dx = epsilon;
							dy = 0F;
						}
						if (distance < collisionDistance) {

							float overlap = collisionDistance - distance;
							// Each particle moves 51% of the overlap. For example, an overlap of
							// 10 moves each by 5.1, a total of 10.2.
							float push = overlap * pushFactor;

							float nx = dx / distance;
							float ny = dy / distance;

							leftParticle.x += nx * push;
							leftParticle.y += ny * push;
							rightParticle.x -= nx * push;
							rightParticle.y -= ny * push;
						}
					}
				}
			}
			// Separation can push particles out of bounds, so positions are clamped again here
			// without changing velocity.
			for (int i = 0; i < count; i++) {

				Particle particle = particles.get(i);

				if (particle.x < boundsMinX) {
					particle.x = boundsMinX;
				}
				if (particle.y < boundsMinY) {
					particle.y = boundsMinY;
				}
				if (particle.x > boundsMaxX) {
					particle.x = boundsMaxX;
				}
				if (particle.y > boundsMaxY) {
					particle.y = boundsMaxY;
				}

				particle.view.setX(particle.x);
				particle.view.setY(particle.y);
			}

			// If the loop was stopped during this step, it is not rescheduled.
			if(!running){
				return;
			}

			if(!particles.isEmpty()) {

				hostView.postDelayed(updateTask, delayMillis);
			}

		} catch (Exception e) {
			Logger.error(e);
		}
	}
}
