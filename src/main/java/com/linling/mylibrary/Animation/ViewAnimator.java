/*
 * Collects property and value pairs on a builder from animate. start then runs them on each
 * non-null view as one ObjectAnimator per view, so all properties share one duration and are
 * cancelled together. A static WeakHashMap holds each view's last animator, so a new start on the
 * same view cancels the old one first. Because its keys are weak, the map alone does not keep a
 * view alive. Only translationX and alpha can be added, and setNow handles just those two names.
 */
package com.linling.mylibrary.Animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 属性动画构建器: ViewAnimator.animate(view).translationX(0).duration(300).start()
 */
public class ViewAnimator {

	/** The animation last started on each view; a new one on the same view cancels it. */
	private static final Map<View, Animator> running = new WeakHashMap<>();

	public static AnimationBuilder animate(View... views) {
		return new AnimationBuilder(views);
	}

	public static class AnimationBuilder {
		private final View[] views;
		private final List<String> properties = new ArrayList<>();
		private final List<float[]> values = new ArrayList<>();
		/**
		 * Milliseconds; used when duration() is never called.
		 */
		private long duration = 300;

		AnimationBuilder(View[] views) {
			// A null array gives no views, so start does nothing.
			this.views = views == null ? new View[0] : views;
		}

		/**
		 * One value animates from the current translation to it; several run through each.
		 */
		public AnimationBuilder translationX(float... x) {
			return property("translationX", x);
		}

		public AnimationBuilder alpha(float... a) {
			return property("alpha", a);
		}

		public AnimationBuilder duration(long ms) {
			this.duration = ms;
			return this;
		}

		/**
		 * Starts the animation; a duration of 0 or less sets the final values at once.
		 */
		public AnimationBuilder start() {
			for (View view : views) {
				// With no properties, the view's previous animation is left running, because this
				// check comes before the cancel.
				if (view == null || properties.isEmpty()) {
					continue;
				}
				Animator previous = running.remove(view);
				if (previous != null) {
					previous.cancel();
				}
				// The previous animation is still cancelled. Each property then jumps to its last
				// value, and nothing is stored in running.
				if (duration <= 0) {
					for (int i = 0; i < properties.size(); i++) {
						float[] v = values.get(i);
						setNow(view, properties.get(i), v[v.length - 1]);
					}
					continue;
				}
				PropertyValuesHolder[] holders = new PropertyValuesHolder[properties.size()];
				for (int i = 0; i < holders.length; i++) {
					holders[i] = PropertyValuesHolder.ofFloat(properties.get(i), values.get(i));
				}
				ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, holders);
				animator.setDuration(duration);
				// Stored before start, so a later start on this view can cancel it.
				running.put(view, animator);
				animator.start();
			}
			return this;
		}

		private AnimationBuilder property(String name, float[] v) {
			// Null or empty arrays are dropped, so translationX() with no arguments adds nothing.
			if (v != null && v.length > 0) {
				properties.add(name);
				values.add(v);
			}
			return this;
		}

		private static void setNow(View view, String property, float value) {
			// Must use the same names that property() receives from translationX and alpha.
			if ("translationX".equals(property)) {
				view.setTranslationX(value);
			} else if ("alpha".equals(property)) {
				view.setAlpha(value);
			}
		}
	}
}
