package com.talleza.lcd;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator (the ImageSwitcher of the ads) run as on Android: Robolectric's own shadow
 * keeps the shown child in a field of its own, so the real next view never changes and a switcher
 * fills one child while it shows the other.
 */
@Implements(ViewAnimator.class)
public class HostViewAnimator extends ShadowViewGroup {
}
