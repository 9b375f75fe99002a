package com.renletra.widget.checkbox;

/**
 * Told after a click has toggled the check box, with its new state.
 */
public interface CheckListener {
    void onCheckChanged(CheckableImageView view, boolean checked);
}
