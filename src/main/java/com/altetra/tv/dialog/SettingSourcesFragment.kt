/*
 * Builds the list of playlist sources from two inputs: json or m3u files chosen in a file picker,
 * and a URL typed in or taken from the clipboard. The list lives in the companion's shared sources
 * field. That field seeds the adapter when the view is created and is reassigned to the adapter's
 * items after every addition. Picked files are added at once, but URLs must pass SourceChecker
 * first.
 */
package com.altetra.tv.dialog

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.developer.filepicker.model.DialogProperties
import com.altetra.tv.R
import com.altetra.tv.adapter.SourcesAdapter
import com.altetra.tv.databinding.SettingSourcesFragmentBinding
import com.altetra.tv.extension.isLinkUrl
import com.altetra.tv.extra.SourceChecker
import com.altetra.tv.model.Source
import java.io.File

class SettingSourcesFragment : Fragment() {

    companion object {
        /**
         * Shared by every instance of this fragment and read again by each new view.
         */
        var sources: ArrayList<Source>? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragBinding = SettingSourcesFragmentBinding.inflate(inflater, container, false)
        val adapter = SourcesAdapter(sources)
        fragBinding.sourcesAdapter = adapter
        fragBinding.rvSources.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        val properties = DialogProperties()
        properties.extensions = arrayOf("json", "m3u")
        // multiple selection
        properties.selection_mode = 1
        // On Android 11 and newer the picker opens in external storage; older versions start from
        // the filesystem root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            properties.root = File(Environment.getExternalStorageDirectory().path)
            properties.error_dir = File(Environment.getExternalStorageDirectory().path)
            properties.offset = File(Environment.getExternalStorageDirectory().path)
        } else {
            properties.root = File("/")
            properties.offset = File("/mnt/sdcard:/storage")
        }
        val filePicker = FilePickerDialog(requireContext())
        filePicker.setTitle(getString(R.string.title_select_file_json))
        filePicker.setProperties(properties)
        // Each selected path becomes an active source straight away, with no check like the one
        // URLs get.
        filePicker.setDialogSelectionListener { files: Array<String> ->
            for (file: String in files) {
                val source = Source()
                source.path = file
                source.active = true
                adapter.addItem(source)
            }
            sources = adapter.items
        }
        fragBinding.btnPick.setOnClickListener { filePicker.show() }

        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // With an empty clipboard the chain yields null, and toString turns it into the text
        // "null", so only a clip that passes isLinkUrl prefills the field.
        var clipText = clipboard.primaryClip?.getItemAt(0)?.text.toString()
        fragBinding.inputSource.setText(if (clipText.isLinkUrl()) clipText.trim() else "")
        // Both the Done action and the Enter key go through the add button, so input is validated
        // in one place.
        fragBinding.inputSource.setOnEditorActionListener { _: TextView?, actionId: Int, keyEvent: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE || keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER) {
                fragBinding.btnAdd.performClick()
                return@setOnEditorActionListener true
            }
            false
        }
        fragBinding.btnAdd.setOnClickListener {
            var path = fragBinding.inputSource.text.toString().trim()
            // Blank input falls back to the clipboard as it is at click time. Non-blank input must
            // pass isLinkUrl, or the click is silently ignored.
            if (path.isBlank()) {
                clipText = clipboard.primaryClip?.getItemAt(0)?.text.toString()
                if (clipText.isLinkUrl()) {
                    path = clipText.trim()
                } else {
                    return@setOnClickListener
                }
            } else if (!path.isLinkUrl()) {
                return@setOnClickListener
            }
            // Disabling both controls stops a second URL check from starting while one is pending.
            it.isEnabled = false
            fragBinding.inputSource.isEnabled = false
            fragBinding.inputSource.setText(R.string.checking_url)
            val newSource = Source()
            newSource.path = path
            newSource.active = true
            // The callback re-enables the controls whether the check passes or fails.
            SourceChecker().set(newSource, object : SourceChecker.Result {
                override fun onCheckResult(result: Boolean) {
                    it.isEnabled = true
                    // The field is cleared first so a passing URL leaves it empty; on failure the
                    // path is put back for editing.
                    fragBinding.inputSource.text?.clear()
                    fragBinding.inputSource.isEnabled = true
                    if (result) {
                        adapter.addItem(newSource)
                        sources = adapter.items
                    } else {
                        fragBinding.inputSource.setText(path)
                        Toast.makeText(context, R.string.link_error, Toast.LENGTH_SHORT).show()
                    }
                }
            }).run()
        }
        return fragBinding.root
    }
}
