package com.jalteto.cryptobubbles.app.database

/**
 * Kotlin form of PortfolioEntry's defaults constructor, e.g. PortfolioEntry(symbol = "BTC"): id 0,
 * amount 1.0, total investment 1.0 and not used in the wallpaper (mask bits 1, 4, 8 and 0x10).
 */
fun PortfolioEntry(symbol: String): PortfolioEntry = PortfolioEntry(0L, symbol, 0.0, 0.0, false, 0x1d)
