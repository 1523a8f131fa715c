/*
 * Robolectric tests of the sources screen that cover picking local files and adding links checked
 * over HTTP. Each test clears the shared companion sources list and starts MainActivity. added()
 * reads back the paths of active sources.
 */
package com.altetra.tv

import android.app.AlertDialog
import android.os.Environment
import android.view.ViewGroup
import android.view.inputmethod.*
import android.widget.*
import com.altetra.tv.dialog.SettingSourcesFragment.Companion.sources
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class SettingSourcesFragmentTest {

    fun start() = Robolectric.setupActivity(MainActivity::class.java)

    fun added() = sources!!.filter { it.active }.map { it.path }

    @Test
    fun picksPlaylistFilesThatANewScreenShows() {
        val files = listOf("a.txt", "b.m3u", "c/d.json").map { Environment.getExternalStorageDirectory().resolve(it) }
        files.forEach { it.parentFile!!.mkdirs(); it.writeText("#") }
        sources = null
        start().requireViewById<Button>(R.id.btn_pick).performClick()
        // The test clicks rows 0 and 1 and then expects the last two files, so a.txt must not be
        // listed.
        with(ShadowDialog.getLatestDialog() as AlertDialog) {
            (0..1).forEach { listView.performItemClick(null, it, 0) }
            getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        // Runs posted main-thread work before checking.
        ShadowLooper.idleMainLooper()
        assertEquals(files.drop(1).map { it.path }, added())
        // A fresh activity is expected to show the same sources from the shared list.
        val list = start().requireViewById<ViewGroup>(R.id.rv_sources)
        ShadowLooper.idleMainLooper()
        assertEquals(added(), (0..1).map { (list.getChildAt(it) as TextView).text })
    }

    @Test
    fun addsLinkThatAnswersWithAPlaylist() {
        // Port 0 lets the system pick a free port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // /ok answers 200 with a one-byte body. /missing has no handler and fails.
        server.createContext("/ok") { it.sendResponseHeaders(200, 1); it.responseBody.write(35); it.close() }
        server.start()
        val url = "http://127.0.0.1:${server.address.port}"
        sources = null
        val field = start().requireViewById<EditText>(R.id.input_source)
        for (path in listOf("/missing", "/ok")) {
            // The surrounding space and newline check that input is trimmed.
            field.setText(" $url$path\n")
            field.onEditorAction(EditorInfo.IME_ACTION_DONE)
            // Idles the main looper until the checker's posted result re-enables the field.
            while (!field.isEnabled) ShadowLooper.idleMainLooper()
            // A passing link is expected to clear the field, while a failing one stays for
            // editing.
            assertEquals(if (path == "/ok") "" else url + path, field.text.toString())
        }
        assertEquals(listOf("$url/ok"), added())
    }
}
