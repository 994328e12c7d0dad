/*
 * Holds one tab's fragment class and argument Bundle, stored by FragmentTabAdapter.addTab and read
 * in getItem.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.os.Bundle;

final class PageInfo {
    final Class<?> fragmentClass;
    final Bundle arguments;

    PageInfo(final Class<?> fragmentClass, final Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }
}
