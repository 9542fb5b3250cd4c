/*
 * Keeps an open flag that starts false and that onClick flips before notifying one
 * CheckableItemView. dispatchChange pushes a visibility value to every registered listener.
 */
package app.dialog;

import java.util.ArrayList;
import java.util.List;

public class ToggleItem {

    public CheckableItemView clickListener;
    public List<CheckableItemView> listeners;
    public boolean isOpen;

    public ToggleItem(CheckableItemView listener) {
        this.listeners = new ArrayList<>();
        this.isOpen = false;
        this.clickListener = listener;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void onClick() {
        isOpen = !isOpen;
        // The flip comes first, so a callback reading isOpen() sees the new state.
        this.clickListener.onClick();
    }

    public void addListener(CheckableItemView listener) {
        listeners.add(listener);
    }

    public void dispatchChange(int visibility) {
        for (CheckableItemView listener : listeners) {
            listener.setContainerVisibility(visibility);
        }
    }
}
