/*
 * Acts as a bound Kotlin function reference of arity zero whose receiver is the fragment given to
 * the constructor; invoke casts that receiver back and calls the static toggleLoadingOf on it. The
 * name, owner class and JVM descriptor it reports present it to Kotlin reflection as
 * toggleLoadingIndicator, taking nothing and returning void.
 */
package app.portfolio.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ToggleLoadingIndicatorRef extends FunctionReference implements Function0 {
    @Override
    public Object invoke() {
        PortfolioDetailFragment.toggleLoadingOf((PortfolioDetailFragment) this.receiver);
        return Unit.INSTANCE;
    }

    public ToggleLoadingIndicatorRef(PortfolioDetailFragment fragment) {
        super(0, fragment);
    }

    @Override
    public final String getName() {
        return "toggleLoadingIndicator";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PortfolioDetailFragment.class);
    }

    @Override
    public final String getSignature() {
        return "toggleLoadingIndicator()V";
    }
}
