/*
 * Wraps the suspending sanitizePortfolioEntries function as a coroutine body in the two-argument
 * form a launch expects. invoke ignores its scope and passes the held holdings list, the DAO and
 * the continuation it receives. It returns whatever the suspend function returns: its result, or
 * the coroutine suspension marker when it suspends.
 */
package app.portfolio.migration;

import com.jalteto.cryptobubbles.app.database.PortfolioEntryDao;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that CryptoBubblesApplication launches to insert the migrated holdings. The
 * continuation given to the constructor is not used; the launch passes its own to invoke.
 */
public final class SanitizePortfolioEntries
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final List<Holding> sourceEntries;
    public final PortfolioEntryDao dao;

    public SanitizePortfolioEntries(List<Holding> sourceEntries, PortfolioEntryDao dao, Continuation<?> completion) {
        this.sourceEntries = sourceEntries;
        this.dao = dao;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return SanitizePortfolioEntriesKt.sanitizePortfolioEntries(sourceEntries, dao, continuation);
    }
}
