/*
 * Captures the generic type List of Holding so Gson can deserialize a JSON array into holdings.
 */
package app.portfolio.migration;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class HoldingListToken extends TypeToken<List<? extends Holding>> {}
