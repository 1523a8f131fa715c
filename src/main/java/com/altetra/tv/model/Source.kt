/*
 * One source entry: its path and an active flag, off by default.
 */
package com.altetra.tv.model

class Source {
    var path: String? = null
    var active = false
}
