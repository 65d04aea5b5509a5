/*
 * A ViewModelProvider factory that ignores the requested class and returns whatever the stored
 * creator builds, with an unchecked cast, so the creator must produce an instance of the class the
 * provider asks for.
 */
package app.portfolio.util;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactory<T> implements ViewModelProvider.Factory {
    public final Function0<T> creator;

    public ViewModelFactory(Function0<? extends T> creator) {
        this.creator = (Function0<T>) creator;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) creator.invoke();
    }
}
