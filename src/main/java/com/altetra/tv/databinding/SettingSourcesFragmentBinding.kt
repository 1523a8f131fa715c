/*
 * Wraps the inflated setting_sources_fragment layout and finds its list, text field and two
 * buttons once, at construction. A missing id throws right away instead of failing later.
 */
package com.altetra.tv.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.ViewCompat.requireViewById
import androidx.recyclerview.widget.RecyclerView
import com.altetra.tv.R

class SettingSourcesFragmentBinding(val root: View) {

    val rvSources: RecyclerView = requireViewById(root, R.id.rv_sources)
    val inputSource: EditText = requireViewById(root, R.id.input_source)
    val btnAdd: View = requireViewById(root, R.id.btn_add)
    val btnPick: View = requireViewById(root, R.id.btn_pick)
    /**
     * Delegated to the RecyclerView's adapter property, so reading or assigning sourcesAdapter
     * goes straight to rvSources.
     */
    var sourcesAdapter by rvSources::adapter

    companion object {
        /**
         * With attachToParent true, inflate returns the container, and the lookups then search
         * inside it.
         */
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
            SettingSourcesFragmentBinding(inflater.inflate(R.layout.setting_sources_fragment, container, attachToParent))
    }
}
