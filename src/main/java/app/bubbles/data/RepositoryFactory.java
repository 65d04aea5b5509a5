package app.bubbles.data;

import com.jalteto.cryptobubbles.app.database.CryptoDataRepository;

import h.p.b.Function0;
import h.p.c.Lambda;

/**
 * Every invoke builds a new CryptoDataRepository over the owner's dao; nothing is cached here.
 */
public final class RepositoryFactory extends Lambda implements Function0<Object> {
    public final Client owner;

    @Override
    public Object invoke() {
        return new CryptoDataRepository(owner.dao);
    }

    public RepositoryFactory(Client client) {
        super(0);
        this.owner = client;
    }
}
