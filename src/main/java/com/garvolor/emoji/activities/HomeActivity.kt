/*
 * Home screen: applies the theme, inflates the MainLayoutHolder binding, attaches a
 * SectionPagerAdapter to the view pager and links the tabs to it. The floating button gets a white
 * tint and the shared SnackbarClickListener.INSTANCE handler.
 */
package com.garvolor.emoji.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garvolor.emoji.R
import app.stickers.util.StickerPackUtil
import app.ui.section.SectionPagerAdapter
import app.editor.callbacks.SnackbarClickListener
import layouts.MainLayoutHolder

class HomeActivity : AppCompatActivity() {
    lateinit var binding: MainLayoutHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before inflation so the layout is built with this theme.
        StickerPackUtil.applyTheme(this)

        binding = MainLayoutHolder.inflate(layoutInflater)
        setContentView(binding.root)

        val sectionsPagerAdapter = SectionPagerAdapter(this, supportFragmentManager)
        binding.viewPager.adapter = sectionsPagerAdapter
        // Called after the adapter is set so the tabs are created from its pages.
        binding.tabs.setupWithViewPager(binding.viewPager)

        binding.fab.supportImageTintList = ColorStateList.valueOf(Color.WHITE)
        binding.fab.setOnClickListener(SnackbarClickListener.INSTANCE)
    }

    companion object {
        const val DEFAULT_TAB = 0
    }
}
