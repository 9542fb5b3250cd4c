package app.crypto

import android.content.res.Resources

import java.util.Locale

/**
 * The locale that the given resources are configured for: the first of the configuration's list.
 */
fun currentLocale(resources: Resources): Locale = resources.configuration.locales[0]
