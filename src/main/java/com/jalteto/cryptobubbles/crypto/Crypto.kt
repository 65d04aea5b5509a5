/*
 * Keeps the fallback symbol list as a companion property, so all callers share one list in this
 * fixed order.
 */
package com.jalteto.cryptobubbles.crypto

class Crypto {
    companion object {
        /**
         * Symbols used when no selection is stored, the same four the wallpaper falls back to.
         */
        val defaultCryptos: List<String> = listOf("BTC", "LTC", "ETH", "XMR")
    }
}
