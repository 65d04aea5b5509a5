/*
 * Binds the fragment as the receiver of an arity-zero reference, so it can be passed around as a
 * plain Function0 that still reaches that fragment.
 */
package app.portfolio.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Bound reference named updateActions that runs refreshSaveStateOf on the bound fragment.
 */
public final class UpdateActionsCallable extends FunctionReference implements Function0 {
    @Override
    public Object invoke() {
        // The receiver cast back here is the fragment passed to the constructor.
        PortfolioDetailFragment.refreshSaveStateOf((PortfolioDetailFragment) this.receiver);
        return Unit.INSTANCE;
    }

    public UpdateActionsCallable(PortfolioDetailFragment fragment) {
        super(0, fragment);
    }

    @Override
    public final String getName() {
        return "updateActions";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PortfolioDetailFragment.class);
    }

    @Override
    public final String getSignature() {
        // The descriptor ()V denotes no parameters and a void result, matching the arity of zero
        // given to super.
        return "updateActions()V";
    }
}
