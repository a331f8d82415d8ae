package com.selledex.simultaneoustranslator.model

/**
 * One settings entry: its icon and the name it shows.
 */
class SettingInfo(val imgId: Int, val name: String)
