/*
 * Wraps the suspending sanitizePortfolioSymbols function as a two-argument coroutine body. invoke
 * ignores its scope and passes the held symbol set, the DAO and its own continuation. It returns
 * the suspend function's value, which is either the result or the suspension marker when the
 * function suspends.
 */
package app.portfolio.migration;

import com.jalteto.cryptobubbles.app.database.PortfolioEntryDao;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that CryptoBubblesApplication launches to insert one entry per selected symbol.
 * The continuation given to the constructor is not used; the launch passes its own to invoke.
 */
public final class SanitizePortfolioSymbols
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Set<String> symbols;
    public final PortfolioEntryDao dao;

    public SanitizePortfolioSymbols(Set<String> symbols, PortfolioEntryDao dao, Continuation<?> completion) {
        this.symbols = symbols;
        this.dao = dao;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return SanitizePortfolioSymbolsKt.sanitizePortfolioSymbols(symbols, dao, continuation);
    }
}
