/*
 * True for trimmed text that is a single http(s) link, case-insensitive, with no spaces.
 */
package com.altetra.tv.extension

fun String.isLinkUrl() = Regex("(?i)https?://\\S+").matches(trim())
