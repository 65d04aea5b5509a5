/*
 * A no-argument function that builds a new CryptoDataRepository over the owning Client's DAO each
 * time it is invoked; it keeps no cached repository itself.
 */
package app.bubbles.data;

import com.jalteto.cryptobubbles.app.database.CryptoDataRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RepositoryFactory extends Lambda<CryptoDataRepository> implements Function0<CryptoDataRepository> {
    public final Client owner;

    @Override
    public CryptoDataRepository invoke() {
        return new CryptoDataRepository(owner.getDao());
    }

    public RepositoryFactory(Client client) {
        super(0);
        this.owner = client;
    }
}
