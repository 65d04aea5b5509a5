package app.portfolio.util;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory<T> implements ViewModelProvider.Factory {
    public final h.p.b.a<T> creator;

    public ViewModelFactory(h.p.b.a<? extends T> creator) {
        this.creator = (h.p.b.a<T>) creator;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Ignores modelClass and calls the creator each time; a wrong type fails as
        // ClassCastException.
        return (T) creator.invoke();
    }
}
