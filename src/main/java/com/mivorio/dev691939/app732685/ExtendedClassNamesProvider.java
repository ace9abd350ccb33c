/*
 * Subtype of ClassNamesProvider that declares no methods of its own.
 */
package com.mivorio.dev691939.app732685;

public interface ExtendedClassNamesProvider extends ClassNamesProvider {
}
