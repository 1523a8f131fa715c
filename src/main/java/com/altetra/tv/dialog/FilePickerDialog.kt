/*
 * Builds a multi-choice dialog of files. show() walks a directory for files whose extension is
 * allowed and lists their sorted paths, and OK passes back the checked ones. setProperties must
 * come before show().
 */
package com.altetra.tv.dialog

import android.app.AlertDialog
import android.content.Context
import com.developer.filepicker.model.DialogProperties

class FilePickerDialog(context: Context) : AlertDialog.Builder(context) {

    private lateinit var properties: DialogProperties
    private var files = listOf<String>()

    fun setProperties(properties: DialogProperties) {
        this.properties = properties
    }

    fun setDialogSelectionListener(listener: (Array<String>) -> Unit) {
        // Row i maps to files[i] because the items were set from files in that same order.
        setPositiveButton(android.R.string.ok) { dialog, _ ->
            listener(files.filterIndexed { i, _ -> (dialog as AlertDialog).listView.isItemChecked(i) }.toTypedArray())
        }
    }

    override fun show(): AlertDialog = with(properties) {
        // Searches offset, then root, whichever is a directory first, falling back to error_dir,
        // and walks nested folders too.
        files = (listOf(offset, root).firstOrNull { it.isDirectory } ?: error_dir).walk()
            .filter { it.isFile && it.extension in extensions }.map { it.path }.sorted().toList()
        setMultiChoiceItems(files.toTypedArray(), null, null)
        super.show()
    }
}
