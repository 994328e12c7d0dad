/*
 * Declares no members and holds no state or behavior.
 */
package no.nordicsemi.android.nrftoolbox.util;

public final class RecordUtils {

}
