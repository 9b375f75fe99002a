/*
 * A LinkedList that reports its new size to registered listeners after add, remove(Object),
 * removeLast and clear. Other mutators, such as addLast, push or remove(int), are inherited
 * unchanged and notify no one.
 */
package com.zallarix.zmgamesdk.core.activity;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 实现一个增删通知机制
 */
public class ListenableStack<E> extends LinkedList<E>
{
    private ArrayList<StackSizeListener> listeners = new ArrayList<>();

    /**
     * The listener gets the current size straight away, so it starts in sync without waiting for
     * the next change.
     */
    public void addListener(@NonNull StackSizeListener listener) {
        listeners.add(listener);
        if (listener != null) {
            listener.onSizeChanged(size());
        }
    }

    public void removeListener(@NonNull StackSizeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Runs after each mutation, so listeners see the size after the change; for example, pushing
     * onto a stack of 1 reports 2.
     */
    private void notifyListeners() {
        for (StackSizeListener listener : listeners) {
            listener.onSizeChanged(size());
        }
    }

    @Override
    public E removeLast() {
        E ret = super.removeLast();
        notifyListeners();
        return ret;
    }

    @Override
    public void clear() {
        super.clear();
        notifyListeners();
    }

    @Override
    public boolean add(E e) {
        boolean ret = super.add(e);
        notifyListeners();
        return ret;
    }

    @Override
    public boolean remove(Object object) {
        // Listeners are notified even when nothing matched, in which case they get the unchanged
        // size.
        boolean ret = super.remove(object);
        notifyListeners();
        return ret;
    }

    @Override
    public E getLast() {
        return super.getLast();
    }

    @Override
    public E get(int index) {
        return super.get(index);
    }
}
