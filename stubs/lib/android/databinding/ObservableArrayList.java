// Stand-in for the data-binding library's ObservableArrayList: an ArrayList that tells its list callbacks of each change.
package android.databinding;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Unlike the library's ObservableArrayList, which also overrides removeRange, this stub does not,
 * so clearing a subList removes items without telling the list callbacks.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {

    private static final int CHANGED = 1;
    private static final int INSERTED = 2;
    private static final int REMOVED = 3;

    /** The range of one change: start and count. */
    private static final class Range {
        final int start;
        final int count;

        Range(int start, int count) {
            this.start = start;
            this.count = count;
        }
    }

    @SuppressWarnings("rawtypes")
    private static final CallbackRegistry.NotifierCallback<OnListChangedCallback, ObservableList, Range> NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnListChangedCallback, ObservableList, Range>() {
                @SuppressWarnings("unchecked")
                @Override
                public void onNotifyCallback(OnListChangedCallback callback, ObservableList sender, int event, Range range) {
                    switch (event) {
                        case CHANGED:
                            callback.onItemRangeChanged(sender, range.start, range.count);
                            break;
                        case INSERTED:
                            callback.onItemRangeInserted(sender, range.start, range.count);
                            break;
                        case REMOVED:
                            callback.onItemRangeRemoved(sender, range.start, range.count);
                            break;
                        default:
                            callback.onChanged(sender);
                            break;
                    }
                }
            };

    @SuppressWarnings("rawtypes")
    private transient CallbackRegistry<OnListChangedCallback, ObservableList, Range> listeners;

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        synchronized (this) {
            if (listeners == null) {
                listeners = new CallbackRegistry<>(NOTIFIER);
            }
        }
        listeners.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        if (listeners != null) {
            listeners.remove(callback);
        }
    }

    @Override
    public boolean add(T item) {
        super.add(item);
        notifyListeners(INSERTED, size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T item) {
        super.add(index, item);
        notifyListeners(INSERTED, index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> items) {
        int start = size();
        boolean added = super.addAll(items);
        if (added) {
            notifyListeners(INSERTED, start, size() - start);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> items) {
        int before = size();
        boolean added = super.addAll(index, items);
        if (added) {
            notifyListeners(INSERTED, index, size() - before);
        }
        return added;
    }

    @Override
    public void clear() {
        int count = size();
        super.clear();
        if (count != 0) {
            notifyListeners(REMOVED, 0, count);
        }
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        notifyListeners(REMOVED, index, 1);
        return removed;
    }

    @Override
    public boolean remove(Object item) {
        int index = indexOf(item);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

    @Override
    public T set(int index, T item) {
        T old = super.set(index, item);
        notifyListeners(CHANGED, index, 1);
        return old;
    }

    private void notifyListeners(int event, int start, int count) {
        if (listeners != null) {
            listeners.notifyCallbacks(this, event, new Range(start, count));
        }
    }
}
