/*
 * Fetches coin market data through Firebase callable functions in a configured region, sending the
 * API key, currency and search text, and turns the returned list of string maps into CryptoData
 * rows. Each suspend fetch wraps the callable task in suspendCoroutine, and every listener path
 * resumes the coroutine once. Parsed results go to the caller first, then are written to the local
 * database in the background. The single search falls back to an empty list, while the batch
 * lookup falls back to the newest stored row per symbol when the call fails or its data cannot be
 * parsed.
 */
package app.bubbles.data

import android.content.Context
import android.util.Log
import app.ui.bubbles.BubbleValue
import com.jalteto.cryptobubbles.app.database.CryptoBubblesDatabase
import com.jalteto.cryptobubbles.app.database.CryptoData
import com.jalteto.cryptobubbles.app.database.CryptoDataDao
import com.jalteto.cryptobubbles.app.database.CryptoDataRepository
import com.jalteto.wallpaper.cryptobubbles.free.R
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import core.util.ext.Helpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.threeten.bp.LocalDateTime
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class Client(context: Context) {
    private val functionsRegion = context.getString(R.string.firebase_functions_region)
    private val apiKey: String = context.getString(R.string.api_key)
    val dao: CryptoDataDao = CryptoBubblesDatabase.getInstance(context).cryptoDataDao()
    /**
     * Built on first access, so the first saveToDb or getLatestData call is what creates it.
     */
    val repository: CryptoDataRepository by lazy(RepositoryFactory(this))

    suspend fun findCoinIds(
        symbol: String,
        currency: String,
    ): List<String> {
        val functions: FirebaseFunctions = FirebaseFunctions.getInstance(functionsRegion)
        val callFunc =
            functions.getHttpsCallable("coingeckoFindByString")

        // The caller stays suspended until one listener calls resume; a task that never completes
        // would leave it suspended indefinitely.
        return suspendCoroutine { continuation ->
            val data: MutableMap<String, String> = HashMap()
            data["key"] = apiKey
            data["currency"] = currency
            data["searchString"] = symbol
            callFunc.call(data)
                .addOnSuccessListener(
                    FindSuccessListener(
                        continuation,
                        this,
                        symbol,
                        currency
                    )
                )
                .addOnFailureListener(
                    FindFailureListener(continuation)
                )
        }
    }

    /**
     * Runs outside any try block here, so number-parse or cast errors propagate to the listeners,
     * which catch them and fall back.
     */
    fun mapToCryptoData(
        data: List<Map<String, String>>,
        currency: String,
    ): List<CryptoData> {
        return data.mapNotNull { item: Map<String, String> ->
            val coinId = item["currency"]
            if (coinId != null) {
                // Every row gets id 0L and the same capture time, taken when it is mapped rather
                // than from the response.
                CryptoData(
                    0L,
                    coinId,
                    currency,
                    item[BubbleValue.PRICE.key]?.toDouble() ?: 0.0,
                    item[BubbleValue.PRICE_CHANGE_24H.key]?.toDouble()
                        ?: 0.0,
                    item[BubbleValue.PRICE_CHANGE_7D.key]?.toDouble()
                        ?: 0.0,
                    item[BubbleValue.PRICE_CHANGE_30D.key]?.toDouble()
                        ?: 0.0,
                    Helpers.toEpochMillis(LocalDateTime.now())
                )
            } else null
        }
    }

    private class FindSuccessListener(
        private val continuation: Continuation<List<String>>,
        private val client: Client,
        symbol: String,
        private val currency: String,
    ) : OnSuccessListener<HttpsCallableResult> {

        override fun onSuccess(result: HttpsCallableResult?) {
            if (result != null) {
                // A response whose data is not the expected list of string maps, or holds an
                // unparsable number, ends the search with an empty list and saves nothing.
                val cryptoData = try { client.mapToCryptoData(result.data as List<Map<String, String>>, currency) } catch (e: Exception) { return continuation.resume(emptyList()) }
                // Resuming before saving means the caller never waits on the database writes.
                continuation.resume(cryptoData.map { it.symbol })
                client.saveToDb(cryptoData)
                return
            }
            // Without an executor, Play Services delivers this callback on the main thread, so
            // this path returns an empty list rather than reading the database.
            continuation.resume(emptyList())
        }
    }

    private class FindFailureListener(
        private val continuation: Continuation<List<String>>
    ) : OnFailureListener {
        override fun onFailure(e: Exception) {
            Log.e("FIREBASE", "Firebase Cloud Function call failed.", e)
            continuation.resume(emptyList())
        }
    }

    suspend fun fetchCryptoDataByStrings(
        symbols: List<String>,
        currency: String,
    ): List<CryptoData> {
        val functions: FirebaseFunctions = FirebaseFunctions.getInstance(functionsRegion)
        val callFunc =
            functions.getHttpsCallable("coingeckoFindByStrings")

        return suspendCoroutine { continuation ->
            val data: MutableMap<String, String> = HashMap()
            data["key"] = apiKey
            data["currency"] = currency
            data["searchStrings"] = symbols.joinToString(",")
            // The listeners run on the IO dispatcher, since the stored-data fallback blocks on the
            // database.
            callFunc.call(data)
                .addOnSuccessListener(Dispatchers.IO.asExecutor(), FindStringsSuccessListener(continuation,
                    this,
                    currency,
                    symbols))
                .addOnFailureListener(Dispatchers.IO.asExecutor(), FindStringsFailureListener(continuation,
                    this,
                    currency,
                    symbols))
        }
    }

    private class FindStringsSuccessListener(
        private val continuation: Continuation<List<CryptoData>>,
        private val client: Client,
        private val currency: String,
        private val symbols: List<String>,
    ) : OnSuccessListener<HttpsCallableResult?> {

        override fun onSuccess(result: HttpsCallableResult?) {
            // No remote data: fall back to the latest stored values
            if (result == null || result.data == null) {
                val latest = client.getLatestData(symbols, currency)
                continuation.resume(latest)
                return
            }
            // Parse errors take the same stored-data fallback as a null response, so the caller
            // gets the last known values instead of an exception.
            val cryptoData = try { client.mapToCryptoData(result.data as List<Map<String, String>>, currency) } catch (e: Exception) { return continuation.resume(client.getLatestData(symbols, currency)) }
            continuation.resume(cryptoData)
            // Only freshly parsed data is saved; fallback results are never written back.
            client.saveToDb(cryptoData)
        }
    }

    private class FindStringsFailureListener(
        private val continuation: Continuation<List<CryptoData>>,
        private val client: Client,
        private val currency: String,
        private val symbols: List<String>,
    ) : OnFailureListener {
        override fun onFailure(e: Exception) {
            Log.e("FIREBASE", "Firebase Cloud Function call failed.", e)
            // The error is logged and swallowed, so callers cannot tell stored data from live data
            // and get an empty list if nothing is stored.
            val latest = client.getLatestData(symbols, currency)
            continuation.resume(latest)
        }
    }

    /**
     * Fire-and-forget on GlobalScope: rows are inserted one by one in list order, nothing waits
     * for completion, and an insert failure does not reach the caller.
     */
    fun saveToDb(cryptoData: List<CryptoData>) {
        GlobalScope.launch(Dispatchers.IO) {
            cryptoData.forEach { data ->
                repository.insert(data)
            }
        }
    }

    /**
     * Called from listeners that run on the IO dispatcher, so blocking here does not stall the
     * main thread.
     */
    fun getLatestData(symbols: List<String>, currency: String) : List<CryptoData>  {
        // Blocks the calling thread until every lookup finishes. The result has one entry per
        // symbol that has a stored row, in input order.
        val result = runBlocking { symbols.mapNotNull { repository.getLatest(it, currency) } }
        return result
    }
}
