/*
 * Declares an empty package-private class with no state or behavior.
 */
package com.dratetia.sdobu.ui.dialog;

final class Placeholder {
}
