/*
 * Shows the sources settings screen by placing a SettingSourcesFragment in the window's content
 * area on each creation.
 */
package com.altetra.tv

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.altetra.tv.dialog.SettingSourcesFragment

class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replace keeps a single fragment even after recreation.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, SettingSourcesFragment()).commit()
    }
}
